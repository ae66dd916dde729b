// Ad SDK stand-in (an ad service, not rebuilt): the called members only; every ad load answers "no fill".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static TTAdManager manager;
    private static TTAdConfig config;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static boolean isInitSuccess() {
        return manager != null;
    }

    /** Init succeeds; the answer comes on the main thread, as the SDK's does. */
    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        // This stub never calls fail and never checks the config, unlike the SDK, whose init can
        // fail and report it through fail.
        config = adConfig;
        manager = new TTAdManager();
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    /** Takes the new data (e.g. the personal-ads choice) into the running config. */
    public static void updateAdConfig(TTAdConfig adConfig) {
        if (config == null) {
            config = adConfig;
        } else {
            config = new TTAdConfig.Builder().appId(config.getAppId()).data(adConfig.getData()).build();
        }
    }

    public static TTAdConfig getConfig() {
        return config;
    }
}
