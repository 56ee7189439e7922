package com.dradafen.iot.common;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Guards against repeated taps: each key (usually a view id) has its own window, and a tap inside
 * the window of the previous accepted tap with the same key counts as a fast double click.
 */
public class ButtonFastUtil {

    public static final long DEFAULT_INTERVAL = 500;

    private static final SparseArray<Long> lastClickTimes = new SparseArray<>();

    public static boolean isFastDoubleClick(int key) {
        return isFastDoubleClick(key, DEFAULT_INTERVAL);
    }

    /**
     * True when the previous accepted tap with this key was less than interval ms ago. Only
     * accepted taps restart the window.
     */
    public static synchronized boolean isFastDoubleClick(int key, long interval) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(key);
        if (last != null && now - last < interval) {
            return true;
        }
        lastClickTimes.put(key, now);
        return false;
    }
}
