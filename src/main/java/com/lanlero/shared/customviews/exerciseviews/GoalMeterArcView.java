/*
 * Draws a range-of-motion goal meter: a dashed gauge around the view centre, lines and value
 * labels for the current flexion and extension angles, shaded wedges around the weekly goals, a
 * needle bitmap for the live angle, and badges for sensor readings below 3. setData parses values
 * into fields and calls invalidate, and each onDraw rebuilds the picture from those fields through
 * drawGauge and drawAccuracyLabels. drawNeedle reads and sets goal-reached flags on the hosting
 * GoalMeterActivity and reports a color resource through ColorCallback, so setData and setCallback
 * must run before an angle other than -1 is drawn.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.support.Logger;

import com.lanlero.features.commonfeatures.goalmeter.GoalMeterActivity;
import com.lanlero.models.romdata.ROMDataModel;
import com.lanlero.patient.R;

import java.util.ArrayList;
import java.util.List;

public class GoalMeterArcView extends View {

    public Context context;

    public GoalMeterArcView(Context context) {
        super(context);
        this.context = context;
        logger = Logger.LogInstance.getInstance();
        initPaint();
    }

    /**
     * Returns the backing bitmap when the drawable is a BitmapDrawable; any other drawable is
     * rendered into a new ARGB_8888 bitmap of its intrinsic size, which must be positive or
     * Bitmap.createBitmap throws.
     */
    @NonNull
    public static Bitmap toBitmap(@NonNull Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must cover the whole bitmap, otherwise the drawable paints into whatever bounds
        // it already had.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public GoalMeterArcView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        logger = Logger.LogInstance.getInstance();
        initPaint();
    }

    public GoalMeterArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        logger = Logger.LogInstance.getInstance();
        initPaint();
    }

    public Paint linePaint;
    /**
     * Set by drawGauge to the outer gauge radius; drawNeedle reuses it, so the needle lands on the
     * same circle as the flexion and extension lines.
     */
    public float radius;
    /**
     * Tip of the last line placed: drawGauge stores the current-flexion tip here and drawNeedle
     * then overwrites it with the needle position.
     */
    public float arrowX;
    public float arrowY;
    /**
     * Angles in degrees measured clockwise from the positive x axis, as Canvas uses. Both start at
     * 0 rather than -1, so the flexion and extension lines are drawn even before setData runs.
     */
    public float currentFlexion;
    public float currentExtension;
    public ROMDataModel romData;
    public float flexionRange;
    public float extensionRange;
    public Paint goalPaint;
    /**
     * outerRect spans innerRadius and innerRect spans the outer radius. drawGauge rebuilds both
     * each frame before drawGoalArcs and drawNeedle read them.
     */
    public RectF outerRect;
    public RectF innerRect;
    /**
     * -1 marks a goal or angle that has not been supplied. setData keeps a goal at its previous
     * value when its string is null.
     */
    public int flexionGoal = -1;
    public int extensionGoal = -1;
    public int currentAngle = -1;
    /**
     * Cast from context in setData. drawNeedle reads and writes its flexionGoalReached and
     * extensionGoalReached flags, which persist across frames.
     */
    public GoalMeterActivity activity;
    public boolean dataReady = false;
    public Logger logger;
    /**
     * Must be set through setCallback before drawNeedle runs with data ready and an extension
     * goal, because it is called there without a null check.
     */
    public ColorCallback callback;

    /**
     * Dashed white 3 px stroke, 10 on and 8 off, used for the gauge outline and as the bitmap
     * paint for the needle.
     */
    public final void initPaint() {
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(3f);
        linePaint.setStyle(Paint.Style.STROKE);
        DashPathEffect dashPath1 = new DashPathEffect(new float[]{10, 8}, 0.8f);
        linePaint.setPathEffect(dashPath1);

    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();

        if (null != logger) {
            logger.d("Arc", "Height: " + height + ", width: " + width);
        }

        // The gauge scales to a third of the shorter side. For a 1080 x 900 view the inner radius
        // is 300, and the outer radius passed below is 350.
        float innerRadius = width > height ? height / 3f : width / 3f;


        float angleStart = 0;
        // The gauge covers 0 to 155 degrees clockwise from the 3 o'clock position, sweeping
        // through the bottom of the circle.
        float sweepAngle = 155;
        int cx = canvas.getWidth() / 2;
        int cy = getHeight() / 2;
        drawGauge(canvas, cx, cy, innerRadius, innerRadius + 50, angleStart, sweepAngle, linePaint, linePaint);

        // Badges are drawn last so they sit on top of the gauge.
        if (null != romData)
            drawAccuracyLabels(canvas, canvas.getWidth(), getHeight());
    }

    /**
     * Strings are parsed with Integer.parseInt and Float.parseFloat, which throw
     * NumberFormatException on non-numeric text. A null goal keeps its old value, while a null
     * range becomes 0. The context must be a GoalMeterActivity or the cast throws
     * ClassCastException. invalidate only schedules onDraw.
     */
    public void setData(String extensionGoal, String flexionGoal, int currentFlexion, int currentExtension,
                        String flexionRange, String extensionRange, int angle, ROMDataModel rom,
                        boolean isDataReady) {

        activity = (GoalMeterActivity) context;
        if (null != extensionGoal)
            this.extensionGoal = Integer.parseInt(extensionGoal);

        if (null != flexionGoal)
            this.flexionGoal = Integer.parseInt(flexionGoal);

        this.currentFlexion = currentFlexion;
        this.currentExtension = currentExtension;

        if (null == flexionRange)
            this.flexionRange = 0;
        else
            this.flexionRange = Float.parseFloat(flexionRange);

        if (null == extensionRange)
            this.extensionRange = 0;
        else
            this.extensionRange = Float.parseFloat(extensionRange);

        this.romData = rom;
        this.currentAngle = angle;
        this.dataReady = isDataReady;
        invalidate();

    }

    /**
     * Builds the geometry from cx, cy and the two radii, then draws in layers: gauge arcs, current
     * flexion and extension lines with labels, goal wedges, rotated goal captions and finally the
     * needle. A Resources.NotFoundException from a missing dimension or color is printed and ends
     * the rest of the frame.
     */
    public void drawGauge(@NonNull Canvas c, float cx, float cy, float innerRadius,
                          float outerRadius,
                          float startAngle, float sweepAngle,
                          Paint innerPaint, Paint outerPaint) {

        RectF inner;
        RectF outer;
        // A Canvas arc sweep of 360 or more draws a full oval, so the sweep is clamped just below
        // a full turn in either direction.
        sweepAngle = sweepAngle > 359.9999f ? 359.9999f : sweepAngle;
        sweepAngle = sweepAngle < -359.9999f ? -359.9999f : sweepAngle;

        Paint mPaintTickMax;
        Paint currentAnglePaint;
        try {
            final float[] intervals = new float[]{5.0f, 10.0f};
            DashPathEffect dashPath = new DashPathEffect(intervals, 0);
            mPaintTickMax = new Paint();
            mPaintTickMax.setTextSize(context.getResources().getDimension(R.dimen.dimen_8sp));
            mPaintTickMax.setColor(Color.WHITE);
            mPaintTickMax.setStyle(Paint.Style.STROKE);
            mPaintTickMax.setTextAlign(Paint.Align.RIGHT);
            mPaintTickMax.setPathEffect(dashPath);


            currentAnglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            currentAnglePaint.setStyle(Paint.Style.STROKE);
            currentAnglePaint.setStrokeWidth(2);
            currentAnglePaint.setColor(Color.WHITE);

            // Stored in the field because drawNeedle later places the needle on this same circle.
            radius = outerRadius;
            inner = new RectF(cx - radius,
                    cy - radius,
                    cx + radius,
                    cy + radius);

            outer = new RectF(cx - innerRadius,
                    cy - innerRadius,
                    cx + innerRadius,
                    cy + innerRadius);


            innerRect = inner;
            outerRect = outer;
            //Outer Arcs
            if (currentFlexion != -1 && currentExtension != -1) {
                drawGoalArcs(c, cx, cy, innerRadius,
                        outerRadius,
                        startAngle, sweepAngle,
                        innerPaint, outerPaint);
            }

            if (extensionGoal != -1 && flexionGoal != -1) {
                drawGoalArcs(c, cx, cy,
                        innerRadius,
                        outerRadius,
                        startAngle, sweepAngle,
                        innerPaint, outerPaint);
            }

            if (currentExtension != -1 && currentFlexion != -1) {

                // Degrees are converted to radians for cos and sin. With y growing downwards, 90
                // degrees puts the tip straight below the centre at (cx, cy + radius).
                float currentAngle = startAngle + currentFlexion;
                currentAngle = (float) ((Math.PI * currentAngle) / 180);
                arrowX = (float) ((double) radius * Math.cos((double) currentAngle) + cx);
                arrowY = (float) ((double) radius * Math.sin((double) currentAngle) + cy);
                c.drawLine(cx, cy, arrowX, arrowY, currentAnglePaint);

                float currentExAngle = startAngle + currentExtension;
                currentExAngle = (float) ((Math.PI * currentExAngle) / 180);
                float arrowX1 = (float) ((double) radius * Math.cos((double) currentExAngle) + cx);
                float arrowY1 = (float) ((double) radius * Math.sin((double) currentExAngle) + cy);
                c.drawLine(cx, cy, arrowX1, arrowY1, currentAnglePaint);

                // Labels are offset from the two line tips: flexion below and to the left,
                // extension to the right.
                drawAngleLabels(c, arrowX, arrowY, arrowX1, arrowY1, mPaintTickMax);

            }

            // Kept in a field because drawNeedle reuses it to repaint a goal wedge once that goal
            // is reached; it is assigned here before drawNeedle runs below.
            goalPaint = new Paint();
            goalPaint.setColor(context.getColor(R.color.goalLow));
            goalPaint.setStrokeWidth(4);
            goalPaint.setAlpha(150);
            goalPaint.setStyle(Paint.Style.FILL);
            goalPaint.setPathEffect(dashPath);

            // Draw goal values
            drawRangeArcs(c, inner, goalPaint, flexionGoal, extensionGoal, this.flexionRange, this.extensionRange);

            //Goal Text
            Paint goalTextPaint = new Paint();
            goalTextPaint.setTextSize(context.getResources().getDimension(R.dimen.dimen_10sp));
            goalTextPaint.setColor(Color.WHITE);
            goalTextPaint.setTextAlign(Paint.Align.RIGHT);


            if (extensionGoal != -1 && flexionGoal != -1) {
                c.save();
                // Rotating about the view centre moves text drawn on the horizontal radius onto
                // the goal angle. For extensionGoal 10 and range 5 the caption lies along 5
                // degrees, and save/restore keeps the rotation out of later drawing.
                c.rotate(extensionGoal - extensionRange, getWidth() / 2, getHeight() / 2);
                c.drawText(getContext().getString(R.string.label_weekly_goal),
                        cx + innerRadius + 50,
                        cy - 20,
                        goalTextPaint);
                c.restore();

                c.save();
                // The flexion caption is turned past the wedge by the range plus 5 degrees and
                // drawn 50 px further out. For flexionGoal 120 and range 10 it is rotated 135
                // degrees.
                c.rotate(flexionGoal + flexionRange + 5f, getWidth() / 2, getHeight() / 2);
                c.drawText(getContext().getString(R.string.label_weekly_goal),
                        cx + innerRadius + 100,
                        cy + 30,
                        goalTextPaint);
                c.restore();
            }

            // Here currentAngle is the int field, not the local float declared inside the block
            // above.
            if (currentAngle != -1) drawNeedle(currentAngle, c);

        } catch (Resources.NotFoundException nNotFoundException) {
            nNotFoundException.printStackTrace();
        }

    }

    /**
     * Truncates each angle to an int and adds a degree sign and two caption lines; for example,
     * 95.7 becomes 95° over Current over Flexion. The flexion label goes 25 px left of and 110 px
     * below its line tip. The extension label goes 70 px right of and 30 px below its tip.
     */
    public final void drawAngleLabels(@NonNull Canvas c, float arrowX, float arrowY, float arrowX1, float arrowY1, Paint mTextInstructionPaint) {
        try {
            int currFlexionAngle = (int) currentFlexion;
            int currExAngle = (int) currentExtension;
            String currentFlexionTitle = currFlexionAngle + "°" + "\n Current \n Flexion";
            String currentExtensionTitle = currExAngle + "°" + "\n Current \n Extension";
            drawMultilineLabel(c, currentFlexionTitle, arrowX - 25, arrowY + 110);
            drawMultilineText(c, currentExtensionTitle, arrowX1 + 70, arrowY1 + 30);
        } catch (Resources.NotFoundException nE) {
            nE.printStackTrace();
        }

    }

    /**
     * Draws the first newline-separated chunk in bold 18sp text squeezed to half width, then moves
     * down 50 px. Each later chunk is drawn in 8sp text one line height lower, measured as descent
     * minus ascent. All chunks are centred on tempX.
     */
    public final void drawMultilineLabel(@NonNull Canvas c, String text, float tempX, float arrowY) {
        Paint innerPaint = new Paint();
        innerPaint.setColor(context.getColor(R.color.color_white));
        innerPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        innerPaint.setTextSize(getResources().getDimension(R.dimen.dimen_18sp));
        innerPaint.setTextScaleX(0.5f);
        innerPaint.setTextAlign(Paint.Align.CENTER);

        Paint innerPaint1 = new Paint();
        innerPaint1.setColor(context.getColor(R.color.color_white));
        innerPaint1.setTextSize(getResources().getDimension(R.dimen.dimen_8sp));
        innerPaint1.setTextAlign(Paint.Align.CENTER);

        String[] splits = text.split("\n");
        int offset = 0;
        for (String chunk : splits) {

            if (offset == 0) {
                c.drawText(chunk, tempX, arrowY, innerPaint);
                arrowY += 50;
            } else {
                c.drawText(chunk, tempX, arrowY, innerPaint1);
                arrowY += innerPaint1.descent() - innerPaint1.ascent();
            }
            offset++;
        }
    }

    /**
     * Same layout as drawMultilineLabel, centred on x and starting at baseline y.
     */
    public final void drawMultilineText(@NonNull Canvas c, String text, float x, float y) {

        Paint innerPaint = new Paint();
        innerPaint.setColor(context.getColor(R.color.color_white));
        innerPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        innerPaint.setTextSize(getResources().getDimension(R.dimen.dimen_18sp));
        innerPaint.setTextScaleX(0.5f);
        innerPaint.setTextAlign(Paint.Align.CENTER);

        Paint innerPaint1 = new Paint();
        innerPaint1.setColor(context.getColor(R.color.color_white));
        innerPaint1.setTextSize(getResources().getDimension(R.dimen.dimen_8sp));
        innerPaint1.setTextAlign(Paint.Align.CENTER);

        String[] splits = text.split("\n");
        int offset = 0;
        for (String chunk : splits) {

            if (offset == 0) {
                c.drawText(chunk, x, y, innerPaint);
                y += 50;
            } else {
                c.drawText(chunk, x, y, innerPaint1);
                y += innerPaint1.descent() - innerPaint1.ascent();
            }
            offset++;
        }
    }

    /**
     * Strokes the arc on outerRect, which has innerRadius, from startAngle + sweepAngle back to
     * startAngle, once with each paint; a null paint skips its pass. The second arcTo appends the
     * arc on innerRect, which has the outer radius, joined by a straight segment from the path's
     * current point. That combined path is then stroked with a fully transparent paint.
     */
    public final void drawGoalArcs(@NonNull Canvas c, float cx, float cy, float innerRadius,
                              float outerRadius, float startAngle, float sweepAngle, Paint innerPaint,
                              Paint outerPaint) {
        try {
            Path outerPath = new Path();

            outerPath.arcTo(outerRect, startAngle + sweepAngle, -sweepAngle);

            if (innerPaint != null)
                c.drawPath(outerPath, innerPaint);
            if (outerPaint != null)
                c.drawPath(outerPath, outerPaint);

            Paint transparent = new Paint();
            transparent.setColor(Color.TRANSPARENT);


            outerPath.arcTo(innerRect, startAngle, sweepAngle);

            c.drawPath(outerPath, transparent);
        } catch (Exception e) {
            Log.e("GoalMeter", e.getMessage());
        }

    }

    /**
     * Paints two filled wedges from the centre of rect, since useCenter is true, each twice its
     * range wide. For goal 120 and range 10 the flexion wedge starts at 115 and sweeps 20 degrees.
     * For goal 10 and range 5 the extension wedge covers 5 to 15. A range of 0 gives a zero sweep.
     */
    public final void drawRangeArcs(@NonNull Canvas c, RectF rect, Paint bgPaint,
                               int currentFlexionInt, int currentExtensionInt,
                               float flexionRange, float extensionRange) {
        try {
            //Draw Flexion Range Arc
            bgPaint.setColor(context.getColor(R.color.goalLow));
            bgPaint.setAlpha(150);
            c.drawArc(rect, currentFlexionInt - flexionRange + 5, flexionRange * 2, true, bgPaint);

            //Draw Extension Range Arc
            bgPaint.setColor(context.getColor(R.color.goalLow));
            bgPaint.setAlpha(150);
            c.drawArc(rect, currentExtensionInt - extensionRange, extensionRange * 2, true, bgPaint);


        } catch (Exception e) {
            Log.e("GoalMeter", e.getMessage());
        }
    }


    /**
     * Places the goal arrow on the outer circle at mCurrentAngle degrees, shades goals already
     * reached, then tests the angle against the goal bands and reports a color resource through
     * callback. Requires activity to be set, and also callback when an extension goal exists and
     * dataReady is true.
     */
    public final void drawNeedle(int mCurrentAngle, @NonNull Canvas canvas) {
        if (null != logger) {
            logger.d("Angle Rotate ", "" + mCurrentAngle);
        }
        // An angle of -90 is drawn as 90, at the bottom of the gauge instead of the top.
        if (mCurrentAngle == -90) {
            mCurrentAngle = 90;
        }

        float angle = (float) ((Math.PI * mCurrentAngle) / 180);
        // Placed around the canvas centre at the same radius as the lines from drawGauge.
        arrowX = (float) ((double) radius * Math.cos((double) angle) + canvas.getWidth() / 2);
        arrowY = (float) ((double) radius * Math.sin((double) angle) + canvas.getHeight() / 2);

        int resourceId = R.drawable.ic_goal_arrow;
        // The drawable is loaded and converted to a bitmap on every frame.
        Drawable arrow = context.getDrawable(resourceId);
        Bitmap bitmap = toBitmap(arrow);

        canvas.save();
        // Moves the bitmap's top-left corner to the needle point, 10 px higher, and turns the
        // bitmap by the same angle around that corner.
        canvas.translate(arrowX, arrowY - 10);
        canvas.rotate(mCurrentAngle);
        canvas.drawBitmap(bitmap, 0, 0, linePaint);
        canvas.restore();

        Paint innerPaint = new Paint();
        innerPaint.setColor(context.getColor(R.color.goallayout));
        innerPaint.setStrokeWidth(4);
        innerPaint.setAlpha(150);
        innerPaint.setStyle(Paint.Style.FILL);

        float[] intervals = new float[]{5.0f, 10.0f};
        DashPathEffect dashPath = new DashPathEffect(intervals, 0);
        innerPaint.setPathEffect(dashPath);


        // Keep highlighting goal ranges that were already reached
        if (activity.flexionGoalReached)
            canvas.drawArc(innerRect, flexionGoal - flexionRange + 5, flexionRange * 2, true, innerPaint);
        if (activity.extensionGoalReached)
            canvas.drawArc(innerRect, extensionGoal - extensionRange, extensionRange * 2, true, innerPaint);

        // Goal checks run only once data is ready and an extension goal exists. Bands are tested
        // in order, so an angle inside both counts as extension only. With extensionGoal 10,
        // extensionRange 5, flexionGoal 120 and flexionRange 10: 12 is at most 15 and reaches
        // extension, 112 is at least 110 and reaches flexion, and 60 falls between and resets the
        // color to color_primary.
        if (extensionGoal != -1 && dataReady) {
            if (mCurrentAngle <= extensionGoal + extensionRange) {

                // The reached flag is stored on the activity, so later frames keep shading this
                // wedge after the angle leaves the band.
                activity.extensionGoalReached = true;
                callback.onColorChosen(R.color.goallayout);
                canvas.drawArc(innerRect, extensionGoal - extensionRange, extensionRange * 2, true, goalPaint);
            } else if (mCurrentAngle >= flexionGoal - flexionRange) {
                if (logger != null)
                    logger.d("rererewrw", (
                            "2 " + mCurrentAngle + "goalflex" + flexionGoal + "flexrange" + flexionRange + "calc" + (flexionGoal - flexionRange)));

                canvas.drawArc(innerRect, flexionGoal - flexionRange + 5, flexionRange * 2, true, goalPaint);
                activity.flexionGoalReached = true;
                callback.onColorChosen(R.color.goallayout);
            } else if (mCurrentAngle < flexionGoal - flexionRange && mCurrentAngle > extensionGoal + extensionRange) {
                callback.onColorChosen(R.color.color_primary);
            }
        }
    }

    /**
     * drawNeedle calls this callback directly, so set it before data arrives.
     */
    public void setCallback(ColorCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives a color resource id such as R.color.goallayout, not a resolved ARGB value.
     */
    public interface ColorCallback {
        void onColorChosen(int colorId);
    }


    /**
     * Adds a badge for every ROM reading below 3 in a fixed order, the four b readings then the
     * four w readings. Each badge shows a letter and the value, so a getBAccelAccuracy of 1 gives
     * a b badge A1. Badges are centred in successive eighths of the width, 85 px above the bottom.
     * b badges get a blue circle with white text, w badges the reverse.
     */
    public final void drawAccuracyLabels(Canvas canvas, int width, int height) {
        Paint paint = new Paint();


        // At width 800 each part is 100 px, so badge centres fall at 50, 150, 250 and so on.
        int widthPart = width / 8;
        int height1 = height - 85;


        List<AccuracyLabel> accuracyLabels = new ArrayList<>();

        if (null != romData) {

            int baccel = romData.getBAccelAccuracy();
            int blaccess = romData.getBMagnetAccuracy();
            int bgyro = romData.getBGyroAccuracy();
            int borient = romData.getBOrientation();
            int waccel = romData.getWAccelAccuracy();
            int wlaccess = romData.getWMagnetAccuracy();
            int wgyro = romData.getWGyroAccuracy();
            int worient = romData.getWOrientation();


            if (baccel < 3) {
                AccuracyLabel label = new AccuracyLabel("b", "A" + baccel);
                accuracyLabels.add(label);
            }

            if (blaccess < 3) {
                AccuracyLabel label = new AccuracyLabel("b", "M" + blaccess);
                accuracyLabels.add(label);
            }

            if (bgyro < 3) {
                AccuracyLabel label = new AccuracyLabel("b", "G" + bgyro);
                accuracyLabels.add(label);
            }

            if (borient < 3) {
                AccuracyLabel label = new AccuracyLabel("b", "O" + borient);
                accuracyLabels.add(label);
            }


            if (waccel < 3) {
                AccuracyLabel label = new AccuracyLabel("w", "A" + waccel);
                accuracyLabels.add(label);
            }

            if (wlaccess < 3) {
                AccuracyLabel label = new AccuracyLabel("w", "M" + wlaccess);
                accuracyLabels.add(label);
            }

            if (wgyro < 3) {
                AccuracyLabel label = new AccuracyLabel("w", "G" + wgyro);
                accuracyLabels.add(label);
            }

            if (worient < 3) {
                AccuracyLabel label = new AccuracyLabel("w", "O" + worient);
                accuracyLabels.add(label);
            }
        }

        int total = accuracyLabels.size();

        // There are at most eight labels, so the break always ends the loop once i passes total.
        for (int i = 1; i <= 9; i++) {
            int x = widthPart * i - (widthPart / 2);
            int y = height1;


            // Paint used to draw text
            Paint textPaint = new Paint();
            textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textPaint.setTextSize(getResources().getDimension(R.dimen.dimen_18sp));
            textPaint.setTextScaleX((float) 0.5);
            textPaint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);

            Rect textBounds = new Rect();

            if (i <= total) {
                AccuracyLabel label = accuracyLabels.get(i - 1);


                if (AccuracyLabel.typeOf(label).equals("b")) {
                    paint.setColor(context.getColor(R.color.circleBlue));
                    textPaint.setColor(context.getColor(R.color.circleWhite));
                }

                if (AccuracyLabel.typeOf(label).equals("w")) {
                    paint.setColor(context.getColor(R.color.circleWhite));
                    textPaint.setColor(context.getColor(R.color.circleBlue));
                }

                String string = label.getText();

                // The measured text sets the badge: the radius is the text width plus 8, and the
                // centre sits half the text height above the baseline, so the text lands roughly
                // in the middle.
                textPaint.getTextBounds(string, 0, string.length(), textBounds);

                // Draw circle below the string
                canvas.drawCircle(x, y - textBounds.height() / 2, textBounds.width() + 8, paint);

                // Draw string at the center of the circle and normal orientation
                canvas.drawText(string, x, y, textPaint);
            } else
                break;
        }
    }

    /**
     * Pairs a group tag, b or w, which picks the badge colors, with the text drawn inside the
     * badge.
     */
    private static class AccuracyLabel {

        public String type;
        public String text;


        public AccuracyLabel(String type, String text) {
            this.type = type;
            this.text = text;
        }

        @NonNull
        public static String typeOf(@NonNull AccuracyLabel label) {
            return label.getType();
        }

        public String getText() {
            return text;
        }

        public final String getType() {
            return type;
        }


    }
}
