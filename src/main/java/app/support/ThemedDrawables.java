// Stands in for androidx's ResourcesCompat.getDrawable under the name DrawableLoader calls.
package app.support;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.core.content.res.ResourcesCompat;

public final class ThemedDrawables {
    public static Drawable load(Resources resources, int id, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(resources, id, theme);
    }
}
