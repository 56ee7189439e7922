/*
 * Lists product kinds, each with a Chinese display name and an index from 1 to 9, which PidManager
 * reads from characters 6 to 8 of a pid. getType returns the first constant whose index matches
 * and falls back to SOCKET, so index 1 and any unknown index both give SOCKET.
 */
package com.dradafen.smart.manager.device.pid;

public enum ProductType {

    /*      unique-pid 14位
       SOCKET 插座；
    PANEL 面板；WALL_SWITCH 墙壁开关；
        DOOR_LOCK 门锁
    LIGHT 灯；             CURTAIN 窗帘；DOOR_MAGNETIC 门磁 SENSOR 传感器】MIXTURE 混合品*/
    SOCKET("插座", 1),
    PANEL("面板", 2),
    WALL_SWITCH("墙壁开关", 3),
    LIGHT("灯", 4),
    CURTAIN("窗帘", 5),
    DOOR_LOCK("门锁", 6),
    DOOR_MAGNETIC("门磁", 7),
    SENSOR("传感器", 8),
    MIXTURE("混合品", 9),;

    private int index;
    private String name;

    ProductType(String name, int index) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public static ProductType getType(int index) {
        for (ProductType value : ProductType.values()) {
            if (value.index == index) {
                return value;
            }
        }
        return SOCKET;
    }


    /**
     * Joins index and name, so LIGHT prints as 4_灯.
     */
    public String toString() {
        return index + "_" + name;
    }
}
