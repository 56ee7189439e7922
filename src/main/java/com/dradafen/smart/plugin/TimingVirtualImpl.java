/*
 * Serves ITiming by forwarding each call to the HttpManagerSY singleton, or for listeners to the
 * ListenerManager singleton, passing the constant 2 as the second argument of the list request and
 * both add requests. TimingImpl and TimingGroupImpl pass 0 and 1 in that slot; update, delete and
 * status requests carry no such constant. Every method wraps its call in a try block whose catch
 * prints the stack trace and returns, so an exception thrown on the calling thread never reaches
 * the caller and is not handed to the callback either.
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

public class TimingVirtualImpl implements ITiming {
    @Override
    public void getDeviceTimingList(int id, ResultCallBack<ArrayList<Timing>> callBack) {
        try {
            // The id is sent with the constant 2; results come back only through callBack, since
            // the method returns nothing.
            HttpManagerSY.getInstance().getDeviceTimingList(id, 2, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addTiming(int cId, String action, String taskTime, String cron, LinkedHashMap<String, String> actionData, ResultCallBack callBack) {
        try {
            // Add sends cId and the constant 2 but no timing id; only update, delete and status
            // address an existing entry by did.
            HttpManagerSY.getInstance().addTiming(cId, 2, action, taskTime, cron, actionData, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addTiming(int cId, String action, String taskTime, String cron, LinkedHashMap<String, String> actionData, String businessCode, ResultCallBack callBack) {
        try {
            // Same request as the overload above, plus businessCode before the callback.
            HttpManagerSY.getInstance().addTiming(cId, 2, action, taskTime, cron, actionData, businessCode, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateTiming(int cId, int did, String action, String taskTime, String cron, LinkedHashMap<String, String> actionData, ResultCallBack callBack) {
        try {
            // Update sends cId and did directly, with no constant between them.
            HttpManagerSY.getInstance().updateTiming(cId, did, action, taskTime, cron, actionData, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTiming(int cId, int did, String action, String taskTime, String cron, LinkedHashMap<String, String> actionData, String businessCode, ResultCallBack callBack) {
        try {
            // As the update above, with businessCode placed before the callback.
            HttpManagerSY.getInstance().updateTiming(cId, did, action, taskTime, cron, actionData, businessCode, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void deleteTiming(int did, ResultCallBack callBack) {
        try {
            // Only did is needed to delete; no cId or constant is sent.
            HttpManagerSY.getInstance().deleteTiming(did, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTimingStatus(int did, int status, ResultCallBack callBack) {
        try {
            // status is forwarded unchanged, with no range check here.
            HttpManagerSY.getInstance().updateTimingStatus(did, status, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerTimingChangeListener(OnTimingChangedListener listener) {
        try {
            // Kept under the OnTimingChangedListener class key, shared with TimingImpl and
            // TimingGroupImpl.
            ListenerManager.getInstance().addStatusListener(OnTimingChangedListener.class, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unRegisterTimingChangeListener(OnTimingChangedListener listener) {
        try {
            // Removal uses the same class key as registerTimingChangeListener.
            ListenerManager.getInstance().removeStatusListener(OnTimingChangedListener.class, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
