package com.rensavex.gifmaker.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.b;
import com.bumptech.glide.i_2;
import com.bumptech.glide.load.p.h.c;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.R;
import com.rensavex.gifmaker.ads.BaseAdActivity;
import com.rensavex.gifmaker.util.ShareUtils;

public class PreviewActivity extends BaseAdActivity {
    @BindView
    QMUITopBarLayout topBar;
    @BindView
    ImageView image_gif;
    @BindView
    FrameLayout bannerView;

    private String gifPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_ui;
    }

    @Override
    protected void onProceed() {
    }

    @Override
    protected void initData() {
        topBar.t("Gif预览");
        topBar.n().setOnClickListener((v) -> onBackClick(v));
        // gifPath is read at click time, so the share button uses the value set below.
        topBar.r("分享", R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share(PreviewActivity.this, gifPath);
            }
        });
        // Set by start(). Null if this screen is opened without the "path" extra.
        gifPath = getIntent().getStringExtra("path");
        i_2<c> load1 = b.t(this).m();
        load1.s0(gifPath);
        load1.p0(image_gif);
        showBannerAd(bannerView);
    }

    private void onBackClick(View v) {
        finish();
    }


    /**
     * Opens the preview for one file path. From a non-Activity context, Android requires
     * FLAG_ACTIVITY_NEW_TASK, which is not added here.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }
}
