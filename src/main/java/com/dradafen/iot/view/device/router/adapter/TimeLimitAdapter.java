/*
 * Draggable list adapter for time-limit rules. Each row shows "start~end", a repeat description
 * built by RepeatManager and an on/off icon. Clicks on the toggle, the row and the delete button,
 * and long clicks on the row, are passed to the adapter's child listeners. setTimingOnOff changes
 * one rule's enable state and redraws only that row.
 */
package com.dradafen.iot.view.device.router.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.view.device.router.bean.TimeLimitBean;

import java.util.List;

public class TimeLimitAdapter extends BaseItemDraggableAdapter<TimeLimitBean, BaseViewHolder> {

    public TimeLimitAdapter(int layoutResId, List<TimeLimitBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeLimitBean item) {
        try {
            // The repeat value is narrowed to a byte before formatting; if any step throws, the
            // error is printed and the remaining bindings in the chain are skipped.
            helper.setText(R.id.item_title, item.getStartTime() + "~" +item.getEndTime())
                    .setText(R.id.time_hint, RepeatManager.getInstance().getRepeatString((byte) item.getRepeat()))
                    .setImageResource(R.id.time_onOff, item.getEnable() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close)
                    .addOnClickListener(R.id.time_onOff)
                    .addOnClickListener(R.id.item_parent)
                    .addOnLongClickListener(R.id.item_parent)
                    .addOnClickListener(R.id.btn_delete);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setTimingOnOff(int position, int state) {
        // position must be a valid index into the data; the rule is changed in place, and an
        // enable value of 1 will then show ic_open.
        TimeLimitBean timingBean = getData().get(position);
        timingBean.setEnable(state);
        notifyItemChanged(position);
    }
}
