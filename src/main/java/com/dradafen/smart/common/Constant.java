/*
 * Groups the integer codes shared across the app: command types and directions, condition and
 * automation types, automation and device states, room edit modes, home page item types, home
 * member roles, local and remote connection events, the current-home marker and recommended mode
 * ids. The same number appears in several groups (9 is AUTO_STATE_INVALID, DEVICE_STATE_OFFLINE
 * and HOME_MEMBER), so a value should only be compared against constants from its own group.
 */
package com.dradafen.smart.common;

public class Constant {

    //类型 -应用
    public static final int CMD_TYPE_CONDITION = 0;
    public static final int CMD_TYPE_EXECUTE = 1;

    //执行方向 -应用
    public static final int CMD_DEST_NEXT = 0;
    public static final int CMD_DEST_BACK = 1;
    public static final int CMD_DEST_JUMP = 2;
    //条件标识
    public static final int CONDITION_TYPE_CLICK = 1;
    public static final int CONDITION_TYPE_DEVICE = 2;
    public static final int CONDITION_TYPE_TIMER = 3;
    //条件匹配时间时的返回参数 -应用
    public static final int CONDITION_DEST_NEXT = 0;
    //条件执行时的返回参数  -应用
    public static final int EXECUTE_DEST_NEXT = 0;
    public static final int EXECUTE_DEST_BACK = 1;
    //应用状态 -应用
    public static final int AUTO_STATE_SUCCESS = 1;
    public static final int AUTO_STATE_LOADING = 2;
    /**
     * WisdomModel.getWisdomImplementsHasErrorItem treats ERROR (3), INVALID (9) and INVALID_10
     * (10) alike as a failed implement.
     */
    public static final int AUTO_STATE_ERROR = 3;
    public static final int AUTO_STATE_INVALID = 9;
    public static final int AUTO_STATE_INVALID_10 = 10;
    //设备状态 -应用
    public static final int DEVICE_STATE_ONLINE = 1;
    public static final int DEVICE_STATE_OFFLINE = 9;
    //条件的应用 -应用
    public static final int CONDITION_DEST_BACK = 1;
    //应用的类型 -应用
    public static final int AUTO_TYPE_CLICK = 1;
    public static final int AUTO_TYPE_ONOFF = 2;
    public static final int AUTO_TYPE_DEVICE = 3;
    //设备控制回执code -应用
    public static final int DEVICE_RESULT_SUCCESS = 1;
    //房间创建标识
    public static final int ROOM_EDIT_OLD = 1;
    public static final int ROOM_EDIT_NORMAL = 2;
    public static final int ROOM_EDIT_NEW = 3;
    //首页的类型标识
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_DEVICE = 2;
    public static final int TYPE_WISDOM = 3;
    //家庭用户的权限类型
    public static final int HOME_SUPER_ADMIN = 0;//管理员拥有者
    public static final int HOME_ADMIN = 1;//管理员
    public static final int HOME_MEMBER = 9;//普通成员
    //本地和远程状态信息
    public static final int STATE_DEVICE_TYPE_LOCAL_CONNECT = 1;
    public static final int STATE_DEVICE_TYPE_LOCAL_DISCONNECT = 2;
    public static final int STATE_DEVICE_TYPE_LOCAL_STATE_INFORM = 3;
    public static final int STATE_DEVICE_TYPE_LOCAL_STATE_GET = 4;
    public static final int STATE_DEVICE_TYPE_REMOTE_LOGIN = 5;
    public static final int STATE_DEVICE_TYPE_REMOTE_DISCONNECT = 6;
    public static final int STATE_DEVICE_TYPE_REMOTE_INFORM = 7;
    public static final int STATE_DEVICE_TYPE_REMOTE_STATE_GET = 8;
    public static final int STATE_DEVICE_TYPE_ADD_DEVICE_SUCCESS = 9;
    public static final int STATE_DEVICE_TYPE_ADD_DEVICE_FAILED = 10;
    public static final int STATE_DEVICE_TYPE_INIT_DEVICE_TIMEOUT = 11;

    //是不是当前指定的家庭；0不是当前指定，1是当前指定
    public static final int HOME_CURRENT = 1;
    public static final int HOME_NOT_CURRENT = 0;


    //推荐模式  睡觉模式、回家模式、离家模式 标记
    public static final int RECOMMEND_MODE_SLEEP = 3;
    public static final int RECOMMEND_MODE_HOME_GO= 4;
    public static final int RECOMMEND_MODE_HOME_BACK = 5;
}
