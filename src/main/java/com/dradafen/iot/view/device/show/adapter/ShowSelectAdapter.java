/*
 * Lists devices with a check mark each, and every bean is treated as selectable. The itemCheck
 * flag on each ItemBean is the only selection state. The query methods read it in list order to
 * return a count, the checked titles or the checked ids.
 */
package com.dradafen.iot.view.device.show.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class ShowSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public ShowSelectAdapter(List<ItemBean> data) {
        super(R.layout.item_select_show, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {

        helper.setImageResource(R.id.item_icon, item.itemIcon)
                .setText(R.id.item_title, item.itemTitle);
        helper.setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);

    }

    public int getCheckSize() {
        int size = 0;
        for (ItemBean itemBean : getData()) {
            if (itemBean.itemCheck) {
                size++;
            }
        }
        return size;
    }

    /**
     * Sets every bean to the given flag, so the count is always the full list size, whether
     * checking or clearing.
     */
    public int checkAll(boolean checked) {
        int count = 0;
        for (ItemBean itemBean : getData()) {
            count++;
            itemBean.itemCheck = checked;
        }
        notifyDataSetChanged();
        return count;
    }

    /**
     * Titles of checked beans in list order; empty when nothing is checked.
     */
    public List<String> getCheckListDevName() {
        List<String> strings = new ArrayList<>();
        for (ItemBean itemBean : getData()) {
            if (itemBean.itemCheck) {
                strings.add(itemBean.itemTitle);
            }
        }
        return strings;
    }

    public int[] getCheckedIds() {
        List<Integer> strings = new ArrayList<>();
        for (ItemBean itemBean : getData()) {
            if (itemBean.itemCheck) {
                strings.add(itemBean.id);
            }
        }
        return AppHelper.intListToArray(strings);
    }

}
