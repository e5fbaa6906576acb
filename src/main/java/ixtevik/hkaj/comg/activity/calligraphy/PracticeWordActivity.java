/*
 * Shows 100 practice words in a five-column grid and opens PracticeWritingActivity for a tapped
 * word only after a full-screen ad is dismissed. A tap stores its position in selectedPosition and
 * shows the ad. onAdDismissed then posts startPendingWriting, which launches with that position
 * and clears it. Words load on a worker thread and reach the adapter on the UI thread.
 */
package ixtevik.hkaj.comg.activity.calligraphy;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixtevik.hkaj.comg.ad.AdActivity;
import ixtevik.hkaj.comg.data.CharacterRepository;

import butterknife.BindView;

import calligraphy.app.common.adapter.WordGridAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import phtmnq.hkaj.comg.R;

public class PracticeWordActivity extends AdActivity {

    private WordGridAdapter wordAdapter;
    /**
     * Holds the tapped position between the click and the ad dismissal; NO_POSITION means nothing
     * is pending.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv)
    RecyclerView rv;

    private void startPendingWriting() {
        final int currentPos = selectedPosition;
        if (currentPos != RecyclerView.NO_POSITION) {
            // The position indexes the same sublist PracticeWritingActivity builds, so both
            // screens pick the same word; type is always 0 here.
            PracticeWritingActivity.launcher.start(context, currentPos, 0);
        }
        // Reset even when nothing was pending, so a later ad dismissal without a new tap launches
        // nothing.
        selectedPosition = RecyclerView.NO_POSITION;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter adapter, View v, int pos) {
        selectedPosition = pos;
        showFullScreenAd();
    }

    private void updateWordList(List<String> data) {
        wordAdapter.setList(data);
    }

    private void loadWords() {
        // subList(100, 200) takes entries 100 through 199, which is 100 words, so the list must
        // hold at least 200 entries.
        List<String> data = CharacterRepository.queryWordByType().subList(100, 200);
        activity.runOnUiThread(() -> updateWordList(data));
    }

    private void loadWordsAsync() {
        final ExecutorService threadPool = Executors.newFixedThreadPool(3);
        threadPool.submit(this::loadWords);
        // shutdown still lets the submitted task run, then ends the pool's threads.
        threadPool.shutdown();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calligraphy_practice_word;
    }

    @Override
    protected void initView() {
        topBar.setTitle("笔顺练习");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        rv.setLayoutManager(new GridLayoutManager(context, 5));
        wordAdapter = new WordGridAdapter();
        rv.setAdapter(wordAdapter);
        wordAdapter.setOnItemClickListener(this::onItemClick);

        loadWordsAsync();
    }

    @Override
    protected void onAdDismissed() {
        super.onAdDismissed();
        // Executes the pending writing, then reset
        topBar.post(this::startPendingWriting);
    }
}
