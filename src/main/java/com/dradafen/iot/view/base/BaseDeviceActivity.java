/*
 * Simpler base screen for one device: the page's id is resolved from the SDK cache before
 * super.onCreate, the page finishes if the device is absent, and otherwise the online state
 * decides between showing a reusable offline dialog with notifyDeviceOffline and hiding it with
 * notifyDeviceOnline. EventBus messages 102, 22004 and 108 that name this device re-read it from
 * the cache and call the matching abstract hooks; there is no loading dialog or timeout here.
 */
package com.dradafen.iot.view.base;

import android.os.Bundle;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备基础类
 */
public abstract class BaseDeviceActivity extends BaseActionActivity {
    public DeviceModel curDevice;
    public int curDeviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registerEventBus();
        curDeviceId = getStartType();
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        super.onCreate(savedInstanceState);
        if (curDevice == null) {
            LogUtil.e(TAG, "当前内存不存在该设备,结束页面");
            finish();
            return;
        }
        try {
            initDeviceOnline();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null device counts as online.
     */
    private void initDeviceOnline() {
        if (null == curDevice || AppHelper.isDeviceOnLine(curDevice)) {
            hideDeviceOfflineDialog();
            notifyDeviceOnline();
        } else {
            showDeviceOfflineDialog();
            notifyDeviceOffline();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
        if (null == event) {
            return;
        }
        switch (event.what) {
            case 102: {
                // Only the 108 case guards its cast, so for 102 and 22004 object must be a
                // non-null Integer.
                int deviceId = (int) event.object;
                if (curDeviceId == deviceId) {
                    curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                    notifyDeviceState();
                    initDeviceOnline();
                }
                break;
            }
            case 22004:
                int deviceId = (int) event.object;
                if (curDeviceId == deviceId) {
                    curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                    notifyDeviceInfo();
                }
                break;
            case 108:
                try {
                    // object is read as a List of device ids; a failed cast is caught and logged.
                    if (event.object != null && ((List) event.object).contains(curDeviceId)) {
                        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                        LogUtil.i(TAG, "curDevice:" + curDevice);
                        notifyDeviceState();
                        initDeviceOnline();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    AlertDialog alertDialog = null;

    /**
     * Returns on a finishing page or when the device is back online; otherwise shows the single
     * AlertDialog, creating it on first use.
     */
    private void showDeviceOfflineDialog() {
        if (isFinishing()||isDestroyed()) {
            LogUtil.v(TAG,"-------------------当前页面已销毁或已显示loading对话框---不再显示离线对话框---------------------");
            return;
        }
        if (null == curDevice || AppHelper.isDeviceOnLine(curDevice)) {
            return;
        }
        if (alertDialog == null) {
            alertDialog = new AlertDialog(this);
            alertDialog.show();
        } else {
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
    }

    private void hideDeviceOfflineDialog() {
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // The offline dialog is cancelled before the parent tears the page down.
        hideDeviceOfflineDialog();
        super.onDestroy();
    }

    protected abstract void notifyDeviceInfo();

    protected abstract void notifyDeviceState();

    protected abstract void notifyDeviceOnline();

    protected abstract void notifyDeviceOffline();


}
