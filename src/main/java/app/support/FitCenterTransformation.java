/*
 * A Glide bitmap transformation that hands resizing to BitmapUtils.fitCenter and identifies itself
 * by one fixed string, which feeds both the disk cache key and hashCode.
 */
package app.support;

import android.graphics.Bitmap;

import java.security.MessageDigest;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import kotlin.text.Charsets;

public class FitCenterTransformation extends BitmapTransformation {
   public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(Charsets.UTF_8);

   @Override
   public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
      return BitmapUtils.fitCenter(pool, toTransform, outWidth, outHeight);
   }

   @Override
   public void updateDiskCacheKey(MessageDigest messageDigest) {
      messageDigest.update(ID_BYTES);
   }

   @Override
   public boolean equals(Object other) {
      // Every instance equals every other, which matches the constant hashCode, so caches treat
      // all instances as one transformation.
      return other instanceof FitCenterTransformation;
   }

   @Override
   public int hashCode() {
      return "com.bumptech.glide.load.resource.bitmap.FitCenter".hashCode();
   }
}
