/*
 * Base for the frame sources that the encode tasks read: a subclass reports its count, hands out
 * one bitmap per getNext call and frees its source in release. The shared reSize helpers either
 * scale a bitmap or decode a file, compressing it to the target size when resizing is on. The
 * recycle helpers skip null and already-recycled bitmaps.
 */
package android.tools.gifencoder.provider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.tools.gifencoder.meta.OutOptions;
import android.tools.gifencoder.utils.BitmapUtils;

public  abstract class FrameProvider {
    protected OutOptions outOptions;

    public FrameProvider(OutOptions outOptions) {
        this.outOptions = outOptions;
    }

    public OutOptions getOutOptions() {
        return outOptions;
    }

    /**
     * 对bitmap进行缩放
     *
     * @param src       source
     * @param reSize    is need re size
     * @param reWidth   re width size
     * @param reHeight  re height size
     * @return un-recycled Bitmap
     */
    Bitmap reSize(Bitmap src, boolean reSize, int reWidth, int reHeight) {
        // With resizing off, the source bitmap itself is returned, not a copy.
        return reSize ? BitmapUtils.scaleBitmap(src, reWidth, reHeight) : src;
    }

    /**
     * 对图片进行缩放
     */
    Bitmap reSize(String path, boolean reSize, int reWidth, int reHeight) {
        return reSize ? BitmapUtils.compressBitmap(path, reWidth, reHeight) :
                BitmapUtils.decodeFile(path, new BitmapFactory.Options());
    }

    /**
     * 回收bitmap
     */
    public void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
    }


    /**
     * 回收bitmap
     */
    public void recycle(Bitmap[] bitmaps) {
        if (bitmaps == null) return;
        // Null entries are passed on and ignored by recycle(Bitmap).
        for (Bitmap bit : bitmaps) recycle(bit);
    }

    /**
     * 获取图片总数
     */
    public abstract int getCount();

    /**
     * 获取单个图片
     */
    public abstract Bitmap getNext();

    /**
     * 释放资源
     */
    public abstract void release();
}
