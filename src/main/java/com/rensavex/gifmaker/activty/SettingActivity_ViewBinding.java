/*
 * Binds SettingActivity's topBar, username and qib_user_notice fields by id. It also attaches a
 * click listener to the seven clickable views, and each listener forwards to target.onClick, which
 * switches on the view's id. Every lookup is required, so a missing id in the layout throws while
 * binding. unbind releases nothing, so the fields and listeners stay attached.
 */
package com.rensavex.gifmaker.activty;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.R;

public class SettingActivity_ViewBinding implements Unbinder {

    public SettingActivity_ViewBinding(final SettingActivity target, View view) {
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.username = Utils.findRequiredViewAsType(view, R.id.username, "field 'username'", TextView.class);
        // qib_user_notice is both a field and a click target, so one lookup serves both. castView
        // then checks that the view is an ImageButton.
        View view2 = Utils.findRequiredView(view, R.id.qib_user_notice, "field 'qib_user_notice' and method 'onClick'");
        target.qib_user_notice = Utils.castView(view2, R.id.qib_user_notice, "field 'qib_user_notice'", ImageButton.class);
        // DebouncingOnClickListener drops clicks that arrive before the previous click has been
        // handled. Its guard is shared by all instances, so a quick tap on a second row is dropped
        // too.
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // These views have no field, so they only get a listener. The quoted text names the method
        // in the error thrown if the id is missing.
        Utils.findRequiredView(view, R.id.vipcenter, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        Utils.findRequiredView(view, R.id.loginLayout, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        Utils.findRequiredView(view, R.id.about, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        Utils.findRequiredView(view, R.id.feedback, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        Utils.findRequiredView(view, R.id.privacy, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        Utils.findRequiredView(view, R.id.userrule, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                // All seven listeners call the same onClick, which works out the action from
                // view.getId().
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
