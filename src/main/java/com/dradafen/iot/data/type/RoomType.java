/*
 * Maps the integer room type codes 1 to 4 to named constants, each with a display label.
 */
package com.dradafen.iot.data.type;

public enum RoomType {

    // 默认：1
    NORMAL("默认", 1),
    // 其他：2
    OTHER("其他", 2),
    // 常用：3
    COMMON("常用", 3),
    // 管理：4
    MANAGER("管理", 4);

    private String name;

    private int index;

    // 构造方法
    private RoomType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    /**
     * Scans values() in order. Any code outside 1 to 4, for example 0 or 9, falls back to COMMON
     * instead of returning null.
     */
    public static RoomType getType(int index) {
        for (RoomType type : RoomType.values()) {
            if (type.index == index) {
                return type;
            }
        }
        return COMMON;
    }

    //覆盖方法
    @Override
    public String toString() {
        // Formats as index_label; for example, MANAGER gives 4_管理.
        return this.index + "_" + this.name;
    }
}
