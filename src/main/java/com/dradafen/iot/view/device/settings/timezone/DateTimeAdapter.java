/*
 * Binds each DateTimeBean to a list row, filling its title, its formatted content and a background
 * picked by its position type. The trailing arrow's visibility follows the editable flag.
 */
package com.dradafen.iot.view.device.settings.timezone;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;

import java.util.List;

public class DateTimeAdapter extends BaseQuickAdapter<DateTimeBean, BaseViewHolder> {

    private boolean editable;

    public DateTimeAdapter(int layoutResId, List<DateTimeBean> data, boolean editable) {
        super(layoutResId, data);
        this.editable = editable;
    }

    @Override
    protected void convert(BaseViewHolder helper, DateTimeBean item) {
        helper.setText(R.id.item_title, item.getTitle()).setText(R.id.item_content, item.getShowContent()).setBackgroundRes(R.id.rl_item, item.getBackgroudRes());
        // setGone shows item_next when editable is true and hides it otherwise; setEditable only
        // changes the field, so rows already bound keep their old state until they are bound
        // again.
        helper.setGone(R.id.item_next, editable);
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
