package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.patient.profile.ProfileActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * A patch picked from the Bluetooth scan list fills the femur field (request 1201) or the tibia
 * field (1202) of the patch dialog; the screen checks the TPF_/TPT_ prefix.
 */
public final class SingleChoiceCallback implements Function3<MaterialDialog, Integer, CharSequence, Unit> {
    public final ProfileActivity activity;
    public final List<String> names;
    public final int requestCode;

    public SingleChoiceCallback(ProfileActivity activity, List<String> names, int requestCode) {
        this.activity = activity;
        this.names = names;
        this.requestCode = requestCode;
    }

    @Override
    public Unit invoke(MaterialDialog dialog, Integer index, CharSequence text) {
        String name = names.get(index);
        if (requestCode == 1201) {
            activity.showFemurName(name);
        } else {
            activity.showTibiaName(name);
        }
        return Unit.INSTANCE;
    }
}
