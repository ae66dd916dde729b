/*
 * Lists the user's saved GIFs and offers share, preview and delete for each one. initData loads
 * the list from GifModel.loadMyGif into a GifListAdapter with an empty-state layout, and a tap
 * opens showItemMenu for that entry. The banner container is passed to BaseAdActivity's
 * showBannerAd. Deleting removes the file and the list entry, then redraws the adapter.
 */
package com.rensavex.gifmaker.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.rensavex.gifmaker.R;
import com.rensavex.gifmaker.ads.BaseAdActivity;
import com.rensavex.gifmaker.adapter.GifListAdapter;
import com.rensavex.gifmaker.entity.GifModel;
import com.rensavex.gifmaker.util.MediaPathUtils;
import com.rensavex.gifmaker.util.ShareUtils;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class MyGifActivity extends BaseAdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private GifListAdapter adapter;
    /**
     * The click handler indexes this list by adapter position, so it must stay in the same order
     * as the adapter's rows.
     */
    private List<GifModel> gifList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mygif_ui;
    }

    @Override
    protected void initData() {
        topBar.setTitle("我的GIF");
        topBar.addLeftBackImageButton().setOnClickListener((v) -> onBackClick(v));
        list.setLayoutManager(new LinearLayoutManager(this));
        gifList = GifModel.loadMyGif();
        adapter = new GifListAdapter(gifList);
        list.setAdapter(adapter);
        // The empty layout is shown when the list has no items, for example before any GIF is
        // saved.
        adapter.setEmptyView(R.layout.empty_view);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                showItemMenu(gifList.get(position));
            }
        });

        showBannerAd(bannerView);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Builds a centred bottom sheet with a cancel button, drag support and no check marks. The
     * listener captures gifModel, so the chosen action applies to that GIF even though the sheet
     * reports only a position.
     */
    private void showItemMenu(GifModel gifModel) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setGravityCenter(true);
        builder.setTitle("操作");
        builder.setAddCancelBtn(true);
        builder.setAllowDrag(true);
        builder.setNeedRightMark(false);
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                // Positions follow the order of the builder.addItem calls below: 0 share, 1 preview,
                // anything else delete. Reordering the items changes the actions.
                if (position == 0) {
                    ShareUtils.share(MyGifActivity.this, gifModel.getPath());
                } else if (position == 1) {
                    PreviewActivity.start(MyGifActivity.this, gifModel.getPath());
                } else {
                    // The file is deleted first; remove(Object) then drops the first entry in
                    // gifList equal to gifModel.
                    MediaPathUtils.delete(gifModel.getPath());
                    gifList.remove(gifModel);
                    // notifyDataSetChanged redraws every row, since the removed position is not
                    // passed to the adapter.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        builder.addItem("分享");
        builder.addItem("预览");
        builder.addItem("删除");
        builder.build().show();
    }
}
