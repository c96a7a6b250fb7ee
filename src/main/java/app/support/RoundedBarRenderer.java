/*
 * Bar chart renderer that draws each bar, its optional border and its optional shadow as a path
 * with rounded top corners and square bottom corners. drawDataSet follows the parent renderer's
 * steps: it sets the paints from the data set, feeds the animated values into the bar buffer,
 * converts them to pixels and walks the buffer four floats per bar. The only change is that every
 * rectangle goes through roundedRectPath, always with squareBottom set, so the bars sit flat on
 * the axis while their tops are rounded by cornerRadius.
 */
package app.support;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public final class RoundedBarRenderer extends BarChartRenderer {
   /**
    * Radius in pixels for both axes of each rounded corner. roundedRectPath clamps it per bar to
    * half the bar's width and height.
    */
   public final float cornerRadius;

   // Builds a rectangle path with rounded top corners; the bottom corners are square when squareBottom is set.
   public final Path roundedRectPath(float left, float top, float right, float bottom, float rx, float ry, boolean squareBottom) {
      Path path = new Path();
      // Clamping negative radii to zero gives plain right-angled corners.
      if (rx < (float)0) {
         rx = 0.0F;
      }

      if (ry < (float)0) {
         ry = 0.0F;
      }

      float width = right - left;
      float height = bottom - top;
      // Limiting each radius to half the side keeps the two opposite arcs from overlapping. For
      // example, a bar 20 wide with radius 15 uses rx 10, so widthMinusCorners is 0 and the top
      // becomes one half-ellipse.
      if (rx > width / (float)2) {
         rx = width / (float)2;
      }

      if (ry > height / (float)2) {
         ry = height / (float)2;
      }

      // These are the straight lengths left between the corner arcs. For example, left 0, top 10,
      // right 20, bottom 110 with radius 8 gives 4 across and 84 down.
      float widthMinusCorners = width - rx * 2.0F;
      float heightMinusCorners = height - ry * 2.0F;
      // The path starts on the right edge just below the top-right arc, at (20, 18) in the example
      // above, and runs counter-clockwise.
      path.moveTo(right, top + ry);
      // Android arc angles start at 3 o'clock and grow clockwise, so a start of 0 with a sweep of
      // -90 draws the top-right corner up to 12 o'clock. With forceMoveTo false, each arc joins
      // the current point with a line.
      path.arcTo(right - rx * 2.0F, top, right, top + ry * 2.0F, 0.0F, -90.0F, false);
      path.rLineTo(-widthMinusCorners, 0.0F);
      path.arcTo(left, top, left + rx * 2.0F, top + ry * 2.0F, 270.0F, -90.0F, false);
      // This descent stops at bottom minus ry, so either bottom branch must cover the last ry
      // itself.
      path.rLineTo(0.0F, heightMinusCorners);
      // The square bottom goes down ry to the true bottom, across the full width, and back up ry,
      // which ends on the right edge at bottom minus ry, where the arcs would have ended.
      if (squareBottom) {
         path.rLineTo(0.0F, ry);
         path.rLineTo(width, 0.0F);
         path.rLineTo(0.0F, -ry);
      } else {
         path.arcTo(left, bottom - ry * 2.0F, left + rx * 2.0F, bottom, 180.0F, -90.0F, false);
         path.rLineTo(widthMinusCorners, 0.0F);
         path.arcTo(right - rx * 2.0F, bottom - ry * 2.0F, right, bottom, 90.0F, -90.0F, false);
      }

      // Climbing heightMinusCorners returns to the start point at top plus ry before the path is
      // closed.
      path.rLineTo(0.0F, -heightMinusCorners);
      path.close();
      return path;
   }

   public RoundedBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler, float cornerRadius) {
      super(chart, animator, viewPortHandler);
      this.cornerRadius = cornerRadius;
   }

   @Override
   public void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
      // The transformer for the data set's axis maps value coordinates to screen pixels for this
      // data set.
      Transformer trans = this.mChart.getTransformer(dataSet.getAxisDependency());
      Paint shadowPaint = this.mShadowPaint;
      shadowPaint.setColor(dataSet.getBarShadowColor());
      Paint borderPaint = this.mBarBorderPaint;
      borderPaint.setColor(dataSet.getBarBorderColor());
      borderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
      // A border is stroked only when the data set's border width is greater than zero. The stroke
      // width above is converted from dp to pixels.
      boolean drawBorder = dataSet.getBarBorderWidth() > 0.0F;
      float phaseX = this.mAnimator.getPhaseX();
      float phaseY = this.mAnimator.getPhaseY();
      // The buffer is reused for each data set index and refilled on every draw, with the animator
      // phases scaling the bar extents during animation.
      BarBuffer buffer = this.mBarBuffers[index];
      buffer.setPhases(phaseX, phaseY);
      buffer.setBarSpace(dataSet.getBarSpace());
      buffer.setDataSet(index);
      buffer.setInverted(this.mChart.isInverted(dataSet.getAxisDependency()));
      buffer.feed(dataSet);
      // After this call the buffer holds pixel coordinates, four floats per bar in the order left,
      // top, right, bottom.
      trans.pointValuesToPixel(buffer.buffer);
      if (this.mChart.isDrawBarShadowEnabled()) {
         for (int j = 0; j < buffer.size(); j += 4) {
            // A bar whose right edge is left of the viewport is skipped while the scan continues.
            if (!this.mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
               continue;
            }

            // The first bar whose left edge is past the viewport's right edge ends the scan, and
            // any later bars are not drawn.
            if (!this.mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
               break;
            }

            float left = buffer.buffer[j];
            // The shadow fills the whole content height behind the bar, not just the bar's own
            // value range.
            float top = this.mViewPortHandler.contentTop();
            float right = buffer.buffer[j + 2];
            float bottom = this.mViewPortHandler.contentBottom();
            float radius = this.cornerRadius;
            Path shadowPath = this.roundedRectPath(left, top, right, bottom, radius, radius, true);
            c.drawPath(shadowPath, this.mShadowPaint);
         }
      }

      // With several colors, each bar takes the data set's color at its entry index, so buffer
      // offset 8 uses color 2. Otherwise one color is set once before the loop.
      if (dataSet.getColors().size() > 1) {
         for (int j = 0; j < buffer.size(); j += 4) {
            if (!this.mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
               continue;
            }

            if (!this.mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
               // Returning here ends the whole method. This is safe because nothing is drawn after
               // the bar loops.
               return;
            }

            this.mRenderPaint.setColor(dataSet.getColor(j / 4));
            float left = buffer.buffer[j];
            float top = buffer.buffer[j + 1];
            float right = buffer.buffer[j + 2];
            float bottom = buffer.buffer[j + 3];
            float radius = this.cornerRadius;
            Path barPath = this.roundedRectPath(left, top, right, bottom, radius, radius, true);
            c.drawPath(barPath, this.mRenderPaint);
            // The border reuses the same rounded path shape, stroked with the border paint over
            // the filled bar.
            if (drawBorder) {
               left = buffer.buffer[j];
               top = buffer.buffer[j + 1];
               right = buffer.buffer[j + 2];
               bottom = buffer.buffer[j + 3];
               radius = this.cornerRadius;
               Path borderPath = this.roundedRectPath(left, top, right, bottom, radius, radius, true);
               c.drawPath(borderPath, this.mBarBorderPaint);
            }
         }
      } else {
         this.mRenderPaint.setColor(dataSet.getColor());

         for (int j = 0; j < buffer.size(); j += 4) {
            if (!this.mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
               continue;
            }

            if (!this.mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
               return;
            }

            float left = buffer.buffer[j];
            float top = buffer.buffer[j + 1];
            float right = buffer.buffer[j + 2];
            float bottom = buffer.buffer[j + 3];
            float radius = this.cornerRadius;
            Path barPath = this.roundedRectPath(left, top, right, bottom, radius, radius, true);
            c.drawPath(barPath, this.mRenderPaint);
            if (drawBorder) {
               left = buffer.buffer[j];
               top = buffer.buffer[j + 1];
               right = buffer.buffer[j + 2];
               bottom = buffer.buffer[j + 3];
               radius = this.cornerRadius;
               Path borderPath = this.roundedRectPath(left, top, right, bottom, radius, radius, true);
               c.drawPath(borderPath, this.mBarBorderPaint);
            }
         }
      }

   }
}
