/*
 * Encodes a GIF on an AsyncTask with the BurstLinker encoder, reading frames from a FrameProvider.
 * onPreExecute checks the provider and its OutOptions, records the start time and sets up the
 * encoder. doInBackground adds the frames and publishes progress. onPostExecute or onCancelled
 * then frees the encoder and provider through stop and tells the EncodingListener. The encoder and
 * provider fields are shared by these callbacks and nulled once freed, so stop may run more than
 * once.
 */
package android.tools.gifencoder.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.tools.gifencoder.callback.EncodingListener;
import android.tools.gifencoder.meta.OutOptions;
import android.tools.gifencoder.provider.BitmapProvider;
import android.tools.gifencoder.provider.FrameProvider;
import android.tools.gifencoder.provider.ImagePathProvider;
import android.util.Log;

import com.bilibili.burstlinker.BurstLinker;
import com.bilibili.burstlinker.a;

import java.math.BigDecimal;
import java.util.List;

/**
 * Takes no input, publishes progress as a fraction from 0 to 1 and yields whether encoding
 * completed.
 */
public class BurstLinkerEncodeTask extends AsyncTask<Void, Double, Boolean> {
    private BurstLinker burstLinker;
    private FrameProvider frameProvider;
    private EncodingListener encodingListener;
    private long startMillis;
    /**
     * Starts as a generic message and is replaced by any set-up or encoding exception message,
     * which onError receives.
     */
    private String errorMsg;
    private String outPath;

    public BurstLinkerEncodeTask(List<String> imageFileList, OutOptions outOptions, EncodingListener encodingListener) {
        this(new ImagePathProvider(outOptions, imageFileList), encodingListener);
    }

    public BurstLinkerEncodeTask(Bitmap[] bitmaps, OutOptions outOptions, EncodingListener encodingListener) {
        this(new BitmapProvider(outOptions, bitmaps), encodingListener);
    }

    public BurstLinkerEncodeTask(FrameProvider frameProvider, EncodingListener encodingListener) {
        this.frameProvider = frameProvider;
        this.encodingListener = encodingListener;
    }

    /**
     * 取消并释放相关资源
     * cancelTask true-同时取消任务
     */
    private void stop(boolean cancelTask) {
        // Cancels only when asked and not already cancelled; the null checks below make repeat
        // calls do nothing.
        if (cancelTask && !isCancelled())
            cancel(true);
        if (burstLinker != null) {
            burstLinker.e();
            burstLinker = null;
        }
        if (frameProvider != null) {
            frameProvider.release();
            frameProvider = null;
        }
    }


    public void executeSerial() {
        // SERIAL_EXECUTOR queues this behind other serially run AsyncTasks in the process;
        // THREAD_POOL_EXECUTOR lets it run alongside them.
        executeOnExecutor(SERIAL_EXECUTOR);
    }

    public void executeThreadPool() {
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        startMillis = SystemClock.elapsedRealtime();
        errorMsg = "unKnown error";
        if (frameProvider == null) throw new RuntimeException("frame provider is null");
        OutOptions outOptions = frameProvider.getOutOptions();
        if (outOptions == null) throw new RuntimeException("outOptions is null");
        outPath = outOptions.getOutPath();
        //init burstLinker encoder
        try {
            burstLinker = new BurstLinker();
            burstLinker.c(outOptions.getWidth(), outOptions.getHeight(), outOptions.getOutPath());
            burstLinker.b(true);
        } catch (a e) {
            e.printStackTrace();
            errorMsg = e.getMessage();
            // A failed set-up leaves no encoder, so doInBackground fails at once.
            burstLinker = null;
        }

    }

    /**
     * 需要主动调用释放资源
     */
    public void release() {
        // A running task is only cancelled: onCancelled frees the encoder and frames once the
        // worker has stopped.
        if (getStatus() == Status.RUNNING) cancel(true);
        else stop(!isCancelled());
    }


    @Override
    protected Boolean doInBackground(Void... voids) {
        if (burstLinker == null || frameProvider == null) {
            Log.w("logger", errorMsg);
            return false;
        }
        try {
            int count = frameProvider.getCount();
            OutOptions outOptions = frameProvider.getOutOptions();
            publishProgress((double) 0);
            // isCancelled is checked before each frame, so a cancel takes effect once the current
            // frame is added.
            for (int i = 0; ((i < count) && !isCancelled()); i++) {
                // Not null while the task runs: release() then only cancels it.
                if (frameProvider == null) break;
                Bitmap frame = frameProvider.getNext();
                int sizeKb = frame == null ? 0 : frame.getByteCount() / 1024;
                Log.i("logger", i + " bitmap size=" + sizeKb + "k");
                // A null frame, such as a recycled bitmap, is skipped but still advances progress.
                if (frame != null)
                    burstLinker.a(frame, 4, 0, 0, 0, outOptions.getDelayMs());
                // With count 4 the published values are 0.25, 0.5, 0.75 and 1.0.
                publishProgress((double) (i + 1) / count);
            }
            // An empty or missing frame list yields false, so onError gets the default message.
            return count > 0;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from a frame ends the run as a failure; getMessage may be null.
            errorMsg = e.getMessage();
            return false;
        }
    }

    @Override
    protected void onCancelled(Boolean aBoolean) {
        super.onCancelled(aBoolean);
        // onPostExecute does not run after a cancel, so the listener hears of it and the resources
        // are freed here.
        if (encodingListener != null) encodingListener.onCancel();
        stop(false);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // The encoder and frames are released before the listener hears the result.
        stop(false);
        if (encodingListener != null)
            if (aBoolean) {
                // Measured from onPreExecute, so encoder set-up counts toward the cost.
                long cost = SystemClock.elapsedRealtime() - startMillis;
                Log.i("logger", "burstLinker encode finish cost:" + cost + "ms");
                encodingListener.onSuccess(outPath, cost);
            } else encodingListener.onError(errorMsg);
    }

    @Override
    protected void onProgressUpdate(Double... values) {
        super.onProgressUpdate(values);
        // Rounds half-up to two places: 1/3 is reported as 0.33 and 2/3 as 0.67.
        double percent = new BigDecimal(values[0]).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (encodingListener != null) encodingListener.onProgress(percent);
    }

}
