package com.dradafen.iot.view.adpter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.utils.LogUtil;

/**
 * A vertical list manager that logs, instead of crashing on, the "inconsistency detected" error a
 * RecyclerView throws when a list's data changes under a pending layout (lists here are refreshed
 * from SDK callbacks).
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "CustomLinearLayoutManager";

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e(TAG, "onLayoutChildren", e);
        }
    }
}
