/*
 * Declares room operations: adding with or without devices, listing, renaming, moving devices,
 * sorting and deleting. Results come through ResultCallBack, and room events go to registered
 * OnRoomStatusListener objects.
 */
package com.dradafen.sdk.home.room;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.RoomData;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.List;
import java.util.Map;

public interface IRoom {

    void addRoom(int hid, String name, String icon, ResultCallBack<RoomModel> callBack);

    void addRoomAndDevice(int hid, String name, String icon, List<Integer> dids, ResultCallBack callBack);

    void getRoomList(int hid, ResultCallBack<List<RoomModel>> callBack);

    void updateRoomInfo(int rid, String name, String icon, ResultCallBack callBack);

    /**
     * Takes a map from integers to lists of integers for the device moves.
     */
    void updateRoomDevice(int hid, Map<Integer, List<Integer>> roomDeviceMap, ResultCallBack callBack);

    /**
     * Sort positions come as a map from string keys to integers.
     */
    void updateRoomSort(int hid, Map<String, Integer> map, ResultCallBack callBack);

    void deleteRoom(int hid, int rid, ResultCallBack callBack);

    /**
     * The batch form takes an int array where deleteRoom takes one id.
     */
    void deleteRoomList(int hid, int[] rids, ResultCallBack callBack);

    void setRoomDevices(List<RoomData> roomData, ResultCallBack callBack);

    void registerRoomStatusListener(OnRoomStatusListener listener);

    void unRegisterRoomStatusListener(OnRoomStatusListener listener);
}
