// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud). The account's device list is that of MiDeviceCloud (it fails while no
// Xiaomi account is saved); a cloud scan finds no device (no radio here); answers come on the main thread.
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

    public void getRemoteAllDeviceList(final DeviceHandler deviceHandler) throws MiotException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<AbstractDevice> list = MiDeviceCloud.get().remoteDevices();
                if (list == null) {
                    deviceHandler.onFailed(-1, "no Xiaomi account signed in");
                } else {
                    deviceHandler.onSucceed(list);
                }
            }
        });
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
