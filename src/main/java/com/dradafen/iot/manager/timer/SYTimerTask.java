/*
 * Drives one device's countdown toward a target wall-clock time in two stages built on Android
 * CountDownTimer. While at least a minute remains, a minute stage ticks once per minute until 60
 * seconds are left. Its onFinish then starts a 60-second stage that ticks every second. With under
 * a minute left, start goes straight to the per-second stage. Each tick posts an EventCountDown
 * refresh carrying the device id on the default EventBus, and the per-second stage's finish also
 * shows a success toast. cancel sets a flag and stops whichever timers exist.
 */
package com.dradafen.iot.manager.timer;

import android.os.CountDownTimer;

import com.hjq.toast.ToastUtils;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.event.EventCountDown;
import com.dradafen.smart.manager.model.CountDownModel;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class SYTimerTask {
    private static final String TAG = "SYTimerTask";

    private CountDownTimer countDownSecondTimer;
    private CountDownTimer countDownMinuteTimer;

    /**
     * Set by cancel and cleared by start; only the minute stage's onFinish reads it, before
     * chaining the per-second stage.
     */
    private boolean mCancelled;

    private int deviceId;
    private CountDownModel countDownModel;

    public SYTimerTask(int deviceId, CountDownModel countDownModel) {
        mCancelled = false;
        this.deviceId = deviceId;
        this.countDownModel = countDownModel;
    }

    public CountDownModel getCountDownModel() {
        return countDownModel;
    }

    public void setCountDownModel(CountDownModel countDownModel) {
        this.countDownModel = countDownModel;
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    public void setCancelled(boolean cancelled) {
        mCancelled = cancelled;
    }

    public synchronized final void start() {
        mCancelled = false;

        // With a null model, start only clears the cancelled flag and creates no timer.
        if (countDownModel != null ) {
            long nowTime = new Date().getTime();
            long targetTime = countDownModel.getTargetTime();
            if (nowTime < targetTime) {
                // Example: 150500 ms left gives 150 whole seconds, so min is 2 and sec is 30; the
                // leftover 500 ms is dropped.
                int min = (int) ((targetTime - nowTime) / 1000 / 60);
                int sec = (int) ((targetTime - nowTime) / 1000 % 60);

                LogUtil.v(TAG, "SYTimerTask start() called min=[" + min + "]  sec=[" + sec + "]", SYTimerManager.SHOW_LOG);

                // min > 0 means at least 60000 ms remain, so the minute stage length computed
                // below is never negative.
                if (min > 0) {
                    LogUtil.v(TAG, "SYTimerTask start() called 启动分钟倒计时", SYTimerManager.SHOW_LOG);

                    // The minute stage runs until 60 seconds remain. Its onFinish then chains a
                    // 60-second, per-second stage.
                    countDownMinuteTimer = new MinuteCountDownTimer(targetTime - nowTime - 60 * 1000, 1000*60);
                    countDownMinuteTimer.start();
                } else {
                    LogUtil.v(TAG, "SYTimerTask start() called 启动秒数倒计时", SYTimerManager.SHOW_LOG);

                    // Only whole seconds under a minute are counted; with less than one second
                    // left, sec is 0 and the stage has zero length.
                    countDownSecondTimer = new SecondCountDownTimer(sec * 1000, 1000);
                    countDownSecondTimer.start();
                }
            } else {
                LogUtil.v(TAG, "SYTimerTask start() called 目标时间已经过去了,未启动任何倒计时", SYTimerManager.SHOW_LOG);
            }
        }
    }

    public synchronized final void cancel() {
        mCancelled = true;

        // Either field may still be null when the matching stage was never created.
        if (countDownSecondTimer != null) countDownSecondTimer.cancel();

        if (countDownMinuteTimer != null) countDownMinuteTimer.cancel();
    }

    private class SecondCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SecondCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.v(TAG, "SecondCountDownTimer onTick() called with: millisUntilFinished = [" + millisUntilFinished + "]", SYTimerManager.SHOW_LOG);

            EventBus.getDefault().post(new EventCountDown(EventCountDown.REFRESH)
                    .append(deviceId));
        }

        @Override
        public void onFinish() {
            LogUtil.v(TAG, "SecondCountDownTimer onFinish() called", SYTimerManager.SHOW_LOG);

            EventBus.getDefault().post(new EventCountDown(EventCountDown.REFRESH)
                    .append(deviceId));

            // Only the per-second stage shows this toast, so a task cancelled before its final
            // second never shows it.
            ToastUtils.show(R.string.scene_execute_success);
        }
    }

    private class MinuteCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MinuteCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.v(TAG, "MinuteCountDownTimer onTick() called with: millisUntilFinished = [" + millisUntilFinished + "]", SYTimerManager.SHOW_LOG);

            EventBus.getDefault().post(new EventCountDown(EventCountDown.REFRESH)
                    .append(deviceId));
        }

        @Override
        public void onFinish() {
            // Keeps a cancelled task from chaining the per-second stage after cancel has already
            // run.
            if (mCancelled) return;

            LogUtil.v(TAG, "MinuteCountDownTimer#onFinish 启动秒数倒计时", SYTimerManager.SHOW_LOG);

            // The new per-second stage is stored in countDownMinuteTimer, so cancel reaches it
            // through that field.
            countDownMinuteTimer = new SecondCountDownTimer(1000 * 60, 1000);
            countDownMinuteTimer.start();
        }
    }


}
