/*
 * Builds the string keys under which cached lists and login settings are stored. Each key is a
 * fixed prefix constant plus parts read from the SDK singleton at the moment of the call. Most
 * keys include MD5.MD5Encode of the current server URL, either alone or joined with a language,
 * user or home value. Because of this, data cached for one server is looked up under different
 * keys once the server URL changes. Device, home or user ids are placed either after the encoded
 * part or inside the encoded input. Nothing is cached here; every call builds its key again.
 */
package com.dradafen.smart.manager.model;

import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.common.LanguageUtils;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.MD5;

public class CacheKeys {
    private static final String TAG = "CacheKeys";
    public static final String DATA_DEVICE_AUTO_CACHE = "dauto";
    public static final String DATA_USER_AUTO_CACHE = "uauto";
    public static final String DATA_USER_HOME_AUTO_CACHE = "uhauto";
    public static final String DATA_TIMER_CACHE = "timer";
    public static final String DATA_DEVICE_BIND_DEVICE_CACHE = "bind";
    public static final String DATA_QUESTION_LIST = "question_list";
    /**
     * Same text as Key.DATA_SERVER_RES_LIST, so both constants name the same entry in any store
     * keyed by them.
     */
    public static final String DATA_SERVER_RES_LIST = "data_server_res_list";
    public static final String DATA_LOGIN_SECRET = "data_login_secret";
    public static final String DATA_LOGIN_IS_REMEMBER_PASSWORD = "data_login_is_remember_password";
    public static final String DATA_SHARED_DEVICE_CACHE = "shared";
    public static final String DATA_SHARED_MEMEBER_CACHE = "shared_member";
    public static final String DATA_FEEDBACK_CACHE = "feedback";
    public static final String DATA_PRODUCT_CACHE = "data_product_cache";
    public static final String DATA_PRODUCT_VERSION_NUMBER_CACHE = "data_product_version_number_cache";
    public static final String DATA_PRODUCT_ITEM_CACHE = "data_product_item_cache";
    public static final String DATA_AUTO_ITEM_SORT_CACHE = "data_auto_item_sort_cache";
    public static final String DATA_THIRD_SERVICE_CACHE = "data_third_service_cache";

    /**
     * The device id follows the encoded URL with no separator, so did 42 gives "dauto" followed by
     * the encoded URL and then "42".
     */
    public static String getDeviceAutoCacheKey(int did) {
        return DATA_DEVICE_AUTO_CACHE + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl()) + did;
    }

    /**
     * Home id and user id are split by "_", so home 1 with user 23 ("1_23") and home 12 with user
     * 3 ("12_3") give different keys. getHomeAutoCacheKey uses the same layout and differs only in
     * its prefix.
     */
    public static String getUserAutoCacheKey() {
        return DATA_USER_AUTO_CACHE + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl()) + GoodTimeSmartSDK.getInstance().getHomeId() + "_" + GoodTimeSmartSDK.getInstance().getUserId();
    }

    public static String getHomeAutoCacheKey() {
        return DATA_USER_HOME_AUTO_CACHE + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl()) + GoodTimeSmartSDK.getInstance().getHomeId() + "_" + GoodTimeSmartSDK.getInstance().getUserId();
    }

    public static String getTimerCacheKey(int did) {
        return DATA_TIMER_CACHE + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl()) + did;
    }

    public static String getBindDevicesCacheKey(int did) {
        return DATA_DEVICE_BIND_DEVICE_CACHE + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl()) + did;
    }

    /**
     * URL and current language are joined before encoding, so switching the language points at a
     * separate cached question list on the same server.
     */
    public static String getQuestionListCacheKey() {
        return DATA_QUESTION_LIST + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl() + LanguageUtils.getLanguage());
    }

    /**
     * Unlike the other keys, this one has no server, user or language part, so one entry is shared
     * whatever the server URL.
     */
    public static String getServerResourceCacheKey() {
        return DATA_SERVER_RES_LIST;
    }

    /**
     * The account comes first, ahead of the prefix, so keys for different accounts on one server
     * differ from their first characters. The key and the raw server URL are written to the debug
     * log on every call.
     */
    public static String getLoginSecretCacheKey(String account) {
        String key = account + DATA_LOGIN_SECRET + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl());
        LogUtil.d(TAG, "getLoginSecretCacheKey() called with: key = [" + key + "] url=[" + GoodTimeSmartSDK.getInstance().getServerUrl() + "]");
        return key;
    }

    /**
     * Same layout as getLoginSecretCacheKey with a different middle constant, so the remember flag
     * and the secret for one account and server never share a key.
     */
    public static String getLoginRememberCacheKey(String account) {
        String key = account + DATA_LOGIN_IS_REMEMBER_PASSWORD + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl());
        LogUtil.d(TAG, "getLoginRememberCacheKey() called with: key = [" + key + "]  url=[" + GoodTimeSmartSDK.getInstance().getServerUrl() + "]");
        return key;
    }

    public static String getSharedDevicesCacheKey(int hid) {
        return DATA_SHARED_DEVICE_CACHE + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl()) + hid;
    }

    public static String getSharedMemberCacheKey(int deviceId) {
        return DATA_SHARED_MEMEBER_CACHE + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl()) + deviceId;
    }

    /**
     * Keyed by the userId argument, not by the SDK's current user id.
     */
    public static String getFeedbackCacheKey(int userId) {
        return DATA_FEEDBACK_CACHE + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl()) + userId;
    }

    public static String getProductCacheKey(String language) {
        return DATA_PRODUCT_CACHE + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl() + language);
    }

    public static String getProductVersionCodeKey(String language) {
        return DATA_PRODUCT_VERSION_NUMBER_CACHE + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl() + language);
    }

    /**
     * pid is appended after the language inside the encoded input, so each product item gets its
     * own key per language and server.
     */
    public static String getProductItemCacheKey(String pid, String language) {
        return DATA_PRODUCT_ITEM_CACHE + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl() + language + pid);
    }

    /**
     * Server URL, the SDK's current user id and the hid argument are joined before encoding, so
     * the sort data is kept per user and home.
     */
    public static String getAutoItemSortCacheKey(int hid) {
        return DATA_AUTO_ITEM_SORT_CACHE + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl() + GoodTimeSmartSDK.getInstance().getUserId() + hid);
    }

    /**
     * Only the server URL varies this key.
     */
    public static String getThirdServiceCacheKey() {
        return DATA_THIRD_SERVICE_CACHE + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl());
    }
}
