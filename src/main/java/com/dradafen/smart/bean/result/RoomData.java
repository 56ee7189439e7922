/*
 * Holds a room to be saved together with the devices and groups moved into it. Unlike the
 * read-only results, every field here has a setter, so callers build the object before it is sent.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * A room and the devices and groups moved into it. type 2 marks an existing room.
 */
public class RoomData {
    private int id;
    private String name;
    private String roomIcon;
    /**
     * Stored as given; no value other than 2 is checked anywhere here.
     */
    private int type;
    /**
     * It is null until set. The setter stores the caller's list reference, not a copy.
     */
    private List<RoomDevice> roomInDevices;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<RoomDevice> getRoomInDevices() {
        return roomInDevices;
    }

    public void setRoomInDevices(List<RoomDevice> roomInDevices) {
        this.roomInDevices = roomInDevices;
    }

    /**
     * One moved item. moveId is read as a group id when moveType is 1 and as a device id when it
     * is 2. Neither setter checks its value.
     */
    public static class RoomDevice {
        /**
         * moveType 1 is a group, 2 a device.
         */
        private int moveId;
        private int moveType;

        public int getMoveId() {
            return moveId;
        }

        public void setMoveId(int moveId) {
            this.moveId = moveId;
        }

        public int getMoveType() {
            return moveType;
        }

        public void setMoveType(int moveType) {
            this.moveType = moveType;
        }
    }
}
