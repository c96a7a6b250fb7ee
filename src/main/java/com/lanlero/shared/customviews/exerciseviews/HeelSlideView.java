/*
 * Draws a horizontal heel-slide range bar where each 10 degrees takes one fifteenth of the canvas
 * width, so the scale runs from 150 degrees at the left edge toward 0 at the right. It also draws
 * a row of badges for sensor accuracy values below 3. setData stores the band angles, the
 * ROMDataModel and a ProgressListener, then invalidates. onDraw lays out the bands from those
 * fields, reports the per-10-degree width to the listener and, when romData is set, calls
 * drawAccuracyLabels. The Paints are built by initPaints from each constructor after context is
 * assigned.
 */
package com.lanlero.shared.customviews.exerciseviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.lanlero.models.romdata.ROMDataModel;
import com.lanlero.patient.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class HeelSlideView extends View {
    /**
     * Band widths come from differences of these angles, so rightAngle >= centerAngle >= leftAngle
     * >= leftRadius, all within 0..150, keeps every band non-negative and in left-to-right order.
     */
    public int leftAngle;
    public int leftRadius;
    public int centerAngle;
    public int rightAngle;
    /**
     * dashPaint is fully transparent, so the band it draws leaves the canvas unchanged; the other
     * two take their colours from resources.
     */
    public Paint dashPaint,greenPaint,lowGoalPaint;

    public Context context;
    public ROMDataModel romData;
    public ProgressListener listener;

    public HeelSlideView(Context context) {
        super(context);
        // context must be set before initPaints, which reads colours through it.
        this.context=context;
        initPaints();
    }

    public HeelSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        initPaints();
    }

    public HeelSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initPaints();
    }

    public final void initPaints() {
        dashPaint = new Paint();
        dashPaint.setColor(Color.TRANSPARENT);
        dashPaint.setStrokeWidth(4);
        dashPaint.setStyle(Paint.Style.FILL);
        DashPathEffect pathEffect = new DashPathEffect(new float[] {5, 10}, 0);
        dashPaint.setPathEffect(pathEffect);

        greenPaint = new Paint();
        greenPaint.setColor(context.getColor(R.color.green_500));
        greenPaint.setStrokeWidth(3);
        greenPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        lowGoalPaint = new Paint();
        lowGoalPaint.setColor(context.getColor(R.color.goalLow));
        lowGoalPaint.setStrokeWidth(3);
        lowGoalPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    }


    @Override
    public void onDraw(Canvas canvas) {

        Path clipPath = new Path();
        int w = getWidth();
        int h = getHeight();

        // Clips later drawing to a rectangle inset 10 px with 20 px rounded corners, so the
        // square-cornered bands below still show rounded ends.
        RectF rect = new RectF(10, 10, w - 10, h - 10);
        clipPath.addRoundRect(rect, 20, 20, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);

        // Pixels per 10 degrees, truncated by integer division: a 1500 px canvas gives 100, and
        // 150 degrees then fill the width exactly.
        int rectWidth = canvas.getWidth() / 15;
        // First green band covers 150 down to rightAngle; rightAngle 130 with rectWidth 100 gives
        // (20 * 100) / 10 = 200 px.
        int greenRect1 = ((150 - rightAngle) * rectWidth) / 10;
        canvas.drawRoundRect(new RectF(0, 0, greenRect1, canvas.getHeight()), 20, 20, greenPaint);
        // Low-goal band from rightAngle down to centerAngle, placed after the first green band;
        // centerAngle 90 adds 400 px, ending at 600.
        int goalRect1 = rightAngle - centerAngle;
        goalRect1 = (goalRect1 * rectWidth) / 10;
        goalRect1 += greenRect1;
        canvas.drawRect(greenRect1, 0, goalRect1, canvas.getHeight(), lowGoalPaint);
        // The band from centerAngle down to leftAngle (low-quality extension). Example:
        // centerAngle 90 and leftAngle 10 give 800 px, ending at 1400.
        int whiteRect = centerAngle - leftAngle;
        whiteRect = (whiteRect * rectWidth)/10;
        whiteRect +=goalRect1;
        canvas.drawRect(goalRect1 + greenRect1,0,whiteRect,canvas.getHeight(),dashPaint);
        // The low-quality extension band, from leftAngle down to leftRadius (high-quality
        // extension); the green band below it runs to 0 degrees.
        int goalRect2 = (leftAngle - leftRadius);
        goalRect2 = (goalRect2 * rectWidth) / 10;
        goalRect2 += whiteRect;
        canvas.drawRect(whiteRect, 0,goalRect2, canvas.getHeight(), lowGoalPaint);
        // The last green band takes whatever width is left up to the right edge, which also
        // absorbs the truncation from the divisions above.
        canvas.drawRect(goalRect2,0,canvas.getWidth(),canvas.getHeight(), greenPaint);


        // Called on each draw with the pixels per 10 degrees, already truncated before the float
        // cast (a 1000 px canvas gives 66.0).
        if (listener != null) {
            listener.onProgress((float) (canvas.getWidth() / 15));
        }
        if (romData != null) {
            drawAccuracyLabels(canvas, canvas.getWidth(), getHeight());
        }
    }


    /**
     * Replaces the drawing inputs together and requests a redraw; null romData hides the badges
     * and a null listener stops progress callbacks.
     */
    public void setData(int leftAngle, int leftRadius, int centerAngle, int rightAngle,
                        int rightRadius, ROMDataModel romData, ProgressListener listener) {

        this.leftAngle=leftAngle;
        this.leftRadius=leftRadius;
        this.romData=romData;
        this.centerAngle=centerAngle;
        this.rightAngle=rightAngle;
        this.listener=listener;

        invalidate();
    }


    public interface ProgressListener {
        void onProgress(float progress);
    }

    /**
     * Badges sit in columns one eighth of the canvas wide, with the text baseline 85 px above the
     * bottom.
     */
    public final void drawAccuracyLabels(Canvas canvas, int canvasWidth, int canvasHeight) {
        Paint accuracyCirclePaint=new Paint();
        int x_to_text = canvasWidth/8;
        int y_to_text_center = canvasHeight - 85;

        // One label per accuracy value below 3, "b" readings first and then "w", each in the order
        // A, M, G, O, so there are at most eight labels.
        List<Label> sensorResult=new ArrayList<Label>();
        if (romData!=null) {
            int bAccelAccuracy = romData.getBAccelAccuracy();
            int bMagnetAccuracy = romData.getBMagnetAccuracy();
            int bGyroAccuracy = romData.getBGyroAccuracy();
            int bOrientAccuracy = romData.getBOrientation();

            int wAccelAccuracy = romData.getWAccelAccuracy();
            int wMagnetAccuracy = romData.getWMagnetAccuracy();
            int wGyroAccuracy = romData.getWGyroAccuracy();
            int wOrientAccuracy = romData.getWOrientation();


            if (bAccelAccuracy < 3) {
                sensorResult.add(new Label("b", "A" + bAccelAccuracy));
            }
            if (bMagnetAccuracy < 3) {
                sensorResult.add(new Label("b", "M" + bMagnetAccuracy));
            }
            if (bGyroAccuracy < 3) {
                sensorResult.add(new Label("b", "G" + bGyroAccuracy));
            }
            if (bOrientAccuracy < 3) {
                sensorResult.add(new Label("b", "O" + bOrientAccuracy));
            }

            if (wAccelAccuracy < 3) {
                sensorResult.add(new Label("w", "A" + wAccelAccuracy));
            }
            if (wMagnetAccuracy < 3) {
                sensorResult.add(new Label("w", "M" + wMagnetAccuracy));
            }
            if (wGyroAccuracy < 3) {
                sensorResult.add(new Label("w", "G" + wGyroAccuracy));
            }
            if (wOrientAccuracy < 3) {
                sensorResult.add(new Label("w", "O" + wOrientAccuracy));
            }
        }

        // Column i is centred at (i - 0.5) column widths: a width of 800 gives x = 50, 150, 250
        // and so on. With at most eight labels, the ninth pass always breaks.
        for (int i = 1; i <= 9; i++) {

            int x = (x_to_text * i) - (x_to_text / 2);
            Paint measuresPaint = new Paint();
            Typeface bold = Typeface.defaultFromStyle(android.graphics.Typeface.BOLD);
            measuresPaint.setTypeface(bold);
            measuresPaint.setTextSize(getResources().getDimension(R.dimen.dimen_18sp));
            measuresPaint.setTextScaleX(0.5f);
            measuresPaint.setTextAlign(Paint.Align.CENTER);
            accuracyCirclePaint.setAntiAlias(true);
            Rect textBounds = new Rect();
            if(i > sensorResult.size()) {
                break;
            }
            Label currentLabel = sensorResult.get(i-1);
            // "b" labels get a blue circle with white text and "w" labels the reverse.
            if (currentLabel.getType().equals("b")) {
                accuracyCirclePaint.setColor(this.context.getResources().getColor(R.color.circleBlue));
                measuresPaint.setColor(context.getResources().getColor(R.color.circleWhite) );
            }
            if (currentLabel.getType().equals("w")) {
                accuracyCirclePaint.setColor(this.context.getResources().getColor(R.color.circleWhite));
                measuresPaint.setColor(this.context.getResources().getColor(R.color.circleBlue));
            }
            String txt=currentLabel.getText();
            measuresPaint.getTextBounds(txt, 0, txt.length(), textBounds);
            // The circle radius is the text width plus 8 px, centred half the text height above
            // the baseline so it surrounds the glyphs.
            canvas.drawCircle(x,(y_to_text_center - textBounds.height() / 2), textBounds.width()+8,accuracyCirclePaint);
            canvas.drawText(txt, x, y_to_text_center, measuresPaint);
        }

    }





    /**
     * Pairs the reading group ("b" or "w") that picks the badge colours with the text drawn inside
     * the badge.
     */
    private static class Label {
        public String type;
        public String text;

        public Label(String type, String text) {
            this.type = type;
            this.text = text;
        }

        public static String getType(Label label){
            return label.getType();
        }

        public final String getType() {
            return type;
        }

        public String getText() {
            return text;
        }
    }

}
