/*
 * Encodes a GIF on an AsyncTask with Glide's AnimatedGifEncoder, reading frames from a
 * FrameProvider. onPreExecute checks the provider and its OutOptions, configures the encoder and
 * opens the output file. doInBackground adds the frames and publishes progress. onPostExecute or
 * onCancelled then finishes the encoder, frees the provider through stop and tells the
 * EncodingListener. The encoder and provider fields are shared by these callbacks and nulled once
 * freed, so stop may run more than once.
 */
package android.tools.gifencoder.task;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.tools.gifencoder.callback.EncodingListener;
import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import android.tools.gifencoder.meta.OutOptions;
import android.tools.gifencoder.provider.BitmapProvider;
import android.tools.gifencoder.provider.FrameProvider;
import android.tools.gifencoder.provider.ImagePathProvider;
import android.util.Log;

import java.math.BigDecimal;
import java.util.List;

/**
 * Progress is published as a Double fraction, and the Boolean result says whether encoding
 * completed.
 */
public class JavaEncodeTask extends AsyncTask<Void, Double, Boolean> {
    private FrameProvider frameProvider;
    private EncodingListener encodingListener;
    private long startMillis;
    private AnimatedGifEncoder javaEncoder;
    /**
     * Stays the generic message unless an encoding exception replaces it; a failed start leaves it
     * generic too.
     */
    private String errorMsg;
    private String outPath;

    public JavaEncodeTask(List<String> imageFileList, OutOptions outOptions, EncodingListener encodingListener) {
        this(new ImagePathProvider(outOptions, imageFileList), encodingListener);
    }

    public JavaEncodeTask(Bitmap[] bitmaps, OutOptions outOptions, EncodingListener encodingListener) {
        this(new BitmapProvider(outOptions, bitmaps), encodingListener);
    }

    public JavaEncodeTask(FrameProvider frameProvider, EncodingListener encodingListener) {
        this.frameProvider = frameProvider;
        this.encodingListener = encodingListener;
    }

    /**
     * 取消并释放相关资源
     * cancelTask true-同时取消任务
     */
    private void stop(boolean cancelTask) {
        if (cancelTask && !isCancelled())
            cancel(true);
        if (javaEncoder != null) {
            // Runs on every ending path, cancel included, so a cancelled run still closes its
            // output.
            javaEncoder.finish();
            javaEncoder = null;
        }
        if (frameProvider != null) {
            frameProvider.release();
            frameProvider = null;
        }
    }


    public void executeSerial() {
        executeOnExecutor(SERIAL_EXECUTOR);
    }

    public void executeThreadPool() {
        // Runs in the shared pool, so it may overlap other AsyncTasks instead of waiting behind
        // them.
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
        //init java encoder
        javaEncoder = new AnimatedGifEncoder();
        javaEncoder.setDelay(outOptions.getDelayMs());  // 帧之间的时间间隔（用于控制播放速度）
        // A repeat count of 0 makes the GIF loop forever.
        javaEncoder.setRepeat(0);
        javaEncoder.setTransparent(Color.BLACK); // 将所有黑点(0,0,0)视为透明颜色
        //设置图像质量
        javaEncoder.setQuality(10);
        // Fixes the GIF size from OutOptions whether or not frames are scaled to it.
        javaEncoder.setSize(outOptions.getWidth(), outOptions.getHeight());
        // A file that can't be opened leaves no encoder, so doInBackground fails at once.
        if (!javaEncoder.start(outPath)) javaEncoder = null;
    }

    /**
     * 需要主动调用释放资源
     */
    public void release() {
        // A running task is only cancelled: onCancelled finishes the encoder and frees the frames
        // once the worker has stopped.
        if (getStatus() == Status.RUNNING) cancel(true);
        else stop(!isCancelled());
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        if (javaEncoder == null || frameProvider == null) {
            Log.w("logger", errorMsg);
            return false;
        }
        try {
            int count = frameProvider.getCount();
            publishProgress((double) 0);
            // Checking isCancelled per frame lets release stop the loop between frames.
            for (int i = 0; ((i < count) && !isCancelled()); i++) {
                // Not null while the task runs: release() then only cancels it.
                if (frameProvider == null) break;
                Bitmap frame = frameProvider.getNext();
                // Only used for the log line; a null frame counts as 0 KB.
                int sizeKb = frame == null ? 0 : frame.getByteCount() / 1024;
                Log.i("logger", i + " bitmap size=" + sizeKb + "k");
                // Null frames are skipped, yet the loop and progress still move on.
                if (frame != null)
                    javaEncoder.addFrame(frame);
                // Five frames publish 0.2, 0.4, 0.6, 0.8 and 1.0 after the initial 0.
                publishProgress((double) (i + 1) / count);
            }
            // True whenever count is above 0, however many frames were null.
            return count > 0;
        } catch (Exception e) {
            e.printStackTrace();
            // The failure message reaches onError through onPostExecute; getMessage may be null.
            errorMsg = e.getMessage();
            return false;
        }
    }

    @Override
    protected void onCancelled(Boolean aBoolean) {
        super.onCancelled(aBoolean);
        // The listener is told before stop finishes the encoder and frees the frames.
        if (encodingListener != null) encodingListener.onCancel();
        stop(false);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // The file is complete only once stop() has finished the encoder.
        stop(false);
        // Without a listener the result is dropped; the else pairs with the inner if.
        if (encodingListener != null)
            if (aBoolean) {
                long cost = SystemClock.elapsedRealtime() - startMillis;
                Log.i("logger", "java encode finish cost:" + cost + "ms");
                encodingListener.onSuccess(outPath, cost);
            } else encodingListener.onError(errorMsg);
    }

    @Override
    protected void onProgressUpdate(Double... values) {
        super.onProgressUpdate(values);
        // Half-up rounding to two places turns 0.125, the first step of eight frames, into 0.13.
        double percent = new BigDecimal(values[0]).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (encodingListener != null) encodingListener.onProgress(percent);
    }

}
