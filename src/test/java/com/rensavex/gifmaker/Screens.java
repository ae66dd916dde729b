/*
 * Gathers the helpers the UI tests share. ready() resets static state (picker listener, click
 * guards, the default EventBus, ad flags, the Gallery provider) that outlives a single test, and
 * main() adds the main screen on top. start and open build activities through Robolectric's full
 * lifecycle. runUntil advances the main looper and its clock while sleeping real time, so work on
 * other threads can finish. nextStarted, clickInDialog, findText and answerPermissions read back
 * or answer what a screen did through Robolectric shadows, and every test is expected to call
 * ready() or main() before starting a screen.
 */
package com.rensavex.gifmaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.DoubleUtils;
import com.rensavex.gifmaker.ads.AdConfig;
import com.rensavex.gifmaker.ads.AdSdkHelper;
import com.rensavex.gifmaker.ads.BaseAdActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

/** Drives the app's screens under Robolectric as a user would. */
public final class Screens {

    /**
     * setup() runs create, start, postCreate, resume and visible, so the returned activity is
     * resumed with its views attached.
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The main screen as the launch leaves it: storage, camera and microphone granted, the ad SDK
     * initialised (its stand-in has no ads to fill), the picker ready for a new request.
     */
    public static MainActivity main() throws Exception {
        ready();
        return start(MainActivity.class, new Intent());
    }

    /** What main() leaves, without opening the main screen. */
    public static void ready() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Resets two ad-related statics to fixed values so each test starts from the same ad
        // state.
        AdConfig.auditMode = false;
        BaseAdActivity.lastAdShownTime = 0;
        // Both callbacks are empty, so nothing here waits for the initialisation result.
        AdSdkHelper.init(new TTAdSdk.InitCallback() {
            public void success() {
            }

            public void fail(int code, String msg) {
            }
        });
        // The picker library's DoubleUtils keeps its last click time in a private static; zeroing
        // it by reflection keeps a test's first tap from falling inside the guard window left by
        // an earlier test.
        Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        // Cleared so that clickToPicker and tests polling for a non-null listener only see a
        // listener set by this test's own picker request.
        PictureSelectionConfig.listener = null;
        // Screens of earlier tests stay subscribed to the default bus; a test starts with a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // A tap re-enables taps from the main thread; a test's end may have dropped that.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Registers Gallery under MediaStore's authority so the app's media-store calls reach it,
        // then empties its removed list for the new test.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Gallery.removed.clear();
    }

    /** Taps the view and lets the main thread run, as time passes between a user's taps. */
    public static void tap(View view) throws InterruptedException {
        view.performClick();
        // Even with a wait of 0 the loop in runUntil runs once: 100 ms of looper time and a 10 ms
        // sleep.
        runUntil(() -> false, 0);
    }

    /** The view under root that shows the text, or null. */
    public static View findText(View root, String text) {
        // contentEquals compares any CharSequence, such as a Spanned, by its characters; the
        // search is depth first and returns the first match in child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks what shows the text in the latest dialog, as a finger would: its clickable row. */
    public static void clickInDialog(String text) throws InterruptedException {
        runUntil(() -> false, 0);
        // Precondition: a dialog has been shown and contains the text; otherwise findText returns
        // null and the climb to the first clickable ancestor below throws.
        View view = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        runUntil(() -> false, 0);
    }

    /** Clicks the view, then waits until the picker was asked for a result. */
    public static OnResultCallbackListener<LocalMedia> clickToPicker(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        // Polls up to 5 s of real time until the picker request has set the static listener that
        // ready() cleared.
        runUntil(() -> PictureSelectionConfig.listener != null, 5000);
        return PictureSelectionConfig.listener;
    }

    /** A picked file as the picker gives it from Android Q on: a content Uri and its real path. */
    public static LocalMedia picked(File file) {
        LocalMedia media = new LocalMedia();
        // The id is the file name's hash code, so different names give different Uris, while the
        // real path is the file itself.
        media.setPath("content://media/external/file/" + file.getName().hashCode());
        media.setRealPath(file.getAbsolutePath());
        return media;
    }

    /** A PNG file of one colour. */
    public static File image(int color, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Written to the JVM's temp folder, outside the app's save folder, so the tests'
        // save-folder listings count only the app's own output.
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the screen that the intent names, as the system would. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // Precondition: the intent names an explicit component; with none, getComponent() is null
        // and this line throws.
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /**
     * Runs the main thread (its clock too) once, then on until the condition holds, for at most the
     * given real time.
     */
    public static void runUntil(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        // millis is real time, not looper time: each pass moves the looper 100 ms ahead but sleeps
        // only 10 ms, so a 1000 ms wait makes at most about 100 passes and can move the looper
        // clock about 10 s ahead.
        long end = System.currentTimeMillis() + millis;
        do {
            // idleFor runs every task due in the next 100 ms of looper time; the sleep gives
            // threads outside the looper real time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /**
     * The next of the app's own screens that the activity starts (the system's and the libraries'
     * aside), waiting
     * for it up to the given real time.
     */
    public static Intent nextStarted(Activity activity, long millis) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        Intent[] next = new Intent[1];
        // The condition drains the queue of started intents, dropping those with no component or
        // with a class outside the app's package, so a system or library intent started first is
        // consumed and skipped.
        runUntil(() -> {
            do {
                next[0] = shadow.getNextStartedActivity();
            } while (next[0] != null && (next[0].getComponent() == null || !next[0].getComponent().getClassName().startsWith("com.rensavex")));
            return next[0] != null;
        }, millis);
        return next[0];
    }

    /** Answers the activity's last permission request: granted, or denied. */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every result defaults to 0, PackageManager.PERMISSION_GRANTED; denial fills them with
        // -1, PERMISSION_DENIED.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            // The application is granted the permissions too, so later checkSelfPermission calls
            // agree with the result delivered below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, -1);
        }
        // Delivers the result directly, as the system would after its dialog, then idles the
        // looper so work the callback posts runs before returning.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the screen into target/screens/name.png (needs the native graphics mode). */
    public static File snapshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out at a fixed 1080x1920, so every snapshot has that size whatever the
        // emulated display is.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the JVM's working directory; mkdirs creates target/screens when
        // it is missing.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
