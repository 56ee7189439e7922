/*
 * Displays a list of ItemBean rows for air-conditioner units through BaseQuickAdapter and keeps a
 * check flag on each row that callers read and toggle. convert copies each row's prepared text,
 * icon and visibility into its views. The selection methods scan the adapter's data list, and any
 * method that changes flags calls notifyDataSetChanged so the whole list is rebound.
 * updateDevicesState expects each row's model to be a VrvAcBean and uses VRVHelper to rebuild the
 * row's display fields from it.
 */
package com.dradafen.iot.view.device.vrv;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class VRVAirDeviceListAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {


    public VRVAirDeviceListAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // Binds only values already computed by VRVHelper.updateItemBeanWithAcBean; the icon and
        // the whole row are registered as separate clickable children, so a caller can tell them
        // apart by view id.
        helper.setText(R.id.item_title, item.getItemTitle())
                .setText(R.id.item_status, item.itemHint)
                .setText(R.id.item_current_temp, item.itemHint2)
                .setText(R.id.item_speed, item.itemHint3)
                .setVisible(R.id.item_current_temp, item.itemContentVisible)
                .setImageResource(R.id.item_icon_indicator, item.itemIcon)
                .addOnClickListener(R.id.item_icon_indicator)
                .addOnClickListener(R.id.item_view);
    }

    /**
     * Returns the int id of every checked row in list order, or an empty array when none is
     * checked; getUnSelectIds returns the complement, so between them the two cover every row.
     */
    public int[] getSelectIds() {
        List<ItemBean> beans = getData();
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).itemCheck) {
                list.add(beans.get(i).id);
            }
        }
        return AppHelper.convertListToIntArray(list);
    }
    public int[] getUnSelectIds() {
        List<ItemBean> beans = getData();
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            if (!beans.get(i).itemCheck) {
                list.add(beans.get(i).id);
            }
        }
        return AppHelper.convertListToIntArray(list);
    }


    public int getSelectNum() {
        int result = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).itemCheck) {
                result++;
            }
        }
        return result;
    }

    public boolean allSelected() {
        // On an empty list both counts are 0, so this reports true.
        return getSelectNum() == getNum();
    }

    public boolean selectAll() {
        // Toggles the rows as a group: if every row is already checked, all are cleared, otherwise
        // all are checked. For example, with 2 of 3 checked, all 3 become checked and the method
        // returns true.
        boolean result = allSelected();
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).itemCheck = !result;
        }
        notifyDataSetChanged();
        return allSelected();
    }

    /**
     * Always equals mData.size().
     */
    public int getNum() {
        int result = 0;
        for (int i = 0; i < mData.size(); i++) {
            result++;
        }
        return result;
    }

    public boolean checkPositon(int position) {
        // position must be a valid index into mData or get throws; the return value tells the
        // caller whether this toggle left every row checked.
        mData.get(position).itemCheck = !mData.get(position).itemCheck;
        notifyDataSetChanged();
        return allSelected();
    }

    /**
     * Matches on idLong, the unit address, not on the int id used by getSelectIds; returns -1 when
     * no row matches.
     */
    public int getItemIndexByAddr(long addr) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).idLong == addr) {
                return i;
            }

        }
        return -1;
    }
    public void updateDevicesState(int state) {
        for (int i = 0; i < this.getData().size(); i++) {
            // Throws ClassCastException if a row's model is not a VrvAcBean; the refresh also
            // overwrites the row's sortNum and idLong from the bean.
            VrvAcBean vrvAcBean = ((VrvAcBean) this.getData().get(i).model);
            vrvAcBean.setStatus(state);
            VRVHelper.updateItemBeanWithAcBean(vrvAcBean,this.getData().get(i));
        }

        notifyDataSetChanged();
    }
}
