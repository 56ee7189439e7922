/*
 * Binds home-screen cards for devices, groups and an add button in a draggable list, and keeps a
 * menu mode in which cards of one kind can be checked. convert reads each CardBean, refreshes its
 * itemState from the device or group model, and fills the card's text, icons, background and
 * badges. isMenuMode and menuType are set through setMenuMode and decide which cards look active
 * and which show a check box. checkAll and checkDevice write the cardCheck flag on the adapter's
 * data, while the counting and id methods read it back filtered by menuType. The update methods
 * swap in fresh models from the SDK cache and rebind one card.
 */
package com.dradafen.iot.view.adpter;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.RoomData;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapterBak extends BaseItemDraggableAdapter<CardBean, BaseViewHolder> {
    private static final String TAG = "HomeAdapter";
    /**
     * NONE means no selection mode, DEVICE lets only device cards be checked, and GROUP lets only
     * group cards be checked. With NONE, getCheckNum and getItemCountByMenuType give 0,
     * getCheckIds and checkAll give empty lists, and getRoomData gives a room with no devices.
     */
    public static final int MENU_TYPE_NONE = 0;
    public static final int MENU_TYPE_DEVICE = 1;
    public static final int MENU_TYPE_GROUP = 2;

    /**
     * Read by convert and by the selection methods: while isMenuMode is true, check boxes appear
     * on cards of menuType and cards of the other kind get the offline background. Change both
     * through setMenuMode so the list is redrawn.
     */
    boolean isMenuMode = false;
    int menuType = MENU_TYPE_NONE;

    public HomeAdapterBak(List<CardBean> data) {
        super(data);
        // The view type is the card's own cardType, so each card picks the layout registered
        // below.
        setMultiTypeDelegate(new MultiTypeDelegate<CardBean>() {
            @Override
            protected int getItemType(CardBean entity) {
                return entity.cardType;
            }
        });
        // Type 0 is a device or group card and type 5 is the add card; convert treats any type
        // other than 0 as the add card.
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.item_card_device)
                .registerItemType(5, R.layout.item_card_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {
        // Any exception while binding is printed and swallowed, so one card that fails to bind
        // does not stop the others from rendering.
        try {
            if (item.cardType == 0) {
                // A type-0 card needs a device or a group model; with neither, nothing on the card
                // is set.
                if (item.deviceModel == null && item.mGroupModel == null) return;
                int color;
                int res;
                boolean isCheck = item.cardCheck;

                // If a card holds both models, the device branch is used.
                if (item.deviceModel != null) {
                    // Must run before any itemState field is read below, because the name, room,
                    // status, icon, indicator and online flags all come from this refresh of the
                    // current device model.
                    item.itemState.initWithDeviceModel(item.deviceModel);
                    // In group menu mode device cards always get the offline background; otherwise
                    // the background follows isDeviceOnLine. Example: with isMenuMode true and
                    // menuType GROUP, even an online device gets bg_card_device_offline.
                    int imgRes = !isMenuMode || menuType != MENU_TYPE_GROUP
                            ? item.itemState.isDeviceOnLine ? R.mipmap.bg_card_device : R.mipmap.bg_card_device_offline
                            : R.mipmap.bg_card_device_offline;

                    helper.setImageResource(R.id.item_icon_indicator, item.itemState.indicatorRes);
                    // The on/off indicator shows only when the product's manifest reports an
                    // on/off switch, with the 8-key wall panel judged by its key types in
                    // isHaveOff.
                    helper.setVisible(R.id.item_icon_indicator, isHaveOff(item.deviceModel.getProductId(), item.deviceModel));
                    // With BaseViewHolder.setGone the check image is visible only in device menu
                    // mode and is gone otherwise, so it takes no space.
                    helper.setGone(R.id.item_check, isMenuMode && menuType == MENU_TYPE_DEVICE);
                    // Every view is set on each bind, including item_local reset to hidden,
                    // because the holder is recycled and would otherwise keep the previous card's
                    // values.
                    helper.setText(R.id.item_title, item.itemState.name)
                            .setText(R.id.item_room, item.itemState.roomName)
                            .setText(R.id.item_status, item.itemState.statusStr)
                            .setTextColor(R.id.item_status, item.itemState.hintColor)
                            .setImageResource(R.id.item_icon, item.itemState.res)
                            .setBackgroundRes(R.id.item_view, imgRes)
                            .addOnClickListener(R.id.item_icon)
                            .setImageResource(R.id.item_check, isCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                            .setVisible(R.id.item_room, true)
                            .setVisible(R.id.item_status, true)
                            .setVisible(R.id.item_local, false);
                    // BLE mesh devices always get the BLE badge; the TCP and edge flags are only
                    // consulted for other devices.
                    if (AppHelper.isBleMeshDevice(item.deviceModel)) {
                        helper.setVisible(R.id.item_local, true)
                                .setBackgroundRes(R.id.item_local, R.drawable.shape_bg_device_local)
                                .setTextColor(R.id.item_local, AppHelper.getColor(R.color.text_uncheck))
                                .setText(R.id.item_local, R.string.home_page_device_ble);
                    } else {
                        Log.d(TAG, "convert() called with: did = [" + item.deviceModel.getDeviceId() + "] cloudOnline = [" + item.itemState.deviceState +
                                "], tcpOnline = [" + item.itemState.tcpOnline + "], edgeOnline = [" + item.itemState.edgeOnline +
                                "], isCloudDisconn = [" + item.itemState.isCloudDisconn + "], isEdgeDisConn = [" + item.itemState.isEdgeDisConn + "]");
                        // The local badge shows when either the TCP or the edge link is online;
                        // with both off it stays hidden.
                        if (!item.itemState.tcpOnline && !item.itemState.edgeOnline) {
                            helper.setVisible(R.id.item_local, false);
                        } else {
                            helper.setVisible(R.id.item_local, true)
                                    .setBackgroundRes(R.id.item_local, R.drawable.shape_bg_device_local)
                                    .setTextColor(R.id.item_local, AppHelper.getColor(R.color.text_uncheck))
                                    .setText(R.id.item_local, R.string.device_storage_local);
                        }
                    }
                    helper.setVisible(R.id.item_blu_dot, false);
                } else {
                    // In device menu mode group cards get the offline background and the unchecked
                    // text color, whatever the group's real state.
                    if (isMenuMode && menuType == MENU_TYPE_DEVICE) {
                        res = R.mipmap.bg_card_device_offline;
                        color = AppHelper.getColor(R.color.text_uncheck);
                    } else {
                        // Outside device menu mode the background follows GroupHelper's online
                        // check and the status text uses the accent color.
                        res = isGroupOnline(item) ? R.mipmap.bg_card_device : R.mipmap.bg_card_device_offline;
                        color = AppHelper.getColor(R.color.colorAccent);
                    }
                    // Refreshed here for the name, room, icon and indicator; the status text
                    // instead comes from the member count below.
                    item.itemState.initWithGroupModel(item.mGroupModel);

                    helper.setImageResource(R.id.item_icon_indicator, item.itemState.indicatorRes);
                    // Groups use the one-argument isHaveOff, which reads only the manifest and
                    // skips the wall panel key check.
                    helper.setVisible(R.id.item_icon_indicator, isHaveOff(item.mGroupModel.getGroupPid()));
                    String statusStr = getGroupStateDescription(item.mGroupModel);
                    helper.setGone(R.id.item_check, isMenuMode && menuType == MENU_TYPE_GROUP);
                    helper.setVisible(R.id.item_blu_dot, false);
                    helper.setText(R.id.item_title, item.itemState.name)
                            .setText(R.id.item_room, item.itemState.roomName)
                            .setText(R.id.item_status, statusStr)
                            .setTextColor(R.id.item_status, color)
                            .setImageResource(R.id.item_icon, item.itemState.res)
                            .setBackgroundRes(R.id.item_view, res)
                            .addOnClickListener(R.id.item_icon)
                            .setImageResource(R.id.item_check, isCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                            .setVisible(R.id.item_room, true)
                            .setVisible(R.id.item_status, true)
                            .setVisible(R.id.item_local, false);
                    // Groups get no TCP or edge badge; only BLE mesh groups show a badge.
                    if (AppHelper.isBleMeshGroup(item.mGroupModel)) {
                        helper.setVisible(R.id.item_local, true)
                                .setBackgroundRes(R.id.item_local, R.drawable.shape_bg_device_local)
                                .setTextColor(R.id.item_local, AppHelper.getColor(R.color.text_uncheck))
                                .setText(R.id.item_local, R.string.home_page_device_ble);
                    }
                }
            } else {
                // The add card only wires its add_device click, which the library routes to the
                // adapter's child click listener.
                helper.addOnClickListener(R.id.add_device);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts group members that AppHelper reports online and appends them to the localized online
     * label. Example: 3 members with 2 online gives "<label>:2/3", and an empty group gives
     * "<label>:0/0".
     */
    public String getGroupStateDescription(GroupModel group) {
        List<DeviceModel> devices = AppHelper.getDevicesInGroup(group);
        int onlineNum = 0;
        for (DeviceModel device : devices) {
            if (AppHelper.isDeviceOnLine(device)) {
                onlineNum++;
            }
        }
        String stateStr = App.getApp().getResources().getString(R.string.device_power_online);
        return stateStr + ":" + onlineNum + "/" + devices.size();
    }

    /**
     * 当前连接的设备 是否为主设备
     */
    private boolean isMainMac(DeviceModel deviceModel) {
        try {
            String mainMac = SYSdk.getSigMeshInstance().getMeshConnectMac();
            String devMac = deviceModel.getHandleDeviceMac();
            if (mainMac != null && devMac != null) {
                if (mainMac.equals(devMac)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private boolean isGroupOnline(CardBean item) {
        return GroupHelper.isOnLine(item.mGroupModel);
    }

    /**
     * Returns true only when pId is non-empty, has a manifest, and that manifest's device config
     * reports on/off; a missing manifest counts as no switch.
     */
    private boolean isHaveOff(String pId) {
        if (TextUtils.isEmpty(pId)) {
            return false;
        }
        BaseDeviceManifest model = AppHelper.getDeviceManifest(pId);
        if (model == null) {
            return false;
        } else {
            return model.getDeviceConfig().isHaveOnOff();
        }
    }

    /**
     * Works like the one-argument form, except that an 8-key wall panel is judged by the live
     * types of keys 0 to 3. The indicator is hidden only when all four types equal 1. Example:
     * types {1,1,1,2} return true. A panel with no DeviceState returns false.
     */
    private boolean isHaveOff(String pId, DeviceModel deviceModel) {
        if (TextUtils.isEmpty(pId)) {
            return false;
        }
        BaseDeviceManifest model = AppHelper.getDeviceManifest(pId);
        if (model == null) {
            return false;
        } else {
            if (model instanceof WallPanel8KeyManifest) {
                DeviceState deviceState = DeviceState.getDeviceState(deviceModel);
                if (deviceState == null) {
                    return false;
                }
                int[] types = deviceState.getKeyTypes(0, 1, 2, 3);
                if (types[0] == 1 && types[1] == 1 && types[2] == 1 && types[3] == 1) {
                    return false;
                } else
                    return true;
            } else
                return model.getDeviceConfig().isHaveOnOff();
        }
    }

    /**
     * Switches menu mode without touching cardCheck, so earlier checks survive; the full rebind
     * lets convert redraw the backgrounds and check boxes.
     */
    public void setMenuMode(int menuType, boolean is) {
        isMenuMode = is;
        this.menuType = menuType;
        notifyDataSetChanged();
    }

    /**
     * Also sets every card's cardCheck to isCheck, add cards included; passing false clears every
     * check.
     */
    public void setMenuMode(int menuType, boolean is, boolean isCheck) {
        isMenuMode = is;
        this.menuType = menuType;
        for (CardBean cardBean : getData()) {
            cardBean.cardCheck = isCheck;
        }
        notifyDataSetChanged();
    }

    public boolean isMenuMode() {
        return isMenuMode;
    }

    public int getMenuType() {
        return menuType;
    }

    /**
     * Checks or unchecks the cards of the current menu type and returns their ids prefixed by
     * kind: "2_" plus the device id, or "1_" plus the group id. Shared devices and cards of the
     * other kind are unchecked. When isCheck is false the list is emptied before it is returned.
     * With NONE no card changes and the list is empty.
     */
    public List<String> checkAll(boolean isCheck) {
        List<String> checkedIdTypes = new ArrayList<>();
        if (menuType == MENU_TYPE_DEVICE) {
            for (CardBean cardBean : getData()) {
                if (cardBean.deviceModel != null && !cardBean.deviceModel.isDeviceShared()) {
                    cardBean.cardCheck = isCheck;
                    checkedIdTypes.add("2_" + cardBean.deviceModel.getDeviceId());
                } else {
                    cardBean.cardCheck = false;
                }
            }
        } else if (menuType == MENU_TYPE_GROUP) {
            for (CardBean cardBean : getData()) {
                if (cardBean.mGroupModel != null) {
                    cardBean.cardCheck = isCheck;
                    checkedIdTypes.add("1_" + cardBean.mGroupModel.getGroupId());
                } else {
                    cardBean.cardCheck = false;
                }
            }
        }
        notifyDataSetChanged();
        if (!isCheck) {
            checkedIdTypes.clear();
        }
        return checkedIdTypes;
    }

    /**
     * True when no card holds a non-shared device, which includes a list with no device cards at
     * all.
     */
    public boolean isAllSharedDevice() {
        boolean isShared = true;
        for (CardBean cardBean : getData()) {
            if (cardBean.deviceModel != null && !cardBean.deviceModel.isDeviceShared()) {
                isShared = false;
                break;
            }
        }
        return isShared;
    }

    /**
     * Toggles one card's check and returns that card so the caller can read its new state. A
     * position at or past the end returns a fresh, unattached CardBean and redraws nothing.
     */
    public CardBean checkDevice(int position) {
        if (getData().size() > position) {
            getData().get(position).cardCheck = !getData().get(position).cardCheck;
            notifyItemChanged(position);
            return getData().get(position);
        } else {
            return new CardBean();
        }
    }

    /**
     * Counts only the checked cards of the current menu type; checks left on cards of the other
     * kind are ignored.
     */
    public int getCheckNum() {
        int deviceNum = 0;
        if (menuType == MENU_TYPE_DEVICE) {
            for (CardBean cardBean : getData()) {
                if (cardBean.deviceModel != null && cardBean.cardCheck) {
                    deviceNum += 1;
                }
            }
        } else if (menuType == MENU_TYPE_GROUP) {
            for (CardBean cardBean : getData()) {
                if (cardBean.mGroupModel != null && cardBean.cardCheck) {
                    deviceNum += 1;
                }
            }
        }
        return deviceNum;
    }

    /**
     * Counts device cards whose isAdmin() is false, checked or not; group mode and NONE both give
     * 0.
     */
    public int getSharedNum() {
        int shareNum = 0;
        if (menuType == MENU_TYPE_DEVICE) {
            for (CardBean cardBean : getData()) {
                if (cardBean.deviceModel != null && !cardBean.deviceModel.isAdmin()) {
                    shareNum += 1;
                }
            }
        } else if (menuType == MENU_TYPE_GROUP) {
            return 0;
        }
        return shareNum;
    }

    /**
     * Returns the raw device or group ids of checked cards in list order, without the kind prefix
     * that checkAll uses.
     */
    public List<Integer> getCheckIds() {
        List<Integer> checkList = new ArrayList<>();
        for (CardBean cardBean : getData()) {
            if (menuType == MENU_TYPE_DEVICE) {
                if (cardBean.cardCheck && cardBean.deviceModel != null) {
                    checkList.add(cardBean.deviceModel.getDeviceId());
                }
            } else if (menuType == MENU_TYPE_GROUP) {
                if (cardBean.cardCheck && cardBean.mGroupModel != null) {
                    checkList.add(cardBean.mGroupModel.getGroupId());
                }
            }
        }
        return checkList;
    }

    /**
     * Builds a single-entry list that moves the checked cards into the room roomId. The room icon
     * and name come from the SDK cache and the room type is 2. Each checked device becomes a
     * RoomDevice with move type 2, and each checked group one with move type 1. The room must
     * exist in the cache, since its fields are read directly.
     */
    public List<RoomData> getRoomData(int roomId) {
        List<RoomData> roomDataList = new ArrayList<>();
        RoomData roomData = new RoomData();
        RoomModel roomModel = SYSdk.getCacheInstance().getRoomForId(roomId);
        roomData.setRoomIcon(roomModel.getRoomIcon());
        roomData.setName(roomModel.getRoomName());
        roomData.setId(roomId);
        roomData.setType(2);
        List<RoomData.RoomDevice> roomDeviceList = new ArrayList<>();
        for (CardBean cardBean : getData()) {
            if (menuType == MENU_TYPE_DEVICE) {
                if (cardBean.cardCheck && cardBean.deviceModel != null) {
                    RoomData.RoomDevice roomDevice = new RoomData.RoomDevice();
                    roomDevice.setMoveId(cardBean.deviceModel.getDeviceId());
                    roomDevice.setMoveType(2);
                    roomDeviceList.add(roomDevice);
                }
            } else if (menuType == MENU_TYPE_GROUP) {
                if (cardBean.cardCheck && cardBean.mGroupModel != null) {
                    RoomData.RoomDevice roomDevice = new RoomData.RoomDevice();
                    roomDevice.setMoveId(cardBean.mGroupModel.getGroupId());
                    roomDevice.setMoveType(1);
                    roomDeviceList.add(roomDevice);
                }
            }
        }
        roomData.setRoomInDevices(roomDeviceList);
        roomDataList.add(roomData);
        return roomDataList;
    }

    /**
     * Counts cards of the current menu type, checked or not; with NONE it returns 0.
     */
    public int getItemCountByMenuType() {
        int num = 0;
        for (CardBean cardBean : getData()) {
            if (menuType == MENU_TYPE_DEVICE) {
                if (cardBean.deviceModel != null) {
                    num++;
                }
            } else if (menuType == MENU_TYPE_GROUP) {
                if (cardBean.mGroupModel != null) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * 从缓存重新读取单个设备并刷新对应卡片
     */
    public void updateOnceDevice(int did) {
        // Only the first card holding this device id is updated, since the lookup stops at the
        // first match; if no card holds it, the cache is not read.
        int updateIndex = getDeviceInListIndex(did);
        LogUtil.d(TAG, "updateOnceDevice() called with: did = [" + did + "] updateIndex=[" + updateIndex + "] ");
        if (updateIndex != -1) {
            // Replacing the model and rebinding makes convert rerun initWithDeviceModel, so the
            // status and badges follow the cached device.
            getData().get(updateIndex).deviceModel =SYSdk.getCacheInstance().getDeviceForId(did);
            notifyItemChanged(updateIndex);
        }
    }

    /**
     * Works like updateOnceDevice for a group: the first card with this group id gets the cached
     * group model and is rebound.
     */
    public void updateOnceGroupId(int groupId) {
        int updateIndex = getGroupInListIndex(groupId);
        LogUtil.d(TAG, "updateOnceGroupId() called with: groupId = [" + groupId + "] updateIndex=[" + updateIndex + "] ");
        if (updateIndex != -1) {
            getData().get(updateIndex).mGroupModel = SYSdk.getCacheInstance().getGroupForId(groupId);
            notifyItemChanged(updateIndex);
        }
    }

    /**
     * Does the same as updateOnceDevice, without the log line.
     */
    public void updateCameraDevice(int did) {
        int updateIndex = getDeviceInListIndex(did);
        if (updateIndex != -1) {
            getData().get(updateIndex).deviceModel =SYSdk.getCacheInstance().getDeviceForId(did);
            notifyItemChanged(updateIndex);
        }
    }

    /**
     * Linear scan that returns the first index whose device id matches, or -1; group and add cards
     * are skipped.
     */
    private int getDeviceInListIndex(int did) {
        for (int i = 0; i < getData().size(); i++) {
            CardBean cardBean = getData().get(i);

            if (cardBean.deviceModel != null) {
                if (cardBean.deviceModel.getDeviceId() == did) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Linear scan for the first group card with this id; returns -1 and writes a verbose log when
     * none matches.
     */
    private int getGroupInListIndex(int groupId) {
        for (int i = 0; i < getData().size(); i++) {
            CardBean cardBean = getData().get(i);
            if (cardBean.mGroupModel != null) {
                if (cardBean.mGroupModel.getGroupId() == groupId) {
                    return i;
                }
            }
        }
        LogUtil.v(TAG, "获取群组所在的列表位置为null,不需要更新该group="+groupId);
        return -1;
    }

    public boolean isConnetedMqtt() {
        return true;
    }
}
