/*
 * Lists timer options with at most one highlighted row. The highlighted row has white text and the
 * selected background, and it shows only while enable is true and its position equals
 * clickPosition. Every setter redraws the whole list.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class TimerAdapter extends BaseQuickAdapter<ItemBean,BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted until the caller changes it.
     */
    private int clickPosition = 0;
    private boolean enable = true;
    public TimerAdapter(List<ItemBean> data) {
        super(R.layout.item_device_timer,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        int color = Color.parseColor("#555555");
        int res = R.drawable.shape_button_timer;
        // Disabling hides the highlight but keeps clickPosition, so enabling again restores the
        // same row.
        if (enable&&position==clickPosition){
            color = Color.parseColor("#ffffff");
            res = R.drawable.shape_button_timer_select;
        }
        helper.setText(R.id.item_title,item.itemTitle)
                .setTextColor(R.id.item_title,color)
                .setBackgroundRes(R.id.item_view,res);
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
        notifyDataSetChanged();
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        notifyDataSetChanged();
    }

    /**
     * Returns -1 after clearClickedPosition.
     */
    public int getClickPosition() {
        return clickPosition;
    }

    public void clearClickedPosition() {
        // -1 matches no row, so nothing is highlighted even while enabled.
        this.clickPosition = -1;
        notifyDataSetChanged();
    }
}
