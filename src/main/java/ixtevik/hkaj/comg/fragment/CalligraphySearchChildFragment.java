/*
 * Sets the text in the page's font from an asset path, follows later search texts through
 * SearchEvent on the main thread, and shows a banner ad. The copy button marks the page and asks
 * for a full-screen ad; the copy screen opens only when that ad is dismissed.
 */
package ixtevik.hkaj.comg.fragment;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ixtevik.hkaj.comg.activity.calligraphy.CalligraphyCopyActivity;
import ixtevik.hkaj.comg.ad.AdFragment;

import calligraphy.app.common.event.SearchEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import phtmnq.hkaj.comg.R;

/**
 * One calligraphy style of the search: the text set in that style's font.
 */
public class CalligraphySearchChildFragment extends AdFragment {
    private final String fontPath;
    /**
     * Starts as the constructor text and is replaced on each SearchEvent, so the copy screen gets
     * the latest value.
     */
    private String text;
    private TextView content;
    private boolean copyPending;

    public CalligraphySearchChildFragment(String text, String fontPath) {
        this.text = text;
        this.fontPath = fontPath;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calligraphy_search_child;
    }

    @Override
    protected void initView(View view) {
        content = view.findViewById(R.id.tv_content);
        content.setTypeface(Typeface.createFromAsset(requireContext().getAssets(), fontPath));
        content.setText(text);
        view.findViewById(R.id.btn_copy).setOnClickListener(v -> {
            // The flag is set before the ad is requested, so it is already in place when the
            // dismiss arrives.
            copyPending = true;
            showFullScreenAd();
        });
        showBannerAd(view.findViewById(R.id.fl_ad));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(SearchEvent event) {
        text = event.getText();
        content.setText(text);
    }

    /**
     * The pages share one class, so the page that gets the close event may not be the one whose
     * copy button asked for the ad: the copy opens for the page that asked.
     */
    @Override
    protected void onAdDismissed() {
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof CalligraphySearchChildFragment
                    && ((CalligraphySearchChildFragment) fragment).copyPending) {
                CalligraphySearchChildFragment page = (CalligraphySearchChildFragment) fragment;
                // Clearing the flag before starting means a later dismiss does not open the copy
                // screen again for this page.
                page.copyPending = false;
                CalligraphyCopyActivity.Companion.start(getContext(), page.text, page.fontPath);
            }
        }
    }
}
