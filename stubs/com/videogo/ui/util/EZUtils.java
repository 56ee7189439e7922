// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud
// and cameras): helpers of its sample UI.
package com.videogo.ui.util;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

public class EZUtils {

    /** The device's camera with that channel number, or null. */
    public static EZCameraInfo getCameraInfoFromDevice(EZDeviceInfo deviceInfo, int cameraNo) {
        if (deviceInfo == null) {
            return null;
        }
        for (EZCameraInfo cameraInfo : deviceInfo.getCameraInfoList()) {
            if (cameraInfo.getCameraNo() == cameraNo) {
                return cameraInfo;
            }
        }
        return null;
    }
}
