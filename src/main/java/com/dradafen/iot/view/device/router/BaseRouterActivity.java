/*
 * Base for router screens that reacts to EventBus router events on the main thread. Code 80001
 * runs the subclass's onLoginSuccess and then marks the screen logged in, 80002 clears that mark
 * and opens a login dialog, 80003 closes the screen, and 80004 to 80006 are passed to the
 * overridable onConnectDeviceInfoChanged. The screen also closes itself when the controlled device
 * or group is no longer in the SDK cache. A flag in the RouterManager singleton keeps router
 * screens from stacking login dialogs.
 */
package com.dradafen.iot.view.device.router;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventRouter;
import com.dradafen.iot.ui.dialog.AlertRouterLoginDialog;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseRouterActivity extends BaseControlActivity {
    /**
     * Set true only after onLoginSuccess has run for code 80001, and false again on code 80002.
     */
    protected boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so both flags are already false while the base class's
        // onCreate runs.
        isNeedToRefreshCountDown = false;
        isNeedToRefreshDeviceState = false;
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackThread(EventRouter eventRouter) {
        switch (eventRouter.getWhat()) {
            case 80001:
                onLoginSuccess();
                isLogin = true;
                break;
            case 80002:
                isLogin = false;
                showLoginDialog();
                break;
            case 80003:
                // This class posts 80003 itself when the login dialog is cancelled, so a cancel
                // closes each router screen that receives the event, not only this one.
                finish();
                break;
            case 80004:
            case 80005:
            case 80006:
                onConnectDeviceInfoChanged(eventRouter.getWhat());
                break;
            default:
                break;


        }
    }

    /**
     * 登陆成功
     */
    abstract void onLoginSuccess();

    /**
     * 连接子设备列表改变
     *
     * @param what eventbus 事件类型
     */
    protected void onConnectDeviceInfoChanged(int what) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        LogUtil.v(TAG, "onEventMainThread() called with: event = [" + eventMsgObject + "]");
        if (eventMsgObject == null) return;
        switch (eventMsgObject.what) {
            case 10006: {
                // A control type of 2 looks the id up as a device and any other value looks it up
                // as a group; a null lookup shows a toast and closes the screen.
                if (mControlType == 2) {
                    if (SYSdk.getCacheInstance().getDeviceForId(this.modelId) == null) {
                        ToastUtils.show(R.string.global_tip_device_not_exist);
                        finish();
                    }
                } else {
                    if (SYSdk.getCacheInstance().getGroupForId(this.modelId) == null) {
                        ToastUtils.show(R.string.global_tip_group_not_exist);
                        finish();
                    }
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * 展示登陆对话框
     */
    protected void showLoginDialog() {
        // The flag lives in a shared singleton, so when several screens get code 80002, only the
        // first one shows a dialog. It is set right after show and cleared again by the dismiss
        // listener.
        if (RouterManager.getInstance().isShowLoginDialog()) {
            return;
        }

        AlertRouterLoginDialog alertRouterLoginDialog = new AlertRouterLoginDialog(this, mIControlModel.getControlModelId(), false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
                EventBus.getDefault().post(new EventRouter(80003));
            }
        });
        alertRouterLoginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RouterManager.getInstance().setShowLoginDialog(false);
            }
        });
        alertRouterLoginDialog.setView(new EditText(this));
        alertRouterLoginDialog.show();
        RouterManager.getInstance().setShowLoginDialog(true);
    }
}
