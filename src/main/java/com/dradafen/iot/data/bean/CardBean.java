/*
 * Holds the data for one card in a list: a device, an AbstractDevice, a group, a section title or
 * a bare card of a given cardType. The model constructors copy the sort value and creation time
 * that compareTo orders by. They also build an ItemState, which resolves name, room, icons, status
 * text, hint color and connection flags through the app helpers and the SDK's resource manager and
 * cache. getCardKey derives a key from the model id. equals and hashCode compare the displayed
 * fields and ItemState by value, not the model objects.
 */
package com.dradafen.iot.data.bean;

import android.text.TextUtils;

import com.mi.iot.common.abstractdevice.AbstractDevice;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.Locale;
import java.util.Objects;

public class CardBean implements Comparable<CardBean> {

    public static final int CARD_NORMAL = 0;// 普通
    public static final int CARD_MANAGER = 1;// 编辑模式
    public static final int CARD_TITLE = 2;
    public static final int CARD_STRIP = 3;
    public static final int CARD_IMG = 4;
    public static final int CARD_ADD = 5;
    public int cardType;
    public String cardName;
    public String cardHint;
    public boolean cardCheck;
    // device
    public DeviceModel deviceModel;
    public AbstractDevice mAbstractDevice;

    // group
    public GroupModel mGroupModel;

    public int sortNum; //排序值
    public long createTime; //创建时间
    /**
     * id holds the device id when isDevice is true and the group id otherwise, and stays 0 for
     * title and bare cards.
     */
    public boolean isDevice = false;
    public long id = 0;// 设备id或组id
    /**
     * Left null for title cards, bare cards and AbstractDevice cards, so readers of itemState must
     * handle null.
     */
    public ItemState itemState;

    public CardBean() {
        this.cardType = CARD_MANAGER;
    }

    public CardBean(int cardType) {
        this.cardType = cardType;
    }

    public CardBean(DeviceModel deviceModel, int roomId, int cardType) {
        this.deviceModel = deviceModel;
        this.cardType = cardType;

        // roomId 0 or the default room reads the model's main sort value, and any other room reads
        // its per-room value. A stored 0 becomes 1000000, so a card with sortNum 5 sorts before
        // one whose stored value was 0.
        if (roomId == 0 || AppHelper.isDefaultRoom(roomId)) {
            this.sortNum = deviceModel.getSortNum() == 0 ? 1000000 : deviceModel.getSortNum();
        } else {
            this.sortNum = deviceModel.getUnDefaultRoomSortNum() == 0 ? 1000000 : deviceModel.getUnDefaultRoomSortNum();
        }

        this.createTime = deviceModel.getCreateTime();
        this.isDevice = true;
        this.id = deviceModel.getDeviceId();
        // ItemState is computed once here from the model; later changes to the model show only
        // after a new card is built or an init method is called again.
        itemState = new ItemState();
        itemState.initWithDeviceModel(deviceModel);
    }

    public CardBean(GroupModel mGroupModel, int roomId, int cardType) {
        this.mGroupModel = mGroupModel;
        this.cardType = cardType;

        // Same room rule and 1000000 default as the device constructor, applied to the group's
        // sort values.
        if (roomId == 0 || AppHelper.isDefaultRoom(roomId)) {
            this.sortNum = mGroupModel.getSortNum() == 0 ? 1000000 : mGroupModel.getSortNum();
        } else {
            this.sortNum = mGroupModel.getUnDefaultRoomSortNum() == 0 ? 1000000 : mGroupModel.getUnDefaultRoomSortNum();
        }
        this.createTime = mGroupModel.getCreateTime();
        this.isDevice = false;
        this.id = mGroupModel.getGroupId();
        itemState = new ItemState();
        itemState.initWithGroupModel(mGroupModel);
    }

    public CardBean(String cardName, String cardHint) {
        this.cardName = cardName;
        this.cardHint = cardHint;
        this.cardType = CARD_TITLE;
    }

    /**
     * This card carries no model data, so sortNum is fixed at 1000000 and createTime at 0. roomId
     * is ignored, and itemState stays null. id is the Mi device id, which must be a decimal string.
     */
    public CardBean(AbstractDevice device, int roomId, int cardType) {
        this.mAbstractDevice = device;
        this.cardType = cardType;
        this.sortNum = 1000000;
        this.createTime = 0;
        this.isDevice = true;
        this.id = Long.parseLong(device.getDeviceId());
    }

    /**
     * Devices from either model get the prefix 2_ and groups get 1_, so a device and a group with
     * the same numeric id still differ; deviceModel wins if both device fields are set. With no
     * model at all, the group branch throws, the exception is printed and an empty string is
     * returned.
     */
    public String getCardKey() {
        try {
            if (deviceModel != null) {
                return "2_" + deviceModel.getDeviceId();
            } else if (mAbstractDevice != null) {
                return "2_" + mAbstractDevice.getDeviceId();
            } else {
                return "1_" + mGroupModel.getGroupId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Orders ascending by sortNum, then by createTime. For example, two cards with sortNum 1000000
     * and createTime 5 and 9 give -1 for the first. A result of 0 does not imply equals is true,
     * since equals checks more fields.
     */
    @Override
    public int compareTo(CardBean o) {
        if (this.sortNum > o.sortNum) {
            return 1;
        } else if (this.sortNum < o.sortNum) {
            return -1;
        }

        if (this.createTime > o.createTime) {
            return 1;
        } else if (this.createTime < o.createTime) {
            return -1;
        }
        return 0;
    }

    /**
     * Ignores deviceModel, mAbstractDevice and mGroupModel and compares itemState by value, so
     * cards over different model objects with the same shown state are equal; hashCode hashes the
     * same fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CardBean cardBean = (CardBean) o;
        return cardType == cardBean.cardType && cardCheck == cardBean.cardCheck && sortNum == cardBean.sortNum && createTime == cardBean.createTime && isDevice == cardBean.isDevice && id == cardBean.id && Objects.equals(cardName, cardBean.cardName) && Objects.equals(cardHint, cardBean.cardHint) && Objects.equals(itemState, cardBean.itemState);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cardType, cardName, cardHint, cardCheck, sortNum, createTime, isDevice, id, itemState);
    }

    /**
     * Flattened view state for a model card, filled by one of the two init methods after
     * construction.
     */
    public static class ItemState {
        public boolean onOff;//开关
        public String pid;//设备PID
        public boolean isDeviceOnLine;
        public boolean tcpOnline;//局域网在线
        public boolean edgeOnline;//starcontroller在线
        public int deviceState;//设备原状态
        public int res;
        public int indicatorRes;
        public String roomName;
        public String name;
        public String statusStr;
        public boolean isCheck;//选中
        public int bgRes;//类型选中 背景资源
        public int hintColor;
        public boolean isCloudDisconn;
        public boolean isEdgeDisConn;


        public ItemState() {
        }

        /**
         * Order matters here: pid must be set before the icon, manifest and status lookups that
         * key on it. onOff is cleared for offline devices before the icons are chosen, so an
         * offline device always gets its off icons.
         */
        public void initWithDeviceModel(DeviceModel deviceModel) {
            this.onOff = DeviceHelper.isOnOff(deviceModel);
            this.pid = deviceModel.getProductId();
            this.roomName = AppHelper.getRoomName(deviceModel.getRoomId());
            this.name = AppHelper.getDeviceName(deviceModel);
            this.deviceState = deviceModel.getDeviceStatus();
            this.isDeviceOnLine = AppHelper.isDeviceOnLine(deviceModel);
            if (!isDeviceOnLine) {
                this.onOff = false;
            }
            this.res = IconManager.getDeviceCardIcon(this.pid, this.onOff, 2);
            this.indicatorRes = IconManager.getDeviceCardStateIcon(this.pid, this.onOff);

            // Only a 14-character pid gets the product and subtype checks; any other pid,
            // including null, falls back to the generic StringManager hint.
            if (pid != null && pid.length() == 14) {
                String productTypeStringNo0x = SYSdk.getResourceManager().getProductTypeStringNo0x(pid);
                String subTypeStringNo0x = SYSdk.getResourceManager().getSubTypeStringNo0x(pid);

                AbstractDeviceManifest manifest = AppHelper.getDeviceManifest(pid);

                // For this product and subtype, an online device with a DeviceState gets curtain
                // text. Without a DeviceState it shows the plain online string, and offline it
                // uses the generic hint.
                if ("05".equals(productTypeStringNo0x) && "0001".equals(subTypeStringNo0x)) {
                    DeviceState deviceState = DeviceState.getDeviceState(deviceModel);
                    if (AppHelper.isDeviceOnLine(deviceModel)) {
                        if (deviceState != null) {
                            // The x0012 text takes precedence over any control state until
                            // checkWifiCurtainIsInit returns true.
                            if(!AppHelper.checkWifiCurtainIsInit(deviceModel)){
                                statusStr = App.getApp().getString(R.string.x0012);
                            }else if (deviceState.getCtrl_status() == 1) {//正在打开
                                statusStr = App.getApp().getString(R.string.curtain_opening);
                            } else if (deviceState.getCtrl_status() == 0) {//正在关闭
                                statusStr = App.getApp().getString(R.string.curtain_closing);
                            } else {
                                // With neither movement status, ctrl_percent 0 maps to
                                // curtain_open and 100 maps to curtain_close. Anything between
                                // fills x0013 with 100 minus the percent, so 30 gives 70.
                                if (deviceState.getCtrl_percent() == 0) {
                                    statusStr = App.getApp().getString(R.string.curtain_open);
                                } else if (deviceState.getCtrl_percent() == 100) {
                                    statusStr = App.getApp().getString(R.string.curtain_close);
                                } else {
                                    statusStr = AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.x0013), 100 - deviceState.getCtrl_percent());
                                }
                            }
                        } else {
                            statusStr = App.getApp().getString(R.string.device_power_online);
                        }
                    } else {
                        statusStr = StringManager.getInstance().getDeviceStateHint(pid, onOff, AppHelper.isDeviceOnLine(deviceModel));
                    }
                } else if (("0D".equalsIgnoreCase(productTypeStringNo0x) || "0E".equalsIgnoreCase(productTypeStringNo0x)) && ("0001".equalsIgnoreCase(subTypeStringNo0x))) {
                    statusStr = "";
                } else if (manifest != null && manifest.isRemoteControlDevice() && AppHelper.isBleMeshDevice(deviceModel)) {//遥控器或者遥控器屏
                    statusStr = "";//遥控器或者遥控器屏隐藏设备状态
                } else {
                    statusStr = StringManager.getInstance().getDeviceStateHint(pid, onOff, AppHelper.isDeviceOnLine(deviceModel));
                }
            } else {
                statusStr = StringManager.getInstance().getDeviceStateHint(pid, onOff, AppHelper.isDeviceOnLine(deviceModel));
            }
            // Cards that show on/off take their color from onOff. Others take text_uncheck when
            // statusStr equals the curtain_close or curtain_closing text, ignoring case, and
            // otherwise take their color from the online state.
            if (CardBean.isShowOnOff(pid)) {
                hintColor = onOff ? AppHelper.getColor(R.color.colorAccent) : AppHelper.getColor(R.color.text_uncheck);
            } else {
                if (App.getApp().getString(R.string.curtain_close).equalsIgnoreCase(statusStr) || App.getApp().getString(R.string.curtain_closing).equalsIgnoreCase(statusStr)) {
                    hintColor = AppHelper.getColor(R.color.text_uncheck);
                } else {
                    hintColor = isDeviceOnLine ? AppHelper.getColor(R.color.colorAccent) : AppHelper.getColor(R.color.text_uncheck);
                }
            }
            // True when the MQTT type is 1, when MQTT is not connected, or when the type is 0 and
            // connected but the device status is not 1. For example, type 0, connected and status
            // 1 gives false.
            isCloudDisconn = SYSdk.getResourceManager().getCurrentMqttType() == 1 || !SYSdk.getResourceManager().getMqttIsConnect() ||
                    (SYSdk.getResourceManager().getCurrentMqttType() == 0 && SYSdk.getResourceManager().getMqttIsConnect()&& deviceModel.getDeviceStatus() != 1);

            // Mirrors isCloudDisconn with types 0 and 1 swapped and the edge status in place of
            // the device status.
            isEdgeDisConn = SYSdk.getResourceManager().getCurrentMqttType() == 0 || !SYSdk.getResourceManager().getMqttIsConnect() ||
                    (SYSdk.getResourceManager().getCurrentMqttType() == 1 && SYSdk.getResourceManager().getMqttIsConnect()&& deviceModel.getEdgeStatus() != 1);

            // Needs local status 1 with both paths counted as disconnected. So with MQTT type 0
            // connected and device status 1, it is false whatever the local status.
            tcpOnline = deviceModel.getLocalStatus() == 1 && isCloudDisconn && isEdgeDisConn;

            edgeOnline = deviceModel.getEdgeStatus() == 1 && deviceModel.getEdgeId() != 0 && SYSdk.getResourceManager().getCurrentMqttType() == 1;
            // For a gateway BLE device, the result is replaced when the gateway is in the SDK
            // cache. The gateway then needs edge status 1 and a nonzero edge id, while the device
            // needs only edge status 1 and MQTT type 1, not its own edge id. An uncached gateway
            // keeps the earlier value.
            if (deviceModel.isGatewayBleDevice()) {
                DeviceModel gatewayDeviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
                if (gatewayDeviceModel != null) {
                    boolean gatewayEdgeOnline = gatewayDeviceModel.getEdgeStatus() == 1 && gatewayDeviceModel.getEdgeId() != 0;
                    boolean bleMeshEdgeOnline = deviceModel.getEdgeStatus() == 1 && SYSdk.getResourceManager().getCurrentMqttType() == 1;
                    edgeOnline = gatewayEdgeOnline && bleMeshEdgeOnline;
                }
            }
        }

        /**
         * Sets only on/off, pid, name, room and icons; statusStr, hintColor and the connection
         * flags keep their defaults of null, 0 and false. As for devices, onOff is cleared for an
         * offline group before the icons are chosen.
         */
        public void initWithGroupModel(GroupModel groupModel) {
            this.onOff = GroupHelper.isOnOff(groupModel);
            this.pid = GroupHelper.getPid(groupModel);
            this.name = groupModel.getGroupName();
            if (!GroupHelper.isOnLine(groupModel)) {
                onOff = false;
            }

            this.roomName = AppHelper.getRoomName(groupModel.getRoomId());
            this.res = IconManager.getDeviceCardIcon(pid, onOff, 1);
            this.indicatorRes = IconManager.getDeviceCardStateIcon(pid, onOff);
        }

        /**
         * Compares every field, and hashCode hashes the same set, so a field added to one must be
         * added to the other.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ItemState itemState = (ItemState) o;
            return onOff == itemState.onOff && deviceState == itemState.deviceState && isDeviceOnLine == itemState.isDeviceOnLine && res == itemState.res && indicatorRes == itemState.indicatorRes && isCheck == itemState.isCheck && bgRes == itemState.bgRes && hintColor == itemState.hintColor && isCloudDisconn == itemState.isCloudDisconn && isEdgeDisConn == itemState.isEdgeDisConn && tcpOnline == itemState.tcpOnline && edgeOnline == itemState.edgeOnline && Objects.equals(pid, itemState.pid) && Objects.equals(roomName, itemState.roomName) && Objects.equals(name, itemState.name) && Objects.equals(statusStr, itemState.statusStr);
        }

        @Override
        public int hashCode() {
            return Objects.hash(onOff, pid, roomName, name, deviceState, isDeviceOnLine, res, indicatorRes, statusStr, isCheck, bgRes, hintColor, isCloudDisconn, isEdgeDisConn, tcpOnline, edgeOnline);
        }
    }

    /**
     * True only when the manifest reports on/off support and exactly one switch. An empty or null
     * pid, or a pid with no manifest, gives false.
     */
    public static boolean isShowOnOff(String pid) {
        if (TextUtils.isEmpty(pid)) return false;
        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(pid);
        if (manifest == null) return false;
        return manifest.getDeviceConfig().isHaveOnOff() && manifest.getDeviceConfig().getDeviceSwitchNum() == 1;
    }
}
