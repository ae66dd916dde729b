/*
 * Lets the user place stickers over an image and save the combined picture. The image path arrives
 * in the "path" extra set by start(). initData loads it into the sticker view, fills a horizontal
 * strip with fifty sticker names and adds a sticker on each tap. The save button goes through the
 * ad gate, and onProceed, which that gate calls, renders the sticker view to a bitmap, stores it
 * and closes the screen.
 */
package com.rensavex.gifmaker.activty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.App;
import com.rensavex.gifmaker.R;
import com.rensavex.gifmaker.adapter.StickerAdapter;
import com.rensavex.gifmaker.ads.BaseAdActivity;
import com.rensavex.gifmaker.util.MediaPathUtils;
import com.rensavex.gifmaker.view.stickerview.StickerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class WaterActivity extends BaseAdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.sticker)
    StickerView sticker;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private List<String> imageNames;
    private StickerAdapter adapter;

    public static void start(Context context, String path) {
        Intent starter = new Intent(context, WaterActivity.class);
        starter.putExtra("path", path);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_water_ui;
    }

    @Override
    protected void initData() {
        String path = getIntent().getStringExtra("path");
        // Without a path there is nothing to edit, so the screen closes before any views or ads
        // are set up.
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        // When AdConfig.adLevel is non-zero, this also starts an interstitial ad.
        showBannerAd(bannerView);
        sticker.setImageBitmap(BitmapFactory.decodeFile(path));
        topBar.setTitle("水印");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
        topBar.addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving waits for the ad gate; onProceed does the actual save.
                showAdThenProceed();
            }
        });

        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // 贴纸资源名：tiezhik1 ~ tiezhik50
        imageNames = new ArrayList<>();
        // Each name is later matched to a mipmap resource of the same name when it is tapped.
        for (int i = 1; i <= 50; i++) {
            imageNames.add("tiezhik" + i);
        }
        adapter = new StickerAdapter(imageNames);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                // getIdentifier looks the name up at run time. Position 0 maps to "tiezhik1", and
                // a name with no mipmap resource yields id 0.
                int resId = getResources().getIdentifier(imageNames.get(position), "mipmap", getPackageName());
                sticker.addSticker(resId);
            }
        });
    }

    @Override
    protected void onProceed() {
        // The view is flattened into one bitmap of the image plus its stickers, handed to
        // MediaPathUtils, and then the screen closes.
        Bitmap bitmap = sticker.createBitmap();
        MediaPathUtils.saveBitmap(App.getContext(), bitmap);
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void onBackClicked(View view) {
        finish();
    }
}
