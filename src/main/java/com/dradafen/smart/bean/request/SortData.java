/*
 * Bean for one sort entry; hid has only a setter, while every other field has both a getter and a
 * setter.
 */
package com.dradafen.smart.bean.request;

/**
 * The place of a device (type 2) or group (type 1) in a room's list.
 */
public class SortData {
    private int hid;
    private int id;
    /**
     * 1 or 2 per the class comment, and unchecked.
     */
    private int type;
    private int roomId;
    /**
     * sortNum is a plain int; nothing here checks its range or duplicates across entries.
     */
    private int sortNum;

    public void setHid(int hid) {
        this.hid = hid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
