/*
 * A Drawable that passes drawing, state, tint, bounds, level and sizing through to one wrapped
 * drawable while acting as that drawable's Callback. Redraw and animation requests raised by the
 * inner drawable are therefore re-issued by the wrapper to whatever hosts it. Swapping the inner
 * drawable moves the callback registration, and the forwarding methods expect a non-null inner
 * drawable.
 */
package app.support;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * Changed through setWrappedDrawable, so that the callback registration stays in step with
     * this field.
     */
    public Drawable wrappedDrawable;

    public DrawableWrapper(Drawable drawable) {
        setWrappedDrawable(drawable);
    }

    public Drawable getWrappedDrawable() {
        return this.wrappedDrawable;
    }

    public void setWrappedDrawable(Drawable drawable) {
        // The old drawable is detached first, so that once replaced it can no longer invalidate or
        // schedule through this wrapper.
        if (this.wrappedDrawable != null) {
            this.wrappedDrawable.setCallback(null);
        }
        this.wrappedDrawable = drawable;
        if (this.wrappedDrawable != null) {
            this.wrappedDrawable.setCallback(this);
        }
    }

    public void draw(Canvas canvas) {
        this.wrappedDrawable.draw(canvas);
    }

    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) || this.wrappedDrawable.setVisible(visible, restart);
    }

    public void setAlpha(int alpha) {
        this.wrappedDrawable.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter cf) {
        this.wrappedDrawable.setColorFilter(cf);
    }

    public void setTintList(ColorStateList tint) {
        // Tint, mirroring, hotspot and jump-to-state calls go through DrawableCompat, which picks
        // the platform method or a compatibility path by API level instead of calling methods that
        // older platforms lack.
        DrawableCompat.setTintList(this.wrappedDrawable, tint);
    }

    public void setTint(int tint) {
        DrawableCompat.setTint(this.wrappedDrawable, tint);
    }

    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(this.wrappedDrawable, tintMode);
    }

    public boolean isStateful() {
        return this.wrappedDrawable.isStateful();
    }

    /**
     * State lives only in the inner drawable, and getState below reads it back from there. The
     * result tells the caller whether the state change altered the inner drawable's appearance.
     */
    public boolean setState(int[] stateSet) {
        return this.wrappedDrawable.setState(stateSet);
    }

    public int[] getState() {
        return this.wrappedDrawable.getState();
    }

    public Drawable getCurrent() {
        // Returns the inner drawable's current drawable rather than the wrapper, which matters
        // when the inner drawable is a state list.
        return this.wrappedDrawable.getCurrent();
    }

    public void setAutoMirrored(boolean mirrored) {
        DrawableCompat.setAutoMirrored(this.wrappedDrawable, mirrored);
    }

    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(this.wrappedDrawable);
    }

    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(this.wrappedDrawable, x, y);
    }

    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(this.wrappedDrawable, left, top, right, bottom);
    }

    public int getIntrinsicWidth() {
        return this.wrappedDrawable.getIntrinsicWidth();
    }

    public int getIntrinsicHeight() {
        return this.wrappedDrawable.getIntrinsicHeight();
    }

    public int getMinimumWidth() {
        return this.wrappedDrawable.getMinimumWidth();
    }

    public int getMinimumHeight() {
        return this.wrappedDrawable.getMinimumHeight();
    }

    public boolean getPadding(Rect padding) {
        return this.wrappedDrawable.getPadding(padding);
    }

    public int getChangingConfigurations() {
        return this.wrappedDrawable.getChangingConfigurations();
    }

    public int getOpacity() {
        return this.wrappedDrawable.getOpacity();
    }

    public Region getTransparentRegion() {
        return this.wrappedDrawable.getTransparentRegion();
    }

    /**
     * Drawable.setBounds calls this when the wrapper's bounds change, so the inner drawable draws
     * into the same rectangle as the wrapper.
     */
    public void onBoundsChange(Rect bounds) {
        this.wrappedDrawable.setBounds(bounds);
    }

    public boolean onLevelChange(int level) {
        // The inner setLevel result is returned, so the framework redraws only when the inner
        // drawable reports a visible change.
        return this.wrappedDrawable.setLevel(level);
    }

    public void invalidateDrawable(Drawable who) {
        // The who argument is ignored: any invalidation from the inner drawable becomes an
        // invalidation of the wrapper, which is passed on to the wrapper's own callback.
        invalidateSelf();
    }

    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Animation frames scheduled by the inner drawable are re-scheduled through the wrapper's
        // callback, so animated inner drawables keep running while wrapped.
        scheduleSelf(what, when);
    }

    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    public void setDither(boolean dither) {
        this.wrappedDrawable.setDither(dither);
    }

    public void setFilterBitmap(boolean filter) {
        this.wrappedDrawable.setFilterBitmap(filter);
    }

    public void jumpToCurrentState() {
        DrawableCompat.jumpToCurrentState(this.wrappedDrawable);
    }

    public void setChangingConfigurations(int configs) {
        this.wrappedDrawable.setChangingConfigurations(configs);
    }
}
