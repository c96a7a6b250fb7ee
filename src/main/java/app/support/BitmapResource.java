/*
 * Wraps a decoded Bitmap as a Glide Resource, so the engine can measure it, prepare it for drawing
 * and return it to a BitmapPool when it is released. obtain accepts a null bitmap, while the
 * constructor rejects a null bitmap or pool.
 */
package app.support;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import android.graphics.Bitmap;

public class BitmapResource implements Resource<Bitmap>, Initializable {
    public final Bitmap bitmap;
    public final BitmapPool bitmapPool;

    /**
     * Returns null instead of throwing when there is no bitmap, so a decode result can be passed
     * straight through.
     */
    public static BitmapResource obtain(Bitmap bitmap, BitmapPool bitmapPool) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapResource(bitmap, bitmapPool);
    }

    public BitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
        Checks.checkNotNull(bitmap, "Bitmap must not be null");
        this.bitmap = bitmap;
        Checks.checkNotNull(bitmapPool, "BitmapPool must not be null");
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

    @Override
    public Bitmap get() {
        return this.bitmap;
    }

    @Override
    public int getSize() {
        return BitmapUtils.getByteSize(this.bitmap);
    }

    @Override
    public void initialize() {
        // prepareToDraw lets the platform get the pixels ready ahead of the first draw.
        this.bitmap.prepareToDraw();
    }

    @Override
    public void recycle() {
        // Hands the bitmap to the pool for reuse instead of freeing it.
        this.bitmapPool.put(this.bitmap);
    }
}
