/*
 * Fan-with-lamp state: the inherited status, three more status ints, a speed, three timing
 * periods, a reversal flag and an error flag, each a plain int with a getter and setter. It also
 * defines the attribute keys used for its commands, copies all state fields from another instance,
 * and prints them for logging.
 */
package com.dradafen.iot.data.device;

public class Fanlamp extends BaseDeviceState {
    /**
     * This TAG hides BaseDeviceState.TAG. The inherited cache keys use the base TAG, so this one
     * does not change them.
     */
    public static final String TAG = "Fanlamp";

    /**
     * These strings name attributes. Code in this class only declares them.
     */
    public static final String SET_DEV_ERROR = "set_dev_error";
    public static final String SET_TIMING_PERIOD = "set_timing_period";
    public static final String SET_TIMING_PERIOD1 = "set_timing_period1";
    public static final String SET_TIMING_PERIOD2 = "set_timing_period2";
    public static final String SET_REVERSAL = "set_reversal";
    public static final String SET_SPEED = "set_speed";
    private int status1;
    private int status2;
    private int status3;
    private int speed;
    private int timing_period;
    private int timing_period1;
    private int timing_period2;
    private int reversal;//电机反向
    private int dev_error;//"错误标志"，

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

    public int getStatus3() {
        return status3;
    }

    public void setStatus3(int status3) {
        this.status3 = status3;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getTiming_period() {
        return timing_period;
    }

    public void setTiming_period(int timing_period) {
        this.timing_period = timing_period;
    }

    public int getTiming_period1() {
        return timing_period1;
    }

    public void setTiming_period1(int timing_period1) {
        this.timing_period1 = timing_period1;
    }

    public int getTiming_period2() {
        return timing_period2;
    }

    public void setTiming_period2(int timing_period2) {
        this.timing_period2 = timing_period2;
    }

    public int getReversal() {
        return reversal;
    }

    public void setReversal(int reversal) {
        this.reversal = reversal;
    }

    public int getDev_error() {
        return dev_error;
    }

    public void setDev_error(int dev_error) {
        this.dev_error = dev_error;
    }

    @Override
    public boolean isOnOff() {
        // Only the inherited status is checked. status1 to status3 do not affect the result.
        return getStatus() == STATE_ON;
    }

    @Override
    public void initType() {
    }

    //状态的相关的变量拷贝
    public void copy(Fanlamp fanlamp) {
        // All ten state fields are copied, but deviceId and type are not. A null argument throws
        // NullPointerException.
        status = fanlamp.status;
        status1 = fanlamp.status1;
        status2 = fanlamp.status2;
        status3 = fanlamp.status3;
        speed = fanlamp.speed;
        timing_period = fanlamp.timing_period;
        timing_period1 = fanlamp.timing_period1;
        timing_period2 = fanlamp.timing_period2;
        reversal = fanlamp.reversal;
        dev_error = fanlamp.dev_error;
    }

    @Override
    public String toString() {
        // deviceId is printed under the label modelId.
        return "Fanlamp{" +
                "status1=" + status1 +
                ", status2=" + status2 +
                ", status3=" + status3 +
                ", speed=" + speed +
                ", timing_period=" + timing_period +
                ", timing_period1=" + timing_period1 +
                ", timing_period2=" + timing_period2 +
                ", reversal=" + reversal +
                ", dev_error=" + dev_error +
                ", modelId=" + deviceId +
                ", status=" + status +
                '}';
    }
}
