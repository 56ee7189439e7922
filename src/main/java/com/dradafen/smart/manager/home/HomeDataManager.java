/*
 * Keeps an in-memory list of the signed-in user's homes, mirrored in the local database, behind a
 * lazily created singleton, and turns the server's home payload into home, room, device, group and
 * gateway data. The list and a homeId-to-position index map are shared state; every removal or
 * reload must be followed by rebuilding the map so that lookups return the right position.
 * getHomeModels is the main entry: it syncs the home list through updateHomeList, then hands the
 * current home's rooms, devices and groups to their managers, stores other homes' data separately,
 * and finally refreshes MQTT topic subscriptions and notifies local listeners.
 */
package com.dradafen.smart.manager.home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.bean.result.EdgeResult;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.bean.result.HomeInfoResult;
import com.dradafen.smart.bean.result.RoomInfo;
import com.dradafen.smart.common.Constant;
import com.dradafen.smart.common.GsonUtils;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SPUtil;
import com.dradafen.smart.manager.DB;
import com.dradafen.smart.manager.LocalDataManager;
import com.dradafen.smart.manager.cmd.JsonDataParse;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.mqtt.MQTTManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HomeDataManager {

    private static final String TAG = "HomeDataManager";

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built manager.
     */
    private static volatile HomeDataManager instance = null;

    private HomeDataManager() {
        // Loading happens at construction, so the first getInstance call reads the database for
        // the current user id.
        initDBHome();
    }

    public static HomeDataManager getInstance() {
        if (instance == null) {
            synchronized (HomeDataManager.class) {
                if (instance == null) {
                    instance = new HomeDataManager();
                }
            }
        }
        return instance;
    }


    /**
     * Position-ordered homes; indexMap below stores each home's position here, so the two must
     * change together.
     */
    private List<HomeModel> mHomeModelsList = null;
    /**
     * Maps homeId to index in mHomeModelsList and stays null until initIndexMap runs; the
     * duplicate cleanup called from initDBHome builds it.
     */
    private Map<Integer, Integer> indexMap = null;

    public void initDBHome() {
        int uid = GoodTimeSmartSDK.getInstance().getUserId();
        mHomeModelsList = DB.getInstance().getHomeList(uid);
        // Also builds indexMap, which homeIsExist and addHome depend on.
        deleteDuplicateData();
    }

    /**
     * Existing homeIds are replaced in place, keeping their database id, so calling this twice
     * with the same homeId leaves one entry.
     */
    public void addHome(HomeModel model) {
        // 防止重复添加
        if (homeIsExist(model.getHomeId())) {
            updateHome(model);
        } else {
            model.save();
            LogUtil.d(TAG, "addHome() called with: model.save(); = [" + model + "] homeId=[" + model.getHomeId() + "]userId=" + model.getUserId() + " 数据库id=" + model.getId());
            // The index is recorded as the current size before appending, which is exactly the
            // position the add on the next line gives the model; with 2 homes stored, the new one
            // maps to 2.
            indexMap.put(model.getHomeId(), getHomeList().size());
            getHomeList().add(model);
        }
    }

    /**
     * Removing by position shifts every later home down, so the index map is rebuilt afterwards;
     * with homes 10, 20 and 30 at 0, 1 and 2, deleting 20 leaves 30 mapped to 1. Unknown homeIds
     * do nothing.
     */
    public void deleteHome(int homeId) {
        int index = getRoomRemovePosition(homeId);
        if (index != -1) {
            getHomeList().remove(index);
            initIndexMap();
            DB.getInstance().removeHome(homeId);
        }
    }

    /**
     * Matches by reference rather than equality and deletes the database row by its row id; it
     * leaves indexMap untouched, so callers rebuild it, as deleteDuplicateData does after its
     * loop.
     */
    public void deleteHomeById(HomeModel model) {
        LogUtil.e(TAG, "deleteHomeById() called with: model = [" + model + "]");
        List<HomeModel> homes = getHomeList();
        for (int i = 0; i < homes.size(); i++) {
            if (homes.get(i) == model) {
                homes.remove(i);
                break;
            }
        }
        DB.getInstance().removeHomeById(model.getId());
    }

    /**
     * The incoming model takes over the stored entry's database id, so the database update
     * rewrites the same row instead of creating a new one.
     */
    public void updateHome(HomeModel model) {
        if (model != null) {
            int index = getHomeIndex(model.getHomeId());
            HomeModel old = getHomeList().get(index);
            int oldId = old.getId();
            model.setId(oldId);
            getHomeList().set(index, model);
            DB.getInstance().updateHome(oldId, model);
        }
    }

    /**
     * Existence is checked first because getHomeIndex returns -1 for unknown ids, which would fail
     * as a list index.
     */
    public HomeModel getHomeForId(int homeId) {
        if (homeIsExist(homeId)) {
            return getHomeList().get(getHomeIndex(homeId));
        } else {
            return null;
        }
    }

    /**
     * Only the in-memory model changes here; nothing in this method writes to the database.
     */
    public void updateHomeInfo(int homeId, String name, String location) {
        HomeModel homeModel = getHomeForId(homeId);
        if (homeModel != null) {
            homeModel.setHomeName(name);
            homeModel.setHomeLocation(location);
        }
    }

    /**
     * 更新房间数目
     */
    public void updateRoomCount(int homeId, int count) {
        // count is a delta added to the stored value, so 3 rooms with count -1 gives 2.
        HomeModel homeModel = getHomeForId(homeId);
        if (homeModel != null) {
            homeModel.setRoomCount(homeModel.getRoomCount() + count);
        }
    }

    public boolean isCurrentHomeAdmin() {
        final HomeModel model = getHomeForId(GoodTimeSmartSDK.getInstance().getHomeId());
        LogUtil.d(TAG, "isCurrentHomeAdmin() called " + model);
        // Both admin levels count; a missing current home yields false.
        return model != null && (model.getUserType() == Constant.HOME_ADMIN || model.getUserType() == Constant.HOME_SUPER_ADMIN);
    }

    public String getHomeNameForId(int homeId) {
        if (homeIsExist(homeId)) {
            return getHomeList().get(getHomeIndex(homeId)).getHomeName();
        } else {
            return "";
        }
    }

    /**
     * Homes absent from the new list, judged by HomeModel equality, are collected first and
     * deleted afterwards so the list is not modified while being iterated.
     */
    public void updateHomeList(List<HomeModel> list) {
        //添加新的
        for (HomeModel model : list) {
            addHome(model);
        }
        //找出要删除的id
        List<Integer> deleteDeviceList = new ArrayList<>();
        for (HomeModel model : getHomeList()) {
            if (!list.contains(model)) {
                deleteDeviceList.add(model.getHomeId());
            }
        }

        for (Integer integer : deleteDeviceList) {
            deleteHome(integer);
        }
        deleteDuplicateData();
    }


    /**
     * A home counts as a duplicate when no element kept by the HashSet, which collapses entries by
     * HomeModel equality, shares its database id; such homes are removed from memory and the
     * database, then the index map is rebuilt.
     */
    private void deleteDuplicateData() {
        try {
            Set<HomeModel> set = new HashSet<>(getHomeList());
            List<HomeModel> duplicateData = new ArrayList<>();
            for (HomeModel model : getHomeList()) {
                boolean isNotDuplicate = false;
                for (HomeModel s : set) {
                    if (s.getId() == model.getId()) {
                        isNotDuplicate = true;
                    }
                }
                if (!isNotDuplicate) duplicateData.add(model);
            }

            for (HomeModel model : duplicateData) {
                deleteHomeById(model);
            }
            // Required because deleteHomeById does not update positions.
            initIndexMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换家庭
     */
    public void switchHome(HomeModel model) {
        for (HomeModel home : getHomeList()) {
            home.setHomeCurrent(Constant.HOME_NOT_CURRENT);
            updateHome(home);
        }
        model.setHomeCurrent(Constant.HOME_CURRENT);
        updateHome(model);
    }

    /**
     * Returns -1 when the homeId is unknown or the lookup throws.
     */
    private int getHomeIndex(int homeId) {
        int index = -1;
        try {
            if (homeIsExist(homeId)) {
                index = indexMap.get(homeId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * A cleared list is reloaded from the database on next access.
     */
    public List<HomeModel> getHomeList() {
        if (mHomeModelsList == null) {
            initDBHome();
        }
        return mHomeModelsList;
    }

    private int getRoomRemovePosition(int homeId) {
        // Unlike homeIsExist, this assumes indexMap is not null.
        if (indexMap.containsKey(homeId)) {
            return indexMap.get(homeId);
        } else {
            return -1;
        }
    }

    private void initIndexMap() {
        indexMap = new HashMap<>();
        for (int i = 0; i < mHomeModelsList.size(); i++) {
            HomeModel model = mHomeModelsList.get(i);
            indexMap.put(model.getHomeId(), i);
        }
    }

    /**
     * Returns false before the index map has been built.
     */
    public boolean homeIsExist(int homeId) {
        if (indexMap != null) {
            return indexMap.containsKey(homeId);
        }
        return false;
    }


    /*********************************** 清空数据 ***********************************/
    public void clear() {
        // Nulling the singleton makes the next getInstance build a new manager that reloads from
        // the database; if the list is already null nothing happens.
        if (this.mHomeModelsList != null) {
            this.mHomeModelsList.clear();
            this.indexMap.clear();
            this.mHomeModelsList = null;
            instance = null;
        }
    }

    /**
     * A home created by this user is stored as super admin; its rooms are kept only as
     * non-current-home data, and the room count is set on the same model instance held in the
     * list.
     */
    public void saveNewHome(HomeInfo result) {
        result.setUserType(Constant.HOME_SUPER_ADMIN);
        HomeModel model = new HomeModel().toHomeModel(result);
        model.setRegionCode(GoodTimeSmartSDK.getInstance().getCountryCodeInt());
        List<RoomModel> roomList = new ArrayList<>();
        addHome(model);
        if (result.getRoomInfoList() != null) {
            processRoomData(GoodTimeSmartSDK.getInstance().getUserId(), GoodTimeSmartSDK.getInstance().getCountryCodeInt(), result, roomList);
        }
        model.setRoomCount(roomList.size());
        RoomDataManager.getInstance().updateRoomListNotCurrentHome(roomList, model.getHomeId());
    }

    /**
     * Appends converted rooms to the caller's list, tagging each with region and user id.
     */
    public void processRoomData(int uid, int countryCodeInt, HomeInfo roomHome, List<RoomModel> roomList) {
        for (RoomInfo roomInfo : roomHome.getRoomInfoList()) {
            RoomModel roomModel = new RoomModel().toRoomModel(roomInfo);
            roomModel.setRegionCode(countryCodeInt);
            roomModel.setUserId(uid);
            roomList.add(roomModel);
        }
    }

    /**
     * Each device is converted inside its own try block, so one malformed entry is skipped while
     * the rest are still added.
     */
    public void processDeviceData(int uid, int countryCodeInt, HomeInfo roomHome, List<DeviceModel> deviceList) {
        for (DeviceData deviceData : roomHome.getDeviceInfoList()) {
            try {
                DeviceModel deviceModel = new DeviceModel().toDeviceModel(deviceData);
                if (deviceData.getDeviceInfo().getStatusInfo() != null && !deviceData.getDeviceInfo().getStatusInfo().equals("")) {
                    JSONObject jsonStateInfo = JsonDataParse.parseObject("attrMaps", deviceData.getDeviceInfo().getStatusInfo());
                    // State attributes are parsed only when the device status is non-zero.
                    if (jsonStateInfo != null && deviceModel.getDeviceStatus() != 0) {
                        LinkedHashMap<String, String> map = JsonDataParse.parseMaps(jsonStateInfo);
                        deviceModel.setDeviceAttrs(map);
                    }
                }

                if (deviceData.getAttrs() != null && !deviceData.getAttrs().equals("")) {
                    JSONObject jsonObject = JsonDataParse.getObject(deviceData.getAttrs());
                    Map<String, String> map = JsonDataParse.parseMaps(jsonObject);
                    deviceModel.setDeviceProperty(map);
                }
                // A uid of 0 keeps whatever user id the conversion produced.
                if (uid != 0) {
                    deviceModel.setUserId(uid);
                }
                deviceModel.setHomeId(roomHome.getHid());
                deviceModel.setRegionCode(countryCodeInt);
                deviceList.add(deviceModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Single-device form of the loop above without the try block, so parse failures reach the
     * caller; the home id comes from the hid argument.
     */
    public DeviceModel processDeviceData(int uid, int countryCodeInt, int hid, DeviceData deviceData) {
        DeviceModel deviceModel = new DeviceModel().toDeviceModel(deviceData);
        if (deviceData.getDeviceInfo().getStatusInfo() != null && !deviceData.getDeviceInfo().getStatusInfo().equals("")) {
            JSONObject jsonStateInfo = JsonDataParse.parseObject("attrMaps", deviceData.getDeviceInfo().getStatusInfo());
            if (jsonStateInfo != null && deviceModel.getDeviceStatus() != 0) {
                LinkedHashMap<String, String> map = JsonDataParse.parseMaps(jsonStateInfo);
                deviceModel.setDeviceAttrs(map);
            }
        }

        if (deviceData.getAttrs() != null && !deviceData.getAttrs().equals("")) {
            JSONObject jsonObject = JsonDataParse.getObject(deviceData.getAttrs());
            Map<String, String> map = JsonDataParse.parseMaps(jsonObject);
            deviceModel.setDeviceProperty(map);
        }
        if (uid != 0) {
            deviceModel.setUserId(uid);
        }
        deviceModel.setHomeId(hid);
        deviceModel.setRegionCode(countryCodeInt);
        return deviceModel;
    }


    /**
     * Synchronized so that overlapping responses are applied one at a time; returns null when no
     * user is signed in or the response was requested for a different user.
     */
    public synchronized List<HomeModel> getHomeModels(String returnPayload, int requestUid) {
        int uid = GoodTimeSmartSDK.getInstance().getUserId();
        if (uid == 0) {
            LogUtil.e(TAG, "callback() called uid =0 ，未登录，不处理");
            return null;
        }
        if (requestUid != uid) {
            LogUtil.e(TAG, "callback() called requestUid 已过时，不处理");
            return null;
        }

        int countryCodeInt = GoodTimeSmartSDK.getInstance().getCountryCodeInt();
        HomeInfoResult fromJson = new Gson().fromJson(returnPayload, new TypeToken<HomeInfoResult>() {
        }.getType());
        //设备限制
        String json = GsonUtils.getGson().toJson(fromJson.getLimiter());
        // The limiter object is stored as JSON under its preference key for later reads.
        SPUtil.put("data_home_limiter", json);
        List<HomeInfo> list = fromJson.getHomeInfoList();
        List<HomeModel> homeList = new ArrayList<>();
        for (HomeInfo result : list) {
            HomeModel homeModel = new HomeModel().toHomeModel(result);
            homeModel.setRegionCode(countryCodeInt);
            // The server's user id is kept as the creator, then replaced by the signed-in uid so
            // every home is stored under the local user.
            homeModel.setCreateId(homeModel.getUserId());
            homeModel.setUserId(uid);
            homeList.add(homeModel);

            if (result.getRoomInfoList() != null) {
                homeModel.setRoomCount(result.getRoomInfoList().size());
            }
            if (result.getDeviceInfoList() != null) {
                homeModel.setDeviceCount(result.getDeviceInfoList().size());
            }
        }
        // Persisting the homes happens before the per-home pass, so room and device updates below
        // find their homes already stored.
        HomeDataManager.getInstance().updateHomeList(homeList);
        for (HomeInfo roomHome : list) {
            // A fresh conversion is used only to read the current flag, homeId and key of each
            // home.
            HomeModel model = new HomeModel().toHomeModel(roomHome);
            List<RoomModel> roomList = new ArrayList<>();
            if (roomHome.getRoomInfoList() != null) {
                HomeDataManager.getInstance().processRoomData(uid, countryCodeInt, roomHome, roomList);
            }
            List<DeviceModel> deviceList = new ArrayList<>();
            if (roomHome.getDeviceInfoList() != null) {
                HomeDataManager.getInstance().processDeviceData(uid, countryCodeInt, roomHome, deviceList);
            }

            // Only the current home replaces the live room, device and group data; other homes go
            // to the not-current stores.
            if (model.getHomeCurrent() == Constant.HOME_CURRENT) {//当前家庭，更新数据结构
                GoodTimeSmartSDK.getInstance().setHomeId(model.getHomeId());
                GoodTimeSmartSDK.getInstance().setHomeKey(model.getSecKey());
                RoomDataManager.getInstance().updateRoomList(roomList);
                DeviceDataManager.getInstance().updateDeviceList(deviceList);
                for (int j = 0; j < roomList.size(); j++) {
                    // A room of type 1 becomes the default room; if several match, the last one
                    // wins.
                    if (roomList.get(j).getRoomType() == 1) {
                        int rid = roomList.get(j).getRoomId();
                        GoodTimeSmartSDK.getInstance().setDefaultRoomId(rid);
                    }
                }
                if (roomHome.getGroupList() == null) {
                    // An empty list is substituted so the loop and updateGroupList never see null.
                    roomHome.setGroupList(new ArrayList<>());
                }
                for (GroupModel groupModel : roomHome.getGroupList()) {
                    groupModel.setHomeId(roomHome.getHid());
                    if (groupModel.getGroupDeviceList() != null) {
                        // The group's device list is serialized to a JSON string for storage.
                        groupModel.setGroupDeviceData(new Gson().toJson(groupModel.getGroupDeviceList()));
                    }
                    if (groupModel.getGroupCmdStatus() != null) {
                        JSONObject jsonObject = JsonDataParse.getObject(groupModel.getGroupCmdStatus());
                        if (jsonObject != null) {
                            groupModel.setGroupAttrs(JsonDataParse.parseMaps(jsonObject));
                        }
                    }
                    if (groupModel.getAttrs() != null) {
                        JSONObject jsonObject = JsonDataParse.getObject(groupModel.getAttrs());
                        Map<String, String> map = JsonDataParse.parseMaps(jsonObject);
                        groupModel.setGroupProperty(map);
                    }
                }
                GroupDataManager.getInstance().updateGroupList(roomHome.getGroupList());
                //网关子设备关联数据
                if (roomHome.getEdgeList() == null) {
                    roomHome.setEdgeList(new ArrayList<>());
                }
                // Keyed by device id, so a device listed under several gateways keeps the last one
                // seen.
                Map<Integer, EdgeResult.EdgeDevice> devices = new HashMap<>();
                for (EdgeResult edgeResult : roomHome.getEdgeList()) {
                    for (EdgeResult.EdgeDevice device : edgeResult.getDeviceList()) {
                        devices.put(device.getDeviceId(), device);
                    }
                }

                // Runs over the manager's list after updateDeviceList, so it tags the devices just
                // stored.
                for (DeviceModel deviceModel : DeviceDataManager.getInstance().getDeviceList()) {
                    if (devices.containsKey(deviceModel.getDeviceId())) {
                        EdgeResult.EdgeDevice device = devices.get(deviceModel.getDeviceId());
                        deviceModel.setEdgeId(device.getEdgeDeviceId());
                        int status = device.getConnectType();
                        // Status is 1 only when connectType is 1 and switchStatus is 0;
                        // connectType 1 with switchStatus 1 gives 9, as does any other connect
                        // type.
                        deviceModel.setEdgeStatus(status == 1 && device.getSwitchStatus() == 0 ? 1 : 9);
                    }
                }
                if (roomHome.getDeviceVirtualList() != null)
                    VirtualDataManager.getInstance().updateDataList(roomHome.getDeviceVirtualList());
            } else {
                RoomDataManager.getInstance().updateRoomListNotCurrentHome(roomList, model.getHomeId());
                DeviceDataManager.getInstance().updateDeviceListNotCurrentHome(deviceList, model.getHomeId());
            }

        }

        List<HomeModel> models = new ArrayList<>();
        // Returned in a separate list, so callers changing it do not alter homeList.
        for (HomeModel home : homeList) {
            models.add(home);
        }

        //检查家庭和设备的订阅主题
        MQTTManager.getInstance().checkHomeTopics();
        // Topic checks run after all home and device data is stored, so subscriptions match the
        // new data before listeners are notified.
        MQTTManager.getInstance().checkDeviceTopics();
        LocalDataManager.getInstance().notifyLocalDataChange();
        return models;

    }

}
