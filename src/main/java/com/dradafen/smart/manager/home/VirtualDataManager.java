/*
 * Keeps an in-memory, sorted copy of the current home's virtual devices and writes changes through
 * to the database. It is keyed by virtual id, with `indexMap` giving each device's list position,
 * and it is loaded only by home id. Mutators and the background infrared code update share the
 * instance lock, so they do not interleave. Devices of other homes are read straight from the
 * database.
 */
package com.dradafen.smart.manager.home;

import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.result.IRCodeResult;
import com.dradafen.smart.manager.DB;
import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class VirtualDataManager {

    private static final String TAG = VirtualDataManager.class.getSimpleName();
    /**
     * Cached devices of the current home in ascending sort number order; null until loaded and
     * after `reset`.
     */
    private List<VirtualDevice> dataList = null;
    /**
     * Virtual id to position in `dataList`; it is rebuilt after each removal or sort.
     */
    private Map<Integer, Integer> indexMap = null;
    /**
     * Volatile for the double-checked locking in `getInstance`.
     */
    private static volatile VirtualDataManager instance = null;

    public static VirtualDataManager getInstance() {

        if (instance == null) {
            synchronized (VirtualDataManager.class) {
                if (instance == null) {
                    instance = new VirtualDataManager();
                }
            }
        }
        return instance;
    }

    private VirtualDataManager() {
        initDB();
    }

    /**
     * Dedupe comes before the sort, and indexing comes last because sorting moves entries.
     */
    public void initDB() {

        int hid = GoodTimeSmartSDK.getInstance().getHomeId();

        dataList = DB.getInstance().getVirtualDeviceList(hid);

        deleteDuplicateData();
        sortList();
        initIndexMap();

    }

    private void sortList() {
        sortList(getDataList());
    }

    private void sortList(List<VirtualDevice> models) {
        try {
            // Ascending sort number, and null entries compare equal; exceptions are printed, not
            // rethrown.
            Collections.sort(models, new Comparator<VirtualDevice>() {
                @Override
                public int compare(VirtualDevice o1, VirtualDevice o2) {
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

    public List<VirtualDevice> getDataList() {

        if (dataList == null) {
            initDB();
        }

        return dataList;
    }

    /**
     * Homes other than the current one are read from the database on each call.
     */
    public List<VirtualDevice> getDataList(int homeId) {

        if (homeId == GoodTimeSmartSDK.getInstance().getHomeId()) {
            return getDataList();
        } else {
            return DB.getInstance().getVirtualDeviceList(homeId);
        }
    }

    /**
     * Returns null when the device is not cached; unlike rooms, there is no database fallback.
     */
    public VirtualDevice getDataForId(int vid) {

        if (dataIsExist(vid)) {
            return getDataList().get(getDataIndex(vid));
        }

        return null;
    }


    /**
     * Linear scan that returns the first device with this remote id, or null.
     */
    public VirtualDevice getDataForRid(int remoteId) {

        for (VirtualDevice virtualDevice : getDataList()) {
            if (virtualDevice.getRemoteId() == remoteId) {
                return virtualDevice;
            }
        }

        return null;
    }


    /**
     * Reads the field directly, so it returns an empty list without loading when the cache is
     * null.
     */
    public List<VirtualDevice> getVirtualDeviceForMainId(int mainId) {

        if (dataList != null) {
            List<VirtualDevice> list = new ArrayList<>();
            for (VirtualDevice virtualDevice : dataList) {
                if (virtualDevice.getMainDeviceId() == mainId) {
                    list.add(virtualDevice);
                }
            }
            return list;
        }

        return new ArrayList<>();
    }


    /**
     * Rebuilds the index because later devices shift left; the database row is removed only if the
     * device was cached.
     */
    public synchronized void deleteData(int vid) {

        int index = getDataRemovePosition(vid);

        if (index != -1) {
            getDataList().remove(index);
            initIndexMap();
            DB.getInstance().removeVirtualDevice(vid);
        }

    }

    /**
     * 更新列表
     *
     * @param newList 新列表
     */
    public synchronized void updateDataList(List<VirtualDevice> newList) {

        // Upserts each incoming device, then removes the cached devices that `newList` does not
        // contain by `equals`; the nested calls reenter the same lock.
        for (VirtualDevice virtualDevice : newList) {
            addData(virtualDevice);
        }

        // Ids are collected first because `deleteData` removes from the list being walked.
        List<Integer> deleteDeviceList = new ArrayList<>();
        for (VirtualDevice dataModel : getDataList()) {
            if (!newList.contains(dataModel)) {
                deleteDeviceList.add(dataModel.getVirtualId());
            }
        }

        for (Integer integer : deleteDeviceList) {
            deleteData(integer);
        }

        // Appended devices sit at the end, so the list is deduped, re-sorted and reindexed.
        deleteDuplicateData();

        sortList();
        initIndexMap();
    }


    /**
     * The set keeps one object for each group that `equals` treats as the same; a list entry whose
     * id matches no kept object is removed.
     */
    private void deleteDuplicateData() {
        try {
            HashSet<VirtualDevice> h = new HashSet<>(getDataList());
            List<VirtualDevice> needDelete = new ArrayList<>();
            for (VirtualDevice model : getDataList()) {
                boolean isTemp = false;
                for (VirtualDevice tempModel : h) {
                    if (tempModel.getId() == model.getId()) {
                        isTemp = true;
                    }
                }
                if (!isTemp) {
                    needDelete.add(model);
                }
            }
            for (VirtualDevice model : needDelete) {
                deleteDataById(model);
            }
            initIndexMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * `List.remove(Object)` removes the first entry equal to `model`, then the database row is
     * deleted by row id.
     */
    private void deleteDataById(VirtualDevice model) {
        getDataList().remove(model);
        DB.getInstance().removeVirtualDeviceById(model.getId());
    }

    /**
     * A known virtual id replaces the cached entry; a new one is saved and appended.
     */
    public synchronized void addData(VirtualDevice dataModel) {

        if (dataIsExist(dataModel.getVirtualId())) {
            updateData(dataModel);
        } else {
            dataModel.save();
            // The size before the add is the appended device's position.
            indexMap.put(dataModel.getVirtualId(), getDataList().size());
            getDataList().add(dataModel);
        }

    }


    /**
     * Reuses the cached row's database id so the update targets the same row.
     */
    private void updateData(VirtualDevice virtualDevice) {

        if (virtualDevice != null) {
            int index = getDataIndex(virtualDevice.getVirtualId());
            VirtualDevice model = getDataList().get(index);
            int id = model.getId();
            virtualDevice.setId(id);
            getDataList().set(index, virtualDevice);
            DB.getInstance().updateVirtualDevice(id, virtualDevice);
        }

    }


    /**
     * Returns false before the index map exists.
     */
    public boolean dataIsExist(int vid) {
        if (indexMap != null) {
            return indexMap.containsKey(vid);
        }
        return false;
    }

    /**
     * Does nothing unless loaded; it empties the shared list, then drops the singleton so the next
     * `getInstance` reloads.
     */
    public void clear() {

        if (dataList != null) {
            dataList.clear();
            indexMap.clear();
            dataList = null;
            instance = null;
        }
    }

    /**
     * Returns -1 when the id is absent.
     */
    private int getDataIndex(int vid) {

        int index = -1;
        try {
            if (dataIsExist(vid)) {
                index = indexMap.get(vid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }


    private int getDataRemovePosition(int vid) {
        if (indexMap.containsKey(vid)) {
            return indexMap.get(vid);
        }
        return -1;
    }


    /**
     * If two devices share a virtual id, the later position wins.
     */
    private void initIndexMap() {
        indexMap = new HashMap<>();
        for (int i = 0; i < dataList.size(); i++) {
            VirtualDevice model = dataList.get(i);
            indexMap.put(model.getVirtualId(), i);
        }
    }


    public synchronized void reset() {
        instance = null;
        dataList = null;
        indexMap = null;
    }

    /**
     * Returns at once; the work runs on the SDK's cached thread pool, and a null result does
     * nothing.
     */
    public void addIRCode(final IRCodeResult irCodeResult) {

        GoodTimeSmartSDK.getInstance().getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                if (irCodeResult != null) {
                  // Holds the manager's lock so that no synchronized mutator changes the list
                  // during the update.
                  synchronized (VirtualDataManager.this) {

                    for (IRCodeResult.RemotesBean remote : irCodeResult.getRemotes()) {

                        // Remotes that match no cached device are skipped.
                        VirtualDevice virtualDevice = getDataForRid(remote.getRemoteId());
                        if (virtualDevice != null) {
                            virtualDevice.setFrequency(remote.getFrequency());
                            virtualDevice.setCustomizeInfoList(remote.getRemoteButtonList());
                            DB.getInstance().saveAll(remote.getRemoteButtonList());
                        }

                    }

                 // Saves the whole cached list, including devices this result did not touch.
                 DB.getInstance().saveAll(VirtualDataManager.this.getDataList());

                  }
                }

            }
        });


    }


}
