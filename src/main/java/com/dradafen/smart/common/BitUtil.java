package com.dradafen.smart.common;

public class BitUtil {

    public static int get(int num, int index) {
        return com.lorretra.applib.utils.BitUtil.get(num, index);
    }

    public static int get(long num, int index) {
        return com.lorretra.applib.utils.BitUtil.get(num, index);
    }

    public static byte[] getBitArray(byte b) {
        return com.lorretra.applib.utils.BitUtil.getBitArray(b);
    }

    public static String bitToString(byte b) {
        return com.lorretra.applib.utils.BitUtil.bitToString(b);
    }

    /**
     * Bytes read highest first: {0x01, 0x02} gives 0x0102. Only the last four bytes of a longer
     * array remain.
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    /**
     * Four bytes, lowest first: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
     */
    public static byte[] intToByteArray2(int value) {
        return com.lorretra.applib.utils.BitUtil.toByteArray(value);
    }

    /**
     * Two lower-case hex digits: 0x0A gives "0a".
     */
    public static String getHex(byte b) {
        return String.format("%02x", b & 0xff);
    }

    /**
     * Upper-case hex digits, a space after each byte: {0x5A, 0xA5} gives "5A A5 ".
     */
    public static String get16FromBytes(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xff)).append(' ');
        }
        return builder.toString();
    }

    /**
     * Upper-case hex digits with no separator: {0x5A, 0xA5} gives "5AA5"; null gives "".
     */
    public static String parseByte2HexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xff));
        }
        return builder.toString();
    }

    public static byte[] hexToBytes(String hex) {
        return com.lorretra.applib.utils.BitUtil.hexStringToBytes(hex);
    }
}
