/*
 * Binds WaterActivity's four view fields to the views with matching ids under the given root view.
 * Each lookup throws an exception naming the field if the id is missing or the view has another
 * type. unbind leaves the fields set.
 */
package com.rensavex.gifmaker.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.R;
import com.rensavex.gifmaker.view.stickerview.StickerView;

public class WaterActivity_ViewBinding implements Unbinder {
    public WaterActivity_ViewBinding(WaterActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.sticker = Utils.findRequiredViewAsType(source, R.id.sticker, "field 'sticker'", StickerView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
