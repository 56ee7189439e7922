/*
 * Tracks one arming request at a time. openSecurityMode records each DeviceMode by device id,
 * sends the list through the SDK and starts a 15-second timeout on the main thread. The singleton
 * registers with EventBus when built, so it receives per-device EventSecurity NOTIFY events; each
 * one removes a device and reports its result, and once none remain the timeout is cancelled and
 * the listener gets onEnd(true). An SDK error clears all pending devices and ends with false. The
 * timeout also clears them but ends with true.
 */
package com.dradafen.iot.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventSecurity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DeviceMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecurityManager {
    private static final String TAG = "DeviceUpdateManager";
    private static volatile SecurityManager instance = null;
    /**
     * Pending devices keyed by device id. A repeated id in the list replaces the earlier entry, so
     * that device counts once.
     */
    private Map<Integer, Object> mSecurityMap;
    /**
     * Bound to the main looper, so the timeout and the error path run on the main thread, as does
     * the MAIN-mode subscriber below.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    public static SecurityManager getInstance() {
        if (instance == null) {
            synchronized (SecurityManager.class) {
                if (instance == null) {
                    instance = new SecurityManager();
                }
            }
        }
        return instance;
    }

    private SecurityManager() {
        mSecurityMap = new HashMap<Integer, Object>();
        EventBus.getDefault().register(this);
    }


    public boolean isHaveUnSet() {

        return false;
    }

    /**
     * Only one listener is held, and a new openSecurityMode call replaces the previous one.
     */
    private OnSecurityListener mOnSecurityListener;

    /**
     * 开启布防
     *
     * @param list      需要布防的设备模式
     * @param listener  布防结果回调
     */
    public void openSecurityMode(List<DeviceMode> list, OnSecurityListener listener) {
        this.mOnSecurityListener = listener;
        addSecurityTaskList(list);
        // 安防-设备布防
        SYSdk.getDeviceInstance().setDeviceMode(list, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(String code, String error) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.removeCallbacks(timeoutRunnable);
                        clearSecurityTask();
                        if (mOnSecurityListener != null) {
                            mOnSecurityListener.onEnd(false, null);
                        }
                    }
                });
            }
        });

        // Cancelling first keeps a single pending timeout even when openSecurityMode is called
        // again before the previous timeout fires.
        mHandler.removeCallbacks(timeoutRunnable);
        mHandler.postDelayed(timeoutRunnable, 15 * 1000);
    }

    private void addSecurityTaskList(List<DeviceMode> list) {
        if (list != null) {
            for (DeviceMode deviceMode : list) {
                mSecurityMap.put(deviceMode.getDid(), deviceMode);
            }
        }
    }

    private void deleteSecurityTask(DeviceMode deviceMode) {
        if (deviceMode != null) {
            mSecurityMap.remove(deviceMode.getDid());
        }
    }

    private void clearSecurityTask() {
        mSecurityMap.clear();
    }

    // 运行中有安全设备在排队布防
    private boolean isExistSecurityTask() {
        return mSecurityMap.size() == 0 ? false : true;
    }

    /**
     * Runs 15 s after the latest openSecurityMode call unless it is cancelled. It clears every
     * pending device, shows the x0512 string and reports onEnd with true.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            clearSecurityTask();
            ToastUtils.show(App.getApp().getString(R.string.x0512));
            // 超时清除状态
            if (mOnSecurityListener != null) {
                mOnSecurityListener.onEnd(true, null);
            }
        }
    };

    public interface OnSecurityListener {
        void onEnd(boolean isSuccess, List<DeviceMode> message);

        void onOnceResult(boolean isSuccess, DeviceMode deviceMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSecurity event) {
        Log.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
        // 单个设备的布防结果
        if (event.getWhat() == EventSecurity.NOTIFY) {
            if (event.getObject() != null) {
                DeviceMode data = (DeviceMode) event.getObject();
                if (mOnSecurityListener != null) {
                    mOnSecurityListener.onOnceResult(true, data);
                }
                deleteSecurityTask(data);
                // onEnd fires only when this result empties the pending map; for example, with
                // three devices sent, it fires on the third NOTIFY for a distinct id.
                if (!isExistSecurityTask()) {
                    if (mOnSecurityListener != null) {
                        mHandler.removeCallbacks(timeoutRunnable);
                        mOnSecurityListener.onEnd(true, null);
                    }
                }
            }
        }
    }


}
