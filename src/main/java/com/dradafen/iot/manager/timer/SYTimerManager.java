/*
 * Keeps one countdown task per device id in a process-wide singleton. addTimer skips the call when
 * a live task already aims at the same target time. Otherwise it cancels the old task and puts a
 * newly started SYTimerTask in its place. stopTimer cancels the task and drops its entry. Both
 * methods lock the instance, so changes to the map happen one at a time.
 */
package com.dradafen.iot.manager.timer;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.smart.manager.model.CountDownModel;

import java.util.HashMap;
import java.util.Map;

public class SYTimerManager {
    private static final String TAG = "TimerManager";

    /**
     * Shared switch passed as the last argument to every LogUtil.v call in the timer classes shown
     * here.
     */
    public static final boolean SHOW_LOG = false;

    private static volatile SYTimerManager instance = null;
    private Map<Integer, SYTimerTask> timerMap = new HashMap<>();

    private SYTimerManager() {
    }

    public static SYTimerManager getInstance() {
        if (instance == null) {
            synchronized (SYTimerManager.class) {
                if (instance == null) {
                    instance = new SYTimerManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addTimer(int did, CountDownModel countDownModel) {
        LogUtil.v(TAG, "addTimer() called with: did = [" + did + "], countDownModel = [" + countDownModel + "]", SHOW_LOG);

        SYTimerTask timerTask = timerMap.get(did);
        // A task whose countdown has simply run out is never flagged cancelled, so it still blocks
        // a re-add with the same target time.
        if (timerTask != null && !timerTask.isCancelled()) {
            if (timerTask.getCountDownModel().getTargetTime() == countDownModel.getTargetTime()) {
                LogUtil.v(TAG, "addTimer() called with: did = [" + did + "] 存在一样的倒计时不再添加", SHOW_LOG);
                return;
            }

            LogUtil.v(TAG, "addTimer() called with: did = [" + did + "] 存在不一样的倒计时先取消", SHOW_LOG);
            timerTask.cancel();
        }

        LogUtil.v(TAG, "addTimer() called with: did = [" + did + "] 新建一个倒计时任务", SHOW_LOG);
        timerTask = new SYTimerTask(did, countDownModel);
        timerTask.start();

        timerMap.put(did, timerTask);
    }

    public synchronized void stopTimer(int did) {
        if (timerMap.containsKey(did)) {
            SYTimerTask timer = timerMap.get(did);
            timer.cancel();
            timerMap.remove(did);
        }
    }
}
