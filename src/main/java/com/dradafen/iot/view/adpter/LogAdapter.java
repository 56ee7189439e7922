/*
 * Binds each log entry to a row of item_log: the title goes into the day field, itemHint into the
 * time field and itemHint2 into the hint field.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class LogAdapter  extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public LogAdapter(List<ItemBean> data){
        super(R.layout.item_log,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // Layout position 0 gets the current-log icon and every later row gets the dot icon, so
        // the newest entry must come first in the list.
        int position=helper.getLayoutPosition();
        String day=item.itemTitle;
        boolean itemCheck=item.itemCheck;
        String time=item.itemHint;
        String action=item.itemHint2;
        helper.setText(R.id.item_day,day)
                .setImageResource(R.id.item_icon,position==0?R.mipmap.ic_log_current:R.mipmap.ic_log_dot)
                .setText(R.id.item_time,time)
                .setText(R.id.item_hint,action);


    }
}
