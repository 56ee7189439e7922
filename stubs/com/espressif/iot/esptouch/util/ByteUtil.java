// Stand-in for Espressif's EspTouch ByteUtil (not served by any registry here): the list of
// values as two-digit upper-case hex, comma-separated, computed for real.
package com.espressif.iot.esptouch.util;

import java.util.List;

public final class ByteUtil {

    private ByteUtil() {
    }

    public static String getListString(List<Integer> list) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(String.format("%02X", list.get(i) & 0xFF));
        }
        return sb.toString();
    }
}
