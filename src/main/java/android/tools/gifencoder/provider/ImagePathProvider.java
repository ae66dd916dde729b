/*
 * Serves frames by decoding image files from a path list in order, decoding each file only when
 * getNext asks for it.
 */
package android.tools.gifencoder.provider;

import android.graphics.Bitmap;
import android.tools.gifencoder.meta.OutOptions;

import java.util.List;

public class ImagePathProvider extends FrameProvider {
    private List<String> imagePaths;
    private int next = 0;

    public ImagePathProvider(OutOptions outOptions, List<String> imagePaths) {
        super(outOptions);
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public Bitmap getNext() {
        // Past the end it returns null instead of throwing.
        if (imagePaths == null || next >= getCount()) return null;
        String path = imagePaths.get(next++);
        return reSize(path, outOptions.isReSize(), outOptions.getWidth(), outOptions.getHeight());
    }

    @Override
    public void release() {
        if (imagePaths != null) {
            // The list is the caller's own reference, so release empties it for the caller too.
            imagePaths.clear();
            imagePaths = null;
        }
    }
}
