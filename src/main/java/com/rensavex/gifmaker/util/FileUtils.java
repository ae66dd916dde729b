/*
 * A file-system helper that makes sure a directory path exists.
 */
package com.rensavex.gifmaker.util;

import java.io.File;

public class FileUtils {

    /**
     * Creates the directory, and its parents, when it is absent.
     */
    public static void ensureDir(String path) {
        File dir = new File(path);
        // An existing path, even one that is a plain file, is left untouched.
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
