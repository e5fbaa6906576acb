/*
 * Base activity that throttles ad display and routes the ad-closed event back to the screen that
 * asked for it. showInterstitialAndBanners and showBannerWithInterval share the static lastAdTime,
 * so subclasses together get at most one ad round per adIntervalMs, and each round asks the shared
 * AdLoader for an interstitial and banners. showFullScreenAd stores the subclass name in
 * pendingAdClass, and when AdLoader posts AdCloseEvent only the matching instance clears it and
 * runs onAdDismissed. The activity registers with the default EventBus in onCreate and unregisters
 * in onDestroy, so only live activities get these events.
 */
package ixtevik.hkaj.comg.ad;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import ixtevik.hkaj.comg.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdActivity extends BaseActivity {
    /**
     * Static and shared with AdFragment and AdLoader. AdLoader.showLaunchAd sets it to false on
     * its first accepted call, so the launch ad plays at most once per process.
     */
    public static boolean firstAdPending = true;
    /**
     * Class name of the screen waiting for AdCloseEvent, or null when no screen is waiting.
     */
    public static String pendingAdClass = null;
    public static long adIntervalMs = 60 * 60 * 1000L; // 60 minutes
    public static long adTime;

    protected boolean adDialogShowing = false;
    /**
     * Zero makes the first call to either show method pass the interval check.
     */
    public static long lastAdTime = 0;

    private void loadInterstitialAd() {
        // adMode 0 skips the interstitial on every channel. Mode 4 skips it only when
        // isHuaweiChannel() is true.
        if (AdConfig.adMode == 0) return;
        if (AdConfig.isHuaweiChannel() && AdConfig.adMode == 4) return;

        adDialogShowing = true;

        AdLoader.getInstance()
                .setActivity(this)
                .showInterstitialAd();
    }

    private void loadBannerAd(ViewGroup bannerLayout) {
        if (AdConfig.isHuaweiChannel() && AdConfig.adMode == 5) return;

        AdLoader.getInstance()
                .setActivity(this)
                .loadBannerAd(bannerLayout);
    }

    protected void onAdDismissed() {
    }

    protected void showInterstitialAndBanners(ViewGroup bannerContainer, ViewGroup feedContainer) {
        if (AdConfig.adBlocked) return;

        // The time is stamped before any load, so a failed load still uses up the interval.
        // Example: a call 30 minutes after the last round fails the 60-minute check and shows
        // nothing.
        if (System.currentTimeMillis() - lastAdTime >= adIntervalMs) {
            lastAdTime = System.currentTimeMillis();

            loadInterstitialAd();

            // The feed container is filled through loadBannerAd and only when adMode is non-zero.
            // bannerContainer is requested in every round that passes the interval.
            if (AdConfig.adMode != 0) {
                loadBannerAd(feedContainer);
            }

            loadBannerAd(bannerContainer);
        }
    }

    protected void showBannerWithInterval(ViewGroup bannerContainer) {
        if (AdConfig.adBlocked) return;

        if (System.currentTimeMillis() - lastAdTime >= adIntervalMs) {
            lastAdTime = System.currentTimeMillis();

            loadInterstitialAd();
            loadBannerAd(bannerContainer);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showFullScreenAd() {
        if (AdConfig.adBlocked) {
            onAdDismissed();
            return;
        }
        // This must be set before showLaunchAd, because that call can post AdCloseEvent at once
        // when it refuses to show.
        pendingAdClass = getClass().getName();
        AdLoader.getInstance()
                .setActivity(this)
                .showLaunchAd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // Every registered AdActivity and AdFragment receives the event, and the class-name match
        // picks the one that asked. The first match clears pendingAdClass, so a second live
        // instance of the same class does not run onAdDismissed.
        if (getClass().getName().equals(pendingAdClass)) {
            pendingAdClass = null;
            onAdDismissed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adDialogShowing) {
            adDialogShowing = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
