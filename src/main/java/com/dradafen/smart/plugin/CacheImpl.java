/*
 * Answers the SDK's cache queries from local data. User and home ids come from the
 * GoodTimeSmartSDK singleton, users and default rooms from DB, and homes, rooms, devices, groups
 * and virtual devices from their data-manager singletons, while loose values come from SPUtil
 * preferences. Lookups that involve the user take the id from getUserId at call time, so they
 * follow whichever user the SDK reports. No method keeps state of its own.
 */
package com.dradafen.smart.plugin;

import com.dradafen.sdk.cache.ICache;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.result.Limiter;
import com.dradafen.smart.common.GsonUtils;
import com.dradafen.smart.common.SPUtil;
import com.dradafen.smart.manager.DB;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.home.GroupDataManager;
import com.dradafen.smart.manager.home.HomeDataManager;
import com.dradafen.smart.manager.home.RoomDataManager;
import com.dradafen.smart.manager.home.VirtualDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.List;

public class CacheImpl implements ICache {
    @Override
    public int getUserId() {
        return GoodTimeSmartSDK.getInstance().getUserId();
    }

    @Override
    public int getCurrentHomeId() {
        return GoodTimeSmartSDK.getInstance().getHomeId();
    }

    @Override
    public UserModel getUser() {
        // Looks up the DB record for the current user id, so the result changes when the SDK's
        // user changes.
        return DB.getInstance().getUser(getUserId());
    }

    @Override
    public List<HomeModel> getHomeList() {
        return HomeDataManager.getInstance().getHomeList();
    }

    @Override
    public HomeModel getHomeForId(int hid) {
        // Yields null when the manager has no home for hid; getRoomForId and getDeviceForId below
        // behave the same way for their ids.
        HomeModel homeModel = HomeDataManager.getInstance().getHomeForId(hid);
        if (homeModel != null) {
            return homeModel;
        }
        return null;
    }

    @Override
    public List<RoomModel> getRoomList(int hid) {
        return RoomDataManager.getInstance().getRoomList(hid);
    }

    @Override
    public List<DeviceModel> getDeviceList(int hid, int roomId) {
        return DeviceDataManager.getInstance().getDeviceListForRoom(hid, roomId);
    }

    @Override
    public RoomModel getRoomForId(int rid) {
        RoomModel roomModel = RoomDataManager.getInstance().getRoomForId(rid);
        if (roomModel != null) {
            return roomModel;
        }
        return null;
    }

    @Override
    public List<DeviceModel> getDeviceList() {
        return DeviceDataManager.getInstance().getDeviceList();
    }

    @Override
    public DeviceModel getDeviceForId(int did) {
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
        if (deviceModel != null) {
            return deviceModel;
        }
        return null;
    }

    @Override
    public int getDefaultRoomId(int hid) {
        // Reads rooms from DB rather than RoomDataManager and returns the id of the first room, in
        // list order, whose type is 1. For rooms typed [0 id 5, 1 id 7, 1 id 9] it returns 7, and
        // with no such room or an empty list it returns 0.
        List<RoomModel> roomList = DB.getInstance().getRoomList(GoodTimeSmartSDK.getInstance().getUserId(), hid);
        for (RoomModel roomModel : roomList) {
            if (roomModel.getRoomType() == 1) {
                return roomModel.getRoomId();
            }
        }

        return 0;
    }

    @Override
    public List<GroupModel> getGroupList() {
        return GroupDataManager.getInstance().getGroupList();
    }

    @Override
    public GroupModel getGroupForId(int gid) {
        return GroupDataManager.getInstance().getGroupForId(gid);
    }

    @Override
    public List<VirtualDevice> getVirtualList() {
        return VirtualDataManager.getInstance().getDataList();
    }

    @Override
    public VirtualDevice getVirtualForId(int vid) {
        return VirtualDataManager.getInstance().getDataForId(vid);
    }

    @Override
    public Limiter getHomeLimier() {
        // The stored value is the Limiter as a JSON string; without the key the method returns
        // null instead of parsing the empty default.
        if (SPUtil.contains("data_home_limiter")) {
            String limiter = (String) get("data_home_limiter", "");
            return GsonUtils.getGson().fromJson(limiter, Limiter.class);
        }
        return null;
    }

    @Override
    public Object get(String key, Object defobj) {
        // get and put pass straight to SPUtil, and callers cast the result of get, as
        // getHomeLimier does with String.
        return SPUtil.get(key, defobj);
    }

    @Override
    public void put(String key, Object value) {
        SPUtil.put(key, value);
    }
}
