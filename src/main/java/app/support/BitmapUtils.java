// Stands in for Glide's TransformationUtils.fitCenter and Util.getBitmapByteSize, through the real ones.
package app.support;

import android.graphics.Bitmap;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public final class BitmapUtils {
    public static Bitmap fitCenter(BitmapPool pool, Bitmap toFit, int width, int height) {
        return TransformationUtils.fitCenter(pool, toFit, width, height);
    }

    public static int getByteSize(Bitmap bitmap) {
        return com.bumptech.glide.util.Util.getBitmapByteSize(bitmap);
    }

    /** Glide's TransformationUtils.rotateImage: the bitmap turned by the given degrees. */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        return TransformationUtils.rotateImage(bitmap, degrees);
    }
}
