/*
 * String constants that serve as shared keys, grouped by feature: binding, device scanning, saved
 * Wi-Fi details, commands, conditions and actions, device selection, rooms, wisdom entries, timers
 * and effective time. Any code that stores a value under one of these keys and code that reads it
 * back must use the same constant. Each value here is distinct, so entries never overwrite each
 * other.
 */
package com.dradafen.iot.common;

/**
 * Holds only constants. Code that writes a value and code that reads it should refer to these
 * fields, never to repeated string literals, so a renamed value stays in step on both sides.
 */
public class Key {
    public static final String DATA_BIND_SCENE = "data_bind_scene";

    public static final String DATA_EZ_ACCESS_TOKEN_BEAN = "data_ez_access_token_bean";

    public static final String DATA_BLE_SCAN_DEVICE = "data_ble_scan_device";
    public static final String DATA_UDP_SCAN_DEVICE = "data_udp_scan_device";
    public static final String DATA_SAVE_WIFI_SSID = "data_save_wifi_ssid";
    public static final String DATA_SAVE_WIFI_PWD = "data_save_wifi_pwd";


    /**
     * These command keys carry a hint, name, type, destination, device id, click position and
     * check state.
     */
    public static final String DATA_CMD_HINT = "data_cmd_hint";
    public static final String DATA_CMD_NAME = "data_cmd_name";
    public static final String DATA_CMD_TYPE = "data_cmd_type";
    public static final String DATA_CMD_DEST = "data_cmd_dest";
    public static final String DATA_CONDITION_DEST = "data_condition_dest";
    public static final String DATA_EXECUTE_DEST = "data_execute_dest";
    public static final String DATA_AUTO_DEST_DEVICE_ID = "data_auto_dest_device_id";
    public static final String DATA_AUTO_DEST_DEVICE_CLASS = "data_auto_dest_device_class";
    public static final String DATA_AUTO_DEST_DEVICE_TYPE = "data_auto_dest_device_type";
    public static final String DATA_CMD_DEVICE_ID = "data_cmd_device_id";
    /**
     * The stored value is "data_device_position", which does not match the field name, so search
     * by the constant rather than by the text.
     */
    public static final String DATA_CMD_CLICK_POSITION = "data_device_position";
    public static final String DATA_CMD_CHECK = "data_cmd_check";
    /**
     * The two list keys end in "_data" instead of "_list", so look them up by the field name.
     */
    public static final String DATA_CONDITION_LIST = "data_condition_data";
    public static final String DATA_EXECUTE_LIST = "data_execute_data";

    /**
     * The value is "data_select_device" although the field is named as a list key.
     */
    public static final String DATA_SELECT_LIST = "data_select_device";
    public static final String DATA_SELECT_EDGE = "data_select_edge";
    public static final String DATA_CONSTRAINT_TYPE = "data_constraint_type";
    public static final String DATA_SELECT_JUMP_CLASS = "data_select_device_jump_class";
    public static final String DATA_SELECT_TYPE = "data_select_type";

    public static final String DATA_CLOCK_UPDATE = "data_clock_update";

    /**
     * The words in the value are in a different order from the field name ("room_edit" against
     * "EDIT_ROOM").
     */
    public static final String DATA_EDIT_ROOM_ID = "data_room_edit_id";
    public static final String DATA_EDIT_ROOM_ICON_INDEX = "data_room_edit_icon_index";

    public static final String DATA_WISDOM_ID = "data_wisdom_id";
    public static final String DATA_WISDOM_BEAN_DATA = "data_wisdom_bean_data";
    public static final String DATA_BIND_DEVICE_OR_GROUP = "data_bind_device_or_group";

    // 控制面板8个按键 绑定 变量
    public static final String DATA_CONTROL_8KEY_BIND = "data_control_8key_bind";

    public static final String DATA_WISDOM_CONDITION_CONSTRAINT_TYPE = "data_wisdom_condition_constraint_type";

    public static final String DATA_DEVICE_NEED_SHOW_LOADING_FLAG = "data_device_need_show_loading_flag";

    public static final String DATA_APP_EDGE_ENABLE = "data_app_edge_enable";

    public static final String DATA_SOCKET_ICON_INDEX = "data_socket_icon_index";

    /**
     * 定时公用
     */
    public static final String DATA_TIMER_TIME = "data_timer_time";
    /**
     * The repeat value and its display hint are kept under separate keys, so each one has to be
     * passed on its own.
     */
    public static final String DATA_TIMER_REPEAT_VALUE = "data_timer_repeat_value";
    public static final String DATA_TIMER_REPEAT_HINT = "data_timer_repeat_hint";
    
    public static final String DATA_NEW_SUGGEST_WISDOM = "data_new_suggest_wisdom";

    /**
     * 生效时间
     */
    public static final String DATA_WISDOM_EFFECT_TIME = "data_wisdom_effect_time";

}
