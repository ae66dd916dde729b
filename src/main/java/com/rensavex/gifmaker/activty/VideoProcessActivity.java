/*
 * Gives video-processing screens a shared base. It reads the source path from the launching
 * intent, shows a progress dialog the user cannot cancel, and builds the listener that reports how
 * a save turned out. Subclasses implement startConversion(), which runs through onProceed once the
 * ad step inherited from BaseAdActivity lets the action continue. The listener's results are moved
 * onto the main thread, where a failure removes every trace of the output and a success records
 * it. progressDialog is the shared state that showProgress creates and dismissProgress clears.
 */
package com.rensavex.gifmaker.activty;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.rensavex.gifmaker.ads.BaseAdActivity;
import com.rensavex.gifmaker.util.MediaRecordUtils;
import com.rensavex.gifmaker.util.VideoProcessUtils;

/**
 * Base for screens that work on the video in the "videoPath" extra; startConversion() starts only when the
 * ad gate calls onProceed.
 */
public abstract class VideoProcessActivity extends BaseAdActivity {

    protected String videoPath;
    protected ProgressDialog progressDialog;

    public interface ProcessCallback {
        void onFailure();
        void success();
    }

    @Override
    protected void onProceed() {
        startConversion();
    }

    protected abstract void startConversion();

    /**
     * Only callbacks[0] is ever notified, so extra callbacks are ignored and passing none just
     * skips the notification. Failure and success are posted with runOnUiThread, so the dialog,
     * toast and finish() run on the main thread whichever thread the processor reports from.
     */
    protected VideoProcessUtils.ProcessListener createSaveCallback(String savePath, boolean finishOnSuccess, ProcessCallback... callbacks) {
        return new VideoProcessUtils.ProcessListener() {
            @Override
            public void onProgress(float progress) {
                System.out.println("progress: " + progress);
            }

            @Override
            public void onFailure() {
                System.out.println("onFailure: ");
                runOnUiThread(() -> handleFailure(savePath, callbacks));
            }

            @Override
            public void onSuccess() {
                System.out.println("onSuccess: ");
                runOnUiThread(() -> handleSuccess(savePath, callbacks, finishOnSuccess));
            }
        };
    }

    /**
     * The dialog closes first. Then the media record, the cached entry and the output file for
     * savePath are removed before the user and the callback are told.
     */
    private void handleFailure(String savePath, ProcessCallback[] callbacks) {
        dismissProgress();
        MediaRecordUtils.removeRecord(getApplicationContext(), savePath);
        MediaRecordUtils.removeCache(getApplicationContext(), savePath);
        VideoProcessUtils.deleteOutput(savePath);
        Toast.makeText(getApplicationContext(), "保存失败！", Toast.LENGTH_SHORT).show();
        if (callbacks != null && callbacks.length > 0) {
            callbacks[0].onFailure();
        }
    }

    /**
     * The record is added before the callback runs, and the toast and finish() happen only when
     * the caller asked for them.
     */
    private void handleSuccess(String savePath, ProcessCallback[] callbacks, boolean finishOnSuccess) {
        dismissProgress();
        MediaRecordUtils.addRecord(getApplicationContext(), savePath);
        if (callbacks != null && callbacks.length > 0) {
            callbacks[0].success();
        }
        if (finishOnSuccess) {
            Toast.makeText(getApplicationContext(), "保存成功~", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    protected boolean loadVideoPath() {
        String path = getIntent().getStringExtra("videoPath");
        // Returns false for a null or empty extra and leaves videoPath as it was.
        if (TextUtils.isEmpty(path)) return false;
        videoPath = path;
        return true;
    }

    protected void dismissProgress() {
        // Only a dialog that is showing is dismissed and dropped; one that was created but never
        // shown is kept for reuse.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void showProcessing() {
        showProgress("处理中...");
    }

    protected void showProgress(String message) {
        // The message is set only when the dialog is created, so calling this again with different
        // text while the dialog exists keeps the old text.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(message);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
