/*
 * Custom dislike dialog for express ads. It flattens the ad's filter words into one list and shows
 * each as a centered text row in the dlg_dislike_custom layout. On a tap it dismisses itself and
 * passes the tapped word to the FilterCallback set by setCallback. AdLoader.setupDislike builds
 * one from the activity and the ad's DislikeInfo when asked for a dialog, and its callback clears
 * the banner layout.
 */
package ixtevik.hkaj.comg.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

import phtmnq.hkaj.comg.R;

public class DislikeDialog extends TTDislikeDialogAbstract {
    /**
     * Holds only leaf-level words. The list is built once in the constructor and never changed, so
     * the adapter reads a fixed list.
     */
    final List<FilterWord> filterWords;
    final DislikeInfo dislikeInfo;
    private FilterCallback callback;

    public DislikeDialog(Context context, DislikeInfo info) {
        super(context);
        this.dislikeInfo = info;
        // info must be non-null, because getFilterWords is called on it right away.
        this.filterWords = flattenFilterWords(info.getFilterWords());
    }

    /**
     * Depth-first: a word with second-level options is replaced by its options, recursively, so
     * only words without options remain. A null list gives an empty list. Example: [A, B(B1, B2),
     * C] becomes [A, B1, B2, C].
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> words) {
        List<FilterWord> result = new ArrayList<>();
        if (words != null) {
            for (FilterWord word : words) {
                if (word.hasSecondOptions()) {
                    result.addAll(flattenFilterWords(word.getOptions()));
                } else {
                    result.add(word);
                }
            }
        }
        return result;
    }

    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    /**
     * The id must match the list view in the layout from getLayoutId, because onCreate looks up
     * that same id.
     */
    public int[] getTTDislikeListViewIds() {
        return new int[]{R.id.lv_dislike_custom};
    }

    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the layout to use a TTDislikeListView for this id. Any other view type
        // throws ClassCastException.
        ListView listView = (TTDislikeListView) findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed first. The callback still runs if the item lookup below
                // fails, and then it receives null.
                dismiss();
                if (callback != null) {
                    FilterWord word = null;
                    try {
                        word = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable t) {
                        // item unavailable: report null
                    }
                    callback.onFilterSelected(word);
                }
            }
        });
    }

    public interface FilterCallback {
        void onFilterSelected(FilterWord filter);
    }

    class FilterAdapter extends BaseAdapter {
        public int getCount() {
            // The list is never null after construction, so the count is simply the number of leaf
            // words.
            return filterWords == null ? 0 : filterWords.size();
        }

        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord word = (FilterWord) getItem(position);
            // A new TextView is built for every row, and convertView is not reused. The item is
            // cast without a null check, so position must be within getCount.
            TextView tv = new TextView(getContext());
            tv.setPadding(40, 40, 40, 40);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            tv.setText(word.getName());
            notifyDataSetChanged();
            return tv;
        }
    }
}
