// Stand-in for the ad SDK, which no registry here serves: plain ads, answered on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
