// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls to it;
// it is not the library's code and keeps only the members the app uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart view: holds its data, x axis, legend and settings, and shows a message while it has no
 * data. Subclasses draw the data in {@link #drawChart}.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    /** For {@link #getPaint}: the paint of the no-data message. */
    public static final int PAINT_INFO = 7;

    private T mData;
    private String noDataText = "No chart data available.";
    private String description = "";
    private float extraTopOffset;
    private float extraRightOffset;
    private float extraBottomOffset;
    private final XAxis mXAxis = new XAxis();
    private final Legend mLegend = new Legend();
    private final ChartAnimator mAnimator = new ChartAnimator(this::postInvalidateOnAnimation);
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mDescPaint.setColor(Color.BLACK);
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        mDescPaint.setTextSize(Utils.convertDpToPixel(9f));
    }

    public void setData(T data) {
        this.mData = data;
        invalidate();
    }

    /** Null while the chart has no data. */
    public T getData() {
        return mData;
    }

    /** Drops the data; the chart then shows the no-data message. */
    public void clear() {
        mData = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    /** Drawn small in the bottom right corner; an empty text draws nothing. */
    public void setDescription(String description) {
        this.description = description;
    }

    /** The paint for {@link #PAINT_INFO}, or null for any other value. */
    public Paint getPaint(int which) {
        return which == PAINT_INFO ? mInfoPaint : null;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /** In dp, added above the content area. */
    public void setExtraTopOffset(float offset) {
        this.extraTopOffset = offset;
    }

    public float getExtraTopOffset() {
        return extraTopOffset;
    }

    /** In dp, added right of the content area. */
    public void setExtraRightOffset(float offset) {
        this.extraRightOffset = offset;
    }

    public float getExtraRightOffset() {
        return extraRightOffset;
    }

    /** In dp, added below the content area. */
    public void setExtraBottomOffset(float offset) {
        this.extraBottomOffset = offset;
    }

    public float getExtraBottomOffset() {
        return extraBottomOffset;
    }

    /** Grows the values from 0 to full height over the given time. */
    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        if (mData == null || mData.getEntryCount() == 0) {
            if (noDataText != null && !noDataText.isEmpty()) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        drawChart(canvas);
        if (description != null && !description.isEmpty()) {
            canvas.drawText(description, getWidth() - getPaddingRight() - Utils.convertDpToPixel(4f),
                    getHeight() - getPaddingBottom() - Utils.convertDpToPixel(4f), mDescPaint);
        }
    }

    /** Draws the chart when it has data; the view's size is already in the ViewPortHandler. */
    protected abstract void drawChart(Canvas canvas);
}
