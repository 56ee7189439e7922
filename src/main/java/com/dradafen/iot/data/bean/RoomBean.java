package com.dradafen.iot.data.bean;

import com.dradafen.iot.data.type.RoomType;

/**
 * A room tab: its type, id, name and the icons for the normal and checked states.
 */
public class RoomBean {

    public RoomType roomType;
    public int roomId;
    public String roomName;
    public int roomIcon;
    public int roomIconCheck;

    public RoomBean(RoomType roomType, int roomId) {
        this.roomType = roomType;
        this.roomId = roomId;
    }

    public RoomBean(RoomType roomType, String roomName) {
        this.roomType = roomType;
        this.roomName = roomName;
    }
}
