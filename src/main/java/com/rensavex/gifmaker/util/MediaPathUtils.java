/*
 * Path helpers for picked and saved media: resolve a picker item to a file path, delete a file
 * with its media record, and save a bitmap into the app's save folder.
 */
package com.rensavex.gifmaker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.rensavex.gifmaker.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaPathUtils {

    /**
     * The file path of a picked item: its real path where the picker gives one (from Android Q
     * on, path is a content Uri), else its path.
     */
    public static String getPath(LocalMedia media) {
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        // Second choice is the Android Q path the picker fills in; if that is empty too, it falls
        // through to getPath.
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        return media.getPath();
    }

    /**
     * Deletes the file and its gallery entry.
     */
    public static void delete(String path) {
        new File(path).delete();
        // The record is removed even when the file delete fails, because delete's result isn't
        // checked.
        MediaRecordUtils.removeRecord(App.getContext(), path);
    }

    /**
     * Writes the picture as a PNG into the save folder and makes it known to the gallery;
     * returns its path, or null if it could not be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        // The file name is the current time in milliseconds followed by .png.
        String path = App.getContext().getSavePath() + "/" + System.currentTimeMillis() + ".png";
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Reached only after the stream has closed, so the gallery is told about a finished file.
        MediaUtils.notifyGallery(context, path);
        return path;
    }
}
