package com.lorretra.applib.utils;

public class BitUtil {

    /**
     * Bit index of num, 0 being the lowest; returns 0 or 1.
     */
    public static int get(int num, int index) {
        return (num >> index) & 1;
    }

    public static int get(long num, int index) {
        return (int) ((num >> index) & 1);
    }

    public static byte getBit(int num, int index) {
        return (byte) get(num, index);
    }

    /**
     * Bits 2 to 4 as a number 0..7.
     */
    public static int getBit2to4(int num) {
        return (num >> 2) & 0x07;
    }

    /**
     * Bits 5 to 7 as a number 0..7.
     */
    public static int getBit5to7(int num) {
        return (num >> 5) & 0x07;
    }

    /**
     * The eight bits of b, highest first: array[0] is bit 7 and array[7] is bit 0.
     */
    public static byte[] getBitArray(byte b) {
        byte[] array = new byte[8];
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return array;
    }

    /**
     * The eight bits of b, highest first, for example 5 gives "00000101".
     */
    public static String bitToString(byte b) {
        StringBuilder builder = new StringBuilder();
        for (int i = 7; i >= 0; i--) {
            builder.append((b >> i) & 1);
        }
        return builder.toString();
    }

    /**
     * Four bytes, lowest first: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
     */
    public static byte[] toByteArray(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * Two hex digits a byte, "A1b2" gives {0xA1, 0xB2}; null or empty gives null.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.isEmpty()) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            d[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
        }
        return d;
    }
}
