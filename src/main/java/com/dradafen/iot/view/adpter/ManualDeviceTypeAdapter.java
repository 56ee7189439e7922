/*
 * Lists device types in a draggable list and highlights one selected row. checkPosition starts at
 * 0, so the first row is selected. convert gives that row accent text on a white background and
 * every other row normal text on the white_f6 background. setCheck moves the selection and redraws
 * the list.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

public class ManualDeviceTypeAdapter extends BaseItemDraggableAdapter<ItemBean, BaseViewHolder> {
    private int checkPosition=0;

    public ManualDeviceTypeAdapter(List<ItemBean> data){
        super(R.layout.item_manual_device_type,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position=helper.getAdapterPosition();
        int textColor= AppHelper.getColor(position==checkPosition?R.color.colorAccent:R.color.text_normal);
        int bgColor=AppHelper.getColor(position==checkPosition?R.color.white:R.color.white_f6);

        helper.setText(R.id.item_title,item.itemTitle)
                .setTextColor(R.id.item_title,textColor)
                .setBackgroundColor(R.id.item_title,bgColor);
    }

    /**
     * 设置选中项
     * @param checkPosition 选中项位置
     */
    public void setCheck(int checkPosition){
        // A full refresh is used because the old selected row must also be redrawn to lose its
        // highlight.
        this.checkPosition=checkPosition;
        notifyDataSetChanged();
    }

    public int getCheckPosition(){
        return this.checkPosition;
    }
}
