/*
 * Stands in for OnLoadMoreListener of SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which
 * no registry reached here serves: SmartRefreshLayout calls onLoadMore when a load-more starts.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
