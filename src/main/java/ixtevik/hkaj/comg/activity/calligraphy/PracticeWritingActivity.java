/*
 * Animates the strokes of one character at a time. The screen shows a horizontal list of 100 words
 * from CharacterRepository, a ChineseCharacterView for the checked word, and a PaintView for
 * tracing with undo, redo, replay and a pen toggle. Tapping a different word stores its position
 * and shows a full-screen ad; once the ad is dismissed, that word becomes checked and its strokes
 * animate. Other screens start it through launcher.start, and views are found through the
 * memoizing findCachedView.
 */
package ixtevik.hkaj.comg.activity.calligraphy;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixtevik.hkaj.comg.ViewIds;
import ixtevik.hkaj.comg.ad.AdActivity;
import ixtevik.hkaj.comg.adapter.CharacterItemAdapter;
import ixtevik.hkaj.comg.data.CharacterRepository;

import calligraphy.copy.lib.view.CharacterInfo;
import calligraphy.copy.lib.view.ChineseCharacterView;
import calligraphy.copy.lib.view.sign.PaintView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

import phtmnq.hkaj.comg.R;

public final class PracticeWritingActivity extends AdActivity implements View.OnClickListener {

    /**
     * Memo of view id to view, filled by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private CharacterItemAdapter<String, BaseViewHolder> adapter;

    /**
     * Position tapped while an ad is pending; NO_POSITION when none.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Empty until initView replaces it with the sublist of words.
     */
    private List<String> words = Collections.emptyList();

    /**
     * Companion's constructor is private, so this is its only instance.
     */
    public static final Companion launcher = new Companion();

    private static final void writePendingCharacter(PracticeWritingActivity practiceWritingActivity) {
        // The word is shown only when updateCheckPosition returns true; selectedPosition is
        // cleared either way.
        if (practiceWritingActivity.adapter.updateCheckPosition(practiceWritingActivity.selectedPosition)) {
            String item = practiceWritingActivity.adapter.getItem(practiceWritingActivity.selectedPosition);
            practiceWritingActivity.showCharacter(item);
        }
        practiceWritingActivity.selectedPosition = RecyclerView.NO_POSITION;
    }

    private final void showCharacter(String word) {
        CharacterInfo characterInfo = CharacterRepository.findCharacter(word);
        // A word with no CharacterInfo gets a toast naming it instead, and the view keeps its
        // previous strokes.
        if (characterInfo != null) {
            ChineseCharacterView chineseCharacterView = (ChineseCharacterView) findCachedView(ViewIds.characterView);
            chineseCharacterView.setStrokes(characterInfo.getStrokes());
            chineseCharacterView.setMedians(characterInfo.getMedians());
            ((ChineseCharacterView) findCachedView(ViewIds.characterView)).animateStrokes(true);
            return;
        }
        String format = String.format("很抱歉，%s暂时还不会写", word);
        Toast.makeText(this, format, Toast.LENGTH_SHORT).show();
    }

    private static final void onBackClick(PracticeWritingActivity practiceWritingActivity, View view) {
        practiceWritingActivity.finish();
    }

    private static final void onItemClick(PracticeWritingActivity practiceWritingActivity, BaseQuickAdapter baseQuickAdapter,
                                          View view, int pos) {
        practiceWritingActivity.selectedPosition = pos;
        // A tap on the already checked item shows no ad but still leaves selectedPosition set, so
        // the next ad dismissal applies it.
        if (practiceWritingActivity.adapter.getBaseCheckPosition() != pos) {
            practiceWritingActivity.showFullScreenAd();
        }
    }

    private static final void updateButtons(PracticeWritingActivity practiceWritingActivity) {
        // Runs from the PaintView step callback, so after each step redo and undo are enabled only
        // while the canvas history allows them.
        practiceWritingActivity.findCachedView(ViewIds.redoButton).setEnabled(((PaintView) practiceWritingActivity.findCachedView(ViewIds.paintView)).canRedo());
        practiceWritingActivity.findCachedView(ViewIds.undoButton).setEnabled(((PaintView) practiceWritingActivity.findCachedView(ViewIds.paintView)).canUndo());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calligraphy_practice_writing;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("汉字笔顺学习");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v -> onBackClick(PracticeWritingActivity.this, v));

        int startPosition = getIntent().getIntExtra("position", 0);
        // Same 100..199 sublist as the word grid, so an incoming position picks the same word; it
        // must fall in 0..99 for words.get below.
        words = CharacterRepository.queryWordByType().subList(100, 200);
        ((RecyclerView) findCachedView(ViewIds.wordList)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new WritingItemAdapter(words);
        // The checked position is set before the adapter is attached, so the first bind already
        // draws the starting word as checked.
        adapter.updateCheckPosition(startPosition);
        ((RecyclerView) findCachedView(ViewIds.wordList)).setAdapter(adapter);
        ((RecyclerView) findCachedView(ViewIds.wordList)).scrollToPosition(startPosition);
        // Item taps go to onItemClick. The step callback set next updates undo and redo, which
        // both start disabled until PaintView reports a step.
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> onItemClick(PracticeWritingActivity.this, quickAdapter, itemView, position));
        ((PaintView) findCachedView(ViewIds.paintView)).setStepCallback(() -> updateButtons(PracticeWritingActivity.this));
        ((QMUIAlphaImageButton) findCachedView(ViewIds.redoButton)).setEnabled(false);
        ((QMUIAlphaImageButton) findCachedView(ViewIds.undoButton)).setEnabled(false);
        // The starting word animates at once, with no ad before it.
        showCharacter(words.get(startPosition));
        ((QMUIAlphaImageButton) findCachedView(ViewIds.replayButton)).setOnClickListener(this);
        ((QMUIAlphaImageButton) findCachedView(ViewIds.undoButton)).setOnClickListener(this);
        ((QMUIAlphaImageButton) findCachedView(ViewIds.redoButton)).setOnClickListener(this);
        ((QMUIAlphaImageButton) findCachedView(ViewIds.penButton)).setOnClickListener(this);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onAdDismissed() {
        super.onAdDismissed();
        // Executes the pending writing, then reset
        if (selectedPosition == RecyclerView.NO_POSITION) {
            // No tap is pending, so an ad closed for any other reason changes nothing.
            return;
        }
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).post(() ->
                PracticeWritingActivity.writePendingCharacter(PracticeWritingActivity.this));
    }

    /**
     * Returns the cached view for id, falling back to findViewById; null results are not cached,
     * so an absent id is searched again on each call.
     */
    public View findCachedView(int id) {
        View findViewById;
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null && (findViewById = findViewById(id)) != null) {
            cache.put(id, findViewById);
            view = findViewById;
        }
        return view;
    }

    public void onClick(View v) {
        if (v == findCachedView(ViewIds.replayButton)) {
            // Replays the checked word's animation.
            String item = adapter.getItem(adapter.getBaseCheckPosition());
            showCharacter(item);
        } else if (v == findCachedView(ViewIds.undoButton)) {
            ((PaintView) findCachedView(ViewIds.paintView)).undo();
            ((QMUIAlphaImageButton) findCachedView(ViewIds.penButton)).setSelected(false);
            ((QMUIAlphaImageButton) findCachedView(ViewIds.penButton)).setColorFilter(Color.parseColor("#D8D8D8"));
            ((PaintView) findCachedView(ViewIds.paintView)).setPenType(0);
        } else if (v == findCachedView(ViewIds.redoButton)) {
            ((PaintView) findCachedView(ViewIds.paintView)).redo();
            ((QMUIAlphaImageButton) findCachedView(ViewIds.penButton)).setSelected(false);
            ((QMUIAlphaImageButton) findCachedView(ViewIds.penButton)).setColorFilter(Color.parseColor("#D8D8D8"));
            ((PaintView) findCachedView(ViewIds.paintView)).setPenType(0);
        } else if (v == findCachedView(ViewIds.penButton)) {
            ((QMUIAlphaImageButton) findCachedView(ViewIds.penButton)).setSelected(!((QMUIAlphaImageButton) findCachedView(ViewIds.penButton)).isSelected());
            // The pen state and pen type change together: selected clears the tint and sets pen
            // type 1, while unselected restores the #D8D8D8 tint and pen type 0, the same state
            // undo and redo leave behind.
            if (((QMUIAlphaImageButton) findCachedView(ViewIds.penButton)).isSelected()) {
                ((QMUIAlphaImageButton) findCachedView(ViewIds.penButton)).setColorFilter(0);
                ((PaintView) findCachedView(ViewIds.paintView)).setPenType(1);
                // Returning here skips the grey reset below.
                return;
            }
            ((QMUIAlphaImageButton) findCachedView(ViewIds.penButton)).setColorFilter(Color.parseColor("#D8D8D8"));
            ((PaintView) findCachedView(ViewIds.paintView)).setPenType(0);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, int position, int type) {
            // A null context is ignored; otherwise the activity starts with the extras position
            // and Type, and initView reads only position.
            if (context != null) {
                AnkoInternals.internalStartActivity(context, PracticeWritingActivity.class, new Pair[]{TuplesKt.to("position", position)
                        , TuplesKt.to("Type", type)});
            }
        }
    }

}
