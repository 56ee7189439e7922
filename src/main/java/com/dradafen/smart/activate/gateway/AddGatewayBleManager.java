/*
 * Broadcasts the progress, result and error events of adding a device through a gateway over
 * Bluetooth to the registered observers. One shared instance holds the observer list, and
 * producers call process, end or error on it, which forwards each call to the observers in
 * registration order. getStep turns a BleState value into one of GatewayBleConfigTask's step
 * numbers for progress reports.
 */
package com.dradafen.smart.activate.gateway;

import com.dradafen.smart.bean.BleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 蓝牙添加网关event管理类
 */
public class AddGatewayBleManager {

    /**
     * Receives the events; T is the type of end's first argument, which the manager always passes
     * as a BleInfo.
     */
    public interface GatewayReceiverObserver<T> {
        void process(int status, String msg);
        void end(T bleInfo, int gatewayId, int errCode, Object object);
        void error(int errorCode);
    }

    /**
     * Observers in registration order, without duplicates; the list has no locking of its own.
     */
    private List<GatewayReceiverObserver> mObservers = new ArrayList<>();

    /**
     * Created lazily with double-checked locking, and volatile makes the fully built instance
     * visible to other threads.
     */
    private volatile static AddGatewayBleManager instance = null;
    public static AddGatewayBleManager getInstance() {
        if (instance == null) {
            synchronized (AddGatewayBleManager.class) {
                if (instance == null) {
                    instance = new AddGatewayBleManager();
                }
            }
        }
        return instance;
    }

    private AddGatewayBleManager() {
    }

    /**
     * 添加事件的监听者
     */
    public void addObserver(GatewayReceiverObserver observer) {
        if (observer == null) {
            return;
        }
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    /**
     * 清除事件的监听者
     */
    public void removeObserver(GatewayReceiverObserver observer) {
        if (observer == null) {
            return;
        }
        mObservers.remove(observer);
    }


    /**
     * 事件的通知
     * 进度回调
     *
     * @param process 当前状态
     * @param msg    当前的信息
     */
    public void process(int process, String msg) {
        for (AddGatewayBleManager.GatewayReceiverObserver mObserver : mObservers) {
            mObserver.process(process, msg);
        }
    }

    /**
     * 结束
     *
     * @param bleInfo   蓝牙扫描到的设备信息
     * @param gatewayId 网关id
     */
    public void end(BleInfo bleInfo, int gatewayId, int errCode, Object object) {
        // Iterates over a copy because an observer may unregister itself inside end, as
        // GatewayBleConfigTask does through stopTask, which would otherwise change the list during
        // iteration.
        for (AddGatewayBleManager.GatewayReceiverObserver mObserver : new ArrayList<>(mObservers)) {
            mObserver.end(bleInfo, gatewayId, errCode, object);
        }
    }

    public void error(int errorCode) {
        for (AddGatewayBleManager.GatewayReceiverObserver mObserver : mObservers) {
            mObserver.error(errorCode);
        }
    }

    /**
     * Ranges: 0 gives STEP_4, 1 to 5 give STEP_1, 6 to 9 give STEP_2, 10 to 13 give STEP_3,
     * anything else STEP_5; state 7, for example, yields 2.
     */
    public int getStep(int currentState) {
        int step = 0;
        if (currentState == BleState.BSS_COMPLETE) {
            step = GatewayBleConfigTask.STEP_4;
        } else if (currentState >= BleState.BSS_CHECK_MESH && currentState <= BleState.BSS_SET_ADDR) {
            step = GatewayBleConfigTask.STEP_1;
        } else if (currentState >= BleState.BSS_CURRENT_MESH && currentState <= BleState.BSS_PAIR_NEW_DEV_FINISHED) {
            step = GatewayBleConfigTask.STEP_2;
        } else if (currentState >= BleState.BSS_REQ_PID && currentState <= 13) {
            step = GatewayBleConfigTask.STEP_3;
        } else {
            step = GatewayBleConfigTask.STEP_5;
        }
        return step;
    }
}
