/*
 * Sets the spacing around each item in a RecyclerView grid from its adapter position and the span
 * count. Vertical spacing comes from the row: the first row always gets a top gap, and either
 * every item gets a bottom gap or, when edges are excluded, only the last row does. Horizontal
 * spacing is divided by column so that neighbouring gaps add up to one spacing, and it is mirrored
 * for right-to-left layouts.
 */
package com.dradafen.iot.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.helper.AppHelper;

public class SpacesItemDecoration2 extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;
    /**
     * When true, the outer left and right edges get a full spacing. When false, the outer columns
     * touch the edges.
     */
    private  boolean includeEdge = false;
    /**
     * Used only when includeEdge is true. It makes each bottom gap 1.5 times the spacing, so a
     * spacing of 30 gives 45.
     */
    private boolean bottomDouble = false;

    private static final String TAG = "SpacesItemDecoration2";

    public SpacesItemDecoration2(int spanCount, int spacing,boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public SpacesItemDecoration2(int spanCount, int spacing, boolean includeEdge ,boolean bottomDouble) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.bottomDouble = bottomDouble;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {

            // With includeEdge, only the first row gets a top gap. Every row gets a bottom gap, so
            // the gap between rows equals one bottom gap.
            if (position < spanCount ) { // top edge
                outRect.top =  spacing;
            }
            outRect.bottom = bottomDouble ? (int) (1.5 * spacing) : spacing;
        }else {
            // Without edges, the first row gets a double top gap, rows after it get a single top
            // gap, and only the last row gets a double bottom gap.
            if (position < spanCount) { // top edge
                outRect.top =  spacing* 2;
            } else {
                outRect.top =  spacing;
            }
            int itemCount = parent.getAdapter().getItemCount();

            // 最后一行底部留双倍间距
            int remainder = itemCount % spanCount;
            int line = itemCount / spanCount;
            if (remainder != 0){
                line ++;
            }
            int row = position /spanCount + 1;

            if (row == line ){
                outRect.bottom =  spacing * 2;
            }

        }

        // With 3 columns and a spacing of 30 and includeEdge set, left-to-right offsets are 30/10,
        // 20/20 and 10/30 for left/right. Without edges they are 0/20, 10/10 and 20/0. In both
        // cases each inner gap adds up to 30, and right-to-left layouts swap the two sides.
        if (AppHelper.isRTLLayout()) {
            if (includeEdge) {
                outRect.right = spacing - column * spacing / spanCount;
                outRect.left = (column + 1) * spacing / spanCount;
            } else {
                outRect.right = column * spacing / spanCount;
                outRect.left = spacing - (column + 1) * spacing / spanCount;
            }
        } else {
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
            }
        }

    }

    /**
     * This must match the layout manager's span count, or column and row values will be wrong.
     * Offsets are recomputed only on the next layout pass.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
}
