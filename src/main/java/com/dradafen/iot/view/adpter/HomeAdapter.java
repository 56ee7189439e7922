/*
 * Binds home-screen cards to a draggable, multi-type list adapter. Each CardBean is drawn either
 * as an add card or as a card for a device model, a group model or an abstract device. For those
 * three kinds, the icon, status text, room, background and badge are worked out from models in the
 * SDK cache and from the SDK's MQTT connection state. The menu state set by setMenuMode decides
 * which cards show a check box, and which card kind the selection helpers count or collect through
 * each card's cardCheck flag. The update methods swap in a fresh cached model for one card and
 * rebind only that row. The private StateBean works out a device card's status string for convert.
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
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.iot.mi.Leishieps118light.Eps118Manifest;
import com.dradafen.iot.mi.Leishieps118light.Leishieps118LightDevice;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.RoomData;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The view type is each card's cardType. Only types 0 and 5 have layouts registered, and convert
 * binds every type other than 0 as the add card.
 */
public class HomeAdapter extends BaseItemDraggableAdapter<CardBean, BaseViewHolder> {

    private static final String TAG = "HomeAdapter";
    /**
     * These menu types are passed to setMenuMode. DEVICE, GROUP and MI pick whether a card must
     * hold deviceModel, mGroupModel or mAbstractDevice to count in the selection helpers; NONE
     * matches no card.
     */
    public static final int MENU_TYPE_NONE = 0;
    public static final int MENU_TYPE_DEVICE = 1;
    public static final int MENU_TYPE_GROUP = 2;
    public static final int MENU_TYPE_MI = 3;
    /**
     * convert and every selection helper read this menu state. Only setMenuMode changes it, and
     * setMenuMode always rebinds the whole list afterwards.
     */
    boolean isMenuMode = false;
    int menuType = MENU_TYPE_NONE;

    public HomeAdapter(List<CardBean> data) {
        super(data);
        // The delegate returns the card's own cardType, so that field must match a registered
        // layout for the row to inflate.
        setMultiTypeDelegate(new MultiTypeDelegate<CardBean>() {
            @Override
            protected int getItemType(CardBean cardBean) {
                return cardBean.cardType;
            }
        });
        // Type 0 uses the device card layout for devices, groups and abstract devices alike. Type
        // 5 uses the add-card layout.
        getMultiTypeDelegate().registerItemType(0, R.layout.item_card_device)
                .registerItemType(5, R.layout.item_card_add);
    }

    @Override
    public long getItemId(int position) {
        // The stable item id is the card's own id field, read straight from the backing list at
        // this position.
        return getData().get(position).id;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {
        // Any exception while binding is caught and printed. The row then keeps whatever the
        // recycled holder already showed.
        try {
            if (item.cardType == 0) {
                // A type-0 card with none of the three models is left unbound. When more than one
                // model is set, deviceModel wins first, then mAbstractDevice, then mGroupModel.
                if (item.deviceModel == null && item.mGroupModel == null&&item.mAbstractDevice==null) {
                    return;
                }
                if (item.deviceModel != null) {
                    boolean isDeviceOnLine = false;
                    int deviceState = 0;
                    int res;
                    int indicatorRes;
                    // onOff starts from DeviceHelper but is forced to false below for an offline
                    // device. That way neither the icons nor the status text show an offline
                    // device as on.
                    boolean onOff = DeviceHelper.isOnOff(item.deviceModel);
                    String pid = item.deviceModel.getProductId();
                    String roomName = AppHelper.getRoomName(item.deviceModel.getRoomId());
                    String name = AppHelper.getDeviceName(item.deviceModel);
                    deviceState = item.deviceModel.getDeviceStatus();
                    item.deviceModel.isLocalDevice();
                    item.deviceModel.isIllegalDevice();
                    isDeviceOnLine = isDeviceOnline(item);
                    if (!isDeviceOnLine) {
                        onOff = false;
                    }
                    // Both icon lookups use the corrected onOff. The 2 here, and the 1 in the
                    // group branch, go to IconManager unchanged.
                    res = IconManager.getDeviceCardIcon(pid, onOff, 2);
                    indicatorRes = IconManager.getDeviceCardStateIcon(pid, onOff);
                    // StateBean never changes the onOff or name it is given; it only fills
                    // statusStr. So the next two reads return the same values that were passed in.
                    StateBean stateBean = new StateBean(item, onOff, pid, name, deviceState).invoke();
                    onOff = stateBean.isOnOff();
                    name = stateBean.getDeviceName();
                    String statusStr = stateBean.getStatusStr();

                    boolean checked = item.cardCheck;
                    // In menu mode, a shared device, or any device while groups are being edited,
                    // gets the offline background to mark it as not selectable. Otherwise the
                    // background follows online state.
                    int bgRes = (isMenuMode && (item.deviceModel.isDeviceShared() || menuType == MENU_TYPE_GROUP))
                            ? R.mipmap.bg_card_device_offline : (isDeviceOnLine ? R.mipmap.bg_card_device : R.mipmap.bg_card_device_offline);
                    int textColor;
                    // Devices without a single on/off switch colour the status by online state,
                    // but the closed and closing curtain texts always use text_uncheck.
                    // Single-switch devices colour the status by onOff, so a single-switch light
                    // that is online but off gets text_uncheck.
                    if (!isShowOnOff(pid)) {
                        if (App.getApp().getString(R.string.curtain_close).equalsIgnoreCase(statusStr)
                                || App.getApp().getString(R.string.curtain_closing).equalsIgnoreCase(statusStr)) {
                            textColor = AppHelper.getColor(R.color.text_uncheck);
                        } else {
                            textColor = isDeviceOnLine ? AppHelper.getColor((R.color.colorAccent)) : AppHelper.getColor(R.color.text_uncheck);
                        }
                    } else {
                        textColor = onOff ? AppHelper.getColor((R.color.colorAccent)) : AppHelper.getColor((R.color.text_uncheck));
                    }

                    helper.setImageResource(R.id.item_icon_indicator, indicatorRes);
                    // The two-argument isHaveOff is used so that an eight-key wall panel whose
                    // first four key types are all 1 hides the indicator.
                    helper.setVisible(R.id.item_icon_indicator, isHaveOff(item.deviceModel.getProductId(), item.deviceModel));
                    // In this library, setGone with true makes the view visible and false makes it
                    // gone. So the check box appears only while devices are being edited.
                    helper.setGone(R.id.item_check, isMenuMode && menuType == MENU_TYPE_DEVICE);
                    // item_local is hidden here by default. Below, it is shown again only for BLE
                    // mesh devices, or when a local or edge path is online.
                    helper.setText(R.id.item_title, name)
                            .setText(R.id.item_room, roomName)
                            .setText(R.id.item_status, statusStr)
                            .setTextColor(R.id.item_status, textColor)
                            .setImageResource(R.id.item_icon, res)
                            .setBackgroundRes(R.id.item_view, bgRes)
                            .addOnClickListener(R.id.item_icon)
                            .setImageResource(R.id.item_check, checked ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                            .setVisible(R.id.item_room, true)
                            .setVisible(R.id.item_status, true)
                            .setVisible(R.id.item_local, false);
                    // BLE mesh devices always carry the BLE badge and skip the whole local and
                    // edge online check.
                    if (AppHelper.isBleMeshDevice(item.deviceModel)) {
                        helper.setVisible(R.id.item_local, true).setBackgroundRes(R.id.item_local, R.drawable.shape_bg_device_local)
                                .setTextColor(R.id.item_local, AppHelper.getColor(R.color.text_uncheck))
                                .setText(R.id.item_local, R.string.home_page_device_ble);
                    } else {
                        boolean tcpOnline = false;
                        boolean edgeOnline = false;
                        boolean isCloudDisconn = false;
                        // isCloudDisconn is true when the MQTT type is 1, when MQTT is not
                        // connected, or when the type is 0 and connected but the device's status
                        // is not 1. For example, type 0, connected, with status 1 gives false.
                        if (SYSdk.getResourceManager().getCurrentMqttType() == 1
                                || !SYSdk.getResourceManager().getMqttIsConnect()
                                || (SYSdk.getResourceManager().getCurrentMqttType() == 0
                                && SYSdk.getResourceManager().getMqttIsConnect()
                                && item.deviceModel.getDeviceStatus() != 1)
                        ) {
                            isCloudDisconn = true;
                        }
                        boolean isEdgeDisConn = false;
                        // isEdgeDisConn mirrors the cloud test with the types swapped, using the
                        // edge status. It is true for type 0, for no connection, or for type 1
                        // connected with an edge status other than 1.
                        if (SYSdk.getResourceManager().getCurrentMqttType() == 0
                                || !SYSdk.getResourceManager().getMqttIsConnect()
                                || (SYSdk.getResourceManager().getCurrentMqttType() == 1
                                && SYSdk.getResourceManager().getMqttIsConnect()
                                && item.deviceModel.getEdgeStatus() != 1)
                        ) {
                            isEdgeDisConn = true;
                        }
                        // tcpOnline needs local status 1 while both cloud and edge count as
                        // disconnected. With type 0, connected and status 1, isCloudDisconn is
                        // false, so tcpOnline stays false even when the local status is 1.
                        if (item.deviceModel.getLocalStatus() == 1 && isCloudDisconn && isEdgeDisConn) {
                            tcpOnline = true;
                        }
                        DeviceModel curDeviceStatus = item.deviceModel;
                        // edgeOnline needs all three of: edge status 1, a non-zero edge id, and
                        // MQTT type 1.
                        if (curDeviceStatus.getEdgeStatus() == 1 && curDeviceStatus.getEdgeId() != 0 && SYSdk.getResourceManager().getCurrentMqttType() == 1) {
                            edgeOnline = true;
                        }
                        if (curDeviceStatus.isGatewayBleDevice()) {
                            //蓝牙设备先要找到他对应的网关，判断网关edge在线是否为true
                            DeviceModel gatewayDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceStatus.getMainDeviceId());
                            // If the gateway is not in the cache, the edgeOnline and tcpOnline
                            // values just computed for the device stand unchanged.
                            if (gatewayDevice != null) {
                                boolean gatewayEdgeOnline = false;
                                boolean bleOnline = false;
                                if (gatewayDevice.getEdgeStatus() == 1 && gatewayDevice.getEdgeId() != 0) {
                                    gatewayEdgeOnline = true;
                                }
                                if (curDeviceStatus.getEdgeStatus() == 1 && SYSdk.getResourceManager().getCurrentMqttType() == 1) {
                                    bleOnline = true;
                                }
                                // For a gateway BLE device, edgeOnline is worked out again from
                                // scratch. It needs the device's own edge status 1 under MQTT type
                                // 1, plus a gateway with edge status 1 and a non-zero edge id; the
                                // device's own edge id is not checked here.
                                if (bleOnline && gatewayEdgeOnline) {
                                    edgeOnline = true;
                                } else {
                                    edgeOnline = false;
                                }
                                //判断蓝牙的tcp状态
                                boolean gatewayTcpOnline = false;
                                if (gatewayDevice.getLocalStatus() == 1 && isCloudDisconn && isEdgeDisConn) {
                                    gatewayTcpOnline = true;
                                }
                                // The BLE device keeps tcpOnline only if its gateway also passes
                                // the same local-status test under the same cloud and edge flags.
                                tcpOnline = tcpOnline && gatewayTcpOnline;
                            }
                        }
                        Log.d(TAG, "convert() called with: did = [" + item.deviceModel.getDeviceId() + "] cloudOnline = [" + deviceState + "], tcpOnline = [" + tcpOnline + "], edgeOnline = [" + edgeOnline + "], isCloudDisconn = [" + isCloudDisconn + "], isEdgeDisConn = [" + isEdgeDisConn+"]");
                        // The badge shows the local-storage text when either the local path or the
                        // edge path is online, and stays hidden when both are offline.
                        if (!tcpOnline && !edgeOnline) {
                            helper.setVisible(R.id.item_local, false);
                        } else {
                            helper.setVisible(R.id.item_local, true).setBackgroundRes(R.id.item_local, R.drawable.shape_bg_device_local)
                                    .setTextColor(R.id.item_local, AppHelper.getColor(R.color.text_uncheck))
                                    .setText(R.id.item_local, R.string.device_storage_local);
                        }
                    }
                    // Device cards never show the blue dot.
                    helper.setVisible(R.id.item_blu_dot, false);
                } else if (item.mAbstractDevice != null) {
                    // For abstract device cards, both the manifest and the model string come from
                    // the device's type.
                    AbstractDeviceManifest manifest =
                            AppHelper.getMiotManifest(item.mAbstractDevice.getDevice().getDeviceType());
                    String pid = AppHelper.getMiotModel(item.mAbstractDevice.getDevice().getDeviceType());
                    boolean onoff = false;
                    // Only a card whose manifest is an Eps118Manifest reads a live on/off state,
                    // and the cast requires its device to be a Leishieps118LightDevice. Every
                    // other abstract device is shown as off.
                    if (manifest instanceof Eps118Manifest) {
                        onoff = ((Leishieps118LightDevice) item.mAbstractDevice)
                                .mLightService.getDeviceState().isOnOff();

                    }

                    // Indicator visibility follows the manifest's on/off capability, and its image
                    // follows onoff.
                    helper.setVisible(R.id.item_icon_indicator, manifest.getDeviceConfig().isHaveOnOff());
                    helper.setImageResource(R.id.item_icon_indicator,
                            onoff ? R.mipmap.ic_device_state_on : R.mipmap.ic_device_state_off);
                    // The check box shows for abstract devices in any menu mode, not only
                    // MENU_TYPE_MI.
                    helper.setGone(R.id.item_check,  isMenuMode);
                    // The status uses the manifest's open or close hint and is always in the
                    // accent colour. The background follows the device's own isOnline, not the
                    // MQTT state.
                    helper.setText(R.id.item_title, (item.mAbstractDevice).getName())
                            .setText(R.id.item_room, R.string.x0671)
                            .setText(R.id.item_status, onoff ? manifest.getDeviceConfig().getDeviceOpenHint(pid) : manifest.getDeviceConfig().getDeviceCloseHint(pid))
                            .setTextColor(R.id.item_status,AppHelper.getColor(R.color.colorAccent))
                            .setImageResource(R.id.item_icon, manifest.getDeviceConfig().getDeviceIcon(pid))
                            .setBackgroundRes(R.id.item_view, item.mAbstractDevice.isOnline() ? R.mipmap.bg_card_device : R.mipmap.bg_card_device_offline)
                            .addOnClickListener(R.id.item_icon)
                            .setImageResource(R.id.item_check, item.cardCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                            .setVisible(R.id.item_room, true)
                            .setVisible(R.id.item_status, true)
                            .setVisible(R.id.item_local, false);

                } else {
                    // Like device cards, a group is shown as off whenever GroupHelper reports it
                    // offline.
                    boolean onOff = GroupHelper.isOnOff(item.mGroupModel);
                    String pid = GroupHelper.getPid(item.mGroupModel);
                    String name = item.mGroupModel.getGroupName();
                    if (!isGroupOnline(item)) {
                        onOff = false;
                    }
                    String roomName = AppHelper.getRoomName(item.mGroupModel.getRoomId());

                    int res = IconManager.getDeviceCardIcon(pid, onOff, 1);
                    int indicatorRes = IconManager.getDeviceCardStateIcon(pid, onOff);
                    boolean checked = item.cardCheck;
                    int textColor;
                    int bgRes;
                    // While devices are being edited, group cards are greyed out as not
                    // selectable. Otherwise the background follows the group's online state and
                    // the text keeps the accent colour.
                    if (isMenuMode && (menuType == MENU_TYPE_DEVICE)) {
                        bgRes = R.mipmap.bg_card_device_offline;
                        textColor = AppHelper.getColor(R.color.text_uncheck);
                    } else {
                        bgRes = isGroupOnline(item) ? R.mipmap.bg_card_device : R.mipmap.bg_card_device_offline;
                        textColor = AppHelper.getColor(R.color.colorAccent);
                    }
                    helper.setImageResource(R.id.item_icon_indicator, indicatorRes);
                    // The group indicator uses the pid from getGroupPid with the one-argument
                    // isHaveOff. This is not the GroupHelper pid used for the icons above.
                    helper.setVisible(R.id.item_icon_indicator, isHaveOff(item.mGroupModel.getGroupPid()));
                    // For a group, the status is its count of online members, not an on/off hint.
                    String statusStr = getGroupStateDescription(item.mGroupModel);
                    helper.setGone(R.id.item_check, isMenuMode && (menuType == MENU_TYPE_GROUP));
                    helper.setVisible(R.id.item_blu_dot, false);
                    helper.setText(R.id.item_title, name)
                            .setText(R.id.item_room, roomName)
                            .setText(R.id.item_status, statusStr)
                            .setTextColor(R.id.item_status, textColor)
                            .setImageResource(R.id.item_icon, res)
                            .setBackgroundRes(R.id.item_view, bgRes)
                            .addOnClickListener(R.id.item_icon)
                            .setImageResource(R.id.item_check, checked ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                            .setVisible(R.id.item_room, true)
                            .setVisible(R.id.item_status, true)
                            .setVisible(R.id.item_local, false);
                    // BLE mesh groups get the BLE badge. Unlike device cards, groups never get the
                    // local-storage badge.
                    if (AppHelper.isBleMeshGroup(item.mGroupModel)) {
                        helper.setVisible(R.id.item_local, true)
                                .setBackgroundRes(R.id.item_local, R.drawable.shape_bg_device_local)
                                .setTextColor(R.id.item_local, AppHelper.getColor(R.color.text_uncheck))
                                .setText(R.id.item_local, R.string.home_page_device_ble);
                    }
                }
            } else {
                // Every card type other than 0 is bound as the add card. Only its add button gets
                // a child click listener.
                helper.addOnClickListener(R.id.add_device);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the online label followed by ":online/total" from the group's member devices. For
     * example, 2 of 5 members online gives the label plus ":2/5", and an empty group gives ":0/0".
     */
    public String getGroupStateDescription(GroupModel groupModel) {
        int onLineNum = 0;
        List<DeviceModel> deviceModels = AppHelper.getDevicesInGroup(groupModel);
        for (DeviceModel deviceModel : deviceModels) {
            if (AppHelper.isDeviceOnLine(deviceModel)) {
                onLineNum = onLineNum + 1;
            }
        }
        return App.getApp().getResources().getString(R.string.device_power_online) +
                ":" + onLineNum + "/" + deviceModels.size();
    }

    /**
     * Returns true only when the mesh connection MAC and the device's handle MAC are both non-null
     * and equal. Any exception from the SDK yields false.
     */
    private boolean isMainMac(DeviceModel mDeviceModel) {
        try {
            String mainMac = SYSdk.getSigMeshInstance().getMeshConnectMac();
            String devMac = mDeviceModel.getHandleDeviceMac();
            if (mainMac != null && devMac != null && mainMac.equals(devMac)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private boolean isDeviceOnline(CardBean item) {
        return AppHelper.isDeviceOnLine(item.deviceModel);
    }

    private boolean isGroupOnline(CardBean item) {
        return GroupHelper.isOnLine(item.mGroupModel);
    }

    /**
     * True only for a pid whose manifest has an on/off capability and exactly one switch. An empty
     * pid or a pid with no manifest gives false, which sends convert to the online-state
     * colouring.
     */
    private boolean isShowOnOff(String pid){
        if(TextUtils.isEmpty(pid)){
            return false;
        }
        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(pid);
        if (baseDeviceManifest == null) return false;
        return baseDeviceManifest.getDeviceConfig().isHaveOnOff()
                && baseDeviceManifest.getDeviceConfig().getDeviceSwitchNum()==1;
    }

    /**
     * An empty pid or a pid with no manifest hides the indicator. Otherwise the manifest's on/off
     * capability decides.
     */
    private boolean isHaveOff(String pid) {
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(pid);
        if (baseDeviceManifest == null) return false;
        return baseDeviceManifest.getDeviceConfig().isHaveOnOff();
    }

    /**
     * For an eight-key wall panel, the indicator hides when the panel has no state or when keys 0
     * to 3 all report type 1. Otherwise it shows without consulting isHaveOnOff. Every other
     * manifest uses isHaveOnOff directly.
     */
    private boolean isHaveOff(String pid, DeviceModel model) {
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(pid);
        if (baseDeviceManifest == null) return false;
        if (baseDeviceManifest instanceof WallPanel8KeyManifest) {
            DeviceState baseDeviceState = DeviceState.getDeviceState(model);
            if (baseDeviceState == null) return false;
            int[] keyType = baseDeviceState.getKeyTypes(0, 1, 2, 3);
            if (keyType[0] == 1 && keyType[1] == 1 && keyType[2] == 1 && keyType[3] == 1) {
                return false;
            }
        } else {
            return baseDeviceManifest.getDeviceConfig().isHaveOnOff();
        }
        return true;
    }

    /**
     * 设置碰面为编辑模式
     */
    public void setMenuMode(int type, boolean isMenuMode) {
        // A full rebind is needed because every card's check box, background and colours depend on
        // the mode.
        this.isMenuMode = isMenuMode;
        this.menuType = type;
        notifyDataSetChanged();
    }

    /**
     * 设置碰面为编辑模式
     */
    public void setMenuMode(int type, boolean isMenuMode, boolean checkAll) {
        // Before rebinding, this overload also sets every card's cardCheck to checkAll, add cards
        // included, whatever the menu type.
        this.isMenuMode = isMenuMode;
        this.menuType = type;
        for (CardBean cardBean : getData()) {
            cardBean.cardCheck = checkAll;
        }
        notifyDataSetChanged();
    }

    public boolean isMenuMode() {
        return isMenuMode;
    }

    public int getMenuType() {
        return menuType;
    }


    public boolean isConnetedMqtt() {
        return true;
    }

    /**
     * Sets cardCheck on the cards matching the current menu type and clears it on all the others.
     * It returns keys of the form prefix_id, with prefix 2 for devices, 1 for groups and 3 for
     * abstract devices. Shared devices are never checked in device mode. With MENU_TYPE_NONE no
     * flag changes and the list comes back empty.
     */
    public List<String> checkAll(boolean checkAll) {
        List<String> selectIdList = new ArrayList<>();
        if (menuType == MENU_TYPE_DEVICE) {
            for (CardBean cardBean : getData()) {
                if (cardBean.deviceModel != null && !cardBean.deviceModel.isDeviceShared()) {
                    cardBean.cardCheck = checkAll;
                    // A device with id 42 yields the key "2_42". The key is added whether checking
                    // or unchecking, which is why the list is cleared below.
                    selectIdList.add(2 + "_" + cardBean.deviceModel.getDeviceId());
                } else {
                    cardBean.cardCheck = false;
                }
            }
        } else if (menuType == MENU_TYPE_GROUP) {
            for (CardBean cardBean : getData()) {
                if (cardBean.mGroupModel != null) {
                    cardBean.cardCheck = checkAll;
                    selectIdList.add(1 + "_" + cardBean.mGroupModel.getGroupId());
                } else {
                    cardBean.cardCheck = false;
                }
            }
        }else if (menuType == MENU_TYPE_MI) {
            for (CardBean cardBean : getData()) {
                if (cardBean.mAbstractDevice != null) {
                    cardBean.cardCheck = checkAll;
                    selectIdList.add(3 + "_" + cardBean.mAbstractDevice.getDeviceId());
                } else {
                    cardBean.cardCheck = false;
                }
            }
        }
        notifyDataSetChanged();
        // When unchecking, an empty list is returned so that the caller's selection ends up empty.
        if (!checkAll) {
            selectIdList.clear();
        }
        return selectIdList;
    }

    /**
     * 判断是否是分享设备
     */
    public boolean isAllSharedDevice() {
        // Returns false as soon as any card holds a non-shared device. A list with no device cards
        // at all therefore returns true.
        boolean isAllShared = true;
        for (CardBean cardBean : getData()) {
            if (cardBean.deviceModel != null && !cardBean.deviceModel.isDeviceShared()) {
                isAllShared = false;
                break;
            }
        }
        return isAllShared;
    }

    /**
     * Toggles the card's check flag, rebinds that row and returns the card. A position at or
     * beyond the list size returns a new, empty CardBean and changes nothing.
     */
    public CardBean checkDevice(int position) {
        if (getData().size() > position) {
            getData().get(position).cardCheck = !getData().get(position).cardCheck;
            notifyItemChanged(position);
            return getData().get(position);
        }
        return new CardBean();
    }

    /**
     * Counts checked cards holding the model kind that matches menuType. MENU_TYPE_NONE always
     * gives 0.
     */
    public int getCheckNum() {
        int num = 0;
        if (menuType == MENU_TYPE_DEVICE) {
            for (CardBean cardBean : getData()) {
                if (cardBean.deviceModel != null) {
                    if (cardBean.cardCheck) {
                        num++;
                    }
                }
            }
        } else if (menuType == MENU_TYPE_GROUP) {
            for (CardBean cardBean : getData()) {
                if (cardBean.mGroupModel != null) {
                    if (cardBean.cardCheck) {
                        num++;
                    }
                }
            }
        }else if (menuType == MENU_TYPE_MI) {
            for (CardBean cardBean : getData()) {
                if (cardBean.mAbstractDevice != null) {
                    if (cardBean.cardCheck) {
                        num++;
                    }
                }
            }
        }
        return num;
    }

    /**
     * 获取分享设备的数量
     */
    public int getSharedNum() {
        // In device mode, counts device cards whose model is not admin, whether or not they are
        // checked. Every other mode returns 0.
        int num = 0;
        if (menuType == MENU_TYPE_DEVICE) {
            for (CardBean cardBean : getData()) {
                if (cardBean.deviceModel != null && !cardBean.deviceModel.isAdmin()) {
                    num++;
                }
            }
        } else if (menuType == MENU_TYPE_GROUP) {
            num = 0;
        }
        return num;
    }

    /**
     * Collects the ids of checked cards for the current menu type. For abstract devices, getRealID
     * is parsed with Integer.valueOf, which throws NumberFormatException on a non-numeric id.
     */
    public List<Integer> getCheckIds() {
        List<Integer> list = new ArrayList<>();
        for (CardBean cardBean : getData()) {
            if (menuType == 1) {
                if (cardBean.cardCheck && cardBean.deviceModel != null) {
                    list.add(cardBean.deviceModel.getDeviceId());
                }
            } else if (menuType == 2) {
                if (cardBean.cardCheck && cardBean.mGroupModel != null) {
                    list.add(cardBean.mGroupModel.getGroupId());
                }
            }else if (menuType == 3) {
                if (cardBean.cardCheck && cardBean.mAbstractDevice != null) {
                    list.add(Integer.valueOf(cardBean.mAbstractDevice.getDevice().getRealID()));
                }
            }
        }
        return list;
    }


    /**
     * Builds a one-entry list for the given room. It takes the room's icon and name from the SDK
     * cache, sets type 2, and adds one RoomDevice per checked card: move type 2 for devices and 1
     * for groups. MI mode adds no entries.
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
            if (menuType == 1) {
                if (cardBean.cardCheck && cardBean.deviceModel != null) {
                    RoomData.RoomDevice roomDevice = new RoomData.RoomDevice();
                    roomDevice.setMoveId(cardBean.deviceModel.getDeviceId());
                    roomDevice.setMoveType(2);
                    roomDeviceList.add(roomDevice);
                }
            } else if (menuType == 2) {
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
     * 获取某一种类型的总数
     */
    public int getItemCountByMenuType() {
        // Counts every card holding the model kind for menuType, whether or not it is checked.
        // MENU_TYPE_NONE gives 0.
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
            }else if (menuType == MENU_TYPE_MI) {
                if (cardBean.mAbstractDevice != null) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Replaces the model of the first card with this device id with the cached model, then rebinds
     * only that row. Ids not in the list are ignored.
     */
    public void updateOnceDevice(int id) {
        int updateIndex = getDeviceInListIndex(id);
        if (updateIndex != -1) {
            LogUtil.d(TAG, "updateOnceDevice() called with: did = [" + id + "] updateIndex=[" + updateIndex + "] ");
            getData().get(updateIndex).deviceModel = SYSdk.getCacheInstance().getDeviceForId(id);
            notifyItemChanged(updateIndex);
        }
    }

    /**
     * Matches on the device's getRealID string and refreshes every matching row without replacing
     * any model. index counts every card, so it stays equal to the adapter position.
     */
    public void updateOnceMiDevice(String id) {
        int index=0;
        for (CardBean cardBean : getData()) {
            if(cardBean.mAbstractDevice!=null&&cardBean.mAbstractDevice.getDevice()!=null&&
                    cardBean.mAbstractDevice.getDevice().getRealID().equals(id)){
                notifyItemChanged(index);
            }
            index++;
        }
    }

    /**
     * Same as updateOnceDevice, but for groups. The lookup result is logged before the -1 check.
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
     * Same refresh as updateOnceDevice, without the log line.
     */
    public void updateCameraDevice(int did) {
        int updateIndex = getDeviceInListIndex(did);
        if (updateIndex != -1) {
            getData().get(updateIndex).deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
            notifyItemChanged(updateIndex);
        }
    }

    /**
     * Linear search that returns the first position whose device id matches, or -1 if none does.
     */
    private int getDeviceInListIndex(int did) {
        for (int i = 0; i < getData().size(); i++) {
            CardBean cardBean = getData().get(i);
            if (cardBean.deviceModel != null && cardBean.deviceModel.getDeviceId() == did) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Linear search by group id that returns the first match, or logs and returns -1.
     */
    private int getGroupInListIndex(int groupId) {

        for (int i = 0; i < getData().size(); i++) {
            CardBean cardBean = getData().get(i);
            if (cardBean.mGroupModel != null && cardBean.mGroupModel.getGroupId() == (groupId)) {
                return i;
            }
        }
        LogUtil.v(TAG, "获取群组所在的列表位置为null,不需要更新该group=" + groupId);
        return -1;
    }

    /**
     * Holds one device card's inputs and, after invoke, its status text. invoke returns this so
     * convert can chain the getters straight after it.
     */
    private class StateBean {

        private CardBean item;
        private boolean onOff;
        private String pid;
        private String deviceName;
        private int deviceState;
        private String statusStr;

        public StateBean(CardBean item, boolean onOff, String pid, String deviceName, int deviceState) {
            this.item = item;
            this.onOff = onOff;
            this.pid = pid;
            this.deviceName = deviceName;
            this.deviceState = deviceState;
        }

        public boolean isOnOff() {
            return onOff;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public int getDeviceState() {
            return deviceState;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public StateBean invoke() {
            // The pid is read again from the model rather than taken from the field. A null pid,
            // or one that is not exactly 14 characters long, falls back to the generic state hint.
            String pid = item.deviceModel.getProductId();
            if (pid == null || pid.length() != 14) {
                statusStr = StringManager.getInstance().getDeviceStateHint(pid, onOff, AppHelper.isDeviceOnLine(item.deviceModel));
                return this;
            }
            // The SDK's product type and subtype strings pick the branch. Type "05" with subtype
            // "0001" (compared case-sensitively) gets the curtain texts. Type "0D" or "0E" with
            // subtype "0001" gets an empty status, and everything else gets the generic hint.
            String couterType = SYSdk.getResourceManager().getProductTypeStringNo0x(pid);
            String subTroductType = SYSdk.getResourceManager().getSubTypeStringNo0x(pid);
            if ("05".equals(couterType) && "0001".equals(subTroductType)) {
                // This local DeviceState shadows the int field of the same name, which invoke
                // leaves untouched.
                DeviceState deviceState = DeviceState.getDeviceState(item.deviceModel);
                // An offline device gets the generic hint. An online device with no state object
                // gets the plain online label.
                if (!AppHelper.isDeviceOnLine(item.deviceModel)) {
                    statusStr = StringManager.getInstance().getDeviceStateHint(pid, onOff, AppHelper.isDeviceOnLine(item.deviceModel));
                } else if (deviceState != null) {
                    // The order matters here. An uninitialised curtain shows x0012 first. A
                    // ctrl_status of 1 or 0 wins over the percentage. Then percent 0 maps to open
                    // and 100 to closed, and any other percentage is formatted into x0013 as 100
                    // minus the percent, so 30 shows as 70.
                    if (!AppHelper.checkWifiCurtainIsInit(item.deviceModel)) {
                        statusStr = App.getApp().getString(R.string.x0012);
                    } else if (deviceState.getCtrl_status() == 1) {
                        statusStr = App.getApp().getString(R.string.curtain_opening);
                    } else if (deviceState.getCtrl_status() == 0) {
                        statusStr = App.getApp().getString(R.string.curtain_closing);
                    } else if (deviceState.getCtrl_percent() == 0) {
                        statusStr = App.getApp().getString(R.string.curtain_open);
                    } else if (deviceState.getCtrl_percent() == 100) {
                        statusStr = App.getApp().getString(R.string.curtain_close);
                    } else {
                        statusStr = AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.x0013),
                                100 - deviceState.getCtrl_percent());
                    }
                } else {
                    statusStr = App.getApp().getString(R.string.device_power_online);
                }
            } else if (("0D".equalsIgnoreCase(couterType) || "0E".equalsIgnoreCase(couterType)) &&
                    "0001".equalsIgnoreCase(subTroductType)) {
                statusStr = "";
            } else {
                statusStr = StringManager.getInstance().getDeviceStateHint(pid, onOff, AppHelper.isDeviceOnLine(item.deviceModel));
            }
            return this;
        }
    }
}
