/*
 * Tells whether the active network is connected, using ConnectivityManager. A missing service and
 * no active network both give false.
 */
package com.dradafen.smart.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStatusUtil {

    /**
     * True when the active network is connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Same result as isConnected; it only calls it.
     */
    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }
}
