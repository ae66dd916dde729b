/*
 * Binds PreviewActivity's top bar, GIF image view and banner container by id, throwing with the
 * field name when a view is absent or of another type. unbind does nothing, so the fields keep
 * their views.
 */
package com.rensavex.gifmaker.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.R;

public class PreviewActivity_ViewBinding implements Unbinder {

    public PreviewActivity_ViewBinding(PreviewActivity target, View source) {

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);

        target.image_gif = Utils.findRequiredViewAsType(source, R.id.image_gif, "field 'image_gif'", ImageView.class);

        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);

    }

    @Override
    public void unbind() {
    }
}
