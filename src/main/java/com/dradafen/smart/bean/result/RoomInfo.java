/*
 * One room of a home as the server returns it, read-only. hid names the home and roomId names the
 * room. The ints default to 0 and the strings to null.
 */
package com.dradafen.smart.bean.result;

/**
 * A room of a home as the server gives it.
 */
public class RoomInfo {
    private int hid;
    private int roomId;
    private String roomName;
    private String roomIcon;
    private int roomType;
    private int sortNum;

    public int getHid() {
        return hid;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getSortNum() {
        return sortNum;
    }
}
