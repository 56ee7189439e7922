/*
 * Screen that controls one lamp device or group through mIControlModel: it mirrors the model's
 * current state into its views and sends on/off, auto, night, timer and brightness commands back.
 * Device callbacks (notifyDeviceState, notifyDeviceOffline) and onResume all funnel into the
 * no-argument initView, which queues its refresh on the UI thread and then picks openView or
 * closeView by whether the device is both on and online. The brightness bar updates its label on
 * every change but sends set_lightness only when the user releases it. On pause the model's state
 * is saved, and on destroy the model is destroyed.
 */
package com.dradafen.iot.view.device.nvclight;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.UIHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.ui.item.ImpStateMiddleItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * ================================================
 * 灯
 * <p>
 * ================================================
 */
public class NVCDeskLampActivity extends BaseControlActivity {
    //设备状态图片
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    //顶部title
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.ll_mode)
    LinearLayout llMode;
    @BindView(R.id.sb_light)
    SeekBar sbBrightness;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.imp_onoff)
    ImpStateMiddleItem impOnoff;
    @BindView(R.id.imp_clock)
    ImpStateMiddleItem mImpClock;
    @BindView(R.id.ptv_light)
    TextView ptvLight;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    @BindView(R.id.rl_state)
    RelativeLayout mRlState;
    @BindView(R.id.imp_auto)
    ImpStateMiddleItem mImpAuto;
    @BindView(R.id.imp_night)
    ImpStateMiddleItem mImpNight;
    @BindView(R.id.ll_open)
    LinearLayout mLlOpen;
    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;
    @BindView(R.id.tv_offline)
    TextView mTvOffline;

    private String lightnessPrefix;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so the flag is already false while the base class creates
        // the screen; initView(Bundle) clears it again.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
        changeStatusBarTextColor(true);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nvc_desk_lamp_light);
        ButterKnife.bind(this);
        setTitleBar();
        initWithIfBleDevice();
        isNeedToRefreshCountDown = false;
        // The timer entry is shown only when the model reports the timing feature.
        mImpClock.setVisibility(mIControlModel.showTimingButton() ? View.VISIBLE : View.GONE);
        initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());
        //setMin需要API 26
        if (AppHelper.isSDKTargetApi26()) {
            // Range 1 to 100, so the bar cannot send a brightness of 0; on lower API levels the
            // bar keeps its default range starting at 0.
            sbBrightness.setMin(1);
            sbBrightness.setMax(100);
        }
        // Shared prefix for every brightness label update in this class.
        lightnessPrefix = getString(R.string.device_property_bright) + ":";

    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls the private no-argument overload, not initView(Bundle), so the views are refreshed
        // from the model each time the screen returns.
        initView();
    }

    @Override
    protected void getDeviceStatus() {
        // The sync progress dialog is shown only for mesh-controllable single devices; both
        // callbacks dismiss it, so a failed query does not leave it on screen.
        if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
            showProgress(R.string.ble_control_sync_state);
        }
        // Counts state queries in the base class's counter, one per call.
        queryDeviceTimes++;
        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
            }
        });
    }

    @Override
    protected void initListener() {
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Live feedback only: dragging moves the label but sends nothing to the device.
                UIHelper.setTextOfProgress(ptvLight, lightnessPrefix, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // One command per drag, sent on release with the progress as text, e.g. 57 becomes
                // "57"; the empty callback ignores the result.
                mIControlModel.controlSingleAttr("set_lightness", String.valueOf(seekBar.getProgress()), new EmptyResultCallback());
                UIHelper.setTextOfProgress(ptvLight, lightnessPrefix, seekBar.getProgress(), 1);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        // The model absorbs the incoming state before the views are rebuilt from it.
        mIControlModel.processDeviceStateInform();
        initView();

    }

    @Override
    protected void notifyDeviceInfo() {
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
            tvHint.setText(mIControlModel.getStateHint());
            tvState.setText(mIControlModel.getStateDescription());
        }
    }


    @Override
    protected void notifyDeviceOnline() {
        if (mIControlModel != null && mIControlModel.getControlModel() != null) {
            // The bar is enabled only when the device is on; while it is off the bar keeps its
            // current enabled state.
            if (mIControlModel.isOn()) {
                sbBrightness.setEnabled(true);
            }
        }
        runOnUiThread(() -> mTvOffline.setVisibility(View.GONE));
    }

    @Override
    protected void notifyDeviceOffline() {
        // Disables the controls, then on the UI thread hides the countdown and shows the offline
        // text.
        closeView();
        runOnUiThread(() -> {
            tvState.setText(mIControlModel.getStateDescription());
            mTvCountdown.setVisibility(View.GONE);
            mTvOffline.setVisibility(View.VISIBLE);
        });
    }

    @OnClick({R.id.imp_auto, R.id.tb_setting, R.id.imp_onoff, R.id.imp_night, R.id.imp_clock})
    public void onViewClicked(View view) {
        // A second click on the same view within 300 ms is dropped and only logged.
        if (!ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            switch (view.getId()) {
                case R.id.imp_auto: {
                    if (!mIControlModel.isOnline()) {
                        ToastUtils.show(R.string.device_off_line_hint);
                        return;
                    }
                    // Auto and night need the lamp both online and on, while timer and on/off need
                    // only online.
                    if (!mIControlModel.isOn()) {
                        return;
                    }
                    AppHelper.playSound();
                    // Toggle: a current status3 of 1 sends false, and any other value sends true.
                    boolean status3 = mIControlModel.getCurrentDeviceState().getStatus3() != 1;
                    mIControlModel.controlOnoff3(status3);
                }
                break;
                case R.id.imp_clock:
                    if (!mIControlModel.isOnline()) {
                        ToastUtils.show(R.string.device_off_line_hint);
                        return;
                    }
                    AppHelper.playSound();
                    startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                    break;
                case R.id.imp_night: {
                    if (!mIControlModel.isOnline()) {
                        ToastUtils.show(R.string.device_off_line_hint);
                        return;
                    }
                    if (!mIControlModel.isOn()) {
                        return;
                    }
                    AppHelper.playSound();
                    // Same toggle rule as auto, applied to status2.
                    boolean status2 = mIControlModel.getCurrentDeviceState().getStatus2() != 1;
                    mIControlModel.controlOnoff2(status2);
                }
                break;
                case R.id.imp_onoff:
                    if (!mIControlModel.isOnline()) {
                        ToastUtils.show(R.string.device_off_line_hint);
                        return;
                    }
                    AppHelper.playSound();
                    mIControlModel.controlOnoff();
                    break;
                // Settings opens without an online check; single devices get SettingActivity and
                // groups get GroupSettingActivity.
                case R.id.tb_setting:
                    if (mIControlModel.isDevice()) {
                        startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                    } else startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                    break;
            }
        } else {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
        }
    }

    private void initView() {
        // Posting to the bar runs the refresh on the UI thread, so device callbacks on other
        // threads can call this method.
        sbBrightness.post(() -> {
            try {
                if (mIControlModel.isOn() && mIControlModel.isOnline()) {
                    openView();
                } else {
                    closeView();
                }
                tvState.setText(mIControlModel.getStateDescription());
                updateLightnessUI();
                initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());

                // The countdown appears only when status4 is 1, the remaining time is non-zero,
                // and the lamp is on and online.
                if (mIControlModel.getCurrentDeviceState().getStatus4() == 1
                        && mIControlModel.getCurrentDeviceState().getTimeRemain() != 0
                        && mIControlModel.isOn() && mIControlModel.isOnline()) {
                    mTvCountdown.setVisibility(View.VISIBLE);
                    int timeRemain = mIControlModel.getCurrentDeviceState().getTimeRemain();
                    // Rounds up to whole units of 60: 125 gives 2 remainder 5, so 3; 120 gives
                    // exactly 2.
                    int timeDivisor = timeRemain % 60;
                    int quotient = 0;
                    if (timeDivisor == 0) {
                        quotient = timeRemain / 60;
                    } else {
                        quotient = timeRemain / 60 + 1;
                    }
                    String timeCountDown = "";
                    // Above 60 the rounded quotient fills x0501; at 60 or below the raw value
                    // fills x0502, e.g. 45 shows 45.
                    if (timeRemain > 60)
                        timeCountDown = String.format(getString(R.string.x0501), quotient);
                    else
                        timeCountDown = String.format(getString(R.string.x0502), timeRemain);

                    mTvCountdown.setText(timeCountDown);
                } else {
                    mTvCountdown.setVisibility(View.GONE);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        });
    }

    private void updateLightnessUI() {
        // SeekBar clamps the value to its range, so on API 26 and up a stored lightness of 0 shows
        // as 1.
        sbBrightness.setProgress(mIControlModel.getCurrentDeviceState().getLightness());
        // Reads the label value back from the bar, so it matches the clamped position rather than
        // the raw lightness.
        UIHelper.setTextOfProgress(ptvLight, lightnessPrefix, sbBrightness.getProgress(), 1);
    }

    //打开或设备在线时
    private void openView() {
        // On and online: controls shown and enabled, on/off marked 1, timer 0, and auto and night
        // marked 1 only when their status is exactly 1.
        mLlOpen.setVisibility(View.VISIBLE);
        sbBrightness.setEnabled(true);
        impOnoff.setState(1);
        mImpClock.setState(0);
        mRlState.setVisibility(View.GONE);
        mImpAuto.setState(mIControlModel.getCurrentDeviceState().getStatus3() == 1 ? 1 : 0);
        mImpNight.setState(mIControlModel.getCurrentDeviceState().getStatus2() == 1 ? 1 : 0);
    }

    //关闭或设备离线时
    private void closeView() {
        mLlOpen.setVisibility(View.GONE);
        mRlState.setVisibility(View.GONE);
        sbBrightness.setEnabled(false);
        // Each item gets 0 when the device is online but off and -1 when it is offline.
        impOnoff.setState(mIControlModel.isOnline() ? 0 : -1);
        mImpClock.setState(mIControlModel.isOnline() ? 0 : -1);
        mImpAuto.setState(mIControlModel.isOnline() ? 0 : -1);
        mImpNight.setState(mIControlModel.isOnline() ? 0 : -1);
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Persists the model's current state whenever the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the model after the base class's teardown.
        mIControlModel.destroy();
    }

}
