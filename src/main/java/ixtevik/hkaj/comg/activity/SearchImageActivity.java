/*
 * Reads the search text from the paramsContent extra, titles the bar with it, and lists it once
 * per font asset path, each row drawn in its own font. A row click passes the text and that row's
 * font path to the copy screen.
 */
package ixtevik.hkaj.comg.activity;

import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixtevik.hkaj.comg.activity.calligraphy.CalligraphyCopyActivity;
import ixtevik.hkaj.comg.ad.AdActivity;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.Arrays;

import phtmnq.hkaj.comg.R;

/**
 * The search text set in each calligraphy font, a row each; a row opens the copy screen.
 */
public class SearchImageActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_image;
    }

    @Override
    protected void initView() {
        String text = getIntent().getStringExtra("paramsContent");
        // A null or empty text shows a toast and finishes, returning before any view is used.
        if (text == null || text.isEmpty()) {
            Toast.makeText(this, "搜索失败！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        topBar.setTitle(text);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // Arrays.asList is fixed-size, so the paths are copied into an ArrayList the adapter can
        // change.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.item_write_chinese1, new ArrayList<>(Arrays.asList("fonts/楷", "fonts/隶", "fonts/篆", "fonts/行草"))) {
            @Override
            protected void convert(BaseViewHolder holder, String font) {
                TextView row = holder.getView(R.id.item_tv_name);
                // The typeface is loaded from assets on every bind; the font path is also the item
                // value passed on when the row is clicked.
                row.setTypeface(Typeface.createFromAsset(getAssets(), font));
                row.setText(text);
            }
        };
        // getItem(position) gives the tapped row's font path; the text is the same for every row.
        adapter.setOnItemClickListener((quickAdapter, view, position) ->
                CalligraphyCopyActivity.Companion.start(this, text, adapter.getItem(position)));
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }
}
