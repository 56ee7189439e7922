package com.dradafen.iot.manager.scan;

import android.content.Context;

/**
 * A scan for devices waiting to be added. startScan gives 0 once the scan runs, or a negative
 * code when it cannot start.
 */
public interface IScanDeviceTask {

    int startScan(Context context, ScanResultCallback callback);

    int startScan(String matchRex, int scanTimeMs, Context context, ScanResultCallback callback);

    void stopScan();
}
