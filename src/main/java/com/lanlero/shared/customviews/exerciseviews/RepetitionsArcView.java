/*
 * Draws a semicircular range-of-motion gauge: coloured pie slices for low and high goal zones, a
 * dashed white border arc, an optional goal arrow and sensor-accuracy badges. setData stores the
 * angles, arcMode and ROMDataModel, then invalidates. onDraw sizes the gauge from the smaller view
 * dimension and calls drawArcs, which builds the two bounding rects, draws the slices through
 * drawArcsForMode, then the border through drawArc, then the arrow. arcMode picks how goal angles
 * map to canvas angles: mode 1 uses them as given, mode 3 uses 90 minus the angle and mode 4
 * negates them. drawArrow reads the radius field that drawArcs sets earlier in the same draw.
 */
package com.lanlero.shared.customviews.exerciseviews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lanlero.models.romdata.ROMDataModel;
import com.lanlero.patient.R;

import java.util.ArrayList;
import java.util.List;

import app.support.Logger;

/**
 * Custom view that draws the range of motion goal arcs, the goal arrow and sensor accuracy labels.
 */
public class RepetitionsArcView extends View {

    /**
     * whitePaint is a dashed white stroke used for the border; the two goal paints fill the slices
     * and share its dash effect.
     */
    public Paint whitePaint, lowGoalPaint, highGoalPaint;
    /**
     * outerRect is bounded by the smaller radius and carries the border arc; innerRect is bounded
     * by the radius 50 px larger and carries the goal slices.
     */
    public RectF outerRect, innerRect;
    /**
     * Holds the larger (slice) radius after drawArcs, used by drawArrow to place the arrow.
     */
    public float radius;
    public Context context;
    public int lowerAngle, middleAngle, upperAngle;

    public int topAngle;
    /**
     * The default 0 matches none of the handled modes 1, 3 and 4, so no slices or border are drawn
     * until setData supplies one.
     */
    public int arcMode = 0;
    /**
     * -1 means no arrow; -90 is remapped to a fixed position in drawArrow.
     */
    public int arrowAngle = -1;
    public ROMDataModel romData;

    public Logger logger = Logger.Companion.getInstance();

    public RepetitionsArcView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public RepetitionsArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public RepetitionsArcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints();
    }

    public final void initPaints() {
        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStrokeWidth(3);
        whitePaint.setStyle(Paint.Style.STROKE);
        DashPathEffect pathEffect = new DashPathEffect(new float[] {10,8},0.8f);
        whitePaint.setPathEffect(pathEffect);

        lowGoalPaint = new Paint();
        lowGoalPaint.setColor(this.context.getColor(R.color.goalLow));
        lowGoalPaint.setStrokeWidth(4);
        lowGoalPaint.setStyle(Paint.Style.FILL);
        lowGoalPaint.setPathEffect(pathEffect);

        highGoalPaint = new Paint();
        highGoalPaint.setColor(this.context.getColor(R.color.goalHigh));
        highGoalPaint.setStrokeWidth(4);
        highGoalPaint.setStyle(Paint.Style.FILL);
        highGoalPaint.setPathEffect(pathEffect);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        logger.debug("Arc", getHeight() + " width " + getWidth());
        // Radius is the smaller dimension divided by 2.5: a 1000x600 view gives 240 for the border
        // and 290 for the slices. This local shadows the field, which drawArcs overwrites.
        float radius = getWidth() > getHeight() ? getHeight() / (float) 2.5 : getWidth() / (float) 2.5;
        // Integer halves of the width and height give the centre, so odd sizes round the centre
        // down.
        float x = canvas.getWidth() / 2;
        float y = this.getHeight() / 2;
        // whitePaint is passed as both fill and outline paint, so the border arc is only a dashed
        // white stroke.
        drawArcs(canvas, x, y, radius, radius + 50, whitePaint, whitePaint);

        if (romData != null) {
            drawAccuracyLabels(canvas, canvas.getWidth(), getHeight());
        }
    }

    /**
     * Replaces the drawing inputs together and requests a redraw; null romData hides the badges
     * and an arrowAngle of -1 hides the arrow.
     */
    public void setData(int lowerAngle, int middleAngle, int upperAngle, int topAngle,
                        int arrowAngle, int arcMode, ROMDataModel romData) {
        this.lowerAngle=lowerAngle;
        this.middleAngle=middleAngle;
        this.topAngle=topAngle;
        this.upperAngle=upperAngle;
        this.arrowAngle=arrowAngle;
        this.arcMode=arcMode;
        this.romData=romData;
        invalidate();
    }

    /**
     * Badges use columns one eighth of the width wide, with the text baseline 120 px above the
     * bottom.
     */
    public final void drawAccuracyLabels(Canvas canvas, int canvasWidth, int canvasHeight) {
        Paint accuracyCirclePaint=new Paint();
        int x_to_text = canvasWidth/8;
        int y_to_text_center = canvasHeight - 120;

        // One label per accuracy value below 3, "b" first and then "w", each in the order A, M, G,
        // O, so there are at most eight labels.
        List<ArcLabel> sensorResult=new ArrayList<ArcLabel>();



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
                sensorResult.add(new ArcLabel("b", "A" + bAccelAccuracy));
            }
            if (bMagnetAccuracy < 3) {
                sensorResult.add(new ArcLabel("b", "M" + bMagnetAccuracy));
            }
            if (bGyroAccuracy < 3) {
                sensorResult.add(new ArcLabel("b", "G" + bGyroAccuracy));
            }
            if (bOrientAccuracy < 3) {
                sensorResult.add(new ArcLabel("b", "O" + bOrientAccuracy));
            }

            if (wAccelAccuracy < 3) {
                sensorResult.add(new ArcLabel("w", "A" + wAccelAccuracy));
            }
            if (wMagnetAccuracy < 3) {
                sensorResult.add(new ArcLabel("w", "M" + wMagnetAccuracy));
            }
            if (wGyroAccuracy < 3) {
                sensorResult.add(new ArcLabel("w", "G" + wGyroAccuracy));
            }
            if (wOrientAccuracy < 3) {
                sensorResult.add(new ArcLabel("w", "O" + wOrientAccuracy));
            }
        }


        // Column i is centred at (i - 0.5) eighths of the width. The ninth pass always breaks
        // because there are at most eight labels.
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
            if (i > sensorResult.size()) {
                break;
            }
            ArcLabel currentLabel = sensorResult.get(i - 1);
            // "b" badges are blue circles with white text; "w" badges are the reverse.
            if (currentLabel.getType().equals("b")) {
                accuracyCirclePaint.setColor(this.context.getColor(R.color.circleBlue));
                measuresPaint.setColor(this.context.getColor(R.color.circleWhite));
            }
            if (currentLabel.getType().equals("w")) {
                accuracyCirclePaint.setColor(this.context.getColor(R.color.circleWhite));
                measuresPaint.setColor(this.context.getColor(R.color.circleBlue));
            }
            String txt = currentLabel.getText();
            measuresPaint.getTextBounds(txt, 0, txt.length(), textBounds);
            // The circle radius is the text width plus 8 px, centred half the text height above
            // the baseline.
            canvas.drawCircle(x, (y_to_text_center - textBounds.height() / 2), textBounds.width() + 8, accuracyCirclePaint);
            canvas.drawText(txt, x, y_to_text_center, measuresPaint);
        }
    }

    /**
     * Sets up the arc bounds, then draws the goal arcs, the border arc and the goal arrow.
     */
    public void drawArcs(Canvas canvas, float x, float y, float arcRadius, float outerRadius,
                         Paint fillPaint, Paint outerPaint) {
        try {
            // drawArrow places the arrow on the circle of this radius, so it must be stored before
            // the arrow is drawn below.
            radius=outerRadius;
            // The rects must be built before drawArcsForMode and drawArc, which read them from
            // fields. outerRect uses the smaller arcRadius and innerRect the larger outerRadius.
            outerRect = new RectF(x - arcRadius, y - arcRadius, x + arcRadius, y + arcRadius);

            innerRect = new RectF(x - outerRadius, y - outerRadius, x + outerRadius, y + outerRadius);

            // Slices are drawn first so the border arc and arrow are painted over them.
            drawArcsForMode(canvas);

            // Each border span matches its mode's slices: -5 to 150 degrees for mode 1, -20 to 95
            // for mode 3, and 0 to -150 (counter-clockwise, above the centre) for mode 4.
            if(arcMode == 1){
                drawArc(canvas, x, y, arcRadius, outerRadius, -5, 155, fillPaint, outerPaint);
            }else if(arcMode == 3){
               drawArc(canvas, x, y, arcRadius, outerRadius, -20, 115, fillPaint, outerPaint);
            }else if(arcMode == 4){
               drawArc(canvas, x, y, arcRadius, outerRadius, 0, -150, fillPaint, outerPaint);
            }


            if (arrowAngle != -1) {
                drawArrow(arrowAngle, canvas);
            }

            Paint epaint = new Paint();
            epaint.setTextSize(this.context.getResources().getDimension(R.dimen.dimen_8sp));
            epaint.setColor(Color.WHITE);
            epaint.setStyle(Paint.Style.STROKE);
            epaint.setTextAlign(Paint.Align.RIGHT);
            DashPathEffect pathEffect = new DashPathEffect(new float[] {5,10},0);
            epaint.setPathEffect(pathEffect);
        }catch(Resources.NotFoundException nt){
            logger.error("RepetitionsArcView" ,nt.getMessage());
        }
    }

    /**
     * Canvas angles start at 3 o'clock and grow clockwise. Each mode draws four wedges on
     * innerRect: a low and a high slice on the middleAngle/lowerAngle side and on the
     * upperAngle/topAngle side. The span between lowerAngle and upperAngle stays unfilled.
     */
    public final void drawArcsForMode(Canvas canvas)
    {

        if(arcMode == 1){

            // Example with lower 60, middle 30, upper 110 and top 130: high -5..30, low 30..60,
            // gap 60..110, low 110..130, high 130..150.
            drawArcSafely(canvas, innerRect, lowGoalPaint, middleAngle, (lowerAngle - middleAngle));
            drawArcSafely(canvas, innerRect, highGoalPaint, -5, middleAngle + 5);
            drawArcSafely(canvas, innerRect, lowGoalPaint, upperAngle, (topAngle - upperAngle));
            drawArcSafely(canvas, innerRect, highGoalPaint, topAngle, 150 - topAngle);

        }else if(arcMode == 3){

            // Mode 3 maps a goal angle a to 90 - a: lower 60 and middle 30 give low 30..60 and
            // high 60..95 in canvas degrees.
            drawArcSafely(canvas, innerRect, lowGoalPaint,  90 - lowerAngle, lowerAngle - middleAngle);
            drawArcSafely(canvas, innerRect, highGoalPaint, 90 - middleAngle, middleAngle + 5);
            // The high slice runs from -20 up to 90 - topAngle; topAngle 100 gives -20..-10, and
            // the next low slice covers -10 to 90 - upperAngle.
            drawArcSafely(canvas, innerRect, highGoalPaint, -20, 90 - (topAngle - 20) );
            drawArcSafely(canvas, innerRect, lowGoalPaint, 90 - topAngle , topAngle - upperAngle);

        }else if(arcMode == 4){
            // Mode 4 negates angles so the gauge opens upward: low -lowerAngle to -middleAngle,
            // high -middleAngle to 0, low -upperAngle to -topAngle, high -topAngle to -150. The
            // negative sweeps run counter-clockwise.
            drawArcSafely(canvas, innerRect, lowGoalPaint, lowerAngle * (-1), (lowerAngle - middleAngle));
            drawArcSafely(canvas, innerRect, highGoalPaint, (middleAngle * (-1)), middleAngle);
            drawArcSafely(canvas, innerRect, lowGoalPaint,(upperAngle * (-1)) , (topAngle - upperAngle) * (-1));
            drawArcSafely(canvas, innerRect, highGoalPaint,  (topAngle * (-1)) , (150 - topAngle) * (-1));
        }
    }

    /**
     * Draws the border arc for the given start angle and sweep.
     * @param arcStartAngle Start from where
     * @param arcFill To what angle
     */
    public final void drawArc(Canvas canvas, float x, float y, float arcRadius, float outerRadius, float arcStartAngle, float arcFill, Paint fillPaint, Paint outerPaint) {
        try {
            Path pathL = new Path();
            // The path starts at the arc's far end and sweeps -arcFill back to arcStartAngle on
            // the smaller rect. With whitePaint passed as both paints, the same dashed arc is
            // stroked twice.
            pathL.arcTo(outerRect, arcStartAngle + arcFill, -arcFill);
            if (fillPaint != null) {
                canvas.drawPath(pathL,fillPaint);
            }
            if (outerPaint != null) {
                canvas.drawPath(pathL, outerPaint);
            }
            Paint paint=new Paint();
            paint.setColor(Color.TRANSPARENT);
            // Appends the matching arc on the larger rect and draws the combined path with a
            // transparent paint.
            pathL.arcTo(innerRect,arcStartAngle,arcFill);
            canvas.drawPath( pathL,paint);
        }catch (Exception e){
            logger.error("RepetitionsArcView" ,e.getMessage());
        }
    }


    /**
     * Draws one filled pie slice, logging any failure instead of throwing.
     * @param arcFill controls the angle till when arc should appear to be filled.
     * @param arcStartAngle controls from where arc should start.
     **/
    public static void drawArcSafely(Canvas canvas, RectF rectF,Paint filled,int arcStartAngle, int arcFill) {
        try {
            // useCenter true closes each slice through the centre, giving a filled wedge; any
            // exception is logged and drawing continues.
            canvas.drawArc(rectF, (float)arcStartAngle, (float)arcFill, true, filled);
        }catch (Exception e){
            Log.e("RepetitionsArcView",e.getMessage());
        }
    }

    public void drawArrow(int angleRotate, Canvas canvas){
        logger.debug("RepetitionsArcView" , "Angle Roate: " + angleRotate);

        // -90 goes to a fixed spot: 0 degrees (3 o'clock) in modes 3 and 4, and 90 (straight down)
        // otherwise. Other angles get the same per-mode mapping as the slices.
        if(angleRotate == -90) {
            if(arcMode == 4 || arcMode == 3){
                angleRotate = 0;
            }else{
                angleRotate = 90;
            }
        }else{
            if(arcMode == 4){
                angleRotate = (-1) * angleRotate;
            }else if(arcMode == 3){
                angleRotate = 90 - angleRotate;
            }
        }

        // Point on the circle of the slice radius around the canvas centre. Mode 1 with angle 90
        // and radius 290 gives theta = pi/2, so the point is 290 px straight below the centre.
        float theta = (float) (angleRotate * Math.PI / 180);

        float x1 = (float) ((radius * Math.cos(theta)) +  (canvas.getWidth() / 2 ));
        float y1 = (float) ((radius * Math.sin(theta)) +  (canvas.getHeight() / 2 ));

        // The drawable is fetched and converted to a bitmap on each call, so once per frame that
        // shows an arrow.
        Bitmap arrow = toBitmap(this.context.getDrawable(R.drawable.ic_goal_arrow));


        canvas.save();
        // Translating and then rotating by the same angle turns the bitmap about its top-left
        // corner, which lands on the circle.
        canvas.translate(x1,y1);
        canvas.rotate(angleRotate);
        canvas.drawBitmap(arrow,0,0, whitePaint);
        canvas.restore();

        Paint paintA = new Paint();
        paintA.setAlpha(128);
        paintA.setStrokeWidth(4);
        paintA.setStyle(Paint.Style.FILL);

        DashPathEffect pathEffect = new DashPathEffect(new float[] {5,10},0);
        paintA.setPathEffect(pathEffect);

    }

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable is rendered into a new
     * ARGB_8888 bitmap at its intrinsic size. That size must be positive, or Bitmap.createBitmap
     * throws IllegalArgumentException.
     */
    public static Bitmap toBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        Bitmap mutableBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mutableBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return mutableBitmap;
    }


    /**
     * Pairs the reading group ("b" or "w") that picks the badge colours with the text shown in the
     * badge.
     */
    private static class ArcLabel {
        public String type;
        public String text;

        public ArcLabel(String type, String text) {
            this.type = type;
            this.text = text;
        }

        public static String getType(ArcLabel arcLabel){
            return arcLabel.getType();
        }

        public static String getText(ArcLabel arcLabel){
            return arcLabel.getText();
        }

        public final String getType() {
            return type;
        }

        public final String getText() {
            return text;
        }
    }

}
