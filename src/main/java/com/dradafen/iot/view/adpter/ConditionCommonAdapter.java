/*
 * Shows automation conditions as a draggable list of title rows (itemType 0) and condition rows
 * (every other itemType). A condition row shows an icon, a name and two hints. The row whose
 * adapter position equals checkPosition shows a selected mark in place of the next arrow, and
 * setCheckType sets that position for one condition type.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.AutoBean;

import java.util.List;

public class ConditionCommonAdapter extends BaseItemDraggableAdapter<AutoBean, BaseViewHolder> {

    /**
     * A value of -1 means no row is marked.
     */
    int checkPosition = -1;

    public ConditionCommonAdapter(List<AutoBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<AutoBean>() {
            @Override
            protected int getItemType(AutoBean entity) {
                return entity.itemType;
            }
        });
        // 0: title row, 1: condition row
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.item_condition_title2)
                .registerItemType(1, R.layout.item_condition_common)
        ;
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoBean item) {
        if (item.itemType == 0) {
            helper.setText(R.id.item_title, item.itemName);
        } else {
            // This is the RecyclerView position of the row, so it is what checkPosition is
            // compared against.
            int position = helper.getAdapterPosition();
            helper.setImageResource(R.id.item_icon, item.itemIcon)
                    .setImageResource(R.id.item_next, position == checkPosition ? R.mipmap.ic_day_select : R.mipmap.ic_next)
                    .setText(R.id.item_title, item.itemName)
                    .setText(R.id.item_hint, item.itemHint)
                    .setText(R.id.item_hint2, item.itemHint2);
        }

    }

    /**
     * Only condition type 1 marks a row, and it always marks position 0. Any other type leaves the
     * current mark unchanged and does not redraw.
     */
    public void setCheckType(int conditionType) {
        if (conditionType == 1) {
            checkPosition = 0;
            notifyDataSetChanged();
        }
    }
}
