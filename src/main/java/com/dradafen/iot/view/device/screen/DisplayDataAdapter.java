/*
 * Binds ItemBean rows whose model is a DisplayData, showing a name, an optional room hint, an
 * icon, and a select or sort marker. The icon comes from the SDK cache: a device or group is
 * looked up by id and mapped through IconManager, and any other type gets a fixed scene icon. The
 * state field picks which marker is visible. Selection lives in each ItemBean's itemCheck flag,
 * which the helper methods toggle, count, and turn into id arrays or DisplayData lists.
 */
package com.dradafen.iot.view.device.screen;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

public class DisplayDataAdapter extends BaseQuickAdapter<ItemBean, com.chad.library.adapter.base.BaseViewHolder> {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;
    public static final int STATE_SORT = 2;
    /**
     * Starts as STATE_NORMAL and changes only through setState, which also redraws every row.
     */
    private int state = STATE_NORMAL;

    public DisplayDataAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // Every item's model must be a DisplayData, or this cast throws ClassCastException.
        DisplayData displayData = (DisplayData) item.model;

        // setGone here shows the hint only when the room name is non-empty; a group row overrides
        // it below.
        helper.setText(R.id.item_name, displayData.getName())
                .setImageResource(R.id.item_select, item.itemCheck?R.mipmap.ic_day_select:R.mipmap.ic_day_normal)
                .setGone(R.id.item_hint,!TextUtils.isEmpty(displayData.getRoomName()))
                .setText(R.id.item_hint,displayData.getRoomName());

        if (this.state == -1) {
            helper.addOnClickListener(R.id.item_view);
        }
        if (displayData.getType() == 2) {
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(displayData.getId());
            if (deviceModel != null) {
                int res = IconManager.getDeviceIcon(deviceModel.getProductId(), 2);
                // When IconManager returns 0, the icon view is left as it was.
                if (res != 0) {
                    helper.setImageResource(R.id.item_icon, res);
                }
            }
        } else if (displayData.getType() == 1) {
            GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(displayData.getId());
            if (groupModel != null) {
                int res = IconManager.getDeviceIcon(groupModel.getGroupPid(), 1);
                if (res != 0) {
                    helper.setImageResource(R.id.item_icon, res);
                }
                // Group rows always show the hint, replacing any room name with the default room
                // text.
                helper.setGone(R.id.item_hint,true).setText(R.id.item_hint,R.string.room_name_default);
            }
        } else {
            helper.setImageResource(R.id.item_icon, R.mipmap.ic_smartcreen_auto_wisdom);
        }
        switch (state) {
            case STATE_NORMAL:
                helper.setVisible(R.id.item_select, false);
                helper.setVisible(R.id.item_sort, false);
                break;
            case STATE_EDIT:
                helper.setVisible(R.id.item_select, true);
                helper.setVisible(R.id.item_sort, false);
                break;
            case STATE_SORT:
                helper.setVisible(R.id.item_select, false);
                helper.setVisible(R.id.item_sort, true);
                break;
        }

    }

    /**
     * Flips one row's check and redraws, then reports whether all rows are now checked. For
     * example, with 3 rows of which 2 are checked, tapping the third returns true.
     */
    public boolean checkPositon(int position) {
        mData.get(position).itemCheck = !mData.get(position).itemCheck;
        notifyDataSetChanged();
        return allSelected();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // Leaving edit or sort mode for normal mode clears every check, so the next edit session
        // starts empty.
        if (state == STATE_NORMAL) {
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).itemCheck = false;
            }
        }
        notifyDataSetChanged();
    }

    public int getSelectNum() {
        int num = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).itemCheck) {
                num++;
            }
        }
        return num;
    }

    /**
     * An empty list counts as all selected, since 0 equals 0.
     */
    public boolean allSelected() {
        return getSelectNum() == mData.size();
    }

    /**
     * Acts as a toggle: if every row is checked, all are cleared, otherwise all are checked. The
     * return value is the new all-selected state.
     */
    public boolean selectAll() {
        boolean allSelected = allSelected();
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).itemCheck = !allSelected;
        }
        notifyDataSetChanged();
        return allSelected();
    }

    /**
     * Copies the checked rows' ItemBean ids into an int array in list order; with nothing checked,
     * it is empty.
     */
    public int[] getSelectIds() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).itemCheck) {
                ids.add(mData.get(i).id);
            }
        }
        int[] id = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            id[i] = ids.get(i);
        }
        return id;
    }

    public List<DisplayData> getUnSelectDisplayData() {
        List<DisplayData> ids = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (!mData.get(i).itemCheck) {
                ids.add((DisplayData) mData.get(i).model);
            }
        }
        return ids;
    }
    public List<DisplayData> getDisplayData() {
        List<DisplayData> ids = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
                ids.add((DisplayData) mData.get(i).model);
        }
        return ids;
    }
}
