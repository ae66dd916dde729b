/*
 * Presents the VIP offer: one button opens the purchase notice and the other starts a purchase.
 * Buying needs a login. After a reported payment the user is stored again with vip set, and
 * AccountManager persists it.
 */
package com.rensavex.gifmaker.loginAndVip.ui;

import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.R;
import com.rensavex.gifmaker.account.AccountManager;
import com.rensavex.gifmaker.account.User;
import com.rensavex.gifmaker.activity.BaseActivity;
import com.rensavex.gifmaker.activty.PrivacyActivity;

import pay.PayService;

/**
 * The VIP offer: its purchase notice, and buying it through the billing service.
 */
public class VipActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initData() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("VIP会员");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        findViewById(R.id.notice).setOnClickListener(v -> PrivacyActivity.start(this, 2));
        findViewById(R.id.buy).setOnClickListener(v -> buy());
    }

    private void buy() {
        AccountManager account = AccountManager.getInstance();
        if (!account.isLoggedIn()) {
            // A logged-out buyer goes to login with toVip, which reopens this screen after
            // success. This instance closes so two copies aren't stacked.
            LoginMiddleActivity.start(this, true);
            finish();
            return;
        }
        PayService.pay(this, "vip", paid -> {
            if (paid) {
                User user = account.getUser();
                // User is immutable, so a copy with vip set to true replaces it; login also saves
                // the copy to preferences.
                account.login(new User(user.getUsername(), user.getNickName(), user.getLoginType(), true));
                Toast.makeText(this, "开通成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
