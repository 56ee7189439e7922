/*
 * Keeps a process-wide count of started activities to tell foreground from background, and posts
 * an EventBus message with code 60000 and a boolean on each change. Going to the background is
 * detected when the count drops to zero in onActivityStopped. Coming back is detected in
 * onActivityResumed while the flag is false. isForeground() exposes the flag to callers such as
 * AppStatus.
 */
package com.dradafen.smart.manager.mqtt.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.event.EventMsgObjFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * @ Description: app生命周期监听回调
 */
public class CustomLifecycleCallback {
    private static final String TAG = "CustomLifecycleCallback";
    private static CustomLifecycleCallback mInstance;
    /**
     * Starts true, so the first resume after creation posts no foreground event; only an earlier
     * drop to zero lets a later resume post one.
     */
    private boolean isForeground = true;
    private long backgroundStamp;
    private int activityCount;
    private boolean isScreenOff;

    private CustomLifecycleCallback(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogUtil.d(TAG, "onActivityStarted" + this);
                // Counts starts and stops rather than resumes. For example, A started (1) and B
                // started (2); A stopped (1) posts nothing, and B stopped (0) posts the background
                // event.
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (!isForeground) {
                    isForeground = true;
                    LogUtil.d(TAG, "APP进入前台" + this);
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(60000).append(true));
                }

                // Every resume clears the screen-off flag and the background timestamp, including
                // when the app was already in the foreground.
                isScreenOff = false;
                backgroundStamp = 0L;

            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogUtil.v(TAG, "onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogUtil.d(TAG, "onActivityStopped" + this);
                activityCount--;
                if (activityCount == 0) {
                    LogUtil.d(TAG, "APP退出前台" + this);
                    backgroundStamp = System.currentTimeMillis();
                    isForeground = false;
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(60000).append(false));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public boolean isForeground() {
        LogUtil.d(TAG, "isForeground = " + isForeground + this);
        return isForeground;
    }

    /**
     * Uses double-checked creation. The application argument is used only on the first call; later
     * calls return the existing instance and ignore it.
     */
    public static CustomLifecycleCallback getInstance(final Application application) {
        if (mInstance == null) {
            synchronized (CustomLifecycleCallback.class) {
                LogUtil.d(TAG, "outInstance==null");
                if (mInstance == null) {
                    mInstance = new CustomLifecycleCallback(application);
                }
            }
        }
        return mInstance;
    }
}
