/*
 * Gives screens the ad gates that run before an action. showAdThenProceed and checkLoginOrVip end
 * in onProceed, and the interstitial methods end in onAdFinished; both are reached through
 * EventBus events posted by AdManager. The static pendingAdActivity records which activity class
 * is waiting for AdCloseEvent, while awaitingAdDialog marks an instance waiting for
 * AdDialogCloseEvent. Audit mode skips the ads and calls the hooks directly. The bus registration
 * in onCreate is needed for any event to arrive.
 */
package com.rensavex.gifmaker.ads;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.rensavex.gifmaker.account.AccountManager;
import com.rensavex.gifmaker.activity.BaseActivity;
import com.rensavex.gifmaker.loginAndVip.ui.LoginMiddleActivity;
import com.rensavex.gifmaker.loginAndVip.ui.VipActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAdActivity extends BaseActivity {

    public static String pendingAdActivity; // 当前等待广告关闭的Activity名称
    /**
     * 2 * 60 * 1000 = 120000 ms, that is, two minutes.
     */
    public static long adIntervalMillis = 2 * 60 * 1000; // 广告最小展示间隔（毫秒）
    public static long lastAdShownTime = 0; // 上次展示广告的时间戳
    protected boolean awaitingAdDialog = false;

    protected void showInterstitialAd() {
        if (AdConfig.auditMode) {
            onAdFinished();
            return;
        }
        awaitingAdDialog = true;
        AdManager.getInstance()
                .setActivity(baseActivity)
                .showInterstitialAd();
    }

    protected void showInterstitialOrFinish() {
        // An adLevel of 0 means no interstitial, so the hook runs at once.
        if (AdConfig.auditMode || AdConfig.adLevel == 0) {
            onAdFinished();
        } else {
            awaitingAdDialog = true;
            AdManager.getInstance()
                    .setActivity(baseActivity)
                    .showInterstitialAd();
        }
    }

    protected void showBannerAd(ViewGroup adContainer) { // 显示 Banner 广告
        if (AdConfig.auditMode) return;

        AdManager.getInstance()
                 .setActivity(this)
                 .showBannerAd(adContainer);

        // A non-zero adLevel also requests an interstitial each time a banner is requested.
        if (AdConfig.adLevel != 0) {
            showInterstitialAd();
        }
    }

    protected void checkLoginOrVip() {
        if (AdConfig.auditMode) {
            // Audit mode replaces the ad with login and VIP checks, and only a logged-in VIP
            // proceeds straight away.
            if (!AccountManager.getInstance().isLoggedIn()) {
                LoginMiddleActivity.start(this, true);
            } else if (AccountManager.getInstance().isVip()) {
                onProceed(); // 已是VIP→直接执行
            } else {
                Intent intent = new Intent(baseActivity, VipActivity.class);
                baseActivity.startActivity(intent); // 未开VIP→跳开通页
            }
            return;
        }
        // The class name is stored before asking for the ad, because adClose matches against it
        // when the event arrives.
        pendingAdActivity = this.getClass().getName();
        AdManager.getInstance()
                 .setActivity(baseActivity)
                 .showAdOrLogin(true, true);
    }

    protected void showAdThenProceed() {
        if (AdConfig.auditMode) {
            onProceed();
            return;
        }
        long now = System.currentTimeMillis();

        // Example: if lastAdShownTime was 60000 ms ago, the 120000 ms interval has not passed and
        // the action runs with no ad. With the initial value 0, the difference is huge, so the
        // call goes to the ad.
        if (now - lastAdShownTime < adIntervalMillis) {
            onProceed(); // 间隔时间内不展示广告，直接执行
        } else {
            pendingAdActivity = this.getClass().getName();
            AdManager.getInstance()
                     .setActivity(baseActivity)
                     .showAdOrLogin(false, false);
        }
    }

    protected void onProceed() {
        // 默认不执行任何操作，由子类按需重写
    }

    // 插屏广告流程结束时回调，由子类按需重写
    protected void onAdFinished() { }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // Every registered activity receives the event, but only the one whose class matches
        // proceeds. The field is cleared so a later event does not fire the action again.
        if (this.getClass().getName().equals(pendingAdActivity)) {
            pendingAdActivity = null;
            onProceed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        // The flag keeps screens that did not ask for the interstitial from reacting to another
        // screen's event.
        if (awaitingAdDialog) {
            awaitingAdDialog = false;
            onAdFinished();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) { // 重写onCreate方法，注册事件
        super.onCreate(bundle);
        registerEventBus();
    }
}
