/*
 * Declares synchronous reads of cached user, home, room, device, group and virtual-device models,
 * looked up by integer ids. A key-value store for arbitrary objects comes through get and put.
 */
package com.dradafen.sdk.cache;

import com.dradafen.smart.bean.result.Limiter;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.List;

public interface ICache {

    int getUserId();

    int getCurrentHomeId();

    UserModel getUser();

    List<HomeModel> getHomeList();

    HomeModel getHomeForId(int hid);

    List<RoomModel> getRoomList(int hid);

    /**
     * Narrows devices by home and room id, while the no-argument getDeviceList at 329 takes no
     * filter.
     */
    List<DeviceModel> getDeviceList(int hid, int roomId);

    RoomModel getRoomForId(int rid);

    List<DeviceModel> getDeviceList();

    DeviceModel getDeviceForId(int did);

    int getDefaultRoomId(int hid);

    List<GroupModel> getGroupList();

    GroupModel getGroupForId(int gid);

    List<VirtualDevice> getVirtualList();

    VirtualDevice getVirtualForId(int vid);

    Limiter getHomeLimier();

    /**
     * get takes a fallback object beside the key, and put stores any object under a string key.
     */
    Object get(String key, Object defobj);

    void put(String key, Object value);
}
