/*
 * Starts the ad SDK at most once and keeps the personalized-ads choice in the "ADNotice"
 * preferences, passing it to the SDK as a JSON data string. init must run before getAdManager,
 * which AdManager calls when it is first created.
 */
package com.rensavex.gifmaker.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rensavex.gifmaker.App;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkHelper { // 广告 SDK 初始化与个性化设置辅助类

    private static boolean initialized = false;

    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .directDownloadNetworkType()
                .data(buildPersonalAdsData(isPersonalAdsOpen())) // 根据用户偏好设置广告个性化
                .useTextureView(true) // 是否使用TextureView播放视频
                .allowShowNotify(true) // 是否允许sdk展示通知栏提示
                .debug(false)
                .supportMultiProcess(false) // 是否支持多进程
                .build();
    }

    private static void initSdk(TTAdSdk.InitCallback callback) { // 初始化广告 SDK（仅在未初始化时）
        // The flag is set right after init is called, not inside the callback, so a start that
        // fails is not retried by later calls.
        if (!initialized) {
            TTAdSdk.init(App.getContext(), buildConfig(), callback);
            initialized = true;
        }
    }

    public static TTAdManager getAdManager() { // 获取广告管理实例
        if (!initialized) {
            // Calling this before init throws, which makes a missing init show up at the first ad
            // request.
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * For true, the result is [{"name":"personal_ads_type","value":"1"}]; false gives the value
     * "0". An exception while building returns an empty string instead.
     */
    private static String buildPersonalAdsData(boolean personalAdsOpen) {
        try {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("name", "personal_ads_type");
            object.put("value", personalAdsOpen ? "1" : "0"); // 是否开启个性化广告
            array.put(object);
            return array.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isPersonalAdsOpen() {
        // Defaults to true when no choice has been saved.
        return App.getContext()
                .getSharedPreferences("ADNotice",
                        Context.MODE_PRIVATE)
                .getBoolean("isOpen",
                        true);
    }

    public static void init(TTAdSdk.InitCallback callback) { // 初始化广告 SDK
        initSdk(callback);
    }

    public static void setPersonalAdsOpen(boolean open) {
        App.getContext()
                .getSharedPreferences("ADNotice",
                        Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isOpen", open)
                .apply();

        // 使用新的配置刷新广告 SDK 的数据
        TTAdConfig config = new TTAdConfig.Builder()
                .data(buildPersonalAdsData(open))
                .build();
        // Only the data field is rebuilt for the update. The preference is saved first, so
        // isPersonalAdsOpen already reports the new value.
        TTAdSdk.updateAdConfig(config);
    }
}
