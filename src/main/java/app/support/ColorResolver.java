package app.support;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * A colour resource as an int, for the consent pager's button states.
 */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
