/*
 * Offers a grid of room icons built from IconManager and marks one chosen icon. Each row shows its
 * plain icon, and AppHelper.applyColorFilter gets true only for the row at checkPosition.
 * setCheckPosition redraws just the old and new rows.
 */
package com.dradafen.iot.view.adpter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;

import java.util.ArrayList;
import java.util.List;

public class RoomIconAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

  /**
   * -1 means no icon is marked; the constructor sets the value from its argument.
   */
  private int checkPosition=-1;
  public RoomIconAdapter(int check){
	super(R.layout.item_room_icon);
	checkPosition=check;
	mData=getBeanList();
  }

  private List<ItemBean> getBeanList(){
	List<ItemBean> beanList=new ArrayList<>();
	// room_iconChecks is read by the same index as room_icons, so it must be at least as long.
	for(int i=0;i<IconManager.room_icons.length;i++){
	  ItemBean itemBean=new ItemBean();
	  itemBean.itemIcon=IconManager.room_icons[i];
	  itemBean.itemIconCheck=IconManager.room_iconChecks[i];
	  beanList.add(itemBean);
	}

	return beanList;
  }

  @Override
  protected void convert(BaseViewHolder helper, ItemBean item) {
    int  position=helper.getLayoutPosition();
	// Drawing does not use itemIconCheck; the mark comes only from the colour filter below.
	helper.setImageResource(R.id.item_icon,item.itemIcon);

	ImageView imageView= (ImageView) helper.getView(R.id.item_icon);
	AppHelper.applyColorFilter(position==checkPosition,imageView);
  }

  public void setCheckPosition(int checkPosition){
    notifyItemChanged(this.checkPosition);
    this.checkPosition=checkPosition;
    notifyItemChanged(checkPosition);
  }
}
