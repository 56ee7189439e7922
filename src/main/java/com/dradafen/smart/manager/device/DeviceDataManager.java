/*
 * Keeps an in-memory cache of the current home's devices, loaded from the local database, plus an
 * index from device id to list position, and mirrors adds, updates and deletions into the
 * database. A server list is merged by adding or replacing each entry, then deleting cached
 * non-local devices the server no longer reports, then deduplicating, sorting by creation time and
 * rebuilding the index. Many setters change only the cached object's fields, such as online, local
 * and edge status, room and attributes. Others also persist, through updateDevice or the DB
 * directly. Devices of other homes bypass the cache and are read and written through the DB.
 */
package com.dradafen.smart.manager.device;

import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.common.Constant;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.DB;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.home.RoomDataManager;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton manager. Only addDevice, addDeviceAndOnline, addDeviceNotCurrentHome and reset are
 * synchronized; every other method reads and writes the list and index without a lock.
 */
public class DeviceDataManager {
    private static final String TAG = "DeviceDataManager";
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully constructed manager to
     * other threads.
     */
    private volatile static DeviceDataManager instance = null;
    /**
     * Ordered by createTime after a load or merge; null before initDBDevice and after reset or
     * clear.
     */
    private List<DeviceModel> deviceList = null;
    /**
     * Maps deviceId to its position in deviceList, and every id lookup goes through it, so it must
     * be rebuilt after any removal or reorder. Example: [A(did 5), B(did 8)] gives {5→0, 8→1};
     * after removing A, B sits at 0, so the stale entry 8→1 would point past the end.
     */
    private Map<Integer, Integer> indexMap = null;
    private AtomicBoolean isFetchingEZDevices = new AtomicBoolean(false); // 正在获取萤石设备

    private DeviceDataManager() {
        // Construction loads from the DB right away, so the first getInstance call reads the user
        // and home currently set in the SDK.
        initDBDevice();
    }

    public static DeviceDataManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (DeviceDataManager.class) {
                if (instance == null) {
                    instance = new DeviceDataManager();
                }
            }
        }
        return instance;
    }

    public void initDBDevice() {
        // User and home are read from the SDK on every call, so after switching home the cache
        // reflects the new home only once this runs again.
        int uid = GoodTimeSmartSDK.getInstance().getUserId();
        int homeId = GoodTimeSmartSDK.getInstance().getHomeId();
        deviceList = DB.getInstance().getDeviceList(uid, homeId);
        // Dedup runs before sorting and indexing so the index is built over the final positions.
        deleteDuplicateData();
        sortList();
        //上电 先将所有 从DB读取的本地,都标记为离线
        initIndexMap(true);
    }

    /**
     * 获取设备列表
     */
    public List<DeviceModel> getDeviceList() {
        // Reloads lazily after reset. The returned list is the cache itself, so structural changes
        // made by callers would leave indexMap stale.
        if (deviceList == null) {
            initDBDevice();
        }
        return deviceList;
    }

    /**
     * 查询房间下所有的设备, 非当前家庭时从数据库查询
     */
    public List<DeviceModel> getDeviceListForRoom(int homeId, int rid) {
        // For the current home the answer comes from the cache, and only when RoomDataManager
        // knows the room; an unknown room or an unloaded cache gives a new empty list rather than
        // null.
        if (homeId == GoodTimeSmartSDK.getInstance().getHomeId()) {
            if (RoomDataManager.getInstance().roomIsExist(rid) && deviceList != null) {
                List<DeviceModel> list = new ArrayList<>();
                for (DeviceModel deviceModel : deviceList) {
                    if (deviceModel.getRoomId() == rid) {
                        list.add(deviceModel);
                    }
                }
                return list;
            } else {
                return new ArrayList<>();
            }
        } else {
            // Another home is read from the DB on each call; these objects are not held in the
            // cache.
            return DB.getInstance().getDeviceListByRoomId(GoodTimeSmartSDK.getInstance().getUserId(), homeId, rid);
        }

    }

    /**
     * 获取用户的设备列表
     */
    public List<DeviceModel> getDeviceListForUid(int uid) {
        // Tests the field directly, so an unloaded cache yields an empty list instead of
        // triggering a DB load.
        if (deviceList != null) {
            List<DeviceModel> list = new ArrayList<>();
            for (DeviceModel deviceModel : getDeviceList()) {
                if (deviceModel.getUserId() == uid) {
                    list.add(deviceModel);
                }
            }
            return list;
        }
        return new ArrayList<>();

    }

    /**
     * Status cleanup errors are caught per device, so one failure does not stop the remaining
     * deletions; deleteDevice then repeats the same status steps before removing.
     */
    public void deleteDeviceList(List<Integer> didList) {
        for (Integer did : didList) {
            try {
                if (DeviceDataManager.getInstance().checkIsGateway(did)) { // 蓝牙网关被删除,网关下面的子设备也需要改成离线
                    DeviceDataManager.getInstance().updateDeviceAndGatewayOnline(did, Constant.DEVICE_STATE_OFFLINE);
                }
                // Marks the device, and its children when it is a gateway, with local status 9
                // before it leaves the cache, so objects still held elsewhere show the change.
                DeviceDataManager.getInstance().updateDeviceAndGatewayLocalOnline(did, 9);
            } catch (Exception e) {
                e.printStackTrace();
            }
            deleteDevice(did);
        }

    }

    /* 删除设备 */
    public void deleteDevice(int did) {
        try {
            if (DeviceDataManager.getInstance().checkIsGateway(did)) { // 蓝牙网关被删除,网关下面的子设备也需要改成离线
                DeviceDataManager.getInstance().updateDeviceAndGatewayOnline(did, Constant.DEVICE_STATE_OFFLINE);
            }
            DeviceDataManager.getInstance().updateDeviceAndGatewayLocalOnline(did, 9);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The position is read before removal. The index is rebuilt only when the device was
        // cached, but the DB row is removed by device id either way.
        int index = getDeviceRemovePosition(did);
        if (index != -1) {
            getDeviceList().remove(index);
            // Every device after the removed one shifts left by one, so the whole map is rebuilt.
            initIndexMap(false);
        }
        DB.getInstance().removeDevice(did);
    }

    /* 更新服务器获取全部设备列表 */
    public void updateDeviceList(List<DeviceModel> list) {
        LogUtil.i(TAG, "服务器的list的size list.size=[" + list.size() + "] 当前内存的的list size=[" + getDeviceList().size() + "]");
        // Each server entry either replaces the cached device with the same id through
        // updateDevice or is appended.
        for (DeviceModel deviceModel : list) {
            addDevice(deviceModel);
        }
        // Ids are collected first and deleted after the loop, because deleteDevice removes from
        // the list being iterated and would cause a ConcurrentModificationException.
        List<Integer> deleteDeviceList = new ArrayList<>();
        for (DeviceModel deviceModel : getDeviceList()) {
            // Membership uses DeviceModel.equals; devices flagged local are kept even when the
            // server omits them.
            if (!list.contains(deviceModel)) {
                if (!deviceModel.isLocalDevice()) { // 本地设备 不删除
                    deleteDeviceList.add(deviceModel.getDeviceId());
                }
            }
        }
        for (Integer did : deleteDeviceList) {
            deleteDevice(did);
        }
        // New devices were appended at the end, so sorting and reindexing restore creation-time
        // order; false keeps the current local statuses.
        deleteDuplicateData();
        sortList();
        initIndexMap(false);
    }

    /* 排序 */
    private void sortList() {
        try {
            Collections.sort(getDeviceList(), new Comparator<DeviceModel>() {
                public int compare(DeviceModel o1, DeviceModel o2) {
                    // Ascending createTime, with a null on either side treated as equal. Example:
                    // createTime 100 against 250 gives -150, so the first sorts earlier.
                    return o1 != null && o2 != null ? (int) (o1.getCreateTime() - o2.getCreateTime()) : 0;
                }
            });
        } catch (Exception e) {
            // On failure the exception is printed and the list keeps its current order.
            e.printStackTrace();
        }
    }

    /**
     * 去重 删除重复的数据
     */
    private void deleteDuplicateData() {
        try {
            // The set holds one element per equals class. A list element counts as a duplicate
            // when no set member shares its row id (getId), and such elements are dropped from
            // both the list and the DB.
            Set<DeviceModel> set = new HashSet<>(getDeviceList());// set去重
            List<DeviceModel> duplicateData = new ArrayList<>();
            for (DeviceModel deviceModel : getDeviceList()) {
                boolean isNotDuplicate = false;
                for (DeviceModel model : set) {
                    if (model.getId() == deviceModel.getId()) {
                        isNotDuplicate = true;
                    }
                }
                if (!isNotDuplicate) { // 重复数据
                    duplicateData.add(deviceModel);
                }
            }
            for (DeviceModel deviceModel : duplicateData) {
                // deleteDeviceById does not rebuild indexMap; both callers of deleteDuplicateData
                // run initIndexMap afterwards.
                deleteDeviceById(deviceModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteDeviceById(DeviceModel model) {
        LogUtil.e(TAG, "deleteDeviceById() called with: model = [" + model.getDeviceId() + "]");
        List<DeviceModel> devices = getDeviceList();
        for (int i = 0; i < devices.size(); i++) {
            // Compares references, not equals, so only this exact object is dropped even when an
            // equal one is present.
            if (devices.get(i) == model) {
                devices.remove(i);
                break;
            }
        }
        // Removes the DB row by row id, whereas deleteDevice removes by device id.
        DB.getInstance().removeDeviceById(model.getId());
    }

    /* 添加设备 */
    public synchronized void addDevice(DeviceModel deviceModel) {
        // A new device is saved, and its index entry is the list size before the append, which is
        // its new last position. Example: with 4 cached devices the new one gets index 4.
        if (deviceIsExist(deviceModel.getDeviceId())) { // 更新
            updateDevice(deviceModel);
        } else {
            DB.getInstance().saveOrUpdateDevice(deviceModel);
            indexMap.put(deviceModel.getDeviceId(), getDeviceList().size());
            getDeviceList().add(deviceModel);
        }
    }

    /**
     * Add device and mark it online
     */
    public synchronized void addDeviceAndOnline(DeviceModel deviceModel) {
        LogUtil.d(TAG, "addDeviceAndOnline() called with: deviceModel = [" + deviceModel + "]");
        // The status is set before adding, so both the insert and the update path write the online
        // status to the DB.
        deviceModel.setDeviceStatus(Constant.DEVICE_STATE_ONLINE);
        addDevice(deviceModel);
    }

    /* 更新 wifi SSID */
    public void updateWifi(int did, String wifi) {
        // Like updateAttrs, property, info, ip and room setters here, this changes only the cached
        // object and writes nothing to the DB.
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setDeviceWifiSSID(wifi);
        }
    }

    /**
     * 更新设备数据
     */
    private void updateDevice(DeviceModel deviceModel) {
        if (deviceModel != null) {
            try {
                // An unknown id yields -1, so get(-1) throws; the exception is caught and printed,
                // and neither cache nor DB changes.
                int index = getDeviceIndex(deviceModel.getDeviceId());
                DeviceModel oldDevice = getDeviceList().get(index);
                int oldId = oldDevice.getId();
                // The incoming copy keeps the cached local and edge status, edge id and row id;
                // mesh devices also keep their cached attributes. When a caller passes the cached
                // object itself, as the version and sort updaters do, these copies change nothing
                // and the call simply persists the device.
                if (deviceModel.isMeshDevice()) { //Mesh设备,不更新设备属性
                    deviceModel.setDeviceAttrs(oldDevice.getDeviceAttrs());
                }
                deviceModel.setLocalStatus(oldDevice.getLocalStatus()); //设备如果在线,不能改成离线
                deviceModel.setEdgeStatus(oldDevice.getEdgeStatus()); //设备如果在线,不能改成离线

                deviceModel.setEdgeId(oldDevice.getEdgeId()); //EdgeId 不能丢
                // Carrying the row id over makes the DB update target the existing row.
                deviceModel.setId(oldId);
                getDeviceList().set(index, deviceModel);
                DB.getInstance().updateDevice(oldId, deviceModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /* 更新常用设备 */
    public void updateCommonDevice(DeviceModel deviceModel) {
        // Writes the whole model to the DB without touching the cache.
        DB.getInstance().updateDevice(deviceModel);
    }

    /* 更新常用设备 */
    public void updateCommonDevice(int did, boolean isCommon) {
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            // Stores 1 or 0; getCommonDeviceList selects only devices with 1.
            deviceModel.setDaily(isCommon ? 1 : 0);
        }
    }

    /* 更新常用设备 */
    public void updateCommonDeviceList(int[] dids) {
        // Every cached device is rewritten: listed ids become 1, all others 0. Example: dids {3,
        // 7} marks devices 3 and 7 common and clears device 5.
        List<DeviceModel> deviceModelList = getDeviceList();
        for (DeviceModel deviceModel : deviceModelList) {
            boolean isCommon = false;
            for (int did : dids) {
                if (deviceModel.getDeviceId() == did) {
                    isCommon = true;
                    break;
                }
            }
            updateCommonDevice(deviceModel.getDeviceId(), isCommon);
        }
    }

    /* 获取常用设备 */
    public List<DeviceModel> getCommonDeviceList() {
        List<DeviceModel> deviceList = getDeviceList();
        List<DeviceModel> commonList = new ArrayList<>();
        for (int i = 0; i < deviceList.size(); i++) {
            // Local and illegal devices are excluded; the list holds clone() results, not the
            // cached instances.
            if (!deviceList.get(i).isLocalDevice() && !deviceList.get(i).isIllegalDevice() && deviceList.get(i).getDaily() == 1) {
                DeviceModel model = deviceList.get(i).clone();
                commonList.add(model);
            }
        }
        return commonList;
    }

    /* 更新设备状态数据 */
    public void updateDeviceAttrs(int did, LinkedHashMap<String, String> deviceAttrs) {
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setDeviceAttrs(deviceAttrs);
        }
    }

    /* 设备联网 */
    public void updateDeviceAndGatewayOnline(int did, int state) {
        LogUtil.d(TAG, "updateDeviceAndGatewayOnline() called with: did = [" + did + "], state = [" + state + "]");
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setDeviceStatus(state);
            // For a gateway, the same state is copied to every cached device whose mainDeviceId
            // equals this did.
            if (checkIsGateway(did)) {
                for (DeviceModel model : getDeviceList()) {
                    if (model.getMainDeviceId() == did) {
                        model.setDeviceStatus(state);
                    }
                }
            }
        }
    }

    /* 设备联网 */
    public void updateDeviceOnline(int did, int state) {
        LogUtil.d(TAG, "updateDeviceOnline() called with: did = [" + did + "], state = [" + state + "]");
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setDeviceStatus(state);
            // Applies only when isGatewayBleDevice is true: offline also sets the local status,
            // while online copies the local status of the device named by mainDeviceId, if that is
            // cached. Other states and devices change only deviceStatus.
            if (deviceModel.isGatewayBleDevice() && state == Constant.DEVICE_STATE_OFFLINE) {//蓝牙网关, 联网离线---> 本地局域网也离线
                deviceModel.setLocalStatus(state);
            } else if (deviceModel.isGatewayBleDevice() && state == Constant.DEVICE_STATE_ONLINE) {//蓝牙网关, 联网上线---> 本地局域网状态跟随网关
                DeviceModel gateway = DeviceDataManager.getInstance().getDeviceForId(deviceModel.getMainDeviceId());
                if (gateway != null) {
                    deviceModel.setLocalStatus(gateway.getLocalStatus());
                }
            }
        }
    }

    /**
     * 同步子设备的localStatus
     */
    public void updateDeviceAndGatewayLocalOnline(int did, int state) {
        LogUtil.d(TAG, "updateDeviceAndGatewayLocalOnline() called with: did = [" + did + "], state = [" + state + "]");
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setLocalStatus(state);
            // Gateway children are matched by mainDeviceId, as in updateDeviceAndGatewayOnline.
            if (checkIsGateway(did)) {
                for (DeviceModel model : getDeviceList()) {
                    if (model.getMainDeviceId() == did) {
                        model.setLocalStatus(state);
                    }
                }
            }
        }
    }

    /* 设备局域网联网 */
    public void updateDeviceLocalOnline(int did, int state) {
        // Unlike updateDeviceAndGatewayLocalOnline, only this device changes, never its children.
        LogUtil.d(TAG, "updateDeviceAndGatewayLocalOnline() called with: did = [" + did + "], state = [" + state + "]");
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setLocalStatus(state);
        }
    }

    /**
     * 更新本地Mesh蓝牙--> 设备离线
     */
    public List<Integer> updateBleDeviceLocalOffline() {
        LogUtil.d(TAG, "updateBleDeviceLocalOffline called");
        List<Integer> list = new ArrayList<>();
        // Only mesh devices are touched; the returned ids let the caller act on exactly those.
        // updateLocalOffline handles the complement.
        for (DeviceModel deviceModel : getDeviceList()) {
            if (deviceModel.isMeshDevice()) {
                deviceModel.setLocalStatus(9);
                list.add(deviceModel.getDeviceId());
            }
        }
        return list;
    }


    /**
     * 更新本地非Mesh设备--> 设备离线
     */
    public List<Integer> updateLocalOffline() {
        // Returns null only when iteration throws, so callers may see null as well as an empty
        // list.
        try {
            List<Integer> integerList = new ArrayList<>();
            for (DeviceModel deviceModel : getDeviceList()) {
                if (!deviceModel.isMeshDevice()) {
                    deviceModel.setLocalStatus(9);
                    integerList.add(deviceModel.getDeviceId());
                }
            }
            return integerList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /* 属性 */
    public void updateDeviceProperty(int did, Map<String, String> map) {
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setDeviceProperty(map);
        }
    }

    /* 更新设备版本号 */
    public void updateDeviceVersion(int did, String version) {
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setDeviceVersion(version);
            // Passing the cached object makes updateDevice persist the new version to the DB.
            updateDevice(deviceModel);
        }
    }

    /* 更新设备版本号 */
    public void updateDeviceVersion(String mac, String McuVersion) {
        // The mac may contain colons; getDeviceForMac strips them before comparing.
        DeviceModel deviceModel = getDeviceForMac(mac);
        if (deviceModel != null) {
            deviceModel.setDeviceVersion(McuVersion);
            updateDevice(deviceModel);
        }
    }

    /* 更新设备MCU版本号 */
    public void updateDeviceMcuVersion(String mac, String McuVersion) {
        DeviceModel deviceModel = getDeviceForMac(mac);
        if (deviceModel != null) {
            deviceModel.setBleMcuVersion(McuVersion);
            updateDevice(deviceModel);
        }
    }

    /* 更新网关下的子设备版本号 */
    public void updateDeviceVersionFromMesh(int address, String version) {
        // The mesh address is matched against locaDid of mesh devices only.
        DeviceModel deviceModel = getDeviceForLocalId(address);
        if (deviceModel != null) {
            deviceModel.setDeviceVersion(version);
            updateDevice(deviceModel);
        }
    }

    /* 更新设备info */
    public void updateDeviceInfo(int did, String icon, String name) {
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setDeviceIcon(icon);
            deviceModel.setDeviceName(name);
        }
    }

    public void updateDeviceIp(int did, String ip) {
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setDeviceIp(ip);
        }
    }

    /**
     * 更新排序
     */
    public void updateDeviceSort(int did, int sortNum) {
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setSortNum(sortNum);
            updateDevice(deviceModel);
        }
    }

    /**
     * 更新排序
     */
    public void updateDeviceRoomSort(int did, int rid, int sortNum) {
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            // Room 0 and the default room share sortNum; any other room uses unDefaultRoomSortNum.
            // Example: with default room 12, rid 12 or 0 sets sortNum, rid 15 sets
            // unDefaultRoomSortNum.
            if (rid == 0 || rid == GoodTimeSmartSDK.getInstance().getDefaultRoomId()) {
                deviceModel.setSortNum(sortNum);
            } else {
                deviceModel.setUnDefaultRoomSortNum(sortNum);
            }
            updateDevice(deviceModel);
        }
    }

    public void updateRoomDeviceToNewRoom(int homeId, int oldRoom, int newRoom) {
        // For a home other than the current one the list comes from the DB, so those devices are
        // not cached and are persisted by row id instead of through updateDevice.
        List<DeviceModel> list = getDeviceListForRoom(homeId, oldRoom);
        if (list != null) {
            for (DeviceModel deviceModel : list) {
                deviceModel.setRoomId(newRoom);
                if (homeId == GoodTimeSmartSDK.getInstance().getHomeId()) {
                    updateDevice(deviceModel);
                } else {
                    deviceModel.update(deviceModel.getId());
                }
            }
        }

    }

    public void updateDevicesToRoom(Map<Integer, List<Integer>> roomDeviceList) {
        // Each room's device ids go through updateDeviceToRoom, which changes only cached devices
        // and skips unknown ids.
        for (int rid : roomDeviceList.keySet()) {
            List<Integer> didList = roomDeviceList.get(rid);
            for (Integer did : didList) {
                updateDeviceToRoom(did, rid);
            }
        }
    }

    public void updateDeviceToRoom(int did, int rid) {
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setRoomId(rid);
        }
    }

    public void updateDeviceToRoom(int homeId, int did, int rid) {
        // The cross-home lookup falls back to the DB, and the row is written by row id, so the
        // change persists whether or not the device is cached.
        DeviceModel deviceModel = getDeviceForId(homeId, did);
        if (deviceModel != null) {
            deviceModel.setRoomId(rid);
            deviceModel.update(deviceModel.getId());
        }
    }


    /**
     * 根据 deviceId 获取 device
     */
    public DeviceModel getDeviceForId(int deviceId) {
        DeviceModel deviceModel = null;
        // deviceIsExist is checked first so a missing id returns null instead of calling get(-1).
        if (deviceIsExist(deviceId)) {
            deviceModel = getDeviceList().get(getDeviceIndex(deviceId));
        }
        return deviceModel;
    }

    /**
     * 根据 deviceId 获取 device 跨家庭获取设备
     */
    public DeviceModel getDeviceForId(int homeId, int deviceId) {
        DeviceModel deviceModel = null;
        if (deviceIsExist(deviceId)) {
            // The current-home cache is checked first whatever homeId is passed; the DB is queried
            // by user, home and device id only on a miss.
            deviceModel = getDeviceList().get(getDeviceIndex(deviceId));
        } else {
            deviceModel = DB.getInstance().getDeviceFirst(GoodTimeSmartSDK.getInstance().getUserId(), homeId, deviceId);

        }
        return deviceModel;
    }

    /* 根据 mac 获取 device */
    public DeviceModel getDeviceForMac(String mac) {
        for (DeviceModel deviceModel : getDeviceList()) {
            // The argument has colons removed before an exact, case-sensitive comparison. Example:
            // "AA:BB:CC:DD:EE:FF" matches a stored "AABBCCDDEEFF". The first match wins.
            if (deviceModel.getDeviceMac().equals(mac.replace(":", ""))) {
                return deviceModel;
            }
        }
        return null;
    }

    /* 根据 mesh Id 获取 device */
    public DeviceModel getDeviceForLocalId(int localId) {
        for (DeviceModel deviceModel : getDeviceList()) {
            // Non-mesh devices with the same locaDid are ignored; the first mesh match wins.
            if (deviceModel.getLocaDid() == localId && deviceModel.isMeshDevice()) {
                return deviceModel;
            }
        }
        return null;
    }

    /* 根据 mesh Id 获取 device Id */
    public int getDeviceIdForMeshId(int localId) {
        for (DeviceModel deviceModel : getDeviceList()) {
            if (deviceModel.getLocaDid() == localId && deviceModel.isMeshDevice()) {
                return deviceModel.getDeviceId();
            }
        }
        // -1 signals that no mesh device has this local id.
        return -1;
    }

    /**
     * 设备是否存在
     */
    public boolean deviceIsExist(int did) {
        // A null map, before loading or after reset, counts as absent.
        if (indexMap != null) {
            return indexMap.containsKey(did);
        } else {
            return false;
        }
    }

    /**
     * 根据 id 获取 index
     */
    private int getDeviceIndex(int did) {
        // -1 when absent, the same sentinel getDeviceRemovePosition uses.
        int index = -1;
        try {
            if (deviceIsExist(did)) {
                index = indexMap.get(did);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * 获取 index
     */
    private int getDeviceRemovePosition(int did) {
        try {
            if (indexMap != null) {
                if (indexMap.containsKey(did)) {
                    return indexMap.get(did);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 初始化数据
     */
    private void initIndexMap(boolean setLocalOffLine) {
        // A fresh map each time. For a repeated device id, put keeps the later position. Example:
        // did 5 at positions 0 and 2 maps to 2.
        indexMap = new HashMap<>();
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceModel deviceModel = deviceList.get(i);
            if (setLocalOffLine) {
                deviceModel.setLocalStatus(9);
            }
            indexMap.put(deviceModel.getDeviceId(), i);
        }
    }

    /**
     * 销毁
     */
    public void clear() {
        // The instance is dropped only when the list was loaded; the next getInstance builds a new
        // manager that reloads from the DB.
        if (deviceList != null) {
            deviceList.clear();
            indexMap.clear();
            deviceList = null;
            instance = null;
        }
        try {
            // The fetching flag is reset even when no list was loaded.
            isFetchingEZDevices.set(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取所属的网关did
     */
    public int getGatewayDeviceId(int did) {
        DeviceModel deviceModel = getDeviceForId(did);
        // A mainDeviceId of 0 means no gateway, so the device's own id is returned. Example: child
        // 21 with mainDeviceId 4 gives 4; gateway 4 with 0 gives 4; an unknown id returns itself.
        if (deviceModel != null && deviceModel.getMainDeviceId() != 0) {
            return deviceModel.getMainDeviceId();
        }
        return did;
    }

    /**
     * 获取出 Mesh设备的网络ID
     *
     * @param did 设备did
     * @return mesh网络的did
     */
    public int getDeviceMeshId(int did) {
        DeviceModel deviceModel = getDeviceForId(did);
        // Same fallback: an uncached device or a locaDid of 0 returns the given did.
        if (deviceModel != null && deviceModel.getLocaDid() != 0) {
            return deviceModel.getLocaDid();
        }
        return did;
    }

    /**
     * 是否是网关设备
     */
    public boolean checkIsGateway(int did) {
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            WirelessType type = deviceModel.getWirelessType();
            // Exactly these three wireless types count as gateways; an uncached id is never a
            // gateway.
            if (type == WirelessType.BLE_GETAWAY || type == WirelessType.ZIGBEE_GATEWAY || type == WirelessType.BLE_AND_ZIGBEE_GATEWAY) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是Edge设备
     */
    public boolean checkIsEdge(int did) {
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            WirelessType type = deviceModel.getWirelessType();
            // Returns true for the same three gateway wireless types.
            if (type == WirelessType.BLE_GETAWAY || type == WirelessType.ZIGBEE_GATEWAY || type == WirelessType.BLE_AND_ZIGBEE_GATEWAY) {
                return true;
            }
        }
        return false;
    }

    public List<DeviceModel> getLocalDevice() {

        List<DeviceModel> localList = new ArrayList<>();
        for (DeviceModel deviceModel : getDeviceList()) {
            // Local devices survive server merges, since both merge methods skip them when
            // deleting.
            if (deviceModel.isLocalDevice()) {
                localList.add(deviceModel);
            }
        }
        return localList;
    }

    /**
     * 本地注册成功 清除本地标识
     *
     * @param did 设备id
     */
    public void setLocalDeviceRegister(int did) {
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            // Both flags are cleared and persisted, so the device can appear in
            // getCommonDeviceList and can be removed by a later server merge.
            deviceModel.setLocalDevice(false);
            deviceModel.setIllegalDevice(false);
            DB.getInstance().updateDevice(deviceModel);
        }
    }

    /**
     * Set device illegal
     *
     * @param did the did
     */
    public void setIllegalDevice(int did) {
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            // Moving it to room 0 and flagging it illegal is persisted; getCommonDeviceList skips
            // illegal devices.
            deviceModel.setRoomId(0);
            deviceModel.setIllegalDevice(true);
            DB.getInstance().updateDevice(deviceModel);
        }
    }

    /**
     * Reset
     */
    public synchronized void reset() {
        // Only fields are nulled. A caller still holding this object gets a DB reload on its next
        // getDeviceList, while getInstance creates a new manager.
        instance = null;
        deviceList = null;
        indexMap = null;
    }

    /**
     * Update the stored device list of a home that is not the current one
     */
    public void updateDeviceListNotCurrentHome(List<DeviceModel> list, int homeId) {
        // Same merge as updateDeviceList, but compared against that home's DB rows instead of the
        // cache.
        for (DeviceModel deviceModel : list) {
            addDeviceNotCurrentHome(deviceModel, homeId);
        }

        List<Integer> deleteDeviceList = new ArrayList<>();
        // Read after the adds, so newly saved rows are included. Removal goes through
        // deleteDevice, which deletes DB rows by device id and also drops a cached device with
        // that id.
        List<DeviceModel> deviceList = DB.getInstance().getDeviceList(GoodTimeSmartSDK.getInstance().getUserId(), homeId);
        for (DeviceModel deviceModel : deviceList) {
            if (!list.contains(deviceModel)) {
                if (!deviceModel.isLocalDevice()) { // 本地设备 不删除
                    deleteDeviceList.add(deviceModel.getDeviceId());
                }
            }
        }
        for (Integer did : deleteDeviceList) {
            deleteDevice(did);
        }
    }

    /**
     * Add device not current home (check duplicate device like updateDeviceListNotCurrentHome()  )
     */
    public synchronized void addDeviceNotCurrentHome(DeviceModel deviceModel, int homeId) {
        // All stored rows for this user, home and device id.
        List<DeviceModel> deviceList = DB.getInstance().getDeviceList(GoodTimeSmartSDK.getInstance().getUserId(), homeId, deviceModel.getDeviceId());
        if (deviceList == null || deviceList.isEmpty()) {
            deviceModel.save();
        } else {
            // The first row is updated and every later row removed. Example: three rows leave only
            // the first, now holding the new data.
            DB.getInstance().updateDevice(deviceList.get(0).getId(), deviceModel);
            for (int i = 0; i < deviceList.size(); i++) {
                if (i > 0) {//删除多余的,只保留一个
                    DB.getInstance().removeDeviceById(deviceList.get(i).getId());
                }
            }
        }
    }

    public void updateDeviceEdgeId(int did, int edgeId) {
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
        if (deviceModel != null) {
            // Edge id and status change on the cached object only.
            deviceModel.setEdgeIdAndStatus(edgeId);
        }
    }

    public void updateDeviceEdgeStatus(int did, int state) {
        LogUtil.d(TAG, "updateDeviceEdgeStatus() called with: did = [" + did + "], state = [" + state + "]");
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setEdgeStatus(state);
            // Only offline propagates: when did is a gateway, every cached device whose edgeId or
            // mainDeviceId equals did goes offline too, while online changes just this device.
            if (state == Constant.DEVICE_STATE_OFFLINE) {
                if (checkIsEdge(did) && checkIsGateway(did)) {
                    for (DeviceModel model : getDeviceList()) {
                        if (model.getEdgeId() == did || model.getMainDeviceId() == did) {
                            model.setEdgeStatus(state);
                        }
                    }
                }
            }
        }
    }

    public void updateDeviceMode(int did, int mode) {
        // Mode changes on the cached object only; nothing is written to the DB.
        DeviceModel deviceModel = getInstance().getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setMode(mode);
        }
    }

}
