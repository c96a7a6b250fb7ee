package com.lanlero.shared.customviews.segment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of buttons of which one is pushed at a time (the road map's week / month switch). A tap
 * pushes that button and tells the listener its index.
 */
public class SegmentedButton extends LinearLayout {

    /** Told the index of the button the user pushed. */
    public interface OnClickListener {
        void onClick(int index);
    }

    /** Told the index of the segment the user selected (the road map's Java listener). */
    public interface OnSegmentSelectedListener {
        void onSegmentSelected(int index);
    }

    private OnClickListener listener;
    private int pushedIndex = -1;

    public SegmentedButton(Context context) {
        this(context, null);
    }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Removes every button. */
    public void reset() {
        removeAllViews();
        pushedIndex = -1;
    }

    public void setTitles(String... titles) {
        reset();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView button = new TextView(getContext());
            button.setText(titles[i]);
            button.setGravity(Gravity.CENTER);
            button.setPadding(24, 12, 24, 12);
            button.setOnClickListener(v -> {
                setPushedButtonIndex(index);
                if (listener != null) {
                    listener.onClick(index);
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        setPushedButtonIndex(0);
    }

    public void setPushedButtonIndex(int index) {
        pushedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView button = (TextView) getChildAt(i);
            button.setSelected(i == index);
            button.setTextColor(i == index ? Color.WHITE : Color.GRAY);
        }
    }

    public int getPushedButtonIndex() {
        return pushedIndex;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
