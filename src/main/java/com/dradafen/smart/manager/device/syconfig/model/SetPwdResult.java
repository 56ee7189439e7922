/*
 * Carries the outcome of a set-password step: an error code, where SET_PWD_SUCCESS is 0, and a
 * comma-separated tokens string. The single token is derived from tokens on demand. deviceId and
 * userId are filled only through their setters.
 */
package com.dradafen.smart.manager.device.syconfig.model;

import java.io.Serializable;

public class SetPwdResult implements Serializable {
    public static final int SET_PWD_SUCCESS = 0;
    private int errorCode;
    private String token;
    private String tokens;
    private String deviceId;
    private String userId;

    public SetPwdResult(int errorCode, String tokens) {
        this.errorCode = errorCode;
        this.tokens=tokens;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    /**
     * Takes the first comma-separated entry and caches it in token, e.g. "abc,def" gives "abc".
     * When tokens is null or empty, it returns the last cached value, which is null if no token
     * was ever derived.
     */
    public String getToken() {
        if(tokens!=null && !tokens.isEmpty()){
            token = tokens.split(",")[0];
        }

        return token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("SetPwdResult{");
        sb.append("errorCode=").append(errorCode);
        // token shows its cached value, so it prints null until getToken has run on a non-empty
        // tokens string.
        sb.append(", token='").append(token).append('\'');
        sb.append(", tokens='").append(tokens).append('\'');
        sb.append(", deviceId='").append(deviceId).append('\'');
        sb.append(", userId='").append(userId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
