/*
 * Static pass-throughs to ContextCompat for colors, drawables and color state lists; the class
 * holds no state and only its static methods are used.
 */
package app.support;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resource look-ups by the name the exercise progress screen uses; ContextCompat does the work.
 */
public final class ResourceHelper {
    /**
     * Private so the class is never instantiated.
     */
    private ResourceHelper() {
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        // Can return null, since ContextCompat.getDrawable is nullable.
        return ContextCompat.getDrawable(context, drawableId);
    }

    public static ColorStateList getColorStateList(Context context, int colorId) {
        return ContextCompat.getColorStateList(context, colorId);
    }
}
