// Stand-in for the mobile ffmpeg library's listener (the library is not served here): the called members only.
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
