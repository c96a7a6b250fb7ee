/*
 * Draws a grey full ring, a green arc over it whose sweep is the progress share of 360 degrees,
 * and a centred title. The setters store a value and call invalidate, so onDraw repaints from the
 * fields. animateProgress drives setProgress through a ValueAnimator, so every frame passes the
 * same clamp.
 */
package com.lanlero.shared.customviews.progressbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with a progress of 0 to 100, and a title in its centre
 * (the steps screen shows today's steps against the target).
 */
public class CircularProgressBar extends View {

    /** Told when an animateProgress run starts and ends. */
    public interface AnimationCallback {
        void onStart();

        void onEnd();
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private String title = "";
    private int progress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 12 dp converted to pixels. Both ring paints share it so the arc lies
        // exactly over the track.
        float stroke = 12 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // Round caps extend each end of the arc by half a stroke beyond its sweep.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(76, 175, 80));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(24 * getResources().getDisplayMetrics().scaledDensity);
        titlePaint.setColor(Color.WHITE);
    }

    public void setTitle(String title) {
        // A null title is stored as empty, so drawText in onDraw never gets null.
        this.title = title == null ? "" : title;
        invalidate();
    }

    public String getTitle() {
        return title;
    }

    /** Values outside 0..100 are clamped. */
    public void setProgress(int progress) {
        // Because of the clamp, 150 is stored as 100 and -5 as 0, so the sweep in onDraw stays
        // within 0 to 360 degrees.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void animateProgress(int start, int end, final AnimationCallback callback) {
        // start and end are not checked; each animated step goes through setProgress and is
        // clamped there. A run lasts one second.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> setProgress((Integer) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The callback may be null; the animation still runs.
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the bounds are pulled in by half a stroke to keep
        // the ring inside the view.
        float inset = ringPaint.getStrokeWidth() / 2;
        // The ring uses the smaller side and is centred along the other. In a 300x200 view with a
        // 36px stroke, size is 200 and inset is 18, so the bounds run from (68,18) to (232,182).
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        bounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        // On a Canvas, -90 degrees is the top and angles grow clockwise; progress 25 sweeps 90
        // degrees, to three o'clock.
        canvas.drawArc(bounds, -90, 360f * progress / 100f, false, progressPaint);
        // Shifting by half of ascent plus descent puts the text's vertical middle, not its
        // baseline, at the ring's centre.
        float y = bounds.centerY() - (titlePaint.descent() + titlePaint.ascent()) / 2;
        canvas.drawText(title, bounds.centerX(), y, titlePaint);
    }
}
