/*
 * Adapts a decoder that yields a Bitmap into one that yields a BitmapDrawable tied to the given
 * Resources. The handles check and the decode step both go to the wrapped decoder. Decode then
 * wraps the bitmap resource it gets in Glide's lazy drawable resource instead of building a
 * drawable at once.
 */
package app.support;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import java.io.IOException;

public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
  public final Resources resources;
  public final ResourceDecoder<DataType, Bitmap> decoder;

  public BitmapDrawableDecoder(
      Resources resources,
      ResourceDecoder<DataType, Bitmap> decoder) {
    Checks.checkNotNull(resources);
    this.resources = resources;
    Checks.checkNotNull(decoder);
    this.decoder = decoder;
  }

  @Override
  public boolean handles(DataType source, Options options) throws IOException {
    return decoder.handles(source, options);
  }

  @Override
  public Resource<BitmapDrawable> decode(DataType source, int width, int height, Options options)
      throws IOException {
    Resource<Bitmap> bitmapResource = decoder.decode(source, width, height, options);
    // The Resources captured at construction are handed over here, so every drawable this decoder
    // produces uses the same Resources.
    return LazyBitmapDrawableResource.obtain(resources, bitmapResource);
  }
}
