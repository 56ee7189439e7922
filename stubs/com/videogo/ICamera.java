// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud
// and cameras): what the SDK asks the app about a camera (its settings screen and name).
package com.videogo;

public interface ICamera {
    Class getDeviceSettingsClass();

    String getDeviceName(int deviceId);
}
