/*
 * Serves frames from a bitmap array in index order, scaling each one through FrameProvider when
 * resizing is on.
 */
package android.tools.gifencoder.provider;

import android.graphics.Bitmap;
import android.tools.gifencoder.meta.OutOptions;

public class BitmapProvider extends FrameProvider {
    private Bitmap[] bitmaps;
    private int next = 0;

    public BitmapProvider(OutOptions outOptions, Bitmap[] bitmaps) {
        super(outOptions);
        this.bitmaps = bitmaps;
    }

    @Override
    public int getCount() {
        return bitmaps == null ? 0 : bitmaps.length;
    }

    @Override
    public Bitmap getNext() {
        if (bitmaps == null || next >= bitmaps.length) return null;
        Bitmap bitmap = bitmaps[next++];
        // A recycled bitmap yields null while next still advances, so the encode loop skips it.
        return bitmap.isRecycled() ? null : reSize(bitmap, outOptions.isReSize(), outOptions.getWidth(), outOptions.getHeight());
    }

    @Override
    public void release() {
        // Recycles the caller's bitmaps themselves, so they are unusable after release.
        recycle(bitmaps);
        bitmaps = null;
    }


}
