/*
 * Initializes the ad SDK and carries the user's personalized-ads choice into its config. initAds
 * runs TTAdSdk.init only on the first call, guarded by sdkInitialized. It then starts the SDK
 * unless it already reports ready, and passes the outcome to the caller's callback. The choice
 * lives in the "ADNotice" preferences under "isOpen" and defaults to true. It is sent to the SDK
 * as a one-item JSON array at init and whenever setPersonalAdsEnabled changes it.
 */
package ixtevik.hkaj.comg.ad;

import android.content.Context;

import ixtevik.hkaj.comg.App;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkInitializer {

    private static boolean sdkInitialized = false;

    /**
     * Example: allow true gives [{"name":"personal_ads_type","value":"1"}]. If building the JSON
     * throws, the result is an empty string.
     */
    private static String buildPersonalAdsJson(boolean allow) {
        try {
            JSONArray arr = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("name", "personal_ads_type");
            obj.put("value", allow ? "1" : "0");
            arr.put(obj);
            return arr.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(AdConfig.appId)
                .directDownloadNetworkType()
                .data(buildPersonalAdsJson(isPersonalAdsEnabled()))
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(false)
                .build();
    }

    private static void initSdk(final TTAdSdk.Callback callback) {
        // The flag is set right after init returns, so later initAds calls skip init and go
        // straight to startSdk.
        if (!sdkInitialized) {
            TTAdSdk.init(App.getContext(), buildConfig());
            sdkInitialized = true;
        }
        startSdk(callback);
    }

    public static boolean isPersonalAdsEnabled() {
        return App.getContext()
                .getSharedPreferences("ADNotice", Context.MODE_PRIVATE)
                .getBoolean("isOpen", true);
    }

    private static void startSdk(final TTAdSdk.Callback callback) {
        // If the SDK is already started, success is reported without calling start again. A null
        // callback is allowed on every path.
        if (isSdkInitialized()) {
            if (callback != null) callback.success();
            return;
        }
        TTAdSdk.start(new TTAdSdk.Callback() {
            public void fail(int code, String msg) {
                if (callback != null) callback.fail(code, msg);
            }

            public void success() {
                if (callback != null) callback.success();
            }
        });
    }

    public static void initAds(TTAdSdk.Callback callback) {
        initSdk(callback);
    }

    /**
     * True only after this class has called init and the SDK itself reports ready.
     */
    public static boolean isSdkInitialized() {
        return sdkInitialized && TTAdSdk.isSdkReady();
    }

    public static void setPersonalAdsEnabled(boolean enabled) {
        App.getContext()
                .getSharedPreferences("ADNotice", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isOpen", enabled)
                .apply();

        // The change is saved to preferences first, so it survives restarts, and then pushed to
        // the running SDK as a config update.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(buildPersonalAdsJson(enabled))
                .build());
    }
}
