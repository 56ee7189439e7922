/*
 * Holds command parameters as strings in insertion order: booleans become "1" or "0" and ints
 * become their decimal text. The typed getters convert back, returning the given default when a
 * key is absent or empty.
 */
package com.dradafen.iot.helper.router;

import android.text.TextUtils;

import java.util.LinkedHashMap;

public class BaseParameter {
	private LinkedHashMap<String, String> mParams = new LinkedHashMap<>();

	protected BaseParameter() {
	}

	protected void set(String key, String value) {
		if (mParams != null) {
			mParams.put(key, value);
		}
	}

	public void set(String key, boolean value) {
		if (mParams != null) {
			mParams.put(key, value ? "1" : "0");
		}
	}

	public void set(String key, int value) {
		if (mParams != null) {
			mParams.put(key, value + "");
		}
	}

	public Object get(String key) {
		if (mParams != null) {
			return mParams.get(key);
		}
		return null;
	}

	public String getString(String key) {
		if (mParams != null && mParams.containsKey(key)) {
			return mParams.get(key);
		}
		return null;
	}

	/**
	 * Any non-empty value other than "1" reads as false, for example "true" or "0".
	 */
	public boolean getBool(String key, boolean value) {
		if (mParams != null && mParams.containsKey(key)) {
			String temp = mParams.get(key);
			if (!TextUtils.isEmpty(temp)) {
				return "1".equals(temp);
			}
		}
		return value;
	}

	/**
	 * A non-numeric value such as "abc" makes Integer.parseInt throw NumberFormatException.
	 */
	public int getInt(String key, int value) {
		if (mParams != null && mParams.containsKey(key)) {
			String temp = mParams.get(key);
			if (!TextUtils.isEmpty(temp)) {
				return Integer.parseInt(temp);
			}
		}
		return value;
	}

	/**
	 * Returns the live map, not a copy, so RouterCmd sends exactly what was set.
	 */
	public LinkedHashMap<String, String> getParams() {
		return mParams;
	}
}
