/*
 * Shows each ClockModel as a draggable row with its time title, name, repeat summary and an on/off
 * icon. The icon is exposed as a clickable child view. When a toggle is confirmed, setClockOnOff
 * writes the new status into the model and refreshes only that row, so that convert picks the
 * matching icon.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.smart.manager.model.ClockModel;

import java.util.List;

public class ClockSwitch2Adapter extends BaseItemDraggableAdapter<ClockModel, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener {

  public ClockSwitch2Adapter(List<ClockModel> data) {
    super(R.layout.item_device_switch2, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, ClockModel item) {

    helper.setText(R.id.time_title, AppHelper.getTimeTitle(item))
        .setText(R.id.time_select_switch, item.getName())
        .setText(R.id.time_hint, RepeatManager.getInstance().getRepeatString((byte)item.getRepeatType()))
        .setImageResource(R.id.time_onOff, item.getDtStatus()==1?R.mipmap.ic_open:R.mipmap.ic_close)
            .addOnClickListener(R.id.time_onOff)
            ;
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

  }

  /**
   * Refreshes only the given row, and does so even when the model at that position is null.
   */
  public void setClockOnOff(int position, boolean isOnOff) {
    ClockModel clock = getData().get(position);
    if (clock!=null) clock.setDtStatus(isOnOff?1:9);
    notifyItemChanged(position);
  }
}
