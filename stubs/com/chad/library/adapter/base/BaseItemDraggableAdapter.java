/*
 * Stands in for BaseItemDraggableAdapter of BaseRecyclerViewAdapterHelper 2.x, not served here at
 * that API. The code calls none of its drag members: its screens drag rows with their own
 * ItemTouchHelper callbacks that reorder getData() and notify the adapter, so this is the
 * BaseQuickAdapter with the constructors the adapters use.
 */
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(List<T> data) {
        super(data);
    }

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
