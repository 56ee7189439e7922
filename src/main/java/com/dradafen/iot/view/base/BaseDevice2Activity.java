/*
 * Base screen for controlling one device. It resolves the device id passed to the page from the
 * SDK cache and finishes if the device is absent. It keeps the view in sync by reacting to
 * EventBus messages through four abstract notify hooks that subclasses implement. When a
 * per-device preference flag is set, a non-cancelable loading dialog appears with a 20-second
 * timer; a state report for the device ends it, while the timer, or page destruction without a
 * report, sets status 9 and posts a 102 event. An offline dialog follows each online check unless
 * the loading dialog is up, and shared helpers format seek-bar labels, look up mode resources and
 * launch the automation editor.
 */
package com.dradafen.iot.view.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.manager.auto.AutoCmdManager;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.ui.dialog.AlertDialog;
import com.dradafen.iot.ui.dialog.AlertLoadingDialog;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备控制基础类
 */
public abstract class BaseDevice2Activity  extends BaseActionActivity {
    //    下光源取值范围-------------------------------------
    public static final int MIN_DOWN_LIGHT_CCT = 800;
    public static final int MAX_DOWN_LIGHT_CCT = 20000;
    protected Handler mHandler;
    /**
     * Looked up from the SDK cache by curDeviceId and re-read on every matching event, so it can
     * be replaced at any time and can be null once the device leaves the cache.
     */
    public DeviceModel curDevice;
    public int curDeviceId;
    /**
     * Set when a 102 event names this device; onDestroy only posts its own status event when this
     * stayed false.
     */
    protected boolean isReceiveDeviceStateReport;
    /**
     * Read once in onCreate from the per-device preference key; when true the device starts with
     * status 1 and the loading dialog is shown.
     */
    protected boolean isNeedShowLoadingDialog;
    //是否显示设备离线
    protected boolean showOfflineDialog=true;
    /**
     * 是否是低功耗设备
     */
    protected boolean isLowPowerDevice ;

    /**
     * Clearing this only suppresses later offline dialogs; a dialog already showing stays until
     * the next hide.
     */
    public void setShowOfflineDialog(boolean showOfflineDialog){
        this.showOfflineDialog=showOfflineDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration and device lookup happen before super.onCreate so any hook the parent's
        // onCreate invokes already sees curDeviceId and curDevice; the key is the prefix plus the
        // id, e.g. id 42 reads data_device_need_show_loading_flag42.
        registerEventBus();
        mHandler = new Handler();
        curDeviceId = getStartType();
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        isNeedShowLoadingDialog = (boolean)SPUtil.get(this, "data_device_need_show_loading_flag" + curDeviceId, false);
        if (isNeedShowLoadingDialog && null != curDevice) {
            curDevice.setDeviceStatus(1);
        }
        super.onCreate(savedInstanceState);
        // A missing device ends the page right after super.onCreate, skipping the online check,
        // the loading dialog and the low-power lookup.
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
        // Posting defers the loading dialog until the current main-thread message, including the
        // rest of creation, has finished.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showDeviceLoadingDialog();
            }
        });
        isLowPowerDevice=AppHelper.isLowPowerDevice(curDeviceId);
    }

    @Override
    protected void initVariables() {
        // All three calls share one try, so an exception in an earlier notify hook skips the later
        // ones, including the status request.
        try {
            notifyDeviceInfo();
            notifyDeviceState();
            getDeviceStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 拉取设备状态信息
     */
    protected void getDeviceStatus() {
        // Mesh devices are queried through MeshDeviceHelper behind a progress indicator that
        // either callback dismisses, logging the elapsed milliseconds; other devices are queried
        // through DeviceHelper with no progress shown here.
        if (AppHelper.isBleMeshDevice(curDeviceId)) {
            showProgress(R.string.ble_control_sync_state);
            long startTime= System.currentTimeMillis();
            MeshDeviceHelper.getInstance().getDeviceStatus(curDeviceId, new ResultCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    long endTime= System.currentTimeMillis();
                    LogUtil.d(TAG,"onSuccess() called with: 查询状态时间 = [" + (endTime-startTime)+ "]");
                    dismissProgress();
                }

                @Override
                public void onError(String msg, String msgCN) {
                    long endTime= System.currentTimeMillis();
                    LogUtil.d(TAG,"onError() called with: 查询状态时间 = [" + (endTime-startTime)+ "]");
                    dismissProgress();
                    ToastUtils.show(R.string.ble_control_error2);
                }
            });
        } else {
            DeviceHelper.getDeviceStatus(curDeviceId);
        }

    }

    private void initDeviceOnline() {
        // A null device is treated like an online one, so the offline dialog is hidden and
        // notifyDeviceOnline runs.
        if (null == curDevice || AppHelper.isDeviceOnLine(curDevice)) {
            hideDeviceOfflineDialog();
            notifyDeviceOnline();
        } else {
            showDeviceOfflineDialog();
            notifyDeviceOffline();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {
        if(null==event){
            return;
        }
        // A group event with what 6 closes this page; other values are ignored.
        if (event.getWhat() == 6) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]");
        if (null == event) {
            return;
        }
        switch (event.what) {
            case 102: {
                //设备状态更改
                // event.object must be a non-null Integer; anything else throws here.
                int deviceId = (int) event.object;
                // Any matching 102 records that a report arrived, which later stops onDestroy from
                // posting its own 102 event.
                if (curDeviceId == deviceId) isReceiveDeviceStateReport = true;
                boolean isLoadFinished=event.is;
                if (curDeviceId == deviceId) {
                    curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                    LogUtil.i(TAG, "curDevice:" + curDevice);
                    notifyDeviceState();
                    initDeviceOnline();
                    // Low-power devices end the loading dialog on any report once the cache holds
                    // the device; others wait for a report whose is flag is true. Either way
                    // pending callbacks, including the timeout, are removed and the preference
                    // flag is cleared so the next visit does not show the dialog.
                    if (isLowPowerDevice){
                        if(null!= curDevice){
                            mHandler.removeCallbacksAndMessages(null);
                            hideDeviceLoadingDialog();
                            SPUtil.put(this, "data_device_need_show_loading_flag" + curDeviceId, false);
                        }
                    }else if(isLoadFinished){
                        mHandler.removeCallbacksAndMessages(null);
                        hideDeviceLoadingDialog();
                        SPUtil.put(this, "data_device_need_show_loading_flag" + curDeviceId, false);
                    }
                }
                break;
            }
            // Only the info hook runs here; device state and online state are not re-evaluated.
            case 22004:
                int deviceId = (int) event.object;
                if (curDeviceId == deviceId) {
                    curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                    notifyDeviceInfo();
                }
                break;
            case 108:
                try {
                    // Here object is expected to be a List of device ids; contains boxes
                    // curDeviceId to an Integer, and a failed cast is caught and only logged.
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
            case 10006:
                // Finishes with a toast when this page's device is no longer in the cache,
                // whichever device the event concerned.
                if (null == SYSdk.getCacheInstance().getDeviceForId(curDeviceId)) {
                    ToastUtils.show(R.string.scene_device_or_group_not_exist);
                    finish();
                }
                break;
            case 22221:
                // Returning instead of breaking has the same effect here, since nothing follows
                // the switch.
                if (null == event.object) return;
                int deleteId = (int) event.object;
                if (curDeviceId == deleteId) {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Created on first need and reused for every later show and hide.
     */
    AlertDialog alertDialog = null;
    AlertLoadingDialog loadingDialog = null;
    /**
     * True from when the loading dialog is shown until it is cancelled; while true the offline
     * dialog is not shown.
     */
    protected boolean showLoadingDialog = false;

    private void showDeviceOfflineDialog() {
        if(!showOfflineDialog){
            return;
        }
        // Online state is re-checked here, so a call made after the device came back does nothing.
        if (!isFinishing()&&!isDestroyed()&&!showLoadingDialog) {
            if (null == curDevice || AppHelper.isDeviceOnLine(curDevice)) {
                return;
            }
            if (alertDialog == null) {
                alertDialog = new AlertDialog(this);
                if (!isFinishing()&&!isDestroyed()){
                    alertDialog.show();
                }
            } else {
                if (!alertDialog.isShowing()&&!isFinishing()&&!isDestroyed()){
                    alertDialog.show();
                }
            }
        }else {
            LogUtil.v(TAG,"-------------------当前页面已销毁或已显示loading对话框---不再显示离线对话框---------------------");
        }
    }

    private void hideDeviceOfflineDialog() {
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
    }

    /**
     * 显示设备 loading弹框
     */
    private void showDeviceLoadingDialog() {
        // When the flag is set and the device exists, shows the single reusable loading dialog and
        // arms a timeout of 10 * 2000 = 20000 ms.
        if (!isFinishing()&&!isDestroyed()) {
            if (null != curDevice && isNeedShowLoadingDialog) {
                if (null == loadingDialog) {
                    loadingDialog = new AlertLoadingDialog(this);
                    loadingDialog.show();
                } else {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                }
                loadingDialog.setCancelable(false);
                // hideDeviceLoadingDialog cancels the dialog, which runs this listener, so every
                // hide clears showLoadingDialog and drops the pending timeout.
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        showLoadingDialog = false;
                        mHandler.removeCallbacksAndMessages(null);
                    }
                });
                showLoadingDialog = true;
                // If the dialog is still up after 20 seconds, the timeout hides it, shows a toast,
                // sets status 9 and posts a 102 event for this device with sub type 11, which also
                // reaches this activity's own 102 handler while it is registered.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            hideDeviceLoadingDialog();
                            ToastUtils.show(getString(R.string.device_not_login));
                            curDevice.setDeviceStatus(9);
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102)
                                    .append(Integer.valueOf(curDeviceId))
                                    .appendSubType(11)
                                    .appendSourceFrom("BaseDevice2Activity#showDeviceLoadingDialog")
                            );
                        }
                    }
                }, 10 * 2000);
            }
            // The flag is cleared whenever the page is alive, even when no dialog was shown, so
            // one set flag yields at most one loading dialog.
            SPUtil.put(this, "data_device_need_show_loading_flag" + curDeviceId, false);
        }else {
            LogUtil.v(TAG,"-------------------当前页面已销毁---不再显示loading对话框---------------------");
        }
    }

    /**
     * 隐藏loading 加载框
     */
    private void hideDeviceLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Callbacks are removed first so the 20-second timeout can no longer fire for a destroyed
        // page.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        hideDeviceLoadingDialog();
        hideDeviceOfflineDialog();
        super.onDestroy();
        // When loading was requested but no report for this device arrived, the same status 9 and
        // 102 event as the timeout are produced, so the device does not keep the status 1 set in
        // onCreate.
        if (isNeedShowLoadingDialog && !isReceiveDeviceStateReport && null != curDevice) {
            curDevice.setDeviceStatus(9);
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102)
                    .append(Integer.valueOf(curDeviceId))
                    .appendSubType(11)
                    .appendSourceFrom("#BaseDevice2Activity#onDestroy")
            );
        }
    }

    /**
     * Called from initVariables and whenever a 22004 event names this device.
     */
    protected abstract void notifyDeviceInfo();

    /**
     * Called from initVariables and on 102 or 108 events for this device, after curDevice has been
     * re-read from the cache.
     */
    protected abstract void notifyDeviceState();

    /**
     * Called by initDeviceOnline when the device is online or null; notifyDeviceOffline is called
     * otherwise.
     */
    protected abstract void notifyDeviceOnline();

    protected abstract void notifyDeviceOffline();

    public static final int  MIN_CCT = 800;
    public static final int  MAX_CCT = 20000;
    public static final int  MAX_LIGHTNESS = 65535;

    /**
     * Type 1 shows a percentage with progress 0 shown as 1%; any other type shows 2700 + progress
     * * 100, e.g. progress 5 gives 3200K. The label is then centred over the thumb: thumb width
     * 40, text width 30, thumb left 100, bar x 16 and thumb offset 20 give 5 + 100 + 16 + 10 =
     * 131.
     */
    protected void setTextOfProgress(TextView textView, SeekBar seekBar, int progress, int Type) {
        String text;

        if (Type == 1) {
            int lightness = progress == 0 ? 1 : progress;
            text = (lightness) + "%";
        } else {
            int cct = 2700 + progress * 100;
            text = cct + "K";
        }
        textView.setText(text);
        TextPaint paint = textView.getPaint();
        float temp = paint.measureText(text);
        Rect bound = seekBar.getThumb().getBounds();
        int intrinsicWidth = seekBar.getThumb().getIntrinsicWidth();
        textView.setX((intrinsicWidth - temp) / 2 + bound.left + seekBar.getX() + seekBar.getThumbOffset() / 2);
    }

    /**
     * ColorStateList picks the first matching state set, so unselected items get text_black and
     * selected ones white.
     */
    protected ColorStateList getColorStateList() {
        int[][] states = new int[2][];
        states[0] = new int[]{-android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected};

        int[] colors = new int[]{getCustomColor(R.color.text_black), getCustomColor(R.color.white)};
        return new ColorStateList(states, colors);
    }



    /**
     * 初始化设备的控制图标
     */
    protected void initControlDeviceIcon(ImageView imageView){
        // Requires curDevice to be non-null. The icon is set only when the product has a manifest;
        // if the icon lookup throws, resource id 0 is passed.
        BaseDeviceManifest deviceManifest= AppHelper.getDeviceManifest(curDevice.getProductId());
        LogUtil.d(TAG,"initVariables() called curDevice.getProductId()"+curDevice.getProductId() );
        if (null != deviceManifest) {
            int resId=0;
            try {
                resId=ManifestHelper.getDeviceControlIcon(curDevice.getProductId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageView.setImageResource(resId);
        }
    }

    /**
     * 是否拥有颜色设置
     */
    protected boolean isHaveColorControl(){
        // Returns false when the product has no manifest or the manifest has no device config.
        BaseDeviceManifest deviceManifest= AppHelper.getDeviceManifest(curDevice.getProductId());
        LogUtil.d(TAG,"initVariables() called curDevice.getProductId()"+curDevice.getProductId() );
        if (null != deviceManifest) {
            if(null!=deviceManifest.getDeviceConfig()){
               return deviceManifest.getDeviceConfig().isHaveColor;
            }
        }
        return false;
    }

    //---------------公共模式方法---------
    /**
     * 所需的资源ID
     */
    protected int getModeIconResId(int mode,int startIndex,int start,int end){
        // Both bounds are inclusive and the list index is mode minus startIndex, e.g. mode 3 with
        // startIndex 1 reads item 2; an index outside mModeBeans is caught and gives 0.
        if (mode < start || mode > end) {
            return 0;
        }
        try {
            return mModeBeans.get(mode - startIndex).getResCheck();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    /**
     * 所需的资源ID
     */
    protected int getModeTextResId(int mode,int startIndex,int start,int end){
        if (mode < start || mode > end) {
            return 0;
        }
        try {
            for (int i = 0; i < mModeBeans.size(); i++) {
                // Every hint is resolved with getString just for logging; any exception there is
                // caught and makes the method return 0.
                LogUtil.i(TAG,"getModeHint:"+ getString(mModeBeans.get(i).getModeHint()));
            }
            return mModeBeans.get(mode - startIndex).getModeHint();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    //---------------公共模式方法---下光源开始---------
    /**
     * 所需的资源ID
     */
    protected int getDLTModeIconResId(int mode,int start,int end){
        // Unlike getModeIconResId, the mode itself is the list index with no offset, e.g. mode 0
        // reads the first item.
        if (mode < start || mode >end ) {
            return 0;
        }
        try {
            return mModeBeans.get(mode ).getResCheck();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    /**
     * 所需的资源ID
     */
    protected int getDLTModeTextResId(int mode,int start,int end){
        // Same lookup as getDLTModeIconResId but returning the hint text id, after logging all
        // hints.
        if (mode < start || mode > end ) {
            return 0;
        }
        try {
            for (int i = 0; i < mModeBeans.size(); i++) {
                LogUtil.i(TAG,"getModeHint:"+ getString(mModeBeans.get(i).getModeHint()));
            }
            return mModeBeans.get(mode ).getModeHint();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    protected void initWithIfBleDevice(){
        // Enables Bluetooth only for mesh devices and only when it is currently off.
        if (AppHelper.isBleMeshDevice(curDeviceId) && !BleHelper.getInstance().isEnable()) {
            BleHelper.getInstance().enable(mContext);
        }
    }

    /**
     * 判断该自定义模式是否被自动绑定
     */
    public WisdomModel checkAutoBind(List<WisdomModel> infoList, String conditionName) {
        // Returns the first model having any condition whose name matches conditionName ignoring
        // case, or null when none does or the list is empty.
        for (WisdomModel autoInfo : infoList) {
            List<WisdomCondition> wisdomConditionsBeans = autoInfo.getWisdomConditions();
            for (WisdomCondition wisdomConditionsBean : wisdomConditionsBeans) {
                if (conditionName.equalsIgnoreCase(wisdomConditionsBean.getConditionName())) {
                    return autoInfo;
                }
            }
        }
        return null;
    }


    protected void startUpdate(int wid,String title,String data_auto_dest_device_class) {
        // Nothing happens when this device has no automation with this wid; otherwise the
        // destination class is stored in preferences and the model is staged in AutoManager before
        // the editor opens.
        WisdomModel wisdomModel = AutoManager.getInstance().getDeviceWisdom(curDeviceId, wid);
        if (null != wisdomModel) {
            SPUtil.put(mContext, "data_auto_dest_device_class",data_auto_dest_device_class);
            AutoManager.getInstance().saveWisdomModelToBeEdit(wisdomModel);
            Intent intent = new Intent(mContext, NewAutoEditActivity.class);
            intent.putExtra("intentCode", (int) wisdomModel.getWisdom().getWid());
            intent.putExtra("title", title);
            intent.putExtra("INTENT_WISDOM_NEED_NAME", true);
            intent.putExtra("INTENT_DEVICE_ID", curDeviceId);
            startActivity(intent);
        }
    }
    protected void startUpdateWithType(int wid,String title,String data_auto_dest_device_class,int type) {
        WisdomModel wisdomModel = AutoManager.getInstance().getDeviceWisdom(curDeviceId, wid);
        if (null != wisdomModel) {
            SPUtil.put(mContext, "data_auto_dest_device_class",data_auto_dest_device_class);
            AutoManager.getInstance().saveWisdomModelToBeEdit(wisdomModel);
            Intent intent = new Intent(mContext, NewAutoEditActivity.class);
            intent.putExtra("intentCode", (int) wisdomModel.getWisdom().getWid());
            intent.putExtra("title", title);
            // Besides the preference string, type is passed as an int extra under the same key
            // name.
            intent.putExtra("data_auto_dest_device_class", type);
            intent.putExtra("INTENT_WISDOM_NEED_NAME", true);
            intent.putExtra("INTENT_DEVICE_ID", curDeviceId);
            startActivity(intent);
        }
    }

    /**
     * 新建自动化
     */
    protected void startAuto(int index,String title,String data_auto_dest_device_class) {
        // Stale execute data and constraint type are removed first, even when the method then
        // returns because no command model exists for this index.
        SPUtil.remove(App.getApp(), "data_execute_data");
        SPUtil.remove(App.getApp(), "data_wisdom_condition_constraint_type");
        // The command for the device's product, looked up with 0 and the given index, becomes the
        // single trigger condition of type 2 for this device.
        CmdConditionModel baseCmdModel = (CmdConditionModel) AutoCmdManager.getInstance().getCmdModeForIndex(curDevice.getProductId(), 0, index);
        if (baseCmdModel == null) return;
        //添加触发条件
        List<WisdomCondition> wisdomConditions = new ArrayList<>();
        WisdomCondition wisdomCondition = new WisdomCondition(2, curDeviceId, baseCmdModel.getConditionAppointment(), baseCmdModel.getConditionName(), baseCmdModel.getConditionValue());
        wisdomCondition.setPid(curDevice.getProductId());
        wisdomConditions.add(wisdomCondition);
        AutoManager.getInstance().saveConditionConstraint(2);
        AutoManager.getInstance().saveConditionData(wisdomConditions);
        SPUtil.put(mContext, "data_auto_dest_device_class", data_auto_dest_device_class);
        SPUtil.put(mContext, "data_auto_dest_device_id", curDeviceId);
        Intent intent=  new Intent(mContext, NewAutoEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("INTENT_WISDOM_NEED_NAME", true);
        intent.putExtra("INTENT_DEVICE_ID", curDeviceId);
        startActivity(intent);
    }

    /**
     * 模式
     */
    protected List<ModeBean> mModeBeans = new ArrayList<>();

    protected volatile boolean animation = false;

}
