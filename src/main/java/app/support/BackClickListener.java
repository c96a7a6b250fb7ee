package app.support;

import android.app.Activity;

/**
 * Back arrow of a screen, under the name some screens give it: {@link BackButtonClickListener}.
 */
public final class BackClickListener extends BackButtonClickListener {
    public BackClickListener(Activity activity) {
        super(activity);
    }
}
