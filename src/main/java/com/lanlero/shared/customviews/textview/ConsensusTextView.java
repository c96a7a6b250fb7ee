/*
 * A text view that draws its text in Roboto Regular, loaded from the app's assets. Each
 * constructor stores its context in hostContext and then calls applyFont.
 */
package com.lanlero.shared.customviews.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class ConsensusTextView extends AppCompatTextView {

    public Context hostContext;

    /**
     * Builds a new Typeface from the asset file on every call. It reads the assets through
     * hostContext, so that field must be set first, as each constructor does.
     */
    public final void applyFont() {
        setTypeface(Typeface.createFromAsset(hostContext.getAssets(), "fonts/Roboto-Regular.ttf"));
    }

    public ConsensusTextView(Context context) {
        super(context);

        hostContext = context;

        applyFont();
    }

    public ConsensusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        hostContext = context;

        applyFont();
    }

    public ConsensusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        hostContext = context;

        applyFont();
    }
}
