/*
 * Base class for the Robolectric tests and helper library for AppHost. Before every test,
 * freshProcess() uses reflection to put the event bus and the ad state back to their first-launch
 * values. The static helpers run main-looper work, search view trees and feed touches to views.
 * They all work on the main looper and view objects that Robolectric runs on the test thread.
 */
package ixtevik.hkaj.comg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ixtevik.hkaj.comg.ad.AdActivity;
import ixtevik.hkaj.comg.ad.AdLoader;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric keeps the app's static state from test to test: each test starts from a fresh
 * process's ad state and event bus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshProcess() throws Exception {
        // With the default instance set to null, the next EventBus.getDefault() builds a new bus,
        // so subscribers registered by an earlier test's activities are gone.
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(AdLoader.class, "instance", null);
        // Each of these static longs is set back to zero, the value it holds in a freshly started
        // process.
        for (String gap : new String[]{"lastBannerTime", "lastFeedTime", "lastInterstitialTime"}) {
            setStatic(AdLoader.class, gap, 0L);
        }
        AdActivity.firstAdPending = true;
        AdActivity.pendingAdClass = null;
        AdActivity.lastAdTime = 0;
    }

    /**
     * getDeclaredField only sees fields declared on that exact class. If a named field is renamed
     * or removed, NoSuchFieldException fails every test at setup.
     */
    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs every task that is due now on the paused main looper; the looper clock does not move
     * forward.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work that other threads hand back. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks at most 300 times, each after a 10 ms real sleep, so a condition gets about 3
        // seconds. The sleep gives background threads time to post their results, and idle() then
        // runs what they posted.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The first view in the tree, depth first, that matches. */
    static View find(View view, Predicate<View> match) {
        // The root itself is tested first, so a matching root is returned even if a child would
        // also match. When nothing matches, find returns null.
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View find(View view, String text) {
        // Only TextViews and their subclasses, such as buttons, are checked, and the text must
        // match exactly.
        return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** A finger stroke across the middle of the view. */
    static void drawStroke(View view) {
        // The events carry times 0, 10 and 20 ms and go to the view directly, not through its
        // window. The stroke is a single straight move at half height from x=10 to x=width-10, so
        // it always crosses the view's centre.
        int y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, view.getWidth() - 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, view.getWidth() - 10, y, 0));
    }
}
