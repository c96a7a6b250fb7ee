/*
 * A text view that draws its text turned a quarter turn so that it reads vertically. The
 * constructor chooses the reading direction from the gravity set on the view. onMeasure swaps the
 * two measure specs and then swaps the two measured sizes back. onDraw rotates the canvas to match
 * that direction before drawing the ordinary text layout.
 */
package com.lanlero.shared.customviews.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView extends AppCompatTextView {

    /**
     * True means the text reads from top to bottom; false means it reads from bottom to top.
     */
    public final boolean topDown;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int gravity = getGravity();
        // Bottom vertical gravity selects top-to-bottom text and is swapped for top gravity, while
        // the horizontal part is kept. For example, BOTTOM|CENTER_HORIZONTAL becomes
        // TOP|CENTER_HORIZONTAL with topDown true.
        if (Gravity.isVertical(gravity)
                && (gravity & Gravity.VERTICAL_GRAVITY_MASK)
                == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
                    | Gravity.TOP);
            topDown = true;
        } else {
            topDown = false;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        canvas.save();

        if (topDown) {
            // Shifting right by the width and then rotating 90 degrees clockwise puts the start of
            // the text at the top right, reading downward.
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        } else {
            // Shifting down by the height and then rotating 90 degrees counterclockwise puts the
            // start of the text at the bottom left, reading upward.
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        }

        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The text is drawn rotated, so width and height are swapped.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

}
