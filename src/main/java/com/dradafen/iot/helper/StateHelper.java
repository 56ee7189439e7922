/*
 * Turns callbacks from the device SDK's listener interfaces into events posted on the default
 * EventBus, so app screens can react without registering with the SDK themselves. Most handlers
 * log and post one event. Many home, room, device and group changes share
 * postRequestHomeListEvent, which posts event code 20000 tagged with the calling method's name.
 * Some handlers also change shared state first: removals clear DeviceState caches, login and
 * offline calls update cached camera and BLE remote state, mesh reports are parsed into the cached
 * device model, and session loss clears login data and restarts at LoginActivity. Apart from the
 * log tag, all state lives in the SDK cache and app singletons.
 */
package com.dradafen.iot.helper;

import android.content.Intent;
import android.text.TextUtils;

import com.lorretra.applib.common.AppManager;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.NotifyBean;
import com.dradafen.iot.data.bean.SensorNotifyBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.event.EventDataDeleted;
import com.dradafen.iot.event.EventDeviceAttrChanged;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.event.EventIR;
import com.dradafen.iot.event.EventMember;
import com.dradafen.iot.event.EventMqttStateAndNetwork;
import com.dradafen.iot.event.EventSecurity;
import com.dradafen.iot.event.EventSensor;
import com.dradafen.iot.event.EventTiming;
import com.dradafen.iot.event.EventWifiDeviceUpdate;
import com.dradafen.iot.event.EventWisdom;
import com.dradafen.iot.event.EventWisdomTiming;
import com.dradafen.iot.manager.DeviceUpdateManager;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.BleRemoteControlManifest;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.device.OnDeviceStatusListener;
import com.dradafen.sdk.device.OnIRStatusListener;
import com.dradafen.sdk.home.OnHomeStatusListener;
import com.dradafen.sdk.home.group.OnGroupStatusListener;
import com.dradafen.sdk.home.member.OnMemberStatusListener;
import com.dradafen.sdk.home.room.OnRoomStatusListener;
import com.dradafen.sdk.resource.OnResourceStatusListener;
import com.dradafen.sdk.sigmesh.OnSigMeshStatusListener;
import com.dradafen.sdk.timing.OnTimingChangedListener;
import com.dradafen.sdk.user.OnUserStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomTimingStatusListener;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.bean.result.MessageNotice;
import com.dradafen.smart.bean.result.Timing;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements twelve SDK listener interfaces with no instance fields, so one instance can serve
 * every interface and no call depends on an earlier one.
 */
public class StateHelper
        implements
        OnHomeStatusListener,
        OnRoomStatusListener,
        OnDeviceStatusListener,
        OnWisdomStatusListener,
        OnTimingChangedListener,
        OnUserStatusListener,
        OnSigMeshStatusListener,
        OnGroupStatusListener,
        OnResourceStatusListener,
        OnMemberStatusListener,
        OnWisdomTimingStatusListener, OnIRStatusListener {

    /**
     * Used both as the log tag and inside the source strings attached to posted events, so
     * subscribers can see which handler produced an event.
     */
    private static final String TAG = "StateHelper";

    /**
     * Only the home id is logged; the whole home list is requested again rather than one entry
     * being patched.
     */
    @Override
    public void onHomeAdded(int i, String s) {
        LogUtil.d(TAG, "onHomeAdded() called with: hid = [" + i + "]");
        postRequestHomeListEvent("onHomeAdded");
    }

    /**
     * Same refresh as onHomeAdded; the home name is only logged.
     */
    public void onHomeInvite(int hid,String homeName) {
        LogUtil.d(TAG, "onHomeInvite() called with: hid = [" + hid + "], homeName = [" + homeName + "]");
        postRequestHomeListEvent("onHomeInvite");
    }

    @Override
    public void onHomeRemoved(int i, String s) {
        LogUtil.d(TAG, "onHomeRemoved() called with: hid = [" + i + "]");
        postRequestHomeListEvent("onHomeRemoved");
    }

    /**
     * Unlike the other home handlers, the refresh is posted before the log line.
     */
    @Override
    public void onHomeInfoChanged(int i, String s) {
        postRequestHomeListEvent("onHomeInfoChanged");
        LogUtil.d(TAG, "onHomeInfoChanged() called with: hid = [" + i + "]");

    }

    /**
     * Builds a new event with code 20000 on each call, tagged with the caller, for example
     * "REQUEST_HOME_LIST StateHelper#onRoomAdded" when called from onRoomAdded.
     */
    private void postRequestHomeListEvent(String methodName) {
        EventBus.getDefault().post(
                EventMsgObjFactory.createEventMsgObj(20000)
                        .appendSourceFrom("REQUEST_HOME_LIST"
                                + " " + TAG + "#" + methodName));
    }

    /**
     * Builds and posts the same event, with the same source tag, as the one-argument overload.
     */
    private void postRequestHomeListEvent(String methodName, int delayMillis) {
        EventBus.getDefault().post(
                EventMsgObjFactory.createEventMsgObj(20000)
                        .appendSourceFrom("REQUEST_HOME_LIST"
                                + " " + TAG + "#" + methodName));
    }

    @Override
    public void onHomeCurrentChanged(int i) {
        LogUtil.d(TAG, "onHomeCurrentChanged() called with: hid = [" + i + "]");

        // Posts code 22030 without the new home id, so subscribers must read the current home from
        // elsewhere.
        EventBus.getDefault().post(
                EventMsgObjFactory.createEventMsgObj(22030)
                        .appendSourceFrom("#" + TAG + ".onHomeCurrentChanged"));
    }

    @Override
    public void onHomeDataChanged(int i) {
        LogUtil.d(TAG, "onHomeDataChanged() called with: hid = [" + i + "]");

        // Code 10006 is also posted by onRoomSortChanged, so subscribers cannot tell the two
        // causes apart except by the source tag.
        EventBus.getDefault().post(
                EventMsgObjFactory.createEventMsgObj(10006)
                        .appendSourceFrom("#" + TAG + ".onHomeDataChanged"));
    }

    @Override
    public void onRoomAdded(int rid, String s) {
        LogUtil.d(TAG, "onRoomAdded() called with: rid = [" + rid + "]");

        postRequestHomeListEvent("onRoomAdded");
    }

    @Override
    public void onRoomRemoved(int rid, String s) {
        LogUtil.d(TAG, "onRoomRemoved() called with: rid = [" + rid + "]");

        // The single id is wrapped in a one-element list so subscribers handle single and batch
        // room removals through the same event type 80001 with subtype 10, as onRoomListRemoved
        // posts.
        List<Integer> list = new ArrayList<>();
        list.add(rid);
        EventBus.getDefault().post(
                new EventDataDeleted(80001)
                        .append(list).appendSubType(10));
    }

    @Override
    public void onRoomListRemoved(List<Integer> list, String s) {
        LogUtil.d(TAG, "onRoomListRemoved() called with: list = [" + list + "]");
        // The list is forwarded as given and may be null or empty; nothing here checks it.
        EventBus.getDefault().post(
                new EventDataDeleted(80001)
                        .append(list).appendSubType(10));
    }

    @Override
    public void onRoomInfoChanged(int rid, String s) {
        LogUtil.d(TAG, "onRoomInfoChanged() called with: rid = [" + rid + "]");
        postRequestHomeListEvent("onRoomInfoChanged");
    }

    @Override
    public void onRoomDeviceChanged(int rid) {
        LogUtil.d(TAG, "onRoomDeviceChanged() called with: rid = [" + rid + "]");
        postRequestHomeListEvent("onRoomDeviceChanged");
    }

    /**
     * Only logs; no event is posted for this change.
     */
    @Override
    public void onRoomDeviceListChanged() {
        LogUtil.d(TAG, "onRoomDeviceListChanged() called");
    }

    @Override
    public void onRoomSortChanged() {
        LogUtil.d(TAG, "onRoomSortChanged() called");
        EventBus.getDefault().post(
                EventMsgObjFactory.createEventMsgObj(10006)
                        .appendSourceFrom("#" + TAG + ".onRoomSortChanged"));
    }


    @Override
    public void onDeviceAdded(int modelId, String did) {
        LogUtil.d(TAG, "onDeviceAdded() called with: modelId = [" + modelId + "]");
        // The model id is only logged; the refresh covers the new device.
        postRequestHomeListEvent("onDeviceAdded");
    }

    @Override
    public void onDeviceRemoved(int modelId, String s) {
        LogUtil.d(TAG, "onDeviceRemoved() called with: modelId = [" + modelId + "]");
        // The cached status is cleared before the event is posted, so a subscriber running on the
        // posting thread no longer finds the removed device's cached state. Device removals use
        // subtype 2, rooms 10 and groups 1 in this class.
        DeviceState.clearCacheStatus(modelId);
        List<Integer> list = new ArrayList<>();
        list.add(modelId);
        EventBus.getDefault().post(
                new EventDataDeleted(80001)
                        .append(list).appendSubType(2));
    }


    @Override
    public void onDeviceListRemoved(List<Integer> list, String s) {
        LogUtil.d(TAG, "onDeviceListRemoved() called with: list = [" + list + "]");
        // A null list skips the cache clearing but the deletion event is still posted, carrying
        // null.
        if (list != null) {
            for (Integer modelId : list) {
                DeviceState.clearCacheStatus(modelId);
            }
        }
        EventBus.getDefault().post(
                new EventDataDeleted(80001)
                        .append(list).appendSubType(2));
    }


    @Override
    public void onDeviceAttributeChanged(int deviceId) {
        LogUtil.d(TAG, "onDeviceAttributeChanged() called with: deviceId = [" + deviceId + "]");
        // Only the device id travels with the event of type 3; subscribers must look up the
        // changed attributes themselves.
        EventBus.getDefault().post(
                new EventDeviceAttrChanged(3)
                        .append(deviceId));
    }


    @Override
    public void onDeviceListStatusChanged(List<Integer> deviceIdList, String s) {
        LogUtil.d(TAG, "onDeviceListStatusChanged() called with: deviceIdList = ["
                + (deviceIdList == null ? null : deviceIdList.size()) + "] " + s);
        // A non-empty list posts one code 102 event per id, each carrying the id and true. For
        // example, [5, 9] posts two events. A null or empty list instead posts a single code 108
        // event carrying that null or empty list.
        if (deviceIdList != null && deviceIdList.size() > 0) {
            for (Integer deviceId : deviceIdList) {
                EventBus.getDefault().post(
                        EventMsgObjFactory.createEventMsgObj(102)
                                .append(deviceId)
                                .append(true)
                                .appendSourceFrom("#" + TAG + ".onDeviceListStatusChanged"));
            }
        } else {
            EventBus.getDefault().post(
                    EventMsgObjFactory.createEventMsgObj(108)
                            .append(deviceIdList)
                            .appendSourceFrom("#" + TAG + ".onDeviceListStatusChanged"));
        }
    }


    @Override
    public void onDeviceInfoChanged(int modelId, String s) {
        LogUtil.d(TAG, "onDeviceInfoChanged() called with: modelId = [" + modelId + "]");

        // Two events follow: code 22004 with the model id for screens showing that device, then
        // the general home list refresh.
        EventBus.getDefault().post(
                EventMsgObjFactory.createEventMsgObj(22004)
                        .append(modelId)
                        .appendSourceFrom("#" + TAG + ".onDeviceInfoChanged"));
        postRequestHomeListEvent("onDeviceInfoChanged");
    }

    @Override
    public void onDeviceStatusInform(int modelId) {
        LogUtil.d(TAG, "onDeviceStatusInform() called with: modelId = [" + modelId + "]");

        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102)
                .append(modelId).append(true).appendSourceFrom("#" + TAG + ".onDeviceStatusInform"));
        // Stored per device under the key prefix plus the id. For example, model 42 writes false
        // under "data_device_need_show_loading_flag42". The status event above is posted first.
        SPUtil.put(App.getApp(), "data_device_need_show_loading_flag" + modelId, false);
    }

    @Override
    public void onDeviceLogin(int modelId) {
        // Camera info is updated before any event is posted, so subscribers reacting to the login
        // see the device's current status.
        updateCameraState(modelId);
        LogUtil.d(TAG, "onDeviceLogin() called with: modelId = [" + modelId + "]");

        // Carries false where onDeviceStatusInform and onDeviceListStatusChanged carry true.
        EventBus.getDefault().post(
                EventMsgObjFactory.createEventMsgObj(102)
                        .append(modelId)
                        .append(false)
                        .appendSourceFrom("#" + TAG + ".onDeviceLogin"));

        // The device may be missing from the SDK cache, in which case only the event above is
        // posted. Gateways and edge devices also trigger a code 108 event with no payload.
        DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(modelId);
        if (device != null && (device.isGateway() || device.isEdgeDevice())){
            EventBus.getDefault().post(
                    EventMsgObjFactory.createEventMsgObj(108)
                            .appendSourceFrom("#" + TAG + ".onDeviceLogin"));
        }
    }

    /**
     * Only cached devices whose product id contains one of the three listed codes are touched. The
     * camera info is looked up by MAC address, and the device status is copied into it as 1 when
     * it is 1 and as 0 for any other value. For example, a status of 2 is written as 0. A null
     * product id skips the update.
     */
    private void updateCameraState(int modelId){
        DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(modelId);
        if (device != null) {
            String productId = device.getProductId();
            if (productId != null && (productId.contains("01070001") || productId.contains("01070002")
                    || productId.contains("01070003"))) {
                EZDeviceInfo ezDeviceInfo = DeviceCameraManager.getInstance().getCameraDeviceInfo(device.getDeviceMac());
                // The camera info object is changed in place; no event announces the change.
                ezDeviceInfo.setStatus(device.getDeviceStatus() == 1 ? 1 : 0);
            }
        }
    }

    @Override
    public void onDeviceOffline(int modelId) {
        // Both cached-state updates run before the offline event is posted.
        updateCameraState(modelId);
        updateBleRemoteControlState(modelId);
        LogUtil.d(TAG, "onDeviceOffline() called with: modelId = [" + modelId + "]");

        // Carries the model id with no boolean, unlike the login and status-inform events, which
        // use the same code 102.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102)
                .append(modelId).appendSourceFrom("#" + TAG + ".onDeviceOffline"));

        DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(modelId);
        if (device != null && (device.isGateway() || device.isEdgeDevice())){
            EventBus.getDefault().post(
                    EventMsgObjFactory.createEventMsgObj(108)
                            .appendSourceFrom("#" + TAG + ".onDeviceOffline"));
        }
    }

    /**
     * Only devices whose product manifest is a BleRemoteControlManifest are changed: their WAKE_UP
     * entry in the mesh state map is set to "0". Other manifests and devices missing from the
     * cache are left alone.
     */
    private void updateBleRemoteControlState(int modelId){
        DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(modelId);
        if (device != null){
            AbstractDeviceManifest manifest = AppHelper.getDeviceManifest(device.getProductId());
            if (manifest instanceof BleRemoteControlManifest){
                MeshParseHelper.getDeviceStateMap(device).put(DeviceStateAttrKey.WAKE_UP, String.valueOf(0));
            }
        }
    }


    @Override
    public void onWisdomAdded(long sceneId, String s) {
        LogUtil.d(TAG, "onWisdomAdded() called with: wid = [" + sceneId + "]");
        // Code 22017 carries no scene id; onWisdomInfoChanged and onWisdomChanged post the same
        // code.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22017));
    }

    @Override
    public void onWisdomRemoved(long wid, String s) {
        LogUtil.d(TAG, "onWisdomRemoved() called with: wid = [" + wid + "]");
        // Code 22022 with the id is always posted. An extra EventWisdom(80001) follows only when
        // the removed id equals the one AutoManager currently holds.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22022).append(wid));
        if (AutoManager.getInstance().getWisdomBeanId() == wid) {
            EventBus.getDefault().post(
                    new EventWisdom(80001).append(wid));
        }
    }

    @Override
    public void onWisdomInfoChanged(long wid, String s) {
        LogUtil.d(TAG, "onWisdomInfoChanged() called with: wid = [" + wid + "]");
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22017));
    }

    @Override
    public void onWisdomChanged(long wid, String s) {
        LogUtil.d(TAG, "onWisdomChanged() called with: wid = [" + wid + "]");
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22017));
    }


    @Override
    public void onTimingChanged(int deviceId, List<Timing> timings) {
        LogUtil.d(TAG, "onTimingChanged() called with: modelId = [" + deviceId + "], timings = [" + timings + "]");
        // EventTiming type 3 carries the full timing list from the SDK together with the device
        // id.
        EventBus.getDefault().post(new EventTiming(3, timings).append(deviceId));

    }

    @Override
    public void onUserInfoChanged() {
        LogUtil.d(TAG, "onUserInfoChanged() called");
        // Code 22006 carries no payload; subscribers reload user info themselves.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22006));
    }

    @Override
    public void onUserOverdue() {
        LogUtil.d(TAG, "onUserOverdue() called " + BaseActionActivity.isRunBackground(App.getApp()));
        String s;
        // In the foreground the plain message is shown. In the background it is prefixed with the
        // app name, so the toast still names its source when another app is on screen.
        if (BaseActionActivity.isRunForeground()) {
            s = App.getApp().getString(R.string.x0155);
        } else {
            s = App.getAppName(App.getApp()) + App.getApp().getString(R.string.x0155);
        }
        ToastUtils.show(s);
        // The toast is shown before the session is torn down and the login screen opens.
        exitLoginState();
    }

    @Override
    public void onUserDiffLogin() {
        LogUtil.d(TAG, "onUserDiffLogin() called " + BaseActionActivity.isRunBackground(App.getApp()));
        String s;
        // Chooses the message the same way as onUserOverdue but uses the other-device-login text.
        if (BaseActionActivity.isRunForeground()) {
            s = App.getApp().getString(R.string.global_tip_other_device_login);
        } else {
            s = App.getAppName(App.getApp()) + App.getApp().getString(R.string.global_tip_other_device_login);
        }
        ToastUtils.show(s);
        exitLoginState();
    }

    /**
     * Steps run in order: drop the login-success flag, finish every activity, shut down
     * AutoManager, clear device update info, then open LoginActivity. Starting it last leaves
     * login as the only screen. FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
     * from the application context rather than from an activity.
     */
    private void exitLoginState() {
        LogUtil.d(TAG, "exitLoginState() called " + BaseActionActivity.isRunBackground(App.getApp()));
        SPUtil.remove(App.getApp(), CacheKeys.getLoginSuccessKey());
        AppManager.getInstance().finishAllActivity();
        AutoManager.getInstance().onDestroy();
        DeviceUpdateManager.getInstance().clearDeviceUpdateInfo();
        Intent intent = new Intent(App.getApp(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getApp().startActivity(intent);
    }


    @Override
    public void onUserNotice(MessageNotice messageNotice) {
        LogUtil.d(TAG, "onUserNotice() called with: messageNotice = [" + messageNotice + "]");
        // A null notice is only logged.
        if (messageNotice != null) {
            try {
                // Checked notices post code 22300 and return early, so they never reach the code
                // 22301 post at the end.
                if (messageNotice.getIsCheck() == 1) {
                    EventBus.getDefault().post(
                            EventMsgObjFactory.createEventMsgObj(22300)
                                    .append(messageNotice));
                    return;
                } else {
                    // Source types 1 and 2 post code 22303 only when the notice's home is the
                    // current home, and refresh the home list in either case. Types 3 to 5 post
                    // code 22304, type 6 refreshes the home list, and type 7 posts code 22305.
                    // Every unchecked notice then posts code 22301. For example, type 3 posts
                    // 22304 then 22301, and type 8 posts only 22301.
                    if (messageNotice.getSourceType() == 1
                            || messageNotice.getSourceType() == 2) {

                        if (messageNotice.getMessageData().getHId() == SYSdk.getCacheInstance().getCurrentHomeId()) {
                            EventBus.getDefault().post(
                                    EventMsgObjFactory.createEventMsgObj(22303)
                                            .append(messageNotice));
                        }
                        postRequestHomeListEvent("onUserNotice");
                    } else if (messageNotice.getSourceType() == 3
                            || messageNotice.getSourceType() == 4
                            || messageNotice.getSourceType() == 5) {
                        EventBus.getDefault().post(
                                EventMsgObjFactory.createEventMsgObj(22304)
                                        .append(messageNotice));
                    } else if (messageNotice.getSourceType() == 6) {
                        postRequestHomeListEvent("onUserNotice");
                    } else if (messageNotice.getSourceType() == 7) {
                        EventBus.getDefault().post(
                                EventMsgObjFactory.createEventMsgObj(22305)
                                        .append(messageNotice));
                    }
                    EventBus.getDefault().post(
                            EventMsgObjFactory.createEventMsgObj(22301)
                                    .append(messageNotice));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onMeshInform(int address, int opcode, byte[] params) {
        // The opcode is logged in hex and decimal; for example, opcode 256 appears as "0x0100".
        LogUtil.d(TAG, "onMeshInform() called with: address = [" + address + "], opcode = ["
                + AppHelper.format(Locale.ENGLISH, "0x%04x", opcode) + "], 十进制=" + opcode + " params = [" + Arrays.toString(params) + "]");
        List<DeviceModel> deviceList = SYSdk.getCacheInstance().getDeviceList();
        DeviceModel deviceModel = null;
        // Scans the whole cached device list for an entry whose local did equals the mesh address
        // and whose main device id is 0. If several match, the last one wins.
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getLocaDid() == address && deviceList.get(i).getMainDeviceId() == 0) {
                deviceModel = deviceList.get(i);
            }
        }
        // An address with no matching device is logged and dropped.
        if (deviceModel != null) {
            LogUtil.d(TAG, "onMeshInform() called with:did=[" + deviceModel.getDeviceId() + "] address = [" + address + "], opcode = ["
                    + AppHelper.format(Locale.ENGLISH, "0x%04x", opcode) + "], 十进制=" + opcode + " params = [" + Arrays.toString(params) + "]");

            // This opcode is ignored for products whose id contains the listed code, before any
            // parsing.
            if (opcode == 1154 && deviceModel.getProductId().contains("02050001")) {
                return;
            }

            // Starts as true, so if parsing throws, the refresh event is still posted.
            boolean isNeedInfo = true;
            try {
                isNeedInfo = MeshParseHelper.getInstance().parse(deviceModel, opcode, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The local status is set to 1 whatever the parse outcome, after any parsing has
            // updated the model.
            deviceModel.setLocalStatus(1);
            // The parser's result decides whether code 102 is posted. Unlike the other 102 posts,
            // this one carries only the device id.
            if (isNeedInfo) {
                EventBus.getDefault().post(
                        EventMsgObjFactory.createEventMsgObj(102)
                                .append(deviceModel.getDeviceId())
                                .appendSourceFrom("#" + TAG + ".onMeshInform"));
            }



            LogUtil.d(TAG, "onMeshInform() called with:did=[" + deviceModel.getDeviceId() + "] address = [" + address + "], opcode = ["
                    + AppHelper.format(Locale.ENGLISH, "0x%04x", opcode) + "], 十进制=" + opcode + " params = [" + Arrays.toString(params) + "]");
        } else {
            LogUtil.d(TAG, "上报未找到当前设备 onMeshInform()  called with: address = [" + address + "], opcode = [" + opcode + "], params = [" + params + "]");
        }
    }


    @Override
    public void onMeshLogin() {
        LogUtil.d(TAG, "onMeshLogin() called");
    }

    @Override
    public void onMeshDisconnect() {
        LogUtil.d(TAG, "onMeshDisconnect() called");
        // Code 108 is posted with no payload, the same code the login and offline handlers use for
        // gateways.
        EventBus.getDefault().post(
                EventMsgObjFactory.createEventMsgObj(108)
                        .appendSourceFrom("#" + TAG + ".onDeviceLogin"));
    }

    @Override
    public void onGroupAdded(int i, String s) {
        LogUtil.d(TAG, "onGroupAdded() called with: i = [" + i + "]");
        postRequestHomeListEvent("onGroupAdded");
    }

    @Override
    public void onGroupDataChanged(int i, String s) {
        // Two events follow: the home list refresh and an EventGroup(80001) carrying the group id.
        LogUtil.d(TAG, "onGroupDataChanged() called with: i = [" + i + "]");
        postRequestHomeListEvent("onGroupDataChanged");
        EventBus.getDefault().post(new EventGroup(80001).append(i));
    }

    @Override
    public void onGroupRemoved(int groupId, String s) {
        LogUtil.d(TAG, "onGroupRemoved() called with: groupId = [" + groupId + "]");
        postRequestHomeListEvent("onGroupRemoved");
        // Wrapped in a one-element list to match the batch removal event, with subtype 1 for
        // groups.
        List<Integer> list = new ArrayList<>();
        list.add(groupId);
        EventBus.getDefault().post(
                new EventDataDeleted(80001)
                        .append(list).appendSubType(1));
    }


    @Override
    public void onGroupListRemoved(List<Integer> list, String s) {
        LogUtil.d(TAG, "onGroupListRemoved() called with: list = [" + list + "]");
        // Unlike the single-group removal, no home list refresh is posted here.
        EventBus.getDefault().post(
                new EventDataDeleted(80001)
                        .append(list).appendSubType(1));
    }


    @Override
    public void onGroupSortChanged() {
        LogUtil.d(TAG, "onGroupSortChanged() called");
        postRequestHomeListEvent("onGroupSortChanged");
    }

    @Override
    public void onMQTTConnected(int i) {
        LogUtil.d(TAG, "onMQTTConnected() called with: serverType = [" + i + "]");
        // Reads the stored edge id from the "device_mmkv_key" store, with 0 when nothing is
        // stored.
        int edgeId = (int) MMKVUtils.getValue("device_mmkv_key", CacheKeys.getEdgeCurrentKey(), 0);
        // The toast shows only for server type 0 with a stored non-zero edge id. Removing the key
        // right after means the toast appears once per stored value.
        if (edgeId != 0 && i == 0) {
            ToastUtils.show(App.getApp().getString(R.string.x0460));
            MMKVUtils.remove("device_mmkv_key", CacheKeys.getEdgeCurrentKey());
        }
        // Posted on every connect, whether or not the toast was shown.
        EventBus.getDefault().post(new EventMqttStateAndNetwork(80004).append(i));
    }

    @Override
    public void onMQTTDisconnect(int i) {
        LogUtil.d(TAG, "onMQTTDisconnect() called with: serverType = [" + i + "]");
        // Carries the server type, as the connect event does, under code 8005.
        EventBus.getDefault().post(new EventMqttStateAndNetwork(8005).append(i));
    }


    @Override
    public void onMemberAdded(int i, String s) {
        LogUtil.d(TAG, "onMemberAdded() called with: id = [" + i + "]");
        // EventMember type 6 carries only the member id.
        EventBus.getDefault().post(new EventMember(6).append(i));
    }

    @Override
    public void onMemberRemoved(int i, String s) {
        LogUtil.d(TAG, "onMemberRemoved() called with: id = [" + i + "], content = [" + s + "]");

        // Any exception raised while posting is printed rather than passed back to the SDK.
        try {

            EventBus.getDefault().post(new EventMember(5).append(i));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMemberDataChanged(int i, String s) {
        LogUtil.d(TAG, "onMemberDataChanged() called with: id = [" + i + "], content = [" + s + "]");

        try {
            // The content string is parsed as JSON. A null result posts nothing, and a parse
            // exception is only printed.
            NotifyBean notifyBean = GsonUtils.fromJson(s, NotifyBean.class);
            if (notifyBean != null) {
                EventBus.getDefault().post(new EventMember(3).append(notifyBean));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWisdomTimingAdded(long l, String s) {
        // All three wisdom-timing handlers post the same EventWisdomTiming(80001) with the parsed
        // bean, so subscribers cannot tell add, remove and change apart by event type. The numeric
        // id is only logged.
        LogUtil.d(TAG, "onWisdomTimingAdded() called with: l = [" + l + "], s = [" + s + "]");
        try {
            NotifyBean notifyBean = GsonUtils.fromJson(s, NotifyBean.class);
            if (notifyBean != null) {

                EventBus.getDefault().post(new EventWisdomTiming(80001).append(notifyBean));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWisdomTimingRemoved(long l, String s) {
        LogUtil.d(TAG, "onWisdomTimingRemoved() called with: l = [" + l + "], s = [" + s + "]");
        try {
            NotifyBean notifyBean = GsonUtils.fromJson(s, NotifyBean.class);
            if (notifyBean != null) {

                EventBus.getDefault().post(new EventWisdomTiming(80001).append(notifyBean));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWisdomTimingChanged(long l, String s) {
        LogUtil.d(TAG, "onWisdomTimingChanged() called with: l = [" + l + "], s = [" + s + "]");
        try {
            NotifyBean notifyBean = GsonUtils.fromJson(s, NotifyBean.class);
            if (notifyBean != null) {
                EventBus.getDefault().post(new EventWisdomTiming(80001).append(notifyBean));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onHomeNotice(int hid, int action, String obj) {
        LogUtil.d(TAG, "onHomeNotice() called with: hid = [" + hid + "], action = [" + action + "], obj = [" + obj + "]");
        try {
            // Notices for any home other than the current one are dropped. An exception here, such
            // as from a missing current home model, is caught below.
            if (hid != AppHelper.getCurrentHomeModel().getHomeId()) {
                LogUtil.d(TAG, "不是当前家庭的业务通知，丢弃" + " " + " onHomeNotice() called with: hid = [" + hid + "], action = [" + action + "], obj = [" + obj + "]");
                return;
            }


            // Action 1 posts code 22239 with no payload. Action 2 posts an EventSensor with the
            // parsed sensor bean. Action 7 posts an EventSecurity with the parsed device mode. Any
            // other action posts nothing.
            if (action == 1) {
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22239)
                );
            } else if (action == 2) {

                // An empty or null body is dropped before parsing, so no sensor event is posted.
                if (TextUtils.isEmpty(obj)) {
                    LogUtil.d(TAG, "业务通知的内容为null,丢弃" + " onHomeNotice() called with: hid = [" + hid + "], action = [" + action + "], obj = [" + obj + "]");
                    return;
                }
                SensorNotifyBean notifyBean = GsonUtils.fromJson(obj, SensorNotifyBean.class);
                if (notifyBean != null) {
                    EventBus.getDefault().post(new EventSensor(10).append(notifyBean));
                }

            } else if (action == 7) {
                DeviceMode deviceMode = GsonUtils.fromJson(obj,DeviceMode.class);
                // Posted even when parsing yields null, unlike the sensor branch.
                EventBus.getDefault().post(new EventSecurity(10).append(deviceMode));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDeviceUpdateRunning(int deviceId, int type, int progress) {

    }

    @Override
    public void onDeviceUpdateFail(int deviceId, int type, int faultCode) {

    }

    @Override
    public void onDeviceUpdateSuccess(int deviceId, int type, int step) {
        // The update type and step are only logged.
        LogUtil.d(TAG, "onDeviceUpdateSuccess() called with: deviceId = [" + deviceId + "], type = [" + type + "], step = [" + step + "]");
            // The device id is sent as a string; for example, 42 becomes "42".
            EventBus.getDefault().post(new EventWifiDeviceUpdate(80001).append(deviceId + ""));
    }

    @Override
    public void onInformIRCode(int modelId, int type, String s) {
        // Packs the model id, code type and code string into one EventIR of type 80001. Nothing is
        // logged and no field is checked before posting.
        EventIR eventIR = new EventIR(80001);
        eventIR.setDid(modelId);
        eventIR.setCodeType(type);
        eventIR.setCodeString(s);
        EventBus.getDefault().post(eventIR);
    }
}
