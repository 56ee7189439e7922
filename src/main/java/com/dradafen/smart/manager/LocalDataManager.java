/*
 * Pushes the locally stored device list to the server and records the result for each device.
 * notifyLocalDataChange reloads the list from DeviceDataManager and then starts a sync. Each sync
 * gets a new request number, and its retry counter is kept in a shared static map. Starting a new
 * sync clears that map and cancels the call in flight, so older retry chains stop. The request is
 * sent asynchronously: a transport failure resends it, and a reply marks the listed devices as
 * registered or illegal through DeviceDataManager.
 */
package com.dradafen.smart.manager;

import com.dradafen.smart.bean.request.DeviceAddNew;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SPUtil;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.RequestCallback;
import com.dradafen.smart.manager.retrofit.RetrofitManager;
import com.dradafen.smart.manager.retrofit.eti.RequestBodyManagerETI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * <b>类描述：</b>配网设备列表管理
 * <p>
 */
public class LocalDataManager {


    private static final String TAG = "LocalDataManager";

    private volatile static LocalDataManager instance = null;
    /**
     * Incremented once per sync; its current value identifies the newest request, whose retry
     * counter is the only entry left in retryCountMap.
     */
    private static AtomicInteger requestIndex = new AtomicInteger(0);
    private static Map<Integer, AtomicInteger> retryCountMap = new HashMap<>();

    /**
     * Resends stop once the counter exceeds this value: a request is sent at counts 0, 1 and 2, so
     * at most three attempts are made.
     */
    public static final int REQUEST_RETRY_COUNT_INT = 2;

    private List<DeviceModel> localDeviceList;

    /**
     * Held so that a later sync can cancel the request still in flight.
     */
    private Call<String> currentCall;

    private LocalDataManager() {

    }

    public static LocalDataManager getInstance() {
        if (instance == null) {
            synchronized (LocalDataManager.class) {
                if (instance == null) {
                    instance = new LocalDataManager();
                }
            }
        }
        return instance;
    }

    public void notifyLocalDataChange() {
        LogUtil.i(TAG, "notifyLocalDataChange() called");
        // The list must be reloaded before syncing, because syncLocalDevice iterates
        // localDeviceList on every attempt, including retries.
        getLocalData();
        syncLocalData();
        LogUtil.i(TAG, "notifyLocalDataChange() called");
    }

    private void getLocalData() {
        localDeviceList = DeviceDataManager.getInstance().getLocalDevice();
    }

    private void syncLocalData() {
        // Clearing the map first means any retry still pending for an older request number finds
        // no counter and stops.
        retryCountMap.clear();
        AtomicInteger retryCount = new AtomicInteger(0);
        if (localDeviceList != null && localDeviceList.size() > 0 ) {

            if (currentCall != null){
                currentCall.cancel();
            }

            // The new value is read again with get(), because getAndIncrement returns the value
            // from before the increment.
            requestIndex.getAndIncrement();
            retryCountMap.put(requestIndex.get(), retryCount);
            LogUtil.d(TAG, "syncLocalData() called requestIndex=[" + requestIndex.get() + "] retryCount=[" + retryCount.get() + "]");
            syncLocalDevice(requestIndex.get());
        } else {
            LogUtil.d(TAG, "syncLocalData() called 没有数据不需要同步");
        }
    }

    private void syncLocalDevice(final Integer requestIndex) {
        // The parameter shadows the static requestIndex, so retries stay tied to the number this
        // chain started with.
        AtomicInteger count = retryCountMap.get(requestIndex);
        if (count == null || count.get() > REQUEST_RETRY_COUNT_INT) {
            LogUtil.d(TAG, "syncLocalDevice() called requestIndex=" + requestIndex + " retryCount= null");
            return;
        }
        // The counter is raised before sending, so the check above sees 0, 1, 2 and then 3 on
        // successive calls and refuses the fourth call.
        count.getAndIncrement();
        LogUtil.d(TAG, "syncLocalDevice() called requestIndex=" + requestIndex + " retryCount= " + count.get());
        List<DeviceAddNew> addDeviceList = new ArrayList<>();
        for (DeviceModel deviceModel : localDeviceList) {
            addDeviceList.add(deviceModel.toAddModel());
        }
        // An empty string is sent when no token is stored.
        String token = (String) SPUtil.get("data_user_token", "");

        currentCall = RetrofitManager.getInstance().getService().addDeviceNew(
                RequestBodyManagerETI.addDeviceNew(token, addDeviceList));

        currentCall.enqueue(new RequestCallback() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                // Retries with the same request number; the counter check at the top of the method
                // ends the chain.
                syncLocalDevice(requestIndex);
            }

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                LogUtil.d(TAG, "callback() called with: t = [" + t + "], response = [" + response + "], errorMsg = [" + errorMsg + "]");
                // Only a reply without a throwable is parsed; other outcomes are only logged.
                if (t == null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // successAddList holds plain device ids, while errorAddList holds objects
                        // with a did field. If successAddList is absent, the JSONException also
                        // skips errorAddList.
                        JSONArray sucList = jsonObject.getJSONArray("successAddList");
                        int did;
                        for (int i = 0; i < sucList.length(); i++) {
                            did = sucList.getInt(i);
                            DeviceDataManager.getInstance().setLocalDeviceRegister(did);
                        }
                        JSONArray errorList = jsonObject.getJSONArray("errorAddList");
                        for (int i = 0; i < errorList.length(); i++) {
                            did = errorList.getJSONObject(i).getInt("did");
                            DeviceDataManager.getInstance().setIllegalDevice(did);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
