/*
 * Styled-text helpers. mergeStyles combines an inline style with named global styles, and
 * applySpans turns a style into Android spans over a range. The last two methods normalise
 * trailing newlines and whitespace.
 */
package app.support;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import java.util.Map;

public final class SpanUtils {

    /**
     * If both inputs are null, the result is null. With no inline style and one id, it returns the
     * map's own entry. With no inline style and several ids, a new TextStyle inherits from each id
     * in array order. With an inline style, the inheritance goes into it, so it is changed in
     * place. An empty id array returns the inline style unchanged, or null if there is none.
     */
    public static TextStyle mergeStyles(TextStyle style, String[] styleIds, Map<String, TextStyle> globalStyles) {
        if (style != null || styleIds != null) {
            if (style == null && styleIds.length == 1) {
                style = globalStyles.get(styleIds[0]);
            } else if (style == null && styleIds.length > 1) {
                style = new TextStyle();
                int count = styleIds.length;

                for (int i = 0; i < count; ++i) {
                    String id = styleIds[i];
                    style.inheritFrom(globalStyles.get(id));
                }
            } else if (style != null && styleIds != null && styleIds.length == 1) {
                style.inheritFrom(globalStyles.get(styleIds[0]));
            } else if (style != null && styleIds != null && styleIds.length > 1) {
                int count = styleIds.length;

                for (int i = 0; i < count; ++i) {
                    String id = styleIds[i];
                    style.inheritFrom(globalStyles.get(id));
                }
            }

            return style;
        } else {
            return null;
        }
    }

    public static void applySpans(SpannableStringBuilder builder, int start, int end, TextStyle style) {
        // A font style of -1 adds no StyleSpan.
        if (style.getFontStyle() != -1) {
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
            // range doesn't take on the style.
            builder.setSpan(new StyleSpan(style.getFontStyle()), start, end, 33);
        }

        if (style.isLineThrough()) {
            builder.setSpan(new StrikethroughSpan(), start, end, 33);
        }

        if (style.isUnderline()) {
            builder.setSpan(new UnderlineSpan(), start, end, 33);
        }

        if (style.hasFontColor()) {
            builder.setSpan(new ForegroundColorSpan(style.getFontColor()), start, end, 33);
        }

        if (style.hasBackgroundColor()) {
            builder.setSpan(new BackgroundColorSpan(style.getBackgroundColor()), start, end, 33);
        }

        if (style.getFontFamily() != null) {
            builder.setSpan(new TypefaceSpan(style.getFontFamily()), start, end, 33);
        }

        if (style.getTextAlignment() != null) {
            builder.setSpan(new AlignmentSpan.Standard(style.getTextAlignment()), start, end, 33);
        }

        // Unit 1 gives an absolute size in dip and unit 2 a relative factor as given. Unit 3 is a
        // percentage, so 150 becomes a factor of 1.5. Any other unit adds no size span.
        switch (style.getFontSizeUnit()) {
            case 1:
                builder.setSpan(new AbsoluteSizeSpan((int) style.getFontSize(), true), start, end, 33);
                break;
            case 2:
                builder.setSpan(new RelativeSizeSpan(style.getFontSize()), start, end, 33);
                break;
            case 3:
                builder.setSpan(new RelativeSizeSpan(style.getFontSize() / 100.0F), start, end, 33);
        }

    }

    public static void ensureTrailingNewline(SpannableStringBuilder builder) {
        int index;
        // Walks back over trailing spaces (char 32) only; a tab or other whitespace stops the
        // walk.
        for (index = builder.length() - 1; index >= 0 && builder.charAt(index) == 32; --index) {
            ;
        }

        // If the last non-space character isn't a newline (char 10), one is appended after the
        // trailing spaces, which remain. An empty or all-space builder is left unchanged.
        if (index >= 0) {
            if (builder.charAt(index) != 10) {
                builder.append('\n');
            }

        }
    }

    public static String collapseWhitespace(String text) {
        // The order matters. CRLF becomes LF, spaces around each LF are removed, and each LF
        // becomes a space. Runs of spaces, tabs, vertical tabs, form feeds and carriage returns
        // then collapse to one space, so "a \r\n  b\t\tc" becomes "a b c".
        return text.replaceAll("\r\n", "\n")
                .replaceAll(" *\n *", "\n")
                .replaceAll("\n", " ")
                .replaceAll("[ \t\\x0B\f\r]+", " ");
    }
}
