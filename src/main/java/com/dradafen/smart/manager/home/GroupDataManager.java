/*
 * Keeps the current home's groups in an in-memory list, loaded from the database, plus a map from
 * group id to list position for fast lookup. initDBGroup loads the list, removes duplicates, sorts
 * it by create time and builds the map, and every add, removal or reorder must rebuild the map
 * because list positions shift. Most changes go to both the list and the database; a few setters
 * only change the cached model. One shared instance is created lazily, and clear() drops both the
 * list and the instance so the next getInstance reloads from the database.
 */
package com.dradafen.smart.manager.home;

import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.DB;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 群组管理
 */
public class GroupDataManager {

    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly built instance.
     */
    private static volatile GroupDataManager instance = null;
    private final static String TAG = "GroupDataManager";

    /**
     * Ordered by create time ascending; null until initDBGroup runs, and getGroupList loads it on
     * first use.
     */
    private List<GroupModel> mGroupModelsList = null;
    //正常的设备状态
    public final static int GROUP_DEVICE_STATUS_NORMAL = 1;
    //添加失败
    public final static int GROUP_DEVICE_STATUS_ADD_FAI = 2;
    //删除失败
    public final static int GROUP_DEVICE_STATUS_DEL_FAI = 4;
    //添加超过阈值
    public final static int GROUP_DEVICE_STATUS_ADD_OVERSTEP = 5;

    /**
     * Group id to position in mGroupModelsList; only valid while it matches the list, so it is
     * rebuilt after each sort or removal.
     */
    private Map<Integer, Integer> indexMap = null;

    private GroupDataManager() {
        initDBGroup();
    }

    public static GroupDataManager getInstance() {
        if (instance == null) {
            synchronized (GroupDataManager.class) {
                if (instance == null) {
                    instance = new GroupDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化DB
     */
    public void initDBGroup() {
        // Only the current home's groups are loaded, so a home switch needs clear() or a fresh
        // initDBGroup.
        int hid = GoodTimeSmartSDK.getInstance().getHomeId();
        mGroupModelsList = DB.getInstance().getGroupList(hid);
        // Dedupe, sort, then index, in that order, so the map's positions match the final list.
        deleteDuplicateData();
        sortList();
        initIndexMap();
    }


    /**
     * 添加群组至DB，已存在则更新
     *
     * @param model
     */
    public void addGroup(GroupModel model) {
        // The existence check goes through indexMap, so groups are matched by group id, not by
        // database id.
        if (groupIsExist(model.getGroupId())) {
            updateGroup(model);
        } else {
            model.save();
            // The new model is appended, so its position equals the old size: with 3 groups it
            // maps to 3. The sort below may move it, which is why the map is rebuilt afterwards.
            indexMap.put(model.getGroupId(), getGroupList().size());
            getGroupList().add(model);
            LogUtil.d(TAG, "addGroup() called with: model.save(); = [" + model + "]" + "  数据库id=" + model.getId() + " size = " + getGroupList().size());
            sortList();
            initIndexMap();
        }
    }

    /**
     * 移除群组
     *
     * @param groupId 群组id
     */
    public void deleteGroup(int groupId) {
        // The position is read from the map before removal, and every later group then shifts down
        // by one, so the map must be rebuilt.
        int index = getGroupRemovePosition(groupId);
        if (index != -1) {
            getGroupList().remove(index);
            initIndexMap();
        }
        // The database row is removed even when the group id is not in memory.
        DB.getInstance().removeGroup(groupId);
    }

    public void deleteGroupList(List<Integer> groupIdList) {
        for (Integer groupId : groupIdList) {
            deleteGroup(groupId);
        }
    }

    /**
     * Removes by object and by database id rather than group id, so one of several models sharing
     * a group id can be dropped alone.
     */
    public void deleteGroupById(GroupModel model) {
        LogUtil.e(TAG, "deleteGroupById() called with: model = [" + model + "]");
        getGroupList().remove(model);
        DB.getInstance().removeGroupById(model.getId());
    }


    /**
     * 修改群组
     *
     * @param model 群组模型
     */

    public void updateGroup(GroupModel model) {
        if (model != null) {
            int index = getGroupIndex(model.getGroupId());
            if (index != -1) {
                GroupModel old = getGroupList().get(index);
                // The incoming model takes the stored model's database id so the database update
                // hits the same row; the list slot is replaced outright, not merged.
                int oldId = old.getId();
                model.setId(oldId);
                getGroupList().set(index, model);
                DB.getInstance().updateGroup(oldId, model);
            }
        }
    }

    /**
     * 获取群组model
     *
     * @param groupId
     * @return
     */
    public GroupModel getGroupForId(int groupId) {
        int index = getGroupIndex(groupId);
        if (index != -1) {
            return getGroupList().get(index);
        }
        return null;
    }

    /**
     * 添加群组
     *
     * @param groupId     群组id
     * @param groupDevice 群组内设备的did
     * @param groupName   群组名
     * @param localId     本地id
     */
    public void addGroup(int groupId, int[] groupDevice, String groupName, String groupPid, int localId) {
        // Builds the model from raw ids and routes it through addGroup(GroupModel), so an existing
        // group id is updated instead of added twice.
        GroupModel groupModel = new GroupModel();
        groupModel.setGroupId(groupId);
        groupModel.setGroupName(groupName);
        groupModel.setGroupLocalId(localId);
        List<GroupDevice> list = new ArrayList<>();
        for (int i = 0; i < groupDevice.length; i++) {
            list.add(new GroupDevice(groupDevice[i]));
        }
        groupModel.setGroupDeviceList(list);
        groupModel.setGroupPid(groupPid);
        getInstance().addGroup(groupModel);
    }

    /**
     * 修改群组名字
     *
     * @param groupId
     * @param groupName
     */
    public void updateGroupName(int groupId, String groupName) {
        GroupModel groupModel = getGroupForId(groupId);
        if (groupModel != null) {
            groupModel.setGroupName(groupName);
            //修改群组名字
            updateGroup(groupModel);
        }
    }


    /**
     * 群组设备增删
     *
     * @param groupId
     * @param addGroupDevice
     * @param deleteGroupDevice
     */
    public void updateGroupDevice(int groupId, int[] addGroupDevice, int[] deleteGroupDevice) {
        GroupModel groupModel = getGroupForId(groupId);
        if (groupModel != null) {
            for (int i = 0; i < addGroupDevice.length; i++) {
                // Devices already in the group are skipped; removals run after additions, so an id
                // that appears in both arrays is removed last.
                if (!groupDeviceExist(groupId, addGroupDevice[i])) {
                    //判断群组内是否有此设备
                    groupModel.addGroupDevice(addGroupDevice[i]);
                }
            }
            for (int i = 0; i < deleteGroupDevice.length; i++) {
                groupModel.removeGroupDevice(deleteGroupDevice[i]);
            }

            updateGroup(groupModel);
        }
    }

    /**
     * 修改群组设备状态
     *
     * @param groupId
     * @param did
     */
    public void updateGroupDeviceState(int groupId, int did, int groupDeviceState) {
        // Changes only the first matching device of the cached model and does not call
        // updateGroup.
        GroupModel groupModel = getGroupForId(groupId);
        if (groupModel != null) {
            for (GroupDevice groupDevice : groupModel.getGroupDeviceList()) {
                if (groupDevice.getDid() == did) {
                    groupDevice.setGroupDeviceStatus(groupDeviceState);
                    return;
                }
            }
        }
    }

    /**
     * 更新群组设备列表
     *
     * @param groupId
     * @param groupDeviceList
     */
    public void updateGroupDeviceList(int groupId, List<GroupDevice> groupDeviceList) {
        GroupModel groupModel = getGroupForId(groupId);
        if (groupModel != null) {
            // Replaces the cached device list only; nothing is passed to updateGroup.
            groupModel.setGroupDeviceList(groupDeviceList);

        }
    }

    /**
     * 群组内是否有此设备
     *
     * @param gid
     * @param did
     * @return
     */
    public boolean groupDeviceExist(int gid, int did) {
        GroupModel groupModel = getGroupForId(gid);
        if (groupModel != null) {
            for (GroupDevice groupDevice : groupModel.getGroupDeviceList()) {
                if (groupDevice.getDid() == did) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取群组名
     *
     * @param gid
     * @return
     */
    public String getGroupNameForId(int gid) {
        int index = getGroupIndex(gid);
        if (index != -1) {
            return getGroupList().get(index).getGroupName();
        }
        // Unknown ids give an empty string, not null.
        return "";
    }

    /**
     * 同步群组列表，移除不在列表中的群组
     *
     * @param groupList
     */
    public void updateGroupList(List<GroupModel> groupList) {
        LogUtil.d(TAG, "updateGroupList() called with: list = [" + groupList.size() + "]");
        // Each incoming group is upserted first. Then stored groups not contained in the incoming
        // list, as judged by GroupModel's equals, are collected and deleted.
        for (GroupModel groupModel : groupList) {
            addGroup(groupModel);
        }
        List<Integer> deleteDeviceList = new ArrayList<>();
        for (GroupModel groupModel : getGroupList()) {
            if (!groupList.contains(groupModel)) {
                deleteDeviceList.add(groupModel.getGroupId());
            }
        }
        // Deletion runs over a separate id list because deleteGroup removes from the list that was
        // just iterated.
        for (Integer integer : deleteDeviceList) {
            LogUtil.d(TAG, "deleteDeviceList() called with: integer = [" + integer + "]");
            deleteGroup(integer);
        }
        // A final dedupe and reindex after all the adds and deletes.
        deleteDuplicateData();
        initIndexMap();
    }

    /**
     * The HashSet keeps one model per equal group under GroupModel's equals and hashCode. Any list
     * entry whose database id matches no model left in the set counts as a duplicate and is
     * removed from memory and the database. An exception is printed and swallowed, leaving the
     * list as far as it got.
     */
    private void deleteDuplicateData() {
        try {
                LogUtil.d(TAG, "deleteDuplicateData() called");

            //去重
            Set<GroupModel> set = new HashSet<>(getGroupList());
            //筛选出重复的群组
            List<GroupModel> duplicateData = new ArrayList<>();
            for (GroupModel allGroup : getGroupList()) {
                boolean isNotDuplicate = false;
                for (GroupModel remainGroup : set) {
                    if (remainGroup.getId() == allGroup.getId()) {
                        isNotDuplicate = true;
                    }
                }
                if (!isNotDuplicate) {
                    duplicateData.add(allGroup);
                }
            }
            //删除重复的群组
            for (GroupModel model : duplicateData) {
                deleteGroupById(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取群组index
     *
     * @param groupId
     * @return
     */
    private int getGroupIndex(int groupId) {
        // Stays -1 when the group id is not in the map.
        int index = -1;
        try {
            if (groupIsExist(groupId)) {
                index = indexMap.get(groupId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    public List<GroupModel> getGroupList() {
        if (mGroupModelsList == null) {
            // Loads on first access and again after clear().
            initDBGroup();
        }
        return mGroupModelsList;
    }

    public void updateGroupProperty(int gid, Map<String, String> value) {
        GroupModel groupModel = getGroupForId(gid);
        if (groupModel != null) {
            // The change is made only on the cached model.
            groupModel.setGroupProperty(value);
        }
    }

    /**
     * 按添加时间升序
     */
    private void sortList() {
        try {
            // Collections.sort is stable, so groups with equal create times keep their previous
            // order.
            Collections.sort(getGroupList(), new Comparator<GroupModel>() {
                @Override
                public int compare(GroupModel o1, GroupModel o2) {
                    if (o1 != null && o2 != null) {
                        return Long.compare(o1.getCreateTime(), o2.getCreateTime());

                    }
                    // A null entry compares equal to anything.
                    return 0;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getGroupRemovePosition(int groupId) {
        if (indexMap.containsKey(groupId)) {
            return indexMap.get(groupId);
        }
        return -1;
    }

    /**
     * If two models share a group id, the later position wins.
     */
    private void initIndexMap() {
        indexMap = new HashMap<>();
        for (int i = 0; i < mGroupModelsList.size(); i++) {
            GroupModel model = mGroupModelsList.get(i);
            indexMap.put(model.getGroupId(), i);
        }
    }

    public boolean groupIsExist(int gid) {
        // Returns false before the map has been built.
        if (indexMap != null) {
            return indexMap.containsKey(gid);
        }
        return false;
    }

    public void clear() {
        if (mGroupModelsList != null) {
            mGroupModelsList.clear();
            indexMap.clear();
            mGroupModelsList = null;
            // Dropping the instance makes the next getInstance build a new manager and reload from
            // the database; nothing is reset if the list was never loaded.
            instance = null;
        }
    }

    public void updateGroupSort(int did, int sort) {
        // did is used here as the group id.
        GroupModel model = getGroupForId(did);
        if (model != null) {
            model.setSortNum(sort);
            updateGroup(model);
        }
    }

    /**
     * 更新群组在房间中的排序值
     *
     * @param gid 群组的 id
     * @param rid 房间id
     * @param sort 排序值
     */
    public void updateGroupRoomSort(int gid, int rid, int sort) {

        GroupModel model = getGroupForId(gid);
        if (model != null) {
            // Room id 0 or the default room writes the main sort value; any other room writes the
            // separate non-default-room value. Either way the change is saved through updateGroup.
            if (rid == 0 || rid == GoodTimeSmartSDK.getInstance().getDefaultRoomId()) {
                model.setSortNum(sort);
            } else {
                model.setUnDefaultRoomSortNum(sort);
            }

            updateGroup(model);
        }
    }
}
