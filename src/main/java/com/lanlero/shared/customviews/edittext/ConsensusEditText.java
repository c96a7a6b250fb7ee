/*
 * An EditText that applies the Roboto Regular font from the app's assets in each constructor. The
 * class is final, and the Context is stored first because applyTypeface reads assets through that
 * field.
 */
package com.lanlero.shared.customviews.edittext;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import org.jetbrains.annotations.NotNull;

import androidx.appcompat.widget.AppCompatEditText;

public final class ConsensusEditText extends AppCompatEditText {

    public Context context;

    public ConsensusEditText(@NotNull Context context) {
        super(context);
        // Assigned before applyTypeface, which would otherwise read a null context.
        this.context = context;
        applyTypeface();
    }

    public ConsensusEditText(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyTypeface();
    }

    public ConsensusEditText(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyTypeface();
    }

    /**
     * Creates a fresh Typeface on each call; createFromAsset throws when the font asset cannot be
     * found.
     */
    public final void applyTypeface() {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        this.setTypeface(typeface);
    }

}
