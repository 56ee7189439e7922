/*
 * Controls device groups and tracks their on/off state on the app side. Switching goes through
 * controlGroupOnOff, which picks the radar path, the all-switches path or the single-switch path
 * from the group's manifest and from whether it is a BLE mesh group, then hands off to
 * MeshGroupHelper or to this class's own controlOnoff overrides. Each successful path records the
 * new state in MMKV under the group's on/off key and posts EventGroup(80002) with the group id,
 * and isOnOff reads that same key back. Membership queries read groups from the SDK cache and skip
 * devices that are being deleted or whose deletion failed.
 */
package com.dradafen.iot.helper;

import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.manifest.light.ble.BleCWRadarManifest;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupHelper extends BaseControlHelper {

    private static final String TAG = "GroupHelper";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile GroupHelper instance = null;

    public static GroupHelper getInstance() {
        if (instance == null) {
            synchronized (GroupHelper.class) {
                if (instance == null)
                    instance = new GroupHelper();
            }
        }
        return instance;
    }

    /**
     * Returns the same destination value as MeshGroupHelper, while MeshDeviceHelper returns 2.
     */
    @Override
    public int getCMDDest() {
        return 1;
    }

    public static boolean isOnOff(GroupModel groupModel) {
        if (groupModel == null) return false;
        // Reads the cached state written by the control methods below, so a group never switched
        // from this app reads as off.
        return (boolean) MMKVUtils.getValue("device_mmkv_key",
                CacheKeys.getGroupOnoffCache(groupModel.getGroupId()), false);
    }

    public static String getPid(GroupModel groupModel) {
        if (groupModel == null) return "";
        return groupModel.getGroupPid();
    }

    public static boolean isOnLine(GroupModel groupModel) {
        return true;
    }

    public static void getGroupStatus(int controlId) {

    }


    public boolean isDeviceInGroup(int deviceId) {
        // Checks every cached group and returns false when the cache holds none. getDids looks
        // each group up again by id and drops devices in a deleting or delete-failed state, so a
        // device in one of those states does not count as grouped.
        List<GroupModel> modelList = SYSdk.getCacheInstance().getGroupList();
        for (int i = 0; i < modelList.size(); i++) {
            List<Integer> devices = getDids(modelList.get(i).getGroupId());
            if (devices != null) {
                if (devices.contains(deviceId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public GroupDevice getGroupDevice(GroupModel groupModel, int deviceId) {
        if (groupModel == null || groupModel.getGroupDeviceList() == null) {
            return null;
        }
        List<GroupDevice> groupDevices = groupModel.getGroupDeviceList();
        for (int i = 0; i < groupModel.getGroupDeviceList().size(); i++) {
            if (groupDevices.get(i).getDid() == deviceId) {
                return groupDevices.get(i);
            }
        }
        return null;
    }

    /**
     * Returns a new list on every call, and an empty one when the group is not cached or has no
     * device list, so callers need no null check.
     */
    public List<Integer> getDids(int groupId) {
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(groupId);
        if (groupModel == null || groupModel.getGroupDeviceList() == null) {
            return new ArrayList<>();
        }
        List<Integer> devices = new ArrayList<>();
        for (int i = 0; i < groupModel.getGroupDeviceList().size(); i++) {
            // Keeps a device unless its status is delete-failed or deleting; for example, a group
            // of three devices with one of them deleting yields two dids.
            if (groupModel.getGroupDeviceList().get(i).getGroupDeviceStatus() != AppHelper.DEVICE_STATE_DELETE_FAILED
                    && groupModel.getGroupDeviceList().get(i).getGroupDeviceStatus() != AppHelper.DEVICE_STATE_DELETE_ING) {
                devices.add(groupModel.getGroupDeviceList().get(i).getDid());
            }
        }
        return devices;
    }

    @Override
    public void controlOnoff(int deviceId, boolean onoff) {
        // Sends the command through the base helper, then caches the requested state and notifies
        // the UI at once, without waiting for a device reply. deviceId is used as the group id in
        // the cache key, which matches the key that isOnOff reads.
        super.controlOnoff(deviceId, onoff);
        MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getGroupOnoffCache(deviceId), onoff);
        EventBus.getDefault().post(new EventGroup(80002).append(deviceId));
    }

    @Override
    public void controlOnoffAll(int deviceId, boolean onoff) {
        // Uses the same caching and event as controlOnoff, for the all-switches command.
        super.controlOnoffAll(deviceId, onoff);
        MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getGroupOnoffCache(deviceId), onoff);
        EventBus.getDefault().post(new EventGroup(80002).append(deviceId));
    }

    /**
     * 开关群组
     */
    public void controlGroupOnOff(GroupModel groupModel, final boolean isOn) {

        // groupModel must be non-null because its pid is read first. A null manifest skips the
        // first two branches and falls through to the single-switch path.
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(groupModel.getGroupPid());

        // Radar groups get a raw setRadarControl payload whose second byte is 1 for on and 0 for
        // off. The cache and the UI event change only in onSuccess, so a failed command leaves the
        // cached state as it was.
        if (deviceManifest instanceof BleCWRadarManifest) {
            MeshGroupHelper.getInstance().setRadarControl(groupModel.getGroupId(),
                    0x0F, new byte[]{0x08,
                            (byte) (isOn ? 0x01 : 0x00)}, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            // 修改缓存状态
                            MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getGroupOnoffCache(groupModel.getGroupId()), isOn);

                            EventBus.getDefault().post((new EventGroup(80002)).append(groupModel.getGroupId()));
                        }

                        @Override
                        public void onError(String code, String message) {

                        }
                    });
        } else if (deviceManifest != null && deviceManifest.getDeviceConfig().getDeviceSwitchNum() != 1) {
            // This branch handles manifests whose switch count is not 1, and they use the
            // all-switches commands.
            if (AppHelper.isBleMeshGroup(groupModel)) {
                MeshGroupHelper.getInstance().controlOnOffAll(groupModel.getGroupId(), isOn, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onError(String code, String message) {
                        MeshGroupHelper.getInstance().processBleErrorCode(code);
                    }
                });

                // Unlike the radar path, the state is cached and the event posted as soon as the
                // command is issued, before any callback runs. Errors only reach
                // processBleErrorCode.
                MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getGroupOnoffCache(groupModel.getGroupId()),
                        isOn);
                EventBus.getDefault().post(new EventGroup(80002).append(groupModel.getGroupId()));
            } else {
                // controlOnoffAll caches the state and posts the event itself, so nothing more is
                // written here.
                getInstance().controlOnoffAll(groupModel.getGroupId(), isOn);
            }
        } else {
            // MeshGroupHelper.controlOnOff writes the cache and posts the event, so neither
            // single-switch path needs an extra update here.
            if (AppHelper.isBleMeshGroup(groupModel)) {
                MeshGroupHelper.getInstance().controlOnOff(groupModel.getGroupId(), isOn, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onError(String code, String message) {
                        MeshGroupHelper.getInstance().processBleErrorCode(code);
                    }
                });
            } else {
                getInstance().controlOnoff(groupModel.getGroupId(), isOn);
            }
        }
    }
}
