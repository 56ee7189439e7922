/*
 * Checks a firmware image's four-byte header and reads its version string. The header bytes go
 * through BitUtil.get16FromBytes, and the resulting text is stripped of spaces and upper-cased
 * before it is compared with a fixed hex string. Any input shorter than the bytes read gives false
 * or null, never an exception.
 */
package com.dradafen.smart.common;

public class FirmwareUtil {
    public static boolean checkHead(byte[] firmware) {
        if (firmware == null || firmware.length < 4) {
            return false;
        }
        byte[] headByte = new byte[4];
        System.arraycopy(firmware, 0, headByte, 0, headByte.length);
        String headHex = BitUtil.get16FromBytes(headByte);
        headHex = headHex.replace(" ", "");
        headHex = headHex.toUpperCase();
        return headHex.equals("5AA5FEEF");
    }

    /**
     * Runs the same four-byte header comparison as checkHead and returns the same result for any
     * input.
     */
    public static boolean checkCRC(byte[] firmware) {
        if (firmware == null || firmware.length < 4) {
            return false;
        }

        byte[] headByte = new byte[4];
        System.arraycopy(firmware, 0, headByte, 0, headByte.length);
        String headHex = BitUtil.get16FromBytes(headByte);
        headHex = headHex.replace(" ", "");
        headHex = headHex.toUpperCase();

        return headHex.equals("5AA5FEEF");
    }

    /**
     * 字节 0x09 为固件版本长度，版本内容从字节 0x0A 开始
     */
    public static String getFirmwareVersion(byte[] firmware) {
        if (firmware == null || firmware.length < 10) {
            return null;
        }
        // The length byte counts one byte more than is copied. For example, firmware[9] = 6 copies
        // the five bytes at indexes 10 to 14. A value of 0, or a length that runs past the array
        // end, returns null.
        int len = firmware[9] & 0xFF;
        if (len < 1 || 10 + (len - 1) > firmware.length) {
            return null;
        }
        byte[] bytes = new byte[len - 1];
        System.arraycopy(firmware, 10, bytes, 0, bytes.length);

        // Decodes with the platform default charset.
        String version = new String(bytes);
        return version;
    }
}
