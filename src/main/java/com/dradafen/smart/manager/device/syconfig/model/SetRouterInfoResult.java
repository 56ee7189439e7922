/*
 * Pairs an error code with the router credentials involved in a set-router step. The nested
 * RouterInfo holds an SSID and a password, and both objects are Serializable so they can be passed
 * around as a whole.
 */
package com.dradafen.smart.manager.device.syconfig.model;

import java.io.Serializable;

public class SetRouterInfoResult implements Serializable {
    private int errorCode;
    private RouterInfo routerInfo;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public RouterInfo getRouterInfo() {
        return routerInfo;
    }

    public void setRouterInfo(RouterInfo routerInfo) {
        this.routerInfo = routerInfo;
    }

    public SetRouterInfoResult(int errorCode, RouterInfo routerInfo) {
        this.errorCode = errorCode;
        this.routerInfo = routerInfo;
    }

    /**
     * The fields have package access, so classes in this package can read them without the
     * getters. Both are set only through the constructor or the setters.
     */
    public static class RouterInfo implements Serializable {
        String ssid;
        String password;

        public RouterInfo(String ssid, String password) {
            this.ssid = ssid;
            this.password = password;
        }

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        @Override
        public String toString() {
            return "RouterInfo{" +
                    "ssid='" + ssid + '\'' +
                    ", password='" + password + '\'' +
                    '}';
        }
    }

    /**
     * Embeds RouterInfo's own toString, or the text "null" when no router info is held.
     */
    @Override
    public String toString() {
        return "SetRouterInfoResult{" +
                "errorCode=" + errorCode +
                ", routerInfo=" + routerInfo +
                '}';
    }
}
