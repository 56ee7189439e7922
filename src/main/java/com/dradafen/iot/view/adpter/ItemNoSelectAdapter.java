/*
 * Binds ItemBean rows into the same item_time_set layout as ItemAdapter but never shows a
 * selection: the title always uses one fixed color and the select mark is always hidden. itemType,
 * chosen at construction, decides whether the hint is shown or the hint and the next arrow are
 * hidden.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

/**
 * 不显示选中状态的列表项适配器
 */
public class ItemNoSelectAdapter extends BaseQuickAdapter<ItemBean,BaseViewHolder>{

    public static final int ITEM_NORMAL = 0;
    public static final int ITEM_TITLE = 1;

    private int itemType = ITEM_NORMAL;


    public ItemNoSelectAdapter(List<ItemBean> data) {
        super(R.layout.item_time_set, data);
    }

    public ItemNoSelectAdapter(List<ItemBean> data, int itemType) {
        super(R.layout.item_time_set, data);
        this.itemType = itemType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        LogUtil.d(TAG, "convert() called with: helper = [" + helper + "], item = [" + item + "]");
        int position = helper.getLayoutPosition();
        // The title color is parsed on every bind and, unlike in ItemAdapter, does not depend on
        // the position.
        int color = Color.parseColor("#333333");
        helper.setText(R.id.item_title, item.itemTitle)
                .setTextColor(R.id.item_title,color)
                .setVisible(R.id.item_select,false);
        switch (itemType){
            case ITEM_NORMAL:
                helper.setText(R.id.item_hint, item.itemHint);
                break;
            case ITEM_TITLE:
                helper.setVisible(R.id.item_hint,false);
                helper.setVisible(R.id.item_next,false);
                break;
        }
        // The divider is hidden only on the last row; for example, position 2 of 3 items.
        helper.setVisible(R.id.item_line, position != getData().size() - 1);
    }

    /**
     * Writes the hint into the item and rebinds every row, so ITEM_NORMAL rows show it at once.
     */
    public void setItemHint(int i,String hint) {
        getData().get(i).itemHint = hint;
        notifyDataSetChanged();
    }

    public String getItemHint(int i) {
        return getData().get(i).itemHint;
    }
}
