/*
 * An Android screen that lists the firmware modules of one cached device, fetches available
 * versions for them and starts an over-the-air upgrade of one module at a time. initUpdateBeans
 * builds one row per module from the device's version string. initDeviceUpdateInfo then attaches
 * server update info to those rows by list position, so both must use the same module order. A tap
 * runs a chain of checks, then a confirm dialog, then startUpgrade. The activity also registers as
 * the SDK's OTA listener, and its callbacks update the shared row beans on the UI thread.
 */
package com.dradafen.iot.view.device.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.LinearBottomItemDecoration;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.manager.DeviceUpdateManager;
import com.dradafen.iot.manifest.BleRemoteControlManifest;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.user.OnDeviceOTAListener;
import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 设备固件升级页面
 */
public class DeviceUpdateActivity2 extends BaseActionActivity implements OnDeviceOTAListener {
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * The same list instance is handed to the adapter, so changing a bean here and calling
     * notifyDataSetChanged is how every row gets redrawn.
     */
    List<DeviceUpgradeBean> mDeviceBeanList = new ArrayList<>();
    Handler mHandler;
    DeviceUpgradeAdapter deviceUpgradeAdapter;


    /**
     * Device id read from getStartType; every OTA callback ignores events whose did differs from
     * it.
     */
    int curDeviceId;
    DeviceModel curDevice;
    boolean isGateWay;
    boolean isHaveMcu;
    /**
     * Left null when the product has no manifest, in which case isHaveMcu and isLowPowerDevice
     * keep their default false and no MCU row is built.
     */
    BaseDeviceManifest baseDeviceManifest;
    boolean isLowPowerDevice;
    /**
     * Built once and reused, so a later removeItemDecoration call is passed the same instance that
     * addItemDecoration received.
     */
    LinearBottomItemDecoration addItemDecoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display on while this page is open, since an upgrade can run for a long time
        // with no user input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        enableBack = false;
        // The device is looked up before super.onCreate. If the id is not in the cache, finish()
        // runs only after super returns, which is why initVariables and initListener check for
        // null themselves.
        curDeviceId = getStartType();
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        super.onCreate(savedInstanceState);
        if (curDevice == null) {
            finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_update2);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.device_setting_update));
        initBlackStatusBar();
        registerEventBus();
    }


    @Override
    protected void initVariables() {
        // The title-bar back button goes through onBackPressed, so it shows the same exit
        // confirmation during a BLE upgrade.
        if (findViewById(R.id.tb_back) != null) {
            findViewById(R.id.tb_back).setOnClickListener(v -> onBackPressed());
        }
        mHandler = new Handler();
        if (curDevice == null) {
            return;
        }
        baseDeviceManifest = AppHelper.getDeviceManifest(curDevice.getProductId());
        if (baseDeviceManifest != null) {
            isHaveMcu = baseDeviceManifest.getDeviceConfig().isHaveMcu;
            isLowPowerDevice = baseDeviceManifest.getDeviceConfig().isLowPowerDevice;
        }
        isGateWay = AppHelper.checkIsGateway(curDeviceId);

        // Rows must exist before the adapter is built and before initDeviceUpdateInfo writes into
        // them by index.
        initUpdateBeans();
        deviceUpgradeAdapter = new DeviceUpgradeAdapter(this, R.layout.item_device_update, mDeviceBeanList);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(deviceUpgradeAdapter);
        addItemDecoration = new LinearBottomItemDecoration(ScreenUtils.dp2px(this, 15));
        initDeviceUpdateInfo();
        checkNetConnect(this);
        // Paired with unRegisterDeviceListOTAListener in onDestroy.
        SYSdk.getCommonInstance().registerDeviceListOTAListener(this);
    }

    /**
     * 根据不同的设备类型，初始化界面布局
     * 蓝牙设备，蓝牙有mcu, 只显示ble和mcu,  蓝牙无mcu 就只显示ble
     * 网关，显示wifi和ble
     * wifi设备，显示wifi和mcu
     */
    private void initUpdateBeans() {
        // The version string is comma separated, and its first entry is the main module. For
        // example, "1.2.0,3.4.1" on a Wi-Fi device gives a type 1 row at 1.2.0 and, if it has an
        // MCU, a type 2 row at 3.4.1.
        String[] versions = curDevice.getDeviceVersion().split(",");
        if (AppHelper.isWifiDevice(curDeviceId)) {
            DeviceUpgradeBean deviceUpgradeBean = new DeviceUpgradeBean(1, curDeviceId, isLowPowerDevice);
            String wifiVersion = curDevice.getDeviceVersion().split(",")[0];
            deviceUpgradeBean.setCurrentVersion(wifiVersion);
            mDeviceBeanList.add(deviceUpgradeBean);

            if (isHaveMcu) {
                DeviceUpgradeBean deviceUpgradeBeanMcu = new DeviceUpgradeBean(2, curDeviceId, isLowPowerDevice);
                // With a single entry, the MCU row is added without a current version.
                if (versions.length > 1) {
                    deviceUpgradeBeanMcu.setCurrentVersion(versions[1]);
                }
                mDeviceBeanList.add(deviceUpgradeBeanMcu);
            }
        } else if (AppHelper.checkIsGateway(curDeviceId)) { //网关
            String wifiVersion = versions[0];
            // The gateway's second entry is its BLE version. When it is missing, the type 3 row is
            // still added but keeps no current version.
            String bleVersion = versions.length > 1 ? versions[1] : null;
            DeviceUpgradeBean deviceUpgradeBean = new DeviceUpgradeBean(1, curDeviceId, isLowPowerDevice);
            deviceUpgradeBean.setCurrentVersion(wifiVersion);
            mDeviceBeanList.add(deviceUpgradeBean);

            DeviceUpgradeBean deviceUpgradeBeanBle = new DeviceUpgradeBean(3, curDeviceId, isLowPowerDevice);
            if (bleVersion != null) {
                deviceUpgradeBeanBle.setCurrentVersion(bleVersion);
            }
            mDeviceBeanList.add(deviceUpgradeBeanBle);
        } else { //蓝牙设备
            DeviceUpgradeBean deviceUpgradeBean = new DeviceUpgradeBean(3, curDeviceId, isLowPowerDevice);
            String version = curDevice.getDeviceVersion().split(",")[0];
            deviceUpgradeBean.setCurrentVersion(version);
            mDeviceBeanList.add(deviceUpgradeBean);
            if (isHaveMcu) {
                DeviceUpgradeBean deviceUpgradeBeanMcu = new DeviceUpgradeBean(2, curDeviceId, isLowPowerDevice);
                // For BLE devices, the MCU version comes from its own field rather than from the
                // comma-separated string.
                String mcuVersion = curDevice.getBleMcuVersion();
                deviceUpgradeBeanMcu.setCurrentVersion(mcuVersion);
                mDeviceBeanList.add(deviceUpgradeBeanMcu);
            }
        }
    }

    /**
     * 获取设备升级信息
     */
    private void initDeviceUpdateInfo() {
        showProgress(R.string.loading);
        List<Integer> dids = new ArrayList<>();
        dids.add(curDeviceId);
        SYSdk.getCommonInstance().checkDeviceVersion(dids, new ResultCallBack<Map<String, List<UpdateInfoBean>>>() {
            @Override
            public void onSuccess(Map<String, List<UpdateInfoBean>> stringListMap) {
                dismissProgress();
                // The result map is keyed by the device id as a string, so the entry for this
                // device is fetched with String.valueOf.
                List<UpdateInfoBean> beans = stringListMap.get(String.valueOf(curDeviceId));
                // The same branch tests as initUpdateBeans pick the module type for each index:
                // Wi-Fi is 0→1 and 1→2, a gateway is 0→1 and 1→3, BLE is 0→3 and 1→2.
                if (AppHelper.isWifiDevice(curDeviceId)) {
                    mDeviceBeanList.get(0).setUpdateInfoBean(getUpdateInfoBean(beans, 1));
                    if (isHaveMcu) {
                        mDeviceBeanList.get(1).setUpdateInfoBean(getUpdateInfoBean(beans, 2));
                    }
                } else if (AppHelper.checkIsGateway(curDeviceId)) { //网关
                    mDeviceBeanList.get(0).setUpdateInfoBean(getUpdateInfoBean(beans, 1));
                    mDeviceBeanList.get(1).setUpdateInfoBean(getUpdateInfoBean(beans, 3));
                } else { // 蓝牙设备
                    mDeviceBeanList.get(0).setUpdateInfoBean(getUpdateInfoBean(beans, 3));
                    if (isHaveMcu) {
                        mDeviceBeanList.get(1).setUpdateInfoBean(getUpdateInfoBean(beans, 2));
                    }
                }
                // 若有升级项, 就添加间隔线, 若无升级项，就去除间隔线
                if (deviceUpgradeAdapter.getHasUpdateItemCount() >= 1) {
                    mRv.addItemDecoration(addItemDecoration);
                } else {
                    mRv.removeItemDecoration(addItemDecoration);
                }
                deviceUpgradeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissProgress();
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }

    /**
     * 再次获取设备更新信息
     */
    private void getUpdateInfoReinitLayout() {
        List<Integer> dids = new ArrayList<>();
        dids.add(curDeviceId);
        SYSdk.getCommonInstance().checkDeviceVersion(dids, new ResultCallBack<Map<String, List<UpdateInfoBean>>>() {
            @Override
            public void onSuccess(Map<String, List<UpdateInfoBean>> stringListMap) {
                List<UpdateInfoBean> list = stringListMap.get(String.valueOf(curDeviceId));
                if (isGateWay) {
                } else {
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    @Override
    protected void initListener() {
        if (deviceUpgradeAdapter == null) {
            return;
        }
        deviceUpgradeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the whole row container start the checks. They run in a fixed
                // order, and each failure shows a toast and stops before the dialog.
                if (view.getId() == R.id.rl_item) {
                    // 通过固件版本号来判断蓝牙版本是否获取到
                    try {
                        // If either version equals this fixed string, a toast is shown, but the
                        // tap continues. Any exception here is only printed, so it never blocks
                        // the upgrade path.
                        if ("T0.00.M00.B000_r00".equalsIgnoreCase(curDevice.getDeviceVersion()) ||
                                "T0.00.M00.B000_r00".equalsIgnoreCase(curDevice.getBleMcuVersion())) {
                            ToastUtils.show(getString(R.string.x0503));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    DeviceUpgradeBean bean = (DeviceUpgradeBean) adapter.getItem(position);
                    // A row with no new version, or one that already upgraded in this session, is
                    // treated as up to date.
                    if (!bean.isHasNewVersion() || bean.getStatus() == DeviceUpgradeBean.UPGRADE_SUCCESS) {
                        ToastUtils.show(R.string.global_tip_latest_version);
                        return;
                    }
                    // A second tap on a row that is already upgrading is ignored silently.
                    if (bean.getStatus() == DeviceUpgradeBean.UPGRADE_ING) {
                        return;
                    }

                    //判断网络状态
                    if (!NetStatusUtil.isConnected(App.getApp())) {
                        ToastUtils.show(R.string.global_tip_network_error);
                        return;
                    }

                    if (AppHelper.isBleMeshDevice(curDeviceId) && AppHelper.getDeviceManifest(curDevice.getProductId()) instanceof BleRemoteControlManifest) {
                        AppHelper.isDeviceOnLine(curDevice);
                    }
                    //判断设备在线状态
                    if (!AppHelper.isDeviceOnLine(curDevice) && (!AppHelper.isBleMeshDevice(curDeviceId) || !(AppHelper.getDeviceManifest(curDevice.getProductId()) instanceof BleRemoteControlManifest) || AppHelper.isDeviceOnLine(curDevice))) {
                        // Since the device is already offline at this point, the condition reduces
                        // to: not a BLE mesh device, or a manifest other than
                        // BleRemoteControlManifest. An offline BLE mesh remote-control device
                        // therefore passes on to the next check.
                        ToastUtils.show(R.string.device_off_line_hint);
                        return;
                    }
                    // Only one module may upgrade at a time; the adapter reports whether a
                    // different row is already in progress.
                    if (deviceUpgradeAdapter.isOtherItemUpgrading(bean)) {
                        ToastUtils.show(App.getApp().getString(R.string.x0024));
                        return;
                    }

                    // The upgrade itself starts only from the dialog's confirm action.
                    showUpgradeTipDialog(bean);

                }

            }

        });
    }

    /**
     * 显示提示弹窗
     *
     * @param deviceUpgradeBean
     */
    public void showUpgradeTipDialog(DeviceUpgradeBean deviceUpgradeBean) {
        String message = "";
        // Only low-power devices use the server-supplied text. A missing update info or a null
        // text raises an exception that is caught, which leaves message empty so the default hint
        // is used.
        if (AppHelper.isLowPowerDevice(deviceUpgradeBean.getDid())) { //低功耗设备
            try {
                message = deviceUpgradeBean.getUpdateInfoBean().getToastContent();
                // Each newline becomes a newline plus carriage return, and surrounding blank space
                // is trimmed before the text is shown.
                message = message.replace("\n", "\n\r").trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(message)) {
            String hint;
            if (deviceUpgradeBean.getType() == 1) {
                hint = App.getApp().getString(R.string.x0010);
            } else if (deviceUpgradeBean.getType() == 2) {
                hint = App.getApp().getString(R.string.x0010);
            } else {
                hint = App.getApp().getString(R.string.x0010);
            }
            // The hint is formatted with the new version in the English locale, so numbers in it
            // are not localized.
            message = AppHelper.format(Locale.ENGLISH, hint, deviceUpgradeBean.getNewVersion());
        }


        AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(this, message, v -> {
            startUpgrade(deviceUpgradeBean);
        });

        alertMsgCenterDialog.show();
    }

    /**
     * 开始升级
     *
     * @param deviceUpgradeBean
     */
    private void startUpgrade(DeviceUpgradeBean deviceUpgradeBean) {
        // The SDK takes a batch, but this page always sends a list holding exactly one task.
        List<OTATask> otaTasksBatch = new ArrayList<>();
        otaTasksBatch.add(deviceUpgradeBean.getOtaTask());
        SYSdk.getCommonInstance().startDeviceListOTA(otaTasksBatch, new ResultCallBack<List<OTATask>>() {
            @Override
            public void onSuccess(List<OTATask> otaTasksResult) {
                // The start counts as accepted only if every returned task has error code "1". For
                // example, codes ["1","0"] stop at the second task and show the failure toast,
                // while an empty result list counts as accepted.
                boolean isSucceed = true;
                for (int i = 0; i < otaTasksResult.size(); i++) {
                    if (!"1".equalsIgnoreCase(otaTasksResult.get(i).getErrorCode())) {
                        isSucceed = false;
                        break;
                    }
                }
                if (isSucceed) {
                    // Marking the row as started by the user lets the adapter tell this run apart
                    // from progress reported for upgrades the page did not start.
                    deviceUpgradeBean.setStatus(DeviceUpgradeBean.UPGRADE_ING);
                    deviceUpgradeBean.setUpgradingFromUserClicked(true);
                    deviceUpgradeAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(R.string.upgrade_fail);
                }

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // A failed request resets the row to failed, so the tap checks allow it to be
                // retried.
                deviceUpgradeBean.setStatus(DeviceUpgradeBean.UPGRADE_FAILED);
                deviceUpgradeBean.setUpgradingFromUserClicked(false);
                deviceUpgradeAdapter.notifyDataSetChanged();
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops anything still queued on the handler once the page is gone.
        mHandler.removeCallbacksAndMessages(null);
        SYSdk.getCommonInstance().unRegisterDeviceListOTAListener(this);
        // Passing null as the task list, the same call the exit dialog uses, cancels the running
        // OTA as the page closes.
        SYSdk.getCommonInstance().cancelDeviceListOTA(null, new EmptyResultCallback());
        // Asks the update manager to run its update check again after the page closes.
        DeviceUpdateManager.getInstance().checkDeviceUpdate();
    }

    @Override
    public void onOTAStart(int did, int moduleType, boolean updatesFromSelf) {
        LogUtil.d(TAG, "onOTAStart() called with: did = [" + did + "], moduleType = [" + moduleType + "]");
        // Events for other devices are dropped before any UI work. Adapter changes are posted with
        // runOnUiThread because the views may only be touched on the main thread.
        if (did != curDeviceId) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A start is recorded as step 0 succeeding for that module's row.
                deviceUpgradeAdapter.setItemStepSuccess(moduleType, 0);
                deviceUpgradeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onOTAProgress(int did, int moduleType, int progress, boolean updatesFromSelf) {
        LogUtil.d(TAG, "onOTAProgress() called with: did = [" + did + "], moduleType = [" + moduleType + "], progress = [" + progress + "]");
        if (did != curDeviceId) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Progress from an upgrade this app started and progress from other sources go to
                // separate adapter setters.
                if (updatesFromSelf) {
                    deviceUpgradeAdapter.setItemProgressFromSelf(moduleType, progress);
                } else {
                    deviceUpgradeAdapter.setItemProgress(moduleType, progress);
                }
                deviceUpgradeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onOTAOnceSuccess(int did, int moduleType, int step, boolean updatesFromSelf) {
        LogUtil.d(TAG, "onOTAOnceSuccess() called with: did = [" + did + "], moduleType = [" + moduleType + "], step = [" + step + "]");
        if (did != curDeviceId) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceUpgradeAdapter.setItemStepSuccess(moduleType, step);
                deviceUpgradeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onOTAOnceFail(int did, int moduleType, int errorCode, boolean updatesFromSelf) {
        LogUtil.d(TAG, "onOTAOnceFail() called with: did = [" + did + "], moduleType = [" + moduleType + "], errorCode = [" + errorCode + "]");
        if (did != curDeviceId) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the module type is used to mark the row failed; the error code is logged
                // but not shown.
                deviceUpgradeAdapter.setItemFailed(moduleType);
                deviceUpgradeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While a BLE OTA is running, leaving needs confirmation. Confirming cancels all OTA tasks
        // before finishing, so no upgrade keeps running without this page.
        if (isExistBleDeviceUpdating()) {
            AlertMsgCenterDialog showExitHintDialog = new AlertMsgCenterDialog(this, R.string.x0274, v -> {
                SYSdk.getCommonInstance().cancelDeviceListOTA(null, new EmptyResultCallback());
                finish();
            });
            showExitHintDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    private boolean isExistBleDeviceUpdating() {
        try {
            // Any exception from the SDK query is treated as no BLE upgrade running, so back
            // navigation then proceeds normally.
            return SYSdk.getCommonInstance().isBleOTARunning();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
