/*
 * Holds a string check, a zero-padding helper and a check for a running service. isNull counts
 * null and the empty string alike.
 */
package com.dradafen.smart.common;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class CheckUtil {

    /**
     * Returns true for null or "" through TextUtils.isEmpty. A string of spaces such as " " is not
     * empty and gives false.
     */
    public static boolean isNull(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Left-pads str with '0' to length digits: ("1", 4) gives "0001"; a longer str is kept.
     */
    public static String checkStringDigitHead(String str, int length) {
        // A null str is treated as "", so (null, 2) gives "00".
        StringBuilder builder = new StringBuilder(str == null ? "" : str);
        while (builder.length() < length) {
            builder.insert(0, '0');
        }
        return builder.toString();
    }

    /**
     * True when a service of this class name is running.
     */
    public static boolean isServiceExisted(Context context, String className) {
        // getSystemService can return null, and then the method answers false.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service. On newer Android versions, this call
        // may return only the app's own services.
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Compares full class names exactly, so a short name without its package never
            // matches.
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
