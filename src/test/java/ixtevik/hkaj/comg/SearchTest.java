/*
 * Tests for the calligraphy search screen and the image search screen. Both are opened with the
 * search text in "paramsContent". Tapping a result must start CalligraphyCopyActivity with that
 * text and with the font of the tapped style.
 */
package ixtevik.hkaj.comg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ixtevik.hkaj.comg.activity.SearchImageActivity;
import ixtevik.hkaj.comg.activity.calligraphy.CalligraphyCopyActivity;
import ixtevik.hkaj.comg.activity.calligraphy.CalligraphySearchActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import phtmnq.hkaj.comg.R;

public class SearchTest extends AppTest {

    static CalligraphySearchActivity search(String text) {
        Intent intent = new Intent(App.getContext(), CalligraphySearchActivity.class).putExtra("paramsContent", text);
        return Robolectric.buildActivity(CalligraphySearchActivity.class, intent).setup().get();
    }

    private static void enter(EditText box, String text) {
        // After the text is set, a single ENTER release is sent with no press before it.
        box.setText(text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void pagesShowTheSearchInEachStyleAndCopyTheTappedPage() {
        CalligraphySearchActivity activity = search("永");
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        ((RadioButton) activity.findViewById(R.id.rb_search3)).setChecked(true);
        // The third radio button selects page index 2, since pages count from 0.
        assertEquals(2, pager.getCurrentItem());

        EditText box = activity.findViewById(R.id.et_search);
        enter(box, "和");
        // Entering an empty text afterwards leaves every page on the previous search.
        enter(box, "");
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // All four page fragments exist in the fragment manager, so every page's view can be
        // checked, not just the visible one.
        assertEquals(4, pages.size());
        for (Fragment page : pages) {
            assertEquals("和", ((TextView) page.requireView().findViewById(R.id.tv_content)).getText().toString());
        }

        // The copy button on page index 2 must pass that page's font path, as the asserts show.
        pages.get(2).requireView().findViewById(R.id.btn_copy).performClick();
        idle();
        Intent copy = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalligraphyCopyActivity.class.getName(), copy.getComponent().getClassName());
        assertEquals("和", copy.getStringExtra("paramsContent"));
        assertEquals("fonts/篆", copy.getStringExtra("paramsTypeface"));
    }

    @Test
    public void noSearchTextClosesWithATip() {
        CalligraphySearchActivity activity = search(null);
        // A null search text gives a toast and finishes the screen.
        assertEquals("搜索失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchImagesListEachFontAndCopyTheTappedOne() {
        Intent intent = new Intent(App.getContext(), SearchImageActivity.class).putExtra("paramsContent", "永");
        SearchImageActivity activity = Robolectric.buildActivity(SearchImageActivity.class, intent).setup().get();
        idle();
        RecyclerView rows = activity.findViewById(R.id.rv);
        assertEquals(4, rows.getAdapter().getItemCount());
        // The row at position 1 carries the same font path as the copy screen's tests use.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent copy = shadowOf(activity).getNextStartedActivity();
        assertEquals("永", copy.getStringExtra("paramsContent"));
        assertEquals("fonts/隶", copy.getStringExtra("paramsTypeface"));
    }
}
