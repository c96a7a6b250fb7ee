package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.kneetochest.KneeToChestActivity;

import app.support.Pva;
import app.support.jxa;
import app.support.wxa;

public final class KneeToChestDialogHandler extends wxa implements jxa {
    public final KneeToChestActivity activity;

    public KneeToChestDialogHandler(KneeToChestActivity activity) {
        super(1);
        this.activity = activity;
    }

    public final void onConfirmed(MaterialDialog it) {
        // The confirmed flag is set before the controller starts, so start already sees it.
        KneeToChestActivity.setConfirmed(this.activity, true);
        KneeToChestActivity.getController(this.activity).start(this.activity.getActivity());
    }

    @Override
    public Object invoke(Object var1) {
        onConfirmed((MaterialDialog) var1);
        return Pva.a;
    }
}
