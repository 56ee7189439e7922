/*
 * Declares device timer calls: fetching a list of Timing for an id; adding, updating and deleting
 * timers and changing their status; and registering OnTimingChangedListener. Timer content is
 * passed as action, taskTime, cron and an insertion-ordered LinkedHashMap of actionData.
 */
package com.dradafen.sdk.timing;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.Timing;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public interface ITiming {

    void getDeviceTimingList(int id, ResultCallBack<ArrayList<Timing>> callBack);

    void addTiming(int cId, String action, String taskTime, String cron, LinkedHashMap<String, String> actionData, ResultCallBack callBack);

    /**
     * Overload of addTiming that also sends a businessCode; updateTiming has the same pair of
     * forms.
     */
    void addTiming(int cId, String action, String taskTime, String cron, LinkedHashMap<String, String> actionData, String businessCode, ResultCallBack callBack);

    void updateTiming(int cId, int did, String action, String taskTime, String cron, LinkedHashMap<String, String> actionData, ResultCallBack callBack);

    void updateTiming(int cId, int did, String action, String taskTime, String cron, LinkedHashMap<String, String> actionData, String businessCode, ResultCallBack callBack);

    void deleteTiming(int did, ResultCallBack callBack);

    void updateTimingStatus(int did, int status, ResultCallBack callBack);

    void registerTimingChangeListener(OnTimingChangedListener listener);

    void unRegisterTimingChangeListener(OnTimingChangedListener listener);
}
