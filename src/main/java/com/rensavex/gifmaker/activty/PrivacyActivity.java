/*
 * Shows one of three local HTML pages in a WebView. The page is chosen by an integer "type" extra
 * that start() puts on the launching Intent. initData reads the type and installs a WebViewClient
 * that, once a page finishes loading, calls JavaScript functions in that page to fill in the
 * company name, the app name and, for type 2 only, VIP text and a QQ number. It then sets the
 * top-bar title and loads the matching asset file. The webView and topBar fields are assigned
 * through their ids by PrivacyActivity_ViewBinding.
 */
package com.rensavex.gifmaker.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.R;
import com.rensavex.gifmaker.account.CustomerServiceConfig;
import com.rensavex.gifmaker.activity.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The type picks the page in initData: 0 is the privacy policy, 2 is vip.html, and any other
     * value is the user agreement. SettingActivity passes 0 and 1.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {
        // The default of 0 means an Intent without the extra shows the privacy policy.
        final int type = getIntent().getIntExtra("type", 0);
        // JavaScript must be on, or the evaluateJavascript calls below would not run the page's
        // functions.
        webView.getSettings().setJavaScriptEnabled(true); // 设置支持js交互

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the type-2 page gets the VIP text and the QQ number from
                // CustomerServiceConfig. The company-name and app-name calls below run for every
                // page.
                if (type == 2) {
                    // The returned value is not used, so the callback is empty. The same holds for
                    // the three calls after this one.
                    webView.evaluateJavascript("setVipContent('视频转Gif、图片转Gif、拼图水印、纯净无广告')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                    webView.evaluateJavascript("setqq('" + CustomerServiceConfig.qqNumber + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
        // The same type picks the title and the asset. Any value other than 0 or 2 falls to the
        // user agreement.
        if (type == 0) {
            topBar.setTitle("隐私政策");
            webView.loadUrl("file:///android_asset/privacy_policy.html");//加载本地资源
        } else if (type == 2) {
            topBar.setTitle("购买须知");
            webView.loadUrl("file:///android_asset/vip.html");//加载本地资源
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");//加载本地资源
        }
        // A left image button closes the screen through onBackClick, which only calls finish().
        QMUIAlphaImageButton backBtn = topBar.addLeftImageButton(R.mipmap.bar_backicon, R.id.topbar_right_btn);
        backBtn.setOnClickListener(v -> onBackClick(v));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }
}
