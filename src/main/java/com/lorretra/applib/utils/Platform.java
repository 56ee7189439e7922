/*
 * One shared Executor that posts each Runnable to the main Looper's queue, to run later on the UI
 * thread.
 */
package com.lorretra.applib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * execute() runs the task on the main thread.
 */
public class Platform implements Executor {
    private static final Platform PLATFORM = new Platform();

    /**
     * The Handler is created only when execute first touches Main, not when Platform loads.
     */
    private static class Main {
        static final Handler HANDLER = new Handler(Looper.getMainLooper());
    }

    public static Platform get() {
        return PLATFORM;
    }

    @Override
    public void execute(Runnable command) {
        Main.HANDLER.post(command);
    }
}
