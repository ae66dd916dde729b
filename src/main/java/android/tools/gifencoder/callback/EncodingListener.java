/*
 * Callbacks an encode task uses to report progress, then success with the output path and elapsed
 * milliseconds, an error, or a cancellation.
 */
package android.tools.gifencoder.callback;

/**
 * Progress and result of an encode task, on the main thread.
 */
public interface EncodingListener {
    /** 0 to 1, rounded to two decimals. */
    void onProgress(double progress);

    void onSuccess(String outPath, long costMillis);

    void onError(String message);

    void onCancel();
}
