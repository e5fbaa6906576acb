/*
 * Lists words in the same row layout as the character strip, with no checked state; the
 * constructor gives no data, so rows appear only once a list is set.
 */
package calligraphy.app.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import phtmnq.hkaj.comg.R;

public class WordGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public WordGridAdapter() {
        super(R.layout.item_write_chinese1);
    }

    @Override
    protected void convert(BaseViewHolder holder, String word) {
        holder.setText(R.id.item_tv_name, word);
    }
}
