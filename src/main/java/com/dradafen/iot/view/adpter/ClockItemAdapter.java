/*
 * Binds a list of ItemBean rows to one row layout and shows each item's title. Whether the hint is
 * also shown depends on the mode fixed at construction: in normal mode the hint text is drawn, and
 * in title mode the hint and next views are hidden. setItemHint edits the shared data list in
 * place and redraws every row, so convert picks up the new hint.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class ClockItemAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public static final int ITEM_NORMAL = 0x00;
    public static final int ITEM_TITLE = 0x01;
    private int clickPosition = -1;
    private int itemType = ITEM_NORMAL;

    public ClockItemAdapter(List<ItemBean> data) {
        super(R.layout.item_time_set_1, data);
    }
    /**
     * itemType is expected to be ITEM_NORMAL or ITEM_TITLE. Any other value leaves the hint and
     * next views exactly as the layout defines them.
     */
    public ClockItemAdapter(List<ItemBean> data,int itemType) {
        super(R.layout.item_time_set_1, data);
        this.itemType = itemType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        LogUtil.d(TAG, "convert() called with: helper = [" + helper + "], item = [" + item + "]");
        helper.setText(R.id.item_title, item.itemTitle);
        // In title mode the stored hint is never drawn, because its view is hidden together with
        // the next arrow.
        if (itemType==ITEM_NORMAL){
            helper.setText(R.id.item_hint, item.itemHint);
        }else if (itemType==ITEM_TITLE){
            helper.setVisible(R.id.item_hint,false);
            helper.setVisible(R.id.item_next,false);

        }
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
        notifyDataSetChanged();
    }
    /**
     * A position outside the list throws IndexOutOfBoundsException. The whole list is redrawn, not
     * just the changed row.
     */
    public void setItemHint(int position,String hint){
        getData().get(position).itemHint = hint;
        notifyDataSetChanged();
    }
    public String getItemHint(int position){
       return getData().get(position).itemHint;
    }

}
