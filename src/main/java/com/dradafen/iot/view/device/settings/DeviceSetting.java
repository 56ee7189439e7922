/*
 * Holds the settings state of one device screen (the host activity, its name and room rows, the
 * device model, serial and id) and runs the actions those rows trigger: renaming, moving rooms,
 * restarting a router, and deleting or unsharing the device. Callers set these fields through the
 * setters before calling an action, because the actions read them directly. Deletion has two
 * steps. doDeleteDevice picks a prompt and shows a confirm dialog that only posts event 20004.
 * requestDelete, called separately, sends the SYSdk delete request, and on success showSuccessView
 * posts event 22221, shows a toast and finishes the activity. Renames go through changeName, which
 * either closes the screen or updates the name row.
 */
package com.dradafen.iot.view.device.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.DeviceChangeRoomActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.EzvizApplication;

public class DeviceSetting {

    private static final String TAG = "DeviceSettingManager";

    /**
     * Host screen, used for progress dialogs, event posting, starting the room screen and
     * finishing after a delete or save.
     */
    private BaseActionActivity mActivity;
    /**
     * Row showing the device name. Its content is what doSaveName submits and what the edit dialog
     * starts with, and it is rewritten after an in-place rename.
     */
    private DeviceSettingItem mSsiUpdateName;
    private DeviceSettingItem mSsiRoom;

    /**
     * Null is tolerated: both delete methods return early, name and room edits go ahead, and
     * success toasts fall back to the unshare message.
     */
    private DeviceModel deviceModel;                // 通用设备基类
    /**
     * Chooses the delete path in requestDelete: null or empty selects deleteSYDevice, anything
     * else selects deleteCamera.
     */
    private String deviceSerial;
    /**
     * Passed to the SDK delete and rename calls, the router restart and the change-room screen,
     * and appended to the delete and rename events.
     */
    private int curDeviceId;

    public int getCurDeviceId() {
        return curDeviceId;
    }

    public void setCurDeviceId(int curDeviceId) {
        this.curDeviceId = curDeviceId;
    }

    public DeviceModel getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    public BaseActionActivity getActivity() {
        return mActivity;
    }

    public void setActivity(BaseActionActivity mActivity) {
        this.mActivity = mActivity;
    }

    public DeviceSettingItem getSsiUpdateName() {
        return mSsiUpdateName;
    }

    public void setSsiUpdateName(DeviceSettingItem mSsiUpdateName) {
        this.mSsiUpdateName = mSsiUpdateName;
    }

    public DeviceSettingItem getSsiRoom() {
        return mSsiRoom;
    }

    public void setSsiRoom(DeviceSettingItem mSsiRoom) {
        this.mSsiRoom = mSsiRoom;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    /**
     * 删除萤石摄像机
     */
    public void deleteCamera() {
        // UI work in both callbacks is posted through runOnUiThread so it runs on the main thread
        // whatever thread the callback uses.
        SYSdk.getDeviceInstance().deleteDevice(curDeviceId, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissProgress();
                        // Called here on the UI thread, so its runOnUiThread task runs at once.
                        // finish() only schedules the close, so the cache removals and the
                        // EzvizApplication notice below still run.
                        showSuccessView();
                        // 清除通用的缓存
                        ScanDeviceDataManager.getInstance().removeDevice(AppHelper.getUniqueFlagOfDeviceModel(deviceModel));
                        // 清除摄像机缓存
                        ScanDeviceDataManager.getInstance().removeDevice(String.valueOf(curDeviceId));

                        // 通知界面删除该摄像机相关活动
                        EzvizApplication.getInstance().notifyDeviceDeleted(curDeviceId);
                    }
                });
            }

            @Override
            public void onError(String s, String s1) {
                // Both error strings are logged, then passed unchanged to
                // AppHelper.processNetworkError.
                LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissProgress();
                        AppHelper.processNetworkError(s, s1);
                    }
                });
            }
        });
    }

    /*
     * 提交删除设备请求
     */
    public void requestDelete() {
        // TextUtils.isEmpty treats null and "" alike, so a device with no serial set takes
        // deleteSYDevice. Any serial takes deleteCamera, which also sends the EzvizApplication
        // deletion notice.
        if(TextUtils.isEmpty(deviceSerial)){
            deleteSYDevice();
        }else {
            deleteCamera();
        }
    }
    /*
     *  设备删除
     */
    private void deleteSYDevice() {
        // Same SDK delete and cache clearing as deleteCamera, but without the EzvizApplication
        // deletion notice.
        SYSdk.getDeviceInstance().deleteDevice(curDeviceId, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.d(TAG, "onSuccess() called with: o = [" + o + "]");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissProgress();
                        // Runs immediately on this UI thread and finishes the activity. The cache
                        // entries below are still removed, under the model's unique flag and under
                        // the id as a decimal string (id 57 gives "57").
                        showSuccessView();
                        // 清除通用的缓存
                        ScanDeviceDataManager.getInstance().removeDevice(AppHelper.getUniqueFlagOfDeviceModel(deviceModel));
                        // 清除摄像机缓存
                        ScanDeviceDataManager.getInstance().removeDevice(String.valueOf(curDeviceId));
                    }
                });
            }

            @Override
            public void onError(String s, String s1) {
                LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissProgress();
                        AppHelper.processNetworkError(s, s1);
                    }
                });
            }
        });
    }

    /*
     * 删除成功后 更新本地数据
     */
    public void showSuccessView() {
        // Wrapped in runOnUiThread so it can be called from any thread. Called from the UI thread,
        // it runs immediately.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Exceptions from dismissing, posting, toasting or finishing are only printed, so
                // a failure here can leave the activity open.
                try{
                    mActivity.dismissProgress();

                    // 发射设备删除事件
                    mActivity.postEvent(EventMsgObjFactory.createEventMsgObj(22221)
                            .append(curDeviceId));

                    // Admins see the delete message. Non-admins and a null model see the unshare
                    // message, matching the progress text chosen in doDeleteDevice(int).
                    if (deviceModel != null && deviceModel.isAdmin()) {
                        ToastUtils.show(R.string.global_tip_delete_success);
                    } else {
                        ToastUtils.show(R.string.global_tip_remove_share_success);
                    }
                    mActivity.finish();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 修改设备名称
     *
     * @param deviceName         设备名称
     * @param finishFlag         成功后是否关闭界面
     */
    protected void changeName(final String deviceName, final boolean finishFlag) {
        // With no connection, the progress the caller showed is dismissed and no request is sent.
        if (!mActivity.checkNetConnect(mActivity)) {// 判断网络是否连接上
            mActivity.dismissProgress();
            return;
        }

        SYSdk.getDeviceInstance().updateDeviceInfo(curDeviceId, deviceName, "", new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                mActivity.dismissProgress();
                // The rename is announced twice: event 22004 with the device id, and the
                // EzvizApplication name-change notice.
                mActivity.postEvent(EventMsgObjFactory.createEventMsgObj(22004)
                        .append(curDeviceId)
                );
                EzvizApplication.getInstance().notifyDeviceNameChanged(curDeviceId);
                // finishFlag true (from doSaveName) closes the screen. false (from the edit
                // dialog) keeps it open and writes the new name into the row via
                // onChangeNameSuccess, which a subclass may override.
                if (finishFlag) {
                    ToastUtils.show(R.string.global_tip_modify_success);
                    mActivity.finish();
                } else {
                    ToastUtils.show(mActivity.getString(R.string.global_tip_modify_success));
                    onChangeNameSuccess(deviceName);
                }
            }

            @Override
            public void onError(String s, String s1) {
                mActivity.dismissProgress();
                AppHelper.processNetworkError(s, s1);
            }

        });
    }


    /**
     * 修改设备名称成功后更新按钮名称
     *
     * @param deviceName 新的设备名称
     */
    protected void onChangeNameSuccess(String deviceName) {
        mSsiUpdateName.setItemContent(deviceName);
    }

    /**
     * 保存名称
     */
    public void doSaveName() {
        try {
            // Progress is shown before changeName, which dismisses it on success, on error and on
            // the no-network return.
            mActivity.showProgress(R.string.global_tip_saving);
            // Submits whatever the name row currently shows. Unlike the edit dialog, no blank or
            // length check is made here.
            String name = mSsiUpdateName.getContent();
            changeName(name, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除设备
     */
    public void doDeleteDevice() {
        try {
            // Without a model there is no ownership to decide from, so nothing is shown.
            if (deviceModel == null) {
                return;
            }

            // hasShared is set only for a non-admin whose model reports isDeviceShared, so admins
            // never get the unshare prompt.
            boolean hasShared = false;
            boolean containsGateway;
            if (!deviceModel.isAdmin()) {
                //进来表示是分享的设备
                if (deviceModel.isDeviceShared()) {
                    hasShared = true;
                }
            }

            int tipInt;

            containsGateway = AppHelper.checkIsGateway(curDeviceId);

            // Prompt priority is the unshare text, then the gateway text, then the plain delete
            // text. For example, a shared non-admin gateway gets the unshare text.
            if (hasShared) {
                tipInt = R.string.common_setting_page_remove_share;
            } else if (containsGateway) {
                tipInt = R.string.common_setting_page_delete_dialog_msg_gateway;
            } else {
                tipInt = R.string.common_setting_page_delete_dialog_msg;
            }

            doDeleteDevice(tipInt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除设备
     */
    public void doDeleteDevice(int tipInt) {
        try {
            if (deviceModel == null) {
                return;
            }

            // Confirming only shows progress and posts event 20004. This method sends no delete
            // request itself.
            AlertMsgDialog msgDilog = new AlertMsgDialog(mActivity, tipInt,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The progress dialog is skipped if the activity is already finishing,
                            // but the event is still posted.
                            if (!mActivity.isFinishing()) {
                                if (deviceModel != null && deviceModel.isAdmin()) {
                                    mActivity.showProgress(R.string
                                            .global_tip_delete_ing);
                                } else {
                                    mActivity.showProgress(R.string
                                            .global_tip_remove_shared_ing);
                                }
                            }

                            mActivity.postEvent(EventMsgObjFactory.createEventMsgObj(20004));
                        }
                    });
            msgDilog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改设备名称
     */
    public void doUpdateName() {
        try {
            // A null model is let through. Only a known non-admin is blocked, and silently.
            if (deviceModel != null && !deviceModel.isAdmin()) {
                //不是管理员无法更改设备名称
                return;
            }

            AlertEditDialog alertEditDialog = new AlertEditDialog(mActivity,
                    mSsiUpdateName.getContent()
            );

            alertEditDialog.setClickOkCancel(false);
            alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
                @Override
                public void onText(String name) {
                    // Blank or whitespace-only names keep the dialog open with a hint. For
                    // example, "   " trims to empty and is rejected.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
                        ToastUtils.show(R.string.global_enter_name_tip);
                        return;
                    }

                    // Names that CheckPhoneUtil judges too long, checked with the "LS" argument,
                    // are rejected and the dialog stays open.
                    if (CheckPhoneUtil.checkIfExceedMaxLength(name, "LS")) {
                        ToastUtils.show(R.string.global_exceed_max_len_tips);
                        return;
                    }

                    // The dialog is dismissed before the request, so it is gone whether the rename
                    // succeeds or fails. Passing false keeps the screen open afterwards.
                    alertEditDialog.dismiss();
                    changeName(name, false);
                }
            });
            alertEditDialog.setView(new EditText(mActivity));
            alertEditDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移动房间
     */
    public void doUpdateRoom() {
        try {
            if (deviceModel != null && !deviceModel.isAdmin()) {
                //不是管理员无法编辑房间
                return;
            }

            // The device id is handed to DeviceChangeRoomActivity through the activity's
            // startActivity overload.
            mActivity.startActivity(DeviceChangeRoomActivity.class, curDeviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重启路由器
     */
    public void doResetRouter() {
        // The restart is sent only after the user confirms. No progress is shown, and the outcome
        // is reported by toast or by processNetworkError.
        AlertMsgDialog dialog = new AlertMsgDialog(mActivity, R.string.x0122, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterCmd.routeRestart(curDeviceId, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.show(R.string.scene_execute_success);
                    }

                    @Override
                    public void onError(String s, String s1) {
                        AppHelper.processNetworkError(s, s1);
                    }
                });
            }
        });
        dialog.show();
    }
}
