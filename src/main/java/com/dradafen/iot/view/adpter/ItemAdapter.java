/*
 * Binds ItemBean rows into the item_time_set layout and highlights the row at clickPosition with
 * the accent color and a select mark. itemType is fixed at construction and decides whether the
 * hint text is shown or the hint and the next arrow are hidden. A divider is drawn under every row
 * except the last.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

/**
 * 可选中的列表项适配器
 */
public class ItemAdapter extends BaseQuickAdapter<ItemBean,BaseViewHolder>{

    public static final int ITEM_NORMAL = 0;
    public static final int ITEM_TITLE = 1;

    /**
     * -1 matches no layout position, so no row is highlighted until setClickPosition is called.
     */
    private int clickPosition = -1;
    private int itemType = ITEM_NORMAL;


    public ItemAdapter(List<ItemBean> data) {
        super(R.layout.item_time_set, data);
    }

    public ItemAdapter(List<ItemBean> data, int itemType) {
        super(R.layout.item_time_set, data);
        this.itemType = itemType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        LogUtil.d(TAG, "convert() called with: helper = [" + helper + "], item = [" + item + "]");
        int position = helper.getLayoutPosition();
        int color = (position == clickPosition) ? AppHelper.getColor(R.color.colorAccent) : AppHelper.getColor(R.color.text_black);
        helper.setText(R.id.item_title, item.itemTitle)
                .setTextColor(R.id.item_title,color)
                .setVisible(R.id.item_select,position == clickPosition);
        // Rows of an itemType other than these two keep whatever the layout or the recycled view
        // had for the hint.
        switch (itemType){
            case ITEM_NORMAL:
                helper.setText(R.id.item_hint,item.itemHint);
                break;
            case ITEM_TITLE:
                helper.setVisible(R.id.item_hint,false);
                helper.setVisible(R.id.item_next,false);
                break;
        }
        // Example: with 4 items only position 3 hides its divider.
        helper.setVisible(R.id.item_line, position != getData().size() - 1);
    }

    /**
     * Rebinds every row so the old highlight is cleared and the new one drawn; passing -1 clears
     * the highlight.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
        notifyDataSetChanged();
    }

    public void setItemHint(int i,String hint) {
        getData().get(i).itemHint = hint;
        notifyDataSetChanged();
    }

    public String getItemHint(int i) {
        return getData().get(i).itemHint;
    }
}
