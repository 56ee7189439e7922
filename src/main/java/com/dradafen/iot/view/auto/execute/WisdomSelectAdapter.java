/*
 * Shows ItemBean rows as a title plus a check icon, using the selected or normal image according
 * to itemCheck. The caller supplies the row layout.
 */
package com.dradafen.iot.view.auto.execute;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class WisdomSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {


    /**
     * Takes the list first and the layout second, the reverse of the superclass order it forwards
     * to.
     */
    public WisdomSelectAdapter(List<ItemBean> list,int res) {
        super(res,list);
    }


    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title,item.itemTitle);
        helper.setImageResource(R.id.item_check,item.itemCheck? R.mipmap.ic_day_select :R.mipmap.ic_day_normal);
    }
}
