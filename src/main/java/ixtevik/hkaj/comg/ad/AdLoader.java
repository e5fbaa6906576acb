/*
 * Singleton that turns requests from the ad screens into ad SDK calls and reports back through
 * EventBus. Banner, feed and interstitial requests each pass their own 30-second static throttle
 * and build an AdSlot with a code ID from AdConfig. On error code 20001 they clear that throttle
 * and retry after 10 seconds. The full-screen video path keeps one preloaded ad in fullVideoAd:
 * showLaunchAd shows it, or loads and shows one at once if none is cached, and each close posts
 * AdCloseEvent and preloads the next one. Call setActivity before each request, because rendering
 * and showing use the stored activity.
 */
package ixtevik.hkaj.comg.ad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import ixtevik.hkaj.comg.App;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdLoader {
    /**
     * Time of the last accepted request for each ad type. The fields are static, so every screen
     * shares them, and 0 lets the next request through.
     */
    private static long lastBannerTime = 0;
    private static long lastFeedTime = 0;
    private static long lastInterstitialTime = 0;

    // minimum interval between requests of the same ad type
    private static final long MIN_REQUEST_INTERVAL = 30_000L;
    /**
     * Created lazily by getInstance.
     */
    private static AdLoader instance;
    /**
     * Set by setActivity. Callbacks that arrive later show ads in whichever activity was set most
     * recently.
     */
    private Activity activity;
    private TTAdNative adNative;
    /**
     * Preloaded full-screen video waiting for showCachedFullVideo. It is null when nothing is
     * cached and is cleared once a shown ad closes.
     */
    private TTFullScreenVideoAd fullVideoAd;

    private AdLoader() {
        this.adNative = AdSdkInitializer.getAdManager().createAdNative(App.getContext());
    }

    private void postAdCloseEvent() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    private void postAdDialogCloseEvent() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    /**
     * hasDialog true attaches the custom DislikeDialog, but only when the ad offers at least one
     * filter word. false uses the SDK's own dislike callback. Either way, choosing a reason
     * empties bannerLayout so the ad disappears. Both callers in this class pass false.
     */
    private void setupDislike(TTNativeExpressAd ad, boolean hasDialog, ViewGroup bannerLayout) {
        if (hasDialog) {
            DislikeInfo info = ad.getDislikeInfo();
            if (info != null) {
                List<?> filterWords = info.getFilterWords();
                if (filterWords != null && !filterWords.isEmpty()) {
                    DislikeDialog dialog = new DislikeDialog(activity, info);
                    dialog.setCallback(new DislikeDialog.FilterCallback() {
                        public void onFilterSelected(FilterWord filter) {
                            bannerLayout.removeAllViews();
                        }
                    });
                    ad.setDislikeDialog(dialog);
                }
            }
        } else {
            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                public void onCancel() {
                }

                public void onSelected(int which, String name, boolean shouldAutoDismiss) {
                    bannerLayout.removeAllViews();
                }

                public void onShow() {
                }
            });
        }
    }

    public static AdLoader getInstance() {
        if (instance == null) instance = new AdLoader();
        // Rebuilt when null, so a loader created earlier can still get an adNative later. While it
        // stays null, showInterstitialAd, loadFeedAd, loadBannerAd and showLaunchAd return early.
        if (instance.adNative == null) {
            instance.adNative = AdSdkInitializer.getAdManager().createAdNative(App.getContext());
        }
        return instance;
    }

    /**
     * Falls back to an immediate load when nothing is cached. That path posts AdCloseEvent itself
     * on error and after close, so the waiting screen still gets its event.
     */
    private void showCachedFullVideo() {
        if (fullVideoAd == null) {
            loadFullVideoAd(true);
            return;
        }
        fullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            public void onAdShow() {
                Log.d("广告TAG", "Callback --> FullVideoAd show");
            }

            public void onAdVideoBarClick() {
                Log.d("广告TAG", "Callback --> FullVideoAd bar click");
            }

            public void onAdClose() {
                Log.d("广告TAG", "Callback --> FullVideoAd close");
                // Cleared before posting so a later showCachedFullVideo cannot reuse this ad. Then
                // a replacement is preloaded with immediate false.
                fullVideoAd = null;
                postAdCloseEvent();
                loadFullVideoAd(false);
            }

            public void onVideoComplete() {
                Log.d("广告TAG", "Callback --> FullVideoAd complete");
            }

            public void onSkippedVideo() {
                Log.d("广告TAG", "Callback --> FullVideoAd skipped");
            }
        });
        fullVideoAd.showFullScreenVideoAd(activity);
    }

    public void showInterstitialAd() {
        // When ads are unavailable this posts AdDialogCloseEvent, but a throttled call below
        // returns without posting anything.
        if (adNative == null || !AdConfig.adEnabled || AdConfig.adBlocked) {
            postAdDialogCloseEvent();
            return;
        }

        // limit frequency
        if (System.currentTimeMillis() - lastInterstitialTime < MIN_REQUEST_INTERVAL) {
            Log.d("广告TAG", "插屏广告请求过于频繁，已忽略");
            return;
        }
        // Stamped before loading, so a failed load still counts against the gap unless it is
        // retried.
        lastInterstitialTime = System.currentTimeMillis();

        // The interstitial uses the preload code ID and a fixed 500 by 500 express size. It is
        // shown as soon as it loads rather than cached. Example throttle: a call 20 seconds after
        // the last accepted one is dropped, and one 31 seconds later proceeds.
        AdSlot slot  = new AdSlot
                .Builder()
                .setCodeId(AdConfig.getPreloadCodeId())
                .setExpressViewAcceptedSize(500f, 500f)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            public void onError(int code, String message) {
                Log.d("广告TAG", "插屏广告加载失败--，" + code + " : " + message);
                // The gap is cleared, so the delayed retry re-enters showInterstitialAd and passes
                // the 30-second check.
                if (code == 20001) {
                    lastInterstitialTime = 0;
                    // The no-argument Handler binds to the looper of the thread running this
                    // callback and throws if that thread has none. Each further 20001 schedules
                    // another retry 10 seconds later.
                    new Handler().postDelayed(() -> showInterstitialAd(), 10_000);
                }
            }

            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("广告TAG", "插屏广告加载成功");
                // Shown at once in the stored activity. No interaction listener is set on this ad,
                // so its close posts no AdCloseEvent.
                ad.showFullScreenVideoAd(activity);
            }

            public void onFullScreenVideoCached() {}

            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {}
        });
    }

    public void loadFeedAd(ViewGroup bannerLayout) {
        if (adNative == null || !AdConfig.adEnabled || AdConfig.adBlocked || bannerLayout == null) return;

        // limit frequency
        if (System.currentTimeMillis() - lastFeedTime < MIN_REQUEST_INTERVAL) {
            Log.d("广告TAG", "信息流广告请求过于频繁，已忽略");
            return;
        }
        lastFeedTime = System.currentTimeMillis();

        // Cleared when the request starts, so the previous ad disappears even if this load fails.
        bannerLayout.removeAllViews();
        float w = ScreenUtils.getScreenWidthDp(activity);
        AdSlot slot = new AdSlot
                .Builder()
                .setCodeId(AdConfig.getFeedCodeId())
                .setAdCount(3)
                .setExpressViewAcceptedSize(w, 0f)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        adNative.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            public void onError(int code, String message) {
                Log.d("广告TAG", "信息流广告加载失败--" + code + ", message = " + message);
                if (code == 20001) {
                    lastFeedTime = 0;
                    new Handler().postDelayed(() -> retryFeed(bannerLayout), 10_000);
                }
            }

            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) return;
                // Up to three ads are requested, but only the first one is rendered.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "信息流广告点击");
                    }

                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "信息流广告展示");
                    }

                    public void onRenderFail(View view, String msg, int code) {
                        Log.d("广告TAG", "信息流广告渲染失败");
                    }

                    public void onRenderSuccess(View view, float width, float height) {
                        Log.d("广告TAG", "信息流广告渲染成功");
                        // The view is added only once rendering succeeds, and clearing first
                        // leaves this ad as the layout's only child.
                        bannerLayout.removeAllViews();
                        bannerLayout.addView(view);
                    }
                });
                setupDislike(ad, false, bannerLayout);
                ad.render();
            }

            // Goes back through loadFeedAd, so the retry rechecks the flags and stamps
            // lastFeedTime again.
            private void retryFeed(ViewGroup layout) {
                loadFeedAd(layout);
            }
        });
    }

    /**
     * immediate true shows the ad as soon as it loads and posts AdCloseEvent on error or close.
     * false only stores it in fullVideoAd and stays silent on error. This method has no throttle
     * or flag checks of its own.
     */
    public void loadFullVideoAd(boolean immediate) {
        AdSlot slot = new AdSlot
                .Builder()
                .setCodeId(AdConfig.getFullVideoCodeId())
                .build();

        adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            public void onError(int code, String message) {
                Log.d("广告TAG", "全屏视频广告，" + code + " : " + message);
                if (immediate) {
                    postAdCloseEvent();
                }
            }

            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (!immediate) {
                    fullVideoAd = ad;
                    return;
                }
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    public void onAdShow() {
                        Log.d("广告TAG", "Callback --> FullVideoAd show");
                    }

                    public void onAdVideoBarClick() {
                        Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                    }

                    public void onAdClose() {
                        Log.d("广告TAG", "Callback --> FullVideoAd close");
                        postAdCloseEvent();
                        // Reloads with immediate false, so the next show can come from
                        // fullVideoAd.
                        loadFullVideoAd(false);
                    }

                    public void onVideoComplete() {
                        Log.d("广告TAG", "Callback --> FullVideoAd complete");
                    }

                    public void onSkippedVideo() {
                        Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                    }
                });
                ad.showFullScreenVideoAd(activity);
            }

            public void onFullScreenVideoCached() {}

            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {}
        });
    }

    /**
     * Returns this so callers can chain a request. The activity replaces any earlier one for all
     * later callbacks.
     */
    public AdLoader setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void loadBannerAd(ViewGroup bannerLayout) {
        if (adNative == null || !AdConfig.adEnabled || AdConfig.adBlocked || bannerLayout == null) return;

        // limit frequency
        if (System.currentTimeMillis() - lastBannerTime < MIN_REQUEST_INTERVAL) {
            Log.d("广告TAG", "Banner广告请求过于频繁，已忽略");
            return;
        }
        lastBannerTime = System.currentTimeMillis();
        float w = ScreenUtils.getScreenWidthDp(activity);

        AdSlot slot = new AdSlot
                .Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(w, (float) (w * 0.15))
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        adNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            public void onError(int code, String message) {
                Log.i("广告TAG", "Banner广告加载失败--" + code + ", message = " + message);
                if (code == 20001) {
                    lastBannerTime = 0;
                    new Handler().postDelayed(() -> retryBanner(bannerLayout), 10_000);
                }
            }

            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) return;
                TTNativeExpressAd ad = ads.get(0);
                ad.setSlideIntervalTime(30_000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "Banner广告点击");
                    }

                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "Banner广告展示");
                    }

                    public void onRenderFail(View view, String msg, int code) {
                        Log.d("广告TAG", "Banner广告渲染失败");
                    }

                    public void onRenderSuccess(View view, float width, float height) {
                        Log.d("广告TAG", "Banner广告渲染成功");
                        bannerLayout.removeAllViews();
                        bannerLayout.addView(view);
                    }
                });
                setupDislike(ad, false, bannerLayout);
                ad.render();
            }

            // Goes back through loadBannerAd, so the retry rechecks the flags and stamps
            // lastBannerTime again.
            private void retryBanner(ViewGroup layout) {
                loadBannerAd(layout);
            }
        });
    }

    public void showLaunchAd() {
        // Any refusal, including any call after the first launch ad, posts AdCloseEvent at once so
        // the waiting screen's onAdDismissed still runs.
        if (adNative == null || !AdConfig.adEnabled || AdConfig.adBlocked || !AdActivity.firstAdPending) {
            postAdCloseEvent();
            return;
        }
        // Cleared before showing, so the launch ad is attempted only once per process even if the
        // load then fails.
        AdActivity.firstAdPending = false;
        showCachedFullVideo();
    }
}
