/*
 * Holds a device state with two extra status values, a mode, a speed and a reversal setting, a
 * light brightness and colour temperature, and an error code, next to the string keys named after
 * those settings. Getters and setters expose each field, and isOnOff reads the inherited status
 * through getStatus. copy takes every value from another instance field by field. The nested enum
 * turns a numeric error code into a message and a remedy text loaded from app resources.
 */
package com.dradafen.iot.data.device;

import com.dradafen.iot.App;
import com.dradafen.iot.R;

public class Fanlamp2 extends BaseDeviceState {


    public static final String ONOFF = "onoff";
    public static final String ONOFF1 = "onoff1";
    public static final String SET_MODE = "set_mode";
    public static final String SET_SPEED = "set_speed";
    public static final String SET_REVERSAL = "set_reversal";
    public static final String ONOFF2 = "onoff2";
    public static final String SET_BRIGHTNESS = "set_brightness";
    public static final String SET_CCT = "set_cct";

    private int status1;
    private int status2;

    private int mode;
    private int speed;
    private int reversal;

    private int brightness = 50; // 灯亮度
    private int cct = 50; // 灯色温

    private int dev_error;


    @Override
    public void initType() {

    }

    /**
     * 当前开关设备开关状态， 1：开启； 0：关闭
     * @return
     */
    @Override
    public boolean isOnOff() {
        // Only a status of exactly 1 counts as on; 0, 2 or any other value reads as off. Going
        // through getStatus lets an override of that getter change the source.
        return getStatus() == 1 ? true : false;
    }

    public int getStatus1() {
        return status1;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public int getStatus2() {
        return status2;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getReversal() {
        return reversal;
    }

    public void setReversal(int reversal) {
        this.reversal = reversal;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getCct() {
        return cct;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    public int getDev_error() {
        return dev_error;
    }

    public void setDev_error(int dev_error) {
        this.dev_error = dev_error;
    }

    /**
     * Overwrites the inherited status and all eight fields of this class with the values of state,
     * while deviceId and type keep their own values. state must not be null, because the first
     * field read would throw a NullPointerException.
     */
    public void copy(Fanlamp2 state) {
        status = state.status;
        status1 = state.status1;
        status2 = state.status2;
        mode = state.mode;
        speed = state.speed;
        reversal = state.reversal;
        dev_error = state.dev_error;
        brightness = state.brightness;
        cct = state.cct;
    }

    @Override
    public String toString() {
        // The inherited deviceId, type and status are appended after the device-specific fields.
        return "Fanlamp2{" +
                "status1=" + status1 +
                ", status2=" + status2 +
                ", mode=" + mode +
                ", speed=" + speed +
                ", reversal=" + reversal +
                ", brightness=" + brightness +
                ", cct=" + cct +
                ", dev_error=" + dev_error +
                ", modelId=" + deviceId +
                ", type=" + type +
                ", status=" + status +
                '}';
    }

    // 故障码，未知的故障码按 ERROR_0 处理
    public enum Fanlamp2ErrorCode {
        /**
         * Each constant looks up its texts through App.getApp() when the enum is first loaded, so
         * the application object must already exist by then. The strings are read once and kept in
         * fields. ERROR_0 has an empty remedy text.
         */
        ERROR_0(App.getApp().getString(R.string.fanlmp_error_0),"",0),
        ERROR_1(App.getApp().getString(R.string.fanlmp_error_1), App.getApp().getString(R.string.fanlmp_error_resolve_1),1) ,
        ERROR_2(App.getApp().getString(R.string.fanlmp_error_2), App.getApp().getString(R.string.fanlmp_error_resolve_2),2),
        ERROR_3(App.getApp().getString(R.string.fanlmp_error_3), App.getApp().getString(R.string.fanlmp_error_resolve_3),3),
        ERROR_4(App.getApp().getString(R.string.fanlmp_error_4), App.getApp().getString(R.string.fanlmp_error_resolve_4),4),
        ERROR_5(App.getApp().getString(R.string.fanlmp_error_5), App.getApp().getString(R.string.fanlmp_error_resolve_5),5),
        ERROR_6(App.getApp().getString(R.string.fanlmp_error_6), App.getApp().getString(R.string.fanlmp_error_resolve_6),6),
        ERROR_7(App.getApp().getString(R.string.fanlmp_error_7), App.getApp().getString(R.string.fanlmp_error_resolve_7), 7);

        private String message;
        private String resolveProblem;
        private int code;

        public String getMessage() {
            return message;
        }

        /**
         * The setters change the shared enum constant itself, so a change is seen by every later
         * user of that constant.
         */
        public void setMessage(String message) {
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getResolveProblem() {
            return resolveProblem;
        }

        public void setResolveProblem(String resolveProblem) {
            this.resolveProblem = resolveProblem;
        }

        Fanlamp2ErrorCode(String message,String resolveProblem, int code ) {
            this.message = message;
            this.resolveProblem = resolveProblem;
            this.code=code;
        }

        /**
         * Scans values() in order and returns the first constant whose code equals codeNum. The
         * codes 0 to 7 are unique, so 3 returns ERROR_3, while 8 or -1 matches nothing and falls
         * back to ERROR_0.
         */
        public static Fanlamp2ErrorCode getError(int codeNum){
            for (Fanlamp2ErrorCode errorCode : Fanlamp2ErrorCode.values()) {
                if (errorCode.code == codeNum) {
                    return errorCode;
                }
            }
            return ERROR_0;
        }
    }
}
