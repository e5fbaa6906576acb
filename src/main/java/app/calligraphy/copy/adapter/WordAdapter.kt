/*
 * Shows one character per row and gives the checked row its own background drawable;
 * setCurrentPosition moves the checked index and rebinds only the old and new rows.
 */
package app.calligraphy.copy.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import ixtevik.hkaj.comg.adapter.CharacterItemAdapter
import phtmnq.hkaj.comg.R

/**
 * The character strip; the character being copied is marked.
 */
class WordAdapter(list: MutableList<String>) :
    CharacterItemAdapter<String, BaseViewHolder>(R.layout.item_write_chinese1, list) {

    fun setCurrentPosition(position: Int) {
        updateCheckPosition(position)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.item_tv_name, item)
        // Both branches set a drawable, so a recycled row never keeps the checked look.
        holder.setBackgroundResource(R.id.item_tv_name, if (holder.layoutPosition == baseCheckPosition)
            R.drawable.item_write_chinese_checked else R.drawable.item_write_chinese_default)
    }
}
