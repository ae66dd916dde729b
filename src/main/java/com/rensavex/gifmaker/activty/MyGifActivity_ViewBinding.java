/*
 * Binds MyGifActivity's top bar, RecyclerView and banner container by id. Each lookup throws with
 * the field name if the view is missing or has another type. unbind is empty, so the references
 * are not cleared.
 */
package com.rensavex.gifmaker.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.R;

public class MyGifActivity_ViewBinding implements Unbinder {


    public MyGifActivity_ViewBinding(MyGifActivity target, View source) {

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);

        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);

    }

    @Override
    public void unbind() {
    }
}
