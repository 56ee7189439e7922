package com.dradafen.smart.bean;

/**
 * Kind of verification code asked for; codeType is the value the server takes.
 */
public enum CheckType {
    CHECK_REGISTER("1"),
    CHECK_FORGET("2");

    private final String codeType;

    CheckType(String codeType) {
        this.codeType = codeType;
    }

    public String getCodeType() {
        return codeType;
    }
}
