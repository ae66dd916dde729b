/*
 * Wraps the path of a saved GIF and builds such entries from the files in the app's save folder.
 */
package com.rensavex.gifmaker.entity;

import com.rensavex.gifmaker.App;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A GIF saved by the app.
 */
public class GifModel {
    private final String path;

    public GifModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * The GIF files in the save folder, newest first.
     */
    public static List<GifModel> loadMyGif() {
        // The extension check ignores case, so .GIF files count too.
        File[] files = new File(App.getContext().getSavePath()).listFiles((dir, name) -> name.toLowerCase().endsWith(".gif"));
        List<GifModel> gifs = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable; that case yields an empty
        // list.
        if (files == null) return gifs;
        // Sorted by modification time in descending order.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            gifs.add(new GifModel(file.getAbsolutePath()));
        }
        return gifs;
    }
}
