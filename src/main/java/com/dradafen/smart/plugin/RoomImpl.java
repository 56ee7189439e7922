/*
 * Implements room management for a home by forwarding each request to the HttpManagerSY singleton,
 * which reports back through the caller's callback. Room status listeners are stored in
 * ListenerManager under the OnRoomStatusListener key. Rooms are addressed by home id hid and room
 * id rid, and the class holds no state.
 */
package com.dradafen.smart.plugin;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.home.room.IRoom;
import com.dradafen.sdk.home.room.OnRoomStatusListener;
import com.dradafen.smart.bean.result.RoomData;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;

import java.util.List;
import java.util.Map;

public class RoomImpl implements IRoom {

    @Override
    public void addRoom(int hid, String name, String icon, ResultCallBack<RoomModel> callBack) {
        // Only creates the room; addRoomAndDevice below also assigns devices to it by id.
        HttpManagerSY.getInstance().addRoom(hid, name, icon, callBack);
    }

    @Override
    public void addRoomAndDevice(int hid, String name, String icon, List<Integer> dids, ResultCallBack callBack) {
        HttpManagerSY.getInstance().addRoomAndDevice(hid, name, icon, dids, callBack);
    }


    @Override
    public void getRoomList(int hid, ResultCallBack<List<RoomModel>> callBack) {
        HttpManagerSY.getInstance().getRoomList(hid, callBack);
    }


    @Override
    public void updateRoomInfo(int rid, String name, String icon, ResultCallBack callBack) {
        HttpManagerSY.getInstance().updateRoomInfo(rid, name, icon, callBack);
    }

    @Override
    public void updateRoomDevice(int hid, Map<Integer, List<Integer>> roomDeviceMap, ResultCallBack callBack) {
        // Delegates to HttpManagerSY.addRoomDevices whatever the method name suggests, and passes
        // the map of Integer keys to Integer lists as given.
        HttpManagerSY.getInstance().addRoomDevices(hid, roomDeviceMap, callBack);
    }

    @Override
    public void updateRoomSort(int hid, Map<String, Integer> map, ResultCallBack callBack) {
        // The sort map has string keys and integer values, forwarded unchanged.
        HttpManagerSY.getInstance().updateRoomSort(hid, map, callBack);
    }

    @Override
    public void deleteRoom(int hid, int rid, ResultCallBack callBack) {
        // Passes both the home id and the room id, unlike updateRoomInfo, which takes only the
        // room id.
        HttpManagerSY.getInstance().deleteRoom(hid, rid, callBack);
    }

    @Override
    public void deleteRoomList(int hid, int[] rids, ResultCallBack callBack) {
        // Sends several room ids of one home in a single request.
        HttpManagerSY.getInstance().deleteRoomList(hid, rids, callBack);
    }

    @Override
    public void setRoomDevices(List<RoomData> roomData, ResultCallBack callBack) {
        // Takes RoomData objects without a separate home id, unlike the other calls here.
        HttpManagerSY.getInstance().setRoomDevices(roomData, callBack);
    }

    @Override
    public void registerRoomStatusListener(OnRoomStatusListener listener) {
        // Pair this with the unregister method using the same listener instance.
        ListenerManager.getInstance().addStatusListener(OnRoomStatusListener.class, listener);
    }

    @Override
    public void unRegisterRoomStatusListener(OnRoomStatusListener listener) {
        ListenerManager.getInstance().removeStatusListener(OnRoomStatusListener.class, listener);
    }
}
