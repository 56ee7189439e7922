/*
 * Dispatches deferred Retrofit calls one at a time behind a pause switch. add() appends a call
 * with its callback. The constructor starts one background thread that enqueues the oldest call
 * and then sleeps a second between dispatches, so calls go out in insertion order, one per second
 * at most. lock() holds back dispatch. unlock() and add() wake the thread, which waits on its own
 * monitor while the list is empty or locked.
 */
package com.dradafen.smart.manager;

import com.dradafen.smart.manager.retrofit.RequestCallback;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

public class HttpLockManager {
    /**
     * CopyOnWriteArrayList lets add() run from any thread while the worker iterates.
     */
    private List<HttpTask> mHttpTaskList = new CopyOnWriteArrayList<>();
    private AtomicBoolean mLock = new AtomicBoolean(false);
    private volatile static HttpLockManager instance = null;
    final Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (true) {
                if (!mLock.get()) {
                    Iterator<HttpTask> iterator = mHttpTaskList.iterator();
                    if (iterator.hasNext()) {
                        HttpTask httpTask = iterator.next();
                        // enqueue starts the call asynchronously. The head entry is then removed
                        // by index, so each task is dispatched once.
                        httpTask.call.enqueue(httpTask.callback);
                        if (mHttpTaskList.size() > 0){
                            mHttpTaskList.remove(0);
                        }
                    } else {
                        threadWait();
                    }
                }else{
                    threadWait();
                }
                try {
                    // This one-second pause also follows every wake-up, so a call added to an
                    // empty list waits up to a second before dispatch.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    private HttpLockManager() {
        thread.start();
    }

    public static HttpLockManager getInstance() {
        if (instance == null) {
            synchronized (HttpLockManager.class) {
                if (instance == null) {
                    instance = new HttpLockManager();
                }
            }
        }
        return instance;
    }

    /**
     * Wakes the worker in case it is waiting on an empty list.
     */
    public void add(Call<String> task, RequestCallback callback) {
        mHttpTaskList.add(new HttpTask(task, callback));
        threadNotify();
    }

    public void lock() {
        // Takes effect at the worker's next check. Calls already enqueued are not affected.
        mLock.set(true);
    }
    public void unlock(){
        mLock.set(false);
        threadNotify();
    }
    public class HttpTask {
        public Call<String> call;
        public RequestCallback callback;

        public HttpTask(Call<String> call, RequestCallback callback) {
            this.call = call;
            this.callback = callback;
        }
    }

    private void threadNotify() {
        // notify() requires holding the thread's monitor, the same lock threadWait waits on.
        synchronized (thread) {
            thread.notify();
        }
    }

    private void threadWait() {
        synchronized (thread) {
            try {
                // Checked again under the monitor: an add() or unlock() between the loop's check
                // and here has already notified, and waiting would lose it.
                if (mHttpTaskList.isEmpty() || mLock.get()) thread.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
