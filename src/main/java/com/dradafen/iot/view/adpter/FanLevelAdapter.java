/*
 * Shows fan speed levels as icons with titles, highlighting the level at clickPosition only while
 * the fan is marked on. The initial clickPosition comes from the constructor, but isOnOff starts
 * false, so nothing is highlighted until setClickPosition or setOnOff(true) is called. Both
 * methods redraw every row.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class FanLevelAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    private int clickPosition = -1;
    private boolean isOnOff;

    public FanLevelAdapter(List<ItemBean> data,int clickPosition) {
        super(R.layout.item_fan_level, data);
        this.clickPosition = clickPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        boolean isCheck = position == clickPosition ;
        int textColor = Color.WHITE;
        // While the fan is off, every row uses its checked icon and white text, and shows no check
        // mark.
        int icon = item.itemIconCheck;

        // When on, with clickPosition 2: row 2 gets its checked icon, white text and the mark.
        // Every other row gets its normal icon and text color #c9e8fd.
        if (isOnOff){
            icon = isCheck ? item.itemIconCheck:item.itemIcon;
            textColor = isCheck ? Color.WHITE:Color.parseColor("#c9e8fd");
        }else{
            isCheck = false;
        }
        helper.setImageResource(R.id.item_icon, icon)
                .setText(R.id.item_hint, item.itemTitle)
                .setTextColor(R.id.item_hint, textColor)
                .setVisible(R.id.item_check, isCheck);
    }
    /**
     * Selecting a level also turns isOnOff on, so the selection becomes visible at once.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
        this.isOnOff = true;
        notifyDataSetChanged();
    }
    public void setOnOff(boolean onOff){
        this.isOnOff = onOff;
        notifyDataSetChanged();
    }
}
