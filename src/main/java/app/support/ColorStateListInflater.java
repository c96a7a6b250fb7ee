// Stands in for androidx's ColorStateListInflaterCompat.createFromXml under the name AppCompatResources calls.
package app.support;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import androidx.core.content.res.ColorStateListInflaterCompat;
import org.xmlpull.v1.XmlPullParser;

/**
 * Gives callers one static method for inflating a colour state list from XML.
 */
public final class ColorStateListInflater {
    /**
     * Passes resources, parser and theme to ColorStateListInflaterCompat.createFromXml and returns
     * its list. Any parse failure propagates, since the method declares Exception.
     */
    public static ColorStateList inflate(Resources resources, XmlPullParser parser, Resources.Theme theme) throws Exception {
        return ColorStateListInflaterCompat.createFromXml(resources, parser, theme);
    }
}
