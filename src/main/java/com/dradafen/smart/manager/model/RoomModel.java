package com.dradafen.smart.manager.model;

import com.dradafen.smart.bean.result.RoomInfo;

import org.litepal.crud.LitePalSupport;

import java.util.Objects;

/**
 * 存储房间数据
 */
public class RoomModel extends LitePalSupport {
    private int id;
    private int userId;
    private int homeId;
    private int roomId;
    private String roomName;
    private String roomIcon;
    //1 为默认房间
    private int roomType;
    private int sortNum;
    private long createTime;
    private int regionCode;

    /**
     * Copies the cloud room onto this object and returns it for chaining. id, userId,
     * createTime and regionCode keep their old values.
     */
    public RoomModel toRoomModel(RoomInfo roomInfo) {
        homeId = roomInfo.getHid();
        roomId = roomInfo.getRoomId();
        roomName = roomInfo.getRoomName();
        roomIcon = roomInfo.getRoomIcon();
        roomType = roomInfo.getRoomType();
        sortNum = roomInfo.getSortNum();
        return this;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * A room is its cloud room id, as addRoom's roomIsExist checks it, whatever the other fields
     * hold; RoomDataManager finds rooms in lists and sets by it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return roomId == ((RoomModel) o).roomId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(roomId);
    }
}
