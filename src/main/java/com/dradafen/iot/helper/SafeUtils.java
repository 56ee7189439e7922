/*
 * Wraps number parsing so that bad input is logged and replaced by a fallback value instead of
 * throwing NumberFormatException.
 */
package com.dradafen.iot.helper;

import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtil;

/**
 * 安全的进行类型转换
 *
 */
public class SafeUtils {

    private static final String TAG = "SafeUtils";

    public static int parseInt(String value) {

        try {
            // Returns 0 for null, empty or non-numeric input, because Integer.parseInt reports all
            // of these as NumberFormatException; for example, "12a" gives 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "parseInt: value=" + value + " msg=" + e.getMessage());
            return 0;
        }
    }

    public static int parseIntWithDefault(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "parseIntWithDefault: value=" + value + " msg=" + e.getMessage());
            return defaultValue;
        }
    }

    public static int parseInt(String value, int radix) {

        try {
            // Parses in the given radix, so "1F" with radix 16 gives 31 while "1G" gives 0.
            return Integer.parseInt(value, radix);
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "parseInt: value=" + value + " msg=" + e.getMessage());
            return 0;
        }
    }

    public static float parseFloat(String s) {
        // Float.parseFloat throws NullPointerException rather than NumberFormatException on null,
        // so null and empty input are handled before the try.
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "parseFloat: value=" + s + " msg=" + e.getMessage());
            return 0;
        }
    }
}
