/*
 * Serves ITiming by forwarding each call to the HttpManagerSY singleton, or for listeners to the
 * ListenerManager singleton, with the constant 0 as the second argument of the list call and both
 * add calls. TimingGroupImpl and TimingVirtualImpl have the same shape but pass 1 and 2 in that
 * slot, while update, delete and status requests carry no such constant. Every method wraps its
 * call in a try block whose catch prints the stack trace and returns, so no exception thrown on
 * the calling thread escapes to the caller or is reported to the callback.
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

public class TimingImpl implements ITiming {
    @Override
    public void getDeviceTimingList(int id, ResultCallBack<ArrayList<Timing>> callBack) {
        try {
            // id goes first and the constant 0 second; results arrive only through callBack, since
            // the method returns nothing.
            HttpManagerSY.getInstance().getDeviceTimingList(id, 0, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addTiming(int cId, String action, String taskTime, String cron, LinkedHashMap<String, String> actionData, ResultCallBack callBack) {
        try {
            // The new timing is sent with cId and 0 but with no timing id, which only the update,
            // delete and status calls take.
            HttpManagerSY.getInstance().addTiming(cId, 0, action, taskTime, cron, actionData, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addTiming(int cId, String action, String taskTime, String cron, LinkedHashMap<String, String> actionData, String businessCode, ResultCallBack callBack) {
        try {
            // Same request as the overload above, plus businessCode placed before the callback.
            HttpManagerSY.getInstance().addTiming(cId, 0, action, taskTime, cron, actionData, businessCode, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateTiming(int cId, int did, String action, String taskTime, String cron, LinkedHashMap<String, String> actionData, ResultCallBack callBack) {
        try {
            // Sends both cId and the timing id did, with no constant in between.
            HttpManagerSY.getInstance().updateTiming(cId, did, action, taskTime, cron, actionData, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTiming(int cId, int did, String action, String taskTime, String cron, LinkedHashMap<String, String> actionData, String businessCode, ResultCallBack callBack) {
        try {
            // As the update above, with businessCode added before the callback.
            HttpManagerSY.getInstance().updateTiming(cId, did, action, taskTime, cron, actionData, businessCode, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void deleteTiming(int did, ResultCallBack callBack) {
        try {
            // Delete needs only the timing id did; cId is not sent.
            HttpManagerSY.getInstance().deleteTiming(did, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTimingStatus(int did, int status, ResultCallBack callBack) {
        try {
            // status is forwarded as given, with no range check at this level.
            HttpManagerSY.getInstance().updateTimingStatus(did, status, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerTimingChangeListener(OnTimingChangedListener listener) {
        try {
            // Registered under the OnTimingChangedListener class key, the same key the other two
            // ITiming classes use.
            ListenerManager.getInstance().addStatusListener(OnTimingChangedListener.class, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unRegisterTimingChangeListener(OnTimingChangedListener listener) {
        try {
            // Removal goes through the same class key as registration.
            ListenerManager.getInstance().removeStatusListener(OnTimingChangedListener.class, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
