package com.dradafen.smart.bean;

/**
 * What a group update changes: the name only, the members only, or both. codeType is the value
 * sent as updateType.
 */
public enum UpdateType {
    UPDATE_INFO(1),
    UPDATE_DEVICE(2),
    UPDATE_ALL(3);

    private final int codeType;

    UpdateType(int codeType) {
        this.codeType = codeType;
    }

    public int getCodeType() {
        return codeType;
    }
}
