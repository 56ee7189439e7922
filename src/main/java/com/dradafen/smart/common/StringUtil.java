package com.dradafen.smart.common;

import com.lorretra.applib.utils.TimeUtil;

import java.security.SecureRandom;

public class StringUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Two digits at least: 7 gives "07".
     */
    public static String getLengthFormat(int value) {
        return TimeUtil.zero(value);
    }

    /**
     * length random letters and digits.
     */
    public static String getRandomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    /**
     * The MQTT password of a device: MD5 of id, timestamp and salt joined.
     */
    public static String getSafe(String id, String timestamp, String salt) {
        return MD5.MD5Encode(id + timestamp + salt);
    }
}
