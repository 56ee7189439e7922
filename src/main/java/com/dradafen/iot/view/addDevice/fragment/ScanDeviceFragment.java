/*
 * Scan page fragment built on BaseScanDeviceFragment. It inflates its layout and binds its views,
 * then starts the base animation and registers for events once the variables are set up. Each time
 * the fragment becomes visible it empties the result list and, while the flag allows it, asks to
 * switch Bluetooth on. It then checks location permission and listens for Bluetooth state changes.
 * When the fragment is hidden it stops the Wi-Fi and mesh scans, clears both scanning flags and
 * stops listening.
 */
package com.dradafen.iot.view.addDevice.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.sdk.SYSdk;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanDeviceFragment extends BaseScanDeviceFragment {

    @BindView(R.id.rl_device_container)
    RelativeLayout mRlDeviceContainer;
    @BindView(R.id.tv_add_manual)
    TextView mTvAddManual;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_scan_device_list, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        startAnimation(5000);
        registerEventBus();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onFragmentFirstVisible() {
        LogUtil.d(TAG, "onFragmentFirstVisible() called");

    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume() called");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause() called");

    }

    @Override
    public void onFragmentResume() {

        LogUtil.d(TAG, "onFragmentResume() called isNeedCheckBleEnable=" + isNeedCheckBleEnable);
        // Clearing the shared list and handing it back to the adapter means every visit starts
        // with an empty device list rather than results from the previous scan.
        mScanResults.clear();
        deviceAdapter.setNewData(mScanResults);

        // The enable request is made only while isNeedCheckBleEnable is true, and the flag is
        // cleared right after, so later resumes with Bluetooth still off do not ask again.
        if (!BleHelper.getInstance().isEnable()) {
            if (isNeedCheckBleEnable) {
                // Ask to enable Bluetooth only once
                BleHelper.getInstance().enable(mContext);
                LogUtil.d(TAG, "onFragmentResume()  called with: mScanDeviceFragment.setNeedCheckBleEnable(false)");
                setNeedCheckBleEnable(false);
            }
        }

        initLocationPermission();
        mTvState.setText(R.string.add_wifi_device_scan_ing);
        registerBleStateChanged();
    }

    @Override
    public void onFragmentPause() {
        LogUtil.d(TAG, "onFragmentPause() called");
        super.onFragmentPause();
        // wifiDeviceTask stays null until a Wi-Fi scan has been created, so the guard keeps a
        // first pause from failing.
        if (wifiDeviceTask != null) {
            wifiDeviceTask.stopScan();
            isScaningWifiDevice.set(false);
        }

        // Timing the mesh stopScan call only feeds the log line below.
        long startTime = System.currentTimeMillis();
        SYSdk.getSigMeshInstance().stopScan();
        long endTime = System.currentTimeMillis();
        LogUtil.d(TAG, "onFragmentPause() called time=" + (endTime - startTime));
        // The mesh flag is reset unconditionally, unlike the Wi-Fi flag, which is reset only when
        // a Wi-Fi task exists.
        isScaningBleDevice.set(false);

        // Pairs with registerBleStateChanged in onFragmentResume, so the receiver is active only
        // while the fragment is visible.
        unregisterBleStateChanged();
    }

    public void onActivityResume() {

    }

    public void onActivityPause() {

    }

    /**
     * Dismisses the Wi-Fi disabled dialog when event 22018 arrives.
     *
     * @param msgObject
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msgObject) {
        // The dialog is null until it has been created, so the check lets this event arrive before
        // any dialog was shown.
        if (msgObject.what == 22018) {
            if (mAlertWiFiDisableMsgDialog != null)
                mAlertWiFiDisableMsgDialog.dismiss();
        }
    }

    @OnClick(R.id.tv_add_manual)
    public void onViewClicked() {

    }
}
