/*
 * Shows room choices as icon and name, and draws the checked icon on the row at clickPosition.
 * clickPosition starts at -1, so no row is checked until setClickPosition is called.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class RoomAddAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
  private int clickPosition=-1;

  public RoomAddAdapter(List<ItemBean> beans){
	super(R.layout.item_room_add,beans);
  }

  @Override
  protected void convert(BaseViewHolder helper, ItemBean item) {
	int position=helper.getLayoutPosition();
	helper.setImageResource(R.id.item_icon,position==clickPosition?item.itemIconCheck:item.itemIcon)
			.setText(R.id.item_name,item.itemTitle);
  }

  public void setClickPosition(int clickPosition){
	// Both the old and new positions are notified, so the old row drops its checked icon and the
	// new one gains it without a full refresh.
	notifyItemChanged(this.clickPosition);
	this.clickPosition=clickPosition;
	notifyItemChanged(clickPosition);
  }
}
