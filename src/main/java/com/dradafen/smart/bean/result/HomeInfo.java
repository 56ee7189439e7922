/*
 * Holds one home as the server returns it: its own data plus lists of rooms, devices, groups, edge
 * gateways, virtual devices and members. Only userType, groupList and edgeList have setters, so
 * every other field changes only when a new object is loaded. Because the numbers are wrapper
 * types, each one may be null.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.List;

/**
 * A home as the server gives it: its data, rooms, devices, groups, edge gateways, virtual devices
 * and members. The numbers are objects, as in HomeModel, so a missing value stays null.
 */
public class HomeInfo {
    /**
     * These are wrapper types, so unboxing a missing value into an int, such as int id = getHid(),
     * throws a NullPointerException; check for null first.
     */
    private Integer userId;
    private Integer hid;
    private String homeName;
    private Integer roomCount;
    private Integer deviceCount;
    private Integer status;
    private Integer homeCurrent;
    /**
     * A Long that may be null; its unit is not fixed here.
     */
    private Long createDate;
    private String homeLocation;
    private Integer userType;
    private String homeWallpaper;
    private String secKey;
    /**
     * Each list is null, not empty, when the answer leaves it out, so loops over it need a null
     * check.
     */
    private List<RoomInfo> roomInfoList;
    private List<DeviceData> deviceInfoList;
    private List<GroupModel> groupList;
    private List<EdgeResult> edgeList;
    private List<VirtualDevice> deviceVirtualList;
    private List<MemberInfo> memberList;

    public Integer getUserId() {
        return userId;
    }

    public Integer getHid() {
        return hid;
    }

    public String getHomeName() {
        return homeName;
    }

    public Integer getRoomCount() {
        return roomCount;
    }

    public Integer getDeviceCount() {
        return deviceCount;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getHomeCurrent() {
        return homeCurrent;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public String getHomeLocation() {
        return homeLocation;
    }

    public Integer getUserType() {
        return userType;
    }

    /**
     * Lets a caller change the member's role in this home after loading; no value is checked.
     */
    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getHomeWallpaper() {
        return homeWallpaper;
    }

    public String getSecKey() {
        return secKey;
    }

    public List<RoomInfo> getRoomInfoList() {
        return roomInfoList;
    }

    public List<DeviceData> getDeviceInfoList() {
        return deviceInfoList;
    }

    public List<GroupModel> getGroupList() {
        return groupList;
    }

    /**
     * Replaces the group list as a whole. The reference is stored, not copied, so later changes to
     * the passed list show through getGroupList.
     */
    public void setGroupList(List<GroupModel> groupList) {
        this.groupList = groupList;
    }

    public List<EdgeResult> getEdgeList() {
        return edgeList;
    }

    public void setEdgeList(List<EdgeResult> edgeList) {
        this.edgeList = edgeList;
    }

    public List<VirtualDevice> getDeviceVirtualList() {
        return deviceVirtualList;
    }

    public List<MemberInfo> getMemberList() {
        return memberList;
    }
}
