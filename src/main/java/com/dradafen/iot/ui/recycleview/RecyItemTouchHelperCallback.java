/*
 * ItemTouchHelper callback that moves and removes rows in a BaseQuickAdapter's own data list.
 * getMovementFlags decides for each row what may move. It allows nothing until setCanDrag(true),
 * and nothing for row 0 with isFirstDragUnable; otherwise it allows four drag directions in a grid
 * and up and down elsewhere. onMove shifts the dragged entry step by step in the list and notifies
 * the adapter. onSwiped removes the entry, and clearView reports the end of each gesture to the
 * listener.
 */
package com.dradafen.iot.ui.recycleview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Drag sorting of a BaseQuickAdapter's list, started by the screen (ItemTouchHelper.startDrag on a
 * long press) while setCanDrag(true): each step swaps the row with its neighbour in the adapter's
 * data. Swipe removes a row when isSwipeEnable; isFirstDragUnable keeps the first row in place.
 * The listener hears when the user lets go of a row.
 */
public class RecyItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final BaseQuickAdapter mAdapter;
    private final boolean isSwipeEnable;
    private final boolean isFirstDragUnable;
    /**
     * False until setCanDrag(true) is called, so a new callback blocks all drags and swipes.
     */
    private boolean canDrag;
    private OnDragFinishListener mOnDragFinishListener;

    public RecyItemTouchHelperCallback(BaseQuickAdapter adapter, boolean isSwipeEnable, boolean isFirstDragUnable) {
        this.mAdapter = adapter;
        this.isSwipeEnable = isSwipeEnable;
        this.isFirstDragUnable = isFirstDragUnable;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setOnDragFinishListener(OnDragFinishListener onDragFinishListener) {
        this.mOnDragFinishListener = onDragFinishListener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Zero flags stop ItemTouchHelper from moving this row at all, swipes included.
        if (!canDrag || (isFirstDragUnable && viewHolder.getAdapterPosition() == 0)) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // START and END follow the layout direction, so swipes act the same in right-to-left
        // layouts.
        int swipeFlags = isSwipeEnable ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        List data = mAdapter.getData();
        // Rejects positions outside the list, such as -1 for a row being removed, and any drop
        // onto row 0 while it is pinned; returning false leaves the row where it is.
        if (from < 0 || to < 0 || from >= data.size() || to >= data.size() || (isFirstDragUnable && to == 0)) {
            return false;
        }
        // Adjacent swaps move the entry and shift the ones in between by one: moving from 1 to 3
        // on [a, b, c, d] gives [a, c, d, b], which matches what notifyItemMoved(1, 3) shows.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        mAdapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // A row already gone from the adapter has position -1 or a position past the end, and is
        // skipped.
        if (position >= 0 && position < mAdapter.getData().size()) {
            mAdapter.remove(position);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Returning true here would let a long press start a drag without the screen's startDrag
        // call, though canDrag would still gate it.
        return false;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView runs after every drag or swipe ends, including one without a move, so the
        // listener can be called when the order has not changed.
        if (mOnDragFinishListener != null) {
            mOnDragFinishListener.onDragFinish();
        }
    }

    public interface OnDragFinishListener {
        void onDragFinish();
    }
}
