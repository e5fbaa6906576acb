package ixtevik.hkaj.comg.activity.calligraphy;

import ixtevik.hkaj.comg.adapter.CharacterItemAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import phtmnq.hkaj.comg.R;

public final class WritingItemAdapter extends CharacterItemAdapter<String,
            BaseViewHolder> {
    WritingItemAdapter(List<String> list) {
        super(R.layout.item_write_chinese1, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String word) {
        holder.setText(R.id.item_tv_name, word);
        // Only the item whose position equals baseCheckPosition gets the checked background;
        // every other item gets the default one.
        holder.setBackgroundResource(R.id.item_tv_name, baseCheckPosition == holder.getLayoutPosition() ?
                R.drawable.item_write_chinese_checked : R.drawable.item_write_chinese_default);
    }
}
