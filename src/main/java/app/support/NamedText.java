package app.support;

/**
 * A BaseText that stores the text given to its constructor.
 */
public class NamedText extends BaseText {
    public final String text;

    public NamedText(String text) {
        this.text = text;
    }
}
