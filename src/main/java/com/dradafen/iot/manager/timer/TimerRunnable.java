package com.dradafen.iot.manager.timer;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.event.EventCountDown;

import org.greenrobot.eventbus.EventBus;

/**
 * Counts a device's countdown down by one every second for count seconds, posting a countdown
 * event for the device on each tick, until it ends or is cancelled.
 */
public class TimerRunnable implements Runnable {
    private static final String TAG = "TimerRunnable";

    private final int did;
    private int count;
    private volatile boolean cancelled;

    public TimerRunnable(int did, int count) {
        this.did = did;
        this.count = count;
    }

    @Override
    public void run() {
        while (!cancelled && count > 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            if (cancelled) {
                return;
            }
            count--;
            LogUtil.v(TAG, "run() did=[" + did + "] count=[" + count + "]");
            EventBus.getDefault().post(new EventCountDown(EventCountDown.REFRESH).append(did));
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
