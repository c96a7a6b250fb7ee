/*
 * A button that applies the Roboto Regular font from the app's assets in each of its three
 * constructors. The Context is stored first because applyTypeface reads assets through that field.
 */
package com.lanlero.shared.customviews.buttons;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

public class ConsensusButton extends AppCompatButton {

    public Context context;

    public ConsensusButton(@NonNull Context context) {
        super(context);
        // Must be assigned before applyTypeface, which reads this field.
        this.context = context;
        applyTypeface();
    }

    public ConsensusButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyTypeface();
    }

    public ConsensusButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyTypeface();
    }

    /**
     * Loads a new Typeface from the asset on every call; Typeface.createFromAsset throws if the
     * asset path is missing.
     */
    public final void applyTypeface(){
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf");
        setTypeface(typeface);
    }
}
