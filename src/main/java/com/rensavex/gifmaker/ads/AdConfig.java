/*
 * Holds the ad settings as static fields that AdManager and BaseAdActivity read and change at run
 * time. These are the ad unit ids behind getters and setters, the on, audit and level switches,
 * and the counters that pace interstitial ads.
 */
package com.rensavex.gifmaker.ads;

public class AdConfig { // 广告配置类

    private static String appId = "YOUR_APP_ID"; // 穿山甲AppId

    private static String expressCodeId = "YOUR_EXPRESS_CODE_ID";
    private static String splashCodeId = "YOUR_SPLASH_CODE_ID"; // 全屏视频广告
    private static String fullScreenCodeId = "YOUR_FULL_SCREEN_CODE_ID"; // 插屏全屏视频广告
    private static String bannerCodeId = "YOUR_BANNER_CODE_ID"; // 横幅广告

    public static boolean adsEnabled = true; // 全局广告开关
    /**
     * When true, BaseAdActivity calls its hooks directly and AdManager posts its finish events
     * without loading ads.
     */
    public static boolean auditMode = false; // true=审核模式：跳过所有广告
    public static int adLevel = 0; // 非0时在横幅广告后追加插屏广告
    public static int adShowLimit = 8; // 广告展示上限次数
    public static int adShowCount = 0; // 广告已展示次数统计
    public static int adShowCountBackup = 0;
    public static int baiduShowLimit = 8;
    /**
     * With the value 8, AdManager.showInterstitialAd shows an ad on its 1st call, skips the next
     * eight and shows again on the 10th, so one call in nine shows an ad.
     */
    public static int adCycleLimit = 8; // 插屏广告交替周期
    /**
     * Zero means the next interstitial request is shown; AdManager sets it back to zero at the end
     * of each run of skips.
     */
    public static int adCycleCount = 0; // 插屏广告周期计数


    public static String getAppId() {
        return appId;
    }
    public static String getBannerCodeId() { // 横幅广告
        return bannerCodeId;
    }
    public static String getExpressCodeId() {
        return fullScreenCodeId;
    }
    public static String getFullScreenCodeId() {
        return expressCodeId;
    }
    public static String getSplashCodeId() {
        return splashCodeId;
    }


    public static void setAppId(String appId) {
        AdConfig.appId = appId;
    }
    public static void setBannerCodeId(String bannerCodeId) {
        AdConfig.bannerCodeId = bannerCodeId;
    }
    public static void setFullScreenCodeId(String expressCodeId) {
        AdConfig.expressCodeId = expressCodeId;
    }
    public static void setExpressCodeId(String fullScreenCodeId) {
        AdConfig.fullScreenCodeId = fullScreenCodeId;
    }
    public static void setSplashCodeId(String splashCodeId) {
        AdConfig.splashCodeId = splashCodeId;
    }
}
