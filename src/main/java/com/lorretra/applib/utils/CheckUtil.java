/*
 * Reports whether location is switched on, asking the system LocationManager about its GPS and
 * network providers.
 */
package com.lorretra.applib.utils;

import android.content.Context;
import android.location.LocationManager;

public class CheckUtil {

    /**
     * True when the GPS or the network location provider is on.
     */
    public static boolean isGpsEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // When the system service is unavailable, location counts as off.
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
