package com.lorretra.applib.smEncrypt;

public class Util {

    /**
     * value in hex, left-padded with '0' to maxLength digits: (10, 6) gives "00000a".
     */
    public static String algorismToHexString(int value, int maxLength) {
        StringBuilder result = new StringBuilder(Integer.toHexString(value));
        while (result.length() < maxLength) {
            result.insert(0, "0");
        }
        return result.toString();
    }
}
