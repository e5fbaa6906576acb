/*
 * Fragment counterpart of AdActivity. It loads a feed ad into a layout and shares AdActivity's
 * static pendingAdClass, so a full-screen ad requested here ends in this fragment's onAdDismissed.
 * It registers with EventBus in onCreate and unregisters in onDestroy, and must be attached to an
 * activity when it requests ads.
 */
package ixtevik.hkaj.comg.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import ixtevik.hkaj.comg.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {
    private boolean dialogShowing = false;

    protected void onAdDismissed() {
    }

    /**
     * There is no hourly interval here. Only AdLoader's 30-second feed throttle limits repeat
     * calls.
     */
    protected void showBannerAd(ViewGroup bannerLayout) {
        if (AdConfig.adMode == 0) return;
        if (AdConfig.isHuaweiChannel() && AdConfig.adMode == 4) return;
        if (AdConfig.adBlocked) return;
        AdLoader.getInstance()
                .setActivity(requireActivity())
                .loadFeedAd(bannerLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        if (getClass().getName().equals(AdActivity.pendingAdClass)) {
            AdActivity.pendingAdClass = null;
            onAdDismissed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (dialogShowing) {
            dialogShowing = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * requireActivity() throws IllegalStateException if the fragment is not attached, so call this
     * only while attached. pendingAdClass is set before showLaunchAd because a refusal posts
     * AdCloseEvent at once.
     */
    protected void showFullScreenAd() {
        if (AdConfig.adBlocked) {
            onAdDismissed();
            return;
        }
        AdActivity.pendingAdClass = getClass().getName();
        AdLoader.getInstance()
                .setActivity(requireActivity())
                .showLaunchAd();
    }
}
