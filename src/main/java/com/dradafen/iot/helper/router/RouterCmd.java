/*
 * Sends named router commands through the SDK device instance, with writes going through
 * setFunction and reads through getFunction. The router id serves as both target and destination.
 * Every command carries a LinkedHashMap of string parameters, either built here or taken from a
 * BaseParameter subclass. Most commands use a CmdParameter with timeout 10000 and filtering off,
 * and the callback receives the outcome.
 */
package com.dradafen.iot.helper.router;

import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.CmdParameter;

import java.util.LinkedHashMap;

public class RouterCmd {
	public static final String CMD_LOGIN = "routeLogin";
	public static final String CMD_LOGOUT = "routeLogout";
	public static final String CMD_SET_WIFI = "setWifi";
	public static final String CMD_GET_WIFI = "wifiSetting";
	public static final String CMD_RESTART = "routeRestart";
	public static final String CMD_GET_DEVICE = "getDeviceList";
	public static final String CMD_DELETE_OFFLINE_DEVICE = "deleteOfflineDevice";
	public static final String CMD_SET_CONFIG = "setDeviceConfig";
	/**
	 * Setting and getting the child play time share one command name; only the choice of
	 * setFunction or getFunction tells them apart.
	 */
	public static final String CMD_SET_CHILD_TIME = "childPlayTime";
	public static final String CMD_GET_CHILE_TIME = "childPlayTime";
	public static final String CMD_SET_PWD = "updateRoutePwd";

	/**
	 * Sends the setting's own parameter map, so only keys set on it go to the router.
	 */
	public static void setWifiSetting(int id, RouterWifiSetting setting, ResultCallBack callBack) {
		set(id, CMD_SET_WIFI, setting.getParams(), callBack);
	}

	/**
	 * Same as the overload above, but with a caller-chosen timeout in place of 10000.
	 */
	public static void setWifiSetting(int id, RouterWifiSetting setting, int time, ResultCallBack callBack) {
        CmdParameter.Builder  builder = new CmdParameter.Builder();
        builder.setTimeout(time);
        builder.setDestId(id);
        builder.setFilter(false);
		set(id, CMD_SET_WIFI, setting.getParams(), builder.create(), callBack);
	}

	/**
	 * The LinkedHashMap keeps oldPwd before newPwd in the sent parameters.
	 */
	public static void updateRoutePwd(int id, String oldPwd, String newPwd, ResultCallBack callBack) {
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("oldPwd", oldPwd);
		map.put("newPwd", newPwd);
		set(id, CMD_SET_PWD, map, callBack);
	}

	public static void deleteOfflineDevice(int id, String mac, ResultCallBack callBack) {
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("devMac", mac);
		set(id, CMD_DELETE_OFFLINE_DEVICE, map, callBack);
	}

	public static void setDeviceSetting(int id, RouterDeviceSetting setting, ResultCallBack callBack) {
		set(id, CMD_SET_CONFIG, setting.getParams(), callBack);
	}

	public static void setChildTime(int id, RouterChildTime setting, ResultCallBack callBack) {
		set(id, CMD_SET_CHILD_TIME, setting.getParams(), callBack);
	}

	public static void routeLogin(int routerId, String userName, String userPwd, ResultCallBack callBack) {
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("userName", userName);
		map.put("userPwd", userPwd);
		set(routerId, CMD_LOGIN, map, callBack);
	}

    /**
     * Builds the same CmdParameter as the default set path and sends an empty map; only an
     * EmptyResultCallback is accepted.
     */
    public static void routeLogout(int routerId, EmptyResultCallback callBack) {
        CmdParameter.Builder  builder = new CmdParameter.Builder();
        builder.setTimeout(10000);
        builder.setDestId(routerId);
        builder.setFilter(false);
    	LinkedHashMap<String, String> map = new LinkedHashMap<>();
        set(routerId, CMD_LOGOUT, map, builder.create(), callBack);
    }

	public static void routeRestart(int routerId, ResultCallBack callBack) {
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		set(routerId, CMD_RESTART, map, callBack);
	}

	public static void getWifiSetting(int routerId, ResultCallBack callBack) {
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		get(routerId, CMD_GET_WIFI, map, callBack);
	}

	/**
	 * connectType is sent as its decimal text under "wifiSta", so connectType 1 gives wifiSta="1"
	 * alongside devMac.
	 */
	public static void getDeviceList(int routerId, int connectType, String mac, ResultCallBack callBack) {
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("wifiSta", connectType + "");
		map.put("devMac", mac);
		get(routerId, CMD_GET_DEVICE, map, callBack);
	}

	public static void getChildTime(int did, String mac, ResultCallBack callBack) {
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("devMac", mac);
		get(did, CMD_GET_CHILE_TIME, map, callBack);
	}

	/**
	 * Default write path: a fresh CmdParameter per call with timeout 10000, destination did and
	 * filter false.
	 */
	private static void set(int did, String tagName, LinkedHashMap<String, String> functionMap, ResultCallBack callback) {
        CmdParameter.Builder  builder = new CmdParameter.Builder();
        builder.setTimeout(10000);
        builder.setDestId(did);
        builder.setFilter(false);
		SYSdk.getDeviceInstance().setFunction(did, tagName, functionMap, builder.create(), callback);
	}

	/**
	 * Passes the caller's CmdParameter unchanged, so its timeout and destination apply instead of
	 * the defaults.
	 */
	private static void set(int did, String tagName, LinkedHashMap<String, String> functionMap, CmdParameter cmdParameter, ResultCallBack callback) {
		SYSdk.getDeviceInstance().setFunction(did, tagName, functionMap, cmdParameter, callback);
	}

	/**
	 * Read counterpart of set, with the same default CmdParameter but calling getFunction.
	 */
	private static void get(int did, String tagName, LinkedHashMap<String, String> functionMap, ResultCallBack callback) {
        CmdParameter.Builder  builder = new CmdParameter.Builder();
        builder.setTimeout(10000);
        builder.setDestId(did);
        builder.setFilter(false);
		SYSdk.getDeviceInstance().getFunction(did, tagName, functionMap, builder.create(), callback);
	}
}
