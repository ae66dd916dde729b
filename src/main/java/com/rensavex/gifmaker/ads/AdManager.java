/*
 * Loads and shows the ad SDK's full-screen video, interstitial and banner ads through one shared
 * instance. It reports the end of each ad flow on the EventBus instead of through return values.
 * showAdOrLogin and the full-screen path end with an AdCloseEvent, and showInterstitialAd ends
 * with an AdDialogCloseEvent; BaseAdActivity listens for both. Ads are displayed in the activity
 * last passed to setActivity, so callers set it just before each show call. A closed full-screen
 * ad starts a silent preload whose result is cached in fullScreenAd for the next showing.
 */
package com.rensavex.gifmaker.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.rensavex.gifmaker.App;
import com.rensavex.gifmaker.account.AccountManager;
import com.rensavex.gifmaker.loginAndVip.ui.LoginGate;
import com.rensavex.gifmaker.loginAndVip.ui.LoginGateCallback;
import com.rensavex.gifmaker.loginAndVip.ui.LoginMiddleActivity;
import com.rensavex.gifmaker.loginAndVip.ui.VipActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AdManager { // 广告管理类，封装穿山甲广告功能

    @SuppressLint("StaticFieldLeak")
    private static AdManager instance = null;
    /**
     * Shared by every caller of the singleton, so it always holds whichever activity called
     * setActivity most recently.
     */
    private Activity activity;
    private TTAdNative adNative;
    private TTFullScreenVideoAd fullScreenAd; // 缓存的全屏视频广告

    /**
     * Creating the ad loader needs AdSdkHelper.init to have run first, because getAdManager throws
     * otherwise.
     */
    private AdManager() {
        adNative = AdSdkHelper.getAdManager().createAdNative(App.getContext());
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        // A null loader is created again on each call, so later callers get one once the SDK
        // manager provides it.
        if (instance.adNative == null) {
            instance.adNative = AdSdkHelper.getAdManager().createAdNative(App.getContext());
        }
        return instance;
    }

    private void postAdClosed() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    private void postAdDialogClosed() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    /**
     * Uses the preloaded ad when there is one. Otherwise it loads a new one and shows it as soon
     * as it arrives.
     */
    private void showCachedFullScreenAd() {
        if (fullScreenAd == null) {
            // 没有缓存广告，加载后立即展示
            loadFullScreenAd(true);
        } else {
            fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");
                }
                @Override
                public void onAdVideoBarClick() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                }
                @Override
                public void onAdClose() {
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    // The cache is cleared before the preload, so this ad object is not shown a
                    // second time.
                    fullScreenAd = null; // 释放引用
                    postAdClosed();   // 发出“广告关闭”事件
                    loadFullScreenAd(false); // 预加载下一个
                }
                @Override
                public void onVideoComplete() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }
                @Override
                public void onSkippedVideo() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }
            });
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    public void showInterstitialAd() {
        // With no loader, ads switched off or audit mode on, the AdDialogCloseEvent is posted at
        // once, so the waiting screen still gets its finish callback.
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.auditMode) {
            postAdDialogClosed();
            return;
        }

        // A count of 0 means show now, and any other value counts skipped calls. With adCycleLimit
        // 8, counts 1 to 7 become 2 to 8 and skip, while 8 becomes 9 and resets to 0, so the next
        // call shows again.
        if (AdConfig.adCycleCount == 0) {
            // The count advances before loading, so a failed load still uses up this showing.
            AdConfig.adCycleCount++;
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdConfig.getExpressCodeId())
                    .setExpressViewAcceptedSize(500, 500)
                    .setSupportDeepLink(true)
                    .setOrientation(1)
                    .build();
            adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.i("广告TAG", "插屏广告，" + code + " : " + message);
                    // A failed load posts the finish event, so the caller is not left waiting.
                    postAdDialogClosed();
                }
                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {}
                        @Override
                        public void onAdVideoBarClick() {}
                        @Override
                        public void onAdClose() {
                            // Only closing the ad ends the flow; showing, clicking or skipping it
                            // posts nothing.
                            postAdDialogClosed();
                        }
                        @Override
                        public void onVideoComplete() {}
                        @Override
                        public void onSkippedVideo() {}
                    });
                    ad.showFullScreenVideoAd(activity);
                }
                @Override
                public void onFullScreenVideoCached() {}
                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {}
            });
        } else {
            AdConfig.adCycleCount++;
            if (AdConfig.adCycleCount == AdConfig.adCycleLimit + 1) { // 交替周期结束，下次重新展示插屏广告
                AdConfig.adCycleCount = 0;
            }
            // Skipped calls finish at once with the same event a closed ad would post.
            postAdDialogClosed();
        }
    }

    /**
     * With showImmediately true, the ad is displayed on load and an error posts AdCloseEvent so
     * the gated action still runs. With false, the ad is only cached in fullScreenAd and an error
     * posts nothing. Uses the splash code id.
     */
    public void loadFullScreenAd(boolean showImmediately) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "全屏视频广告，" + code + " : " + message);
                if (showImmediately) {
                    postAdClosed();
                }
            }
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (!showImmediately) {
                    fullScreenAd = ad; // 缓存，不展示
                } else {
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d("广告TAG", "Callback --> FullVideoAd show");
                        }
                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                        }
                        @Override
                        public void onAdClose() {
                            Log.d("广告TAG", "Callback --> FullVideoAd close");
                            postAdClosed();
                            // Closing starts a preload, so the next showCachedFullScreenAd can
                            // show without waiting.
                            loadFullScreenAd(false);
                        }
                        @Override
                        public void onVideoComplete() {
                            Log.d("广告TAG", "Callback --> FullVideoAd complete");
                        }
                        @Override
                        public void onSkippedVideo() {
                            Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                        }
                    });
                    ad.showFullScreenVideoAd(activity);
                }
            }
            @Override
            public void onFullScreenVideoCached() {}
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {}
        });
    }

    /**
     * Returns this so the show call can be chained right after it.
     */
    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void showBannerAd(ViewGroup adContainer) { // 显示 Banner 广告
        // Unlike the interstitial path, a banner posts no event when ads are off, since nothing
        // waits on it.
        if (!AdConfig.adsEnabled || AdConfig.auditMode) {
            return;
        }

        // Asks for up to three ads sized 600 by 90, but only the first one is used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(600, 90)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads.get(0) == null) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                // The banner rotates every 15000 ms, that is, every 15 seconds.
                ad.setSlideIntervalTime(15000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {}
                    @Override
                    public void onAdShow(View view, int type) {}
                    @Override
                    public void onRenderFail(View view, String msg, int code) {}
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The container is emptied first, so a re-rendered banner replaces the old
                        // view instead of stacking on it.
                        if (adContainer != null) {
                            adContainer.removeAllViews();
                            adContainer.addView(view);
                        }
                    }
                });
                DislikeInfo info = ad.getDislikeInfo();
                // The custom dialog is attached only when the SDK offers filter words; picking one
                // clears the banner from the container.
                if (info != null) {
                    List<FilterWord> wordList = info.getFilterWords();
                    if (wordList != null && !wordList.isEmpty()) {
                        DislikeDialog dialog = new DislikeDialog(activity, info);
                        dialog.setListener(filterWord -> adContainer.removeAllViews());
                        ad.setDislikeDialog(dialog);
                    }
                }
                // Nothing is added to the container until rendering succeeds and onRenderSuccess
                // runs.
                ad.render();
            }
        });
    }

    /**
     * When ads are off or audit mode is on, a requireLogin call with adsEnabled still true sends
     * the user to login, or to the VIP page if already logged in, and posts no event. Every other
     * such call posts AdCloseEvent at once, so the pending action runs.
     */
    public void showAdOrLogin(boolean requireLogin, boolean forceShow) { // 展示广告或跳转登录
        if (!AdConfig.adsEnabled || AdConfig.auditMode) {
            if (requireLogin && AdConfig.adsEnabled) {
                if (!AccountManager.getInstance().isLoggedIn()) {
                    LoginMiddleActivity.start(activity, true);
                } else {
                    activity.startActivity(new Intent(activity, VipActivity.class));
                }
            } else {
                postAdClosed(); // 广告关闭事件
            }
            return;
        }
        // A dismissal posts AdCloseEvent, so the action runs without an ad. Acceptance shows the
        // full-screen ad, and forceShow is passed on unchanged.
        LoginGate.check(activity, new LoginGateCallback() {
            @Override
            public void onDismissed() {
                postAdClosed();
            }
            @Override
            public void onAccepted() {
                showCachedFullScreenAd();
            }
        }, forceShow);
    }
}
