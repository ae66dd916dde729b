/*
 * Robolectric tests for making a GIF from pictures and for the ad and login gates around it.
 * Native graphics mode gives bitmaps real pixels. The tests drive screens through the Screens
 * helpers, read the written GIF back with Glide's header parser, and call JavaEncodeTask directly,
 * including a release while a frame is being read. Recorder serves as both the encoding listener
 * and the login-gate callback and keeps only the latest outcome as text.
 */
package com.rensavex.gifmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.tools.gifencoder.callback.EncodingListener;
import android.tools.gifencoder.meta.OutOptions;
import android.tools.gifencoder.provider.FrameProvider;
import android.tools.gifencoder.task.JavaEncodeTask;

import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.rensavex.gifmaker.account.AccountManager;
import com.rensavex.gifmaker.account.User;
import com.rensavex.gifmaker.activty.PreviewActivity;
import com.rensavex.gifmaker.ads.AdConfig;
import com.rensavex.gifmaker.ads.AdDialogCloseEvent;
import com.rensavex.gifmaker.ads.AdManager;
import com.rensavex.gifmaker.loginAndVip.ui.LoginGate;
import com.rensavex.gifmaker.loginAndVip.ui.LoginGateCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import androidx.appcompat.app.AlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesToGifTest {

    /**
     * Reads the whole file but parses only the header and frame blocks, so the frame count and
     * canvas size are checked without decoding pixels.
     */
    static GifHeader gifHeader(String path) throws Exception {
        return new GifHeaderParser().setData(Files.readAllBytes(new File(path).toPath())).parseHeader();
    }

    @Test
    public void twoPickedImagesBecomeAGifThatIsPreviewedAndShared() throws Exception {
        MainActivity main = Screens.main();
        // A tall red and a wide blue picture are returned from the picker that the img2Gif button
        // opens.
        Screens.clickToPicker(main, R.id.img2Gif).onResult(Arrays.asList(
                Screens.picked(Screens.image(Color.RED, 200, 300)), Screens.picked(Screens.image(Color.BLUE, 300, 200))));

        // Waits up to 20 s for the next started activity, which must be the preview screen.
        Intent preview = Screens.nextStarted(main, 20000);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        String path = preview.getStringExtra("path");
        // The GIF must lie under the app's save folder and must have been handed to the media
        // scanner.
        assertTrue(path.startsWith(App.getContext().getSavePath() + "/"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        GifHeader gif = gifHeader(path);
        assertEquals(2, gif.getNumFrames());
        // Both the 200x300 and the 300x200 inputs end up on one 480 by 800 canvas.
        assertEquals(480, gif.getWidth());
        assertEquals(800, gif.getHeight());

        PreviewActivity previewActivity = (PreviewActivity) Screens.open(preview);
        // As on a device, the public Pictures folder lies in external storage (FileProvider's external-path).
        ShadowEnvironment.setExternalStorageDirectory(new File(App.getContext().getSavePath()).getParentFile().getParentFile().toPath());
        // The top bar's right button shares. The chooser carries the send intent in EXTRA_INTENT.
        previewActivity.findViewById(R.id.topbar_right_btn).performClick();
        Intent chooser = shadowOf(previewActivity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Reading through the content Uri yields the file's full length, which shows the provider
        // resolves to the real file.
        assertEquals(new File(path).length(), previewActivity.getContentResolver().openInputStream(stream).available());
    }

    /**
     * Each callback overwrites result, so a test sees only the latest outcome.
     */
    private static class Recorder implements EncodingListener, LoginGateCallback {
        String result;

        public void onProgress(double progress) {
        }

        public void onSuccess(String outPath, long costMillis) {
            // What a listener finds in the file when told that it is ready.
            try {
                result = "success " + outPath + ", " + gifHeader(outPath).getNumFrames() + " frames";
            } catch (Exception e) {
                // If the file can't be read, the exception text becomes the result, so the
                // assertion fails and shows the cause.
                result = e.toString();
            }
        }

        public void onError(String message) {
            result = "error";
        }

        public void onCancel() {
            result = "cancel";
        }

        public void onDismissed() {
            result = "dismissed";
        }

        public void onAccepted() {
            result = "accepted";
        }
    }

    @Test
    public void javaEncodeTaskReportsSuccessOrAnEmptyProvider() throws Exception {
        String out = File.createTempFile("task", ".gif").getAbsolutePath();
        // Three 80x60 frames are encoded at 40x30.
        OutOptions options = new OutOptions.Builder().setOutPath(out).setSize(40, 30).build();
        Bitmap[] frames = new Bitmap[3];
        for (int i = 0; i < 3; i++) {
            frames[i] = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
            // The red channel is 0, 80 and 160 in turn, so no two frames are alike.
            frames[i].eraseColor(Color.rgb(80 * i, 200, 40));
        }
        Recorder recorder = new Recorder();
        new JavaEncodeTask(frames, options, recorder).executeSerial();
        Screens.runUntil(() -> recorder.result != null, 10000);
        assertEquals("success " + out + ", 3 frames", recorder.result);

        Recorder empty = new Recorder();
        // An empty frame array must end in onError, not in success.
        new JavaEncodeTask(new Bitmap[0], options, empty).executeSerial();
        Screens.runUntil(() -> empty.result != null, 10000);
        assertEquals("error", empty.result);

        // An empty output path is refused when the options are built.
        assertThrows(IllegalArgumentException.class, () -> new OutOptions.Builder().setOutPath("").build());
    }

    @Test
    public void releaseDuringTheEncodeCancelsItAndFreesTheFramesAfterTheWorker() throws Exception {
        String out = File.createTempFile("task", ".gif").getAbsolutePath();
        // reading tells the test that the worker is inside getNext, and resume keeps it there
        // until release has been called.
        CountDownLatch reading = new CountDownLatch(1), resume = new CountDownLatch(1);
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        FrameProvider slow = new FrameProvider(new OutOptions.Builder().setOutPath(out).setSize(8, 8).build()) {
            public int getCount() {
                return 2;
            }

            public Bitmap getNext() {
                reading.countDown();
                // The loop keeps an interrupt from letting the frame return early.
                while (resume.getCount() > 0) {
                    try {
                        resume.await();
                    } catch (InterruptedException ignored) {
                    }
                }
                // Recorded only after resume, so the order of events shows whether release waited
                // for the worker.
                events.add("frame");
                return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            }

            public void release() {
                events.add("release");
            }
        };
        Recorder recorder = new Recorder();
        JavaEncodeTask task = new JavaEncodeTask(slow, recorder);
        task.executeSerial();
        assertTrue(reading.await(10, TimeUnit.SECONDS));
        // release comes while the worker is held, and only then is the worker let go.
        task.release();
        resume.countDown();
        Screens.runUntil(() -> recorder.result != null, 10000);
        assertEquals("cancel", recorder.result);
        // Exactly one frame is read, and the provider is released after it rather than during it.
        assertEquals(Arrays.asList("frame", "release"), events);
    }

    /**
     * Counts AdDialogCloseEvent posts on the default EventBus.
     */
    public static class DialogCloses {
        int count;

        @Subscribe
        public void onClosed(AdDialogCloseEvent event) {
            count++;
        }
    }

    @Test
    public void anInterstitialWithNoFillStillEndsTheAdFlow() throws Exception {
        MainActivity main = Screens.main();
        DialogCloses closes = new DialogCloses();
        EventBus.getDefault().register(closes);
        AdConfig.adCycleCount = 0;
        AdManager.getInstance().setActivity(main).showInterstitialAd();
        // Even with no ad to show, the interstitial flow must post exactly one close event within
        // 2 s.
        Screens.runUntil(() -> closes.count > 0, 2000);
        assertEquals(1, closes.count);
    }

    @Test
    public void loginGateLetsAVipPassAndOffersTheAdToOthers() throws Exception {
        MainActivity main = Screens.main();
        Recorder gate = new Recorder();
        // With false, the gate accepts straight away.
        LoginGate.check(main, gate, false);
        assertEquals("accepted", gate.result);

        LoginGate.check(main, gate, true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With true, a dialog appears. Its negative button ends in onDismissed and its positive
        // button in onAccepted.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.runUntil(() -> false, 0);
        assertEquals("dismissed", gate.result);
        LoginGate.check(main, gate, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.runUntil(() -> false, 0);
        assertEquals("accepted", gate.result);

        // For a VIP user, the same call ends in onDismissed with no button pressed.
        AccountManager.getInstance().login(new User("vip", null, "1", true));
        // Cleared so the assertion sees only the next call's outcome.
        gate.result = null;
        LoginGate.check(main, gate, true);
        assertEquals("dismissed", gate.result);
        // Logs out so that later tests start with no user.
        AccountManager.getInstance().logout();
    }
}
