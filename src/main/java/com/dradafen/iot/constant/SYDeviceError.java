package com.dradafen.iot.constant;

/**
 * 发送命令 返回的错误码
 */
public class SYDeviceError {

    /**
     * code=22135 - 参数异常
     */
    public static final int DEVICE_ERROR_22135 = 22135;
    /**
     * 设备不存在
     */
    public static final int DEVICE_ERROR_22001 = 22001;
    /**
     * 设备不在线
     */
    public static final int DEVICE_ERROR_22002 = 22002;
    /**
     * 设备正在被其他用户控制
     */
    public static final int DEVICE_ERROR_22003 = 22003;
    /**
     * android ios 设备默认响应码,当已在超时时间内获取不到设备响应回调时,为默认失败错误码
     */
    public static final int DEVICE_ERROR_22004 = 22004;

}
