/*
 * Image helpers reached through the INSTANCE singleton. saveBitmap writes a Bitmap as JPEG to a
 * new millisecond-named file in a hidden folder under external storage and returns its path.
 * getPathFromUri looks up a content URI's file path. decodeSampled loads a file downscaled by
 * calculateSampleSize and rotated upright from its EXIF orientation. Failures these methods catch
 * are reported as "" from save and URI lookup, or null from decode. The size limits are mutable
 * static fields shared by every caller; highResolution selects the 5312x2988 limits and JPEG
 * quality 100 instead of 500x500 and quality 50.
 */
package app.support;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoUtils {

    public static final PhotoUtils INSTANCE;
    public static int thumbWidth =500;
    public static int thumbHeight =500;
    public static int maxWidth = 5312;
    public static int maxHeight = 2988;

    public final File newPhotoFile() {
        File root = Environment.getExternalStorageDirectory();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        // The folder is created on first use. Its name starts with a dot, which marks it hidden by
        // Unix naming.
        String dirPath = root.getAbsolutePath()+"/sampleapp/.photo";
        File dir = new File(dirPath);
        if(!dir.exists())dir.mkdirs();
        String photoFileName = String.valueOf(System.currentTimeMillis());
        return new File(dir.getAbsolutePath()+"/"+photoFileName+".jpg");
    }

    public final File tutorialDir(){
        File root = Environment.getExternalStorageDirectory();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        String dirPath = root.getAbsolutePath()+"/sampleapp/.tutorial";
        File dir = new File(dirPath);
        if(!dir.exists())dir.mkdirs();
        return dir;
    }

    public final String saveBitmap(Bitmap bitmap) {
        return saveBitmap(bitmap, false);
    }

    /**
     * Kotlin default-argument bridge. Bit value 2 in the mask marks highResolution as omitted, so
     * mask 2 forces false and mask 0 keeps the passed value.
     */
    public static String saveBitmap$default(PhotoUtils photoUtils,
                                            Bitmap bitmap,
                                            boolean highResolution,
                                            int i,
                                            Object o) {
        if((i & 2) != 0) {
            highResolution = false;
        }

        return photoUtils.saveBitmap(bitmap, highResolution);
    }

    public final String saveBitmap(Bitmap bitmap, boolean highResolution) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        File outputFile = this.newPhotoFile();
        FileOutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(outputFile);
            if(highResolution) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
            }

            outputStream.close();
        } catch (IOException e) {
            Logger logger = Logger.Companion.getInstance();
            String localizedMessage = e.getLocalizedMessage();
            Intrinsics.checkNotNullExpressionValue(localizedMessage, "ioexception.localizedMessage");
            logger.log("#####", localizedMessage);
            // An IOException from opening or closing the stream is logged and becomes an empty
            // path, so callers must check for "" rather than catch.
            return "";
        }

        String filePath = outputFile.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(filePath, "outputFile.absolutePath");
        return filePath;
    }

    public final String getPathFromUri(Uri uri, Context context) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(context, "activity");
        String[] projection = new String[]{"_data"};
        // Queries only the _data column. A null cursor or an empty result yields "", and the
        // finally block closes the cursor even when getColumnIndexOrThrow throws for a missing
        // column.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        String path;
        if(cursor != null) {
            try {
                if(cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow("_data");
                    path = cursor.getString(columnIndex);
                    // A null _data value throws NullPointerException here instead of returning "".
                    Intrinsics.checkNotNullExpressionValue(path, "cursor.getString(columnIndex)");
                } else {
                    path = "";
                }
            } finally {
                cursor.close();
            }
        } else {
            path = "";
        }

        return path;
    }

    public final Bitmap decodeSampled(File imageFilePath) {
        return decodeSampled(imageFilePath, false);
    }

    public static Bitmap decodeSampled$default(PhotoUtils photoUtils, File imageFilePath, boolean highResolution, int i, Object o) {
        // Same bridge pattern: mask bit value 2 selects highResolution false.
        if((i & 2) != 0) {
            highResolution = false;
        }

        return photoUtils.decodeSampled(imageFilePath, highResolution);
    }

    public final Bitmap decodeSampled(File imageFilePath, boolean highResolution) {
        Intrinsics.checkNotNullParameter(imageFilePath, "imageFilePath");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // First pass with inJustDecodeBounds only fills options.outWidth and outHeight; no pixels
        // are decoded.
        BitmapFactory.decodeFile(imageFilePath.getAbsolutePath(), options);
        // The sample size computed from those bounds applies to the second, real decode.
        options.inSampleSize = this.calculateSampleSize(options, highResolution);
        options.inJustDecodeBounds = false;
        Bitmap scaledBitmap = BitmapFactory.decodeFile(imageFilePath.getAbsolutePath(), options);

        try {
            ExifInterface e = new ExifInterface(imageFilePath.getPath());
            // EXIF orientations 3, 6 and 8 are rotated by 180, 90 and 270 degrees. Orientation 1,
            // which is also the default when the tag is missing, and any other value leave the
            // bitmap as decoded.
            int orientation = e.getAttributeInt("Orientation", 1);
            switch(orientation) {
                case 3:
                    scaledBitmap = BitmapUtils.rotate(scaledBitmap, 180);
                    break;
                case 6:
                    scaledBitmap = BitmapUtils.rotate(scaledBitmap, 90);
                    break;
                case 8:
                    scaledBitmap = BitmapUtils.rotate(scaledBitmap, 270);
                    break;
            }
        } catch (Exception ex) {
            // Any exception, for example from reading EXIF, discards the decoded bitmap and
            // returns null.
            Logger.Companion.getInstance().log("####", ""+ex.getMessage());
            return null;
        }

        return scaledBitmap;
    }

    /**
     * Doubles inSampleSize while half the width and half the height, each divided by it, still
     * reach the limits. Example with thumbnail limits: 4000x3000 halves to 2000x1500. Sizes 1 and
     * 2 pass, but at 4 the height gives 375, below 500, so 4 is returned and the decode is
     * 1000x750. An image within the limits, or bounds of -1 from a failed read, gives 1.
     */
    public final int calculateSampleSize(BitmapFactory.Options options, boolean highResolution) {
        int inSampleSize = 1;
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        int halfHeight;
        int halfWidth;

        if(highResolution){

            // High-resolution example: 10624x5976 halves to 5312x2988, which passes at 1 but not
            // at 2, so 2 is returned.
            if(imageWidth > maxWidth || imageHeight > maxHeight) {
                halfWidth = imageWidth / 2;

                for(halfHeight = imageHeight / 2; halfWidth / inSampleSize >= maxWidth && halfHeight / inSampleSize >= maxHeight; inSampleSize *= 2) {
                    ;
                }
            }

            return inSampleSize;

        }else{

            if(imageWidth > thumbWidth || imageHeight > thumbHeight) {
                halfWidth = imageWidth / 2;

                for(halfHeight = imageHeight / 2; halfWidth / inSampleSize >= thumbWidth && halfHeight / inSampleSize >= thumbHeight; inSampleSize *= 2) {
                    ;
                }
            }

            return inSampleSize;
        }
    }

    public PhotoUtils() {
    }

    static {
        // Creates INSTANCE and sets the limit fields again to their declared values.
        PhotoUtils instance = new PhotoUtils();
        INSTANCE = instance;
        thumbWidth = 500;
        thumbHeight = 500;
        maxWidth = 5312;
        maxHeight = 2988;
    }
}
