/*
 * Tests video-to-GIF conversion in ToGifActivity on a real clip that the machine's ffmpeg
 * generates. ShadowMediaPlayer is told the clip's length, and the VideoView's prepared callback is
 * fired by hand. The tests cover trimming a range with the seek bar and saving, the tip for videos
 * over two minutes, the cleanup after a failed conversion and a missing path. They also cover the
 * two main-screen buttons that lead through a dialog and the picker into ToGifActivity.
 */
package com.rensavex.gifmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.VideoView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.rensavex.gifmaker.activty.ToGifActivity;
import com.rensavex.gifmaker.view.VideoSliceSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VideoToGifTest {

    private static File video() throws Exception {
        File file = File.createTempFile("video", ".mp4");
        // lavfi's testsrc makes a 4 s, 160x120 test pattern at 10 frames per second, 40 frames in
        // all; ffmpeg must be on the PATH, its output goes to target/ffmpeg-test.log, and a
        // non-zero exit fails the test.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=duration=4:size=160x120:rate=10",
                "-pix_fmt", "yuv420p", file.getPath()).redirectErrorStream(true).redirectOutput(new File("target/ffmpeg-test.log")).start();
        assertEquals(0, ffmpeg.waitFor());
        return file;
    }

    /** Opens ToGifActivity on the file as a video of the given length, prepared as the player would. */
    private static ToGifActivity open(File file, int durationMs) throws Exception {
        Screens.ready();
        // Robolectric's MediaPlayer shadow only plays data sources registered with it; this gives
        // the path the duration in ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        ToGifActivity screen = Screens.start(ToGifActivity.class, new Intent().putExtra("videoPath", file.getPath()));
        // A separately prepared player is handed to the VideoView's listener, as the real view
        // would after preparing, so the screen receives a player reporting the registered
        // duration.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(file.getPath());
        player.prepare();
        shadowOf((VideoView) screen.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(player);
        return screen;
    }

    private static void drag(VideoSliceSeekBar bar, int fromMs, int toMs, int maxMs) {
        // Maps a time to an x inside a 10 dp margin at each end; e.g. at density 1 on a 320 px
        // bar, usable is 300 and 1000 of 4000 ms gives x = 10 + 75 = 85.
        float radius = 10 * bar.getResources().getDisplayMetrics().density, usable = bar.getWidth() - 2 * radius;
        float from = radius + usable * fromMs / maxMs, to = radius + usable * toMs / maxMs, y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down at the start position and move and up at the end, all with one timestamp, mimic one
        // finger dragging a thumb.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, y, 0));
    }

    private static File[] savedGifs() {
        return new File(App.getContext().getSavePath()).listFiles((dir, name) -> name.endsWith(".gif"));
    }

    @Test
    public void aChosenRangeOfTheVideoIsSavedAsAGif() throws Exception {
        ToGifActivity screen = open(video(), 4000);
        VideoSliceSeekBar bar = screen.findViewById(R.id.video_seek_bar);
        // Moves the left thumb from 0 to 1 s, then the right thumb from 4 s back to 3 s, leaving a
        // 2 s range.
        drag(bar, 0, 1000, 4000);
        drag(bar, 4000, 3000, 4000);
        assertEquals("00:01", ((TextView) screen.findViewById(R.id.tv_time1)).getText().toString());
        assertEquals("00:03", ((TextView) screen.findViewById(R.id.tv_time2)).getText().toString());
        assertEquals("裁剪时长：2秒", ((TextView) screen.findViewById(R.id.tv_video_cutter_time)).getText().toString());

        Screens.tap(screen.findViewById(R.id.topbar_right_btn));
        // Allows up to 60 s of real time for the conversion to end and the screen to finish.
        Screens.runUntil(screen::isFinishing, 60000);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        File[] gifs = savedGifs();
        assertEquals(1, gifs.length);
        int frames = ImagesToGifTest.gifHeader(gifs[0].getPath()).getNumFrames();
        // The 2 s range at the clip's 10 frames per second gives about 20 frames; 18 to 22 allows
        // for where the cut lands between frames.
        assertTrue(frames + " frames at 10 per second", frames >= 18 && frames <= 22);
    }

    @Test
    public void overTwoMinutesOnlyShowsTheTip() throws Exception {
        // 200000 ms is 3 min 20 s, over the two-minute limit, so the tip must appear and nothing
        // be saved.
        ToGifActivity screen = open(video(), 200000);
        Screens.tap(screen.findViewById(R.id.topbar_right_btn));
        Screens.runUntil(() -> false, 1000);
        assertEquals("最大支持2分钟的视频哦，请先裁剪视频！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, savedGifs().length);
    }

    @Test
    public void aFailedConversionRemovesItsOutput() throws Exception {
        // An empty temp file: its duration is still registered, so the screen opens normally and
        // only the conversion fails.
        File notAVideo = File.createTempFile("broken", ".mp4");
        ToGifActivity screen = open(notAVideo, 4000);
        Screens.tap(screen.findViewById(R.id.topbar_right_btn));
        Screens.runUntil(() -> "保存失败！".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals("保存失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, savedGifs().length);
        // The failed output must have been handed to the media store for removal exactly once.
        assertEquals(1, Gallery.removed.size());
    }

    @Test
    public void aMissingVideoPathClosesTheScreen() throws Exception {
        Screens.ready();
        assertTrue(Screens.start(ToGifActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void pickedAndRecordedVideosOpenInToGif() throws Exception {
        // Both buttons run the same flow, each from a fresh main screen built after ready().
        for (int button : new int[]{R.id.video2Gif, R.id.recordGif}) {
            MainActivity main = Screens.main();
            Screens.tap(main.findViewById(button));
            // The picker is only requested after the dialog row with this text is clicked, so the
            // wait for the listener follows it.
            Screens.clickInDialog("观看广告");
            Screens.runUntil(() -> PictureSelectionConfig.listener != null, 5000);
            // An empty file is enough: only the intent's path is checked, and it must be the real
            // path, not the content Uri that picked() builds.
            File video = File.createTempFile("picked", ".mp4");
            PictureSelectionConfig.listener.onResult(Collections.singletonList(Screens.picked(video)));
            Intent toGif = Screens.nextStarted(main, 0);
            assertEquals(ToGifActivity.class.getName(), toGif.getComponent().getClassName());
            assertEquals(video.getAbsolutePath(), toGif.getStringExtra("videoPath"));
        }
    }
}
