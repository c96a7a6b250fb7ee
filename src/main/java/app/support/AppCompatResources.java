/*
 * Resolves color state lists and drawables for a context. On API 23 and later, color state lists
 * come straight from the framework. Below that, loadColorStateList checks a per-context cache
 * keyed by resource id, then inflates the resource as XML unless it is a plain color value,
 * caching any inflated result, and finally falls back to ResourceHelper. Each cache entry keeps
 * the configuration it was built under, and a lookup under a different configuration drops it.
 */
package app.support;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class AppCompatResources {
    /**
     * One scratch TypedValue per thread, reused by every value lookup on that thread, so nothing
     * is allocated per call.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    /**
     * Weak keys let a context's entries go once the context is unreachable; every access holds
     * cacheLock, since neither WeakHashMap nor SparseArray is synchronized.
     */
    public static final WeakHashMap<Context, SparseArray<ColorStateListCacheEntry>> colorStateListCache = new WeakHashMap<>(0);
    public static final Object cacheLock = new Object();

    /**
     * Returns the entry only if its configuration equals the context's current one; a stale entry
     * is removed so the caller reloads. Null means no usable entry.
     */
    public static ColorStateList getCachedColorStateList(Context context, int resId) {

        synchronized (cacheLock) {
            SparseArray<ColorStateListCacheEntry> entries = colorStateListCache.get(context);
            if (entries != null && entries.size() > 0) {
                ColorStateListCacheEntry entry = entries.get(resId);
                if (entry != null) {
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.colorStateList;
                    }

                    entries.remove(resId);
                }
            }

            return null;
        }
    }

    public static ColorStateList loadColorStateList(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        } else {
            ColorStateList list = getCachedColorStateList(context, resId);
            if (list != null) {
                return list;
            } else {
                list = loadColorStateListFromXml(context, resId);
                if (list != null) {
                    addCachedColorStateList(context, resId, list);
                    return list;
                } else {
                    // Reached for plain color values and for failed inflation, both of which make
                    // loadColorStateListFromXml return null.
                    return ResourceHelper.getColorStateList(context, resId);
                }
            }
        }
    }


    /** The spelling DrawableLoader calls. */
    public static Drawable getDrawable(Context context, int resId) {
        return loadDrawable(context, resId);
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return DrawableManager.get().getDrawable(context, resId);
    }

    /**
     * Returns null without parsing for a plain color value, and also when inflation throws; the
     * finally block closes the parser on every path.
     */
    public static ColorStateList loadColorStateListFromXml(Context context, int resId) {
        if (isColorResource(context, resId)) {
            return null;
        } else {
            Resources resources = context.getResources();
            XmlResourceParser parser = resources.getXml(resId);

            try {
                return ColorStateListInflater.inflate(resources, parser, context.getTheme());
            } catch (Exception e) {
                Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
                return null;
            } finally {
                parser.close();
            }
        }
    }

    public static boolean isColorResource(Context context, int resId) {
        Resources resources = context.getResources();
        TypedValue value = getTypedValue();
        // resolveRefs is true, so references are followed to the final value before its type is
        // checked.
        resources.getValue(resId, value, true);
        int type = value.type;
        // TypedValue types 28..31 are the plain color int types
        return type >= 28 && type <= 31;
    }

    public static void addCachedColorStateList(Context context, int resId, ColorStateList list) {
        synchronized (cacheLock) {
            SparseArray<ColorStateListCacheEntry> entries = colorStateListCache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                colorStateListCache.put(context, entries);
            }

            // append replaces any entry with the same id; the configuration is copied so later
            // changes to the context's configuration do not alter the snapshot.
            entries.append(resId, new ColorStateListCacheEntry(list, new Configuration(context.getResources().getConfiguration())));
        }
    }

    public static TypedValue getTypedValue() {
        TypedValue value = typedValueCache.get();
        if (value == null) {
            value = new TypedValue();
            typedValueCache.set(value);
        }

        return value;
    }

    /**
     * Pairs a cached list with the configuration snapshot it was inflated under.
     */
    private static class ColorStateListCacheEntry {
        public final ColorStateList colorStateList;
        public final Configuration configuration;

        public ColorStateListCacheEntry(ColorStateList colorStateList, Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }
}
