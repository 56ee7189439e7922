/*
 * Lists regions by the name AppHelper derives from each ResourceInfo. A tinted check icon is shown
 * only on the item whose selected flag is set.
 */
package com.dradafen.iot.view.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.smart.bean.result.ResourceInfo;

import java.util.List;

public class SelectCountryAdapter extends BaseQuickAdapter<ResourceInfo, BaseViewHolder> {
    public SelectCountryAdapter(int layoutResId, List<ResourceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceInfo item) {
        helper.setText(R.id.item_content, AppHelper.getRegionName(item)).setVisible(R.id.iv_current,item.isSelected());
        AppHelper.applyColorFilter(true,helper,R.id.iv_current);
    }
}
