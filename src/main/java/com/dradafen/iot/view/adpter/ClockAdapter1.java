/*
 * Shows timing entries (TimingBean) in a draggable, swipeable list. Titles and action names are
 * drawn in dark grey when the entry's status is 1 and in light grey otherwise, and the action
 * names come from AppHelper for the pid given to the constructor. Long name lists are broken onto
 * a second line, the time-type label follows supportLocal, and clicks on the switch, row and
 * delete button go to child listeners. setTimingOnOff stores the given status as it is and redraws
 * the row.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LogUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.view.device.nvcclock.TimingBean;

import java.util.List;

public class ClockAdapter1 extends BaseItemDraggableAdapter<TimingBean, BaseViewHolder> {
    /**
     * Stays null when the two-argument constructor is used, and is passed as it is to the
     * action-name lookup.
     */
    String pid;
    private boolean rtl = false;

    public ClockAdapter1(int layoutResId, List<TimingBean> data) {
        super(layoutResId, data);
    }

    public ClockAdapter1(int layoutResId, List<TimingBean> data, String pid) {
        super(layoutResId, data);
        this.pid = pid;
    }

    public boolean isRtl() {
        return rtl;
    }

    public void setRtl(boolean rtl) {
        this.rtl = rtl;
    }

    @Override
    protected void convert(BaseViewHolder helper, TimingBean item) {
        try {
            View container = helper.getView(R.id.item_container);
            // Swipes from the left unless rtl is set, mirroring the delete menu for right-to-left
            // layouts.
            if (container instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) container).setLeftSwipe(!rtl);
            }

            int titleColor = (item.getDtStatus() == 1 ?
                    0xff181818 : 0xff808080);
            // Names are lowercased before splitting, so the label is shown in lowercase.
            String name = AppHelper.getCheckedActionNames(pid, item.getStartTargetMap()).toLowerCase();
            LogUtil.d(TAG, "convert() called with: name = [" + name + "]");
            try {
                // From the third action name on, continue on a new line
                String[] split = name.split("、");
                // Example: "a、b、c、d" splits into 4 parts, and "、c" becomes "\nc", giving "a、b" on
                // the first line and "c、d" on the second.
                if (split.length > 2) {
                    name = name.replace("、" + split[2], "\n" + split[2]);
                    LogUtil.d(TAG, "convert() called with: replace name  = [" + name + "]");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            helper.setText(R.id.item_title, item.getTimeStart())
                    .setTextColor(R.id.item_title, titleColor)
                    .setText(R.id.item_name, name)
                    .setTextColor(R.id.item_name, titleColor)
                    .setText(R.id.time_type, item.getSupportLocal() == 1 ? R.string.x0441 : R.string.x0442)
                    .setText(R.id.time_hint, RepeatManager.getInstance().getRepeatString((byte) item.getRepeatType()))
                    .setImageResource(R.id.time_onOff, item.getDtStatus() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close)
                    .addOnClickListener(R.id.time_onOff)
                    .addOnClickListener(R.id.item_parent)
                    .addOnLongClickListener(R.id.item_parent)
                    .addOnClickListener(R.id.btn_delete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * position indexes the data list, and status is stored without a check, so only the value 1
     * shows the on image and the dark title color.
     */
    public void setTimingOnOff(int position, int status) {
        TimingBean timingBean = getData().get(position);
        timingBean.setDtStatus(status);
        notifyItemChanged(position);
    }
}
