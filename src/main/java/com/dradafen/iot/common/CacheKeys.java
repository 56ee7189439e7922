/*
 * Builds the string keys under which the app's values are cached. Fixed keys come back as they
 * are. Keyed ones append the decimal id to a prefix that ends in "_", and a second id follows
 * another "_". Since static members are inherited, the SDK's keys can also be reached through this
 * class.
 */
package com.dradafen.iot.common;

/**
 * Keys of the app's cached data (SPUtil, MMKVUtils, CacheHelper). The SDK's keys come from the
 * SDK's CacheKeys; the app's own are a prefix followed by the ids they belong to, joined by "_" so
 * that ids cannot run together (1 and 23 against 12 and 3).
 */
public class CacheKeys extends com.dradafen.smart.manager.model.CacheKeys {

    /**
     * Keys with no id part; these have no trailing "_" because nothing is appended to them.
     */
    public static final String DATA_LOGIN_SUCCESS = "data_login_success";
    public static final String DATA_USER_ACCOUNT = "data_user_account";
    public static final String DATA_PRIVATE_FLAG = "data_private_flag";
    public static final String DATA_LOGIN_FLAG_RESET = "data_login_flag_reset";
    public static final String DATA_SUPPORT_VENDORS = "data_support_vendors";
    public static final String DATA_EDGE_CURRENT = "data_edge_current";
    /**
     * Each prefix from here down ends in "_", so the id is separated from the words before it.
     */
    public static final String DATA_EDGE_DEVICES = "data_edge_devices_";
    public static final String DATA_COUNT_DOWN = "data_count_down_";
    public static final String DATA_DEVICE_VERSION_CODE = "data_device_version_code_";
    public static final String DATA_DEVICE_CUSTOM_SCENE = "data_device_custom_scene_";
    public static final String DATA_GROUP_CUSTOM_SCENE = "data_group_custom_scene_";
    public static final String DATA_GROUP_ONOFF = "data_group_onoff_";
    public static final String DATA_GROUP_STATE = "data_group_state_";
    public static final String DATA_GROUP_SKIP_SUCCESS = "data_group_skip_success_";
    public static final String DATA_SHOW_LOADING = "data_show_loading_";
    public static final String DATA_IR_TYPE_LIST = "data_ir_type_list_";
    public static final String DATA_EZ_ACCESS_TOKEN = "data_ez_access_token_";
    public static final String DATA_FEEDBACK_DETAIL = "data_feedback_detail_";
    public static final String DATA_BIND_DEVICES_TYPE = "data_bind_devices_";

    public static String getLoginSuccessKey() {
        return DATA_LOGIN_SUCCESS;
    }

    public static String getUserAccountCacheKey() {
        return DATA_USER_ACCOUNT;
    }

    public static String getDataPrivateFlagKey() {
        return DATA_PRIVATE_FLAG;
    }

    public static String getDataLoginFlagResetKey() {
        return DATA_LOGIN_FLAG_RESET;
    }

    public static String getSupportVendorsKey() {
        return DATA_SUPPORT_VENDORS;
    }

    public static String getEdgeCurrentKey() {
        return DATA_EDGE_CURRENT;
    }

    /**
     * For example, modelId 15 gives "data_edge_devices_15". A negative id keeps its sign: -1 gives
     * "data_edge_devices_-1".
     */
    public static String getEdgeDevicesCacheKey(int modelId) {
        return DATA_EDGE_DEVICES + modelId;
    }

    public static String getCountDownKey(int did) {
        return DATA_COUNT_DOWN + did;
    }

    public static String getDeviceVersionCodeCache(int modelId) {
        return DATA_DEVICE_VERSION_CODE + modelId;
    }

    public static String getDeviceCustomSceneCacheKey(int modelId, int scene) {
        // For example, modelId 7 and scene 2 give "data_device_custom_scene_7_2", while 72 and 0
        // give "data_device_custom_scene_72_0", so the two cannot collide.
        return DATA_DEVICE_CUSTOM_SCENE + modelId + "_" + scene;
    }

    public static String getGroupCustomSceneCacheKey(int groupId, int scene) {
        return DATA_GROUP_CUSTOM_SCENE + groupId + "_" + scene;
    }

    public static String getGroupOnoffCache(int groupId) {
        return DATA_GROUP_ONOFF + groupId;
    }

    /**
     * Kept apart from the device state key (BaseDeviceState + id), so a group and a device with
     * the same id have separate entries.
     */
    public static String getGroupStateCache(int groupId) {
        return DATA_GROUP_STATE + groupId;
    }

    public static String getGroupSkipSuccessKey(int groupId, int version) {
        // Both groupId and version are part of the key, so each version of a group has its own
        // entry.
        return DATA_GROUP_SKIP_SUCCESS + groupId + "_" + version;
    }

    public static String getShowLoadingKey(int modelId) {
        return DATA_SHOW_LOADING + modelId;
    }

    public static String getIRTypeList(int irType) {
        return DATA_IR_TYPE_LIST + irType;
    }

    public static String getEZAccessToken(int homeId) {
        return DATA_EZ_ACCESS_TOKEN + homeId;
    }

    /**
     * The entry belongs to one user and one feedback item; userId 3 and feedId 41 give
     * "data_feedback_detail_3_41".
     */
    public static String getFeedbackDetailCacheKey(int userId, int feedId) {
        return DATA_FEEDBACK_DETAIL + userId + "_" + feedId;
    }

    /**
     * The bindings of one type (scenes, devices ...) of a device.
     */
    public static String getBindDevicesCacheKey(int did, int bindType) {
        // did comes first, then bindType; did 10 and bindType 1 give "data_bind_devices_10_1".
        return DATA_BIND_DEVICES_TYPE + did + "_" + bindType;
    }
}
