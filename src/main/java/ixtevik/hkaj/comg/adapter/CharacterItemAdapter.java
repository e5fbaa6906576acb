/*
 * Keeps one checked index for BaseQuickAdapter subclasses, whose convert compares it with each
 * holder's layout position.
 */
package ixtevik.hkaj.comg.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * An adapter with one checked item, which subclasses draw apart from the others.
 */
public abstract class CharacterItemAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    /**
     * NO_POSITION means no item is checked yet.
     */
    protected int baseCheckPosition = RecyclerView.NO_POSITION;

    public CharacterItemAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Checks the item at position and redraws it and the one checked before. Returns false, and
     * changes nothing, when that item is already checked.
     */
    public boolean updateCheckPosition(int position) {
        if (position == baseCheckPosition) {
            return false;
        }
        int old = baseCheckPosition;
        baseCheckPosition = position;
        // The first check has no old row to redraw, so only the new row is notified.
        if (old != RecyclerView.NO_POSITION) {
            notifyItemChanged(old);
        }
        // Example: with row 2 checked, updateCheckPosition(5) rebinds rows 2 and 5 and leaves the
        // rest alone.
        notifyItemChanged(position);
        return true;
    }

    public int getBaseCheckPosition() {
        return baseCheckPosition;
    }
}
