/*
 * Binds each colour int to a swatch view and marks the checked swatch by its row background, with
 * the checked index kept in CharacterItemAdapter.
 */
package app.calligraphy.copy.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import ixtevik.hkaj.comg.adapter.CharacterItemAdapter
import phtmnq.hkaj.comg.R

/**
 * Colour swatches; the chosen one is framed.
 */
open class PenColorAdapter(colors: MutableList<Int>) :
    CharacterItemAdapter<Int, BaseViewHolder>(R.layout.item_color, colors) {

    fun setCheckPosition(position: Int) {
        updateCheckPosition(position)
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.getView<View>(R.id.v_color).setBackgroundColor(item)
        // Rows other than the checked one are set back to transparent, because a recycled holder
        // may still be grey from an earlier bind.
        holder.itemView.setBackgroundColor(if (holder.layoutPosition == baseCheckPosition) Color.GRAY else Color.TRANSPARENT)
    }
}
