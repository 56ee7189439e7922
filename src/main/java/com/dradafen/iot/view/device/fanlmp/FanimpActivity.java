/*
 * Keeps one Fanlamp object, mCurrentDeviceState, as the screen's model. On entry it is loaded from
 * the preferences cache, and notifyDeviceState overwrites it from the device's reported state.
 * Each change redraws through refreshView on the UI thread. Clicks send commands through the
 * DeviceHelper singleton, and apart from gear taps they do not change the model, which waits for
 * the device to report back. onPause writes the model back to the same cache.
 */
package com.dradafen.iot.view.device.fanlmp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Fanlamp;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.FanSettingActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

/**
 * Control screen of the fan lamp (state Fanlamp): the lamp (status1) and the fan (status2) switch
 * on their own, the fan runs at gear 1 to 6 (speed) forward or reverse (reversal 0 or 1), on/off
 * switches the whole device, the timer opens the clock and settings the fan lamp's settings
 * (status3, the anti-theft switch, is there).
 */
public class FanimpActivity extends BaseDevice2Activity {
    TextView tbTitle;
    TextView mTvOffline;
    ImageView mIvLight;
    ImageView mIvFanOnoff;
    LinearLayout mLlGear;
    TextView mTvForward;
    TextView mTvReverse;
    ImpStateItem mImpOnoff;
    ImpStateItem mImpTimer;

    /**
     * Starts as an empty Fanlamp, so refreshView has a model even before any cache or device
     * report exists.
     */
    private Fanlamp mCurrentDeviceState = new Fanlamp();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fanimp);
        tbTitle = findViewById(R.id.tb_title);
        mTvOffline = findViewById(R.id.tv_offline);
        mIvLight = findViewById(R.id.iv_light);
        mIvFanOnoff = findViewById(R.id.iv_fan_onoff);
        mLlGear = findViewById(R.id.ll_gear);
        mTvForward = findViewById(R.id.tv_forward);
        mTvReverse = findViewById(R.id.tv_reverse);
        mImpOnoff = findViewById(R.id.imp_onoff);
        mImpTimer = findViewById(R.id.imp_timer);
        // Every click source goes to onViewClicked, which tells them apart by view id.
        findViewById(R.id.iv_light).setOnClickListener(this::onViewClicked);
        findViewById(R.id.iv_fan_onoff).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_forward).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_reverse).setOnClickListener(this::onViewClicked);
        findViewById(R.id.imp_onoff).setOnClickListener(this::onViewClicked);
        findViewById(R.id.imp_timer).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tb_setting).setOnClickListener(this::onViewClicked);
        setTitleBar();
        // Turns off the base class's offline dialog; offline state is shown through mTvOffline and
        // the item states in refreshView instead.
        setShowOfflineDialog(false);
    }

    @Override
    protected void initVariables() {
        // Uses the value saved by onPause under the device id, so a reopened screen shows the last
        // known state. With no cache, the empty Fanlamp stays.
        Fanlamp cached = BaseDeviceState.getCachedState(curDeviceId);
        if (cached != null) {
            mCurrentDeviceState = cached;
        }
        super.initVariables();
        // Child i of ll_gear stands for gear i + 1; for example, the third child sets speed 3.
        for (int i = 0; i < mLlGear.getChildCount(); i++) {
            final int gear = i + 1;
            mLlGear.getChildAt(i).setOnClickListener(v -> {
                // The speed is set locally and redrawn before the command is sent, so the chosen
                // gear is selected at once. The value is sent as a string.
                mCurrentDeviceState.setSpeed(gear);
                refreshView();
                DeviceHelper.getInstance().control(curDeviceId, Fanlamp.SET_SPEED, String.valueOf(gear));
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshView();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void notifyDeviceState() {
        // Without a device there is nothing to read, so the view keeps its current state.
        if (curDevice == null) {
            return;
        }
        try {
            // If reading or copying fails, the exception is only logged, the previous model stays,
            // and the screen is still redrawn below.
            Fanlamp deviceState = BaseDeviceState.getDeviceState(curDevice);
            if (deviceState != null) {
                // Copies into the existing object instead of replacing it, so the reference held
                // since initVariables stays valid. The device id is set again after the copy.
                mCurrentDeviceState.copy(deviceState);
                mCurrentDeviceState.setDeviceId(curDeviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshView();
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // The overall on/off comes from the device info, not from the state report: 1 when
            // DeviceHelper.isOnOff says on, otherwise 0.
            mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice) ? 1 : 0);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        refreshView();
    }

    @Override
    protected void notifyDeviceOffline() {
        refreshView();
    }

    /**
     * The lamp, the fan and its gears are usable only while the device is online and on; the
     * gear of the current speed is selected while the fan runs.
     */
    private void refreshView() {
        runOnUiThread(() -> {
            // Online means device status 1. For example, status 0 hides the controls behind the
            // offline text and gives both items state -1.
            boolean online = curDevice != null && curDevice.getDeviceStatus() == 1;
            boolean on = online && mCurrentDeviceState.getStatus() == 1;
            boolean fanOn = on && mCurrentDeviceState.getStatus2() == 1;
            mTvOffline.setVisibility(online ? View.GONE : View.VISIBLE);
            mIvLight.setEnabled(on);
            mIvLight.setSelected(on && mCurrentDeviceState.getStatus1() == 1);
            mIvFanOnoff.setEnabled(on);
            mIvFanOnoff.setImageResource(fanOn ? R.mipmap.ic_open : R.mipmap.ic_close);
            for (int i = 0; i < mLlGear.getChildCount(); i++) {
                mLlGear.getChildAt(i).setEnabled(fanOn);
                mLlGear.getChildAt(i).setSelected(fanOn && mCurrentDeviceState.getSpeed() == i + 1);
            }
            mTvForward.setEnabled(fanOn);
            mTvReverse.setEnabled(fanOn);
            // The forward and reverse selection follows reversal even while the fan is off; only
            // their enabled flag depends on fanOn.
            mTvForward.setSelected(mCurrentDeviceState.getReversal() == 0);
            mTvReverse.setSelected(mCurrentDeviceState.getReversal() == 1);
            // The item state is -1 when offline, 0 when off and 1 when on. The timer item is never
            // shown as 1.
            mImpOnoff.setState(online ? (on ? 1 : 0) : -1);
            mImpTimer.setState(online ? 0 : -1);
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_light:
                // Sends the opposite of the current status1, status2 or status. The model is left
                // unchanged and is updated by the next notifyDeviceState.
                DeviceHelper.getInstance().controlOnoff1(curDeviceId, mCurrentDeviceState.getStatus1() != 1);
                break;
            case R.id.iv_fan_onoff:
                DeviceHelper.getInstance().controlOnoff2(curDeviceId, mCurrentDeviceState.getStatus2() != 1);
                break;
            case R.id.tv_forward:
                DeviceHelper.getInstance().control(curDeviceId, Fanlamp.SET_REVERSAL, 0);
                break;
            case R.id.tv_reverse:
                DeviceHelper.getInstance().control(curDeviceId, Fanlamp.SET_REVERSAL, 1);
                break;
            case R.id.imp_onoff:
                DeviceHelper.getInstance().controlOnoff(curDeviceId, mCurrentDeviceState.getStatus() != 1);
                break;
            case R.id.imp_timer:
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.tb_setting:
                // The settings screen receives the NORMAL setting type as its ordinal and the
                // device id under "intentCode".
                Intent intent = new Intent(this, FanSettingActivity.class);
                intent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                intent.putExtra("intentCode", curDeviceId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Kept under "BaseDeviceState" and the device id, where getCachedState reads it.
        SPUtil.put(mContext, BaseDeviceState.class.getSimpleName() + curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }
}
