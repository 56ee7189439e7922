// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud
// and cameras): helpers of its sample UI.
package com.videogo.ui.util;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

public class EZUtils {

    /** The device's camera at that place of its camera list (0 the first), or null. */
    public static EZCameraInfo getCameraInfoFromDevice(EZDeviceInfo deviceInfo, int cameraIndex) {
        if (deviceInfo == null || cameraIndex < 0 || cameraIndex >= deviceInfo.getCameraInfoList().size()) {
            return null;
        }
        return deviceInfo.getCameraInfoList().get(cameraIndex);
    }
}
