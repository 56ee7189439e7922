/*
 * Polls a gateway for BLE scan results by sending the same request body every 5 seconds until
 * stopQuery is called or the round limit is reached. Each loop waits before sending, so the first
 * query goes out 5 s after start.
 */
package com.dradafen.smart.activate.gateway;

import com.dradafen.smart.manager.SendManager;

public class QueryRunnable implements Runnable {
    private static final String TAG = "QueryRunnable";
    private int mainDid;
    private String scanInfo;
    private volatile int count = 0;
    private volatile boolean stopped = false;
    private int max = 12;

    public QueryRunnable(int curMainId, String scanInfo) {
        this.mainDid = curMainId;
        this.scanInfo = scanInfo;
    }

    @Override
    public void run() {
        count = 0;
        // With max 12 and a 5 s sleep, a run sends at most 12 queries over about 60 s.
        while (!stopped && count < max) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
            // Checked again after the sleep, so a stop that arrives while the thread is sleeping
            // suppresses the next send.
            if (!stopped && count < max) {
                SendManager.getInstance().gatewayQueryBle(mainDid, scanInfo, null);
            }count++;
        }
    }

    public void stopQuery() {
        // Set above max and flag the stop so both loop checks fail, even if a concurrent count++ overwrites count.
        stopped = true;
        count = max + 1;
    }
}
