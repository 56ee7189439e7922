/*
 * Keeps an in-memory copy of the current home's rooms and writes each change through to the local
 * database. The rooms are loaded for the SDK's current user and home, with duplicates dropped and
 * the list sorted by sort number. `indexMap` maps each room id to its position in `roomList`, so
 * any change that moves entries must rebuild it. Rooms of other homes are read from and written to
 * the database directly, and the cache is left alone. `clear` and `reset` drop the singleton, so
 * the next `getInstance` builds a fresh manager that reloads from the database.
 */
package com.dradafen.smart.manager.home;

import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.result.RoomInfo;
import com.dradafen.smart.manager.DB;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RoomDataManager {

    private static final String TAG = RoomDataManager.class.getSimpleName();
    /**
     * Cached rooms of the current home, in ascending sort number order; null until loaded and
     * after `reset`, and `getRoomList` reloads it when null.
     */
    private List<RoomModel> roomList = null;
    /**
     * Room id to position in `roomList`; stale positions would make `getRoomIndex` return the
     * wrong room, so it is rebuilt after every removal or sort.
     */
    private Map<Integer, Integer> indexMap = null;
    /**
     * Volatile so the double-checked locking in `getInstance` never hands out a partly built
     * manager.
     */
    private static volatile RoomDataManager instance = null;

    public static RoomDataManager getInstance() {

        if (instance == null) {
            synchronized (RoomDataManager.class) {
                if (instance == null) {
                    instance = new RoomDataManager();
                }
            }
        }
        return instance;
    }

    private RoomDataManager() {
        initDBRoom();
    }

    /**
     * Dedupe runs before the sort, and the index map is built last because sorting moves entries.
     */
    public void initDBRoom() {

        int uid = GoodTimeSmartSDK.getInstance().getUserId();
        int hid = GoodTimeSmartSDK.getInstance().getHomeId();

        roomList = DB.getInstance().getRoomList(uid, hid);

        deleteDuplicateData();
        sortList();
        initIndexMap();

    }

    private void sortList() {
        sortList(getRoomList());
    }

    private void sortList(List<RoomModel> models) {
        try {
            // Sorts by ascending sort number, and a null entry compares equal to anything;
            // `Collections.sort` is stable, so rooms with equal numbers keep their database order.
            // Exceptions are printed, not rethrown.
            Collections.sort(models, new Comparator<RoomModel>() {
                @Override
                public int compare(RoomModel o1, RoomModel o2) {
                    if (o1 != null && o2 != null) {
                        return o1.getSortNum() - o2.getSortNum();
                    }
                    return 0;
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads from the database on first use or after `reset`.
     */
    public List<RoomModel> getRoomList() {

        if (roomList == null) {
            initDBRoom();
        }

        return roomList;
    }

    /**
     * Only the current home goes through the cache; any other home is queried from the database on
     * each call.
     */
    public List<RoomModel> getRoomList(int homeId) {

        if (homeId == GoodTimeSmartSDK.getInstance().getHomeId()) {
            return getRoomList();
        } else {
            return DB.getInstance().getRoomList(GoodTimeSmartSDK.getInstance().getUserId(), homeId);
        }
    }


    /**
     * Reads the field directly, so it returns an empty list without loading when the cache is
     * null; it returns more than one entry only if duplicates share the room id.
     */
    public List<RoomModel> getRoomListForRoom(int rid) {

        if (roomList != null) {
            List<RoomModel> list = new ArrayList<>();
            for (RoomModel roomModel : roomList) {
                if (roomModel.getRoomId() == rid) {
                    list.add(roomModel);
                }
            }
            return list;
        }

        return new ArrayList<>();
    }


    /**
     * Each id is deleted on its own, with its own index rebuild and database call; ids not in the
     * cache are skipped.
     */
    public void deleteRoomList(List<Integer> list) {

        for (int rid : list) {
            deleteRoom(rid);
        }
    }

    /**
     * The index map is rebuilt because every later room shifts left, e.g. removing position 1 of
     * three moves the room at 2 to 1; the database row is removed only when the room was cached.
     */
    public synchronized void deleteRoom(int rid) {

        int index = getRoomRemovePosition(rid);

        if (index != -1) {
            getRoomList().remove(index);
            initIndexMap();
            DB.getInstance().removeRoom(rid);
        }

    }

    /**
     * 更新房间列表
     *
     * @param newList 新房间列表
     */
    public void updateRoomList(List<RoomModel> newList) {

        // Upserts each incoming room, then deletes the cached rooms that `newList` does not
        // contain by `equals`; e.g. cache {A,B} with newList {B,C} updates B, appends C and
        // deletes A.
        for (RoomModel roomModel : newList) {
            addRoom(roomModel);
        }

        // Ids are gathered first because `deleteRoom` removes from the list this loop walks.
        List<Integer> deleteDeviceList = new ArrayList<>();
        for (RoomModel roomModel : getRoomList()) {
            if (!newList.contains(roomModel)) {
                deleteDeviceList.add(roomModel.getRoomId());
            }
        }

        for (Integer integer : deleteDeviceList) {
            deleteRoom(integer);
        }

        // Appended rooms sit at the end whatever their sort number, so the list is re-sorted and
        // reindexed.
        deleteDuplicateData();

        sortList();
        initIndexMap();
    }

    /**
     * A type 1 room becomes the SDK default room; if several have type 1, the last one in the list
     * wins.
     */
    public void updateRoomInfo(List<RoomInfo> list) {

        List<RoomModel> roomList = new ArrayList<>();
        for (RoomInfo roomInfo : list) {

            RoomModel roomModel = new RoomModel().toRoomModel(roomInfo);
            roomList.add(roomModel);

            if (roomInfo.getRoomType() == 1) {
                int rid = roomInfo.getRoomId();
                GoodTimeSmartSDK.getInstance().setDefaultRoomId(rid);
            }

        }

        updateRoomList(roomList);
    }

    /**
     * The set keeps one object for each group that `equals` treats as the same. A list entry whose
     * id matches no kept object is removed, so only such duplicates go, and an entry whose id
     * matches a kept object stays.
     */
    private void deleteDuplicateData() {
        try {
            HashSet<RoomModel> h = new HashSet<>(getRoomList());
            List<RoomModel> needDelete = new ArrayList<>();
            for (RoomModel model : getRoomList()) {
                boolean isTemp = false;
                for (RoomModel tempModel : h) {
                    if (tempModel.getId() == model.getId()) {
                        isTemp = true;
                    }
                }
                if (!isTemp) {
                    needDelete.add(model);
                }
            }
            for (RoomModel model : needDelete) {
                deleteRoomById(model);
            }
            initIndexMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes by identity, so the exact duplicate object goes and not an equal one; the database
     * row is removed by its row id.
     */
    private void deleteRoomById(RoomModel model) {
        List<RoomModel> rooms = getRoomList();
        for (int i = 0; i < rooms.size(); i++) {
            if (rooms.get(i) == model) {
                rooms.remove(i);
                break;
            }
        }
        DB.getInstance().removeRoomById(model.getId());
    }

    /**
     * Upsert keyed by room id: a known id replaces the cached entry, and a new one is saved and
     * appended.
     */
    public synchronized void addRoom(RoomModel roomModel) {

        if (roomIsExist(roomModel.getRoomId())) {
            updateRoom(roomModel);
        } else {
            roomModel.save();
            // The index is put before the add, so the size before the add is the new position;
            // e.g. size 3 gives index 3.
            indexMap.put(roomModel.getRoomId(), getRoomList().size());
            getRoomList().add(roomModel);
        }

    }

    /**
     * Relies on ascending order, so the last room holds the largest number. An empty list makes
     * `get(-1)` throw, which is caught, and 0 is returned.
     */
    public int getMaxSortNum() {
        int sort = 0;
        try {
            sort = getRoomList().get(getRoomList().size() - 1).getSortNum() + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sort;
    }

    /**
     * Copies the cached row's database id into the incoming model so that the update targets the
     * same row, then replaces the object in the list.
     */
    private void updateRoom(RoomModel roomModel) {

        if (roomModel != null) {
            int index = getRoomIndex(roomModel.getRoomId());
            RoomModel model = getRoomList().get(index);
            int id = model.getId();
            roomModel.setId(id);
            getRoomList().set(index, roomModel);
            DB.getInstance().updateRoom(id, roomModel);
        }

    }

    /**
     * Falls back to a database lookup by user id and room id, which may return null.
     */
    public RoomModel getRoomForId(int rid) {

        if (roomIsExist(rid)) {
            return getRoomList().get(getRoomIndex(rid));
        } else {
            return DB.getInstance().getRoom(GoodTimeSmartSDK.getInstance().getUserId(), rid);
        }
    }

    /**
     * Returns an empty string when no room is found.
     */
    public String getRoomNameForId(int rid) {
        RoomModel roomModel = getRoomForId(rid);
        if (roomModel != null) {
            return roomModel.getRoomName();
        }
        return "";
    }

    /**
     * Gives the first type 1 room in sort order, or 0 if none.
     */
    public int getRoomNormalId() {

        for (RoomModel roomModel : getRoomList()) {
            if (roomModel.getRoomType() == 1) {
                return roomModel.getRoomId();
            }
        }
        return 0;
    }

    /**
     * Reads the given home from the database, so the result does not depend on the cache.
     */
    public int getRoomNormalId(int homeId) {
        List<RoomModel> rooms = DB.getInstance().getRoomList(GoodTimeSmartSDK.getInstance().getUserId(), homeId);
        for (RoomModel roomModel : rooms) {
            if (roomModel.getRoomType() == 1) {
                return roomModel.getRoomId();
            }
        }
        return 0;
    }

    /**
     * Returns false before the index map has been built.
     */
    public boolean roomIsExist(int rid) {
        if (indexMap != null) {
            return indexMap.containsKey(rid);
        }
        return false;
    }

    /**
     * Does nothing unless loaded; it empties the list object itself, so callers holding it see it
     * empty, then drops the singleton.
     */
    public void clear() {

        if (roomList != null) {
            roomList.clear();
            indexMap.clear();
            roomList = null;
            instance = null;
        }
    }

    /**
     * Returns -1 when the id is absent.
     */
    private int getRoomIndex(int rid) {

        int index = -1;
        try {
            if (roomIsExist(rid)) {
                index = indexMap.get(rid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    private int getRoomRemovePosition(int rid) {
        if (indexMap.containsKey(rid)) {
            return indexMap.get(rid);
        }
        return -1;
    }

    /**
     * If two rooms share a room id, the later position wins.
     */
    private void initIndexMap() {
        indexMap = new HashMap<>();
        for (int i = 0; i < roomList.size(); i++) {
            RoomModel roomModel = roomList.get(i);
            indexMap.put(roomModel.getRoomId(), i);
        }
    }

    /**
     * Unlike `clear`, this runs even when nothing is loaded.
     */
    public synchronized void reset() {
        instance = null;
        roomList = null;
        indexMap = null;
    }

    /**
     * Database only: upserts each room, then removes by room id every stored room of that home
     * that `list` does not contain.
     */
    public void updateRoomListNotCurrentHome(List<RoomModel> list, int homeId) {

        for (RoomModel roomModel : list) {
            addRoomNotCurrentHome(homeId, roomModel);
        }

        List<Integer> deleteDeviceList = new ArrayList<>();
        List<RoomModel> dbModels = DB.getInstance().getRoomList(GoodTimeSmartSDK.getInstance().getUserId(), homeId);
        for (RoomModel roomModel : dbModels) {
            if (!list.contains(roomModel)) {
                deleteDeviceList.add(roomModel.getRoomId());
            }
        }

        for (Integer integer : deleteDeviceList) {
            DB.getInstance().removeRoom(integer);
        }


    }

    /**
     * Finds the stored rows for this user, home and room id; the first row is updated and the rest
     * are removed, which collapses duplicates to one row.
     */
    public synchronized void addRoomNotCurrentHome(int homeId, RoomModel roomModel) {

        List<RoomModel> modelList = DB.getInstance().getRoomList(GoodTimeSmartSDK.getInstance().getUserId(), homeId, roomModel.getRoomId());

        if (modelList != null && !modelList.isEmpty()) {
            DB.getInstance().updateRoom(modelList.get(0).getId(), roomModel);

            for (int i = 0; i < modelList.size(); i++) {
                if (i > 0) {
                    DB.getInstance().removeRoomById(modelList.get(i).getId());
                }
            }

        } else {
            roomModel.save();
        }

    }

    /**
     * Edits the object from `getRoomForId` in place, so a cached room changes inside the list.
     */
    public void updateRoomInfo(int rid, String roomName, String icon) {

        RoomModel roomModel = getRoomForId(rid);
        if (roomModel != null) {
            roomModel.setRoomName(roomName);
            roomModel.setRoomIcon(icon);
        }

    }

    /**
     * Keys are room ids as decimal strings; a key that is not a number makes `parseInt` throw
     * `NumberFormatException`, and rooms not found are skipped.
     */
    public void updateRoomSort(Map<String, Integer> map) {

        for (String key : map.keySet()) {
            int rid = Integer.parseInt(key);
            RoomModel model = getRoomForId(rid);
            if (model != null) {
                int sortNum = map.get(key);
                model.setSortNum(sortNum);
            }
        }

        // New sort numbers move rooms, so the list is sorted again and the index map rebuilt.
        sortList();
        initIndexMap();
    }

}
