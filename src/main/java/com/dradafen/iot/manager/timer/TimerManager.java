/*
 * Keeps one TimerRunnable per device id in a process-wide singleton and runs each one on its own
 * new Thread. addTimer first stops any runnable already held for the id, so a repeat call replaces
 * the entry rather than adding a second one. stopTimer cancels the runnable and removes its entry.
 */
package com.dradafen.iot.manager.timer;

import java.util.HashMap;
import java.util.Map;

public class TimerManager {
    private static final String TAG = "TimerManager";

    private static volatile TimerManager instance = null;
    private Map<Integer, TimerRunnable> timerMap = new HashMap<>();

    private TimerManager() {
    }

    public static TimerManager getInstance() {
        if (instance == null) {
            synchronized (TimerManager.class) {
                if (instance == null) {
                    instance = new TimerManager();
                }
            }
        }
        return instance;
    }

    public void addTimer(int did, int count) {
        if (timerMap.containsKey(did)) {
            stopTimer(did);
        }

        TimerRunnable timerRunnable = new TimerRunnable(did, count);
        new Thread(timerRunnable).start();

        timerMap.put(did, timerRunnable);
    }

    public void stopTimer(int did) {
        if (timerMap.containsKey(did)) {
            TimerRunnable timer = timerMap.get(did);
            timer.cancel();
            timerMap.remove(did);
        }
    }
}
