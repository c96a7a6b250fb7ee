/*
 * Appends one element to an Appendable. With a transform, the transform's text is appended.
 * Without one, the element's runtime type picks the overload: text goes in as text, a Character as
 * a single char, and anything else through String.valueOf.
 */
package app.support;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

public class AppendableUtils extends TextUtilsBase {

    public static final <T> void appendElement(Appendable $this$appendElement, T element, Function1<? super T, ? extends CharSequence> transform) throws IOException {
        if (transform != null) {
            $this$appendElement.append(transform.invoke(element));
        } else {
            // A null element counts as text, so with no transform it goes to append(CharSequence),
            // which by the Appendable contract writes the four characters null.
            boolean isCharSequence = element != null ? element instanceof CharSequence : true;
            if (isCharSequence) {
                $this$appendElement.append((CharSequence) element);
            } else if (element instanceof Character) {
                $this$appendElement.append(((Character) element).charValue());
            } else {
                $this$appendElement.append(String.valueOf(element));
            }
        }
    }
}
