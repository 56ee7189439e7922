/*
 * Renders a mixed list in which item types 1 to 4 are setting-style rows and type 5 rows are
 * selectable shows. Each item's own itemType picks its layout. The adapter-wide type and editable
 * fields decide which controls the show rows expose. Selection is each ItemBean's itemCheck flag:
 * the helpers read it only on ITEM_SHOW rows, and the toggles redraw the list and report whether
 * every show is checked.
 */
package com.dradafen.iot.view.device.show.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;

import java.util.ArrayList;
import java.util.List;

public class MixShowAdapter extends BaseItemDraggableAdapter<ItemBean, BaseViewHolder> {
    public static final int ITEM_TITLE = 1;
    public static final int ITEM_NO_PADDING = 2;
    public static final int ITEM_ICON = 3;
    public static final int ITEM_ADD_SHOW = 4;
    public static final int ITEM_SHOW = 5;
    public boolean editable;

    public MixShowAdapter(List<ItemBean> data) {
        super(data);
        // The delegate returns the bean's own itemType, so every itemType in the data needs a
        // layout registered below.
        setMultiTypeDelegate(new MultiTypeDelegate<ItemBean>() {
            @Override
            protected int getItemType(ItemBean itemBean) {
                return itemBean.itemType;
            }
        });
        getMultiTypeDelegate().registerItemType(ITEM_TITLE, R.layout.item_mix_title)
                .registerItemType(ITEM_NO_PADDING, R.layout.item_mix_title_nopadding)
                .registerItemType(ITEM_ICON, R.layout.item_mix_title_icon)
                .registerItemType(ITEM_ADD_SHOW, R.layout.item_mix_title_add_show)
                .registerItemType(ITEM_SHOW, R.layout.item_sort_show);


    }

    /**
     * Adapter-wide mode for show rows, separate from each item's itemType; only ITEM_NO_PADDING
     * changes how they bind.
     */
    public int type = ITEM_TITLE;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // Types 1 to 4 share a DeviceSettingItem with id ssi_name, and any larger type takes the
        // show-row branch.
        if (item.itemType < ITEM_SHOW) {
            DeviceSettingItem deviceSettingItem = helper.getView(R.id.ssi_name);
            deviceSettingItem.setItemContent(item.itemHint);
            deviceSettingItem.setItemTitle(item.itemTitle);
            if (!TextUtils.isEmpty(item.itemHint2)) {
                deviceSettingItem.setItemHint(item.itemHint2);
            }
            // Only some layouts contain show_icon, and an itemIcon of 0 is skipped, so both checks
            // guard the call.
            if (deviceSettingItem.findViewById(R.id.show_icon) != null && item.itemIcon != 0) {
                helper.setImageResource(R.id.show_icon, item.itemIcon);
            }

            helper.addOnClickListener(R.id.ssi_name);
            if (item.itemType == ITEM_ADD_SHOW) {
                helper.addOnClickListener(R.id.show_icon);
            }
        } else {
            // In ITEM_NO_PADDING mode the hint shows the item's idLong formatted into string
            // x0612.
            if (type == ITEM_NO_PADDING) {
                helper.setText(R.id.item_hint, String.format(mContext.getString(R.string.x0612), item.idLong));
            }
            // setGone shows a view when its flag is true and hides it with GONE otherwise. With
            // type ITEM_NO_PADDING and editable false, the hint and setting button show and the
            // select mark hides. With editable true, the setting button hides and the mark
            // appears.
            helper.setGone(R.id.item_hint, type == ITEM_NO_PADDING);
            helper.setGone(R.id.item_setting, type == ITEM_NO_PADDING && !editable);
            helper.setGone(R.id.item_select, editable);
            helper.setImageResource(R.id.item_select, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
            helper.setText(R.id.item_name, item.itemTitle);
            helper.setImageResource(R.id.item_icon, item.itemIcon);
            helper.addOnLongClickListener(R.id.item_view);
            helper.addOnClickListener(R.id.item_view);
            helper.addOnClickListener(R.id.item_setting);
        }
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Redraws every row because each show row's controls depend on this flag.
     */
    public void setEditable(boolean edit) {
        this.editable = edit;
        notifyDataSetChanged();
    }

    /**
     * 获取选中数据的id数组
     *
     * @return int[]
     */
    public int[] getSelectIds() {
        // Walks every row and keeps the ids of checked ITEM_SHOW rows in list order, then converts
        // them through AppHelper.
        List<ItemBean> list = getData();
        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (mData.get(i).itemType == ITEM_SHOW) {
                if (list.get(i).itemCheck) {
                    integers.add(list.get(i).id);
                }
            }
        }
        return AppHelper.convertListToIntArray(integers);
    }

    /**
     * Collects the id of every ITEM_SHOW row in list order, whatever its check state.
     */
    public int[] getSelectIds2() {
        List<ItemBean> list = getData();
        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (mData.get(i).itemType == ITEM_SHOW) {
                integers.add(list.get(i).id);
            }
        }
        return AppHelper.convertListToIntArray(integers);
    }

    /**
     * Reads idLong instead of id, narrowed to int by the cast.
     */
    public int[] getSelectLongIds() {
        List<ItemBean> list = getData();
        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (mData.get(i).itemType == ITEM_SHOW) {
                integers.add((int) list.get(i).idLong);
            }
        }
        return AppHelper.convertListToIntArray(integers);
    }

    public int[] getUnSelectShowIds() {

        List<ItemBean> list = getData();
        List<Integer> integers = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (mData.get(i).itemType == ITEM_SHOW) {
                if (!list.get(i).itemCheck) {
                    integers.add(list.get(i).id);
                }
            }
        }
        return AppHelper.convertListToIntArray(integers);
    }


    public int getSelectNum() {
        int i = 0;
        for (int j = 0; j < mData.size(); j++) {
            if (mData.get(j).itemType == ITEM_SHOW && mData.get(j).itemCheck) {
                i++;
            }
        }
        return i;
    }

    /**
     * With no show rows both counts are zero, so this returns true.
     */
    public boolean allSelected() {
        return getSelectNum() == getShowNum();
    }

    /**
     * If every show is checked, all of them are cleared; otherwise all become checked. For
     * example, 3 shows with 1 checked gives false, so all three are set true and the method
     * returns true.
     */
    public boolean selectAll() {
        boolean checkSelect = allSelected();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).itemType == ITEM_SHOW) {
                mData.get(i).itemCheck = !checkSelect;
            }
        }
        notifyDataSetChanged();
        return allSelected();
    }

    public int getShowNum() {
        int i = 0;
        for (int j = 0; j < mData.size(); j++) {
            if (mData.get(j).itemType == ITEM_SHOW) {
                i++;
            }
        }
        return i;
    }

    /**
     * Flips the flag at the given position without checking its type, then redraws; the position
     * must be inside the data list.
     */
    public boolean checkPositon(int positon) {
        mData.get(positon).itemCheck = !mData.get(positon).itemCheck;
        notifyDataSetChanged();
        return allSelected();
    }
}
