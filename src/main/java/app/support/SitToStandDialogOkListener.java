package app.support;

import com.lanlero.features.commonfeatures.sittostandexercise.SitToStandActivity;

/**
 * OK on sit to stand's result message: {@link MessageDialogListener}.
 */
public final class SitToStandDialogOkListener extends MessageDialogListener {
    public SitToStandDialogOkListener(SitToStandActivity activity) {
        super(activity);
    }
}
