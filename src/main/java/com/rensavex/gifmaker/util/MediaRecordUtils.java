/*
 * Keeps the gallery's record of an output file in step with the file: addRecord hands the path to
 * the media scanner, removeRecord deletes media store rows whose data column equals the path, and
 * removeCache deletes a cached file of the same name.
 */
package com.rensavex.gifmaker.util;

import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

/**
 * The gallery's record of a file that a video task writes.
 */
public class MediaRecordUtils {

    public static void addRecord(Context context, String path) {
        MediaUtils.notifyGallery(context, path);
    }

    public static void removeRecord(Context context, String path) {
        // The path is bound as a selection argument, so it is matched exactly, with no quoting.
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.DATA + "=?", new String[]{path});
    }

    /**
     * Deletes the working copy of that output in the app's cache, if one is there.
     */
    public static void removeCache(Context context, String path) {
        // Only the file name of path is kept, so the folder of path plays no part in which cached
        // file is deleted.
        new File(context.getCacheDir(), new File(path).getName()).delete();
    }
}
