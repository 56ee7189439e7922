/*
 * A screen that checks for and runs BLE and MCU firmware updates for one device, using two
 * IUpgrade helpers that each drive one item view. Setup looks up the device by the id the screen
 * was started with and builds either a gateway or a direct BLE upgrader, plus an MCU upgrader. It
 * then asks the SDK for available versions and hands the type 3 entry to the BLE helper and the
 * type 2 entry to the MCU helper. SDK OTA callbacks and event bus messages for this device update
 * the helpers' step and status. Leaving while any helper is running or updating asks for
 * confirmation, and onDestroy stops pending work and unregisters from the SDK.
 */
package com.dradafen.iot.view.device.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventWifiDeviceUpdate;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.user.OnDeviceOTAListener;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class BleDeviceUpdateActivity2 extends BaseActionActivity implements OnDeviceOTAListener {
    /**
     * Taken from the start data via getStartType, and compared against the device id in every
     * callback.
     */
    int curDeviceId;
    DeviceModel curDevice;
    BaseDeviceManifest baseDeviceManifest;

    /**
     * ble 是否是网关OTA
     */
    boolean isGatewayOTA;

    /**
     * Comes from the manifest's device config and decides whether the MCU item is shown.
     */
    boolean isHaveMcu;

    Handler mHandler;
    IUpgrade bleUpgrade;

    McuUpgrade mcuUpgrade;

    @BindView(R.id.item_mcu)
    LinearLayout mLlBle;
    @BindView(R.id.item_ble)
    LinearLayout mLlMcu;

    @BindView(R.id.item_wifi)
    LinearLayout mLlWifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The device is resolved before super.onCreate, so code that runs inside it already sees
        // curDevice.
        curDeviceId = getStartType();
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        super.onCreate(savedInstanceState);
        if (curDevice == null) {
            // An unknown device id closes the screen at once.
            finish();
            return;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_update2);
        ButterKnife.bind(this);
        setTitleBar2(getString(R.string.device_setting_update));
        initBlackStatusBar();
        registerEventBus();
        checkNetConnect(this);
        SYSdk.getCommonInstance().registerDeviceListOTAListener(this);
    }

    @Override
    protected void initVariables() {

        curDeviceId = getStartType();
        mHandler = new Handler();
        if (curDevice == null) {
            return;
        }
        // A non-zero main device id means the device is reached through a gateway, which selects
        // GatewayBleUpgrade.
        isGatewayOTA = curDevice.getMainDeviceId() != 0;


        baseDeviceManifest = AppHelper.getDeviceManifest(curDevice.getProductId());
        if (baseDeviceManifest != null) {
            isHaveMcu = baseDeviceManifest.getDeviceConfig().isHaveMcu;
        }


        mLlWifi.setVisibility(View.GONE);

        if (isGatewayOTA) {
            bleUpgrade = new GatewayBleUpgrade();
        } else {
            bleUpgrade = new BleUpgrade();
        }
        // Each helper is bound to its own item layout and shares the activity's handler, so
        // onDestroy can clear all their pending posts at once.
        bleUpgrade.init(mLlBle, curDevice, baseDeviceManifest, mHandler);

        bleUpgrade.setActivity(this);
        bleUpgrade.setWifiUpgrade(new WifiUpgrade());
        mcuUpgrade = new McuUpgrade();
        mcuUpgrade.init(mLlMcu, curDevice, baseDeviceManifest, mHandler);
        mLlMcu.setVisibility(isHaveMcu?View.VISIBLE:View.GONE);
        mcuUpgrade.setWifiUpgrade(new WifiUpgrade());
        // If bleUpgrade is not a BleUpgrade the cast fails; the exception is printed and the MCU
        // helper is left without the BLE link.
        try {
            mcuUpgrade.setBleUpgrade((BleUpgrade) bleUpgrade);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if(findViewById(R.id.tb_back)!=null) {
            findViewById(R.id.tb_back).setOnClickListener(v -> {
                LogUtil.d(TAG, "onClick() called with: isRunning = [" + bleUpgrade.getIsRunning() + "]");
                onBackButtonClicked();
            });
        }

        initDeviceUpdateInfo();
    }

    private void onBackButtonClicked(){
        // If any of the four flags is set an update is in progress, so leaving needs the user to
        // confirm the dialog, whose button finishes the screen.
        if (bleUpgrade.getIsRunning().get()
                || bleUpgrade.getIsUpdateOta().get()
                || mcuUpgrade.getIsRunning().get()
                || mcuUpgrade.getIsUpdateOta().get()
        ) {

            AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(this, getString(R.string.x0027), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            alertMsgCenterDialog.show();

        }else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Same check as the title bar's back button, but with no update in progress it falls
        // through to the default back handling.
        if (bleUpgrade.getIsRunning().get()
                || bleUpgrade.getIsUpdateOta().get()
                || mcuUpgrade.getIsRunning().get()
                || mcuUpgrade.getIsUpdateOta().get()
        ) {

            AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(this, getString(R.string.x0027), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            alertMsgCenterDialog.show();

        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initListener() {

    }

    private void initDeviceUpdateInfo() {
        showProgress(R.string.loading);
        List<Integer> dids = new ArrayList<>();
        dids.add(curDeviceId);
        // The result map is keyed by device id as a string; the helpers receive the entries for
        // module types 3 and 2.
        SYSdk.getCommonInstance().checkDeviceVersion(dids, new ResultCallBack<Map<String, List<UpdateInfoBean>>>() {
            @Override
            public void onSuccess(Map<String, List<UpdateInfoBean>> stringListMap) {
                List<UpdateInfoBean> updateInfoBeans = stringListMap.get(String.valueOf(curDeviceId));
                dismissProgress();
                // The helpers update views, so they run on the UI thread rather than on the
                // callback's thread.
                runOnUiThread(() -> {
                    bleUpgrade.setupWithUpgradeInfo(getUpdateInfoBean(updateInfoBeans, 3));
                    mcuUpgrade.setupWithUpgradeInfo(getUpdateInfoBean(updateInfoBeans, 2));
                    // With no new MCU version, the MCU item's margins are zeroed.
                    if (!mcuUpgrade.isExistNewVersion()) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlMcu.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        mLlMcu.setLayoutParams(params);
                    }
                });

            }

            @Override
            public void onError(String error, String desp) {
                dismissProgress();
                AppHelper.processNetworkError(error, desp);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWifiDeviceUpdate event) {
        LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");

        // The message carries the device id as text; non-numeric text makes parseInt throw.
        int did = Integer.parseInt(event.getMsg());
        if (curDeviceId != did) {
            return;
        }

        switch (event.getWhat()) {
            case EventWifiDeviceUpdate.STATE_DEVICE_UPDATE_RUNNING:
                // Only sub-type 4 of the running state is handled: BLE is marked in progress and
                // the progress bar is hidden. findViewById returns the first view with that id in
                // the hierarchy.
                if (event.getSubType() == 4) {
                    bleUpgrade.setUpgradeStatus(IUpgrade.UPGRADE_STATE_ING, false);
                    runOnUiThread(() -> {
                        findViewById(R.id.pb_update_progress).setVisibility(View.GONE);
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "ble onDestroy");
        // Drops every pending callback and message on the shared handler, including any posted by
        // the helpers.
        mHandler.removeCallbacksAndMessages(null);
        // A BLE OTA that started but did not succeed leads to autoConnect(false) on the mesh
        // instance.
        if (bleUpgrade != null && bleUpgrade.getIsUpdateOta().get()&&!bleUpgrade.getIsUpgradeSuccess().get()) {
            SYSdk.getSigMeshInstance().autoConnect(false);
        }
        // An MCU update still running or updating is stopped through the SDK.
        if (mcuUpgrade != null && (mcuUpgrade.getIsUpdateOta().get() || mcuUpgrade.getIsRunning().get())) {
            SYSdk.getDeviceInstance().stopBleMcuOTA();
        }
        SYSdk.getCommonInstance().unRegisterDeviceListOTAListener(this);
        SYSdk.getCommonInstance().cancelDeviceListOTA(null, new EmptyResultCallback());
    }


    @Override
    public void onOTAStart(int did, int moduleType, boolean fromSelf) {
        LogUtil.d(TAG, "onOTAStart() called with: did = [" + did + "], moduleType = [" + moduleType + "]");
        if (did != curDeviceId) {
            return;
        }

        // Module type 3 goes to the BLE helper and type 2 to the MCU helper, matching
        // initDeviceUpdateInfo.
        if (moduleType == 3) {
            bleUpgrade.setStateStep(1);
        } else if (moduleType == 2) {
            mcuUpgrade.setStateStep(1);
        }
    }

    @Override
    public void onOTAProgress(int did, int moduleType, int progress, boolean fromSelf) {
        LogUtil.d(TAG, "onOTAProgress() called with: did = [" + did + "], moduleType = [" + moduleType + "], progress = [" + progress + "]");
        if (did != curDeviceId) {
            return;
        }
    }

    @Override
    public void onOTAOnceSuccess(int did, int moduleType, int step, boolean fromSelf) {
        LogUtil.d(TAG, "onOTAOnceSuccess() called with: did = [" + did + "], moduleType = [" + moduleType + "], step = [" + step + "]");
        if (did != curDeviceId) {
            return;
        }

        if (moduleType == 3) {
            bleUpgrade.setStateStep(step + 1);
            // The final step depends on the device: low-power devices finish at step 2 and others
            // at step 3. For example, a regular device reporting step 3 moves to state step 4,
            // shows the success toast, is marked successful and has its check task cancelled. Its
            // step 2 only advances the state to step 3.
            if ((baseDeviceManifest != null && baseDeviceManifest.getDeviceConfig().isLowPowerDevice && step == 2) ||
                    ((!(baseDeviceManifest != null && baseDeviceManifest.getDeviceConfig().isLowPowerDevice) && step == 3))) {
                ToastUtils.show(getString(R.string.x0160));
                bleUpgrade.setUpgradeStatus(IUpgrade.UPGRADE_STATE_SUCCESS, true);
                bleUpgrade.cancelCheckTask();
            }
        }
    }

    @Override
    public void onOTAOnceFail(int did, int moduleType, int errorCode, boolean fromSelf) {
        LogUtil.d(TAG, "onOTAOnceFail() called with: did = [" + did + "], moduleType = [" + moduleType + "], errorCode = [" + errorCode + "]");
        if (did != curDeviceId) {
            return;
        }

        if (moduleType == 3) {
            // Only BLE failures are handled: the BLE helper is marked failed and its check task is
            // cancelled.
            bleUpgrade.setUpgradeStatus(IUpgrade.UPGRADE_STATE_FAIL, true);
            bleUpgrade.cancelCheckTask();
        }
    }
}
