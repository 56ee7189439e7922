/*
 * Maps the numeric packet kind to a request or a response; getType reads the number and getIndex
 * writes it back.
 */
package com.dradafen.smart.manager.cmd.type;

/**
 * 包类型枚举
 */
public enum PacketType {

    REQUEST(0), RESPONSE(1),;

    int index;

    PacketType(int index) {
        this.index = index;
    }

    /**
     * 获取对应类型枚举节点
     *
     */
    public static PacketType getType(int index) {
        for (PacketType packet : values()) {
            if (packet.index == index) {
                return packet;
            }
        }
        // Any index other than 0 or 1, such as 2 or -1, is treated as a request.
        return REQUEST;
    }

    public int getIndex() {
        return index;
    }
}
