package app.support;

import android.app.Activity;

/**
 * Back arrow of a screen, under the name some screens give it: {@link BackButtonClickListener}.
 */
public final class BackButtonListener extends BackButtonClickListener {
    public BackButtonListener(Activity activity) {
        super(activity);
    }
}
