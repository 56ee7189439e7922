package com.dradafen.iot.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given pixels below every row of a vertical list.
 */
public class LinearBottomItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public LinearBottomItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
