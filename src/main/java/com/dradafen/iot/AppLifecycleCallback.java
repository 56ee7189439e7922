/*
 * Keeps a list of the app's live activities, filled as activities are created and emptied as they
 * are destroyed; a single shared instance receives the lifecycle callbacks once registered with
 * the Application. The list is read for the top activity and for finishing them all. Every access
 * to the list locks the instance, so these reads and the callbacks never interleave.
 */
package com.dradafen.iot;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in creation order, so the app can find the one on top and
 * close them all.
 */
public class AppLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * volatile lets the unlocked first null check see a fully built instance.
     */
    private static volatile AppLifecycleCallback instance;

    private final List<Activity> activities = new ArrayList<>();

    private AppLifecycleCallback() {
    }

    public static AppLifecycleCallback getInstance() {
        if (instance == null) {
            synchronized (AppLifecycleCallback.class) {
                if (instance == null) {
                    instance = new AppLifecycleCallback();
                }
            }
        }
        return instance;
    }

    /**
     * The most recently created activity that is still alive, or null.
     */
    public synchronized Activity getCurrentActivity() {
        // The last entry is the newest creation; an empty list, as before any activity exists,
        // gives null.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every live activity.
     */
    public synchronized void exitApp() {
        // Loops over a copy, so a removal from the list during the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Removes by equality; an activity not in the list leaves it unchanged.
        activities.remove(activity);
    }
}
