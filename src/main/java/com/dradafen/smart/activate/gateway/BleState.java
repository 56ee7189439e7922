/*
 * Numeric codes for the stages of adding a device through a gateway, ordered so that getStep can
 * group them by range; the fields are public and not final.
 */
package com.dradafen.smart.activate.gateway;

public class BleState {
    /*** 结束标示 */
    public static int BSS_COMPLETE = 0;

    // 判断是否此Mesh
    public static int BSS_CHECK_MESH = 1;

    // 连接默认的mesh,失败
    public static int BSS_DEFAULT_MESH = 2;

    // 发送添加广播
    public static int BSS_REQ_ADD = 3;

    // 扫描设备地址
    public static int BSS_LISTEN_ADDR = 4;

    // 设置地址
    public static int BSS_SET_ADDR = 5;

    // 连接当前的Mesh，失败
    public static int BSS_CURRENT_MESH = 6;

    // 当前Mesh完毕
    public static int BSS_CURRENT_MESH_FINISHED = 7;

    //配对新设备，失败
    public static int BSS_PAIR_NEW_DEV = 8;

    //配对新设备结束
    public static int BSS_PAIR_NEW_DEV_FINISHED = 9;

    public static int BSS_REQ_PID = 10;
}
