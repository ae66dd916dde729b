/*
 * Bitmap helpers that load an image file at reduced memory cost and resize a bitmap to exact
 * dimensions for use as frames.
 */
package android.tools.gifencoder.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * A new bitmap of exactly width x height; the source is left as it is.
     */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * Decodes the file sampled down by a power of two while it stays at least width x height,
     * then scales it to width x height. Null if the file can't be decoded.
     */
    public static Bitmap compressBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions into outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving once more still covers the target. Example: a 4000x3000
        // file for 1000x750 reaches sample 4, because 4000/8 = 500 < 1000 stops the loop, so the
        // decode is about 1000x750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        // Fresh options leave inJustDecodeBounds off, so this decode returns real pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded = decodeFile(path, options);
        if (decoded == null) return null;
        Bitmap scaled = scaleBitmap(decoded, width, height);
        // createScaledBitmap can hand back the source itself when the size already matches, so the
        // source is recycled only when it differs from the returned bitmap.
        if (scaled != decoded) decoded.recycle();
        return scaled;
    }

    public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(path, options);
    }
}
