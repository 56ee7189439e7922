/*
 * Binds each wisdom timing to a list row: the time as hour and minute, the repeat text and an
 * on/off icon. It also registers click hooks for the row, the switch and the delete button, which
 * the list activity handles. setTimingOnOff lets that activity change one row's status after the
 * server accepts it.
 */
package com.dradafen.iot.view.auto.timing;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.sdk.common.TimeUtil;
import com.dradafen.smart.bean.result.WisdomTimeInfo;

import java.util.List;

public class WisdomClockAdapter extends BaseItemDraggableAdapter<WisdomTimeInfo, BaseViewHolder> {
    String pid;

    public WisdomClockAdapter(int layoutResId, List<WisdomTimeInfo> data) {
        super(layoutResId, data);
    }

    public WisdomClockAdapter(int layoutResId, List<WisdomTimeInfo> data, String pid) {
        super(layoutResId, data);
        this.pid = pid;
    }

    @Override
    protected void convert(BaseViewHolder helper, WisdomTimeInfo item) {
        try {
            // Rows with status 1 get darker text than rows with any other status, matching the
            // open icon set below.
            int color = item.getStatus() == 1 ? 0xFF181818 : 0xFF808080;
            helper.setText(R.id.item_title, getTime(item))
                    .setTextColor(R.id.item_title, color)
                    .setText(R.id.time_hint, RepeatManager.getInstance().getRepeatString(item.getTimeInfo().getDays()))
                    .setImageResource(R.id.time_onOff, item.getStatus() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close)
                    .addOnClickListener(R.id.time_onOff)
                    .addOnClickListener(R.id.item_parent)
                    .addOnLongClickListener(R.id.item_parent)
                    .addOnClickListener(R.id.btn_delete);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String getTime(WisdomTimeInfo wisdomTimeInfo) {
        // Returns an empty string for null input, or when any part of the time is missing, because
        // that exception is caught and printed.
        String time = "";
        if (wisdomTimeInfo != null) {
            try {
                int hour = wisdomTimeInfo.getTimeInfo().getTime().getHour();
                int min = wisdomTimeInfo.getTimeInfo().getTime().getMin();
                time = TimeUtil.zero(hour) + ":" + TimeUtil.zero(min);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    public void setTimingOnOff(int position, int state) {
        WisdomTimeInfo timingBean = getData().get(position);
        // Changes the bean in place and redraws only that row.
        timingBean.setStatus(state);
        notifyItemChanged(position);
    }
}
