package com.dradafen.iot.ui.recycleview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sorting by a row's handle: the adapter starts the drag itself (no long press), a row dragged up
 * or down is swapped with its neighbour, and a row swiped to the left is removed; the adapter
 * changes its list in both cases.
 */
public class ItemTouchHelperCallbackImpl extends ItemTouchHelper.Callback {
    private final OnItemPositionListener mListener;

    public ItemTouchHelperCallbackImpl(OnItemPositionListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        mListener.onItemSwap(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        mListener.onItemMoved(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    public interface OnItemPositionListener {
        void onItemSwap(int fromPosition, int toPosition);

        /**
         * The row at position was swiped away.
         */
        void onItemMoved(int position);
    }
}
