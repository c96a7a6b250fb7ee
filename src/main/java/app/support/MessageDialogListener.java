/*
 * When invoked, this dialog callback sets RESULT_OK on the held activity and then finishes it, so
 * the screen that started it receives success.
 */
package app.support;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK on the result message: the screen finishes with RESULT_OK.
 */
public class MessageDialogListener implements Function1<MaterialDialog, Unit> {
    public final Activity activity;

    public MessageDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        // Set before finish so that the result reaches the calling screen.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
