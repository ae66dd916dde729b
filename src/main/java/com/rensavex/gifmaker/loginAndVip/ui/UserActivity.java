/*
 * Shows the stored user's name and membership state, with a button that logs out and closes the
 * screen.
 */
package com.rensavex.gifmaker.loginAndVip.ui;

import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.R;
import com.rensavex.gifmaker.account.AccountManager;
import com.rensavex.gifmaker.account.User;
import com.rensavex.gifmaker.activity.BaseActivity;

/**
 * The logged-in user: name, VIP state and logout.
 */
public class UserActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    protected void initData() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("我的账号");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        User user = AccountManager.getInstance().getUser();
        // With no logged-in user there is nothing to show, so the screen closes; the return skips
        // binding the views.
        if (user == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.username)).setText(user.getUsername());
        ((TextView) findViewById(R.id.vip_state)).setText(user.isVip() ? "VIP会员" : "普通用户");
        findViewById(R.id.logout).setOnClickListener(v -> {
            // Clears both memory and the saved login, so a later loadUser also finds nobody.
            AccountManager.getInstance().logout();
            finish();
        });
    }
}
