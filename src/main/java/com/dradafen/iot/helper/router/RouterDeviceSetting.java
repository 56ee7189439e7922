/*
 * Collects the per-device settings that RouterCmd.setDeviceSetting sends under "setDeviceConfig".
 * Setters cover seven keys (name, MAC, blacklist, rate-limit switch, the two limit rates and child
 * enable), and each returns this for chaining. Getters also read six keys that no setter here
 * writes, such as devType, dsrate and ip. On an object built only with these setters, those
 * getters return 0 or null.
 */
package com.dradafen.iot.helper.router;

public class RouterDeviceSetting extends BaseParameter {

	private static final String ROUTER_DEVICE_NAME = "devName";
	private static final String ROUTER_DEVICE_MAC = "devMac";
	private static final String ROUTER_DEVICE_TYPE = "devType";
	/**
	 * Plain rates; these are distinct keys from the dsrateLimit and usrateLimit limits below.
	 */
	private static final String ROUTER_DEVICE_DSRATE = "dsrate";
	private static final String ROUTER_DEVICE_USRATE = "usrate";
	private static final String ROUTER_DEVICE_ONLINE = "online";
	private static final String ROUTER_DEVICE_BLACKLIST = "blacklist";
	private static final String ROUTER_DEVICE_ACCESS_TYPE = "accessType";
	private static final String ROUTER_DEVICE_IP = "ip";
	private static final String ROUTER_DEVICE_RATE_LIMIT_ENABLE = "rateLimitEnable";
	private static final String ROUTER_DEVICE_LIMIT_DSRATE = "dsrateLimit";
	private static final String ROUTER_DEVICE_LIMIT_USRATE = "usrateLimit";
	private static final String ROUTER_DEVICE_CHILD_ENABLE = "childEnable";

	public RouterDeviceSetting() {
	}

	public RouterDeviceSetting setDeviceName(String setting) {
		set(ROUTER_DEVICE_NAME, setting);
		return this;
	}

	public RouterDeviceSetting setDeviceMac(String setting) {
		set(ROUTER_DEVICE_MAC, setting);
		return this;
	}

	/**
	 * Flags are stored as "1" or "0" and read back with false as the default.
	 */
	public RouterDeviceSetting setDeviceBlacklist(boolean setting) {
		set(ROUTER_DEVICE_BLACKLIST, setting);
		return this;
	}

	public RouterDeviceSetting setDeviceRateLimit(boolean setting) {
		set(ROUTER_DEVICE_RATE_LIMIT_ENABLE, setting);
		return this;
	}

	/**
	 * Limits are stored as decimal text, so 512 becomes "512", and getDeviceLimitDsrate parses it
	 * back.
	 */
	public RouterDeviceSetting setDeviceLimitDsrate(int setting) {
		set(ROUTER_DEVICE_LIMIT_DSRATE, setting);
		return this;
	}

	public RouterDeviceSetting setDeviceLimitUsrate(int setting) {
		set(ROUTER_DEVICE_LIMIT_USRATE, setting);
		return this;
	}

	public RouterDeviceSetting setDeviceChildEnable(boolean setting) {
		set(ROUTER_DEVICE_CHILD_ENABLE, setting);
		return this;
	}

	public String getDeviceName() {
		return getString(ROUTER_DEVICE_NAME);
	}

	public String getDeviceMac() {
		return getString(ROUTER_DEVICE_MAC);
	}

	public int getDeviceType() {
		return getInt(ROUTER_DEVICE_TYPE, 0);
	}

	public int getDeviceDsrate() {
		return getInt(ROUTER_DEVICE_DSRATE, 0);
	}

	public int getDeviceUsrate() {
		return getInt(ROUTER_DEVICE_USRATE, 0);
	}

	/**
	 * Read as an int, not a boolean, defaulting to 0.
	 */
	public int getDeviceOnline() {
		return getInt(ROUTER_DEVICE_ONLINE, 0);
	}

	public boolean getDeviceBlacklist() {
		return getBool(ROUTER_DEVICE_BLACKLIST, false);
	}

	public int getDeviceAccessType() {
		return getInt(ROUTER_DEVICE_ACCESS_TYPE, 0);
	}

	/**
	 * Returns null when no ip value is in the map.
	 */
	public String getDeviceIp() {
		return getString(ROUTER_DEVICE_IP);
	}

	public boolean getDeviceRateLimit() {
		return getBool(ROUTER_DEVICE_RATE_LIMIT_ENABLE, false);
	}

	public int getDeviceLimitDsrate() {
		return getInt(ROUTER_DEVICE_LIMIT_DSRATE, 0);
	}

	public int getDeviceLimitUsrate() {
		return getInt(ROUTER_DEVICE_LIMIT_USRATE, 0);
	}

	public boolean getDeviceChildEnable() {
		return getBool(ROUTER_DEVICE_CHILD_ENABLE, false);
	}
}
