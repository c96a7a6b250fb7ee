/*
 * A view pager that ignores touch input and animates page changes over a fixed duration with a
 * decelerating curve. Both constructors call replaceScroller, which swaps the pager's internal
 * scroller for the inner FixedDurationScroller through reflection. Because swipes are blocked,
 * pages can change only through calls made in code.
 */
package com.lanlero.shared.customviews.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
        replaceScroller();
    }

    /**
     * Runs from each constructor, so the replacement is in place before any page change can be
     * animated.
     */
    public final void replaceScroller() {

        try {

            // Replaces the pager's private field mScroller with a fixed-duration scroller. If the lookup
            // or assignment fails, the trace is printed and the default scroller stays.
            Field e = ViewPager.class.getDeclaredField("mScroller");
            e.setAccessible(true);
            Scroller mScroller = new FixedDurationScroller(getContext());
            e.set(this, mScroller);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both touch hooks return false, so the pager never takes a touch gesture away from its
     * children and never handles one itself. Swiping therefore cannot move between pages.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * An inner, non-static class, so each instance is tied to a pager instance.
     */
    public class FixedDurationScroller extends Scroller {

        public FixedDurationScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Whatever duration the caller passes is dropped, and every scroll started here takes
            // 350 ms.
            super.startScroll(startX, startY, dx, dy, 350);
        }
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        replaceScroller();
    }


}
