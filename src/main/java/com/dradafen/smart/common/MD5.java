/*
 * Passes origin to com.lorretra.applib.utils.MD5.MD5Encode and returns its result.
 */
package com.dradafen.smart.common;

public class MD5 {

    public static String MD5Encode(String origin) {
        return com.lorretra.applib.utils.MD5.MD5Encode(origin);
    }
}
