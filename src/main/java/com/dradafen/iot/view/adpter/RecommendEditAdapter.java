/*
 * Renders an automation edit screen as a multi-type list of AutoBean and AutoDeviceBean entries:
 * titles, conditions, expandable execution groups, device command rows and quick toggles. A
 * group's AutoDeviceBean sub-items appear as device command rows. isEditable controls whether the
 * next-arrow views show. Tapping a group row expands or collapses its sub-items in place, and
 * getDeviceList and isNotCheck scan the group rows to collect or test those sub-items.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.AutoBean;
import com.dradafen.iot.data.bean.AutoDeviceBean;
import com.dradafen.iot.manager.auto.AutoCmdManager;
import com.dradafen.sdk.SYSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class RecommendEditAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


  /**
   * Set from the constructor; when false, item_next is hidden on condition rows, device rows and
   * groups that have no sub-items.
   */
  boolean isEditable = true;

  public RecommendEditAdapter(List<MultiItemEntity> data, boolean isEditable) {
	super(data);
	this.isEditable = isEditable;
	// Each type number maps to a layout and must match what an entry's getItemType returns; no
	// layout is registered for type 3.
	addItemType(0, R.layout.item_auto_title);
	addItemType(1, R.layout.item_condition);
	addItemType(2, R.layout.item_execute_recommend);
	addItemType(4, R.layout.item_execute_next);
	addItemType(5, R.layout.item_quick);
  }

  @Override
  protected void convert(BaseViewHolder helper, MultiItemEntity item) {
	if (item.getItemType() == 0) {
	  AutoBean autoBean = (AutoBean) item;
	  helper.setImageResource(R.id.item_icon, autoBean.itemIcon).setText(R.id.item_name, autoBean.itemName);
	} else if (item.getItemType() == 1) {
	  AutoBean autoBean = (AutoBean) item;
	  helper.setImageResource(R.id.item_icon, autoBean.itemIcon)
			  .setText(R.id.item_name, autoBean.itemName)
			  .setText(R.id.item_hint, autoBean.itemHint);
	  helper.setVisible(R.id.item_next, isEditable);
	} else if (item.getItemType() == 2) {
	  AutoBean autoBean = (AutoBean) item;
	  int checkSize = 0;
	  if (autoBean.getSubItems() != null) {
		for (AutoDeviceBean deviceBean : autoBean.getSubItems()) {
		  if (deviceBean.itemCheck) {
			checkSize++;
		  }

		}
	  }
	  // A group row shows itemHint as its name and keeps only the first hint view visible, with
	  // its text cleared.
	  helper.setImageResource(R.id.item_icon, autoBean.itemIcon)
			  .setText(R.id.item_name, autoBean.itemHint)
			  .setText(R.id.item_hint, "")
			  .setVisible(R.id.item_hint, true)
			  .setVisible(R.id.item_hint1, false)
			  .setVisible(R.id.item_hint2, false);




	  // A group with no sub-items shows the plain next arrow; any other group shows an arrow for
	  // its current expanded state.
	  if (autoBean.getSubItems() == null) {
		helper.setImageResource(R.id.item_next, R.mipmap.ic_next2);
		helper.setVisible(R.id.item_next, isEditable);
	  } else {
		helper.setImageResource(R.id.item_next, autoBean.isExpanded() ? R.mipmap.ic_expanded : R.mipmap.ic_collapse);
	  }
	  // The listener is set again on every bind and reads the adapter position at click time, so
	  // it follows the row when items above it are expanded or collapsed.
	  helper.itemView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		  int pos = helper.getAdapterPosition();
		  if (autoBean.isExpanded()) {
			collapse(pos, true);
			// Records the group's new expanded state, keyed by its adapter position at the time of
			// the click.
			subExpandedList.put(pos, false);
		  } else {
			expand(pos, true);
			subExpandedList.put(pos, true);
		  }
		}
	  });

	} else if (item.getItemType() == 4) {

	  AutoDeviceBean autoBean = (AutoDeviceBean) item;
	  // The device is looked up by modelId in the SDK cache to get its product id, which
	  // AutoCmdManager needs to turn itemCmd into readable text.
	  String pid = SYSdk.getCacheInstance().getDeviceForId(autoBean.modelId).getProductId();
	  String hint = AutoCmdManager.getInstance().getCmdString(pid, 1, autoBean.itemCmd);
	  // The check icon follows itemCheck, and addOnClickListener routes taps on item_check to the
	  // adapter's child-click listener instead of handling them here.
	  helper.setImageResource(R.id.item_icon, autoBean.itemIcon)
			  .setImageResource(R.id.item_check, autoBean.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
			  .setText(R.id.item_name, hint)
			  .setText(R.id.item_hint, autoBean.itemHint)
			  .setText(R.id.item_hint2, autoBean.itemHint2)
			  .addOnClickListener(R.id.item_check);

	  helper.setVisible(R.id.item_next, isEditable);
	} else if (item.getItemType() == 5) {
	  AutoBean autoBean = (AutoBean) item;
	  // Quick rows show only an open or closed icon, chosen by checked.
	  helper.setImageResource(R.id.item_icon, autoBean.checked ? R.mipmap.ic_open : R.mipmap.ic_close);
	}

  }

  /**
   * Maps an adapter position to whether that group was last expanded or collapsed; only the click
   * listener writes entries.
   */
  Map<Integer, Boolean> subExpandedList = new HashMap<>();

  /**
   * 获取当前列表有序设备数据
   */
  public List<AutoDeviceBean> getDeviceList() {
	// Collects sub-items from every type 2 group in list order and skips groups with null
	// sub-items; for example, groups [A,B] and [C] give [A,B,C].
	List<AutoDeviceBean> autoDeviceBeans = new ArrayList<>();
	for (int i = 0; i < getData().size(); i++) {
	  if (getData().get(i).getItemType() == 2) {
		AutoBean autoBean = (AutoBean) getData().get(i);
		if (autoBean.getSubItems() != null) {
		  autoDeviceBeans.addAll(autoBean.getSubItems());
		}
	  }
	}
	return autoDeviceBeans;
  }

  public boolean isNotCheck() {
	// Returns false as soon as any sub-item of a type 2 group is checked; an empty list, or groups
	// with no sub-items, give true.
	for (int i = 0; i < getData().size(); i++) {
	  if (getData().get(i).getItemType() == 2) {
		AutoBean autoBean = (AutoBean) getData().get(i);
		List<AutoDeviceBean> deviceBeans = autoBean.getSubItems();
		if (deviceBeans == null) continue;
		for (AutoDeviceBean deviceBean : deviceBeans) {
		  if (deviceBean.itemCheck) return false;
		}
	  }
	}
	return true;
  }


}
