/*
 * Base screen for controlling one item by model id and control type. onCreate reads both from the
 * intent, gets an IControlModel from ControlModelCreateFactory and, for type 2, may show a loading
 * dialog driven by a persisted per-model flag; initVariables then has subclasses draw info and
 * state and asks the item for its real status. EventBus handlers refresh the view through the
 * abstract notify hooks, rebuild the model or finish the screen. mIControlModel is reassigned in
 * several places (delayed re-init, foreground, auth change, event 102), so subclasses should read
 * the field each time rather than keep a copy. All timers share mHandler, and every
 * removeCallbacksAndMessages(null) call drops all of them together.
 */
package com.dradafen.iot.view.base;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.event.EventAppForeground;
import com.dradafen.iot.event.EventCountDown;
import com.dradafen.iot.event.EventDataDeleted;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.event.EventMqttStateAndNetwork;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.helper.ctl.DeviceControlModel;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.ui.dialog.AlertDialog;
import com.dradafen.iot.ui.dialog.AlertLoadingDialog;
import com.dradafen.iot.ui.dialog.GroupAlertDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.videogo.EzvizApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the four notify hooks; the others are optional no-op or overridable hooks.
 */
public abstract class BaseControlActivity extends BaseActionActivity {
    public static final float MIN_LIGHTNESS = 0.3F;
    public static final boolean SHOW = false;
    public static final int MIN_CCT = 800;
    public static final int MAX_CCT = 20000;
    public static final int MIN_SHOW_DOWN_LIGHT_CCT = 2700;
    public static final int MAX_SHOW_DOWN_LIGHT_CCT = 6500;
    public static final int MIN_LEIYUN_SHOW_WIFI_TOP_LIGHT_CCT = 3000;
    public static final int MAX_LEIYUN_SHOW_WIFI_TOP_LIGHT_CCT = 5700;
    public static final int MIN_LEIYUN_WIFI_TOP_LIGHT_CCT = 0;
    public static final int MAX_LEIYUN_WIFI_TOP_LIGHT_CCT = 255;
    public static final int MIN_DOWN_LIGHT_CCT = 800;
    public static final int MAX_DOWN_LIGHT_CCT = 20000;
    public static final int MAX_LIGHTNESS = 65535;
    public static final int MAX_S = 65535;

    /**
     * Intent extra that holds the control type; onCreate falls back to 2 when it is absent.
     */
    public static final String CONTROL_TYPE = "CONTROL_TYPE";
    /**
     * Loading-dialog timing in seconds: the status re-query runs at (12/2)*1000 = 6000 ms and the
     * offline timeout at 12*1000 = 12000 ms.
     */
    public static final int INIT_SECOND = 12;
    public int modelId;
    /**
     * Replaced in onCreate from the intent; only 1 and 2 are tested in this class.
     */
    public int mControlType = 2;
    protected GroupAlertDialog groupAlertDialog;
    /**
     * isNeedShowLoadingDialog is read from SPUtil for type 2 only; showLoadingDialog is true while
     * the loading dialog is up and blocks the offline dialog; the two refresh flags gate onResume
     * and getDeviceStatus.
     */
    protected boolean isNeedShowLoadingDialog, showOfflineDialog = true, showLoadingDialog = false, isNeedToRefreshCountDown = true, isNeedToRefreshDeviceState = true;
    /**
     * A second gate on the offline dialog; both this flag and showOfflineDialog must be true for
     * it to show.
     */
    protected boolean isNeedShowOfflineDialog = true;
    /**
     * Created on first need and then reused, so at most one offline dialog exists per screen.
     */
    AlertDialog alertDialog = null;
    AlertLoadingDialog loadingDialog = null;
    /**
     * Can be null when the factory returns nothing; some paths check for this and others rely on
     * the catch blocks.
     */
    public IControlModel mIControlModel;
    /**
     * Computed once in onCreate; for such items any matching 102 report closes the loading dialog,
     * without needing event.is.
     */
    protected boolean isLowPowerDevice;

    /**
     * Created in onCreate before anything is posted, so posting is only valid after onCreate has
     * started.
     */
    protected Handler mHandler;
    protected volatile boolean animation = false;

    /**
     * Turns off the dialogs and automatic refreshes; for control type 2, onCreate reassigns
     * isNeedShowLoadingDialog from SPUtil, so calling this before that point does not keep that
     * flag false.
     */
    protected void initFlagsFalse(){
        showOfflineDialog = false;
        isNeedShowLoadingDialog =false;
        isReceiveDeviceStateReport = false;
        showLoadingDialog = false;
        isNeedToRefreshCountDown = false;
        isNeedToRefreshDeviceState = false;
        isNeedShowOfflineDialog = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before the try, so event subscriptions stay active even if the setup below
        // throws.
        registerEventBus();
        try {
            getShowTipDialogTypes().add(2);
            getShowTipDialogTypes().add(1);
            mHandler = new Handler();
            // modelId must be set before the factory call and the SPUtil key lookups that use it.
            modelId = getStartType();
            mControlType = getIntent().getIntExtra(CONTROL_TYPE, 2);
            // The same (modelId, type) pair is passed to the factory everywhere the model is
            // rebuilt.
            mIControlModel = ControlModelCreateFactory.createControlModel(modelId, mControlType);

            LogUtil.d(TAG, "BaseControlActivity onCreate() called with: modelId = [" + modelId + "] mControlType=" + mControlType + "this=" + this);
            if (mIControlModel != null) AppHelper.printGroupModel(mIControlModel.getControlModel());
            if (mControlType == 2){
                // The persisted per-model flag defaults to false; showDeviceLoadingDialog writes
                // it back to false, so it applies to one opening of the screen.
                isNeedShowLoadingDialog = (boolean) SPUtil.get(this, CacheKeys.getShowLoadingKey(modelId), false);
                if (isNeedShowLoadingDialog &&  mIControlModel != null && mIControlModel.getControlModel()!= null) {
                    // The cast is guarded because the control model may not be a DeviceModel; a
                    // failure only skips the status change.
                    try {
                        ((DeviceModel) mIControlModel.getControlModel()).setDeviceStatus(1);//是否需要全局变量来记录状态
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }else{
                    LogUtil.d(TAG, "onCreate() called with: isNeedShowLoadingDialog = [" + isNeedShowLoadingDialog + "] mIControlModel=[" + mIControlModel + "]");
                }
            }
            // The fields above are set before the base setup runs, because it may call the
            // overridden hooks that read them.
            super.onCreate(savedInstanceState);
            // reInitControlModelWithDelay checks for a non-null model itself, so with a null model
            // no retries are scheduled at all.
            if (mIControlModel ==null ||  !mIControlModel.isModelExist()) {
                // 当前内存中不存在该模型，延时重新初始化
                LogUtil.e(TAG, "当前内存不存在该设备,结束页面");
                // All four retries are scheduled now, at 2, 4, 6 and 8 s; each one runs whether or
                // not an earlier one already found the model.
                reInitControlModelWithDelay(2000);
                reInitControlModelWithDelay(4000);
                reInitControlModelWithDelay(6000);
                reInitControlModelWithDelay(8000);
            }
            // Runs before the loading dialog is posted, while showLoadingDialog is still false, so
            // the offline dialog can appear here.
            initDeviceOnline();
            // 初始化显示dialog
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showDeviceLoadingDialog();
                }
            });
            // Decides later, in the 102 handler, whether any matching report closes the loading
            // dialog.
            isLowPowerDevice = AppHelper.isLowpower(modelId, mControlType);
            LogUtil.d(TAG, "onCreate() called with: this = [" + this + "]" + mIControlModel.getCurrentDeviceState().toString());
            showGroupRepairDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns early for DeviceControlModel; otherwise it treats the model as a GroupModel. The
     * skip flag is keyed by id and update number, so a new update number shows the dialog again. A
     * device with status 9, 2 or 4 triggers it.
     */
    protected void showGroupRepairDialog(){
        if(mIControlModel instanceof DeviceControlModel){
            return;
        }
        try {
            // 检查群组修复
            int version = ((GroupModel)mIControlModel.getControlModel()).getUpdateNum();
            boolean skip = (boolean) SPUtil.get(App.getApp(), CacheKeys.getGroupSkipSuccessKey(mIControlModel.getControlModelId(), version), false);
            if(skip){
                return;
            }
            int groupId = mIControlModel.getControlModelId();
            // A null group from the cache throws here, and the outer catch ends the method
            // quietly.
            List<GroupDevice> devices = SYSdk.getCacheInstance().getGroupForId(mIControlModel.getControlModelId()).getGroupDeviceList();
            boolean hasExceptionDevice = false;
            if(devices==null){
                return;
            }
            for (int i = 0; i < devices.size(); i++) {
                if(devices.get(i).getGroupDeviceStatus() == 9 || devices.get(i).getGroupDeviceStatus() == 2
                        || devices.get(i).getGroupDeviceStatus() == 4){
                    hasExceptionDevice = true;
                    break;
                }
            }
            if(hasExceptionDevice){
                GroupAlertDialog dialog = new GroupAlertDialog(this);
                dialog.show();
                // Runs on every dismissal, including the one after a repair, so a checked box
                // stores the skip flag for this id and update number.
                dialog.setOnDismissListener(dismissedDialog -> {
                    if (dialog.getCheckBox().isChecked()) {
                        SPUtil.put(App.getApp(), CacheKeys.getGroupSkipSuccessKey(mIControlModel.getControlModelId(), version), true);
                    }
                });

                dialog.getButton().setOnClickListener(v -> {
                    // The progress view cannot be cancelled, so it stays until one of the repair
                    // callbacks dismisses it.
                    showProgress(getString(R.string.group_error_fix_ing), false, false);
                    // Both callbacks dismiss the dialog and the progress view before they report
                    // the result.
                    SYSdk.getGroupInstance().repairGroup(groupId, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            try {
                                dialog.dismiss();
                                dismissProgress();
                                ToastUtils.show(getString(R.string.x0015));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            try {
                                dialog.dismiss();
                                dismissProgress();
                                // Counts again from the cache after the failed repair, with the
                                // same status set used above.
                                List<GroupDevice> devices = SYSdk.getCacheInstance().getGroupForId(mIControlModel.getControlModelId()).getGroupDeviceList();
                                int expNum = 0;
                                for (int i = 0; i < devices.size(); i++) {
                                    if(devices.get(i).getGroupDeviceStatus() == 9 || devices.get(i).getGroupDeviceStatus() == 2
                                            || devices.get(i).getGroupDeviceStatus() == 4){
                                        expNum++;
                                    }
                                }
                                // If no device is left with an exception status, the error is
                                // reported with the success toast.
                                if(expNum == 0){
                                    ToastUtils.show(getString(R.string.x0015));
                                }else {
                                    // Example: 3 devices left with status 2 are shown as x0292
                                    // formatted with 3; Locale.ENGLISH fixes the digit format.
                                    String toast = AppHelper.format(Locale.ENGLISH,getString(R.string.x0292),expNum);
                                    ToastUtils.show(toast);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 延时重新初始化控制模型
     */
    private void reInitControlModelWithDelay(int delay){
        if(mIControlModel != null && !mIControlModel.isModelExist()){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIControlModel = ControlModelCreateFactory.createControlModel(modelId, mControlType);
                    if(mIControlModel != null){
                        mIControlModel.initWithModelId(modelId);
                    }
                }
            }, delay);
        }
    }
    /**
     * 设置是否显示离线对话框
     */
    public void setShowOfflineDialog(boolean showOfflineDialog) {
        // Only affects later calls to showDeviceOfflineDialog; a dialog already on screen is not
        // hidden.
        this.showOfflineDialog = showOfflineDialog;
    }

    /**
     * Set by a 102 event that carries this screen's id; onDestroy reads it to decide whether to
     * mark the item status 9.
     */
    protected boolean isReceiveDeviceStateReport;

    /**
     * Never reset. Example: the first query makes it 1, so an error 108 retries once (2); the 6 s
     * re-query from the loading dialog also counts, so a 108 at that point goes to
     * processBleErrorCode.
     */
    protected int queryDeviceTimes = 0;


    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume() called isNeedToRefreshCountDown=" + isNeedToRefreshCountDown);
        if (isNeedToRefreshCountDown) {
            // Asks for the countdown on every resume unless a subclass cleared
            // isNeedToRefreshCountDown.
            mIControlModel.getCountDown();
        }
    }
    /**
     * If a notify hook throws, the status query after it is skipped, because all three share one
     * try.
     */
    @Override
    protected void initVariables() {
        try {
            notifyDeviceInfo();
            notifyDeviceState();
            // ----- 获取设备状态------
            getDeviceStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void getDeviceStatus() {
        // Queries only for control type 2 with refresh enabled; the loading dialog's 6 s re-query
        // passes through this gate too.
        if (mControlType != 2  || !isNeedToRefreshDeviceState) {
            LogUtil.d(TAG, "sy getDeviceStatus() called 不需要查询状态或不是设备 isNeedToRefreshDeviceState=" + isNeedToRefreshDeviceState +" mControlType=" + mControlType);
            return;
        }


        // The progress view is shown only for BLE mesh items, but both callbacks dismiss the
        // progress view in every case.
        if (AppHelper.isBleMeshDevice(mIControlModel.getControlModelId())) {
            showProgress(R.string.ble_control_sync_state);
        }
        queryDeviceTimes += 1;
        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Callback work that touches the progress view is moved to the UI thread.
                runOnUiThread(() -> dismissProgress());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                runOnUiThread(() -> dismissProgress());
                // Errors from items that are not mesh-controllable devices are ignored; only code
                // 108 is retried.
                if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
                    if (errorCode.equals("108") && queryDeviceTimes < 2) {
                        getDeviceStatus();
                    } else {
                        MeshDeviceHelper.getInstance().processBleErrorCode(errorCode);
                    }
                }
            }
        });
    }

    /**
     * A null model falls into the else branch and is treated as online.
     */
    private void initDeviceOnline() {
        try {
            if (mIControlModel != null && !mIControlModel.isOnline()) {
                showDeviceOfflineDialog();
                notifyDeviceOffline();
            } else {
                hideDeviceOfflineDialog();
                notifyDeviceOnline();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void notifyDeviceInfo();

    /**
     * The checks run in order: both show flags, then page state, then the loading dialog, which
     * takes priority over the offline dialog.
     */
    private void showDeviceOfflineDialog() {
        try {
            if (!isNeedShowOfflineDialog) {
                return;
            }

            if (!showOfflineDialog) {
                return;
            }

            if (isFinishing() || isDestroyed() || showLoadingDialog) {
                LogUtil.d(TAG, "-------------------当前页面已销毁或已显示loading对话框---不再显示离线对话框---------------------", false);
                return;
            }

            if (mIControlModel != null &&!mIControlModel.isOnline()) {
                // The dialog is created even when the page is finishing, but it is shown only when
                // the page is alive.
                if (alertDialog == null) {
                    alertDialog = new AlertDialog(BaseControlActivity.this);
                    if (!isFinishing() && !isDestroyed()) {
                        alertDialog.show();
                    }
                }
                else if (!alertDialog.isShowing() && !isFinishing() && !isDestroyed()) {
                    alertDialog.show();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected abstract void notifyDeviceState();

    /**
     * Uses cancel rather than dismiss, so any cancel listener on the dialog also runs.
     */
    private void hideDeviceOfflineDialog() {
        if (BaseControlActivity.this.alertDialog != null && BaseControlActivity.this.alertDialog.isShowing()) {
            try {
                BaseControlActivity.this.alertDialog.cancel();
            }catch (Exception e){ 
                e.printStackTrace();
            }
        }
    }


    protected abstract void notifyDeviceOnline();

    protected abstract void notifyDeviceOffline();

    /**
     * Runs only for control type 2. When the dialog shows, it sets showLoadingDialog and starts
     * two timers; then the persisted flag is cleared whether or not the dialog was shown.
     */
    private void showDeviceLoadingDialog() {
        if (mControlType != 2) {
            return;
        }
        if (isFinishing() || isDestroyed()) {
            LogUtil.d(TAG, "-------------------当前页面已销毁---不再显示loading对话框---------------------", false);
            return;
        }
        if (mIControlModel != null && isNeedShowLoadingDialog) {
            if (loadingDialog == null) {
                loadingDialog = new AlertLoadingDialog(BaseControlActivity.this);
                loadingDialog.show();
            }
            else if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // The back key cannot close it. The cancel listener runs when hideDeviceLoadingDialog
            // calls cancel(), and it clears every pending timer, including the 12 s timeout.
            loadingDialog.setCancelable(false);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    showLoadingDialog = false;
                    mHandler.removeCallbacksAndMessages(null);
                }
            });
            showLoadingDialog = true;
            // 加载对话框仍在显示时再次查询设备状态
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The re-query runs only if the dialog is still up after 6 s; a matching 102
                    // report would already have cancelled it.
                    if (showLoadingDialog && loadingDialog != null && loadingDialog.isShowing()) {
                        LogUtil.d(TAG, "初始化第二次获取设备状态 run() called", false);
                        getDeviceStatus();
                    }
                }
            }, (INIT_SECOND/2) * 1000);

            // 超时后将设备标记为离线
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If no report closed the dialog within 12 s, the item is marked status 9 and
                    // a 102 event with subtype 11 is posted.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        hideDeviceLoadingDialog();
                        ToastUtils.show(getString(R.string.device_not_login));
                        try {
                            ((DeviceModel) mIControlModel.getControlModel()).setDeviceStatus(9);//是否需要全局变量来记录状态
                            ((DeviceModel) mIControlModel.getControlModel()).setLocalStatus(9);//是否需要全局变量来记录状态
                            // A null cache entry throws here; the status already set on the
                            // control model is kept.
                            SYSdk.getCacheInstance().getDeviceForId(modelId).setLocalStatus(9);
                            SYSdk.getCacheInstance().getDeviceForId(modelId).setDeviceStatus(9);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(mIControlModel.getControlModelId()).appendSubType(11).appendSourceFrom("BaseDevice2Activity#showDeviceLoadingDialog"));
                    }
                }
            }, INIT_SECOND * 1000);
        }

        if (mIControlModel != null) {
            // Clears the one-time flag so the next opening of this model does not show the loading
            // dialog unless it is set again.
            SPUtil.put(BaseControlActivity.this, CacheKeys.getShowLoadingKey(mIControlModel.getControlModelId()), false);
        }
    }

    private void hideDeviceLoadingDialog() {
        // The dialog is not cancelled while the page is finishing; onDestroy dismisses it then.
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            try {
                loadingDialog.cancel();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // If the loading dialog was expected but no matching 102 report arrived, the item is
        // marked status 9 and others are told through a 102 event.
        super.onDestroy();
        if (isNeedShowLoadingDialog && !isReceiveDeviceStateReport) {
            if (mIControlModel != null && mControlType == 2) {
                try {
                    ((DeviceModel) mIControlModel.getControlModel()).setDeviceStatus(9);//是否需要全局变量来记录状态
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(mIControlModel.getControlModelId()).appendSubType(11).appendSourceFrom("#BaseDevice2Activity#onDestroy"));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        try {
            // Drops all pending handler tasks (timers and re-init retries) so none runs after the
            // page is gone.
            mHandler.removeCallbacksAndMessages(null);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Android uses the first state set that matches, so unselected gives text_black and selected
     * gives white.
     */
    protected ColorStateList getColorStateList() {
        int[][] states = new int[2][];
        states[0] = new int[]{-android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected};

        int[] colors = new int[2];
        colors[0] = getCustomColor(R.color.text_black);
        colors[1] = getCustomColor(R.color.white);
        return new ColorStateList(states, colors);
    }

    /**
     * Devices and groups use different icon getters for on and off; a zero result falls back to
     * the device "on" icon. If there is no manifest, res stays 0 and the image is cleared.
     */
    protected void initControlDeviceIcon(ImageView imageView, boolean onoff) {
        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(mIControlModel.getPid());
        int res = 0;
        LogUtil.d(TAG, "initVariables() called curDevice.getProductId()" + mIControlModel.getPid(), false);
        if (baseDeviceManifest != null) {
            if (mIControlModel.isDevice()) {
                if (onoff) {
                    res = ManifestHelper.getDeviceControlIcon(mIControlModel.getPid());
                } else {
                    res = ManifestHelper.getDeviceControlCloseIcon(mIControlModel.getPid());
                }
            }
            else {
                if (onoff) {
                    res = ManifestHelper.getGroupControlIcon(mIControlModel.getPid());
                } else {
                    res = ManifestHelper.getGroupControlCloseIcon(mIControlModel.getPid());
                }
            }

            if (res == 0) {
                res = ManifestHelper.getDeviceControlIcon(mIControlModel.getPid());
            }
        }

        imageView.setImageResource(res);
    }


    /**
     * Filled by subclasses; the mode lookups below map a mode number to an index in this list.
     */
    protected List<ModeBean> mModeBeans = new ArrayList<>();


    /**
     * Index = mode - base. Example: base 1 and mode 3 give index 2; an index outside the list is
     * caught and gives 0, which means no resource.
     */
    protected int getModeIconResId(int mode,int base,int minMode, int maxMode) {
        if (mode >= minMode && mode <= maxMode) {
            try {
                int position = mode - base;
                return mModeBeans.get(position).getResCheck();
            }catch (Exception e){
                e.printStackTrace();
                return 0;
            }
        }else{
            return 0;
        }
    }

    /**
     * Logs every hint first, then uses the same mode - base indexing as getModeIconResId.
     */
    protected int getModeTextResId(int mode,int base,int minMode, int maxMode) {
        if (mode >= minMode && mode <= maxMode) {
            try {
                for (int i = 0; i < mModeBeans.size(); i++) {
                    LogUtil.i(TAG,"getModeHint:"+getString(mModeBeans.get(i).getModeHint()));
                }

                return mModeBeans.get(mode - base).getModeHint();
            }catch (Exception e){
                e.printStackTrace();
                return 0;
            }

        }else{
            return 0;
        }
    }


    /**
     * Indexes by the mode itself, the same as the method above with base 0.
     */
    protected int getDLTModeIconResId(int mode,int minMode, int maxMode) {
        if (mode >= minMode && mode <= maxMode) {
            try {
                return mModeBeans.get(mode).getResCheck();
            }catch (Exception e){
                e.printStackTrace();
                return 0;
            }
        }else{
            return 0;
        }
    }

    /**
     * Same as getModeTextResId, but indexes by the mode itself.
     */
    protected int getDLTModeTextResId(int mode,int minMode, int maxMode) {
        if (mode >= minMode && mode <= maxMode) {
            try {
                for (int i = 0; i < mModeBeans.size(); i++) {
                    LogUtil.i(TAG,"getModeHint:"+getString(mModeBeans.get(i).getModeHint()));
                }
                return mModeBeans.get(mode).getModeHint();
            }catch (Exception e){
                e.printStackTrace();
                return 0;
            }
        }else{
            return 0;
        }
    }

    /**
     * 如果当前为ble设备，打开Ble蓝牙
     */
    protected void initWithIfBleDevice() {
        // Turns on Bluetooth only for mesh-controllable models, and only when it is off.
        if (mIControlModel.isMeshControlable()) {
            if (!BleHelper.getInstance().isEnable()) {
                BleHelper.getInstance().enable(mContext);
            }
        }
    }


    /**
     * 产生随机色
     */
    public static int randomColor() {
        Random random = new Random();
        float h = random.nextInt(360);
        return Color.HSVToColor(new float[]{h, 1, 1});
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {
        LogUtil.v(TAG, "onEventMainThread() GroupEvent called with: event = [" + event + "]", false);
        if (event == null) return;
        // Cases 80002, 80001 and 5 act only for control type 1 with a matching id; case 6 finishes
        // the screen for any type.
        switch (event.getWhat()) {
            case 80002: {
                int modelId = (int) event.getObject();
                if (mControlType == 1) {
                    if (mIControlModel.getControlModelId() == modelId) {
                        notifyDeviceState();
                        initDeviceOnline();
                    }
                }
                break;
            }
            case 80001: { // 设备名称修改
                int modelId = (int) event.getObject();
                if (mControlType == 1) {
                    if (mIControlModel.getControlModelId() == modelId) {
                        // The model is reset before notifyDeviceInfo so the hook reads the updated
                        // data.
                        mIControlModel.resetControlModel();
                        notifyDeviceInfo();
                    }
                }
                break;
            }
            case 5: {
                LogUtil.d(TAG, "onEventMainThread() GroupEvent  EventGroup.DELETE" + this);
                int delete = (int) event.getObject();
                if (mControlType == 1) {
                    if (mIControlModel.getControlModelId() == delete) {
                        finish();
                    }
                }
                break;
            }
            case 6:
                LogUtil.d(TAG, "onEventMainThread() GroupEvent  EventGroup.ADDED" + this);
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMqttStateAndNetwork event) {
        switch (event.getWhat()) {
            case 80004:
                // Passes the change on as a 102 event for modelId with no subtype; this screen's
                // own 102 handler also receives it.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(modelId).appendSourceFrom("#EventMqttStateAndNetwork"));
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDataDeleted event) {
        // 80002 is ignored for control type 1 and 80003 for type 2; any other type handles both id
        // lists.
        switch (event.getWhat()) {
            case 80002:
                if (mControlType == 1) return;
                List<Integer> dids = (List<Integer>) event.getObject();
                if (dids.contains(modelId)) {
                    finish();
                }
                break;
            case 80003:
                if (mControlType == 2) return;
                List<Integer> gids = (List<Integer>) event.getObject();
                if (gids.contains(modelId)) {
                    finish();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCountDown event) {
        LogUtil.v(TAG, "onEventMainThread() CountDownEvent called with: event = [" + event + "]", false);
        if (event == null) return;

        switch (event.getWhat()) {
            case 5:
            case 6:
            case 80001:
                // Reads the countdown from the app cache by modelId instead of from the event.
                notifyDeviceCountDown(AppHelper.getCachedCountDown(modelId));
                break;
        }
    }

    /**
     * No-op by default; subclasses override it to draw the countdown.
     */
    protected void notifyDeviceCountDown(CountDownModel countDown) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAppForeground event) {
        if (event == null) return;

        switch (event.getWhat()) {
            case 80001:
                // 回到前台时重新创建控制模型并刷新页面
                ControlModelCreateFactory.removeModel(modelId, mControlType);
                mIControlModel = ControlModelCreateFactory.createControlModel(modelId, mControlType);
                if (mIControlModel != null) {
                    LogUtil.d(TAG, "onEventMainThread() STATE_FOREGROUND 刷新页面  mIControlModel.isOnline()= [" + mIControlModel.isOnline() + "]", false);
                    notifyDeviceInfo();
                    notifyDeviceState();
                    initDeviceOnline();

                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        try {
            LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]", false);
            if (event == null) return;
            // Each case has its own try, so a bad payload affects only that case; the outer catch
            // covers the log and switch.
            switch (event.what){
                case 108:
                    try {
                        // For control type 1, info is refreshed on any 108 event; otherwise only
                        // when the id list contains this model's id.
                        if(mControlType == 1){
                            notifyDeviceInfo();
                        }else{
                            if (event.object != null && ((List<Integer>)event.object).contains(mIControlModel.getControlModelId())) {
                                notifyDeviceInfo();
                                notifyDeviceState();
                                initDeviceOnline();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 22004: // 设备名称修改
                    try {
                        int modelId = (int) event.object;
                        if ((mIControlModel.isDevice() && mIControlModel.getControlModelId() == modelId)) {
                            notifyDeviceInfo();
                        }
                        // The name-change notice goes out for any id, even one that is not this
                        // screen's, and its failure cannot affect the refresh above.
                        try {
                            // 通知萤石模块设备名称已修改
                            EzvizApplication.getInstance().notifyDeviceNameChanged(modelId);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 22221:
                    try {
                        // Only a non-null id that matches a device model closes the screen.
                        if (event.object != null) {
                            int modelId = (int) event.object;
                            if (mIControlModel.isDevice() && mIControlModel.getControlModelId() == modelId) {
                                finish();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 22222:
                    try {
                        if ((mIControlModel.getControlType() != 2 || SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId()) != null)
                                && mIControlModel.getControlType() == 1) {
                            SYSdk.getCacheInstance().getGroupForId(mIControlModel.getControlModelId());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 102:
                    try {
                        // For control type 1, info is refreshed on any 102 event before the id is
                        // checked.
                        if (mControlType == 1) {
                            notifyDeviceInfo();
                        }
                        // Set only for a 102 event carrying this screen's id. onDestroy then no
                        // longer marks the device as status 9.
                        // Unboxing a null object throws here; the catch below then skips the rest
                        // of this case.
                        int did = (int) event.object;
                        if (did == modelId) {
                            isReceiveDeviceStateReport = true;
                        }
                        // event.is decides whether a report closes the loading dialog for items
                        // that are not low-power.
                        boolean needCloseDialog = event.is;
                        // Compares the model object with the cache's object by reference. The
                        // model is rebuilt when they differ or the state has no attributes, unless
                        // the manifest marks an empty-status device.
                        if (mIControlModel.isDevice() && (mIControlModel.getControlModel() != SYSdk.getCacheInstance().getDeviceForId(modelId) || mIControlModel.getCurrentDeviceState().getAttrs().isEmpty()) && !mIControlModel.getDeviceManifest().isEmptyStatusDevice()) {
                            LogUtil.d(TAG, "onEventMainThread() 当前模型发生变更，需要重新初始化", false);
                            ControlModelCreateFactory.removeModel(modelId, mControlType);
                            mIControlModel = ControlModelCreateFactory.createControlModel(modelId, mControlType);
                            if (isNeedShowLoadingDialog && mIControlModel != null) {
                                try {
                                    DeviceModel deviceModel = (DeviceModel) mIControlModel.getControlModel();
                                    // The rebuilt model keeps the loading-status value that
                                    // onCreate set, but only when its status is still 0.
                                    if(deviceModel != null && deviceModel.getDeviceStatus() == 0){//是否需要全局变量来记录状态
                                        deviceModel.setDeviceStatus(1);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                        LogUtil.d(TAG, "onEventMainThread() STATE_DEVICE_INFORM isOnline =[" + mIControlModel + "] did=[" + did + "] + DeviceState=" +mIControlModel , false);
                        // The view is refreshed only for a matching id that has attributes, or for
                        // an empty-status device.
                        if (mIControlModel != null && mIControlModel.getControlModelId() == did && (!mIControlModel.getCurrentDeviceState().getAttrs().isEmpty() || mIControlModel.getDeviceManifest().isEmptyStatusDevice())) {
                            notifyDeviceInfo();
                            notifyDeviceState();
                            initDeviceOnline();
                            // Closing the dialog clears every handler task, including the 12 s
                            // timeout, so the item is not marked status 9 afterwards.
                            if (isLowPowerDevice) {
                                // dismiss
                                if (mIControlModel != null) {
                                    mHandler.removeCallbacksAndMessages(null);
                                    hideDeviceLoadingDialog();
                                    SPUtil.put(BaseControlActivity.this, CacheKeys.getShowLoadingKey(mIControlModel.getControlModelId()), false);
                                }
                            } else if (needCloseDialog) {
                                LogUtil.d(TAG, "onEventMainThread() 关闭初始化对话框" + event + "]", false);
                                mHandler.removeCallbacksAndMessages(null);
                                hideDeviceLoadingDialog();
                                SPUtil.put(BaseControlActivity.this, CacheKeys.getShowLoadingKey(mIControlModel.getControlModelId()), false);
                            }
                        } else {
                            LogUtil.d(TAG, "onEventMainThread() STATE_DEVICE_INFORM 不需要更新状态 mIControlModel =[" + mIControlModel + "] did=[" + did + "]", false);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 权限变化时重新初始化控制模型
     */
    @Override
    public void onAuthChanged(boolean isAdmin) {
        super.onAuthChanged(isAdmin);
        // Unlike the foreground and 102 paths, no removeModel call comes first here;
        // initWithModelId is then applied to whatever the factory returns.
        mIControlModel = ControlModelCreateFactory.createControlModel(modelId, mControlType);
        if (mIControlModel != null) mIControlModel.initWithModelId(modelId);
        updateAuthRelationViews(isAdmin);
    }

    /**
     * No-op hook; subclasses override it to change views by admin rights.
     */
    public void updateAuthRelationViews(boolean isAdmin) {

    }
    @Override
    public int getModelId() {
        return modelId;
    }

    /**
     * 获取控制类型
     */
    @Override
    public int getModelType() {
        return mControlType;
    }

    /**
     * Levels 0 to 5 map to their own icons; any other value, negatives included, falls back to
     * battery_5.
     */
    public int getBattery(int mLevel){
        switch (mLevel) {
            case 0:
                return R.mipmap.battery_0;
            case 1:
                return R.mipmap.battery_1;
            case 2:
                return R.mipmap.battery_2;
            case 3:
                return R.mipmap.battery_3;
            case 4:
                return R.mipmap.battery_4;
            case 5:
                return R.mipmap.battery_5;
            default:
                return R.mipmap.battery_5;
        }
    }
}
