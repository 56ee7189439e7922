// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud). There is no Xiaomi device cloud here: the account's device list and a
// cloud scan find no device (on the main thread); the app finds Xiaomi Wi-Fi devices with its own Wi-Fi
// scan.
package com.lanvirel.api;

import android.os.Handler;
import android.os.Looper;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.DiscoveryType;
import com.lanvirel.common.exception.MiotException;

import java.util.ArrayList;
import java.util.List;

public class DeviceManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface DeviceHandler {
        void onSucceed(List<AbstractDevice> list);

        void onFailed(int errCode, String description);
    }

    public void getRemoteAllDeviceList(DeviceHandler deviceHandler) throws MiotException {
        none(deviceHandler);
    }

    public void startScan(List<DiscoveryType> types, DeviceHandler deviceHandler) throws MiotException {
        none(deviceHandler);
    }

    public void stopScan() throws MiotException {
    }

    private void none(final DeviceHandler deviceHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deviceHandler.onSucceed(new ArrayList<AbstractDevice>());
            }
        });
    }
}
