/*
 * Wraps EpEditor so callers depend only on ProcessListener. execCmd forwards EpEditor's success,
 * failure and progress reports one to one, and deleteOutput removes a file by path.
 */
package com.rensavex.gifmaker.util;

import java.io.File;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

/**
 * Runs ffmpeg commands for the video screens.
 */
public class VideoProcessUtils {

    public interface ProcessListener {
        /** 0 to 1. */
        void onProgress(float progress);

        void onFailure();

        void onSuccess();
    }

    /**
     * Runs the ffmpeg arguments in cmd off the calling thread; duration (microseconds, 0 if
     * unknown) scales the progress.
     */
    public static void execCmd(String cmd, long duration, ProcessListener listener) {
        // The listener is only dereferenced when EpEditor reports, so a null listener fails at
        // that point, not here.
        EpEditor.execCmd(cmd, duration, new OnEditorListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }

            @Override
            public void onProgress(float progress) {
                listener.onProgress(progress);
            }
        });
    }

    public static void deleteOutput(String path) {
        // The boolean from delete is ignored, so a missing file and a failed delete both pass
        // silently.
        new File(path).delete();
    }
}
