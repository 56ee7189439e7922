package com.lorretra.applib.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its owner weakly, so pending messages do not keep a finished
 * activity alive. The owner is null once it has been collected.
 */
public abstract class BaseHandler<T> extends Handler {
    /**
     * The owner's simple class name, for log tags inside handleMessage.
     */
    protected String TAG;
    private final WeakReference<T> mReference;

    public BaseHandler(T t) {
        super(Looper.getMainLooper());
        mReference = new WeakReference<>(t);
        TAG = t == null ? "BaseHandler" : t.getClass().getSimpleName();
    }

    @Override
    public void handleMessage(Message msg) {
        handleMessage(msg, mReference.get());
    }

    public abstract void handleMessage(Message msg, T t);
}
