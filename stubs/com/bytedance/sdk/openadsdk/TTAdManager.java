// Ad SDK stand-in (an ad service, not rebuilt): the called members only; every ad load answers "no fill".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
