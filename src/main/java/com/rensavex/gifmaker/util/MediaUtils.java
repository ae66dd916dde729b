/*
 * Asks the platform media scanner to index one path so the file appears in the gallery, passing no
 * MIME type and no completion callback.
 */
package com.rensavex.gifmaker.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaUtils {

    /**
     * Has the media scanner add the file to the gallery.
     */
    public static void notifyGallery(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
