// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud). Binding a device to the Xiaomi cloud fails: there is no cloud here.
package com.lanvirel.api;

import android.os.Handler;
import android.os.Looper;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.exception.MiotException;

public class DeviceConnector {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void connectToCloud(AbstractDevice device, final CompletionHandler completionHandler) throws MiotException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                completionHandler.onFailed(-1, "no Xiaomi device cloud on this machine");
            }
        });
    }
}
