// Stand-in for the Telink SIG mesh SDK's util.Arrays (not served here): byte array helpers;
// the hex conversion is computed for real.
package com.telink.sig.mesh.util;

public final class Arrays {

    private Arrays() {
    }

    /** Upper-case hex of each byte, joined by the separator; "" for null. */
    public static String bytesToHexString(byte[] array, String separator) {
        if (array == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(String.format("%02X", array[i] & 0xFF));
        }
        return sb.toString();
    }
}
