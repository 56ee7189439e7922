package com.dradafen.iot.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.utils.ScreenUtils;

/**
 * Gaps around every item, given in dp: either one gap below each item, or the left, right, top and
 * bottom gaps of each item.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    public LinearItemDecoration(int bottom) {
        this(0, 0, 0, bottom);
    }

    public LinearItemDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(ScreenUtils.dp2px(view.getContext(), left), ScreenUtils.dp2px(view.getContext(), top),
                ScreenUtils.dp2px(view.getContext(), right), ScreenUtils.dp2px(view.getContext(), bottom));
    }
}
