/*
 * Keeps two static, process-wide stores behind a lazily created instance: a bounded deque of
 * EventMsgObject and a map from a device id to a list of integer ids. putDeviceInGroups and
 * getDeviceInGroups fill and read the map. start spawns a thread that waits on the deque.
 */
package com.dradafen.iot.manager;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.common.EventMsgObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.logging.Handler;

public class MessageQueueManager {

    private static final String TAG = "MessageQueueMgr";

    private static MessageQueueManager mesMgr;
    private static Handler handler;
    /**
     * Bounded to 50 elements. Once it is full, LinkedBlockingDeque's blocking inserts wait and its
     * add throws.
     */
    private static LinkedBlockingDeque<EventMsgObject> msgObjects = new LinkedBlockingDeque<>(50);
    private static Map<Integer, List<Integer>> deviceInGroups = new HashMap<>();

    public static MessageQueueManager getInstance() {
        if (mesMgr == null) {
            synchronized (RepeatManager.class) {
                if (mesMgr == null) {
                    mesMgr = new MessageQueueManager();
                }
            }
        }
        return mesMgr;
    }

    public void start() {
        new Thread() {
            @Override
            public void run() {
                LogUtil.d(TAG, "run() called");
                try {
                    // take blocks until an element is available and removes it. run takes one
                    // element, and then the thread ends.
                    msgObjects.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void clear() {
        msgObjects.clear();
    }

    public List<Integer> getDeviceInGroups(Integer did) {
        // Returns null for a device id that was never stored. The list returned is the same
        // reference that was put in, not a copy.
        return deviceInGroups.get(did);
    }

    public void putDeviceInGroups(Integer did, List<Integer> ids) {
        deviceInGroups.put(did, ids);
    }

    public void clearDeviceInGroups() {
        deviceInGroups.clear();
    }
}
