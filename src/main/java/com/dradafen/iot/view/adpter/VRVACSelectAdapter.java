/*
 * Adapter for a selectable list whose checked flag lives on each ItemBean, drawn as a selected or
 * normal icon. Helpers count checked items, test whether all are checked, set every flag at once,
 * and collect the idLong of checked items in list order.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class VRVACSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public VRVACSelectAdapter(List<ItemBean> beans) {
        super(R.layout.item_vrv_ac, beans);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle);
        helper.setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
    }

    public int getCheckSize() {
        int checkNum = 0;
        for (ItemBean itemBean : getData()) {
            if (itemBean.itemCheck) checkNum++;
        }
        return checkNum;
    }

    public boolean isAllChecked() {
        // An empty list counts as all checked, since 0 equals 0.
        return getCheckSize() == getData().size();
    }

    public int checkAll(boolean allCheck) {
        int num = 0;
        for (ItemBean itemBean : getData()) {
            num++;
            itemBean.itemCheck = allCheck;
        }
        notifyDataSetChanged();
        // Returns the total item count, not how many flags changed.
        return num;
    }

    public Long[] getCheckIds() {
        List<Long> checkedIds = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).itemCheck) checkedIds.add(getData().get(i).idLong);
        }
        // Ids come back in list order.
        return checkedIds.toArray(new Long[0]);
    }
}
