package com.dradafen.iot.manager;

import android.os.SystemClock;

import java.util.LinkedList;

/**
 * Judges a device's reports of one attribute against the values the app has just sent for it.
 * While a slider is dragged the app sends several values, and the device may still report older
 * ones; such a report would make the control jump back. Each sent value is kept for
 * VALID_TIME_MS. While any is kept, a report is valid only if it equals the last value sent, and
 * that report ends the wait.
 */
public class FilterDataQueue {

    public static final long VALID_TIME_MS = 3000;

    private final LinkedList<Item> queue = new LinkedList<>();

    private static class Item {
        final String value;
        final long time;

        Item(String value, long time) {
            this.value = value;
            this.time = time;
        }
    }

    /**
     * Records a value just sent to the device.
     */
    public synchronized void addQueue(Object value) {
        long now = SystemClock.elapsedRealtime();
        removeExpired(now);
        queue.add(new Item(String.valueOf(value), now));
    }

    /**
     * True when a reported value should be dropped: values sent within VALID_TIME_MS are pending
     * and the report is not the last of them.
     */
    public synchronized boolean isInvalidData(Object value) {
        removeExpired(SystemClock.elapsedRealtime());
        if (queue.isEmpty()) {
            return false;
        }
        if (queue.getLast().value.equals(String.valueOf(value))) {
            queue.clear();
            return false;
        }
        return true;
    }

    private void removeExpired(long now) {
        while (!queue.isEmpty() && now - queue.getFirst().time > VALID_TIME_MS) {
            queue.removeFirst();
        }
    }
}
