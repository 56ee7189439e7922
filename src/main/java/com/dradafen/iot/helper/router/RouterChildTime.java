/*
 * Collects the parameters of the router child play-time command, which RouterCmd.setChildTime
 * sends under "childPlayTime": device MAC, command type, index, start and end time, repeat and
 * enable. Each setter returns this so calls can be chained, and getters return 0, false or null
 * for keys never set.
 */
package com.dradafen.iot.helper.router;

public class RouterChildTime extends BaseParameter {
	private static final String ROUTER_PLAY_MAC = "devMac";
	private static final String ROUTER_PLAY_TYPE = "cmdType";
	private static final String ROUTER_PLAY_INDEX = "index";
	private static final String ROUTER_PLAY_START_TIME = "startTime";
	private static final String ROUTER_PLAY_END_TIME = "endTime";
	private static final String ROUTER_PLAY_REPEAT = "repeat";
	private static final String ROUTER_PLAY_ENABLE = "enable";

	public RouterChildTime() {
	}

	public RouterChildTime setDeviceMac(String mac) {
		set(ROUTER_PLAY_MAC, mac);
		return this;
	}

	public RouterChildTime setCmdType(int cmdType) {
		set(ROUTER_PLAY_TYPE, cmdType);
		return this;
	}

	public RouterChildTime setIndex(int index) {
		set(ROUTER_PLAY_INDEX, index);
		return this;
	}

	/**
	 * Times are stored as the strings given, with no format check.
	 */
	public RouterChildTime setStartTime(String startTime) {
		set(ROUTER_PLAY_START_TIME, startTime);
		return this;
	}

	public RouterChildTime setEndTime(String endTime) {
		set(ROUTER_PLAY_END_TIME, endTime);
		return this;
	}

	public RouterChildTime setRepeat(int repeat) {
		set(ROUTER_PLAY_REPEAT, repeat);
		return this;
	}

	/**
	 * Stored as "1" or "0"; getEnable reads it back with false as the default.
	 */
	public RouterChildTime setEnable(boolean enable) {
		set(ROUTER_PLAY_ENABLE, enable);
		return this;
	}

	public String getDeviceMac() {
		return getString(ROUTER_PLAY_MAC);
	}

	public int getCmdType() {
		return getInt(ROUTER_PLAY_TYPE, 0);
	}

	public int getIndex() {
		return getInt(ROUTER_PLAY_INDEX, 0);
	}

	public String getStartTime() {
		return getString(ROUTER_PLAY_START_TIME);
	}

	public String getEndTime() {
		return getString(ROUTER_PLAY_END_TIME);
	}

	/**
	 * Returns 0 both when repeat is unset and when it was set to 0.
	 */
	public int getRepeat() {
		return getInt(ROUTER_PLAY_REPEAT, 0);
	}

	public boolean getEnable() {
		return getBool(ROUTER_PLAY_ENABLE,false);
	}

}
