package com.dradafen.iot.common;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

/**
 * Length rules for names typed by the user. Lengths are counted in UTF-8 bytes, as the edit
 * filters (CustomInputFilter) count them: a Chinese character takes 3 bytes.
 */
public class CheckPhoneUtil {

    /**
     * The name limit of the edit dialogs: 45 bytes, 15 Chinese characters.
     */
    public static final int DEFAULT_MAX_BYTE_LENGTH = 45;

    public static boolean checkIfExceedMaxLength(String text, String brand) {
        return checkIfExceedMaxLengthV2(text, brand, DEFAULT_MAX_BYTE_LENGTH);
    }

    /**
     * True when text takes more than maxByteLength UTF-8 bytes. brand names the app whose rule
     * applies; every caller passes "LS".
     */
    public static boolean checkIfExceedMaxLengthV2(String text, String brand, int maxByteLength) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return text.getBytes(StandardCharsets.UTF_8).length > maxByteLength;
    }

    /**
     * Shortens text to its first maxLen characters followed by "...". Null gives "".
     */
    public static String handleTextLen(String text, int maxLen) {
        if (text == null) {
            return "";
        }
        if (text.length() <= maxLen) {
            return text;
        }
        return text.substring(0, maxLen) + "...";
    }
}
