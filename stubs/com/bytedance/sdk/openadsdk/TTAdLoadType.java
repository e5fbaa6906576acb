// Stand-in for the ad SDK, which no registry here serves: plain ads, answered on the main thread.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
