/*
 * Drives a two-channel fan-light control screen: initView looks up the views and routes every tap
 * to onViewClicked, which sends on/off commands through mIControlModel or opens the clock or
 * settings screens. Device callbacks from the base class (state, online, offline) update the model
 * and then call refreshView. refreshView repaints from the model's current state on the UI thread.
 * The model is saved on pause and destroyed after the activity.
 */
package com.dradafen.iot.view.device.nvclight;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.ImpStateMiddleItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;

/**
 * Control screen of the fan light: the light (channel 1, status1) and the fan (channel 2,
 * status2) each switch on their own, on/off switches both, and the timer button opens the clock.
 */
public class NVCFanLightActivity extends BaseControlActivity {
    TextView tbTitle;
    ImageView ivIcon;
    TextView tvState;
    TextView mTvOffline;
    ImageView mIvMain;
    ImageView mIvAux;
    ImpStateMiddleItem impOnoff;
    ImpStateMiddleItem mImpClock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate, so they are already false while the base class
        // runs its own setup.
        isNeedToRefreshCountDown = false;
        isNeedShowOfflineDialog = false;
        super.onCreate(savedInstanceState);
        changeStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nvc_fan_light);
        tbTitle = findViewById(R.id.tb_title);
        ivIcon = findViewById(R.id.iv_icon);
        tvState = findViewById(R.id.tv_state);
        mTvOffline = findViewById(R.id.tv_offline);
        mIvMain = findViewById(R.id.iv_main);
        mIvAux = findViewById(R.id.iv_aux);
        impOnoff = findViewById(R.id.imp_onoff);
        mImpClock = findViewById(R.id.imp_clock);
        // The settings button gets a listener but no field, as nothing else reads it.
        findViewById(R.id.tb_setting).setOnClickListener(this::onViewClicked);
        findViewById(R.id.imp_onoff).setOnClickListener(this::onViewClicked);
        findViewById(R.id.imp_clock).setOnClickListener(this::onViewClicked);
        findViewById(R.id.iv_main).setOnClickListener(this::onViewClicked);
        findViewById(R.id.iv_aux).setOnClickListener(this::onViewClicked);
        setTitleBar();
        initWithIfBleDevice();
        // The timer button is hidden entirely, not just disabled, when the model reports no timing
        // support.
        mImpClock.setVisibility(mIControlModel.showTimingButton() ? View.VISIBLE : View.GONE);
        initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repaints on every resume so changes that arrived while the screen was hidden show up.
        refreshView();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void notifyDeviceState() {
        // The model must take in the new state first, because refreshView reads it back; swapping
        // the two calls would paint the previous state.
        mIControlModel.processDeviceStateInform();
        refreshView();
    }

    @Override
    protected void notifyDeviceInfo() {
        // Without a control model, the title and state text are left as they are.
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
            tvState.setText(mIControlModel.getStateDescription());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        mTvOffline.setVisibility(View.GONE);
        refreshView();
    }

    @Override
    protected void notifyDeviceOffline() {
        mTvOffline.setVisibility(View.VISIBLE);
        refreshView();
    }

    public void onViewClicked(View v) {
        // A second click on the same view within 300 ms sends nothing.
        if (ButtonFastUtil.isFastDoubleClick(v.getId(), 300L)) {
            LogUtil.d(TAG, "onViewClicked() ignored: within 300 ms");
            return;
        }
        switch (v.getId()) {
            case R.id.imp_onoff:
                AppHelper.playSound();
                mIControlModel.controlOnoff();
                break;
            case R.id.iv_main:
                AppHelper.playSound();
                // Sends the opposite of the current light state: a status1 of 1 sends false (off),
                // while 0 or any other value sends true.
                mIControlModel.controlOnoff1(mIControlModel.getCurrentDeviceState().getStatus1() != 1);
                break;
            case R.id.iv_aux:
                AppHelper.playSound();
                mIControlModel.controlOnoff2(mIControlModel.getCurrentDeviceState().getStatus2() != 1);
                break;
            case R.id.imp_clock:
                AppHelper.playSound();
                // Passes the model id and control type so the clock screen acts on the same device
                // or group.
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.tb_setting:
                // Settings opens without the click sound; a single device opens its settings
                // screen, and anything else opens the group settings screen.
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
        }
    }

    /**
     * The channel icons are selected while their channel is on; everything but the timer is
     * disabled while the device is offline.
     */
    private void refreshView() {
        // Posting to tvState runs the update on the UI thread, so device callbacks arriving on
        // other threads can still call this.
        tvState.post(() -> {
            try {
                boolean online = mIControlModel.isOnline();
                mIvMain.setSelected(mIControlModel.getCurrentDeviceState().getStatus1() == 1);
                mIvAux.setSelected(mIControlModel.getCurrentDeviceState().getStatus2() == 1);
                mIvMain.setEnabled(online);
                mIvAux.setEnabled(online);
                // The on/off item gets 1 when on, 0 when off and -1 whenever offline; the timer
                // item gets 0 online and -1 offline. Disabled channel icons deliver no clicks
                // while offline.
                impOnoff.setState(online ? (mIControlModel.isOn() ? 1 : 0) : -1);
                mImpClock.setState(online ? 0 : -1);
                tvState.setText(mIControlModel.getStateDescription());
                initControlDeviceIcon(ivIcon, mIControlModel.isOn() && online);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the device state each time the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is destroyed after super.onDestroy, so it lives through the base class
        // teardown.
        mIControlModel.destroy();
    }
}
