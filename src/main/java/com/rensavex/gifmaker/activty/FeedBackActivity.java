/*
 * Shows a feedback screen whose top bar gets a title and a back button that finishes the activity.
 * The submit button, which FeedBackActivity_ViewBinding wires to onClick, shows a short thank-you
 * toast and then closes the screen.
 */
package com.rensavex.gifmaker.activty;

import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.R;
import com.rensavex.gifmaker.activity.BaseActivity;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.feedback;
    }

    @Override
    protected void initData() {
        topBar.setTitle("问题反馈");
        topBar.addLeftImageButton(R.mipmap.bar_backicon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @OnClick
    public void onClick(View view) {
        Toast.makeText(this, "谢谢您的反馈", Toast.LENGTH_SHORT).show();
        finish();
    }
}
