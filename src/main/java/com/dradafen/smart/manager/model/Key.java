/*
 * Collects string constants used as names for stored settings, user and home data, and values
 * passed between screens, plus one method that builds per-type MQTT info keys. The value of each
 * constant is the actual key text, not its Java name. Renaming a field is therefore harmless, but
 * changing a value makes entries written under the old text unreachable through the new one. Some
 * values differ from their names; DATA_USER_ACCOUNT, for example, holds "data_user_email".
 * DATA_SERVER_RES_LIST has the same text as CacheKeys.DATA_SERVER_RES_LIST.
 */
package com.dradafen.smart.manager.model;

public class Key {
    // 服务器请求的网络域名
    public static final String DATA_HTTP_URL = "DATA_HTTP_URL";

    // 服务器请求的网络域名
    public static final String MMKV_SERVER_REQUEST = "server_request_key";

    // 长连接
    public static final String DATA_MQTT_URL = "DATA_MQTT_URL";

    /**
     * Upper-case value like DATA_HTTP_URL and DATA_MQTT_URL; Java string comparison is
     * case-sensitive, so a lower-case spelling would not match.
     */
    public static final String DATA_CLIENT_ID = "DATA_CLIENT_ID";

    // Mesh 初始化标识
    public static final String DATA_INIT_MESH = "DATA_INIT_MESH";
    public static final String DATA_CLEAR_FLASH = "DATA_CLEAR_FLASH";

    // 用户 mqtt
    public static final String DATA_MQTT_INFO = "data_mqtt_info";
    public static final String DATA_CLOCK_UPDATE = "data_clock_update";

    /**
     * Appends the type to "data_mqtt_info_", so type 2 gives "data_mqtt_info_2". The trailing
     * underscore keeps these keys apart from DATA_MQTT_INFO, which has none.
     */
    public static String getMqttInfoForType(int type) {
        return "data_mqtt_info_" + type;
    }

    // 第二个界面的索引
    public static final String DATA_CMD_TYPE = "data_cmd_type";

    // 从第二个界面拿到执行结果
    public static final String DATA_CMD_DEST = "data_cmd_dest";

    // 第二个界面ID
    public static final String DATA_CMD_DEVICE_ID = "data_cmd_device_id";

    // 第二个界面验证串
    public static final String DATA_CMD_CHECK = "data_cmd_check";

    // 通用界面提示
    public static final String DATA_CMD_HINT = "data_cmd_hint";

    // 当前点击的位置
    public static final String DATA_CMD_CLICK_POSITION = "data_device_position";

    // 触发界面 id
    public static final String DATA_AUTO_DEST_DEVICE_CLASS = "data_auto_dest_device_class";

    // 触发界面选中的产品 id
    public static final String DATA_AUTO_DEST_DEVICE_ID = "data_auto_dest_device_id";

    // 联动条件传递的数据
    public static final String DATA_CONDITION_LIST = "data_condition_data";

    // 联动执行传递的数据
    public static final String DATA_EXECUTE_LIST = "data_execute_data";

    // 联动数据传递
    public static final String DATA_AUTO_INFO = "data_auto_info";

    // 联动条件结果
    public static final String DATA_CONDITION_DEST = "data_condition_dest";

    // 联动执行结果
    public static final String DATA_EXECUTE_DEST = "data_execute_dest";

    // 延时时间选择暂存
    public static final String DATA_TIMER_TIME = "data_timer_time";

    // 重复版本选择暂存
    public static final String DATA_TIMER_REPEAT_VALUE = "data_timer_repeat_value";

    // 重复版本提示
    public static final String DATA_TIMER_REPEAT_HINT = "data_timer_repeat_hint";

    // 编辑房间时候图标选择
    public static final String DATA_EDIT_ROOM_ICON_INDEX = "data_room_edit_icon_index";

    // 编辑房间时候id
    public static final String DATA_EDIT_ROOM_ID = "data_room_edit_id";

    // 家庭的壁纸
    public static final String DATA_HOME_BG_INDEX = "data_home_bg_index";

    // 定时器的是否夏令时
    public static final String DATA_DEVICE_DAYLIGHT = "data_device_daylight";

    // 设备 封装类型
    public static final String DATA_COMMON_DEVICE_DATA = "data_common_device_data";

    // 与服务器交互的头序列号
    public static final String DATA_HEADER_SEQ = "data_header_seq";

    // 校验key
    public static final String DATA_HOME_KEY = "data_home_key";

    public static final String DATA_HOME_LIMITER = "data_home_limiter";

    // 授权信息
    public static final String DATA_USER_UID = "data_user_uid";
    /**
     * Listed under the authorization comment together with DATA_USER_UID, but each has its own key
     * text.
     */
    public static final String DATA_USER_TOKEN = "data_user_token";
    // 授权相关数据
    public static final String DATA_USER_HID = "data_user_hid";
    public static final String DATA_USER_RID = "data_user_rid";
    public static final String DATA_USER_CAMERAS = "data_user_cameras";
    // 区域类型标示
    public static final String DATA_USER_RESOURCES = "data_user_resources";
    public static final String DATA_USER_COUNTRY = "data_user_country";
    public static final String DATA_USER_CITY = "data_user_city";
    /**
     * Upper-case value, unlike its lower-case neighbours, so it must be looked up with exactly
     * this text.
     */
    public static final String DATA_USER_OSS_TOKEN = "DATA_USER_OSS_TOKEN";


    // 常用问题列表详情入口
    public static final String DATA_COMMON_QUESTION_DETAIL = "data_common_question_detail";

    // 引擎产品列表 key
    public static final String DATA_PRODUCT_LIST = "data_product_list";

    // 服务器资源列表 接口数据
    public static final String DATA_SERVER_RES_LIST = "data_server_res_list";

    // 用户账号信息
    public static final String DATA_USER_ACCOUNT = "data_user_email";

    // udp 扫描的设备 列表
    public static final String DATA_UDP_SCAN_DEVICE = "data_udp_scan_device";

    /**
     * Has its own key text, separate from DATA_UDP_SCAN_DEVICE, so the two scan lists never
     * overwrite each other.
     */
    public static final String DATA_BLE_SCAN_DEVICE = "data_ble_scan_device";

    // 蓝牙配网的蓝牙mesh地址
    public static final String DATA_BLE_MESHS_ADDRESS = "data_ble_meshs_address";

    /**
     * These two values start with "state_" rather than the "data_" prefix used by most constants
     * here.
     */
    public static final String STATE_SIGMESH_CONFIG = "state_sigmesh_config";
    public static final String STATE_SIGMESH_QUERY = "state_sigmesh_query";


    //判断当前保存的边缘网关开关状态
    public static final String DATA_EDGE_FLAG_SWITCH = "data_edge_flag_switch";
    public static final String DATA_SOCKET_ICON_INDEX = "data_socket_icon_index";
    public static final String DATA_SAVE_WIFI_SSID = "data_save_wifi_ssid";
    public static final String DATA_SAVE_WIFI_PWD = "data_save_wifi_pwd";

    /**
     * Named like DATA_USER_TOKEN but holds a distinct key text, so writing one never changes the
     * other.
     */
    public static final String DATA_USER_CLEAR_TOKEN = "data_user_clear_token";

    public static final String DATA_DEVICE_NEED_SHOW_LOADING_FLAG = "data_device_need_show_loading_flag";

    /**
     * Distinct text from DATA_EDGE_FLAG_SWITCH, so the two names refer to different entries.
     */
    public static final String DATA_EDGE_ENABLE = "data_edge_enable";
}
