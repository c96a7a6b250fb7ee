// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls to it;
// it is not the library's code and keeps only the members the app uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A line chart: each data set a polyline through its points, with circles and an optional fill. */
public class LineChart extends BarLineChartBase<LineData> {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStyle(Paint.Style.FILL);
        fillPaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public LineData getLineData() {
        return getData();
    }

    /** The pixel points (x, y pairs) of the entries shown at the current animation phase. */
    private float[] pixelPoints(ILineDataSet set) {
        int count = Math.min(set.getEntryCount(), (int) Math.ceil(set.getEntryCount() * getAnimator().getPhaseX()));
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            pts[i * 2] = e.getXIndex();
            pts[i * 2 + 1] = e.getValue() * getAnimator().getPhaseY();
        }
        Transformer trans = getTransformer(set.getAxisDependency());
        trans.pointValuesToPixel(pts);
        return pts;
    }

    @Override
    protected void drawData(Canvas canvas) {
        ViewPortHandler vph = getViewPortHandler();
        for (ILineDataSet set : getData().getDataSets()) {
            float[] pts = pixelPoints(set);
            int n = pts.length / 2;
            if (n == 0) continue;

            if (set.isDrawFilledEnabled() && n > 1) {
                Path fill = new Path();
                fill.moveTo(pts[0], vph.contentBottom());
                for (int i = 0; i < n; i++) fill.lineTo(pts[i * 2], pts[i * 2 + 1]);
                fill.lineTo(pts[(n - 1) * 2], vph.contentBottom());
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) vph.contentLeft(), (int) vph.contentTop(),
                            (int) vph.contentRight(), (int) vph.contentBottom());
                    drawable.draw(canvas);
                    canvas.restore();
                } else {
                    // The fill takes the data set's line color and a fixed alpha of 85 in this
                    // stub, unlike MPAndroidChart, which uses the set's own fill color and fill
                    // alpha.
                    fillPaint.setColor(set.getColor());
                    fillPaint.setAlpha(85);
                    canvas.drawPath(fill, fillPaint);
                }
            }

            linePaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            for (int i = 0; i + 1 < n; i++) {
                linePaint.setColor(set.getColor(i));
                canvas.drawLine(pts[i * 2], pts[i * 2 + 1], pts[i * 2 + 2], pts[i * 2 + 3], linePaint);
            }

            float radius = Utils.convertDpToPixel(set.getCircleRadius());
            // This stub draws a circle at every shown point without checking whether circles are
            // enabled, unlike MPAndroidChart, which skips them for a data set that turns circles
            // off.
            for (int i = 0; i < n; i++) {
                circlePaint.setColor(set.getCircleColor(i));
                canvas.drawCircle(pts[i * 2], pts[i * 2 + 1], radius, circlePaint);
                if (set.isDrawCircleHoleEnabled()) {
                    circlePaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(pts[i * 2], pts[i * 2 + 1], radius / 2f, circlePaint);
                }
            }
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        ViewPortHandler vph = getViewPortHandler();
        int index = 0;
        for (ILineDataSet set : getData().getDataSets()) {
            int dataSetIndex = index++;
            if (!set.isDrawValuesEnabled()) continue;
            float[] pts = pixelPoints(set);
            float lift = Utils.convertDpToPixel(set.getCircleRadius()) + Utils.convertDpToPixel(4f);
            for (int i = 0; i < pts.length / 2; i++) {
                float x = pts[i * 2];
                if (!vph.isInBoundsLeft(x) || !vph.isInBoundsRight(x)) continue;
                Entry e = set.getEntryForIndex(i);
                String text = set.getValueFormatter().getFormattedValue(e.getValue(), e, dataSetIndex, vph);
                if (text == null || text.isEmpty()) continue;
                valuePaint.setColor(set.getValueTextColor());
                valuePaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
                canvas.drawText(text, x, pts[i * 2 + 1] - lift, valuePaint);
            }
        }
    }
}
