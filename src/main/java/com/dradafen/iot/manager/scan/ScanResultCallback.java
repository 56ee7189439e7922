package com.dradafen.iot.manager.scan;

import java.util.List;

/**
 * Results of a Wi-Fi device scan: onSuccess for each round's results, end when the scan stops.
 */
public interface ScanResultCallback {

    void onSuccess(List<GTScanResult> scanResults);

    void end(List<GTScanResult> scanResults);
}
