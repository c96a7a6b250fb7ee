/*
 * Draws a row of circular badges near the bottom of the view, one for each ROMDataModel sensor
 * reading whose value is below 3. setData stores the model and calls invalidate. onDraw draws
 * nothing until a model has been set, then lays out the badges from the current width and height
 * on every frame.
 */
package com.lanlero.shared.customviews.exerciseviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanlero.models.romdata.ROMDataModel;
import com.lanlero.patient.R;

import java.util.ArrayList;
import java.util.List;

public class HeelSlideQOSAlertsView extends View {

    public Context context;

    public HeelSlideQOSAlertsView(Context context) {
        super(context);
        this.context = context;
    }

    public HeelSlideQOSAlertsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HeelSlideQOSAlertsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Read on every onDraw. Assigning it directly, instead of through setData, does not trigger a
     * redraw.
     */
    public ROMDataModel romData;

    /**
     * Checks eight readings in a fixed order, four b readings then four w readings, and adds a
     * label such as M2 for each one below 3; a reading of 3 or more gets no badge. Badges are
     * centred in successive eighths of the width and sit 40 px above the bottom edge.
     */
    public final void drawAccuracyLabels(Canvas canvas, int width, int height) {


        Paint paint = new Paint();


        // At width 640 each part is 80 px, so centres fall at 40, 120, 200 and so on.
        int widthPart = width / 8;
        int height1 = height - 40;


        List<QosAlertLabel> qosAlertLabels = new ArrayList<>();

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
                QosAlertLabel label = new QosAlertLabel("b", "A" + baccel);
                qosAlertLabels.add(label);
            }

            if (blaccess < 3) {
                QosAlertLabel label = new QosAlertLabel("b", "M" + blaccess);
                qosAlertLabels.add(label);
            }

            if (bgyro < 3) {
                QosAlertLabel label = new QosAlertLabel("b", "G" + bgyro);
                qosAlertLabels.add(label);
            }

            if (borient < 3) {
                QosAlertLabel label = new QosAlertLabel("b", "O" + borient);
                qosAlertLabels.add(label);
            }


            if (waccel < 3) {
                QosAlertLabel label = new QosAlertLabel("w", "A" + waccel);
                qosAlertLabels.add(label);
            }

            if (wlaccess < 3) {
                QosAlertLabel label = new QosAlertLabel("w", "M" + wlaccess);
                qosAlertLabels.add(label);
            }

            if (wgyro < 3) {
                QosAlertLabel label = new QosAlertLabel("w", "G" + wgyro);
                qosAlertLabels.add(label);
            }

            if (worient < 3) {
                QosAlertLabel label = new QosAlertLabel("w", "O" + worient);
                qosAlertLabels.add(label);
            }
        }

        int total = qosAlertLabels.size();

        // At most eight labels exist, so the break always ends the loop once i passes total.
        for (int i = 1; i <= 9; i++) {
            int x = widthPart * i - (widthPart / 2);
            int y = height1;


            // Paint used to draw text
            Paint textPaint = new Paint();
            textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Bold 10sp text at normal width makes these badges smaller than the 18sp half-width
            // badges of the goal meter.
            textPaint.setTextSize(getResources().getDimension(R.dimen.dimen_10sp));
            textPaint.setTextScaleX(1);
            textPaint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);

            Rect textBounds = new Rect();

            if (i <= total) {
                QosAlertLabel label = qosAlertLabels.get(i - 1);


                // b labels get a blue circle with white text and w labels the reverse; both colors
                // are resolved from resources for each badge.
                if (label.getType().equals("b")) {
                    paint.setColor(context.getColor(R.color.circleBlue));
                    textPaint.setColor(context.getColor(R.color.circleWhite));
                }

                if (label.getType().equals("w")) {
                    paint.setColor(context.getColor(R.color.circleWhite));
                    textPaint.setColor(context.getColor(R.color.circleBlue));
                }

                String string = label.getText();

                // The measured text sets the badge: the radius is the text width plus 8, and the
                // centre sits half the text height above the baseline.
                textPaint.getTextBounds(string, 0, string.length(), textBounds);

                // Draw circle below the string
                canvas.drawCircle(x, y - textBounds.height() / 2, textBounds.width() + 8, paint);

                // Draw string at the center of the circle and normal orientation
                canvas.drawText(string, x, y, textPaint);
            } else
                break;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null != romData)
            drawAccuracyLabels(canvas, canvas.getWidth(), getHeight());
    }

    /**
     * invalidate schedules a redraw rather than drawing immediately.
     */
    public void setData(ROMDataModel romData) {
        this.romData = romData;
        invalidate();
    }

    /**
     * Holds the group tag, b or w, that picks the badge colors, and the text drawn inside the
     * badge.
     */
    private class QosAlertLabel {

        public String type;
        public String text;


        public QosAlertLabel(String type, String text) {
            this.type = type;
            this.text = text;
        }

        public String getType() {
            return type;
        }

        public String getText() {
            return text;
        }
    }
}
