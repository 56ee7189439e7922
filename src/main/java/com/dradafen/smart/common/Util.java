package com.dradafen.smart.common;

public class Util {

    /**
     * value in upper-case hex with an even number of digits: 9 gives "09", 0x119D gives "119D".
     */
    public static String algorismToHEXString(int value) {
        String result = Integer.toHexString(value);
        if (result.length() % 2 == 1) {
            result = "0" + result;
        }
        return result.toUpperCase();
    }
}
