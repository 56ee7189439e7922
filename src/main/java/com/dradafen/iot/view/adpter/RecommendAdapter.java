/*
 * Binds each recommendation to a row of item_auto_recommend, showing its title and using
 * itemBackground as the row's background.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.RecommendBean;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> {

  public RecommendAdapter(List<RecommendBean> data) {
	super(R.layout.item_auto_recommend, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, RecommendBean item) {
	// itemBackground must be a drawable resource id, since it is passed to setBackgroundRes.
	helper.setText(R.id.item_name, item.itemTitle).setBackgroundRes(R.id.item_view, item.itemBackground);
  }
}
