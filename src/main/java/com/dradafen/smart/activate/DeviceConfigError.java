/*
 * Maps integer result codes from device network setup to enum constants that each carry a readable
 * message, covering negative failure codes, zero for success, small positive device-side codes and
 * codes from 200 up, all resolved through getErrorType.
 */
package com.dradafen.smart.activate;

public enum DeviceConfigError {
    ERROR_MINUS_1(-1, "一般性错误"),
    ERROR_MINUS_2(-2, "重复设置密码"),
    ERROR_MINUS_3(-3, "设备已被绑定"),
    ERROR_MINUS_4(-4, "程序繁忙"),
    ERROR_MINUS_5(-5, "未扫描到设备"),
    ERROR_MINUS_6(-6, "内存空间溢出"),
    ERROR_CODE_SUCCESS(0, "成功"),
    ERROR_2(2, "您输入的路由器密码错误"),
    ERROR_3(3, "设备未找到该ssid的路由器"),
    ERROR_4(4, "设备连接路由器失败"),
    ERROR_5(5, "设备未接收到ssid和密码"),
    ERROR_200(200, "设备与APP的服务器不一致"),
    ERROR_201(201, "当前未连接WiFi,配网失败"),
    ERROR_202(202, "配网的WIFI名称为空，配网失败"),
    ERROR_203(203, "配网超时"),
    ERROR_204(204, "蓝牙对象为空"),
    ERROR_205(205, "蓝牙连接失败");

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The setters change the shared enum constant for every user of it, and getErrorType compares
     * against the changed code from then on.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private int errorCode;
    private String msg;


    DeviceConfigError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    /**
     * Scans all constants in declaration order comparing errorCode; an unknown code such as 7
     * matches nothing and falls back to ERROR_MINUS_1, so this never returns null.
     */
    public static DeviceConfigError getErrorType(int errorCode) {
        DeviceConfigError[] values = values();
        for (DeviceConfigError v : values) {
            if (v.errorCode == errorCode) {
                return v;
            }
        }
        return ERROR_MINUS_1;
    }

    @Override
    public String toString() {
        // Renders as code, an underscore, then the message, so ERROR_203 prints as "203_" followed
        // by its text.
        return errorCode + "_" + msg;
    }
}
