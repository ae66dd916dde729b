/*
 * Home screen that turns taps on its tool buttons into media pickers and GIF creation. onClick
 * stores the tapped tool in selectedId and hands off to an ad or login check from the base class.
 * The onProceed override then dispatches on that stored id to the matching permission request and
 * picker. Picked images return through ImagePicker and ResultCallback into createGif. createGif
 * encodes on a background thread and posts the outcome back to the main thread through bannerView.
 * Video picks and recordings go straight to ToGifActivity with the file path.
 */
package com.rensavex.gifmaker;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.rensavex.gifmaker.activty.MyGifActivity;
import com.rensavex.gifmaker.activty.PreviewActivity;
import com.rensavex.gifmaker.activty.SettingActivity;
import com.rensavex.gifmaker.activty.ToGifActivity;
import com.rensavex.gifmaker.ads.AdConfig;
import com.rensavex.gifmaker.ads.AdManager;
import com.rensavex.gifmaker.ads.BaseAdActivity;
import com.rensavex.gifmaker.util.GifUtils;
import com.rensavex.gifmaker.util.ImageEngineProvider;
import com.rensavex.gifmaker.util.MediaPathUtils;
import com.rensavex.gifmaker.util.MediaUtils;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MainActivity extends BaseAdActivity implements View.OnClickListener {
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Holds the id of the last tapped tool button; onProceed reads whatever was stored last, and
     * the default 0 matches no case, so nothing is opened.
     */
    private int selectedId;

    /**
     * Receives image paths in the order they were picked. The loading dialog is posted 100 ms
     * later, while a plain Thread writes <savePath>/<millis>.gif through GifUtils.createGif.
     */
    final void createGif(List<String> pics) {
        bannerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoading("正在创建Gif...");
            }
        }, 100);

        new Thread() {
            private String path;
            @Override
            public void run() {
                super.run();
                // The millisecond timestamp keeps each output file name distinct between runs.
                path = App.getContext().getSavePath()+"/"+System.currentTimeMillis()+".gif";
                try {
                    GifUtils.createGif(path, pics, 300,
                            480, 800);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Toasts, dialogs and starting activities belong on the main thread, so the result
                // is posted through bannerView's handler.
                bannerView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (new File(path).exists()) {
                            MediaUtils.notifyGallery(getApplicationContext(), path);
                            Toast.makeText(MainActivity.this, "gif创建成功", Toast.LENGTH_SHORT).show();
                            PreviewActivity.start(MainActivity.this, path);
                        } else {
                            Toast.makeText(MainActivity.this, "gif创建失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Requests camera, storage write and microphone together, and opens the camera in video mode
     * only if all three are granted.
     */
    private void recordVideo() {
        XXPermissions.with(this).permission(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            PictureSelector.create(MainActivity.this)
                                    .openCamera(PictureMimeType.ofVideo())
                                    .imageEngine(ImageEngineProvider.getEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(List<LocalMedia> result) {
                                            // A null or empty result, like a cancel, starts
                                            // nothing; otherwise only the first clip is used.
                                            if (result != null && result.size() > 0) {
                                                String media = MediaPathUtils.getPath(result.get(0));
                                                ToGifActivity.Companion.start(MainActivity.this, media);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        } else {
                            Toast.makeText(MainActivity.this, "无法访问相机", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Storage permission whose callback is an ImagePicker carrying the limits and tool id; e.g.
     * img2Gif asks for 2 to 9 images, waterMark for at most 1.
     */
    private void pickImages(int maxCount, int minCount, int selectedId) {
        XXPermissions.with(this).permission(Permission.Group.STORAGE)
                .request(new ImagePicker(this, maxCount, minCount, selectedId));
    }

    /**
     * Lets the user pick at most one video between 3 and 3600 (60 * 60) seconds long, then opens
     * ToGifActivity with its path.
     */
    private void pickVideos() {
        XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    PictureSelector.create(MainActivity.this)
                            .openGallery(PictureMimeType.ofVideo())
                            .maxVideoSelectNum(1)
                            .maxSelectNum(1)
                            .videoMinSecond(3)
                            .videoMaxSecond(60 * 60)
                            .imageEngine(ImageEngineProvider.getEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    String media = MediaPathUtils.getPath(result.get(0));
                                    ToGifActivity.Companion.start(MainActivity.this, media);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                } else {
                    Toast.makeText(MainActivity.this, "无法访问本地存储！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showBanner() {
        // In audit mode no ads are loaded and showInterstitialOrFinish is not called either.
        if (AdConfig.auditMode) return;

        AdManager adManager = AdManager.getInstance().setActivity(this);
        adManager.loadFullScreenAd(false);
        adManager.showBannerAd(bannerView);

        showInterstitialOrFinish();
    }

    @Override
    protected void initData() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        showBanner();
    }

    @Override
    protected void onProceed() {
        super.onProceed();
        // Posting through bannerView puts the picker start on the main thread's queue, after the
        // current callback returns.
        bannerView.post(new Runnable() {
            @Override
            public void run() {
                // img2Gif builds a GIF from 2 to 9 images, waterMark takes a single image, and the
                // two video tools go to their own flows.
                switch (selectedId) {
                    case R.id.img2Gif:
                        pickImages(9, 2, R.id.img2Gif);
                        break;
                    case R.id.video2Gif:
                        pickVideos();
                        break;
                    case R.id.waterMark:
                        pickImages(1, 0, R.id.waterMark);
                        break;
                    case R.id.recordGif:
                        recordVideo();
                        break;
                }
            }
        });
    }

    /**
     * The annotation lists no ids; the binding class attaches each button's listener to this
     * method itself.
     */
    @OnClick
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.img2Gif:
            case R.id.video2Gif:
            case R.id.recordGif:
            case R.id.waterMark:
                selectedId = v.getId();

                // Only the two image tools go through showAdThenProceed; the video tools go
                // through checkLoginOrVip instead.
                if (selectedId == R.id.img2Gif || selectedId == R.id.waterMark) {
                    showAdThenProceed();
                } else {
                    checkLoginOrVip();
                }
                break;
            // The remaining buttons only open another screen; any other id leaves intent null, so
            // nothing starts.
            case R.id.mineGif:
                intent = new Intent(this, MyGifActivity.class);
                break;
            case R.id.puzzel:
                intent = new Intent(this, com.rensavex.gifmaker.puzzle.PlaygroundActivity.class);
                break;
            case R.id.setting:
                intent = new Intent(this, SettingActivity.class);
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
