/*
 * Maps a numeric transfer mode to direct (0) or transparent (1) and back, through getType and
 * getIndex.
 */
package com.dradafen.smart.manager.cmd.type;

/**
 * 传输方式枚举
 */
public enum TransferType {
    TRANSFER_DIRECT(0), TRANSFER_TRANSPARENCY(1);

    int index;

    TransferType(int index) {
        this.index = index;
    }

    /**
     * 获取对应类型枚举节点
     *
     */
    public static TransferType getType(int index) {
        for (TransferType transfer : values()) {
            if (transfer.index == index) {
                return transfer;
            }
        }
        // Unknown indexes, such as 5, fall back to direct transfer instead of failing.
        return TRANSFER_DIRECT;
    }

    public int getIndex() {
        return index;
    }
}
