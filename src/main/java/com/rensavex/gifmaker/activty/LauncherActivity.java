/*
 * Decides at launch whether to show a splash ad before opening MainActivity. initData loads remote
 * settings through loadAppConfig or queryAdConfig; both write into the static AdConfig and
 * BaseAdActivity fields and then call proceedAfterConfig. That method waits 500 ms and runs
 * initAdSdk, which goes straight to MainActivity when AdConfig.auditMode is set, or otherwise sets
 * up statistics and the ad SDK and calls loadSplashAd. Load errors, timeout, skip, countdown end,
 * an unusable splash view and SDK init failure all lead to goToMain, which starts MainActivity and
 * closes this screen.
 */
package com.rensavex.gifmaker.activty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rensavex.gifmaker.MainActivity;
import com.rensavex.gifmaker.R;
import com.rensavex.gifmaker.account.AccountManager;
import com.rensavex.gifmaker.account.CustomerServiceConfig;
import com.rensavex.gifmaker.activity.BaseActivity;
import com.rensavex.gifmaker.ads.AdConfig;
import com.rensavex.gifmaker.ads.AdSdkHelper;
import com.rensavex.gifmaker.ads.BaseAdActivity;
import com.rensavex.gifmaker.ads.ScreenUtils;
import com.rensavex.gifmaker.loginAndVip.model.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import io.reactivex.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;

public class LauncherActivity extends BaseActivity {

    /**
     * Filled by LauncherActivity_ViewBinding; it holds the splash ad view once one loads and is
     * emptied in onDestroy.
     */
    @BindView(R.id.splash_container)
    @SuppressLint("NonConstantResourceId")
    FrameLayout mSplashContainer;

    /**
     * When true, loadSplashAd asks for an ad four fifths of the screen height instead of the full
     * height.
     */
    private boolean smallAdSize = false;
    /**
     * Starts at 1 and goes up by one on each failed config request; a failure seen once it exceeds
     * 2 gives up. Trace: fail at 1 goes to 2 and retries, fail at 2 goes to 3 and retries, fail at
     * 3 continues startup, so at most three requests run.
     */
    private int retryCount = 1;

    /**
     * 进入首页
     */
    private void goToMain() {
        // Finishing here takes the launcher off the back stack, so pressing back in MainActivity
        // does not return to the splash screen.
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 查询广告id之后展示开屏大图
     */
    private void queryAdConfig() {
        // Asks the server for the settings stored under the current ad app id. RxLife.asOnMain
        // delivers the result on the main thread and ties the subscription to this activity's
        // lifecycle.
        RxHttp.postForm("api/queryConfigByKey").add("key", AdConfig.getAppId())
                .asClass(AdConfigModel.class).as(RxLife.asOnMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {

            @Override
            public void onNext(AdConfigModel adConfigModel) {
                // Only a 200 code with a non-null map updates the detailed settings. Otherwise
                // auditMode comes from closeAd alone (1 turns it on) and startup continues.
                if (adConfigModel.getCode() == 200) {
                    Map<String, String> configs = adConfigModel.getObj();
                    if (configs != null) {
                        String currentStatus = configs.get("status");
                        // With status "0", a map entry under this build's channel name equal to
                        // "2.1" (case ignored) turns audit mode on directly; any other case goes
                        // to the rule below.
                        if ("0".equals(currentStatus) && "2.1".equalsIgnoreCase(configs.get(getString(R.string.channel)))) {
                            AdConfig.auditMode = true;
                        } else {
                            String channel = getString(R.string.channel);
                            // When closeAd is not -1, the two channels named here follow closeAd
                            // (1 means audit mode), and every other channel compares its map entry
                            // with "2.1". When closeAd is -1, every channel uses that comparison.
                            // Example: closeAd 0 on one of the two named channels gives false even
                            // if its entry is "2.1".
                            AdConfig.auditMode = adConfigModel.getCloseAd() != -1 ? ("huawei".equals(channel) || "vivo".equals(channel) ? adConfigModel.getCloseAd() == 1 : "2.1".equalsIgnoreCase(configs.get(getString(R.string.channel)))) : "2.1".equalsIgnoreCase(configs.get(getString(R.string.channel)));
                        }
                        // The next two map entries are read as ad display limits. A missing, empty
                        // or non-numeric value leaves the limit already in AdConfig unchanged.
                        String meizuLimitString = configs.get("meizu");
                        if (!TextUtils.isEmpty(meizuLimitString)) {
                            try {
                                AdConfig.adShowLimit = Integer.parseInt(meizuLimitString);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        String baiduLimitString = configs.get("baidu");
                        if (!TextUtils.isEmpty(baiduLimitString)) {
                            try {
                                AdConfig.baiduShowLimit = Integer.parseInt(baiduLimitString);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // Status "0" overrides vacation and sets level 0. Levels 0, 1 and 2 give
                        // intervals of 120000, 60000 and 30000 ms, and any other level keeps the
                        // interval BaseAdActivity already had. Example: status "1" with vacation 2
                        // gives a 30 s interval.
                        AdConfig.adLevel = adConfigModel.getVacation();
                        if ("0".equals(currentStatus)) {
                            BaseAdActivity.adIntervalMillis = 120000L;
                            AdConfig.adLevel = 0;
                        } else if (AdConfig.adLevel == 0) {
                            BaseAdActivity.adIntervalMillis = 120000L;
                        } else if (AdConfig.adLevel == 1) {
                            BaseAdActivity.adIntervalMillis = 60000L;
                        } else if (AdConfig.adLevel == 2) {
                            BaseAdActivity.adIntervalMillis = 30000L;
                        }
                        // Returning here keeps the closeAd-only fallback below for the case where
                        // the map is null.
                        proceedAfterConfig();
                        return;
                    }
                    AdConfig.auditMode = adConfigModel.getCloseAd() == 1;
                } else {
                    AdConfig.auditMode = adConfigModel.getCloseAd() == 1;
                }
                proceedAfterConfig();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // After the third failure, startup goes on with whatever AdConfig already holds
                // instead of calling queryAdConfig again.
                if (retryCount > 2) {
                    proceedAfterConfig();
                } else {
                    retryCount += 1;
                    queryAdConfig();
                }
            }
        });
    }

    /**
     * Sets up Umeng analytics with this build's channel and automatic page collection. It is
     * called only from initAdSdk after the audit check, so audit mode never sets up analytics
     * here.
     */
    private void initStatistics() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initAdSdk() {
        // Audit mode skips the ad SDK and the splash entirely.
        if (AdConfig.auditMode) {
            goToMain();
            return;
        }
        initStatistics();
        Log.i("广告TAG", "开始初始化");
        // An SDK that already reports a successful init loads the splash at once; otherwise
        // AdSdkHelper.init runs first and its callbacks decide.
        if (TTAdSdk.isInitSuccess()) {
            Log.i("广告TAG", "初始化成功1");
            loadSplashAd();
        } else {
            AdSdkHelper.init(new TTAdSdk.InitCallback() {
                @Override
                public void fail(int code, String msg) {
                    Log.i("广告TAG", "初始化失败");
                    // A failed SDK init records audit mode in AdConfig and opens the main screen
                    // without an ad.
                    AdConfig.auditMode = true;
                    goToMain();
                }

                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    loadSplashAd();
                }
            });
        }
    }

    /**
     * Asks for a full-screen splash: the express size is in dp (the width from ScreenUtils, the
     * height converted from the pixel height) and the image size in pixels. The last argument
     * gives the SDK 3000 ms before onTimeout fires.
     */
    private void loadSplashAd() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        float expressWidth = ScreenUtils.getScreenWidthDp(this);
        int imageWidth = ScreenUtils.getScreenWidth(this);
        int imageHeight = ScreenUtils.getScreenHeight(this);
        float expressHeight = ScreenUtils.px2dp(this, imageHeight);

        if (smallAdSize) {
            expressHeight = expressHeight * 4.0f / 5.0f;
            // The multiply is done in int and the divide in float before truncating. Example: a
            // 2401 px height gives 9604 / 5.0 = 1920.8, stored as 1920.
            imageHeight = (int) (imageHeight * 4 / 5.0F);
        }
        TTAdNative adNative = AdSdkHelper.getAdManager().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getSplashCodeId()).setExpressViewAcceptedSize(expressWidth, expressHeight).setImageAcceptedSize(imageWidth, imageHeight).build();
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                goToMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Log.d("广告TAG", "开屏广告请求成功");
                if (ttSplashAd == null) {
                    return;
                }
                View splashAdView = ttSplashAd.getSplashView();
                // The ad view is attached only when it exists, the container is bound and the
                // activity is not finishing; otherwise the launcher moves on to MainActivity.
                if (splashAdView != null && mSplashContainer != null && !isFinishing()) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(splashAdView);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // In audit mode both the container and the ad view are disabled and made
                    // unclickable, so taps on the ad do nothing.
                    if (AdConfig.auditMode) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        splashAdView.setClickable(false);
                        splashAdView.setEnabled(false);
                    }
                } else {
                    goToMain();
                }
                // Skip and countdown end both open the main screen, while clicks and impressions
                // are only logged.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        goToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        goToMain();
                    }
                });
                // When the ad reports interaction type 4, a download listener is attached. Its
                // only state is the active flag, set on the first progress callback.
                if (ttSplashAd.getInteractionType() == 4) {
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean active = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!this.active) {
                                this.active = true;
                            }

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {


                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }
                    });
                }

            }

            @Override
            public void onTimeout() {
                // No ad within the 3000 ms limit sends the user to the main screen.
                goToMain();
            }
        }, 3000);
    }

    /**
     * Fetches the settings stored under the fixed package-name key. It first stores the ad app id
     * and the express, splash, full-screen and banner slot ids from map entries into AdConfig,
     * then applies the same audit, level, interval and limit rules as queryAdConfig.
     */
    private void loadAppConfig() {
        RxHttp.postForm("api/queryConfigByKey").add("key", "com.rensavex.gifmaker")
                .asClass(AdConfigModel.class).as(RxLife.asOnMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onNext(AdConfigModel adConfigModel) {
                if (adConfigModel.getCode() == 200) {
                    Map<String, String> configs = adConfigModel.getObj();
                    if (configs != null) {
                        AdConfig.setAppId(configs.get("appName"));
                        AdConfig.setExpressCodeId(configs.get("huawei"));
                        AdConfig.setSplashCodeId(configs.get("vivo"));
                        AdConfig.setFullScreenCodeId(configs.get("xiaomi"));
                        AdConfig.setBannerCodeId(configs.get("oppo"));
                        String channel = getString(R.string.channel);
                        AdConfig.auditMode = adConfigModel.getCloseAd() != -1 ? ("huawei".equals(channel) || "vivo".equals(channel) ? adConfigModel.getCloseAd() == 1 : "2.1".equalsIgnoreCase(configs.get(getString(R.string.channel)))) : "2.1".equalsIgnoreCase(configs.get(getString(R.string.channel)));
                        AdConfig.adLevel = adConfigModel.getVacation();

                        // Status is checked after vacation has been stored, so status "0" can
                        // reset the level to 0.
                        String currentStatus = configs.get("status");
                        if ("0".equals(currentStatus)) {
                            BaseAdActivity.adIntervalMillis = 120000L;
                            AdConfig.adLevel = 0;
                        } else if (AdConfig.adLevel == 0) {
                            BaseAdActivity.adIntervalMillis = 120000L;
                        } else if (AdConfig.adLevel == 1) {
                            BaseAdActivity.adIntervalMillis = 60000L;
                        } else if (AdConfig.adLevel == 2) {
                            BaseAdActivity.adIntervalMillis = 30000L;
                        }

                        String meizuLimitString = configs.get("meizu");
                        if (!TextUtils.isEmpty(meizuLimitString)) {
                            try {
                                AdConfig.adShowLimit = Integer.parseInt(meizuLimitString);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        String baiduLimitString = configs.get("baidu");
                        if (!TextUtils.isEmpty(baiduLimitString)) {
                            try {
                                AdConfig.baiduShowLimit = Integer.parseInt(baiduLimitString);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        proceedAfterConfig();
                        return;
                    }
                    AdConfig.auditMode = adConfigModel.getCloseAd() == 1;
                } else {
                    AdConfig.auditMode = adConfigModel.getCloseAd() == 1;
                }
                proceedAfterConfig();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // Shares retryCount with queryAdConfig; initData starts only one of the two, so
                // the count covers a single request chain.
                if (retryCount > 2) {
                    proceedAfterConfig();
                } else {
                    retryCount += 1;
                    loadAppConfig();
                }
            }
        });
    }

    /**
     * With no splash slot id, no ad can be requested, so audit mode is forced. The 500 ms delayed
     * post then runs initAdSdk on the main looper after the config callback has returned.
     */
    private void proceedAfterConfig() {
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.auditMode = true;
        }
        new Handler(getMainLooper()).postDelayed(this::initAdSdk, 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initData() {
        // When the system brings an existing launcher to the front, it closes at once instead of
        // running the startup flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // The ad display counters start from zero on each run of this screen.
        AdConfig.adShowCount = 0;
        AdConfig.adShowCountBackup = 0;
        CustomerServiceConfig.fetchQqNumber();
        AccountManager.getInstance().loadUser();
        // When the app id equals "1" or no splash id is stored, loadAppConfig fetches the ids
        // first; otherwise queryAdConfig refreshes the settings for the stored app id.
        if ("1".equals(AdConfig.getAppId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            loadAppConfig();
        } else {
            queryAdConfig();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations make the switch to the next screen appear without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // The container can be null if binding never ran, so it is checked before the ad view is
        // removed.
        if (mSplashContainer != null) {
            this.mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
