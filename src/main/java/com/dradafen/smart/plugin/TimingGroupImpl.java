/*
 * Serves ITiming by forwarding most calls to the HttpManagerSY singleton, or for listeners to the
 * ListenerManager singleton. The list call and the first add overload pass the constant 1 as their
 * second argument, where TimingImpl passes 0 and TimingVirtualImpl passes 2. Update, delete and
 * status calls carry no such constant. Each forwarded call sits in a try block whose catch only
 * prints the stack trace, so an exception thrown on the calling thread neither reaches the caller
 * nor is passed to the callback.
 */
package com.dradafen.smart.plugin;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.timing.ITiming;
import com.dradafen.sdk.timing.OnTimingChangedListener;
import com.dradafen.smart.bean.result.Timing;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TimingGroupImpl implements ITiming {
    @Override
    public void getDeviceTimingList(int id, ResultCallBack<ArrayList<Timing>> callBack) {
        try {
            // The id goes first and the constant 1 second; the result can only arrive through
            // callBack, since the method returns nothing.
            HttpManagerSY.getInstance().getDeviceTimingList(id, 1, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addTiming(int cId, String action, String taskTime, String cron, LinkedHashMap<String, String> actionData, ResultCallBack callBack) {
        try {
            // Add sends cId with the constant 1 and no timing id, whereas the update calls send
            // both cId and did.
            HttpManagerSY.getInstance().addTiming(cId, 1, action, taskTime, cron, actionData, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addTiming(int cId, String action, String taskTime, String cron, LinkedHashMap<String, String> actionData, String businessCode, ResultCallBack callBack) {
        try {
            // Same request as the overload above, with businessCode placed just before the
            // callback.
            HttpManagerSY.getInstance().addTiming(cId, 1, action, taskTime, cron, actionData, businessCode, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTiming(int cId, int did, String action, String taskTime, String cron, LinkedHashMap<String, String> actionData, ResultCallBack callBack) {
        try {
            HttpManagerSY.getInstance().updateTiming(cId, did, action, taskTime, cron, actionData, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTiming(int cId, int did, String action, String taskTime, String cron, LinkedHashMap<String, String> actionData, String businessCode, ResultCallBack callBack) {

    }

    @Override
    public void deleteTiming(int did, ResultCallBack callBack) {
        try {
            // Delete needs only the timing id did; no cId or constant is sent.
            HttpManagerSY.getInstance().deleteTiming(did, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTimingStatus(int did, int status, ResultCallBack callBack) {
        try {
            // status is passed through unchanged; no range check is made here.
            HttpManagerSY.getInstance().updateTimingStatus(did, status, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerTimingChangeListener(OnTimingChangedListener listener) {
        try {
            // Stored under the OnTimingChangedListener class key, the same key that TimingImpl and
            // TimingVirtualImpl use.
            ListenerManager.getInstance().addStatusListener(OnTimingChangedListener.class, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unRegisterTimingChangeListener(OnTimingChangedListener listener) {
        try {
            // Uses the same class key as registerTimingChangeListener.
            ListenerManager.getInstance().removeStatusListener(OnTimingChangedListener.class, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
