/*
 * Plain bean with a getter and setter for each field and no other logic.
 */
package com.dradafen.smart.bean.request;

/**
 * One item shown on a smart screen: a group (type 1), a device (type 2) or a scene (type 3).
 */
public class DisplayData {
    private int id;
    /**
     * 1, 2 or 3 per the class comment; nothing here checks the value, so any int is accepted.
     */
    private int type;
    private String name;
    private String icon;
    /**
     * roomName is held as text, not as a room id.
     */
    private String roomName;
    /**
     * A plain int; the bean imposes no range or uniqueness on it.
     */
    private int sortNum;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
