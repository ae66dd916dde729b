/*
 * Assigns the activity's top bar, puzzle list and banner container from the given view by their
 * ids. Each lookup throws if the view is missing or has another type, so the layout must contain
 * all three ids with matching view classes.
 */
package com.rensavex.gifmaker.puzzle;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.R;

public class PlaygroundActivity_ViewBinding implements Unbinder {
    public PlaygroundActivity_ViewBinding(PlaygroundActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.puzzleList = Utils.findRequiredViewAsType(source, R.id.list, "field 'puzzleList'", RecyclerView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
