/*
 * Shows device timers (ClockModel) in a draggable list: the start time, the name joined to the
 * repeat text, and an on/off image that reports clicks to the adapter's child-click listener.
 * setClockOnOff sets the timer's status to 1 for on or 9 for off and redraws that row.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.smart.manager.model.ClockModel;

import java.util.List;

public class ClockAdapter extends BaseItemDraggableAdapter<ClockModel, BaseViewHolder> {

    public ClockAdapter(List<ClockModel> data) {
        super(R.layout.item_device_clock, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockModel item) {
        helper.setText(R.id.time_title, item.getTimeStart())
                .setText(R.id.time_hint, item.getName() + "," + RepeatManager.getInstance().getRepeatString((byte) item.getRepeatType()))
                .setImageResource(R.id.time_onOff, item.getDtStatus() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close)
                .addOnClickListener(R.id.time_onOff);

    }

    public void setClockOnOff(int position, boolean isOnOff) {
        ClockModel clockModel = getData().get(position);
        if (clockModel != null) {
            // The status codes match the check in convert, where only 1 shows the on image.
            clockModel.setDtStatus(isOnOff ? 1 : 9);
        }
        notifyItemChanged(position);
    }
}
