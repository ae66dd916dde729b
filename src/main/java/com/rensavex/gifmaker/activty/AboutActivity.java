/*
 * Fills the about screen. getLayoutId supplies the layout, and initData then sets the title bar, a
 * fixed version label, the customer-service number from CustomerServiceConfig and a working-hours
 * notice; the left bar button closes the screen.
 */
package com.rensavex.gifmaker.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.R;
import com.rensavex.gifmaker.account.CustomerServiceConfig;
import com.rensavex.gifmaker.activity.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvKefu)
    TextView tvKefu;
    @BindView(R.id.tvDesc)
    TextView tvDesc;

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void initData() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.bar_backicon, R.id.topbar_right_btn).setOnClickListener(v -> onBackClick(v));
        tvVersion.setText("V2.1");
        // The number is read when the screen opens, so the text shows whatever
        // CustomerServiceConfig holds at that moment.
        tvKefu.setText(String.format("客服QQ：%s", CustomerServiceConfig.qqNumber));
        tvDesc.setText("客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！");
    }

    private void onBackClick(View v) {
        finish();
    }

}
