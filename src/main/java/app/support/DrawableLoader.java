package app.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

public final class DrawableLoader {

  /**
   * Turned off for good after a NoClassDefFoundError, so later loads skip the compat path.
   */
  public static volatile boolean useVectorCompat = true;

  /**
   * Loads a given drawable resource by its identifier into a usable Drawable instance.
   *
   * @param context Context of the caller.
   * @param context2 Context from where resource is being loaded.
   * @param id The unique resource identifier that is being loaded.
   * @return The Drawable instance, ready to use.
   */
  public static Drawable loadDrawable(Context context, Context context2, int id) {
    // Passes no theme, so any fallback uses context2's own theme.
    return loadDrawableInternal(context, context2, id, null);
  }

  public static Drawable loadFromResources(Context context, int id, Resources.Theme theme) {
    return ThemedDrawables.load(context.getResources(), id, theme);
  }

  public static Drawable loadVectorCompat(Context context, int id, Resources.Theme theme) {

    // Ensure we're using a themed context for AppCompatResources retrieval, the theme may be
    // null if no specific theme has been loaded.
    if (theme != null) {
      context = new ThemedContextWrapper(context, theme);
    }
    return AppCompatResources.getDrawable(context, id);
  }

  /**
   * Loads a given <b>themed</b> drawable resource by its identifier into a usable Drawable instance.
   *
   * @param context Context from where resource is being loaded.
   * @param id The unique resource identifier that is being loaded.
   * @return The Drawable instance, ready to use, with the theme applied.
   */
  public static Drawable loadDrawableForTheme(Context context, int id, Resources.Theme theme) {
    return loadDrawableInternal(context, context, id, theme);
  }

  /**
   * Internal loading implementation, allows for using a customized context for loading the resource
   * as opposed to the supplied context.
   */
  public static Drawable loadDrawableInternal(Context context, Context context2, int id, Resources.Theme theme) {
    try {
      if (useVectorCompat) {
        return loadVectorCompat(context2, id, theme);
      }
    } catch (NoClassDefFoundError e) {
      // The volatile write makes the switch visible to other threads.
      useVectorCompat = false;
    } catch (IllegalStateException e) {
      // Rethrown when both contexts share a package; otherwise context2 loads the drawable
      // directly, without the theme.
      if (context.getPackageName().equals(context2.getPackageName())) {
        throw e;
      }
      return ContextCompat.getDrawable(context2, id);
    } catch (Resources.NotFoundException e) {
      // Fall through and attempt to load drawable internally
    }
    // Reached after NoClassDefFoundError, after NotFoundException, or with compat disabled. A null
    // theme falls back to context2's theme.
    return loadFromResources(context2, id, theme != null ? theme : context2.getTheme());
  }
}
