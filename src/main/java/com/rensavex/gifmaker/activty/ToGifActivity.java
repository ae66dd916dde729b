/*
 * Trims a video with the two thumbs of a VideoSliceSeekBar and saves the chosen range as a GIF.
 * initData sets up the top bar, checks the path with loadVideoPath, and only then calls initView.
 * initView wires the VideoView, the seek bar, the play button and a save button. The seek bar
 * listener keeps startSec and endSec in whole seconds, and both the save check and startConversion
 * read them. While the video plays, PlaybackHandler polls the player every 50 ms on the main
 * looper, moves the seek bar's current mark, and stops at the right thumb. All views are reached
 * through findCachedView.
 */
package com.rensavex.gifmaker.activty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.App;
import com.rensavex.gifmaker.R;
import com.rensavex.gifmaker.ViewIds;
import com.rensavex.gifmaker.util.TimeFormatter;
import com.rensavex.gifmaker.util.VideoProcessUtils;
import com.rensavex.gifmaker.view.VideoSliceSeekBar;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class ToGifActivity extends VideoProcessActivity {

    /**
     * Companion.start is the static entry point that launches this activity with a video path.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Created on first use by findCachedView; it maps a view id to the view found for it.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * startSec and endSec hold whole seconds cut down from the seek bar's milliseconds. Both stay
     * 0 until onRangeChanged first fires.
     */
    private int startSec;
    private int endSec;
    /**
     * This is the playback position in milliseconds that onResume seeks to. It starts at 100 and
     * is overwritten by each onPause.
     */
    private int savedPosition = 100;
    private PlaybackHandler mHandler;

    @Override
    protected void onPause() {
        // The position is read before pausing so that onResume can return to the same frame.
        savedPosition = ((VideoView) findCachedView(ViewIds.video_view)).getCurrentPosition();
        if (((VideoView) findCachedView(ViewIds.video_view)).isPlaying()) {
            ((VideoView) findCachedView(ViewIds.video_view)).pause();
            ((QMUIAlphaImageButton) findCachedView(ViewIds.video_play)).setImageResource(R.mipmap.ic_play);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((VideoView) findCachedView(ViewIds.video_view)).seekTo(savedPosition);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_function_to_gif;
    }


    private void initView() {
        mHandler = new PlaybackHandler();
        ((VideoView) findCachedView(ViewIds.video_view)).setVideoPath(videoPath);
        ((VideoView) findCachedView(ViewIds.video_view)).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mediaPlayer) {
                ((VideoSliceSeekBar) findCachedView(ViewIds.video_seek_bar)).setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener() {
                    @Override
                    public final void onRangeChanged(int leftProgress, int rightProgress) {
                        // The video jumps to the left thumb's position only when
                        // getSelectedThumb() returns 1. Both time labels are updated on every
                        // change.
                        if (((VideoSliceSeekBar) findCachedView(ViewIds.video_seek_bar)).getSelectedThumb() == 1) {
                            ((VideoView) findCachedView(ViewIds.video_view)).seekTo(((VideoSliceSeekBar) findCachedView(ViewIds.video_seek_bar)).getLeftProgress());
                        }

                        ((TextView) findCachedView(ViewIds.tv_time1)).setText(TimeFormatter.formatTime(leftProgress));
                        ((TextView) findCachedView(ViewIds.tv_time2)).setText(TimeFormatter.formatTime(rightProgress));

                        // For example, left 12500 ms and right 19999 ms give startSec 12 and
                        // endSec 19. The sub-second part is dropped, so the range shown and saved
                        // is 7 s.
                        startSec = leftProgress / 1000; // 获取的时间为毫秒，需要转换为秒
                        endSec = rightProgress / 1000;

                        ((TextView) findCachedView(ViewIds.tv_video_cutter_time)).setText(TimeFormatter.formatDuration("裁剪时长：", endSec, startSec));
                    }
                });

                ((VideoSliceSeekBar) findCachedView(ViewIds.video_seek_bar)).setMaxValue(mediaPlayer.getDuration());
                ((VideoSliceSeekBar) findCachedView(ViewIds.video_seek_bar)).setLeftProgress(0);
                ((VideoSliceSeekBar) findCachedView(ViewIds.video_seek_bar)).setRightProgress(mediaPlayer.getDuration());
                ((VideoSliceSeekBar) findCachedView(ViewIds.video_seek_bar)).setProgressMinDiff(0);
            }
        });
        ((VideoView) findCachedView(ViewIds.video_view)).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer mediaPlayer) {
                ((QMUIAlphaImageButton) findCachedView(ViewIds.video_play)).setImageResource(R.mipmap.ic_play);
            }
        });
        ((QMUIAlphaImageButton) findCachedView(ViewIds.video_play)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Pressing play starts from the left thumb, moves the seek bar mark there, shows
                // the pause icon, and starts the polling loop with tick(). Pressing it while
                // playing pauses, and the seek bar is unblocked and redrawn as in the handler's
                // stop branch.
                if (!((VideoView) findCachedView(ViewIds.video_view)).isPlaying()) {
                    ((VideoView) findCachedView(ViewIds.video_view)).seekTo(((VideoSliceSeekBar) findCachedView(ViewIds.video_seek_bar)).getLeftProgress());
                    ((VideoView) findCachedView(ViewIds.video_view)).start();
                    ((VideoSliceSeekBar) findCachedView(ViewIds.video_seek_bar)).setCurrentProgress(((VideoSliceSeekBar) findCachedView(ViewIds.video_seek_bar)).getLeftProgress());
                    ((QMUIAlphaImageButton) findCachedView(ViewIds.video_play)).setImageResource(R.mipmap.ic_pause);
                    mHandler.tick();
                } else {
                    ((VideoView) findCachedView(ViewIds.video_view)).pause();
                    ((QMUIAlphaImageButton) findCachedView(ViewIds.video_play)).setImageResource(R.mipmap.ic_play);
                    ((VideoSliceSeekBar) findCachedView(ViewIds.video_seek_bar)).setSliceBlocked(false);
                    ((VideoSliceSeekBar) findCachedView(ViewIds.video_seek_bar)).refresh();
                }
            }
        });

        Button save = ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addRightTextButton("保存为Gif", R.id.topbar_right_btn);
        save.setTextSize(12f);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The limit is in seconds: 2*60 = 120. A range from 5 to 130 is 125 and is refused
                // with a tip, while exactly 120 passes.
                if ((endSec - startSec) > 2*60) { // 上限处理
                    showTip(ToGifActivity.this, findCachedView(ViewIds.topBar), "最大支持2分钟的视频哦，请先裁剪视频！");
                    return;
                }
                // Playback is paused before conversion starts, and the icon is reset to match.
                if (((VideoView) findCachedView(ViewIds.video_view)).isPlaying()) {
                    ((VideoView) findCachedView(ViewIds.video_view)).pause();
                    ((QMUIAlphaImageButton) findCachedView(ViewIds.video_play)).setImageResource(R.mipmap.ic_play);
                }

                startConversion();
            }
        });

    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("视频转GIF");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });

        // If no usable path is loaded, a toast is shown and the activity finishes. The return
        // skips initView, so no player or listeners are set up.
        if (!loadVideoPath()) {
            Toast.makeText(this, "视频地址有误！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        initView();


    }

    /**
     * The handler is tied to the main looper so that handleMessage, which changes views, runs on
     * the UI thread.
     */
    @SuppressLint({"HandlerLeak"})
    private final class PlaybackHandler extends Handler {

        // Each run sends message 0 again, so with postDelayed in handleMessage this forms a 50 ms
        // polling loop.
        private final Runnable progressTask = new Runnable() {
            @Override
            public final void run() {
                tick();
            }
        };

        public PlaybackHandler() {
            super(Looper.getMainLooper());
        }

        public final void tick() {
            sendEmptyMessage(0);
        }

        @Override
        public void handleMessage(Message msg) {
            ((VideoSliceSeekBar) findCachedView(ViewIds.video_seek_bar)).setCurrentProgress(((VideoView) findCachedView(ViewIds.video_view)).getCurrentPosition());
            // The loop goes on while the video plays and has not reached the right thumb. For
            // example, with the right thumb at 8000 ms, a position of 8020 stops it: the player is
            // paused if still running, the play icon is restored, and the seek bar is unblocked.
            if (((VideoView) findCachedView(ViewIds.video_view)).isPlaying()
                    && ((VideoView) findCachedView(ViewIds.video_view)).getCurrentPosition() < ((VideoSliceSeekBar) findCachedView(ViewIds.video_seek_bar)).getRightProgress()) {
                postDelayed(progressTask, 50L);
            } else {
                if (((VideoView) findCachedView(ViewIds.video_view)).isPlaying()) {
                    ((VideoView) findCachedView(ViewIds.video_view)).pause();
                }
                ((QMUIAlphaImageButton) findCachedView(ViewIds.video_play)).setImageResource(R.mipmap.ic_play);
                ((VideoSliceSeekBar) findCachedView(ViewIds.video_seek_bar)).setSliceBlocked(false);
                ((VideoSliceSeekBar) findCachedView(ViewIds.video_seek_bar)).refresh();
            }
        }
    }

    /**
     * Holds the static start method; its extra constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, String path) {
            // The path is passed as the "videoPath" extra on the Intent that starts ToGifActivity.
            AnkoInternals.internalStartActivity(context, ToGifActivity.class, new Pair[]{TuplesKt.to("videoPath", path)});
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    protected void startConversion() {
        // The output goes to the app's save path, named with the current milliseconds plus ".gif".
        // The command seeks to startSec, keeps endSec - startSec seconds, and writes a GIF at
        // 2000k and 10 frames per second, scaled to 320 px wide with the height following the
        // aspect ratio. For example, start 3 and end 10 give "-ss 3 -i <path> -t 7 ...".
        // createSaveCallback from VideoProcessActivity handles the result.
        showProcessing();

        App context = App.getContext();
        final String outputfile = context.getSavePath() + "/" + System.currentTimeMillis() + ".gif";
        String cmd = ("-ss " + this.startSec + " -i " + this.videoPath) + " -t " + (this.endSec - this.startSec) + " -f gif -b 2000k -r 10 -vf scale=320:-1 " + outputfile;
        VideoProcessUtils.execCmd(cmd, 0L, this.createSaveCallback(outputfile, true));

    }

    /**
     * The first request for an id calls findViewById and stores the result; later calls for that
     * id return the stored view.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * These static methods give code outside the class access to the private fields and the
     * handler. showTip shows its text through showSuccessToast, anchored on snackView.
     */
    public static final int getStartSec(ToGifActivity activity) {
        return activity.startSec;
    }

    public static final void setStartSec(ToGifActivity activity, int startSec) {
        activity.startSec = startSec;
    }

    public static final int getEndSec(ToGifActivity activity) {
        return activity.endSec;
    }

    public static final void setEndSec(ToGifActivity activity, int endSec) {
        activity.endSec = endSec;
    }

    public static final void showTip(ToGifActivity activity,  View snackView, String tip) {
        activity.showSuccessToast(snackView, tip);
    }

    public static final PlaybackHandler getHandler(ToGifActivity activity) {

        return activity.mHandler;

    }

}
