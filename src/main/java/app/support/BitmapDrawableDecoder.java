package app.support;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

/**
 * Adapts a Bitmap decoder into a BitmapDrawable decoder. Decoding is delegated, and only the
 * result is wrapped.
 */
public class BitmapDrawableDecoder<DataType> implements Decoder<DataType, BitmapDrawable> {
  public final Resources resources;
  public final Decoder<DataType, Bitmap> decoder;

  public BitmapDrawableDecoder(
      Resources resources,
      Decoder<DataType, Bitmap> decoder) {
    Checks.checkNotNull(resources);
    this.resources = resources;
    Checks.checkNotNull(decoder);
    this.decoder = decoder;
  }

  @Override
  public boolean canDecode(DataType source, DecodeOptions options) throws IOException {
    return decoder.canDecode(source, options);
  }

  /**
   * Whatever the inner decoder returns for these dimensions is wrapped as a drawable built with
   * resources.
   */
  @Override
  public DecodedResource<BitmapDrawable> decode(DataType source, int width, int height, DecodeOptions options)
      throws IOException {
    DecodedResource<Bitmap> bitmapResource = decoder.decode(source, width, height, options);
    return LazyBitmapDrawables.obtain(resources, bitmapResource);
  }
}
