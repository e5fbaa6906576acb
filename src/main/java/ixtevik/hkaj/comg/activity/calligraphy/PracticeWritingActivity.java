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

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import org.jetbrains.anko.internals.AnkoInternals;

import phtmnq.hkaj.comg.R;

public final class PracticeWritingActivity extends AdActivity implements View.OnClickListener {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private CharacterItemAdapter<String, BaseViewHolder> adapter;

    private int selectedPosition = RecyclerView.NO_POSITION;
    private List<String> words = CollectionsKt.emptyList();

    /**
     * Entry point for other screens to open this activity at a starting word position.
     */
    public static final Companion launcher = new Companion(null);

    private static final void writePendingCharacter(PracticeWritingActivity v) {
        // The character is redrawn only when the adapter accepts the new check position.
        if (v.adapter.updateCheckPosition(v.selectedPosition)) {
            String item = v.adapter.getItem(v.selectedPosition);
            v.showCharacter(item);
        }
        // Cleared even when the position is rejected, so each tap applies at most once.
        v.selectedPosition = RecyclerView.NO_POSITION;
    }

    private final void showCharacter(String word) {
        CharacterInfo characterInfo = CharacterRepository.findCharacter(word);
        // An unknown character leaves the drawing as it was and shows a toast instead.
        if (characterInfo != null) {
            ChineseCharacterView chineseCharacterView = (ChineseCharacterView) findCachedView(ViewIds.characterView);
            chineseCharacterView.setStrokes(characterInfo.getStrokes());
            chineseCharacterView.setMedians(characterInfo.getMedians());
            ((ChineseCharacterView) findCachedView(ViewIds.characterView)).animateStrokes(Boolean.valueOf(true));
            return;
        }
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String format = String.format("很抱歉，%s暂时还不会写", Arrays.copyOf(new Object[]{word}, 1));
        Toast makeText = Toast.makeText(this, format, 0);
        makeText.show();
    }

    private static final void onBackClick(PracticeWritingActivity v, View v2) {
        v.finish();
    }

    private static final void onItemClick(PracticeWritingActivity v, BaseQuickAdapter baseQuickAdapter,
                                          View view, int pos) {
        v.selectedPosition = pos;
        // Tapping the word that is already checked shows no ad. Any other word switches only after
        // the ad is dismissed.
        if (v.adapter.getBaseCheckPosition() != pos) {
            v.showFullScreenAd();
        }
    }

    private static final void updateButtons(PracticeWritingActivity v) {
        ((QMUIAlphaImageButton) v.findCachedView(ViewIds.redoButton)).setEnabled(((PaintView) v.findCachedView(ViewIds.paintView)).canRedo());
        ((QMUIAlphaImageButton) v.findCachedView(ViewIds.undoButton)).setEnabled(((PaintView) v.findCachedView(ViewIds.paintView)).canUndo());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calligraphy_practice_writing;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("汉字笔顺学习");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v -> onBackClick(PracticeWritingActivity.this, v));

        // Index into the 100-entry slice below. It must be 0 to 99, or words.get() throws, and it
        // defaults to 0 when the extra is absent.
        int count = getIntent().getIntExtra("position", 0);
        List<String> it = CharacterRepository.queryWordByType().subList(100, 200);
        words = it;
        ((RecyclerView) findCachedView(ViewIds.wordList)).setLayoutManager(new LinearLayoutManager(this, 0, false));
        adapter = new WritingItemAdapter(words);
        // Set before setAdapter, so the first bind already highlights the starting word.
        adapter.updateCheckPosition(count);
        ((RecyclerView) findCachedView(ViewIds.wordList)).setAdapter(adapter);
        ((RecyclerView) findCachedView(ViewIds.wordList)).scrollToPosition(count);
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> onItemClick(PracticeWritingActivity.this, quickAdapter, itemView, position));
        ((PaintView) findCachedView(ViewIds.paintView)).setStepCallback(() -> updateButtons(PracticeWritingActivity.this));
        ((QMUIAlphaImageButton) findCachedView(ViewIds.redoButton)).setEnabled(false);
        ((QMUIAlphaImageButton) findCachedView(ViewIds.undoButton)).setEnabled(false);
        // The first word is drawn straight away with no ad, unlike later taps.
        showCharacter(words.get(count));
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
            return;
        }
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).post(() ->
                PracticeWritingActivity.writePendingCharacter(PracticeWritingActivity.this));
    }

    public View findCachedView(int id) {
        View findViewById;
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(Integer.valueOf(id));
        if (view == null && (findViewById = findViewById(id)) != null) {
            cache.put(Integer.valueOf(id), findViewById);
            view = findViewById;
        }
        return view;
    }

    /**
     * Undo and redo also turn the pen off: the button is deselected and tinted, and the pen type
     * is set to 0.
     */
    public void onClick(View v) {
        if (Intrinsics.areEqual(v, (QMUIAlphaImageButton) findCachedView(ViewIds.replayButton))) {
            CharacterItemAdapter<String, BaseViewHolder> characterItemAdapter = adapter;
            // Replays the character at the checked position, not the last tapped one.
            String item = characterItemAdapter.getItem(characterItemAdapter.getBaseCheckPosition());
            showCharacter(item);
        } else if (Intrinsics.areEqual(v, (QMUIAlphaImageButton) findCachedView(ViewIds.undoButton))) {
            ((PaintView) findCachedView(ViewIds.paintView)).undo();
            ((QMUIAlphaImageButton) findCachedView(ViewIds.penButton)).setSelected(false);
            ((QMUIAlphaImageButton) findCachedView(ViewIds.penButton)).setColorFilter(Color.parseColor("#D8D8D8"));
            ((PaintView) findCachedView(ViewIds.paintView)).setPenType(0);
        } else if (Intrinsics.areEqual(v, (QMUIAlphaImageButton) findCachedView(ViewIds.redoButton))) {
            ((PaintView) findCachedView(ViewIds.paintView)).redo();
            ((QMUIAlphaImageButton) findCachedView(ViewIds.penButton)).setSelected(false);
            ((QMUIAlphaImageButton) findCachedView(ViewIds.penButton)).setColorFilter(Color.parseColor("#D8D8D8"));
            ((PaintView) findCachedView(ViewIds.paintView)).setPenType(0);
        } else if (Intrinsics.areEqual(v, (QMUIAlphaImageButton) findCachedView(ViewIds.penButton))) {
            ((QMUIAlphaImageButton) findCachedView(ViewIds.penButton)).setSelected(!((QMUIAlphaImageButton) findCachedView(ViewIds.penButton)).isSelected());
            // When selected, the tint is cleared and the pen type is 1. When unselected, the tint
            // comes back and the pen type is 0.
            if (((QMUIAlphaImageButton) findCachedView(ViewIds.penButton)).isSelected()) {
                ((QMUIAlphaImageButton) findCachedView(ViewIds.penButton)).setColorFilter(0);
                ((PaintView) findCachedView(ViewIds.paintView)).setPenType(1);
                return;
            }
            ((QMUIAlphaImageButton) findCachedView(ViewIds.penButton)).setColorFilter(Color.parseColor("#D8D8D8"));
            ((PaintView) findCachedView(ViewIds.paintView)).setPenType(0);
        }
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void start(Context context, int position, int pType) {
            // A null context is ignored and no screen starts.
            if (context != null) {
                // initView reads only "position"; "Type" is passed along but not read here.
                AnkoInternals.internalStartActivity(context, PracticeWritingActivity.class, new Pair[]{TuplesKt.to("position", Integer.valueOf(position))
                        , TuplesKt.to("Type", Integer.valueOf(pType))});
            }
        }
    }

}
