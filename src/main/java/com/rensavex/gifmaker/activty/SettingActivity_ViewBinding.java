package com.rensavex.gifmaker.activty;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.R;

public class SettingActivity_ViewBinding implements Unbinder {

    public SettingActivity_ViewBinding(final SettingActivity target, View view) {
        target.topBar = c.c(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.username = c.c(view, R.id.username, "field 'username'", TextView.class);
        View view2 = c.b(view, R.id.qib_user_notice, "field 'qib_user_notice' and method 'onClick'");
        target.qib_user_notice = c.a(view2, R.id.qib_user_notice, "field 'qib_user_notice'", ImageButton.class);
        view2.setOnClickListener(new b() {

            @Override
            public void a(View view) {
                target.onClick(view);
            }
        });

        c.b(view, R.id.vipcenter, "method 'onClick'").setOnClickListener(new b() {

            @Override
            public void a(View view) {
                target.onClick(view);
            }
        });

        c.b(view, R.id.loginLayout, "method 'onClick'").setOnClickListener(new b() {

            @Override
            public void a(View view) {
                target.onClick(view);
            }
        });

        c.b(view, R.id.about, "method 'onClick'").setOnClickListener(new b() {

            @Override
            public void a(View view) {
                target.onClick(view);
            }
        });

        c.b(view, R.id.feedback, "method 'onClick'").setOnClickListener(new b() {

            @Override
            public void a(View view) {
                target.onClick(view);
            }
        });

        c.b(view, R.id.privacy, "method 'onClick'").setOnClickListener(new b() {

            @Override
            public void a(View view) {
                target.onClick(view);
            }
        });

        c.b(view, R.id.userrule, "method 'onClick'").setOnClickListener(new b() {

            @Override
            public void a(View view) {
                target.onClick(view);
            }
        });
    }
}
