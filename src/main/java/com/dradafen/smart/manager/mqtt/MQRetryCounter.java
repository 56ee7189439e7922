/*
 * Produces growing reconnect delays in milliseconds from one eagerly created shared instance;
 * clear restarts the sequence.
 */
package com.dradafen.smart.manager.mqtt;

import com.dradafen.smart.common.LogUtil;

public class MQRetryCounter {
    private static final String TAG = "MQRetryCounter";

    private static final MQRetryCounter RETRY_COUNTER = new MQRetryCounter();
    private long retryTime = -1;

    public static MQRetryCounter getInstance() {
        return RETRY_COUNTER;
    }

    private MQRetryCounter() {
    }

    long defaultDelay = 3000;
    long retryDelay = defaultDelay;
    /**
     * After clear, successive calls return 0, 750, 1500, 3000, 6000, 12000 and 24000. retryTime
     * then sits at 48000, above the 30 s cap, and every later call returns 48000 without halving
     * it.
     */
    public long getRetryTime() {
        LogUtil.mqttLog(TAG, "getRetryTime() called " + "retryTime=" + retryTime);

        if (retryTime > 30 * 1000) {
            return retryTime;
        }

        // -1 is the reset state that clear sets.
        if (retryTime == -1) {
            retryTime = 0;
        } else if (retryTime == 0) {
            retryTime = 3000 / 2;
        } else {
            retryTime = retryTime << 1;
        }

        return retryTime >> 1;
    }

    public long getNotNetworkRetryTime() {
        return 10 * 1000;
    }

    public void clear() {
        retryDelay = defaultDelay;
        retryTime = -1;
        LogUtil.mqttLog(TAG, "重置 close RetryTime 为: " + retryTime);
    }
}
