/*
 * Holds one device group as a LitePal-backed record, including its members, attributes and display
 * settings. Member devices exist in two forms: groupDeviceData, a Gson JSON string, and
 * groupDeviceList, the parsed list. getGroupDeviceList parses the string lazily. addGroupDevice,
 * removeGroupDevice and setGroupDeviceList write the list back to JSON after each change so the
 * string stays in step. Add and remove only act once a list is held, so getGroupDeviceList or
 * setGroupDeviceList has to be called first. getDeviceNum takes its count from that same list.
 */
package com.dradafen.smart.manager.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.litepal.crud.LitePalSupport;

public class GroupModel extends LitePalSupport {
    private int id;
    /**
     * JSON array of GroupDevice entries; the string form of groupDeviceList.
     */
    private String groupDeviceData;
    public final static int GROUP_DEVICE_INITING = 0;
    public final static int GROUP_DEVICE_ADDING = 2;
    public final static int GROUP_DEVICE_REMOVEING = 4;
    public final static int GROUP_DEVICE_OVERFLOW = 5;

    private int groupInfoStatus;
    private String groupIcon;
    private LinkedHashMap<String, String> groupAttrs;
    private String groupCmdStatus;
    private long createTime;
    private int editUserId;
    private String groupName;
    private List<GroupDevice> groupDeviceList;
    private int groupId;
    private int deviceNum;
    private int userId;
    private int homeId;

    private int groupLinkType;//联动分组类型
    /**
     * Starts as an empty HashMap, so getGroupProperty returns a non-null map unless
     * setGroupProperty is given null.
     */
    private Map<String, String> groupProperty = new HashMap<>(); //组的状态属性
    private int updateNum;
    private int roomId;
    private int hid;
    private String attrs;
    //组标识
    private int groupType;
    private String groupPid;//特征值分组的特征值
    private int sortNum;
    private int groupLocalId;//本地分组ID
    private int unDefaultRoomSortNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public LinkedHashMap<String, String> getGroupAttrs() {
        return groupAttrs;
    }

    /**
     * The first call keeps the passed map instance itself; later calls merge into it. With
     * {a=1,b=2} held and {b=3,c=4} passed, the result is {a=1,b=3,c=4}: b keeps its position and c
     * is appended. Once a map is held the argument must be non-null, because its keySet is read.
     */
    public void setGroupAttrs(LinkedHashMap<String, String> groupAttrs) {
        if (this.groupAttrs == null) {
            this.groupAttrs = groupAttrs;
        } else {
            Set<String> keySet = groupAttrs.keySet();
            for (String key : keySet) {
                this.groupAttrs.put(key, groupAttrs.get(key));
            }
        }
    }

    public String getGroupCmdStatus() {
        return groupCmdStatus;
    }

    public void setGroupCmdStatus(String groupCmdStatus) {
        this.groupCmdStatus = groupCmdStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getEditUserId() {
        return editUserId;
    }

    public void setEditUserId(int editUserId) {
        this.editUserId = editUserId;
    }

    public int getGroupInfoStatus() {
        return groupInfoStatus;
    }

    public void setGroupInfoStatus(int groupInfoStatus) {
        this.groupInfoStatus = groupInfoStatus;
    }

    public String getGroupDeviceData() {
        return groupDeviceData;
    }

    public int getUnDefaultRoomSortNum() {
        return unDefaultRoomSortNum;
    }

    public void setUnDefaultRoomSortNum(int unDefaultRoomSortNum) {
        this.unDefaultRoomSortNum = unDefaultRoomSortNum;
    }

    public void setGroupDeviceData(String groupDeviceData) {
        this.groupDeviceData = groupDeviceData;
    }

    public List<GroupDevice> getGroupDeviceList() {
        // Parsed only when no list is held. A list already parsed or set is returned as is, and
        // setGroupDeviceData does not clear it.
        if (groupDeviceList == null && groupDeviceData != null) {
            groupDeviceList = new Gson().fromJson(groupDeviceData, new TypeToken<List<GroupDevice>>() {
            }.getType());
        }
        return groupDeviceList;
    }

    /**
     * Does nothing if no list is held. There is no duplicate check, so adding nodeId 7 twice gives
     * two entries and two JSON elements.
     */
    public void addGroupDevice(int nodeId) {
        if (groupDeviceList != null) {
            groupDeviceList.add(new GroupDevice(nodeId));
            groupDeviceData = new Gson().toJson(groupDeviceList);
        }
    }

    public void removeGroupDevice(int nodeId) {
        if (groupDeviceList != null) {
            // Only the first entry whose did equals nodeId is removed. An index of -1 means no
            // match and leaves both the list and the JSON unchanged.
            int index = getGroupDeviceIndex(groupId, nodeId);
            if (index != -1) {
                groupDeviceList.remove(index);
                groupDeviceData = new Gson().toJson(groupDeviceList);
            }
        }
    }

    /**
     * Linear scan comparing each entry's did with nodeId; the groupId argument plays no part in
     * the match. The list must be non-null, since its size is read directly.
     */
    public int getGroupDeviceIndex(int groupId, int nodeId) {
        for (int i = 0; i < groupDeviceList.size(); i++) {
            GroupDevice groupNode = groupDeviceList.get(i);
            if (groupNode.getDid() == nodeId) {
                return i;
            }
        }
        return -1;
    }

    public void setGroupDeviceList(List<GroupDevice> groupDeviceList) {
        // The JSON is written before the list is stored. Gson turns a null list into the text
        // "null", which getGroupDeviceList later parses back to null.
        this.groupDeviceData = new Gson().toJson(groupDeviceList);
        this.groupDeviceList = groupDeviceList;
    }

    public int getDeviceNum() {
        // The count follows the list size and overwrites the deviceNum field whenever a list
        // exists. Without a list it returns 0 and leaves the field alone, so a value given to
        // setDeviceNum is never returned here.
        if (getGroupDeviceList() != null) {
            deviceNum = getGroupDeviceList().size();
            return deviceNum;
        }
        return 0;
    }

    public Map<String, String> getGroupProperty() {
        return groupProperty;
    }

    public void setGroupProperty(Map<String, String> groupProperty) {
        this.groupProperty = groupProperty;
    }


    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }


    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getGroupPid() {
        return groupPid;
    }

    public void setGroupPid(String groupPid) {
        this.groupPid = groupPid;
    }

    public int getGroupLocalId() {
        return groupLocalId;
    }

    public void setGroupLocalId(int groupLocalId) {
        this.groupLocalId = groupLocalId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public boolean isMeshGroup() {
        // A groupType of 1 marks a mesh group; any other value, including the default 0, does not.
        return getGroupType() == 1;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Reads and writes the groupLinkType field under a shorter accessor name.
     */
    public int getLinkType() {
        return groupLinkType;
    }

    public void setLinkType(int linkType) {
        this.groupLinkType = linkType;
    }
}
