/*
 * Callbacks through which a YModem transfer reports data, progress, success and failure.
 */
package com.dradafen.smart.ymodem;

public interface YModemListener {
    void onDataReady(byte[] dataReady);
    void onProgress(int current, int max);
    void onSuccess();
    void onFailed(String content);
}
