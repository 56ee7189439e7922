/*
 * Stands in for OnRefreshListener of SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no
 * registry reached here serves: SmartRefreshLayout calls onRefresh when a refresh starts.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
