/*
 * Shows every puzzle layout in a two-column grid under a top bar, with a banner ad. Tapping a
 * layout stores it and its grid position, then calls showAdThenProceed. onProceed uses the stored
 * layout to request storage permission. It passes the layout's area count as the photo count and
 * the position as the theme id, which the permission and result callbacks carry on to
 * ProcessActivity.
 */
package com.rensavex.gifmaker.puzzle;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.R;
import com.rensavex.gifmaker.ads.BaseAdActivity;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

/**
 * 拼图样式选择Activity
 */
public class PlaygroundActivity extends BaseAdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.list)
    RecyclerView puzzleList;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * The click listener writes selectedPosition and selectedLayout, and onProceed reads them.
     * selectedLayout stays null until the first tap, so onProceed does nothing before that.
     */
    private int selectedPosition;
    private PuzzleLayout selectedLayout;

    private void requestPhotoPermission(PuzzleLayout puzzleLayout, int theme, int selectCount) {
        XXPermissions.with(this).permission(Permission.Group.STORAGE)
                .request(new PhotoPermissionCallback(this, selectCount, puzzleLayout, theme));
    }

    private void initView() {
        puzzleList.setLayoutManager(new GridLayoutManager(this, 2));
        PuzzleAdapter puzzleAdapter = new PuzzleAdapter();
        puzzleList.setAdapter(puzzleAdapter);
        puzzleAdapter.refreshData(PuzzleUtils.getAllPuzzleLayouts(), null);
        puzzleAdapter.setOnItemClickListener(new PuzzleAdapter.OnPuzzleSelectedListener() {
            @Override
            public void onPuzzleSelected(PuzzleLayout puzzleLayout, int position) {
                // Both fields are set before showAdThenProceed runs, so whatever later reads them
                // sees this tap's choice.
                selectedLayout = puzzleLayout;
                selectedPosition = position;
                showAdThenProceed();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playground;
    }

    @Override
    protected void onProceed() {
        if (selectedLayout != null) {
            // The adapter position doubles as the theme id, so reordering the layout list changes
            // the theme_id that ProcessActivity receives.
            requestPhotoPermission(selectedLayout, selectedPosition, selectedLayout.getAreaCount());
        }
    }

    @Override
    protected void initData() {
        topBar.setTitle("拼图样式");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initView();

        // 显示 Banner 广告
        showBannerAd(bannerView);
    }

}
