/*
 * Shows search results for one query as four pages, one per font path, switched by a radio group
 * instead of swiping. The query comes from the paramsContent extra and seeds both the search box
 * and every CalligraphySearchChildFragment. A new query typed into the box and confirmed with
 * Enter is posted as a SearchEvent on the default EventBus. Views are fetched through
 * findCachedView, which memoizes findViewById results in viewCache.
 */
package ixtevik.hkaj.comg.activity.calligraphy;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import ixtevik.hkaj.comg.ViewIds;
import ixtevik.hkaj.comg.ad.AdActivity;
import ixtevik.hkaj.comg.adapter.SearchPagerAdapter;
import ixtevik.hkaj.comg.base.BaseFragment;
import ixtevik.hkaj.comg.fragment.CalligraphySearchChildFragment;

import calligraphy.app.common.event.SearchEvent;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import phtmnq.hkaj.comg.R;

public final class CalligraphySearchActivity extends AdActivity {

  /**
   * Maps a view id to its view; filled lazily by findCachedView.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  private static final void onBackClick(CalligraphySearchActivity calligraphySearchActivity, View view) {
    calligraphySearchActivity.finish();
  }

  private static final boolean onSearchKey(CalligraphySearchActivity calligraphySearchActivity, View view, int keyCode, KeyEvent keyEvent) {
    // Only on key up, so one Enter press posts one search, not one on key down and another on key
    // up.
    if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
      String text = ((EditText) calligraphySearchActivity.findCachedView(ViewIds.searchInput)).getText().toString();
      // An empty box posts nothing.
      if (text.length() > 0) {
        EventBus.getDefault().post(new SearchEvent(text));
      }
    }
    // Returns false so the key event is not consumed and the EditText keeps its normal key
    // handling.
    return false;
  }

  private static final void onTabChecked(CalligraphySearchActivity calligraphySearchActivity, RadioGroup radioGroup,
                                        int checkedId) {
    // Each of the four radio ids selects the page at the same index as its fragment in initView,
    // without the smooth-scroll animation; any other id leaves the page unchanged.
    if (checkedId == R.id.rb_search1) {
      ((QMUIViewPager) calligraphySearchActivity.findCachedView(ViewIds.viewPager)).setCurrentItem(0, false);
    } else if (checkedId == R.id.rb_search2) {
      ((QMUIViewPager) calligraphySearchActivity.findCachedView(ViewIds.viewPager)).setCurrentItem(1, false);
    } else if (checkedId == R.id.rb_search3) {
      ((QMUIViewPager) calligraphySearchActivity.findCachedView(ViewIds.viewPager)).setCurrentItem(2, false);
    } else if (checkedId == R.id.rb_search4) {
      ((QMUIViewPager) calligraphySearchActivity.findCachedView(ViewIds.viewPager)).setCurrentItem(3, false);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_calligraphy_search;
  }

  @Override
  protected void initView() {
    ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("书法集字");
    ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(view -> onBackClick(this, view));
    String searchText = getIntent().getStringExtra("paramsContent");
    // A missing or empty query shows a toast and closes the screen before any listener, fragment
    // or ad is set up.
    if (searchText == null || searchText.length() == 0) {
      Toast.makeText(this, "搜索失败！", Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    EditText editText = (EditText) findCachedView(ViewIds.searchInput);
    editText.setText(searchText);
    ((EditText) findCachedView(ViewIds.searchInput)).setOnKeyListener(
        (view, keyCode, keyEvent) -> onSearchKey(this, view, keyCode, keyEvent));
    ArrayList<BaseFragment> fragments = new ArrayList<>();
    // All four fragments search the same text and differ only in font path; their order fixes the
    // page indices 0 to 3 used by onTabChecked.
    fragments.add(new CalligraphySearchChildFragment(searchText, "fonts/楷"));
    fragments.add(new CalligraphySearchChildFragment(searchText, "fonts/隶"));
    fragments.add(new CalligraphySearchChildFragment(searchText, "fonts/篆"));
    fragments.add(new CalligraphySearchChildFragment(searchText, "fonts/行草"));
    // The offscreen limit set below equals the fragment count, 4, so every page stays created
    // while another is shown. Swiping is turned off, so pages change only through the radio group.
    SearchPagerAdapter pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), fragments);
    ((QMUIViewPager) findCachedView(ViewIds.viewPager)).setAdapter(pagerAdapter);
    ((QMUIViewPager) findCachedView(ViewIds.viewPager)).setOffscreenPageLimit(fragments.size());
    ((QMUIViewPager) findCachedView(ViewIds.viewPager)).setSwipeable(false);
    ((RadioGroup) findCachedView(ViewIds.tabGroup)).setOnCheckedChangeListener(
        (radioGroup, checkedId) -> onTabChecked(this, radioGroup, checkedId));
    // Passes both banner containers to the inherited ad helper once the views are wired.
    showInterstitialAndBanners((FrameLayout) findCachedView(ViewIds.bannerContainer),
        (FrameLayout) findCachedView(ViewIds.secondBannerContainer));
  }

  @Override
  protected boolean isSwipeBackEnabled() {
    return false;
  }

  public View findCachedView(int id) {
    View findViewById;
    Map<Integer, View> cache = this.viewCache;
    View view = cache.get(id);
    // Only non-null results are cached, so an id that is not in the layout is searched again on
    // every call and returns null.
    if (view == null && (findViewById = findViewById(id)) != null) {
      cache.put(id, findViewById);
      view = findViewById;
    }
    return view;
  }
}
