/*
 * Plays one GIF whose file path arrives in the "path" intent extra; the static start method puts
 * it there. initData loads the file with Glide as an animated GIF, adds a share button for the
 * same path, and passes the banner container to BaseAdActivity's showBannerAd.
 */
package com.rensavex.gifmaker.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.R;
import com.rensavex.gifmaker.ads.BaseAdActivity;
import com.rensavex.gifmaker.util.ShareUtils;

public class PreviewActivity extends BaseAdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.image_gif)
    ImageView image_gif;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Set in initData from the intent. The share listener reads it when tapped, so it holds the
     * path even though it is assigned after the listener is attached.
     */
    private String gifPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_ui;
    }

    /**
     * Overrides BaseAdActivity's onProceed with no action for this screen.
     */
    @Override
    protected void onProceed() {
    }

    @Override
    protected void initData() {
        topBar.setTitle("Gif预览");
        topBar.addLeftBackImageButton().setOnClickListener((v) -> onBackClick(v));
        topBar.addRightTextButton("分享", R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share(PreviewActivity.this, gifPath);
            }
        });
        gifPath = getIntent().getStringExtra("path");
        // asGif makes Glide decode the file as an animated GIF rather than a still image.
        Glide.with(this).asGif().load(gifPath).into(image_gif);
        showBannerAd(bannerView);
    }

    private void onBackClick(View v) {
        finish();
    }


    /**
     * The extra key here must match the one initData reads, or the preview gets a null path.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }
}
