/*
 * Robolectric tests of the ad layer as the screens see it: a full-screen ad that lets only the
 * asking screen go on, the wait between banner loads, retries of failed loads, the interstitial id
 * fallback, the dislike dialog, and the personal-ads switch. They reach static fields directly and
 * through setStatic.
 */
package ixtevik.hkaj.comg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import ixtevik.hkaj.comg.activity.LauncherActivity;
import ixtevik.hkaj.comg.activity.calligraphy.PracticeWordActivity;
import ixtevik.hkaj.comg.activity.calligraphy.PracticeWritingActivity;
import ixtevik.hkaj.comg.ad.AdActivity;
import ixtevik.hkaj.comg.ad.AdConfig;
import ixtevik.hkaj.comg.ad.AdLoader;
import ixtevik.hkaj.comg.ad.AdSdkInitializer;
import ixtevik.hkaj.comg.ad.DislikeDialog;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import phtmnq.hkaj.comg.R;

public class AdTest extends AppTest {

    @Test
    public void fullScreenAdLetsOnlyTheScreenThatAskedGoOn() throws Exception {
        // This second live screen lets the test show that the ad's close reaches only the screen
        // that asked.
        PracticeWritingActivity other = Robolectric.buildActivity(PracticeWritingActivity.class).setup().get();
        PracticeWordActivity list = Robolectric.buildActivity(PracticeWordActivity.class).setup().get();
        RecyclerView words = list.findViewById(R.id.rv);
        // Rows are bound after layout, so the test waits for row 3's holder.
        waitFor(() -> words.findViewHolderForAdapterPosition(3) != null);

        words.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(PracticeWordActivity.class.getName(), AdActivity.pendingAdClass);
        // Nothing starts while the ad flow is pending; idle lets the flow finish.
        assertNull(shadowOf(list).getNextStartedActivity());
        idle();
        Intent writing = shadowOf(list).getNextStartedActivity();
        assertEquals(PracticeWritingActivity.class.getName(), writing.getComponent().getClassName());
        assertEquals(3, writing.getIntExtra("position", -1));
        assertNull(shadowOf(other).getNextStartedActivity());

        // Later requests are refused at once, and the screen still goes on.
        words.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertNull(AdActivity.pendingAdClass);
        idle();
        assertEquals(5, shadowOf(list).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void bannersWaitAnHourAcrossScreensAndThirtySecondsPerAdType() throws Exception {
        Activity first = SearchTest.search("永");
        idle();
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.fl_feed)).getChildCount());

        freshProcess();
        // A last ad time of now holds back the next screen's feed; moving it back 61 minutes, just
        // past the hour, lets the third screen's feed load.
        AdActivity.lastAdTime = System.currentTimeMillis();
        Activity second = SearchTest.search("永");
        idle();
        assertEquals(0, ((ViewGroup) second.findViewById(R.id.fl_feed)).getChildCount());
        AdActivity.lastAdTime -= 61 * 60 * 1000L;
        Activity third = SearchTest.search("永");
        idle();
        assertEquals(1, ((ViewGroup) third.findViewById(R.id.fl_feed)).getChildCount());

        ViewGroup banner = new FrameLayout(third);
        ViewGroup feed = new FrameLayout(third);
        AdLoader.getInstance().setActivity(third).loadBannerAd(banner);
        // The banner request right after the third screen's ads adds nothing, while clearing
        // lastFeedTime alone lets the feed through, so each ad type keeps its own wait.
        setStatic(AdLoader.class, "lastFeedTime", 0L);
        AdLoader.getInstance().setActivity(third).loadFeedAd(feed);
        idle();
        assertEquals(0, banner.getChildCount());
        assertEquals(1, feed.getChildCount());
    }

    @Test
    public void adsWithNoClientAreSkippedAndARetryableFailureLoadsAgainTenSecondsLater() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdLoader loader = AdLoader.getInstance().setActivity(activity);
        Field client = AdLoader.class.getDeclaredField("adNative");
        client.setAccessible(true);
        // With no client, the feed and banner loads below are skipped without a call and without a
        // throw.
        client.set(loader, null);
        loader.loadFeedAd(new FrameLayout(activity));
        loader.loadBannerAd(new FrameLayout(activity));

        int[] loads = new int[1];
        client.set(loader, new TTAdNative(activity) {
            @Override
            public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
                loads[0]++;
                listener.onError(20001, "no ad");
            }

            @Override
            public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                loads[0]++;
                listener.onError(20001, "no ad");
            }
        });
        loader.showInterstitialAd();
        loader.loadFeedAd(new FrameLayout(activity));
        loader.loadBannerAd(new FrameLayout(activity));
        assertEquals(3, loads[0]);
        // Ten seconds later, each of the three failed loads has been tried once more, so 3 + 3 =
        // 6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(6, loads[0]);
    }

    @Test
    public void interstitialIdFallsBackToTheHuaweiIdOffTheHuaweiChannel() throws Exception {
        // While interstitialCodeId holds no id, the getter returns the id given to
        // setHuaweiCodeId; once the field holds i1, that id wins.
        assertFalse(AdConfig.isHuaweiChannel());
        AdConfig.setHuaweiCodeId("h1");
        assertEquals("h1", AdConfig.getInterstitialCodeId());
        setStatic(AdConfig.class, "interstitialCodeId", "i1");
        assertEquals("i1", AdConfig.getInterstitialCodeId());
        // The field is written back to empty because static state outlives this test.
        setStatic(AdConfig.class, "interstitialCodeId", "");
    }

    @Test
    public void dislikeDialogListsTheLeafWordsAndReportsThePick() {
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        DislikeDialog dialog = new DislikeDialog(activity, new DislikeInfo(Arrays.asList(new FilterWord("A", null),
                new FilterWord("B", Arrays.asList(new FilterWord("B1", null), new FilterWord("B2", null))))));
        FilterWord[] picked = new FilterWord[1];
        dialog.setCallback(word -> picked[0] = word);
        dialog.show();
        ListView list = dialog.findViewById(R.id.lv_dislike_custom);
        // B has children, so the list shows A, B1 and B2 as three rows, and B itself is not
        // listed.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("B1", ((FilterWord) list.getAdapter().getItem(1)).getName());
        // Clicking row 2 reports B2 and closes the dialog.
        list.performItemClick(null, 2, 2);
        assertEquals("B2", picked[0].getName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void personalAdsChoiceIsKept() {
        // Personal ads start enabled, and the getter reads back whatever the setter stored.
        assertTrue(AdSdkInitializer.isPersonalAdsEnabled());
        AdSdkInitializer.setPersonalAdsEnabled(false);
        assertFalse(AdSdkInitializer.isPersonalAdsEnabled());
    }
}
