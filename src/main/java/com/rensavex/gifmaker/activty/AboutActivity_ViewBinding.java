/*
 * Wires AboutActivity's four bound fields: the constructor looks up each view in source by id and
 * assigns it to target, failing with an exception that names the field if a view is missing or of
 * another type. unbind does nothing, so the fields keep their views.
 */
package com.rensavex.gifmaker.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.R;

public class AboutActivity_ViewBinding implements Unbinder {


    public AboutActivity_ViewBinding(AboutActivity target, View source) {

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);

        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);

        target.tvKefu = Utils.findRequiredViewAsType(source, R.id.tvKefu, "field 'tvKefu'", TextView.class);

        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);

    }

    @Override
    public void unbind() {
    }
}
