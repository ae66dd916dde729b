/*
 * Binds FeedBackActivity: the constructor assigns the top bar field and attaches a listener to the
 * view with id submit that forwards taps to target.onClick. The listener is a debouncing one, so
 * rapid repeat taps do not each run onClick. unbind does nothing.
 */
package com.rensavex.gifmaker.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
