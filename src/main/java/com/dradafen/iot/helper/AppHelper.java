/*
 * Gathers stateless static helpers that screens call to answer questions about the current home,
 * its rooms, devices and groups. Everything is read from the SDK cache (SYSdk.getCacheInstance)
 * and the resource manager (SYSdk.getResourceManager); the only mutable static is a date formatter
 * used in one log line. Device checks go through getDeviceManifest, which accepts only
 * 14-character product ids, and through the wireless type, which drives the mesh, gateway, online
 * and group-compatibility decisions. Other helpers build parameter maps for light scenes, build
 * mode lists from a manifest's scene array, turn timer and countdown data into display text, map
 * server error codes to toasts, and pick the login region. The async helpers forward SDK callbacks
 * to the caller and post EventBus events.
 */
package com.dradafen.iot.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.mi.iot.common.urn.UrnType;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.SoundPoolUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.bean.RoomBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.data.type.RoomType;
import com.dradafen.iot.event.EventRouter;
import com.dradafen.iot.event.EventWisdom;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.location.LocationManager;
import com.dradafen.iot.manager.MessageQueueManager;
import com.dradafen.iot.manager.mi.MiotManager;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.iot.view.auto.execute.bean.ExecuteDevice;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.MixDIYBean;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.dradafen.smart.bean.result.MessageInfoResult;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceConfig;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.model.ClockModel;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.VirtualDevice;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

public class AppHelper {

    public static final int LIMITER_TYPE_NORMAL = 0;//限制开启
    public static final int LIMITER_TYPE_SHOW = 1;//限制显示
    /**
     * Group member statuses checked by getDevicesInGroup and getGroupListRealSize, which both skip
     * members in either state. getDeviceDidsInGroup skips only DEVICE_STATE_DELETE_FAILED, and
     * getDeviceStateMapInGroup keeps members in both states.
     */
    public static final int DEVICE_STATE_DELETE_ING = 3;
    public static final int DEVICE_STATE_DELETE_FAILED = 4;
    /**
     * Build kinds stored in the top two bits of the fifth version byte. getBleDeviceVersionCode
     * maps them to the suffixes _r, _t and _a; a kind of 0 gets no suffix at all.
     */
    public static final int VERSION_TYPE_RELEASE = 1;
    public static final int VERSION_TYPE_TEST = 2;
    public static final int VERSION_TYPE_APP = 3;

    /**
     * 更新类型
     */
    public static final int ACTION_TYPE_LIGHTNESS = 1;    // 调节亮度
    /**
     * These codes select which keys getSetDIYSceneMap writes into scene_parms. ACTION_TYPE_ALL
     * writes the same progress value into lightness, saturation and speed at once.
     */
    public static final int ACTION_TYPE_SATUATION = 2;    // 调节饱和度
    public static final int ACTION_TYPE_SPEED = 3;    // 调节速度
    public static final int ACTION_TYPE_HSL = 4;      // 调节单个颜色
    public static final int ACTION_TYPE_HSLS = 5;     // 调节所有颜色
    public static final int ACTION_TYPE_ALL = 6;      // 调节所有

    public static final String TAG = "AppHelper";


    /**
     * Used only to render a device's create time in the isDeviceRemoteOnLine debug log.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:sss");

    /**
     * 是否有权操作改家庭 超级管理员或管理员权限
     */
    public static boolean isCurrentHomeAdmin() {
        // Looks the current home up by the cached current-home id, and a home missing from the
        // cache gives false. Unlike isAdmin, both the admin and the super-admin user types count
        // here.
        HomeModel homeModel = SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId());
        if (homeModel != null) {
            if (homeModel.getUserType() == Constant.HOME_ADMIN || homeModel.getUserType() == Constant.HOME_SUPER_ADMIN) {
                return true;
            }
        }
        return false;
    }

    public static String getCurrentRegionCode() {
        // When isNvcApp is true the code is fixed at 86 and the country stored in the resource
        // manager is not consulted.
        if (isNvcApp()) {
            return "86";
        } else {
            return SYSdk.getResourceManager().getCurrentCountryCode();
        }
    }

    /**
     * 判断设备是否是低功耗设备
     */
    public static boolean isLowpower(int modelId, int modelType) {
        // modelType 2 looks the id up as a device; any other value treats it as a group id and
        // reads the manifest of the group's product id. In both cases a missing model or manifest
        // gives false.
        if (modelType == 2) {
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
            if (deviceModel != null) {
                AbstractDeviceManifest manifest = getDeviceManifest(deviceModel.getProductId());
                if (manifest != null) {
                    return manifest.getDeviceConfig().isLowPowerDevice;
                }
            }
        } else {
            GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(modelId);
            if (groupModel != null) {
                AbstractDeviceManifest manifest = getDeviceManifest(groupModel.getGroupPid());
                if (manifest != null) {
                    return manifest.getDeviceConfig().isLowPowerDevice;
                }
            }
        }
        return false;
    }

    /**
     * 判断设备是否是低功耗设备
     */
    public static boolean isLowPowerDevice(int did) {
        // Device-only form of isLowpower: false when the id is not cached or its product id has no
        // manifest.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
        if (deviceModel != null) {
            AbstractDeviceManifest manifest = getDeviceManifest(deviceModel.getProductId());
            if (manifest != null) {
                return manifest.getDeviceConfig().isLowPowerDevice;
            }
        }
        return false;
    }

    /**
     * 设备是否在线
     */
    public static boolean isDeviceOnLine(DeviceModel model) {
        long start = System.currentTimeMillis();
        // Resolution order: a null or uncached model is offline; one product-id fragment is always
        // online; camera product ids use the camera service; low-power sub-devices without a
        // heartbeat take their main device's state; direct mesh devices use local status only.
        // Every other device is online when local status is 1, else by edge or cloud status
        // depending on the MQTT mode.
        if (model == null) {
            return false;
        }
        // The cached copy is re-read by id, so the status fields below come from the cache even if
        // the caller holds an older model. The pid, however, is taken from the argument.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(model.getDeviceId());
        if (deviceModel == null) {
            LogUtil.d(TAG, "isDeviceOnLine() called with: deviceModel = [" + deviceModel + "]");
            return false;

        }
        String pid = model.getProductId();
        // Any product id containing this fragment returns online before any status is read.
        if (pid != null && pid.contains("070D0001")) {
            return true;
        }

        boolean isOnLine = false;
        // For these camera product ids the cached device statuses are never consulted.
        if (pid != null && (pid.contains("01070001") || pid.contains("01070002") || pid.contains("01070003"))) {
            //萤石
            if (isEdgeNetwork()) {
                //云端处于连接中
                return SYSdk.getResourceManager().getEdgeConnect();
            } else {
                // Outside edge mode the camera list decides. A camera absent from the list counts
                // as online only when the list query failed, so a failed query does not mark every
                // camera offline. A listed camera must report status 1 and MQTT must be connected.
                EZDeviceInfo ezDeviceInfo = DeviceCameraManager.getInstance().getCameraDeviceInfo(model.getDeviceMac());
                if (ezDeviceInfo == null) {
                    //摄像头列表获取失败，默认为在线
                    isOnLine = !DeviceCameraManager.getInstance().getIsQueryListSuccess();
                } else {
                    isOnLine = ezDeviceInfo.getStatus() == 1 && SYSdk.getResourceManager().getMqttIsConnect();
                }

            }
        } else {
            AbstractDeviceManifest deviceManifest = getDeviceManifest(deviceModel.getProductId());
            if (deviceManifest != null) {
                // 低功耗子设备在线规则不同
                try {
                    // A sub-device (non-zero main id) whose manifest marks it low power, and whose
                    // pid is not in the heartbeat set of isHasHeartLowPowerDevice, returns its
                    // main device's result through a recursive call. An uncached main device falls
                    // through to the normal rules, and exceptions here are swallowed so those
                    // rules still run.
                    if (deviceModel.getMainDeviceId() != 0) {
                        DeviceModel mainDeviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
                        if (mainDeviceModel != null && deviceManifest.getDeviceConfig().isLowPowerDevice && pid != null && !isHasHeartLowPowerDevice(pid)) {
                            return isDeviceOnLine(mainDeviceModel);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Direct mesh devices (BLE mesh with main id 0) never use the cloud or edge status.
            if (isBleMeshDevice(deviceModel)) {
                //若果是Mesh设备，就判断本地是否在线即可
                isOnLine = deviceModel.getLocalStatus() == 1;
            } else {
                if (deviceModel.getLocalStatus() == 1) {
                    //本地在线时，直接标为在线
                    isOnLine = true;
                } else if (isEdgeNetwork()) {
                    // In edge mode the field read depends on whether the edge link itself is up:
                    // device status when it is, edge status when it is not. With MQTT down neither
                    // isEdgeNetwork nor isCloudNetwork holds, so a device that is not locally
                    // online stays offline.
                    if (SYSdk.getResourceManager().getEdgeConnect() && deviceModel.getDeviceStatus() == Constant.DEVICE_STATE_ONLINE) {
                        isOnLine = true;
                    } else if (!SYSdk.getResourceManager().getEdgeConnect() && deviceModel.getEdgeStatus() == Constant.DEVICE_STATE_ONLINE) {
                        isOnLine = true;
                    }
                } else if (isCloudNetwork()) {
                    isOnLine = deviceModel.getDeviceStatus() == Constant.DEVICE_STATE_ONLINE;
                }

            }
        }

        return isOnLine;
    }


    /**
     * 当前是否处于边缘网络连接状态
     *
     * @return true  处于边缘网络连接状态
     */
    public static boolean isEdgeNetwork() {
        // Both network checks need the MQTT link up and differ only in the MQTT type, 1 here and 0
        // in isCloudNetwork. Any other type makes both false.
        return SYSdk.getResourceManager().getMqttIsConnect() && SYSdk.getResourceManager().getCurrentMqttType() == 1;
    }


    /**
     * 当前是否处于云端网络连接状态
     *
     * @return true  处于云端网络连接状态
     */
    public static boolean isCloudNetwork() {
        return SYSdk.getResourceManager().getMqttIsConnect() && SYSdk.getResourceManager().getCurrentMqttType() == 0;
    }


    /**
     * 设备是否在线 , 针对远程处理
     */
    public static boolean isDeviceRemoteOnLine(DeviceModel model) {
        long start = System.currentTimeMillis();
        // Same early exits as isDeviceOnLine, but with no edge branch: cameras use only their
        // listed status without requiring MQTT, and non-mesh devices need MQTT connected plus an
        // online cloud status, so their local status is ignored.
        if (model == null) {
            return false;
        }
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(model.getDeviceId());
        if (deviceModel == null) {
            LogUtil.d(TAG, "isDeviceRemoteOnLine() called with: deviceModel = [" + deviceModel + "]");
            return false;

        }
        String pid = model.getProductId();
        if (pid != null && pid.contains("070D0001")) {
            return true;
        }
        if (pid != null && (pid.contains("01070001") || pid.contains("01070002") || pid.contains("01070003"))) {
            //萤石
            EZDeviceInfo ezDeviceInfo = DeviceCameraManager.getInstance().getCameraDeviceInfo(model.getDeviceMac());
            if (ezDeviceInfo == null) {
                return !DeviceCameraManager.getInstance().getIsQueryListSuccess();
            } else {
                return ezDeviceInfo.getStatus() == 1;
            }
        }

        // Read before the sub-device check but used only in the final branch below.
        boolean mqttConnected = SYSdk.getResourceManager().getMqttIsConnect();
        try {
            AbstractDeviceManifest deviceManifest = getDeviceManifest(deviceModel.getProductId());
            // Low-power sub-devices without a heartbeat defer to isDeviceOnLine of the main
            // device, not to this remote variant, so a main device that is only locally online
            // still makes the sub-device count as online here.
            if (deviceManifest != null && deviceModel.getMainDeviceId() != 0) {
                DeviceModel mainDeviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
                if (mainDeviceModel != null && deviceManifest.getDeviceConfig().isLowPowerDevice && pid != null && !isHasHeartLowPowerDevice(pid)) {
                    return isDeviceOnLine(mainDeviceModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Debug trace of the cached statuses, formatting the create time with the shared
        // formatter.
        LogUtil.d(TAG, "isDeviceRemoteOnLine() called with:did=[" + deviceModel.getDeviceId() + "]  LocalStatus = [" + deviceModel.getLocalStatus() + "]" +
                "   DeviceStatus=[" + deviceModel.getDeviceStatus() + "]" +
                "  createTime=[" + simpleDateFormat.format(new Date(deviceModel.getCreateTime())) + "]" +
                "  deviceName=" + deviceModel.getDeviceName());

        if (isBleMeshDevice(deviceModel)) {
            //若果是Mesh设备，就判断本地是否在线即可
            return deviceModel.getLocalStatus() == 1;
        } else if (mqttConnected) {
            //MQTT连接时，以云端状态为准
            return deviceModel.getDeviceStatus() == Constant.DEVICE_STATE_ONLINE;
        }

        return false;
    }

    public static boolean isHasHeartLowPowerDevice(String pid) {
        // Substring match against three fixed fragments. pid must be non-null; both callers check
        // that before calling.
        return pid.contains("02080001") || pid.contains("02080002") || pid.contains("02080003");
    }

    /**
     * 获取定时触发条件
     */
    public static boolean getTargetOnoff(String trigger) {
        // Parses the trigger JSON into a map and treats only an onoff value that parses to the
        // integer 1 as on. A missing, empty or non-numeric value gives false, the last after
        // logging the parse error.
        LogUtil.d(TAG, "getTargetOnoff() called with: trigger = [" + trigger + "]");
        Map<String, String> triggerMap = GsonUtils.getGson().fromJson(trigger, Map.class);
        String status = triggerMap.get("onoff");
        if (!TextUtils.isEmpty(status) && status != null) {
            try {
                int s = Integer.parseInt(status);
                return s == 1;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static Map<String, String> getTargetMap(String trigger) {
        LogUtil.v(TAG, "getTargetMap() called with: trigger = [" + trigger + "]", false);
        // Returns the raw key/value map of the trigger JSON; getCountDownText passes it on to
        // getCheckedActionNames.
        return GsonUtils.getGson().fromJson(trigger, Map.class);
    }

    public static String getRoomName(int mRoomId) {
        // Rooms of type 1 and ids missing from the cache both get the localized default room name
        // instead of a stored name.
        RoomModel roomModel = SYSdk.getCacheInstance().getRoomForId(mRoomId);
        if (roomModel != null) {
            if (roomModel.getRoomType() == 1) {
                return App.getApp().getString(R.string.room_name_default);
            }
            return roomModel.getRoomName();
        }
        return App.getApp().getString(R.string.room_name_default);
    }

    /**
     * 判断是否是网关设备
     */
    public static boolean checkIsGateway(int did) {
        // True only for the three gateway wireless types; an uncached id gives false.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
        if (deviceModel != null) {
            WirelessType type = deviceModel.getWirelessType();
            if (type == WirelessType.BLE_GETAWAY || type == WirelessType.ZIGBEE_GATEWAY || type == WirelessType.BLE_AND_ZIGBEE_GATEWAY) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前用户是否具有家庭管理员权限
     */
    public static boolean isAdmin(HomeModel homeCurrent) {
        // Only the plain admin type matches, so a super admin gives false here; isCurrentHomeAdmin
        // accepts both.
        if (homeCurrent == null) {
            return false;
        }
        return homeCurrent.getUserType() == Constant.HOME_ADMIN;
    }

    /**
     * 当前用户是否具有家庭超级管理员权限
     */
    public static boolean isSuperAdmin(HomeModel homeCurrent) {
        if (homeCurrent == null) {
            return false;
        }
        return homeCurrent.getUserType() == Constant.HOME_SUPER_ADMIN;
    }

    /**
     * 当前用户是否具有家庭普通用户权限
     */
    public static boolean isMember(HomeModel homeCurrent) {
        if (homeCurrent == null) {
            return false;
        }
        return homeCurrent.getUserType() == Constant.HOME_MEMBER;
    }

    public static boolean isCurrentHomeMember() {
        // Same test as isMember, applied to the home returned by getCurrentHomeModel.
        HomeModel homeCurrent = getCurrentHomeModel();
        if (homeCurrent == null) {
            return false;
        }
        return homeCurrent.getUserType() == Constant.HOME_MEMBER;
    }

    public static String getTimeTitle(ClockModel clockModel) {
        // 有开和没有关和有开有关
        boolean isSetStartTime = clockModel.getTimeStart() != null;
        boolean isSetEndTime = clockModel.getTimeEnd() != null;
        // Start only gives the start time followed by the open label, end only gives the end time
        // followed by the close label, and both give 'start - end'. With neither set the title
        // stays empty. clockModel must be non-null.
        String title = "";
        if (isSetStartTime && !isSetEndTime) {
            title = clockModel.getTimeStart() + " " + App.getApp().getString(R.string.common_timer_page_open);
        } else if (!isSetStartTime && isSetEndTime) {
            title = clockModel.getTimeEnd() + " " + App.getApp().getString(R.string.common_timer_page_close);
        } else if (isSetStartTime && isSetEndTime) {
            title = clockModel.getTimeStart() + " - " + clockModel.getTimeEnd();
        }
        return title;
    }

    public static List<DeviceModel> getAutoExecuteDeviceList() {
        // Keeps devices whose manifest allows them as automation actions and that the user
        // administers, dropping direct mesh devices (BLE mesh with main id 0). Devices without a
        // manifest are skipped, and a null cache list yields an empty list.
        List<DeviceModel> deviceModelList = SYSdk.getCacheInstance().getDeviceList();
        List<DeviceModel> models = new ArrayList<>();
        if (deviceModelList != null) {
            for (DeviceModel deviceModel : deviceModelList) {
                AbstractDeviceManifest manifest = getDeviceManifest(deviceModel.getProductId());
                WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
                boolean isMesh = wirelessType == WirelessType.BLE_MESH && deviceModel.getMainDeviceId() == 0;
                if (manifest != null && manifest.getDeviceConfig().isAutoExecute() && deviceModel.isAdmin() && !isMesh) {
                    models.add(deviceModel);
                }

            }
            return models;
        }
        return models;
    }

    public static List<DeviceModel> getLDWSRecommendExecuteDeviceList(int suggestType) {
        // Same filter as getAutoExecuteDeviceList, and additionally the manifest's
        // recommended-command map must exist and hold an entry for suggestType.
        List<DeviceModel> deviceModelList = SYSdk.getCacheInstance().getDeviceList();

        List<DeviceModel> models = new ArrayList<>();

        if (deviceModelList != null) {
            for (DeviceModel deviceModel : deviceModelList) {
                AbstractDeviceManifest manifest = getDeviceManifest(deviceModel.getProductId());
                WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
                boolean isMesh = wirelessType == WirelessType.BLE_MESH && deviceModel.getMainDeviceId() == 0;
                if (manifest != null && manifest.getDeviceConfig().isAutoExecute() && deviceModel.isAdmin() && !isMesh) {
                    //剔除一些不支持的机型
                    if (manifest.getExtendRecommendCmdExecuteModels() != null && manifest.getExtendRecommendCmdExecuteModels().get(suggestType) != null) {
                        models.add(deviceModel);
                    }
                }

            }
            return models;
        }


        return models;
    }

    public static List<DeviceModel> getAutoExecuteDeviceList(int homeId, int rid) {
        // Returns an empty list unless homeId is the current home and rid belongs to a room of the
        // current home. The device filter then also requires the device to sit in room rid.
        List<DeviceModel> deviceModelList = SYSdk.getCacheInstance().getDeviceList();

        if (homeId != SYSdk.getCacheInstance().getCurrentHomeId() || !roomIsExist(rid)) {
            return new ArrayList<>();
        }
        if (deviceModelList != null) {
            List<DeviceModel> models = new ArrayList<>();
            for (DeviceModel deviceModel : deviceModelList) {
                AbstractDeviceManifest manifest = getDeviceManifest(deviceModel.getProductId());
                WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
                boolean isMesh = wirelessType == WirelessType.BLE_MESH && deviceModel.getMainDeviceId() == 0;
                if (manifest != null && manifest.getDeviceConfig().isAutoExecute() && deviceModel.isAdmin() && deviceModel.getRoomId() == rid && !isMesh) {
                    models.add(deviceModel);
                }
            }
            return models;
        }
        return new ArrayList<>();
    }

    private static boolean roomIsExist(int rid) {
        // Linear scan of the current home's cached rooms; since the home is always the current
        // one, callers compare homeId themselves before calling.
        List<RoomModel> roomList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        for (int i = 0; i < roomList.size(); i++) {
            if (roomList.get(i).getRoomId() == rid) {
                return true;
            }
        }
        return false;
    }

    public static List<DeviceModel> getAutoConditionDeviceList() {
        // Like getAutoExecuteDeviceList but tests isAutoCondition instead. When the cache list is
        // null, that null is returned rather than an empty list.
        List<DeviceModel> deviceModelList = SYSdk.getCacheInstance().getDeviceList();
        if (deviceModelList != null) {
            List<DeviceModel> models = new ArrayList<>();
            for (DeviceModel deviceModel : deviceModelList) {
                AbstractDeviceManifest manifest = getDeviceManifest(deviceModel.getProductId());
                WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
                boolean isMesh = wirelessType == WirelessType.BLE_MESH && deviceModel.getMainDeviceId() == 0;
                if (manifest != null && manifest.getDeviceConfig().isAutoCondition() && deviceModel.isAdmin() && !isMesh) {
                    models.add(deviceModel);
                }

            }
            return models;
        }
        return deviceModelList;
    }

    public static List<DeviceModel> getAutoConditionDeviceList(int homeId, int rid) {
        // Home- and room-scoped form of getAutoConditionDeviceList; a home other than the current
        // one or an unknown room yields an empty list.
        List<DeviceModel> deviceModelList = SYSdk.getCacheInstance().getDeviceList();

        if (homeId != SYSdk.getCacheInstance().getCurrentHomeId() || !roomIsExist(rid)) {
            return new ArrayList<>();
        }

        if (deviceModelList != null) {
            List<DeviceModel> models = new ArrayList<>();
            for (DeviceModel deviceModel : deviceModelList) {
                AbstractDeviceManifest manifest = getDeviceManifest(deviceModel.getProductId());
                WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
                boolean isMesh = wirelessType == WirelessType.BLE_MESH && deviceModel.getMainDeviceId() == 0;
                if (manifest != null && manifest.getDeviceConfig().isAutoCondition() && deviceModel.isAdmin() && deviceModel.getRoomId() == rid && !isMesh) {
                    models.add(deviceModel);
                }

            }
            return models;
        }
        return new ArrayList<>();
    }

    public static List<DeviceModel> getGatewayDevices() {
        // Same three gateway wireless types as checkIsGateway, read from each model rather than
        // looked up by id.
        List<DeviceModel> gatewayList = new ArrayList<>();
        List<DeviceModel> allSubDeviceList = SYSdk.getCacheInstance().getDeviceList();
        for (DeviceModel model : allSubDeviceList) {
            WirelessType wirelessType = model.getWirelessType();
            if (wirelessType == WirelessType.BLE_GETAWAY || wirelessType == WirelessType.ZIGBEE_GATEWAY || wirelessType == WirelessType.BLE_AND_ZIGBEE_GATEWAY) {
                gatewayList.add(model);
            }
        }
        return gatewayList;
    }


    /**
     * 获取群组中的其中一个设备  模拟型号
     */
    public static DeviceModel getOneDeviceInGroup(String groupPid, int groupType) {
        // Group and device pids are compared by main type plus sub type only, so brand and version
        // may differ. Group types 0 and 3 return the first cached device that is not a direct mesh
        // device, type 1 requires a direct mesh device, and any other type returns null.
        if (TextUtils.isEmpty(groupPid)) {
            return null;
        }
        String mainSubType = AppHelper.getMainAndSubType(groupPid);

        // 获取模拟型号
        if (groupType == 0 || groupType == 3) {
            List<DeviceModel> currentList = SYSdk.getCacheInstance().getDeviceList();
            for (DeviceModel toBeComareDevice : currentList) {
                String toBeCompare = AppHelper.getMainAndSubType(toBeComareDevice.getProductId());
                WirelessType wirelessTypeToBeCompare = SYSdk.getResourceManager().getWirelessType(toBeComareDevice.getProductId());
                if (mainSubType.equalsIgnoreCase(toBeCompare) && (wirelessTypeToBeCompare.getIndex() != WirelessType.BLE_MESH.getIndex() || !isBleMeshDevice(toBeComareDevice))) {
                    return toBeComareDevice;
                }
            }
        } else if (groupType == 1) {
            //DD
            List<DeviceModel> currentList = SYSdk.getCacheInstance().getDeviceList();
            for (DeviceModel toBeComareDevice : currentList) {
                String toBeCompare = AppHelper.getMainAndSubType(toBeComareDevice.getProductId());
                WirelessType wirelessTypeToBeCompare = SYSdk.getResourceManager().getWirelessType(toBeComareDevice.getProductId());
                if (mainSubType.equalsIgnoreCase(toBeCompare) && wirelessTypeToBeCompare.getIndex() == WirelessType.BLE_MESH.getIndex() && isBleMeshDevice(toBeComareDevice)) {
                    return toBeComareDevice;
                }
            }
        }
        return null;
    }

    public static List<DeviceModel> getGroupDevices(DeviceModel toBeAddToGroup, int groupType) {

        // toBeAddToGroup must be non-null here, unlike getGroupDevicesNoTheSameType which checks
        // it. A pid that is empty or not 14 characters yields an empty list.
        String pid = toBeAddToGroup.getProductId();
        if (TextUtils.isEmpty(pid) || pid.length() != 14) {
            return new ArrayList<>();
        }

        String mainSubType = AppHelper.getMainAndSubType(pid);
        //分组类型为0或3时只能加入非Mesh直连设备，其他分组只能加入Mesh直连设备

        int toBeAddType = getDeviceType(toBeAddToGroup);

        // Devices are matched by class from getDeviceType. For group types 0 and 3 neither the
        // candidate nor the device being added may be type 1 (direct mesh); for other types both
        // must be type 1. Example: a BLE mesh bulb with main id 0 (type 1) cannot join a type 0
        // group, while the same model under a gateway (type 2) can.
        List<DeviceModel> mGroupList = new ArrayList<>();
        List<DeviceModel> currentList = SYSdk.getCacheInstance().getDeviceList();
        for (DeviceModel toBeComareDevice : currentList) {

            AbstractDeviceManifest deviceManifest = getDeviceManifest(toBeComareDevice.getProductId());
            // A device without a manifest is not filtered out; only a manifest that reports no
            // group support excludes it.
            if (deviceManifest != null && !deviceManifest.isSupportGroup()) {
                //过滤掉不能加入分组的设备
                continue;
            }
            String toBeCompare = AppHelper.getMainAndSubType(toBeComareDevice.getProductId());
            int toBeCompareType = getDeviceType(toBeComareDevice);
            if (mainSubType.equalsIgnoreCase(toBeCompare)) {
                if (groupType == 0 || groupType == 3) {
                    if (toBeAddType != 1 && toBeCompareType != 1) {
                        mGroupList.add(toBeComareDevice);
                    }
                } else if (toBeAddType == 1 && toBeCompareType == 1) {
                    mGroupList.add(toBeComareDevice);
                }
            }
        }
        return mGroupList;
    }

    /**
     * 根据分组 获取对应的设备
     */
    public static List<DeviceModel> getGroupDevices(GroupModel groupModel) {
        if (groupModel == null) {
            return new ArrayList<>();
        }

        String pid = groupModel.getGroupPid();
        int groupType = groupModel.getGroupType();
        if (TextUtils.isEmpty(pid) || pid.length() != 14) {
            return new ArrayList<>();
        }

        //先构造一个分组型号的设备对象，用于判断类型
        DeviceModel deviceModel = new DeviceModel();
        // The group is turned into a throwaway DeviceModel so getDeviceType can classify it the
        // same way as a member.
        deviceModel.setProductId(groupModel.getGroupPid());
        // A non-zero main id makes a BLE mesh pid classify as type 2 instead of 1, so the non-mesh
        // rule below can admit matching devices that are not direct mesh.
        if (groupModel.getGroupType() == 0) {
            // 避免被识别为Mesh直连设备
            deviceModel.setMainDeviceId(100);
        }

        String mainSubType = AppHelper.getMainAndSubType(pid);

        int toBeAddType = getDeviceType(deviceModel);

        List<DeviceModel> mGroupList = new ArrayList<>();
        List<DeviceModel> currentList = SYSdk.getCacheInstance().getDeviceList();
        for (DeviceModel toBeComareDevice : currentList) {
            String toBeCompare = AppHelper.getMainAndSubType(toBeComareDevice.getProductId());
            int toBeCompareType = getDeviceType(toBeComareDevice);
            if (mainSubType.equalsIgnoreCase(toBeCompare)) {
                // Unlike the DeviceModel overload, only group type 0 uses the non-mesh rule here;
                // type 3 falls into the mesh rule.
                if (groupType == 0) {
                    if (toBeAddType != 1 && toBeCompareType != 1) {
                        mGroupList.add(toBeComareDevice);
                    }
                } else if (toBeAddType == 1 && toBeCompareType == 1) {
                    mGroupList.add(toBeComareDevice);
                }
            }
        }
        return mGroupList;
    }


    public static List<DeviceModel> getGroupDevicesNoTheSameType(DeviceModel toBeAddToGroup, int groupType) {
        // No class check is made on the device being added, so the list depends only on each
        // candidate's class; candidates whose manifest reports no group support are also kept.
        if (toBeAddToGroup == null) {
            return new ArrayList<>();
        }

        String pid = toBeAddToGroup.getProductId();
        if (TextUtils.isEmpty(pid) || pid.length() != 14) {
            return new ArrayList<>();
        }

        String mainSubType = AppHelper.getMainAndSubType(pid);


        List<DeviceModel> mGroupList = new ArrayList<>();
        List<DeviceModel> currentList = SYSdk.getCacheInstance().getDeviceList();
        for (DeviceModel toBeComareDevice : currentList) {
            String toBeCompare = AppHelper.getMainAndSubType(toBeComareDevice.getProductId());
            int toBeCompareType = getDeviceType(toBeComareDevice);
            if (mainSubType.equalsIgnoreCase(toBeCompare)) {
                if (groupType == 0 || groupType == 3) {
                    if (toBeCompareType != 1) {
                        mGroupList.add(toBeComareDevice);
                    }
                } else if (toBeCompareType == 1) {
                    mGroupList.add(toBeComareDevice);
                }
            }
        }
        return mGroupList;
    }

    private static int getDeviceType(DeviceModel deviceModel) {
        // Classes: 1 direct mesh, 2 mesh under a gateway, 3 Wi-Fi, 4 BLE gateway, 0 everything
        // else, Zigbee gateways included. Switching on the wireless type needs it to be non-null.
        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
        //设备类型的获取
        int deviceType = 0;
        switch (wirelessType) {
            case BLE_MESH:
                if (deviceModel.getMainDeviceId() == 0) {
                    deviceType = 1;
                } else {
                    //挂在网关下
                    deviceType = 2;
                }
                break;
            case WIFI:
                //WIFI设备
                deviceType = 3;
                break;
            case BLE_GETAWAY:
                //网关
                deviceType = 4;
                break;
            default:
                deviceType = 0;
                break;
        }
        return deviceType;
    }


    public static List<DeviceModel> getDevicesInGroup(GroupModel groupModel) {
        List<DeviceModel> modelList = new ArrayList<>();
        if (groupModel != null) {
            // Drops members missing from the device cache and those whose member status is
            // deleting (3) or delete-failed (4).
            if (groupModel.getGroupDeviceList() == null || groupModel.getGroupDeviceList().size() == 0) {
                return modelList;
            }
            //  状态为3或4的设备不算

            for (int i = 0; i < groupModel.getGroupDeviceList().size(); i++) {
                GroupDevice groupDevice = groupModel.getGroupDeviceList().get(i);
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(groupDevice.getDid());
                if (deviceModel != null) {
                    if (groupDevice.getGroupDeviceStatus() == DEVICE_STATE_DELETE_FAILED ||
                            groupDevice.getGroupDeviceStatus() == DEVICE_STATE_DELETE_ING) {
                        continue;
                    }

                    modelList.add(deviceModel);
                }
            }
            return modelList;

        } else {
            return modelList;
        }
    }

    public static List<Integer> getDeviceDidsInGroup(GroupModel groupModel) {
        List<Integer> modelList = new ArrayList<>();
        if (groupModel != null) {
            // Unlike getDevicesInGroup, members still in the deleting state are kept;
            // getDeviceInGroups builds its group list on this.
            if (groupModel.getGroupDeviceList() == null || groupModel.getGroupDeviceList().size() == 0) {
                return modelList;
            }
            //  状态为4的设备不算

            for (int i = 0; i < groupModel.getGroupDeviceList().size(); i++) {
                GroupDevice groupDevice = groupModel.getGroupDeviceList().get(i);
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(groupDevice.getDid());
                if (deviceModel != null) {
                    if (groupDevice.getGroupDeviceStatus() == DEVICE_STATE_DELETE_FAILED) {
                        continue;
                    }

                    modelList.add(deviceModel.getDeviceId());
                }
            }
            return modelList;

        } else {
            return modelList;
        }
    }

    public static Map<Integer, Integer> getDeviceStateMapInGroup(GroupModel groupModel) {
        Map<Integer, Integer> map = new HashMap<>();
        if (groupModel != null) {
            // Maps each cached member's device id to its raw member status, both delete states
            // included; uncached members are left out. A did listed twice keeps the status of its
            // last entry.
            if (groupModel.getGroupDeviceList() == null || groupModel.getGroupDeviceList().size() == 0) {
                return map;
            }
            for (int i = 0; i < groupModel.getGroupDeviceList().size(); i++) {
                GroupDevice groupDevice = groupModel.getGroupDeviceList().get(i);
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(groupDevice.getDid());
                if (deviceModel != null) {
                    //失败状态也要
                    map.put(deviceModel.getDeviceId(), groupDevice.getGroupDeviceStatus());
                }
            }
            return map;

        } else {
            return map;
        }
    }

    private static String getMainAndSubType(String pid) {
        // Concatenates the product type and sub-type strings the resource manager extracts from a
        // pid; group matching compares these keys ignoring case.
        String mainType = SYSdk.getResourceManager().getProductTypeStringNo0x(pid);
        String subType = SYSdk.getResourceManager().getSubTypeStringNo0x(pid);
        return mainType + subType;
    }

    public static List<HomeBean> getHomeBeanList() {
        // One bean per cached home with its room/device hint filled in. An exception from any home
        // stops the loop and returns the beans built so far.
        List<HomeBean> beans = new ArrayList<>();
        List<HomeModel> homeModels = getHomeList();

        try {
            for (HomeModel homeModel : homeModels) {
                HomeBean bean = new HomeBean(homeModel.getHomeName(), 1, homeModel.getHomeCurrent(), homeModel);
                convertHomeModelToHomeBean(homeModel, bean);
                beans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    public static List<HomeModel> getHomeList() {
        // Copies the cache's list, so callers can reorder or trim the result without changing the
        // list object held by the cache.
        return new ArrayList<>(SYSdk.getCacheInstance().getHomeList());
    }

    public static List<HomeBean> getHomeBeanList2() {
        // Builds a sectioned list: a 'my create' header, the homes where the user is super admin,
        // a 'shared to me' header, then every other home. Headers are built with type 0 and no
        // model, home rows with type 1 and their model, and both headers are added even when their
        // section is empty.
        List<HomeBean> beans = new ArrayList<>();

        HomeBean myCreateBean = new HomeBean(App.getApp().getString(R.string.home_manager_my_create), 0, 1, null);
        beans.add(myCreateBean);

        List<HomeModel> homeModels = getHomeList();
        for (HomeModel homeModel : homeModels) {
            if (homeModel.isSuperAdmin()) {
                HomeBean bean = new HomeBean(homeModel.getHomeName(), 1, homeModel.getHomeCurrent(), homeModel);
                convertHomeModelToHomeBean(homeModel, bean);
                beans.add(bean);
            }
        }

        HomeBean sharedToMeBean = new HomeBean(App.getApp().getString(R.string.home_manager_shared_to_me), 0, 1, null);
        beans.add(sharedToMeBean);
        for (HomeModel homeModel : homeModels) {
            //非我创建的、家庭
            if (!homeModel.isSuperAdmin()) {
                HomeBean bean = new HomeBean(homeModel.getHomeName(), 1, homeModel.getHomeCurrent(), homeModel);
                convertHomeModelToHomeBean(homeModel, bean);
                beans.add(bean);
            }
        }

        return beans;
    }

    private static void convertHomeModelToHomeBean(HomeModel homeModel, HomeBean bean) {
        // One room is subtracted from the reported count, while zero stays zero. Example: a home
        // reporting 4 rooms and 5 devices gets a hint built from 3 rooms and 5 devices, with the
        // one-or-many labels chosen by getRoomTranslate and getDeviceTranslate.
        int roomNum;
        if (homeModel.getRoomCount() >= 1) {
            roomNum = homeModel.getRoomCount() - 1;
        } else {
            roomNum = homeModel.getRoomCount();
        }
        // format returns the raw pattern if the translated string does not accept the integer
        // argument.
        String roomFormatString = format(Locale.ENGLISH, getRoomTranslate(roomNum), roomNum);

        String deviceFormatString = homeModel.getDeviceCount() + App.getApp().getString(R.string.blank_space) + getDeviceTranslate(homeModel.getDeviceCount());
        bean.setHint(roomFormatString + "/" + deviceFormatString);

    }


    public static RoomBean toRoomBean(RoomModel room) {
        // Copies type, id, name and both icon variants; room must be non-null.
        RoomBean bean = new RoomBean(RoomType.getType(room.getRoomType()), room.getRoomId());
        bean.roomIcon = IconManager.getRoomIcon(room.getRoomIcon());
        bean.roomIconCheck = IconManager.getRoomIconCheck(room.getRoomIcon());
        bean.roomName = room.getRoomName();
        return bean;
    }

    public static String getProductId(int did) {
        // Unknown ids give an empty string rather than null.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
        if (deviceModel == null) {
            return "";
        }
        return deviceModel.getProductId();

    }

    public static ExecuteDevice toAutoModel(DeviceModel deviceModel, int ridFromRoomEdit) {
        // Builds the ExecuteDevice row for a device; modelType is not set here, while the group
        // overload sets it to 1.
        ExecuteDevice result = new ExecuteDevice();

        result.setModelId(deviceModel.getDeviceId());
        result.setDeviceName(getDeviceName(deviceModel));

        result.setRoomName(getRoomName(deviceModel.getRoomId()));
        result.setPid(deviceModel.getProductId());
        result.setRid(deviceModel.getRoomId());
        int sortNum;
        // The sort number depends on the room context: in the default room, or when no room id is
        // given, the device's main sort number is used, otherwise its per-room number. A stored 0
        // becomes 1000000, so unsorted entries get a large value. Example: ridFromRoomEdit 0 and
        // sortNum 0 give 1000000.
        if (ridFromRoomEdit == 0 || isDefaultRoom(ridFromRoomEdit)) {
            if (deviceModel.getSortNum() != 0) {
                sortNum = deviceModel.getSortNum();
            } else {
                sortNum = 1000000;
            }
        } else {
            if (deviceModel.getUnDefaultRoomSortNum() != 0) {
                sortNum = deviceModel.getUnDefaultRoomSortNum();
            } else {
                sortNum = 1000000;
            }
        }
        result.setSortNum(sortNum);
        result.setCreateTime(deviceModel.getCreateTime());

        return result;
    }


    public static ExecuteDevice toAutoModel(GroupModel groupModel, int ridFromRoomEdit) {
        ExecuteDevice result = new ExecuteDevice();

        result.setModelId(groupModel.getGroupId());
        result.setModelType(1);
        result.setDeviceName(groupModel.getGroupName());

        result.setRoomName(getRoomName(groupModel.getRoomId()));
        result.setPid(groupModel.getGroupPid());
        result.setRid(groupModel.getRoomId());
        int sortNum;
        // Same sort-number rule as the device overload, using the group's fields.
        if (ridFromRoomEdit == 0 || isDefaultRoom(ridFromRoomEdit)) {
            if (groupModel.getSortNum() != 0) {
                sortNum = groupModel.getSortNum();
            } else {
                sortNum = 1000000;
            }
        } else {
            if (groupModel.getUnDefaultRoomSortNum() != 0) {
                sortNum = groupModel.getUnDefaultRoomSortNum();
            } else {
                sortNum = 1000000;
            }
        }
        result.setSortNum(sortNum);
        result.setCreateTime(groupModel.getCreateTime());

        return result;
    }

    public static String getHomeName() {
        HomeModel homeModel = SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId());
        if (homeModel != null) {
            return homeModel.getHomeName();
        }
        return "";

    }

    public static HomeModel getCurrentHomeModel() {
        return SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId());
    }

    public static void getUserMessage(ResultCallBack<MessageInfoResult> resultCallBack) {
        // Forwards the result to the optional callback, then posts event 22032 carrying the
        // message info so other listeners can react; errors reach only the callback.
        SYSdk.getCommonInstance().userGetMessageInfos(new ResultCallBack<MessageInfoResult>() {
            @Override
            public void onSuccess(MessageInfoResult messageInfoResult) {
                if (resultCallBack != null) {
                    resultCallBack.onSuccess(messageInfoResult);
                }
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22032).append(messageInfoResult));
            }

            @Override
            public void onError(String code, String error) {
                if (resultCallBack != null) {
                    resultCallBack.onError(code, error);
                }
            }
        });
    }

    public static void getUserAutoList(ResultCallBack<List<WisdomModel>> resultCallBack, boolean isNeedToast) {
        QueryWisdomParameter parameter = new QueryWisdomParameter();
        // The query parameter is sent with no fields set. Success also posts EventWisdom 80003
        // with the list; errors go to the callback and, when isNeedToast is true, to
        // processNetworkError for a toast.
        SYSdk.getWisdomInstance().getWisdomList(parameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> scenes) {
                if (resultCallBack != null) {
                    resultCallBack.onSuccess(scenes);
                }
                EventBus.getDefault().post(new EventWisdom(80003).append(scenes));
            }

            @Override
            public void onError(String code, String error) {
                if (resultCallBack != null) {
                    resultCallBack.onError(code, error);
                }
                if (isNeedToast) {
                    processNetworkError(code, error);
                }
            }
        });
    }

    public static List<ItemBean> getItemBeans() {
        // The default room goes first, titled with room_name_default1 when isNvcApp is true and
        // room_name_default otherwise; other rooms follow in cache order. The default room id is
        // looked up again on every iteration.
        List<ItemBean> beanList = new ArrayList<>();
        List<ItemBean> beanNotNormals = new ArrayList<>();
        for (RoomModel roomItem : SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId())) {
            ItemBean bean = new ItemBean(IconManager.getRoomIcon(roomItem.getRoomIcon()), getRoomName(roomItem.getRoomId()));
            bean.id = roomItem.getRoomId();
            if (bean.id != SYSdk.getCacheInstance().getDefaultRoomId(SYSdk.getCacheInstance().getCurrentHomeId())) {
                beanNotNormals.add(bean);
            } else {
                //默认房间
                bean.itemTitle = AppHelper.isNvcApp() ? App.getApp().getString(R.string.room_name_default1) : App.getApp().getString(R.string.room_name_default);
                beanList.add(bean);
            }
        }
        beanList.addAll(beanNotNormals);
        return beanList;
    }

    public static Map<Integer, List<Integer>> getRoomDeviceMap(int rid, List<Integer> checkIdList) {
        // Wraps the list under a single room key; the list reference itself is stored, not a copy.
        Map<Integer, List<Integer>> roomDeviceMap = new HashMap<>();
        roomDeviceMap.put(rid, checkIdList);
        return roomDeviceMap;
    }

    public static int[] convertListToIntArray(List<Integer> integers) {
        // Null and empty input both give a zero-length array.
        if (integers == null || integers.size() == 0) {
            return new int[0];
        }
        int[] integerArray = new int[integers.size()];
        for (int i = 0; i < integers.size(); i++) {
            integerArray[i] = integers.get(i);
        }
        return integerArray;
    }

    public static String getSubHexString(String rawData, int start, int end) {
        // Bounds are checked against the trimmed length, but the substring is taken from the raw
        // string, and end 0 means up to the end. Example: ('ABCDEF', 2, 4) gives 'CD' and
        // ('ABCDEF', 2, 0) gives 'CDEF'.
        if (TextUtils.isEmpty(rawData) || TextUtils.isEmpty(rawData.trim()) || start < 0 || end > rawData.trim().length()) {
            return "";
        }

        if (end == 0) {
            end = rawData.length();
        }
        return rawData.substring(start, end);
    }

    /**
     * 获取打开添加配网页面的Intent
     */
    public static Intent getAddDeviceIntent(Context context, Class pageClass) {
        return new Intent(context, pageClass);
    }

    public static boolean isBleMeshDevice(int did) {
        // Direct mesh means BLE mesh wireless type and no main device; the same device under a
        // gateway is matched by isBleGateWayDevice instead. An unknown id or wireless type gives
        // false.
        DeviceModel model = SYSdk.getCacheInstance().getDeviceForId(did);
        if (model == null) {
            return false;
        }
        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(model.getProductId());
        if (wirelessType == null) {
            return false;
        }
        return wirelessType.getIndex() == WirelessType.BLE_MESH.getIndex() && model.getMainDeviceId() == 0;
    }

    public static boolean isBleDevice(int did) {
        // Any BLE mesh device, whether direct or under a gateway.
        DeviceModel model = SYSdk.getCacheInstance().getDeviceForId(did);
        if (model == null) {
            return false;
        }
        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(model.getProductId());
        if (wirelessType == null) {
            return false;
        }
        return wirelessType.getIndex() == WirelessType.BLE_MESH.getIndex();
    }

    public static boolean isWifiDevice(int did) {
        DeviceModel model = SYSdk.getCacheInstance().getDeviceForId(did);
        if (model == null) {
            return false;
        }
        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(model.getProductId());
        if (wirelessType == null) {
            return false;
        }
        return wirelessType.getIndex() == WirelessType.WIFI.getIndex();
    }

    public static boolean isBleMeshDevice(DeviceModel model) {
        // Model overload of the direct-mesh test, used by isDeviceOnLine and the group helpers on
        // models already in hand.
        if (model == null) {
            return false;
        }
        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(model.getProductId());
        if (wirelessType == null) {
            return false;
        }
        return wirelessType.getIndex() == WirelessType.BLE_MESH.getIndex() && model.getMainDeviceId() == 0;
    }


    public static boolean isBleGateWayDevice(DeviceModel model) {
        // BLE mesh device attached to a main device, that is with a non-zero main id.
        if (model == null) {
            return false;
        }
        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(model.getProductId());
        if (wirelessType == null) {
            return false;
        }
        return wirelessType.getIndex() == WirelessType.BLE_MESH.getIndex() && model.getMainDeviceId() != 0;
    }


    public static boolean isBleMeshGroup(GroupModel model) {
        // A group counts as a mesh group once it has a non-zero local group id.
        if (model == null) {
            return false;
        }
        return model.getGroupLocalId() != 0;
    }


    public static boolean currentHomeHasBleDevice() {
        // True if any cached device is a direct mesh device; the cache list must be non-null.
        List<DeviceModel> deviceModels = SYSdk.getCacheInstance().getDeviceList();
        for (int i = 0; i < deviceModels.size(); i++) {
            if (AppHelper.isBleMeshDevice(deviceModels.get(i))) {
                return true;
            }
        }
        return false;
    }

    public static String getBleDeviceVersionCode(byte[] version) {
        // Reads five bytes: hardware type, year, month, build, and a fifth byte whose top two bits
        // give the build kind and low six bits the sub-build. Example: {0x02, 0x21, 0x05, 0x12,
        // 0x43} gives 'T2.21.M05.B012_r03', since 0x43 >> 6 is 1 and 0x43 & 0x3f is 3. Fewer than
        // five bytes throw inside the try and give an empty string.
        try {
            int hardwareType = version[0] & 0xFF;
            int year = version[1] & 0xFF;
            int month = version[2] & 0xFF;
            int build = version[3] & 0xFF;
            int type = (version[4] & 0xFF) >> 6;
            int subBuild = version[4] & 0x3f;
            StringBuffer versionString = new StringBuffer();
            versionString.append("T");
            versionString.append(hardwareType);
            versionString.append(".");
            versionString.append(format(Locale.ENGLISH, "%02x", year));
            versionString.append(".");
            versionString.append("M");
            versionString.append(format(Locale.ENGLISH, "%02x", month));
            versionString.append(".");
            versionString.append("B");
            versionString.append(format(Locale.ENGLISH, "%03x", build));

            // Kind 0 appends no suffix, so the string ends at the build field.
            if (type == VERSION_TYPE_RELEASE) {
                versionString.append("_r");
                versionString.append(format(Locale.ENGLISH, "%02x", subBuild));

            } else if (type == VERSION_TYPE_TEST) {
                versionString.append("_t");
                versionString.append(format(Locale.ENGLISH, "%02x", subBuild));

            } else if (type == VERSION_TYPE_APP) {
                versionString.append("_a");
                versionString.append(format(Locale.ENGLISH, "%02x", subBuild));
            }
            return versionString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 手动从设备或云端同步回来状态
     */
    public static void getDeviceStatus(int did) {
        // Direct mesh devices are queried over mesh with callbacks that ignore the outcome; every
        // other device goes through DeviceHelper.
        if (AppHelper.isBleMeshDevice(did)) {
            MeshDeviceHelper.getInstance().getDeviceStatus(did, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(String code, String error) {

                }
            });
        } else {
            DeviceHelper.getDeviceStatus(did);
        }
    }

    public static String getRegionName(ResourceInfo resourceInfo) {
        return resourceInfo.getServiceRegionName();
    }

    public static void initCountry(TextView region) {
        try {
            // A stored country code is applied as is; the label falls back to the select-region
            // text when setCurrentCountry returns an empty name.
            String selectRegionCode = SYSdk.getResourceManager().getCurrentCountryCode();
            if (!TextUtils.isEmpty(selectRegionCode)) {
                String countryName = SYSdk.getResourceManager().setCurrentCountry(selectRegionCode);
                region.setText(TextUtils.isEmpty(countryName) ?
                        App.getApp().getString(R.string.login_page_select_region) : countryName);

                LogUtil.d(TAG, "TAG:RegionCode" + " initVariables() called selectRegionCode");

            } else {

                LogUtil.d(TAG, "initVariables() called selectRegionCode isEmpty()");


                // With no stored code, the system locale's country is mapped to a region id,
                // falling back to US when it has no match, and a location lookup is then started
                // on a new thread.
                String country = Locale.getDefault().getCountry();
                String regionCode = getRegionCode(country);

                if (TextUtils.isEmpty(regionCode)) {
                    country = "US";
                    regionCode = getRegionCode(country);
                }

                LogUtil.d(TAG, "TAG:RegionCode " + " initVariables() called country=[" + country + "]" + "regionCode=[" + regionCode + "]");


                String countryName = SYSdk.getResourceManager().setCurrentCountry(regionCode);
                region.setText(TextUtils.isEmpty(countryName) ?
                        App.getApp().getString(R.string.login_page_select_region) : countryName);


                //未选择过地区，开始定位
                new Thread() {
                    @Override
                    public void run() {
                        LogUtil.d(TAG, "TAG:RegionCode " + " initVariables startLocation() called");
                        LocationManager.getInstance().startLocation();
                    }
                }.start();


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getRegionCode(String country) {
        // Linear, case-insensitive match of a country abbreviation against the cached region list;
        // returns the service region id or an empty string.
        List<ResourceInfo> mCountryList = SYSdk.getResourceManager().getCacheCountryResourceList();

        for (int i = 0; i < mCountryList.size(); i++) {
            if (country.equalsIgnoreCase(mCountryList.get(i).getServiceRegionAbbreviations())) {
                return mCountryList.get(i).getSrId();
            }
        }

        return "";
    }

    public static boolean initCountryWithEvent(TextView region, EventMsgObject item) {
        // Handles a location result: item.is marks success and item.msg carries the located
        // country. Returns true only when location succeeded and no region had been selected yet;
        // failures and exceptions return false.
        try {
            LogUtil.d(TAG, "TAG:RegionCode onEventMainThread() called with: event = [" + item + "]");
            boolean sendLocation = false;
            String selectRegionCode = SYSdk.getResourceManager().getSelectCountryCode();

            boolean isChinese = LanguageUtils.isLunarSetting(App.getApp());
            if (item.is) {
                String country = item.msg;

                String countryName;
                // With no prior selection, a located country that isChina recognises sets region
                // 86; any other located country is not used, and the system locale's country
                // decides instead.
                if (TextUtils.isEmpty(selectRegionCode)) {
                    if (isChina(country)) {
                        LogUtil.d(TAG, "TAG:RegionCode" + " onEventMainThread()定位为中国");
                        countryName = SYSdk.getResourceManager().setCurrentCountry("86");
                    } else {
                        String country1 = Locale.getDefault().getCountry();
                        String regionCode1 = getRegionCode(country1);
                        countryName = SYSdk.getResourceManager().setCurrentCountry(regionCode1);
                        LogUtil.d(TAG, "TAG:RegionCode " + " called with: country1 = [" + country1 + "] regionCode1 =[" + regionCode1 + "]" + "countryName=" + countryName);
                    }
                    sendLocation = true;
                } else {
                    LogUtil.d(TAG, "TAG:RegionCode " + " 已经选择过地区或家庭 selectRegionCode=[" + selectRegionCode + "]");
                    countryName = SYSdk.getResourceManager().setCurrentCountry(selectRegionCode);
                }

                region.setText(TextUtils.isEmpty(countryName) ? App.getApp().getString(R.string.login_page_select_region) : countryName);
                LogUtil.d(TAG, "TAG:RegionCode " + " onEventMainThread() called with: isChinese = [" + isChinese + "]" + " countryName=" + countryName + " selectRegionCode=" + selectRegionCode);

            } else {

                LogUtil.d(TAG, "TAG:RegionCode " + " onEventMainThread called with: 定位失败");


                // On location failure the locale country is applied without the US fallback used
                // in initCountry, so an unmatched locale passes an empty code to
                // setCurrentCountry.
                String country = Locale.getDefault().getCountry();
                String regionCode = getRegionCode(country);
                LogUtil.d(TAG, "TAG:RegionCode" + " initVariables() called startLocation country=[" + country + "]  regionCode=[" + regionCode + "]");
                String countryName = SYSdk.getResourceManager().setCurrentCountry(regionCode);
                region.setText(TextUtils.isEmpty(countryName) ? App.getApp().getString(R.string.login_page_select_region) : countryName);

            }

            return sendLocation;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isChina(String country) {
        // Lower-cases the text and looks for the Chinese name or 'china' anywhere in it, so
        // 'People's Republic of China' also matches. country must be non-null.
        return country.toLowerCase().contains("中国") || country.toLowerCase().contains("china");
    }

    public static boolean isNvcApp() {
        return "NVC".equalsIgnoreCase("LS");
    }


    /**
     * 根据错误码提示对应的错误信息
     */
    public static void processNetworkError(String errorCode, String errorMsg) {
        // Known codes are checked in order and mapped to localized toasts; 22202 also posts
        // EventRouter 80002. Codes 10100, 10184 and 10196 are only logged. Any other code shows
        // errorMsg itself, except that one fixed server-error text is replaced by the x0002
        // string, and an empty message is only logged.
        LogUtil.d(TAG, "processNetworkError() called with: code = [" + errorCode + "], msg = [" + errorMsg + "]");
        if ("-1".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.x0034);

        } else if ("100".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.http_response_error1);
        } else if ("101".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.http_response_error3);
        } else if ("102".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.msg_error_timeout);
        } else if ("103".equals(errorCode)) {
            ToastUtils.show(R.string.msg_error_device_not_support);
        } else if ("104".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.x0001);
        } else if ("105".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.x0002);

        } else if ("106".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.x0035);

        } else if ("107".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.x0036);

        } else if ("108".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.ble_control_error1);

        } else if ("109".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.x0037);

        } else if ("110".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.ble_control_error3);

        } else if ("111".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.string_ble_control_error4);

        } else if ("112".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.x0038);

        } else if ("113".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.x0039);

        } else if ("114".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.x0040);

        } else if ("115".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.x0041);
        } else if ("22200".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.x0139);
        } else if ("22201".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.x0140);
        } else if ("22202".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.x0141);
            EventBus.getDefault().post(new EventRouter(80002));
        } else if ("22203".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.x0142);
        } else if ("22204".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.x0156);
        } else if ("22205".equalsIgnoreCase(errorCode)) {
            ToastUtils.show(R.string.x0157);
        } else if ("10100".equalsIgnoreCase(errorCode)) {
            LogUtil.d(TAG, "processNetworkError() called with: code = [" + errorCode + "], msg = [" + errorMsg + "]");
        } else if ("10184".equalsIgnoreCase(errorCode)) {
            LogUtil.d(TAG, "processNetworkError() called with: code = [" + errorCode + "], msg = [" + errorMsg + "]");
        } else if ("10196".equalsIgnoreCase(errorCode)) {
            LogUtil.d(TAG, "processNetworkError() called with: code = [" + errorCode + "], msg = [" + errorMsg + "]");
        } else if (!TextUtils.isEmpty(errorMsg)) {
            if ("服务器异常".equalsIgnoreCase(errorMsg)) {
                ToastUtils.show(R.string.x0002);
            } else {
                ToastUtils.show(errorMsg);
            }
        } else {
            LogUtil.d(TAG, "processNetworkError() called with: code = [" + errorCode + "], msg = [" + errorMsg + "]");
        }
    }


    public static List<ItemBean> getCWRGBLightModes(BaseDeviceManifest manifest, boolean showEditMode) {
        // Returns four modes bound to scene ids 3 to 6, plus scene ids 7 to 10 when the config
        // says the light has color; only those four color modes take showEditMode as editable. A
        // missing manifest or scene array gives an empty list, and a scene id absent from the
        // array leaves that item's model null.
        if (manifest == null) {
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sceneModelSparseArray = manifest.getSceneModelSparseArray();

        if (sceneModelSparseArray == null) {
            return new ArrayList<>();
        }
        ItemBean item13 = new ItemBean(R.mipmap.ic_mode_3_normal, R.mipmap.ic_mode_3_checked,
                App.getApp().getString(R.string.menu_mode_3));
        item13.model = sceneModelSparseArray.get(3);

        ItemBean item14 = new ItemBean(R.mipmap.ic_mode_4_normal, R.mipmap.ic_mode_4_checked,
                App.getApp().getString(R.string.menu_mode_4));
        item14.model = sceneModelSparseArray.get(4);

        ItemBean ic_mode_5 = new ItemBean(R.mipmap.ic_mode_5_normal, R.mipmap.ic_mode_5_checked,
                App.getApp().getString(R.string.menu_mode_5));
        ic_mode_5.model = sceneModelSparseArray.get(5);
        ItemBean ic_mode_6 = new ItemBean(R.mipmap.ic_mode_6_normal, R.mipmap.ic_mode_6_checked,
                App.getApp().getString(R.string.menu_mode_6));
        ic_mode_6.model = sceneModelSparseArray.get(6);
        List<ItemBean> beans = new ArrayList<>();
        beans.add(item13);
        beans.add(item14);
        beans.add(ic_mode_5);
        beans.add(ic_mode_6);
        // 判断是否支持颜色
        if (manifest.getDeviceConfig().isHaveColor) {
            ItemBean ic_mode_7 = new ItemBean(R.mipmap.ic_mode_7_normal, R.mipmap.ic_mode_7_checked,
                    App.getApp().getString(R.string.menu_mode_7));
            ic_mode_7.editable = showEditMode;
            ic_mode_7.model = sceneModelSparseArray.get(7);

            ItemBean ic_mode_8 = new ItemBean(R.mipmap.ic_mode_8_normal, R.mipmap.ic_mode_8_checked,
                    App.getApp().getString(R.string.menu_mode_8));
            ic_mode_8.editable = showEditMode;
            ic_mode_8.model = sceneModelSparseArray.get(8);

            ItemBean ic_mode_9 = new ItemBean(R.mipmap.ic_mode_9_normal, R.mipmap.ic_mode_9_checked,
                    App.getApp().getString(R.string.menu_mode_9));
            ic_mode_9.editable = showEditMode;
            ic_mode_9.model = sceneModelSparseArray.get(9);

            ItemBean ic_mode_10 = new ItemBean(R.mipmap.ic_mode_10_normal, R.mipmap.ic_mode_10_checked,
                    App.getApp().getString(R.string.menu_mode_10));
            ic_mode_10.editable = showEditMode;
            ic_mode_10.model = sceneModelSparseArray.get(10);

            beans.add(ic_mode_7);
            beans.add(ic_mode_8);
            beans.add(ic_mode_9);
            beans.add(ic_mode_10);

        }
        return beans;
    }

    public static List<ItemBean> getRGBLightModes(BaseDeviceManifest manifest, boolean showEditMode) {
        // Only the color modes 7 to 10 of getCWRGBLightModes, so a light without color gets an
        // empty list.
        if (manifest == null) {
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sceneModelSparseArray = manifest.getSceneModelSparseArray();

        if (sceneModelSparseArray == null) {
            return new ArrayList<>();
        }

        List<ItemBean> beans = new ArrayList<>();

        if (manifest.getDeviceConfig().isHaveColor) {
            ItemBean ic_mode_7 = new ItemBean(R.mipmap.ic_mode_7_normal, R.mipmap.ic_mode_7_checked,
                    App.getApp().getString(R.string.menu_mode_7));
            ic_mode_7.editable = showEditMode;
            ic_mode_7.model = sceneModelSparseArray.get(7);

            ItemBean ic_mode_8 = new ItemBean(R.mipmap.ic_mode_8_normal, R.mipmap.ic_mode_8_checked,
                    App.getApp().getString(R.string.menu_mode_8));
            ic_mode_8.editable = showEditMode;
            ic_mode_8.model = sceneModelSparseArray.get(8);

            ItemBean ic_mode_9 = new ItemBean(R.mipmap.ic_mode_9_normal, R.mipmap.ic_mode_9_checked,
                    App.getApp().getString(R.string.menu_mode_9));
            ic_mode_9.editable = showEditMode;
            ic_mode_9.model = sceneModelSparseArray.get(9);

            ItemBean ic_mode_10 = new ItemBean(R.mipmap.ic_mode_10_normal, R.mipmap.ic_mode_10_checked,
                    App.getApp().getString(R.string.menu_mode_10));
            ic_mode_10.editable = showEditMode;
            ic_mode_10.model = sceneModelSparseArray.get(10);

            beans.add(ic_mode_7);
            beans.add(ic_mode_8);
            beans.add(ic_mode_9);
            beans.add(ic_mode_10);

        }
        return beans;
    }

    private static String concatString(int resId) {
        return App.getApp().getString(resId) + App.getApp().getString(R.string.blank_space) + App.getApp().getString(R.string.cmd_mode);
    }

    public static List<ItemBean> getLightStripModes(BaseDeviceManifest manifest, boolean showEditMode) {
        // Strip modes use scene ids 1 to 6 with the strip icons and reuse some generic mode
        // labels. Mode 4 is never editable, while modes 2, 3, 5 and 6 follow showEditMode. Scene 7
        // is appended, always editable, only when showEditMode is true, so the list has 6 or 7
        // items.
        if (manifest == null) {
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sceneModelSparseArray = manifest.getSceneModelSparseArray();

        if (sceneModelSparseArray == null) {
            return new ArrayList<>();
        }

        ItemBean item13 = new ItemBean(R.mipmap.ic_lightstrip_mode_1_normal, R.mipmap.ic_lightstrip_mode_1_checked,
                App.getApp().getString(R.string.lightstrip_mode_page_mode_1));
        item13.model = sceneModelSparseArray.get(1);

        ItemBean item14 = new ItemBean(R.mipmap.ic_lightstrip_mode_2_normal, R.mipmap.ic_lightstrip_mode_2_checked,
                App.getApp().getString(R.string.menu_mode_9));
        item14.model = sceneModelSparseArray.get(2);
        item14.editable = showEditMode;

        ItemBean ic_mode_5 = new ItemBean(R.mipmap.ic_lightstrip_mode_3_normal, R.mipmap.ic_lightstrip_mode_3_checked,
                App.getApp().getString(R.string.menu_mode_8));
        ic_mode_5.model = sceneModelSparseArray.get(3);
        ic_mode_5.editable = showEditMode;

        ItemBean ic_mode_6 = new ItemBean(R.mipmap.ic_lightstrip_mode_4_normal, R.mipmap.ic_lightstrip_mode_4_checked,
                App.getApp().getString(R.string.lightstrip_mode_page_mode_4));
        ic_mode_6.model = sceneModelSparseArray.get(4);
        ic_mode_6.editable = false;

        ItemBean ic_mode_7 = new ItemBean(R.mipmap.ic_lightstrip_mode_5_normal, R.mipmap.ic_lightstrip_mode_5_checked,
                App.getApp().getString(R.string.menu_mode_7));
        ic_mode_7.editable = showEditMode;
        ic_mode_7.model = sceneModelSparseArray.get(5);

        ItemBean ic_mode_8 = new ItemBean(R.mipmap.ic_lightstrip_mode_6_normal, R.mipmap.ic_lightstrip_mode_6_checked,
                App.getApp().getString(R.string.lightstrip_mode_page_mode_6));
        ic_mode_8.editable = showEditMode;
        ic_mode_8.model = sceneModelSparseArray.get(6);

        List<ItemBean> beans = new ArrayList<>();
        beans.add(item13);
        beans.add(item14);
        beans.add(ic_mode_5);
        beans.add(ic_mode_6);
        beans.add(ic_mode_7);
        beans.add(ic_mode_8);
        // 支持编辑时增加第七个模式
        if (showEditMode) {
            ItemBean ic_mode_10 = new ItemBean(R.mipmap.ic_lightstrip_mode_7_normal, R.mipmap.ic_lightstrip_mode_7_checked,
                    App.getApp().getString(R.string.menu_mode_10));
            ic_mode_10.editable = true;
            ic_mode_10.model = sceneModelSparseArray.get(7);
            beans.add(ic_mode_10);

        }
        return beans;
    }

    public static List<ItemBean> getTopLightModes(BaseDeviceManifest manifest) {
        // The four non-color modes bound to scene ids 3 to 6, none of them editable.
        if (manifest == null) {
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sceneModelSparseArray = manifest.getSceneModelSparseArray();

        if (sceneModelSparseArray == null) {
            return new ArrayList<>();
        }

        ItemBean item13 = new ItemBean(R.mipmap.ic_mode_3_normal, R.mipmap.ic_mode_3_checked,
                App.getApp().getString(R.string.menu_mode_3));
        item13.model = sceneModelSparseArray.get(3);

        ItemBean item14 = new ItemBean(R.mipmap.ic_mode_4_normal, R.mipmap.ic_mode_4_checked,
                App.getApp().getString(R.string.menu_mode_4));
        item14.model = sceneModelSparseArray.get(4);

        ItemBean ic_mode_5 = new ItemBean(R.mipmap.ic_mode_5_normal, R.mipmap.ic_mode_5_checked,
                App.getApp().getString(R.string.menu_mode_5));
        ic_mode_5.model = sceneModelSparseArray.get(5);

        ItemBean ic_mode_6 = new ItemBean(R.mipmap.ic_mode_6_normal, R.mipmap.ic_mode_6_checked,
                App.getApp().getString(R.string.menu_mode_6));
        ic_mode_6.model = sceneModelSparseArray.get(6);

        List<ItemBean> beans = new ArrayList<>();
        beans.add(item13);
        beans.add(item14);
        beans.add(ic_mode_5);
        beans.add(ic_mode_6);
        return beans;
    }

    public static List<ItemBean> getMiotTopLightModes(BaseDeviceManifest manifest) {
        // Three items whose labels and scene ids differ in order: the mode 3 label takes scene 1,
        // the mode 4 label scene 3, and the mode 6 label scene 2.
        if (manifest == null) {
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sceneModelSparseArray = manifest.getSceneModelSparseArray();

        if (sceneModelSparseArray == null) {
            return new ArrayList<>();
        }

        ItemBean item13 = new ItemBean(R.mipmap.ic_mode_3_normal, R.mipmap.ic_mode_3_checked,
                App.getApp().getString(R.string.menu_mode_3));
        item13.model = sceneModelSparseArray.get(1);

        ItemBean item14 = new ItemBean(R.mipmap.ic_mode_4_normal, R.mipmap.ic_mode_4_checked,
                App.getApp().getString(R.string.menu_mode_4));
        item14.model = sceneModelSparseArray.get(3);

        ItemBean ic_mode_6 = new ItemBean(R.mipmap.ic_mode_6_normal, R.mipmap.ic_mode_6_checked,
                App.getApp().getString(R.string.menu_mode_6));
        ic_mode_6.model = sceneModelSparseArray.get(2);

        List<ItemBean> beans = new ArrayList<>();
        beans.add(item13);
        beans.add(item14);
        beans.add(ic_mode_6);
        return beans;
    }

    public static List<ItemBean> getNvcTopLightModes(BaseDeviceManifest manifest) {
        // Same scene ids 3 to 6 as getTopLightModes, with a different label on the third item.
        if (manifest == null) {
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sceneModelSparseArray = manifest.getSceneModelSparseArray();

        if (sceneModelSparseArray == null) {
            return new ArrayList<>();
        }

        ItemBean item13 = new ItemBean(R.mipmap.ic_mode_3_normal, R.mipmap.ic_mode_3_checked,
                App.getApp().getString(R.string.menu_mode_3));
        item13.model = sceneModelSparseArray.get(3);

        ItemBean item14 = new ItemBean(R.mipmap.ic_mode_4_normal, R.mipmap.ic_mode_4_checked,
                App.getApp().getString(R.string.menu_mode_4));
        item14.model = sceneModelSparseArray.get(4);

        ItemBean ic_mode_5 = new ItemBean(R.mipmap.ic_mode_5_normal, R.mipmap.ic_mode_5_checked,
                App.getApp().getString(R.string.x0229));
        ic_mode_5.model = sceneModelSparseArray.get(5);

        ItemBean ic_mode_6 = new ItemBean(R.mipmap.ic_mode_6_normal, R.mipmap.ic_mode_6_checked,
                App.getApp().getString(R.string.menu_mode_6));
        ic_mode_6.model = sceneModelSparseArray.get(6);

        List<ItemBean> beans = new ArrayList<>();
        beans.add(item13);
        beans.add(item14);
        beans.add(ic_mode_5);
        beans.add(ic_mode_6);
        return beans;
    }

    public static List<ItemBean> getLDWSTopLightModes(BaseDeviceManifest manifest) {
        // Scene ids 3 to 6 again, with the first three items relabelled.
        if (manifest == null) {
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sceneModelSparseArray = manifest.getSceneModelSparseArray();

        if (sceneModelSparseArray == null) {
            return new ArrayList<>();
        }

        ItemBean item13 = new ItemBean(R.mipmap.ic_mode_3_normal, R.mipmap.ic_mode_3_checked,
                App.getApp().getString(R.string.x0537));
        item13.model = sceneModelSparseArray.get(3);

        ItemBean item14 = new ItemBean(R.mipmap.ic_mode_4_normal, R.mipmap.ic_mode_4_checked,
                App.getApp().getString(R.string.x0517));
        item14.model = sceneModelSparseArray.get(4);

        ItemBean ic_mode_5 = new ItemBean(R.mipmap.ic_mode_5_normal, R.mipmap.ic_mode_5_checked,
                App.getApp().getString(R.string.x0229));
        ic_mode_5.model = sceneModelSparseArray.get(5);

        ItemBean ic_mode_6 = new ItemBean(R.mipmap.ic_mode_6_normal, R.mipmap.ic_mode_6_checked,
                App.getApp().getString(R.string.menu_mode_6));
        ic_mode_6.model = sceneModelSparseArray.get(6);

        List<ItemBean> beans = new ArrayList<>();
        beans.add(item13);
        beans.add(item14);
        beans.add(ic_mode_5);
        beans.add(ic_mode_6);
        return beans;
    }

    /**
     * 照明模式列表（放松、观影、阅读、工作）
     */
    public static List<ItemBean> getLDWSDeskLightModes(BaseDeviceManifest manifest) {
        // Uses drawable icons instead of mipmaps; scene ids 3 to 6 map to the four items in list
        // order.
        if (manifest == null) {
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sceneModelSparseArray = manifest.getSceneModelSparseArray();

        if (sceneModelSparseArray == null) {
            return new ArrayList<>();
        }

        ItemBean item13 = new ItemBean(R.drawable.ic_illumination_pattern_relaxation, R.drawable.ic_illumination_pattern_relaxation_select,
                App.getApp().getString(R.string.x0229));
        item13.model = sceneModelSparseArray.get(3);

        ItemBean item14 = new ItemBean(R.drawable.ic_illumination_pattern_screening, R.drawable.ic_illumination_pattern_screening_select,
                App.getApp().getString(R.string.x0486));
        item14.model = sceneModelSparseArray.get(4);

        ItemBean ic_mode_5 = new ItemBean(R.drawable.ic_illumination_pattern_read, R.drawable.ic_illumination_pattern_read_select,
                App.getApp().getString(R.string.menu_mode_3));
        ic_mode_5.model = sceneModelSparseArray.get(5);

        ItemBean ic_mode_6 = new ItemBean(R.drawable.ic_illumination_pattern_work, R.drawable.ic_illumination_pattern_work_select,
                App.getApp().getString(R.string.x0487));
        ic_mode_6.model = sceneModelSparseArray.get(6);

        List<ItemBean> beans = new ArrayList<>();
        beans.add(item13);
        beans.add(item14);
        beans.add(ic_mode_5);
        beans.add(ic_mode_6);
        return beans;
    }

    public static String getDeviceNameByDeviceId(int did) {
        // Unknown ids give an empty string; names go through getDeviceName, which also blanks a
        // stored 'null'.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
        if (deviceModel == null) {
            return "";
        }
        return getDeviceName(deviceModel);
    }

    public static String getGroupNameByGroupId(int gid) {
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(gid);
        if (groupModel == null) {
            return "";
        }
        return groupModel.getGroupName();
    }

    public static String getPidByDeviceId(int did) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
        if (deviceModel == null) {
            return "";
        }
        return deviceModel.getProductId();
    }

    public static String getPidByGroupId(int gid) {
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(gid);
        if (groupModel == null) {
            return "";
        }
        return groupModel.getGroupPid();
    }

    public static String getPidByIdAndType(int modelId, int modelType) {
        // modelType 1 means a group and every other value is treated as a device id;
        // getNameByIdAndType uses the same rule.
        return modelType == 1 ? getPidByGroupId(modelId) : getPidByDeviceId(modelId);
    }

    /**
     * 更多操作指令，执行值为空，相当于空操作指令，用于跳转到指定页面
     */
    public static CmdExecuteModel getLightMoreOperationCmdModel(String className) {
        // The empty execute value makes the command do nothing when run; its role is to carry the
        // class name of the page to open next.
        CmdExecuteModel data = new CmdExecuteModel(R.string.cmd_more_operations, "SET_MORE", "");
        data.setExecuteValue("");
        data.setNextPageName(className);
        return data;
    }

    /**
     * 更多操作指令，执行值为空，相当于空操作指令，用于跳转到指定页面
     */
    public static CmdExecuteModel getSwitchOperationCmdModel(String className) {
        // Builds exactly the same command as getLightMoreOperationCmdModel.
        CmdExecuteModel data = new CmdExecuteModel(R.string.cmd_more_operations, "SET_MORE", "");
        data.setExecuteValue("");
        data.setNextPageName(className);
        return data;
    }

    public static String getNameByIdAndType(int modelId, int modelType) {
        return modelType == 1 ? getGroupNameByGroupId(modelId) : getDeviceNameByDeviceId(modelId);
    }

    public static boolean isDigst(String content) {
        // Accepts anything Long.parseLong accepts, including a leading minus or plus sign. Null,
        // empty and out-of-range values return false after logging the stack trace.
        try {
            //判断字符串是否是数字
            Long.parseLong(content);
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Map<String, Object> getSetDIYSceneMap(int type, boolean isSave, int scene, int progress, List<Map<Integer, String>> singleHsls) {
        // Result shape: {customScene: {scene_parms: {...}, save: 1 or 0, scene: scene}}.
        // scene_parms is attached before it is filled, which works because the outer map holds the
        // reference.
        Map<String, Object> parameterMaps = new HashMap<>();
        Map<String, Object> customScene = new HashMap<>();
        Map<String, Object> scene_parms = new HashMap<>();

        customScene.put("scene_parms", scene_parms);
        customScene.put("save", isSave ? 1 : 0);
        customScene.put("scene", scene);

        parameterMaps.put("customScene", customScene);
        // Only the HSL, HSLS and ALL types read singleHsls, so it may be null for the other three.
        // HSL sends the first map as is; HSLS and ALL flatten every map's values in order.
        // Example: [{0:'a'}, {1:'b', 2:'c'}] becomes ['a', 'b', 'c']. Unknown types leave
        // scene_parms empty.
        if (type == ACTION_TYPE_LIGHTNESS) {
            scene_parms.put("lightness", progress);
        } else if (type == ACTION_TYPE_SATUATION) {
            scene_parms.put("saturation", progress);
        } else if (type == ACTION_TYPE_SPEED) {
            scene_parms.put("speed", progress);
        } else if (type == ACTION_TYPE_HSL) {
            if (singleHsls.size() != 0) {
                scene_parms.put("hsl", singleHsls.get(0));
            }
        } else if (type == ACTION_TYPE_HSLS) {
            if (singleHsls.size() != 0) {
                List<String> saveHsls = new ArrayList<>();
                for (int i = 0; i < singleHsls.size(); i++) {
                    for (Map.Entry<Integer, String> entry : singleHsls.get(i).entrySet()) {
                        saveHsls.add(entry.getValue());
                    }
                }
                scene_parms.put("hsls", saveHsls);
            }
        } else if (type == ACTION_TYPE_ALL) {
            // ALL uses the single progress value for lightness, saturation and speed alike;
            // getSetSceneMapAll takes the three values separately.
            scene_parms.put("lightness", progress);
            scene_parms.put("saturation", progress);
            scene_parms.put("speed", progress);
            if (singleHsls.size() != 0) {
                List<String> saveHsls = new ArrayList<>();
                for (int i = 0; i < singleHsls.size(); i++) {
                    for (Map.Entry<Integer, String> entry : singleHsls.get(i).entrySet()) {
                        saveHsls.add(entry.getValue());
                    }
                }
                scene_parms.put("hsls", saveHsls);
            }
        }

        return parameterMaps;
    }

    public static Map<String, Object> getSetSceneMapAll(boolean isSave, int scene, int lightness, int saturation, int speed, List<Map<Integer, String>> singleHsls) {
        // Same envelope as getSetDIYSceneMap with all three levels given separately. singleHsls
        // must be non-null, and when it is empty the hsls key is left out.
        Map<String, Object> parameterMaps = new HashMap<>();
        Map<String, Object> customScene = new HashMap<>();
        Map<String, Object> scene_parms = new HashMap<>();

        customScene.put("scene_parms", scene_parms);
        customScene.put("save", isSave ? 1 : 0);
        customScene.put("scene", scene);

        parameterMaps.put("customScene", customScene);

        scene_parms.put("lightness", lightness);
        scene_parms.put("saturation", saturation);
        scene_parms.put("speed", speed);

        if (singleHsls.size() != 0) {
            List<String> saveHsls = new ArrayList<>();
            for (int i = 0; i < singleHsls.size(); i++) {
                for (Map.Entry<Integer, String> entry : singleHsls.get(i).entrySet()) {
                    saveHsls.add(entry.getValue());
                }
            }
            scene_parms.put("hsls", saveHsls);
        }

        return parameterMaps;
    }


    public static Map<String, Object> getSetSceneMapAll2(boolean isSave, int scene, int lightness, int saturation, int speed, List<String> singleHsls) {
        // Takes the colors already flattened and writes the hsls key in every case, even for an
        // empty or null list.
        Map<String, Object> parameterMaps = new HashMap<>();
        Map<String, Object> customScene = new HashMap<>();
        Map<String, Object> scene_parms = new HashMap<>();

        customScene.put("scene_parms", scene_parms);
        customScene.put("save", isSave ? 1 : 0);
        customScene.put("scene", scene);

        parameterMaps.put("customScene", customScene);

        scene_parms.put("lightness", lightness);
        scene_parms.put("saturation", saturation);
        scene_parms.put("speed", speed);
        scene_parms.put("hsls", singleHsls);
        return parameterMaps;
    }


    public static String formatCmdWhen(String cmdWhen) {
        // A value equal, ignoring case, to the x0302 string is returned untouched; any other value
        // is lower-cased and inserted into the cmd_when_format pattern.
        if (cmdWhen == null) {
            return "";
        }
        if (cmdWhen.equalsIgnoreCase(App.getApp().getString(R.string.x0302))) {
            return cmdWhen;
        }
        return format(Locale.ENGLISH, App.getApp().getString(R.string.cmd_when_format), cmdWhen.toLowerCase());
    }

    /**
     * 测量文本宽度
     */
    public static int getTextWidth(String text) {
        // Uses a new Paint with default settings, so the width reflects the default text size, not
        // that of any view. text must be non-null.
        Paint paint = new Paint();
        Rect bounds = new Rect();
        //计算文本的范围
        paint.getTextBounds(text, 0, text.length(), bounds);
        //获取宽度
        return bounds.width();
    }


    public static String getPidFromDeviceSSID(String deviceSSID) {
        if (TextUtils.isEmpty(deviceSSID)) {
            return "";
        }
        // The SSID must start with seven underscore-separated alphanumeric fields of lengths 1-6,
        // 2, 4, 2, 4, 6 and 2. The pid is brand code of field 0, wireless type (chars 2-3 of field
        // 5, with 00 mapped to 01), type (field 1), sub type (field 2) and version (chars 0-1 of
        // field 5). Example: 'AB_12_3456_CD_EFGH_070000_IJ' gives brandCode('AB') + '01' + '12' +
        // '3456' + '07'.
        String expression = "^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}";
        if (ScanWifiDeviceTask.match(expression, deviceSSID)) {
            try {
                String[] splits = deviceSSID.split("_");
                String brandId = VendorManager.getInstance().getBrandCode(splits[0]);
                String productType = splits[1];
                String productSubType = splits[2];
                String version = splits[5].substring(0, 2);
                String wirelessType = splits[5].substring(2, 4);
                wirelessType = wirelessType.equalsIgnoreCase("00") ? "01" : wirelessType;
                return brandId + wirelessType + productType + productSubType + version;

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return "";


    }

    /**
     * wifi窗帘校验是否初始化过，只要运行时间不为最高位，就确认为初始化过
     */
    public static boolean checkWifiCurtainIsInit(DeviceModel deviceModel) {
        // Only the pid with type 05 and sub type 0001 is checked; every other device, and a
        // missing or empty run time, counts as initialized.
        if (deviceModel == null) {
            return false;
        }
        if ("05".equalsIgnoreCase(SYSdk.getResourceManager().getProductTypeStringNo0x(deviceModel.getProductId())) && "0001".equalsIgnoreCase(SYSdk.getResourceManager().getSubTypeStringNo0x(deviceModel.getProductId()))) {

            LinkedHashMap<String, String> deviceAttrs = deviceModel.getDeviceAttrs();
            String runTime = deviceAttrs.get(DeviceStateAttrKey.RUN_TIME);
            if (runTime != null && !TextUtils.isEmpty(runTime)) {
                //等于最高位的时候  FFFFFF==16777215
                return Integer.parseInt(runTime) != 16777215;
            }
            return true;
        }
        return true;

    }

    public static List<BaseTimingActionBean[]> getDefaultTimingActions() {
        // Index 0 is the open action (onoff 1) and index 1 the close action (onoff 0);
        // getCheckedActionNames relies on that order when it maps an onoff value to an entry.
        List<BaseTimingActionBean[]> baseTimingActionBeans = new ArrayList<>();
        // 开的指令
        BaseTimingActionBean bean1 = new BaseTimingActionBean(App.getApp().getString(R.string.cmd_open), "onoff", "1");
        baseTimingActionBeans.add(new BaseTimingActionBean[]{bean1});
        // 关的指令
        BaseTimingActionBean bean2 = new BaseTimingActionBean(App.getApp().getString(R.string.cmd_close), "onoff", "0");
        baseTimingActionBeans.add(new BaseTimingActionBean[]{bean2});
        return baseTimingActionBeans;
    }


    public static String getCountDownText(String pid, CountDownModel countDownModel) {
        // isCountingDown holds whole seconds left, and min holds whole minutes plus one. Example:
        // 3,725,000 ms left gives 3725 s and min 62 + 1 = 63, so hours 1 and minutes 3, shown with
        // the hour-and-minute format. Under 60 s only seconds are shown, and a past target or less
        // than one second left gives an empty string.
        long currentTime = System.currentTimeMillis();
        long targetTime = countDownModel.getTargetTime();
        int isCountingDown = (int) ((targetTime - currentTime) / 1000L);
        if (currentTime >= targetTime || isCountingDown == 0) {
            return "";
        }
        int min = (int) ((targetTime - currentTime) / 1000L / 60l) + 1;
        int hours = min / 60;
        int miniutes = min % 60;
        LogUtil.v(TAG, "initTimer() called with: min = [" + min + "]", false);
        //计算出剩余的时间和对应的动作名称
        Map<String, String> target = getTargetMap(countDownModel.getTarget());

        String actionName = getCheckedActionNames(pid, target).toLowerCase();
        String timeHint;
        if (isCountingDown < 60) {//60秒以下
            timeHint = format(Locale.ENGLISH, App.getApp().getString(R.string.x_timing_after_format_only_sec), isCountingDown, getSecondString(isCountingDown)) + App.getApp().getString(R.string.blank_space);
        } else {
            if (hours == 0) {//1小时以下
                timeHint = format(Locale.ENGLISH, App.getApp().getString(R.string.timing_after_format_no_hour), miniutes, getMinuteString(miniutes)) + App.getApp().getString(R.string.blank_space);
            } else {
                if (miniutes == 0) {//1小时以上，只显示小时
                    timeHint = format(Locale.ENGLISH, App.getApp().getString(R.string.x_timing_after_format_only_sec), hours, getHourString(hours)) + App.getApp().getString(R.string.blank_space);
                } else {//1小时以上，显示小时和分钟
                    timeHint = format(Locale.ENGLISH, App.getApp().getString(R.string.timing_after_format_hour_miniute), hours, getHourString(hours), miniutes, getMinuteString(miniutes)) + App.getApp().getString(R.string.blank_space);
                }
            }
        }

        // The action text from getCheckedActionNames is lower-cased and appended after the time
        // text.
        return timeHint + actionName;
    }

    public static String getCheckedActionNames(String pid, Map<String, String> target) {
        // Marks matching entries of the manifest's timing actions, or of the default open/close
        // pair, as checked, then joins the checked names. onoff picks entry 0 or 1, onoff_all
        // returns the all-on or all-off text directly, onoff_multi decodes a bit string, and any
        // other map is matched key by key. A failed manifest lookup throws inside the try and
        // yields ''.
        try {
            List<BaseTimingActionBean[]> timingActions = getDeviceManifest(pid).getTimingActions();
            if (timingActions == null || timingActions.isEmpty()) {
                timingActions = getDefaultTimingActions();
            }
            Map<String, String> map = target;
            if (map.isEmpty()) {
                return "";
            }
            if (map.containsKey("onoff")) {
                String value = map.get("onoff");
                if (value != null && !TextUtils.isEmpty(value) && ("1".equalsIgnoreCase(value.trim()) || "0".equalsIgnoreCase(value.trim()))) {
                    //ONOFF  0关  1开
                    boolean isOn = "1".equalsIgnoreCase(value.trim());
                    // Index 0 is used for '1' and index 1 for '0'; only the first bean of that
                    // entry is marked.
                    BaseTimingActionBean[] baseTimingActionBeans = timingActions.get(isOn ? 0 : 1);
                    // 暂时只有一个指令
                    baseTimingActionBeans[0].setChecked(true);
                } else {
                    LogUtil.e(TAG, "-------initClockData-------map.get(ONOFF) onoff指令数据，存在问题-----------value=" + value);
                }

            } else if (map.containsKey("onoff_all")) {
                String value = map.get("onoff_all");
                // Any non-empty value other than '0' reads as all on; a null or empty value
                // returns ''.
                if (value != null && !TextUtils.isEmpty(value)) {
                    if (value.equalsIgnoreCase("0")) {
                        return App.getApp().getString(R.string.cmd_close_all);
                    } else {
                        return App.getApp().getString(R.string.cmd_open_all);
                    }
                }

                return "";

            } else if (map.containsKey("onoff_multi")) {
                try {
                    // 一个map可以包含多个指令和指令值
                    Map<String, String> switchValues = new LinkedHashMap<>();
                    String onoffMulti = map.get("onoff_multi");
                    if (onoffMulti == null) {
                        return "";
                    }
                    // Example: '1100000010000000' touches switches 1 and 2 (chars 0 and 1) with
                    // the values at chars 8 and 9, giving onoff1=1 and onoff2=0. Only switches 1
                    // to 4 are decoded, and a string shorter than 16 chars gives ''.
                    char[] chars = onoffMulti.toCharArray();
                    //高位  0-7   也就是前8位  存储的开关按键组合   第一个键->第八个键
                    //低位  8-15   同样从左到右第一路开关到第八路
                    if (chars.length < 16) {
                        return "";
                    }
                    if (chars[0] == '1') {
                        //说明动了第一路
                        switchValues.put("onoff" + 1, String.valueOf(chars[8]));
                    }
                    if (chars[1] == '1') {
                        //说明动了第二路
                        switchValues.put("onoff" + 2, String.valueOf(chars[9]));
                    }
                    if (chars[2] == '1') {
                        //说明动了第三路
                        switchValues.put("onoff" + 3, String.valueOf(chars[10]));
                    }
                    if (chars[3] == '1') {
                        //说明动了第四路
                        switchValues.put("onoff" + 4, String.valueOf(chars[11]));
                    }


                    // Each decoded switch marks every timing action whose command and value match
                    // it, ignoring case.
                    for (Map.Entry<String, String> entry : switchValues.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        for (BaseTimingActionBean[] data : timingActions) {
                            for (int i = 0; i < data.length; i++) {
                                if (data[i].getActionCmd().equalsIgnoreCase(key) && data[i].getActionCmdValue().equalsIgnoreCase(value)) {
                                    data[i].setChecked(true);
                                }
                            }
                        }
                    }

                    // switchValues never holds more than four entries. So the "open all" and "close all"
                    // text can only appear for devices with a switch count from 2 to 4, and only
                    // when every touched switch has the same value.
                    BaseDeviceManifest manifest = AppHelper.getDeviceManifest(pid);
                    if (manifest != null && manifest.getDeviceConfig().getDeviceSwitchNum() > 1) {
                        if (switchValues.size() == manifest.getDeviceConfig().getDeviceSwitchNum() && isSameActionValue(switchValues)) {
                            // Char 8, the value slot of switch 1, decides between the all-off and
                            // all-on text.
                            String key = String.valueOf(chars[8]);
                            if (key.equalsIgnoreCase("0")) {
                                return App.getApp().getString(R.string.cmd_close_all);
                            } else {
                                return App.getApp().getString(R.string.cmd_open_all);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Generic maps match each key/value pair to any timing action with the same
                // command and value, so several actions can end up checked.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    for (BaseTimingActionBean[] data : timingActions) {
                        for (int i = 0; i < data.length; i++) {
                            if (data[i].getActionCmd().equalsIgnoreCase(key) && data[i].getActionCmdValue().equalsIgnoreCase(value)) {
                                data[i].setChecked(true);
                            }
                        }
                    }
                }
            }

            // 获取开关指令
            StringBuilder stringBuffer = new StringBuilder();
            // Single-entry arrays contribute just the action name; multi-entry arrays add the
            // entry's name plus an open or close label taken from its value. Every name is
            // followed by '、', and the last separator is cut off before returning.
            for (int position = 0; position < timingActions.size(); position++) {
                BaseTimingActionBean[] data = timingActions.get(position);
                for (int group = 0; group < data.length; group++) {
                    if (data[group].isChecked()) {
                        if (data.length == 1) {
                            //一个长度,
                            stringBuffer.append(data[0].getActionName());

                        } else {
                            stringBuffer.append(data[group].getActionName());
                            stringBuffer.append(App.getApp().getString(R.string.blank_space));
                            stringBuffer.append(data[group].getActionCmdValue().equalsIgnoreCase("0") ? App.getApp().getString(R.string.cmd_close)
                                    : App.getApp().getString(R.string.cmd_open));
                        }
                        stringBuffer.append("、");

                    }

                }
            }
            if (TextUtils.isEmpty(stringBuffer.toString())) {
                return "";
            }
            if (!stringBuffer.toString().contains("、")) {
                return stringBuffer.toString();
            }
            return stringBuffer.substring(0, stringBuffer.lastIndexOf("、"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    public static boolean isSameActionValue(Map<String, String> map) {
        // Counts distinct values with a TreeSet, so an empty map or one whose values all match
        // gives true. Values must be non-null for the TreeSet.
        ArrayList<String> strings = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            strings.add(entry.getValue());

        }
        TreeSet<String> set = new TreeSet<>(strings);
        return set.size() <= 1;
    }

    public static void saveCountDown(int did, CountDownModel countDownModel) {
        // Stores the countdown as JSON in shared preferences under a per-device key from
        // CacheKeys; getCachedCountDown reads it back and removeCountDown deletes it.
        SPUtil.put(App.getApp(), CacheKeys.getCountDownKey(did), GsonUtils.getGson().toJson(countDownModel));
    }

    public static void removeCountDown(int did) {
        SPUtil.remove(App.getApp(), CacheKeys.getCountDownKey(did));
    }

    public static CountDownModel getCachedCountDown(int did) {
        // An absent or empty entry yields null, so callers need a null check.
        String countDownString = (String) SPUtil.get(App.getApp(), CacheKeys.getCountDownKey(did), "");
        if (!TextUtils.isEmpty(countDownString)) {
            return GsonUtils.getGson().fromJson(countDownString, CountDownModel.class);
        }
        return null;
    }

    public static String getRedString(String content) {
        // Wraps content in a font tag; content is inserted as is, so any markup inside it is kept.
        return "<font color='red'>" + content + "</font>";
    }

    public static String getGaryString(String content) {
        return "<font color='#999999'>" + content + "</font>";
    }


    /**
     * 当前系统版本是否为Android O(API 26)及以上
     */
    public static boolean isSDKTargetApi26() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }


    public static void printGroupModel(Object groupModel) {
        // Logs id, pid, name and type only when given a GroupModel; any other object is ignored.
        if (groupModel instanceof GroupModel) {
            GroupModel model = (GroupModel) groupModel;
            LogUtil.d(TAG, "printGroupModel() called with: groupModel.id = [" + model.getGroupId() + "]" + "groupModel.pid = [" + model.getGroupPid() + "]" + "groupModel.name = [" + model.getGroupName() + "]" +
                    " groupModel.type = [" + model.getGroupType() + "]");
        }
    }

    public static String getDeviceName(DeviceModel model) {

        // A null model, an empty name and the text 'null' in any case all become ''.
        if (model == null) {
            return "";
        }
        if (TextUtils.isEmpty(model.getDeviceName())) {
            return "";
        }

        if ("null".equalsIgnoreCase(model.getDeviceName())) {
            return "";
        }
        return model.getDeviceName();
    }

    public static String getDeviceTranslate(int size) {
        // The singular string is chosen only for exactly one; zero and every other count get the
        // plural form.
        String one = App.getApp().getString(R.string.room_edit_page_select_suffix);
        String multi = App.getApp().getString(R.string.room_edit_page_select_suffix_multi);

        if (size == 1) {
            return one;
        } else {
            return multi;
        }

    }

    public static String getRoomTranslate(int size) {
        // Same one-or-many choice for the room label used by convertHomeModelToHomeBean.
        String one = App.getApp().getString(R.string.detail_family_page_devicecount);
        String multi = App.getApp().getString(R.string.detail_family_page_devicecount_multi);
        if (size == 1) {
            return one;
        } else {
            return multi;
        }
    }

    public static boolean isRTLLayout() {
        Locale locale = Locale.getDefault();
        return TextUtilsCompat.getLayoutDirectionFromLocale(locale) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public static AbstractDeviceManifest getDeviceManifest(String pid) {
        // The pid must be exactly 14 characters, or null is returned without asking the resource
        // manager. The result is cast to AbstractDeviceManifest, so the resource manager must hand
        // back that subtype; a null result passes through the cast as null.
        if (pid == null || pid.length() != 14) {
            LogUtil.e(TAG, "getDeviceManifest: productId == null || productId.length() != 14");
            return null;
        }
        BaseDeviceManifest deviceManifest = SYSdk.getResourceManager().getDeviceManifest(pid);
        if (deviceManifest == null) {
            LogUtil.e(TAG, "getDeviceManifest: baseDeviceManifest==null  productId=" + pid);
        }
        return (AbstractDeviceManifest) deviceManifest;
    }

    public static BaseDeviceConfig getDeviceConfig(String pid) {
        if (pid == null || pid.length() != 14) {
            LogUtil.e(TAG, "getDeviceConfig: productId == null || productId.length() != 14");
        }
        // The null and 14-character rules are applied by getDeviceManifest, so any pid without a
        // manifest gives null here.
        BaseDeviceManifest manifest = getDeviceManifest(pid);
        if (manifest == null) {
            return null;
        }
        return manifest.getDeviceConfig();
    }

    public static String format(Locale english, String format, Object... objects) {
        // Any formatting exception, such as a pattern that does not match its arguments, returns
        // the unformatted pattern instead of throwing.
        try {
            return String.format(english, format, objects);
        } catch (Exception e) {
            e.printStackTrace();
            return format;
        }
    }

    public static String getSecondString(int second) {
        // Singular only for exactly 1, and the chosen string is lower-cased for inline use;
        // getHourString and getMinuteString follow the same rule.
        return (second == 1 ? App.getApp().getString(R.string.scene_unit_second) : App.getApp().getString(R.string.x0014)).toLowerCase();
    }

    public static String getHourString(int hours) {
        return (hours == 1 ? App.getApp().getString(R.string.count_down_hour) : App.getApp().getString(R.string.count_down_hour_multi)).toLowerCase();
    }

    public static String getMinuteString(int miniutes) {
        return (miniutes == 1 ? App.getApp().getString(R.string.count_down_minute) : App.getApp().getString(R.string.count_down_minute_multi)).toLowerCase();
    }

    public static int getColor(int resId) {
        return App.getApp().getResources().getColor(resId);
    }

    public static void applyColorFilter(boolean enable, ImageView imageView) {
        // Tints with the app's accent color when enabled and clears any filter otherwise; a null
        // view is ignored.
        if (imageView == null) {
            return;
        }
        if (enable) {
            imageView.setColorFilter(App.getApp().getResources().getColor(R.color.colorAccent));
        } else {
            imageView.clearColorFilter();
        }
    }

    public static void applyColorFilter(boolean enable, ImageView imageView, int applyColor) {
        if (imageView == null) {
            return;
        }
        if (enable) {
            imageView.setColorFilter(applyColor);
        } else {
            imageView.clearColorFilter();
        }
    }

    public static void applyColorFilter(boolean enable, BaseViewHolder holder, int id) {
        // Looks the view up by id in the adapter holder, then applies the accent tint through the
        // two-argument overload.
        ImageView imageView = holder.getView(id);
        if (imageView == null) {
            return;
        }
        applyColorFilter(enable, imageView);
    }

    public static void checkoutUpdateInfo(ResultCallBack<AppVersionInfo> resultCallBack) {
        String platformAppId = "YOUR_PLATFORM_APP_ID";
        String version = App.getAppVersion();
        // The caller receives the version info only when isNeed() is true; no update needed and a
        // null response both arrive as onSuccess(null). resultCallBack must be non-null, since
        // every path calls it without a check.
        SYSdk.getCommonInstance().checkAppVersion(platformAppId, version, new ResultCallBack<AppVersionInfo>() {
            @Override
            public void onSuccess(AppVersionInfo appVersionInfo) {
                LogUtil.d(TAG, "onSuccess() called with: appVersionInfo = [" + appVersionInfo + "]");
                if (appVersionInfo != null) {
                    if (appVersionInfo.isNeed()) {
                        resultCallBack.onSuccess(appVersionInfo);
                    } else {
                        resultCallBack.onSuccess(null);
                    }
                } else {
                    resultCallBack.onSuccess(null);
                }
            }

            @Override
            public void onError(String code, String error) {
                resultCallBack.onError(code, error);
            }
        });
    }

    /**
     * 根据PID的子类型和版本判断是否为hslv设备
     */
    public static boolean isHslvDevice(String pid) {
        // Example: a pid whose characters 8-11 are 000E and 12-13 are 02 counts, since 02 parses
        // as hex 2. Short or non-hex pids give '' or a parse error and end in false.
        try {
            //PID第8-12位为子类型，第12-14位为版本
            String mainSubType = getSubHexString(pid, 8, 12);
            int code = Integer.parseInt(getSubHexString(pid, 12, 14), 16);
            if (mainSubType.equalsIgnoreCase("000E")) {
                return code == 1 || code == 2 || code == 3;
            } else if (mainSubType.equalsIgnoreCase("0011")) {
                return code == 1 || code == 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;


    }

    public static boolean isHslvDevice(int did) {
        // An uncached id makes getProductId throw, which is caught and gives false.
        try {
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
            return isHslvDevice(deviceModel.getProductId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getGroupListRealSize(GroupModel groupModel) {
        // Counts the same members getDevicesInGroup would return, without building the list.
        int size = 0;
        if (groupModel != null) {
            if (groupModel.getGroupDeviceList() == null || groupModel.getGroupDeviceList().size() == 0) {
                return size;
            }
            for (int i = 0; i < groupModel.getGroupDeviceList().size(); i++) {
                GroupDevice groupDevice = groupModel.getGroupDeviceList().get(i);
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(groupDevice.getDid());
                if (deviceModel != null) {
                    if (groupDevice.getGroupDeviceStatus() == DEVICE_STATE_DELETE_FAILED ||
                            groupDevice.getGroupDeviceStatus() == DEVICE_STATE_DELETE_ING) {
                        continue;
                    }

                    size++;
                }
            }

        }
        return size;
    }

    public static String getUniqueFlagOfDeviceModel(DeviceModel model) {
        // Appends part of the MAC to the pid: a MAC shorter than 12 chars is used whole, otherwise
        // chars 8 to 11. Example: MAC 'AABBCCDDEEFF' gives pid + 'EEFF'. A null MAC throws, and
        // the pid alone is used.
        if (model == null) {
            return "";
        }
        String unique;
        try {
            if (model.getDeviceMac().length() < 12) {
                String mac = model.getDeviceMac();
                unique = model.getProductId() + mac;
            } else {
                String mac = model.getDeviceMac().substring(8, 12);
                unique = model.getProductId() + mac;

            }
        } catch (Exception e) {
            e.printStackTrace();
            unique = model.getProductId();
        }

        LogUtil.d(TAG, "getUniqueFlagOfDeviceModel() called with: unique = [" + unique + "]");
        return unique;
    }

    public static int getCWLightTempLevel() {
        return 38;
    }

    public static int getCWTopLightTempLevel() {
        return 27;
    }

    public static boolean isWallPanel8KeyAllChangedToSceneKey(int did) {
        // True only for an 8-key panel manifest whose key types 0 to 3 all equal 1; an uncached id
        // throws and gives false.
        try {
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
            AbstractDeviceManifest deviceManifest = getDeviceManifest(deviceModel.getProductId());
            if (deviceManifest instanceof WallPanel8KeyManifest) {
                DeviceState deviceState = DeviceState.getDeviceState(deviceModel);
                int[] keyTypes = deviceState.getKeyTypes(0, 1, 2, 3);
                if (keyTypes[0] == 1 && keyTypes[1] == 1 && keyTypes[2] == 1 && keyTypes[3] == 1) {
                    return true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isWallPanelMoreKeyAllChangedToSceneKey(int did, int length) {
        // Queries key types for indexes 0 to length-1 and fails on any type 0; length 0 gives true
        // because nothing is checked.
        try {
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
            DeviceState deviceState = DeviceState.getDeviceState(deviceModel);
            int[] modes = new int[length];
            for (int i = 0; i < length; i++) {
                modes[i] = i;
            }
            int[] keyTypes = deviceState.getKeyTypes(modes);
            for (int value : keyTypes) {
                if (value == 0) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isSYKJCustomApp() {
        return BrandType.SYKJ.getName().equalsIgnoreCase("LS")
                || BrandType.DD.getName().equalsIgnoreCase("LS")
                || "LS".equalsIgnoreCase("LS")
                || "LDWS".equalsIgnoreCase("LS");
    }

    public static boolean isNvcLsApp() {
        return "com.nvc.lighting".equalsIgnoreCase("com.nvc.lighting");
    }

    public static boolean isMupaiApp() {
        return "com.nvc.lighting".equalsIgnoreCase("com.mupai.iot");
    }

    public static boolean isLsOrDongdong() {
        return "com.nvc.lighting".equalsIgnoreCase("com.nvc.lighting") || "com.nvc.lighting".equalsIgnoreCase("com.dongdong.smart");
    }

    public static boolean isLsOrDongdongMupai() {
        return "com.nvc.lighting".equalsIgnoreCase("com.nvc.lighting") || "com.nvc.lighting".equalsIgnoreCase("com.dongdong.smart")
                || "com.nvc.lighting".equalsIgnoreCase("com.mupai.iot");
    }

    /**
     * 根据Index获取壁纸
     */
    public static int getWallPagerByIndex(int wallIndex) {
        // Indexes 1 to 6 select a background and anything else falls back to 1. Example: 7 and 0
        // both give the first background.
        if (wallIndex < 1 || wallIndex > 6) {
            wallIndex = 1;
        }
        int[] wallPagers = new int[]
                {
                        R.mipmap.ba_background_one,
                        R.mipmap.ba_background_two,
                        R.mipmap.ba_background_three,
                        R.mipmap.ba_background_four,
                        R.mipmap.ba_background_five,
                        R.mipmap.ba_background_six
                };
        return wallPagers[wallIndex - 1];
    }

    /**
     * 根据Index获取壁纸
     */
    public static int getWallPagerByIndex(String wallIndex) {
        // Empty or non-numeric text maps to background 1; numbers are then range-checked by the
        // int overload.
        if (TextUtils.isEmpty(wallIndex)) {
            return getWallPagerByIndex(1);
        }
        int index = 1;
        try {
            index = Integer.parseInt(wallIndex);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return getWallPagerByIndex(index);
    }

    public static int getCurrentHomeWallPagerByIndex() {
        // Uses the current home's stored wallpaper index, or background 1 when the home is not
        // cached.
        HomeModel currentHomeModel = SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId());
        if (currentHomeModel == null) {
            return getWallPagerByIndex(1);
        }
        return getWallPagerByIndex(currentHomeModel.getHomeWallpaper());
    }

    public static int getGatewayBindDevices(int gatewayDid) {
        // Counts cached devices whose main device id equals gatewayDid.
        List<DeviceModel> allSubDeviceList = SYSdk.getCacheInstance().getDeviceList();
        int count = 0;
        for (int i = 0; i < allSubDeviceList.size(); i++) {
            if (allSubDeviceList.get(i).getMainDeviceId() == gatewayDid) {
                count++;
            }
        }
        return count;
    }

    public static void playSound() {
        SoundPoolUtil.getInstance(App.getApp()).play(1);
    }

    public static Map<String, String> getModelProperty(IControlModel mModel) {
        // Reads the device or group property map from the cache by control model id. A missing
        // cache entry throws inside the try; it and a null map are both replaced by an empty map,
        // so callers never get null.
        if (mModel == null) {
            return new HashMap<>();
        }
        Map<String, String> map = null;
        try {
            if (mModel.isDevice()) {
                //具有单控属性的设备
                map = SYSdk.getCacheInstance().getDeviceForId(mModel.getControlModelId()).getDeviceProperty();
            } else {
                //具有单控属性的群组
                map = SYSdk.getCacheInstance().getGroupForId(mModel.getControlModelId()).getGroupProperty();
            }
        } catch (Exception e) {
            e.printStackTrace();
            map = new HashMap<>();
        }
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    public static String getModelPropertyValue(Map<String, String> map, String key) {
        // Returns '' when the map is null or the key is absent; a key present with a null value
        // returns null.
        try {
            if (map != null && map.containsKey(key)) {
                return map.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static List<Integer> getHomeDevices() {
        List<Integer> list = new ArrayList<>();
        List<DeviceModel> deviceModels = SYSdk.getCacheInstance().getDeviceList();
        for (int i = 0; i < deviceModels.size(); i++) {
            list.add(deviceModels.get(i).getDeviceId());
        }
        return list;
    }

    /**
     * 根据PID找到远程列表中对应的第四层的设备
     */
    public static ProductItemBean getProductModel(String pid) {
        // Searches the three-level product tree, first for an exact case-insensitive pid match at
        // the third level, then with checkPidChild, which ignores brand and version. The exact
        // pass covers the whole tree before any loose match is tried.
        List<ProductItemBean> productItemBeans = SYSdk.getResourceManager().getCachedProductList();
        if (productItemBeans == null) {
            return null;
        }
        if (!productItemBeans.isEmpty()) {
            for (ProductItemBean productDataBean : productItemBeans) {
                for (ProductItemBean productListBean : productDataBean.getSubList()) {
                    //遍历包含所有设备的这一层  如果能够检测出一模一样的PID,证明是没有指定版本的PID
                    for (ProductItemBean productBean : productListBean.getSubList()) {
                        if (productBean.getPid().equalsIgnoreCase(pid)) {
                            return productBean;
                        }
                    }
                }

            }

            for (ProductItemBean productDataBean : productItemBeans) {
                for (ProductItemBean productListBean : productDataBean.getSubList()) {
                    for (ProductItemBean productBean : productListBean.getSubList()) {
                        //执行到这一步，说明版本一直检测不到，换另外一种方式
                        if (checkPidChild(productBean.getPid(), pid)) {
                            return productBean;
                        }
                    }
                }

            }

        }
        return null;
    }


    /**
     * 根据天猫精灵产品ID找到远程列表中对应的第四层的设备
     */
    public static ProductItemBean getProductModelByAliPid(int aliPid) {
        // Each product's aligenie id field is a comma-separated list, and the id matches only a
        // whole entry, so '12' does not match '123'.
        List<ProductItemBean> productItemBeans = SYSdk.getResourceManager().getCachedProductList();
        if (productItemBeans == null) {
            return null;
        }
        if (!productItemBeans.isEmpty()) {
            for (ProductItemBean productDataBean : productItemBeans) {
                for (ProductItemBean productListBean : productDataBean.getSubList()) {
                    for (ProductItemBean productBean : productListBean.getSubList()) {
                        String alipidstr = productBean.getAligenieProductIdList();
                        if (!TextUtils.isEmpty(alipidstr)) {
                            String[] aliPids = alipidstr.split(",");
                            com.dradafen.smart.common.LogUtil.d("AppHelper", "getProductModel() called with: aliPid = " + Arrays.toString(aliPids) + "  aliPid=" + aliPid);
                            if (Arrays.asList(aliPids).contains(String.valueOf(aliPid))) {
                                return productBean;

                            }
                        }
                    }
                }

            }

        }
        return null;
    }


    /**
     * 只比较第4-12位，前面4位品牌与后面2位版本不用对比
     */
    private static boolean checkPidChild(String myPid, String netPid) {
        // Both pids must be longer than 12 characters. Characters 4 to 11 must match ignoring
        // case, and the first four characters of netPid must resolve to a brand name.
        if (myPid == null || myPid.length() <= 12) {
            return false;
        }
        if (netPid == null || netPid.length() <= 12) {
            return false;
        }
        try {
            boolean isEqual = myPid.substring(4, 12).equalsIgnoreCase(netPid.substring(4, 12));
            //前面4位代表品牌，品牌能够找到名称才算有效
            boolean isRegister = !TextUtils.isEmpty(VendorManager.getInstance().getBrandName(netPid.substring(0, 4)));
            return isEqual && isRegister;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 检测两个PID除品牌和版本外的部分是否相同
     */
    public static boolean checkPidSubIsEqual(String oldPid, String newPid) {
        //去除品牌和版本号，其余的应该一致
        try {
            // Same comparison of characters 4 to 11 without the brand check; pids shorter than 12
            // throw and give false.
            if (TextUtils.isEmpty(oldPid)) {
                return false;
            }

            if (TextUtils.isEmpty(newPid)) {
                return false;
            }
            return oldPid.substring(4, 12).equalsIgnoreCase(newPid.substring(4, 12));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static String getTempString(int temp) {
        // Each temp step is worth 100 units once the 800 offset cancels out; the units are scaled
        // by 38/19200, rounded by adding 0.05 and truncating, and turned into a multiple of 100 K
        // above 2700 K. Example: temp 10 gives 1000 units, 38000/19200 + 0.05 = 2.03, kelvin 2, so
        // '2900K'; temp 0 gives '2700K'.
        int tempInt = temp * 100 + 800;
        int cctInt = tempInt - 800;
        double tempResult = 0;
        double cct = cctInt * getCWLightTempLevel() * 1.0;
        tempResult = (cct / (100 * 192)) + 0.05;

        int kelvin = (int) tempResult;

        return (kelvin * 100 + 2700) + "K";
    }

    public static boolean isDefaultRoom(int ridFromRoomEdit) {
        return SYSdk.getCacheInstance().getDefaultRoomId(SYSdk.getCacheInstance().getCurrentHomeId()) == ridFromRoomEdit;
    }

    public static int[] intListToArray(List<Integer> integers) {
        // Same as convertListToIntArray except that only null is tested first; empty input still
        // gives a zero-length array.
        if (integers == null) {
            return new int[0];
        }
        int[] arrays = new int[integers.size()];
        for (int i = 0; i < integers.size(); i++) {
            arrays[i] = integers.get(i);
        }
        return arrays;
    }

    public static List<Integer> intArrayToList(int[] integers) {
        List<Integer> list = new ArrayList<>();
        if (integers == null) {
            return list;
        }
        for (int i = 0; i < integers.length; i++) {
            list.add(integers[i]);
        }
        return list;
    }


    public static boolean allGroupDeviceOnLine(int gid) {
        // A group with no members, or whose members are all missing from the cache, reports true,
        // since 0 equals 0; an uncached group id reports false.
        GroupModel gModel = SYSdk.getCacheInstance().getGroupForId(gid);
        if (gModel == null) {
            return false;
        }
        List<DeviceModel> deviceModels = getDevicesInGroup(gModel);
        int onlineSize = 0;
        for (DeviceModel deviceModel : deviceModels) {
            if (isDeviceOnLine(deviceModel)) {
                onlineSize++;
            }
        }
        return onlineSize == deviceModels.size();
    }

    public static boolean isLastCurHomeExist(int curHomeId) {
        // Checks that a remembered home id is still in the cached home list; an exception counts
        // as absent.
        try {
            List<HomeModel> homeModels = SYSdk.getCacheInstance().getHomeList();
            for (HomeModel homeModel : homeModels) {
                if (homeModel.getHomeId() == curHomeId) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static List<VirtualDevice> getVirtualDeviceForIR(int mid) {
        // Virtual devices whose main device id equals mid; a null or empty list gives an empty
        // result.
        List<VirtualDevice> list = SYSdk.getCacheInstance().getVirtualList();
        List<VirtualDevice> IRList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (VirtualDevice virtualDevice : list) {
                if (virtualDevice.getMainDeviceId() == mid) {
                    IRList.add(virtualDevice);
                }
            }
        }
        return IRList;
    }


    public static void blinkView(ImageView imageView) {
        // Shows the red image and switches back to gray after 300 ms through the view's own
        // message queue.
        imageView.setImageResource(R.mipmap.ic_infrared_telecontrol_red);
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageView.setImageResource(R.mipmap.ic_infrared_telecontrol_gray);
            }
        }, 300);
    }

    public static List<Integer> getDeviceInGroups(int did) {
        // Results are cached per device in MessageQueueManager. A miss scans all groups with
        // getDeviceDidsInGroup, so groups where the device is still being deleted are included,
        // and stores the computed list for later calls.
        List<Integer> gids = MessageQueueManager.getInstance().getDeviceInGroups(did);
        if (gids != null) {
            return gids;
        }

        List<GroupModel> groupModels = SYSdk.getCacheInstance().getGroupList();
        gids = new ArrayList<>();
        for (int i = 0; i < groupModels.size(); i++) {
            List<Integer> dids = getDeviceDidsInGroup(groupModels.get(i));
            if (dids.contains(did)) {
                gids.add(groupModels.get(i).getGroupId());
            }
        }
        MessageQueueManager.getInstance().putDeviceInGroups(did, gids);
        return gids;
    }

    public static boolean isLDWSApp() {
        return "LDWS".equalsIgnoreCase("LS");
    }


    public static Map<String, Object> getSetDIYSceneMap(DIYSceneBean sceneBean, List<String> stripRgb, List<String> bgRgb, boolean isSave) {
        // Result shape: {DIYMode: {mode_parms: {...}, save, mode}}. The strip and background color
        // lists are stored as given.
        Map<String, Object> parameterMaps = new HashMap<>();

        Map<String, Object> freeDIYMode = new HashMap<>();
        Map<String, Object> mode_parms = new HashMap<>();

        freeDIYMode.put("mode_parms", mode_parms);
        freeDIYMode.put("save", isSave ? 1 : 0);
        freeDIYMode.put("mode", sceneBean.getMode());

        parameterMaps.put("DIYMode", freeDIYMode);

        mode_parms.put("name", sceneBean.getMode_parms().getName());
        mode_parms.put("icon", sceneBean.getMode_parms().getIcon());
        mode_parms.put("single_mode", sceneBean.getMode_parms().getSingle_mode());
        mode_parms.put("animation", sceneBean.getMode_parms().getAnimation());
        mode_parms.put("lightness", sceneBean.getMode_parms().getLightness());
        mode_parms.put("speed", sceneBean.getMode_parms().getSpeed());
        mode_parms.put("part", sceneBean.getMode_parms().getPart());
        mode_parms.put("display_way", sceneBean.getMode_parms().getDisplay_way());
        mode_parms.put("dot", sceneBean.getMode_parms().getDot());
        mode_parms.put("directions", sceneBean.getMode_parms().getDirections());
        mode_parms.put("rgbs", stripRgb);
        mode_parms.put("bg_rgbs", bgRgb);

        return parameterMaps;
    }


    public static Map<String, Object> getSetMixDIYMap(MixDIYBean bean, int[] modeList, int[] countList, boolean isSave, List<DIYSceneBean> sceneList) {
        // Result shape: {mixDIYMode: {mode_parms: {name, icon, DIY_modes, play_counts}, save,
        // mode, DIY_details}}. The scene list sits beside mode_parms, not inside it.
        Map<String, Object> parameterMaps = new HashMap<>();

        Map<String, Object> mixDIYMode = new HashMap<>();
        Map<String, Object> mode_parms = new HashMap<>();

        mixDIYMode.put("mode_parms", mode_parms);
        mixDIYMode.put("save", isSave ? 1 : 0);
        mixDIYMode.put("mode", bean.getMode());

        parameterMaps.put("mixDIYMode", mixDIYMode);

        mode_parms.put("name", bean.getModeParms().getName());
        mode_parms.put("icon", bean.getModeParms().getIcon());
        mode_parms.put("DIY_modes", modeList);
        mode_parms.put("play_counts", countList);
        mixDIYMode.put("DIY_details", sceneList);

        return parameterMaps;
    }

    public static boolean textCompare(String source, String to, int start, int end) {
        // Case-sensitive comparison of source[start, end) with to; bad bounds or a null source
        // give false.
        try {
            //大小写敏感
            return source.substring(start, end).equals(to);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getInListIndex(String[] array, String what, int defaultIndex) {
        // First index whose element equals what, or defaultIndex when none does; what may be null
        // but the elements must not be.
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(what)) {
                return i;
            }
        }
        return defaultIndex;

    }

    public static int isDeviceInGroup(int did, int groupType) {
        // Counts how many groups of the chosen kind list this device: groupType 0 checks every
        // group whose type is not 3, groupType 1 only groups of type 3, other values none. A
        // device listed twice in one group counts twice.
        int existNum = 0;
        List<GroupModel> groupModels = SYSdk.getCacheInstance().getGroupList();
        for (int i = 0; i < groupModels.size(); i++) {
            boolean isTarget;
            if (groupType == 0) {
                isTarget = groupModels.get(i).getGroupType() != 3;
            } else if (groupType == 1) {
                isTarget = groupModels.get(i).getGroupType() == 3;
            } else {
                isTarget = false;
            }
            if (isTarget) {
                List<GroupDevice> devices = groupModels.get(i).getGroupDeviceList();
                for (int j = 0; j < devices.size(); j++) {
                    if (devices.get(j).getDid() == did) {
                        existNum++;
                    }
                }

            }
        }
        return existNum;
    }

    public static boolean isGroupLimiter(int did, int groupType) {
        // The limit comes from the home limiter's group maximum (type 0) or group show maximum
        // (type 1) and defaults to 3. Example: with no limiter, a device already in three groups
        // whose type is not 3 reaches the limit, so true is returned.
        int limiter;
        if (groupType == 0) {
            limiter = SYSdk.getCacheInstance().getHomeLimier() != null ? SYSdk.getCacheInstance().getHomeLimier().getGroupMax() : 3;
        } else if (groupType == 1) {
            limiter = SYSdk.getCacheInstance().getHomeLimier() != null ? SYSdk.getCacheInstance().getHomeLimier().getGroupShowMax() : 3;
        } else {
            limiter = 3;
        }
        int num = isDeviceInGroup(did, groupType);
        return num >= limiter;
    }

    public static String getMiotModel(UrnType urnType) {
        // Splits the vendor at '-' and joins its first part, the urn name and its second part with
        // dots. Example: vendor 'a-b' and name 'n' give 'a.n.b'. The vendor must contain a hyphen.
        String model = null;
        if (urnType != null) {
            String vendor = urnType.getVendor();
            String[] strs = vendor.split("-");
            model = strs[0] + "." + urnType.getName() + "." + strs[1];
        }
        return model;
    }

    public static AbstractDeviceManifest getMiotManifest(UrnType urnType) {
        // Looks the built model string up in MiotManager; a null urnType gives null.
        AbstractDeviceManifest manifest = null;
        if (urnType != null) {
            String model = AppHelper.getMiotModel(urnType);
            manifest = MiotManager.getInstance().getManifest(model);
        }
        return manifest;
    }

}
