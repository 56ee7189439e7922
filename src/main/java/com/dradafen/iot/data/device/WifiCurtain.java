/*
 * Tracks a curtain's reported state: a control status for closing, opening or stopped, an open
 * percentage, an error code and a run-time value. isOnOff is derived from the percentage and not
 * from status. copy replaces all of these fields, and the inherited status, from another instance.
 */
package com.dradafen.iot.data.device;

public class WifiCurtain extends BaseDeviceState {

    /**
     * 1 * 60 * 2 * 1000 is 120000 milliseconds.
     */
    public static final int DEFAULT_RUNTIME = 1 * 60 * 2 * 1000; // 默认运转时间 2 分钟

    public static final String SET_CTRL_STATUS = "set_ctrl_status";

    public static final String SET_CTRL_PERCENT = "set_ctrl_percent";

    public static final  String SET_MOTOR_REBOOT= "set_motor_reboot";


    private int status1;
    private int ctrl_status; 			// 窗帘状态，2：停止，1：张开，0：闭合
    private int ctrl_percent; 			// 窗帘百分比
    private int dev_error; 			// 故障码
    private int run_time; 			// 运行时间参数



    @Override
    public boolean isOnOff() {
        // A percentage of 90 or below counts as on and anything above counts as off, so 90 gives
        // true and 91 gives false. The status field plays no part here.
        return getCtrl_percent() <= 90 ? true : false;
    }

    @Override
    public void initType() {

    }



    public int getStatus1() {
        return status1;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public int getCtrl_status() {
        return ctrl_status;
    }

    public void setCtrl_status(int ctrl_status) {
        this.ctrl_status = ctrl_status;
    }

    public int getCtrl_percent() {
        return ctrl_percent;
    }

    public void setCtrl_percent(int ctrl_percent) {
        this.ctrl_percent = ctrl_percent;
    }

    public int getDev_error() {
        return dev_error;
    }

    public void setDev_error(int dev_error) {
        this.dev_error = dev_error;
    }

    public int getRun_time() {
        return run_time;
    }

    public void setRun_time(int run_time) {
        this.run_time = run_time;
    }

    @Override
    public String toString() {
        return "WifiCurtain{" +
                "status1=" + status1 +
                ", ctrl_status=" + ctrl_status +
                ", ctrl_percent=" + ctrl_percent +
                ", dev_error=" + dev_error +
                ", run_time=" + run_time +
                ", modelId=" + deviceId +
                ", status=" + status +
                '}';
    }

    /**
     * The control and state constants use the same values 0, 1 and 2 as ctrl_status: 0 for
     * closing, 1 for opening and 2 for stopped.
     */
    public static final int CONTROL_OPEN = 1;
    public static final int CONTROL_CLOSE = 0;
    public static final int CONTROL_STOP = 2;
    public static final int STATE_CLOSEING = 0;
    public static final int STATE_OPENING = 1;
    public static final int STATE_STOPED = 2;

    public void copy(WifiCurtain state) {
        // Overwrites status and the five curtain fields, while deviceId and type keep their
        // values. A null state throws at the first read.
        status = state.status;
        status1 = state.status1;
        ctrl_status = state.ctrl_status;
        ctrl_percent = state.ctrl_percent;
        dev_error = state.dev_error;
        run_time = state.run_time;
    }
}
