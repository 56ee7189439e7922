/*
 * Lists devices on a room edit screen with a check mark for each item and turns the checked state
 * into room move requests. convert draws each row's check mark and hint from itemVisible,
 * itemEnable and itemCheck, and shows the hint only to an admin of the current home. The counting,
 * select-all and name helpers read or set itemCheck across all data. getRoomData builds one
 * RoomData for the target room holding the checked items. When an existing room is edited, it adds
 * a second RoomData for the default room holding the unchecked ones.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.RoomData;

import java.util.ArrayList;
import java.util.List;

public class RoomEditAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public RoomEditAdapter(List<ItemBean> beans) {
        super(R.layout.item_room_device, beans);
    }


    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setImageResource(R.id.item_icon, item.itemIcon)
                .setText(R.id.item_title, item.itemTitle).setText(R.id.item_hint, item.itemHint);
        // Items with itemVisible false never show a check mark. Visible items show it only when
        // itemEnable is true. Their hint becomes the selected text when checked or stays itemHint
        // when not, each with its own fixed colour.
        if (item.itemVisible) {
            if (item.itemEnable) {
                helper.setVisible(R.id.item_check, true);
                helper.setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
            } else {
                helper.setVisible(R.id.item_check, false);
            }
            helper.setText(R.id.item_hint, item.itemCheck ? App.getApp().getString(R.string.room_page_selected) : item.itemHint)
                    .setTextColor(R.id.item_hint, Color.parseColor(item.itemCheck ? "#999999" : "#fc4700"));
        } else {
            helper.setVisible(R.id.item_check, false);
        }

        // Runs after the branches above, so for non-admins the hint is removed from the layout
        // whatever text was set; setGone shows it only when the argument is true.
        helper.setGone(R.id.item_hint, AppHelper.isCurrentHomeAdmin());
    }

    //获取当前数据被选中项数量
    public int getCheckSize() {
        int checkNum = 0;
        for (ItemBean itemBean : getData()) {
            if (itemBean.itemCheck) checkNum += 1;
        }
        return checkNum;
    }

    //全选或取消全选，返回数据项数量
    public int checkAll(boolean allCheck) {
        // Returns the total number of items, not the number that changed; an empty list returns 0
        // and still refreshes.
        int num = 0;
        for (ItemBean itemBean : getData()) {
            num += 1;
            itemBean.itemCheck = allCheck;
        }
        notifyDataSetChanged();
        return num;
    }

    //获取当前选中列表设备名称
    public List<String> getCheckListDevName() {
        // Titles are returned in list order, and duplicates are kept.
        List<String> list = new ArrayList<>();
        for (ItemBean itemBean : getData()) {
            if (itemBean.itemCheck) {
                list.add(itemBean.itemTitle);
            }
        }

        return list;
    }

    /**
     * Returns true when the sizes match and each item of pre matches its own item of cur. Order is
     * ignored: ["a","b"] against ["b","a"] gives 2 matches, so true.
     */
    public boolean isEqualList(List<String> pre, List<String> cur) {
        if (pre.size() == cur.size()) {
            int num = 0;
            // Matching removes from a copy of cur, so each cur item can match only once: ["a","a"]
            // against ["a","b"] gives 1 match and false.
            List<String> rest = new ArrayList<>(cur);
            for (String prams : pre) {
                if (rest.remove(prams)) {
                    num += 1;
                }
            }
            if (num == pre.size()) {
                return true;
            }
        }
        return false;
    }

    public List<RoomData> getRoomData(int roomId, String name, String icon) {
        List<RoomData> roomDataList = new ArrayList<>();
        RoomData roomData = new RoomData();
        // roomId 0 means a new room, built as type 1 with the current home's id as the target; any
        // other roomId is an existing room, built as type 2 with that id.
        int type = roomId == 0 ? 1 : 2;
        int id = roomId == 0 ? SYSdk.getCacheInstance().getCurrentHomeId() : roomId;
        String roomIcon = icon;
        String roomName = name;
        roomData.setRoomIcon(roomIcon);
        roomData.setName(roomName);
        roomData.setType(type);
        roomData.setId(id);
        List<RoomData.RoomDevice> roomDeviceList = new ArrayList<>();
        // Checked items of itemType 1 or 2 go to the target room with moveType equal to their
        // itemType; items of any other type are left out of both lists.
        for (ItemBean datum : getData()) {  //add
            if (datum.itemType == 2) {
                if (datum.itemCheck) {
                    RoomData.RoomDevice roomDevice = new RoomData.RoomDevice();
                    roomDevice.setMoveId(datum.id);
                    roomDevice.setMoveType(2);
                    roomDeviceList.add(roomDevice);
                }
            }

            if (datum.itemType == 1) {
                if (datum.itemCheck) {
                    RoomData.RoomDevice roomDevice = new RoomData.RoomDevice();
                    roomDevice.setMoveId(datum.id);
                    roomDevice.setMoveType(1);
                    roomDeviceList.add(roomDevice);
                }
            }
        }
        roomData.setRoomInDevices(roomDeviceList);
        roomDataList.add(roomData);

        if (roomId != 0) {   //编辑状态（未选中项移至默认房间）
            // In edit mode the second entry targets the current home's default room. Example:
            // roomId 5, device A of type 2 checked and B of type 1 unchecked give [room 5 with A
            // as moveType 2, default room with B as moveType 1].
            roomId = SYSdk.getCacheInstance().getDefaultRoomId(SYSdk.getCacheInstance().getCurrentHomeId());
            RoomData defaultRoomData = new RoomData();
            roomIcon = "ic_defaultroom";
            roomName = App.getApp().getString(R.string.room_name_default);
            defaultRoomData.setRoomIcon(roomIcon);
            defaultRoomData.setName(roomName);
            defaultRoomData.setType(2);
            defaultRoomData.setId(roomId);
            List<RoomData.RoomDevice> defaultRoomDeviceList = new ArrayList<>();
            for (ItemBean datum : getData()) { //remove
                if (datum.itemType == 2) {
                    if (!datum.itemCheck) {
                        RoomData.RoomDevice roomDevice = new RoomData.RoomDevice();
                        roomDevice.setMoveId(datum.id);
                        roomDevice.setMoveType(2);
                        defaultRoomDeviceList.add(roomDevice);


                    }
                }
                if (datum.itemType == 1) {
                    if (!datum.itemCheck) {
                        RoomData.RoomDevice roomDevice = new RoomData.RoomDevice();
                        roomDevice.setMoveId(datum.id);
                        roomDevice.setMoveType(1);
                        defaultRoomDeviceList.add(roomDevice);
                    }
                }

            }
            defaultRoomData.setRoomInDevices(defaultRoomDeviceList);
            roomDataList.add(defaultRoomData);
        }
        // Holds one entry for a new room and two for an existing one.
        return roomDataList;
    }
}
