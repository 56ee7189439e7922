/*
 * Holds the app's shared codes for homes, rooms, device grouping, automation logic, device
 * connection events, the smart hub and the smart screen, with no behaviour of its own. Several
 * families reuse the same small numbers. For example, 9 is a home member role, an offline device
 * state and a successful device add, so a raw int only has meaning next to the field it came from.
 */
package com.dradafen.iot.common;

public class Constant {


    /**
     * The string value equals the constant's name, so both sides of a hand-off must read and write
     * through this field for the keys to match.
     */
    public static final String INTENT_DEVICE_ID = "INTENT_DEVICE_ID";

    public static final String INTENT_WISDOM_NEED_NAME = "INTENT_WISDOM_NEED_NAME";
    /**
     * 用于判断是否是当前家庭
     */
    public static final int HOME_CURRENT = 1;
    /**
     * Works as a flag: 1 marks the current home and 0 marks any other home.
     */
    public static final int HOME_NOT_CURRENT = 0;

    /**
     * 家庭成员角色
     */
    public static final int HOME_SUPER_ADMIN = 0;
    /**
     * Role codes are not contiguous (0, 1, 9), so compare against these fields instead of treating
     * roles as a numeric range.
     */
    public static final int HOME_ADMIN = 1;
    public static final int HOME_MEMBER = 9;

    /**
     * 房间类型
     */
    public static final int ROOM_TYPE_DEFAULT = 1;
    public static final int ROOM_TYPE_ADD = 2;

    /**
     * 房间编辑类型
     */
    public static final int ROOM_EDIT_OLD = 1;
    public static final int ROOM_EDIT_NORMAL = 2;
    public static final int ROOM_EDIT_NEW = 3;

    /**
     * 设备分组
     */
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_DEVICE = 2;
    public static final int TYPE_WISDOM = 3;
    /**
     * TYPE_ROOM jumps to 10, leaving 4 to 9 unused in this group.
     */
    public static final int TYPE_ROOM = 10;

    /**
     * 群组 子设备类型
     */
    public static final int GROUP_TYPE_WIFI = 0;
    public static final int GROUP_TYPE_BLE = 1;
    public static final int GROUP_TYPE_SHOW = 3;

    /**
     * 状态
     */
    public static final int AUTO_STATE_SUCCESS = 1;
    public static final int AUTO_STATE_LOADING = 2;
    public static final int AUTO_STATE_ERROR = 3;
    /**
     * Two codes, 9 and 10, both carry INVALID in their names, so a check for an invalid state that
     * tests only one of them misses the other.
     */
    public static final int AUTO_STATE_INVALID = 9;
    public static final int AUTO_STATE_INVALID_10 = 10;

    public static final int AUTO_TYPE_CLICK = 1;
     public static final int AUTO_TYPE_ONOFF = 2;

    public static final int AUTO_TYPE_DEVICE = 3;

    /**
     * 逻辑素材跳转类型
     */
    public static final int EXECUTE_DEST_NEXT = 0;
    public static final int EXECUTE_DEST_BACK = 1;

    /**
     * The execute, condition and command destination groups all use 0 for next and 1 for back, and
     * only the command group adds 2 for jump.
     */
    public static final int CONDITION_DEST_NEXT = 0;
    public static final int CONDITION_DEST_BACK = 1;

    public static final int CMD_DEST_NEXT = 0;
    public static final int CMD_DEST_BACK = 1;
    public static final int CMD_DEST_JUMP = 2;

    /**
     * 逻辑素材选择条件类型
     */
    public static final int CONDITION_TYPE_CLICK = 1;
    public static final int CONDITION_TYPE_DEVICE = 2;
    public static final int CONDITION_TYPE_TIMER = 3;
    public static final int CONDITION_TYPE_WIRELESS = 4;

    public static final int CMD_TYPE_CONDITION = 0;
    public static final int CMD_TYPE_EXECUTE = 1;
    /**
     * Each on/off variant sits 10 above a base type: CMD_TYPE_CONDITION 0 plus 10 gives
     * CMD_TYPE_CONDITION_ONOFF 10, and CMD_TYPE_EXECUTE 1 plus 10 gives CMD_TYPE_EXECUTE_ONOFF 11.
     */
    public static final int CMD_TYPE_CONDITION_ONOFF = 10;
    public static final int CMD_TYPE_EXECUTE_ONOFF = 11;
    public static final int CMD_TYPE_EXECUTE_ONOFF2 = 12;
    public static final int CMD_TYPE_EXECUTE_ONOFF_GROUP = 13;

    /**
     * 模式类型
     */
    public static final int KEY_TYPE_SWITCH = 0;
    public static final int KEY_TYPE_SCENE = 1;

    public static int DATA_SELECT_TYPE_EDGE = 1;
    public static int DATA_SELECT_TYPE_BLE_REMOTE_CONTROL = 2;
    public static int DATA_SELECT_TYPE_8KEY_CONTROL = 3;

    public static int MAX_ROOM_NUM = 100;
    public static int MAX_HOME_NUM = 30;

    /**
     * Device states use the same 0, 1, 9 spacing as the role codes, with 9 meaning offline, so the
     * two sets cannot be told apart by value.
     */
    public static final int DEVICE_STATE_UNINIT = 0;//未初始化
    public static final int DEVICE_STATE_ONLINE = 1; //在线
    public static final int DEVICE_STATE_OFFLINE = 9;//离线

    public static final int DEVICE_RESULT_SUCCESS = 1; //成功
    public static final int DEVICE_RESULT_NOEXIST = 22132; //设备不存在


    /**
     * Event codes run from 1 to 13 without gaps: 1 to 4 for the local network, 5 to 8 for remote,
     * 9 and 10 for adding a device, and 11 to 13 for initialisation.
     */
    public static final int STATE_DEVICE_TYPE_LOCAL_CONNECT = 1;        //局域网连接
    public static final int STATE_DEVICE_TYPE_LOCAL_DISCONNECT = 2;        //局域网连接断开
    public static final int STATE_DEVICE_TYPE_LOCAL_STATE_INFORM = 3;        //局域网状态通知
    public static final int STATE_DEVICE_TYPE_LOCAL_STATE_GET = 4;        //局域网状态获取

    public static final int STATE_DEVICE_TYPE_REMOTE_LOGIN = 5;        //远程登录
    public static final int STATE_DEVICE_TYPE_REMOTE_DISCONNECT = 6;        //远程连接断开
    public static final int STATE_DEVICE_TYPE_REMOTE_INFORM = 7;            //远程状态通知
    public static final int STATE_DEVICE_TYPE_REMOTE_STATE_GET = 8;        //远程状态获取

    public static final int STATE_DEVICE_TYPE_ADD_DEVICE_SUCCESS = 9;        //添加设备成功
    public static final int STATE_DEVICE_TYPE_ADD_DEVICE_FAILED = 10;        //添加设备失败

    public static final int STATE_DEVICE_TYPE_INIT_DEVICE_TIMEOUT = 11;    //刷新设备超时
    public static final int STATE_DEVICE_TYPE_INIT_MQTT_CONNECT = 12;        //初始化 MQTT连接
    public static final int STATE_DEVICE_TYPE_INIT_MQTT_DISCONNECT = 13;    //初始化 MQTT掉线

    //"******************************************* 智慧中心常量定义 ********************************************"
    public static final int WISDOM_TOP_TYPE_0 = 0;   //推荐
    public static final int WISDOM_TOP_TYPE_1 = 1;   //智慧屏列表

    public static final int WISDOM_SUGGEST_TYPE_LDWS1 = 1;  //联动推荐
    public static final int WISDOM_SUGGEST_TYPE_LDWS2 = 2;
    public static final int WISDOM_SUGGEST_TYPE_LDWS3 = 3;
    public static final int WISDOM_SUGGEST_TYPE_LDWS4 = 4;
    //"********************************************************************************************************************"

    //"******************************************* 智慧屏常量定义 ********************************************"
    public static final int SMART_SCREEN_BIND_TYPE_DEVICE = 1;//绑定：设备
    public static final int SMART_SCREEN_BIND_TYPE_SCENE = 2; // 绑定：场景

    /**
     * Condition types start at 0, while the bind types above start at 1.
     */
    public static final int SMART_SCREEN_CONDITION_TYPE_TEMPERATURE =  0;//条件：温度
    public static final int SMART_SCREEN_CONDITION_TYPE_HUMIDITY = 1;  // 条件：湿度
    public static final int SMART_SCREEN_CONDITION_TYPE_LUMINANCE = 2; // 条件：亮度
    //"********************************************************************************************************************"

    public static final int RECOMMEND_MODE_SLEEP = 3; //睡眠模式
    public static final int RECOMMEND_MODE_HOME_GO = 4; // 回家模式
    public static final int RECOMMEND_MODE_HOME_LEAVE = 5; // 离家模式
}
