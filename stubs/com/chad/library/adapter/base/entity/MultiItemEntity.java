/*
 * Stands in for MultiItemEntity of BaseRecyclerViewAdapterHelper 2.x, not served here at that API:
 * an item that names its row type; BaseMultiItemQuickAdapter picks the layout by it.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
