/*
 * Settings screen with a white top-bar title and a back button. Rows lead to the VIP center, login
 * or account, about, feedback, privacy policy and user agreement, and one button toggles
 * personalized ads. SettingActivity_ViewBinding sends clicks on all these ids to onClick, which
 * switches on the view id. It chooses between the login flow and the account screens using
 * AccountManager's login state. onResume refreshes the username text each time the screen returns,
 * so the result of a login started here shows up.
 */
package com.rensavex.gifmaker.activty;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.R;
import com.rensavex.gifmaker.account.AccountManager;
import com.rensavex.gifmaker.activity.BaseActivity;
import com.rensavex.gifmaker.ads.AdSdkHelper;
import com.rensavex.gifmaker.loginAndVip.ui.LoginMiddleActivity;
import com.rensavex.gifmaker.loginAndVip.ui.UserActivity;
import com.rensavex.gifmaker.loginAndVip.ui.VipActivity;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.qib_user_notice)
    ImageButton qib_user_notice;


    @Override
    protected void initData() {
        topBar.setTitle("设置");
        // The icon shows the personal-ads flag stored by AdSdkHelper. The toggle in onClick
        // changes the flag and the icon together so they stay matched.
        if (AdSdkHelper.isPersonalAdsOpen()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
        // This assumes the title container's first child is a QMUIQQFaceView; otherwise the cast
        // throws. Its text color is then set to white.
        QMUIQQFaceView titleView = (QMUIQQFaceView) topBar.getTopBar().getTitleContainerView().getChildAt(0);
        titleView.setTextColor(getResources().getColor(R.color.white));
        QMUIAlphaImageButton backBtn = topBar.addLeftImageButton(R.mipmap.bar_backicon, R.id.topbar_right_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_ui;
    }

    /**
     * Each id is bound in SettingActivity_ViewBinding, where every click is wrapped in a
     * debouncing listener before it reaches this method.
     */
    @OnClick({R.id.vipcenter, R.id.loginLayout, R.id.about, R.id.feedback, R.id.privacy, R.id.qib_user_notice, R.id.userrule})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.vipcenter:
                // When logged in, the VIP center opens VipActivity. Otherwise it goes to
                // LoginMiddleActivity with true, while the login row below passes false.
                if (AccountManager.getInstance().isLoggedIn()) {
                    intent = new Intent(this, VipActivity.class);
                    startActivity(intent);
                } else {
                    LoginMiddleActivity.start(SettingActivity.this, true);

                }

                break;
            case R.id.loginLayout:
                if (AccountManager.getInstance().isLoggedIn()) {
                    intent = new Intent(this, UserActivity.class);
                    startActivity(intent);
                } else {
                    LoginMiddleActivity.start(SettingActivity.this, false);

                }

                break;
            case R.id.about:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.feedback:
                intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.privacy:
                // The type numbers follow PrivacyActivity's mapping: 0 is the privacy policy and 1
                // falls to the user agreement.
                PrivacyActivity.start(this, 0);
                break;
            case R.id.userrule:
                PrivacyActivity.start(this, 1);
                break;
            case R.id.qib_user_notice:
                // The toggle reads the current flag and writes its opposite. For example, when ads
                // are open, the icon becomes the closed one, the flag is set to false, and the
                // toast reports that recommendations are off.
                String tip;
                if (AdSdkHelper.isPersonalAdsOpen()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSdkHelper.setPersonalAdsOpen(false);
                    tip = "个性化推荐已关闭";
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSdkHelper.setPersonalAdsOpen(true);
                    tip = "个性化推荐已开启";
                }
                Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * A logged-in user with login type "2" sees the nickname, and any other login type sees the
     * username. When logged out, a login/register prompt is shown.
     */
    private void updateUserName() {
        // 设置用户名
        if (AccountManager.getInstance().isLoggedIn()) {
            if ("2".equals(AccountManager.getInstance().getUser().getLoginType())) {
                username.setText(AccountManager.getInstance().getUser().getNickName());
            } else {
                username.setText(AccountManager.getInstance().getUser().getUsername());
            }
        } else {
            username.setText("登录/注册");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not just once in initData, so the name updates after
        // returning from the login or user screens.
        updateUserName();
    }
}
