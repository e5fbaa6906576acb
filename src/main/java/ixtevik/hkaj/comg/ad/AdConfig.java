/*
 * Holds process-wide ad settings as static fields. These are the flags and adMode that the ad
 * screens and AdLoader check, and the slot code IDs that AdLoader puts into each request. The code
 * IDs start empty until their setters run. interstitialCodeId has no setter here and keeps its
 * initial value.
 */
package ixtevik.hkaj.comg.ad;

import android.text.TextUtils;

import ixtevik.hkaj.comg.App;

import phtmnq.hkaj.comg.R;

public class AdConfig {
    public static String appId = "YOUR_APP_ID";

    private static String configVersion = "1";
    private static String huaweiCodeId = "";
    private static String fullVideoCodeId = "";
    private static String preloadCodeId = "";
    private static String bannerCodeId = "";
    private static String feedCodeId = "";
    private static String interstitialCodeId = "";

    public static boolean adEnabled = true;
    /**
     * adBlocked is checked by the screens and by AdLoader, while adEnabled is checked only by
     * AdLoader. Either one stops a request. In showFullScreenAd, adBlocked skips straight to
     * onAdDismissed.
     */
    public static boolean adBlocked = false;
    public static boolean adPreloadEnabled = true;
    /**
     * 0 turns off interstitials, the fragment feed ad and the activity's feed-container banner. 4
     * and 5 act only on the huawei channel: 4 blocks interstitials and fragment feed ads, and 5
     * blocks banners.
     */
    public static int adMode = 1;

    /**
     * Reads the channel string resource on each call, so App.getContext() must already be
     * available.
     */
    public static boolean isHuaweiChannel() {
        // Check if current build is Huawei flavor
        return "huawei".equals(App.getContext().getString(R.string.channel));
    }

    public static void setConfigVersion(String version) {
        configVersion = version;
    }

    public static void setBannerCodeId(String codeId) {
        bannerCodeId = codeId;
    }

    public static void setPreloadCodeId(String codeId) {
        preloadCodeId = codeId;
    }

    public static void setFeedCodeId(String codeId) {
        feedCodeId = codeId;
    }

    public static void setHuaweiCodeId(String codeId) {
        huaweiCodeId = codeId;
    }

    public static void setFullVideoCodeId(String codeId) {
        fullVideoCodeId = codeId;
    }

    public static String getConfigVersion() {
        return configVersion;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static String getPreloadCodeId() {
        return preloadCodeId;
    }

    public static String getFeedCodeId() {
        return feedCodeId;
    }

    /**
     * On the huawei channel huaweiCodeId is always returned. On other channels interstitialCodeId
     * is used when it is non-empty, and huaweiCodeId is the fallback.
     */
    public static String getInterstitialCodeId() {
        if (isHuaweiChannel()) {
            return huaweiCodeId;
        }

        if (!TextUtils.isEmpty(interstitialCodeId)) {
            return interstitialCodeId;
        }
        return huaweiCodeId;
    }

    public static String getFullVideoCodeId() {
        return fullVideoCodeId;
    }
}
