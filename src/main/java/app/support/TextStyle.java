package app.support;

import android.text.Layout;
import com.google.android.exoplayer2.util.Assertions;

/**
 * Represents a style for a piece of text.
 */
public final class TextStyle {
	
	public boolean hasBackgroundColor;
	public int backgroundColor;
	public boolean hasFontColor;
	public int fontColor;
	/**
	 * -1 means unspecified.
	 */
	public int bold = -1;
	public int italic = -1;
	public String fontFamily;
	public float fontSize;
	/** How fontSize is meant: 1 pixels, 2 em, 3 percent; -1 unspecified. */
	public int fontSizeUnit = -1;
	/**
	 * -1 means unspecified here too.
	 */
	public int rubyPosition = -1;
	public String rubyText;
	public int underline = -1;
	public int lineThrough = -1;
	public Layout.Alignment textAlignment;
	
	public TextStyle parent;
	
	/**
	 * Sets the font color.
	 *
	 * @param fontColor The font color.
	 * @return The {@link TextStyle} that this method was called on.
	 */
	public TextStyle setFontColor(int fontColor) {
		// Setters with this check fail once parent is non-null. The background, size, ruby and
		// alignment setters have no such check.
		Assertions.checkState(parent == null);
		this.fontColor = fontColor;
		this.hasFontColor = true;
		return this;
	}
	
	/**
	 * Returns the font color.
	 *
	 * @return The font color.
	 * @throws IllegalStateException If the font color has not been defined.
	 */
	public int getFontColor() {
		// Throws instead of returning a default because 0 is a valid color and can't mean unset.
		if (hasFontColor) {
			return fontColor;
		}
		throw new IllegalStateException("Font color has not been defined.");
	}
	
	/**
	 * Returns whether {@link #getFontColor()} will successfully return a value.
	 */
	public boolean hasFontColor() {
		return hasFontColor;
	}
	
	/**
	 * Sets the background color.
	 *
	 * @param backgroundColor The background color.
	 * @return The {@link TextStyle} that this method was called on.
	 */
	public TextStyle setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
		this.hasBackgroundColor = true;
		return this;
	}
	
	/**
	 * Returns the background color.
	 *
	 * @return The background color.
	 * @throws IllegalStateException If the background color has not been defined.
	 */
	public int getBackgroundColor() {
		if (hasBackgroundColor) {
			return backgroundColor;
		}
		throw new IllegalStateException("Background color has not been defined.");
	}
	
	/**
	 * Returns whether {@link #getBackgroundColor()} will successfully return a value.
	 */
	public boolean hasBackgroundColor() {
		return hasBackgroundColor;
	}
	
	/**
	 * Sets whether the text is bolded.
	 *
	 * @param bold Whether the text is bolded.
	 * @return The {@link TextStyle} that this method was called on.
	 */
	public TextStyle setBold(boolean bold) {
		Assertions.checkState(parent == null);
		this.bold = bold ? 1 : 0;
		return this;
	}
	
	/**
	 * Sets whether the text is italicized.
	 *
	 * @param italic Whether the text is italicized.
	 * @return The {@link TextStyle} that this method was called on.
	 */
	public TextStyle setItalic(boolean italic) {
		Assertions.checkState(parent == null);
		this.italic = italic ? 1 : 0;
		return this;
	}
	
	/**
	 * Returns -1 if neither bold nor italic is specified, else bit 1 for bold and bit 2 for italic.
	 */
	public int getFontStyle() {
		// For example, bold=1 and italic=0 give 1, bold=-1 and italic=1 give 2, and both 1 give 3.
		return bold == -1 && italic == -1 ? -1
				: ((bold == 1 ? 1 : 0) | (italic == 1 ? 2
				: 0));
	}
	
	/**
	 * Sets the font family.
	 *
	 * @param fontFamily The font family.
	 * @return The {@link TextStyle} that this method was called on.
	 */
	public TextStyle setFontFamily(String fontFamily) {
		Assertions.checkState(parent == null);
		this.fontFamily = fontFamily;
		return this;
	}
	
	/**
	 * Returns the font family.
	 */
	public String getFontFamily() {
		return fontFamily;
	}
	
	/**
	 * Sets the font size.
	 *
	 * @param fontSize The font size.
	 * @return The {@link TextStyle} that this method was called on.
	 */
	public TextStyle setFontSize(float fontSize) {
		this.fontSize = fontSize;
		return this;
	}
	
	/**
	 * Returns the font size.
	 */
	public float getFontSize() {
		return fontSize;
	}

	public TextStyle setFontSizeUnit(int fontSizeUnit) {
		this.fontSizeUnit = fontSizeUnit;
		return this;
	}

	public int getFontSizeUnit() {
		return fontSizeUnit;
	}
	
	/**
	 * Sets the type of ruby annotation.
	 *
	 * @param rubyPosition The type of ruby annotation.
	 * @return The {@link TextStyle} that this method was called on.
	 */
	public TextStyle setRubyPosition(int rubyPosition) {
		this.rubyPosition = rubyPosition;
		return this;
	}
	
	public int getRubyPosition() {
		return rubyPosition;
	}
	
	/**
	 * Sets the text of ruby annotation.
	 *
	 * @param rubyText The text of ruby annotation.
	 * @return The {@link TextStyle} that this method was called on.
	 */
	public TextStyle setRubyText(String rubyText) {
		this.rubyText = rubyText;
		return this;
	}
	
	public String getRubyText() {
		return rubyText;
	}
	
	/**
	 * Sets whether the text is underlined.
	 *
	 * @param underline Whether the text is underlined.
	 * @return The {@link TextStyle} that this method was called on.
	 */
	public TextStyle setUnderline(boolean underline) {
		Assertions.checkState(parent == null);
		this.underline = underline ? 1 : 0;
		return this;
	}
	
	/**
	 * Returns whether the text is underlined.
	 */
	public boolean isUnderline() {
		// An unspecified value (-1) reads as not underlined. isLineThrough does the same.
		return underline == 1;
	}
	
	/**
	 * Sets whether the text has a line through it.
	 *
	 * @param lineThrough Whether the text has a line through it.
	 * @return The {@link TextStyle} that this method was called on.
	 */
	public TextStyle setLineThrough(boolean lineThrough) {
		Assertions.checkState(parent == null);
		this.lineThrough = lineThrough ? 1 : 0;
		return this;
	}
	
	/**
	 * Returns whether the text has a line through it.
	 */
	public boolean isLineThrough() {
		return lineThrough == 1;
	}
	
	public TextStyle setTextAlignment(Layout.Alignment textAlignment) {
		this.textAlignment = textAlignment;
		return this;
	}
	
	public Layout.Alignment getTextAlignment() {
		return textAlignment;
	}
	
	/**
	 * Copies the unspecified properties from the given style, including its background color.
	 *
	 * @param parent A {@link TextStyle} to take unspecified properties from.
	 * @return The {@link TextStyle} that this method was called on.
	 */
	public TextStyle inheritFrom(TextStyle parent) {
		// This form always inherits the background color as well.
		inheritFrom(parent, true);
		return this;
	}
	
	/**
	 * Fills only properties this style leaves unspecified, so this style's own values win. A null
	 * ancestor changes nothing.
	 */
	public final TextStyle inheritFrom(TextStyle ancestor, boolean inheritBackgroundColor) {
		if (ancestor != null) {
			if (!hasFontColor && ancestor.hasFontColor) {
				// Goes through setFontColor, so this throws if parent is non-null.
				setFontColor(ancestor.fontColor);
			}
			if (bold == -1) {
				bold = ancestor.bold;
			}
			if (italic == -1) {
				italic = ancestor.italic;
			}
			if (fontFamily == null) {
				fontFamily = ancestor.fontFamily;
			}
			if (underline == -1) {
				underline = ancestor.underline;
			}
			if (lineThrough == -1) {
				lineThrough = ancestor.lineThrough;
			}
			if (textAlignment == null) {
				textAlignment = ancestor.textAlignment;
			}
			if (rubyPosition == -1) {
				rubyPosition = ancestor.rubyPosition;
			}
			if (fontSizeUnit == -1) {
				fontSize = ancestor.fontSize;
				fontSizeUnit = ancestor.fontSizeUnit;
			}
			// The background color is inherited only when the caller asks for it.
			if (inheritBackgroundColor && !hasBackgroundColor && ancestor.hasBackgroundColor) {
				setBackgroundColor(ancestor.backgroundColor);
			}
		}
		return this;
	}
	
}
