/*
 * Maps numeric device-configuration result codes to user-facing messages. Codes -3 to -1 and 2 to
 * 5 read their text from app string resources, and the others carry fixed text. Every message is
 * resolved once, when the enum class is first initialized, so App.getApp() must already return a
 * usable context before any constant is touched. getErrorType turns a raw code back into a
 * constant.
 */
package com.dradafen.iot.view.addDevice.model;

import com.dradafen.iot.App;
import com.dradafen.iot.R;

public enum Error {

    ERROR_MINUS_1(-1, App.getApp().getString(R.string.device_config_error1)),
    ERROR_MINUS_2(-2, App.getApp().getString(R.string.device_config_error2)),
    ERROR_MINUS_3(-3, App.getApp().getString(R.string.device_config_error3)),

    ERROR_CODE_SUCCESS(0, "成功"),

    ERROR_2(2, App.getApp().getString(R.string.device_config_error4)),
    ERROR_3(3, App.getApp().getString(R.string.device_config_error5)),
    ERROR_4(4, App.getApp().getString(R.string.device_config_error6)),
    ERROR_5(5, App.getApp().getString(R.string.device_config_error7)),

    ERROR_200(200, "设备与APP的服务器不一致"),
    ERROR_201(201, "当前未连接WiFi,配网失败"),
    ERROR_202(202, "配网的WIFI名称为空，配网失败"),
    ERROR_203(203, "配网超时"),
    ;

    private int errorCode;
    private String msg;

    Error(int errorCode,String msg){
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Each constant is a single shared instance, so this setter changes the code for every caller
     * that holds the constant.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Like setErrorCode, this changes the message of the shared constant for every user.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Linear scan over values() in declaration order. An unmatched code such as 7 returns
     * ERROR_MINUS_1 rather than null, so callers cannot tell an unknown code from a real -1.
     */
    public static Error getErrorType(int code){
        for (Error value : Error.values()){
            if (value.errorCode == code)
                return value;
        }
        return Error.ERROR_MINUS_1;
    }

    @Override
    public String toString(){
        // Renders as code, an underscore, then the message, for example "203_" followed by the
        // timeout text.
        return errorCode + "_" + msg;
    }
}
