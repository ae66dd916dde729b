package com.rensavex.gifmaker.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.b;
import com.rensavex.gifmaker.R;
import com.rensavex.gifmaker.ads.BaseAdActivity;
import com.rensavex.gifmaker.adapter.GifListAdapter;
import com.rensavex.gifmaker.entity.GifModel;
import com.rensavex.gifmaker.util.MediaPathUtils;
import com.rensavex.gifmaker.util.ShareUtils;

import java.util.List;

import g.a.a.a.a.a;
import g.a.a.a.a.c.d_2;

/**
 * Lists saved GIFs. Tapping an item opens a share, preview and delete menu, and a banner ad is
 * shown below.
 */
public class MyGifActivity extends BaseAdActivity {

    @BindView
    QMUITopBarLayout topBar;
    @BindView
    RecyclerView list;
    @BindView
    FrameLayout bannerView;

    private GifListAdapter adapter;
    private List<GifModel> gifList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mygif_ui;
    }

    @Override
    protected void initData() {
        topBar.t("我的GIF");
        topBar.n().setOnClickListener((v) -> onBackClick(v));
        list.setLayoutManager(new LinearLayoutManager(this));
        gifList = GifModel.loadMyGif();
        adapter = new GifListAdapter(gifList);
        list.setAdapter(adapter);
        adapter.F(R.layout.empty_view);
        adapter.L(new d_2() {
            @Override
            public void a(a<?, ?> adapter, View view, int position) {
                // gifList is the same list the adapter holds, so positions stay aligned after
                // deletes.
                showItemMenu(gifList.get(position));
            }
        });

        showBannerAd(bannerView);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void showItemMenu(GifModel gifModel) {
        b.e_2 builder = new b.e_2(this);
        builder.n(true);
        builder.k("操作");
        builder.i(true);
        builder.j(true);
        builder.o(false);
        builder.p(new b.e_2.c() {
            @Override
            public void a(b dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                // Positions follow the order of the builder.m calls below: 0 share, 1 preview,
                // anything else delete. Reordering the items changes the actions.
                if (position == 0) {
                    ShareUtils.share(MyGifActivity.this, gifModel.getPath());
                } else if (position == 1) {
                    PreviewActivity.start(MyGifActivity.this, gifModel.getPath());
                } else {
                    // The file is deleted first, then its entry is removed and the whole list is
                    // redrawn.
                    MediaPathUtils.delete(gifModel.getPath());
                    gifList.remove(gifModel);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        builder.m("分享");
        builder.m("预览");
        builder.m("删除");
        builder.a().show();
    }
}
