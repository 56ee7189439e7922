/*
 * Drives a thermostat control screen for either a single device or a group, both reached through
 * the inherited mIControlModel. Device and state notifications, and onResume, all funnel into
 * initView(), which picks openView() when the target is on and online and closeView() otherwise,
 * redrawing every control from getCurrentDeviceState(). User input leaves through three paths: the
 * seek bar on release, onViewClicked for the buttons, and the settings and clock screens it opens.
 * Single devices get relative step commands, while groups get absolute values that are computed
 * and clamped here.
 */
package com.dradafen.iot.view.device.home_devices;

import android.content.Intent;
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
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.ui.item.ImpMultiStateItem;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.Locale;

/**
 * 恒温器
 **/
public class ThermostatActivity extends BaseControlActivity {


    /**
     * Every field below is filled by ButterKnife.bind in initView(Bundle), so none may be touched
     * before that call or after unbinding.
     */
    @BindView(R.id.tb_title)
    TextView mTbTitle;
    @BindView(R.id.tb_setting)
    ImageView mTbSetting;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.rl_state)
    RelativeLayout mRlState;
    @BindView(R.id.tv_temperature)
    TextView mTvTemperature;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.tv_temperature_room)
    TextView mTvTemperatureRoom;
    @BindView(R.id.view_mode)
    ImpMultiStateItem mViewMode;
    @BindView(R.id.view_speed)
    ImpMultiStateItem mViewSpeed;
    @BindView(R.id.view_child_lock)
    ImpMultiStateItem mViewChildLock;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.iv_subtract)
    ImageView mIvSubtract;
    @BindView(R.id.imp_onoff)
    ImpStateItem mImpOnoff;
    @BindView(R.id.imp_mode)
    ImpStateItem mImpMode;
    @BindView(R.id.imp_speed)
    ImpStateItem mImpSpeed;
    @BindView(R.id.imp_child_lock)
    ImpStateItem mImpChildLock;
    @BindView(R.id.imp_clock)
    ImpStateItem mImpClock;
    @BindView(R.id.ll_mode)
    LinearLayout mLlMode;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before the superclass onCreate runs, and again in initView(Bundle), so the flag
        // is already false whenever the base class reads it.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_thermostat);
        ButterKnife.bind(this);
        setTitleBar();
        initWithIfBleDevice();
        isNeedToRefreshCountDown = false;

        // The icon starts in its active look only when the target is both on and online, the same
        // test initView() uses.
        initControlDeviceIcon(mIvIcon, mIControlModel.isOn() && mIControlModel.isOnline());
        //设置不同模式下的文字描述
        mViewMode.setTextIds(new int[]{R.string.x0340, R.string.x0341, R.string.x0342});
        mViewSpeed.setTextIds(new int[]{R.string.x0333, R.string.x0334, R.string.x0335, R.string.x0336});
        mViewChildLock.setTextIds(new int[]{R.string.x0339, R.string.x0338});
        //设置不同模式下的图标
        mViewMode.setResIds(new int[]{R.mipmap.ic_thermostat_refrigeration, R.mipmap.ic_thermostat_heating, R.mipmap.ic_thermostat_blast});
        mViewSpeed.setResIds(new int[]{R.mipmap.ic_thermostat_wind_automatic, R.mipmap.ic_thermostat_wind_low, R.mipmap.ic_thermostat_wind_middle, R.mipmap.ic_thermostat_wind_high});
        // The child-lock item gets text but no icons, unlike mode and speed.
        mViewChildLock.setResIds(null);
        mImpClock.setVisibility(mIControlModel.showTimingButton() ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @Override
    protected void getDeviceStatus() {
        if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
            showProgress(R.string.ble_control_sync_state);
        }
        // queryDeviceTimes goes up before each query, and onError reads it to cap retries: the
        // first call leaves it at 1, so an error "108" retries once; the retry raises it to 2, so
        // a second failure goes to processBleErrorCode instead.
        queryDeviceTimes++;
        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
            }

            @Override
            public void onError(String s, String s1) {
                dismissProgress();
                // Errors are only handled for mesh-controllable single devices, the same case that
                // showed the progress dialog; in every other case the error is dropped after the
                // dialog is dismissed.
                if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
                    // 查询失败时重试一次
                    if (s.equals("108") && queryDeviceTimes < 2) {
                        getDeviceStatus();
                    } else {
                        MeshDeviceHelper.getInstance().processBleErrorCode(s);
                    }
                }
            }
        });
    }


    @Override
    protected void initListener() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The temperature is sent only when the drag ends, not on every change; progress
                // maps to degrees at two steps per degree from a floor of 5, so progress 35 gives
                // 5 + 17.5 = 22.5, the inverse of the formula in openView().
                mIControlModel.controlThermostatTemperature(5 + seekBar.getProgress() / 2d, -1, -1);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        // The model handles the state report first, so initView() redraws from the updated state.
        mIControlModel.processDeviceStateInform();
        initView();
    }

    @Override
    protected void notifyDeviceInfo() {
        if (mIControlModel.getControlModel() != null) {
            mTbTitle.setText(mIControlModel.getName());
            mTvHint.setText(mIControlModel.getStateHint());
            mTvState.setText(mIControlModel.getStateDescription());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        if (mIControlModel != null && mIControlModel.getControlModel() != null && mIControlModel.isOn()) {
            mSeekBar.setEnabled(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        // This calls closeView() directly rather than through initView(), so it runs on the
        // caller's thread and always shows the closed look, whatever the on/off state.
        closeView();
        mTvState.setText(mIControlModel.getStateDescription());
    }


    private void initView() {
        // Posting through the seek bar queues the redraw on the UI thread's message queue, so
        // callers on any thread can use it. Any exception is printed and swallowed, leaving the
        // screen as it was.
        mSeekBar.post(() -> {
            try {
                if (mIControlModel.isOn() && mIControlModel.isOnline()) {
                    openView();
                } else {
                    closeView();
                }
                mTvState.setText(mIControlModel.getStateDescription());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * This puts the screen in its active look: the temperature views replace the icon and state
     * row, and the seek bar, the multi-state items and the buttons are all enabled from the
     * current state.
     */
    private void openView() {
        mLlBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        mSeekBar.setEnabled(true);

        mIvIcon.setVisibility(View.GONE);
        mTvTemperature.setVisibility(View.VISIBLE);
        mTvTemperatureRoom.setVisibility(View.VISIBLE);
        mTvUnit.setVisibility(View.VISIBLE);
        mRlState.setVisibility(View.GONE);
        if (mIControlModel.isDevice()) {
            // Single devices show the measured room temperature, formatted with Locale.ENGLISH so
            // the decimal mark is always a point (21.0 gives "21.0℃"). Groups instead reuse the
            // hint and state texts.
            mTvTemperatureRoom.setText(App.getApp().getString(R.string.x0344) + AppHelper.format(Locale.ENGLISH, "%.1f", mIControlModel.getCurrentDeviceState().getTemperatureFloat()) + "℃");
        } else {
            mTvTemperatureRoom.setText(mTvHint.getText().toString() + mTvState.getText().toString());
        }
        mTvTemperature.setText(AppHelper.format(Locale.ENGLISH, "%.1f", mIControlModel.getCurrentDeviceState().getTemperatureSet()));

        mSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_curtain));
        mSeekBar.setThumb(getResources().getDrawable(R.mipmap.ic_prgressbar_thumb));
        // This is the inverse of the seek bar formula: a set point of 22.5 gives (22.5 - 5) * 2 =
        // 35, and the cast truncates any finer fraction.
        int progress = (int) ((mIControlModel.getCurrentDeviceState().getTemperatureSet() - 5d) * 2);
        mSeekBar.setProgress(progress);
        // A locked state maps to value 2 and an unlocked one to 1.
        mViewChildLock.updateValue(mIControlModel.getCurrentDeviceState().getChildLock() ? 1 + 1 : 0 + 1);
        mViewMode.updateValue(mIControlModel.getCurrentDeviceState().getMode());
        mViewSpeed.updateValue(mIControlModel.getCurrentDeviceState().getSpeed());
        mImpOnoff.setState(1);
        mImpChildLock.setState(1);
        mImpMode.setState(1);
        mImpSpeed.setState(1);
        mImpClock.setState(1);
        mIvSubtract.setEnabled(true);
        mIvAdd.setEnabled(true);
    }

    /**
     * In the closed look the seek bar keeps tracking the set point but is disabled, and the
     * multi-state items and the +/- buttons are disabled. The four main buttons get state 0 when
     * online and -1 when offline, while the clock button always gets 0.
     */
    private void closeView() {
        mLlBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        mSeekBar.setEnabled(false);

        mIvIcon.setVisibility(View.VISIBLE);
        mRlState.setVisibility(View.VISIBLE);
        mTvTemperature.setVisibility(View.GONE);
        mTvTemperatureRoom.setVisibility(View.GONE);
        mTvUnit.setVisibility(View.GONE);

        mSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_curtain_disable));
        mSeekBar.setThumb(getResources().getDrawable(R.mipmap.ic_thermostat_slide));
        int progress = (int) ((mIControlModel.getCurrentDeviceState().getTemperatureSet() - 5d) * 2);
        mSeekBar.setProgress(progress);

        mViewChildLock.setState(-1);
        mViewMode.setState(-1);
        mViewSpeed.setState(-1);
        mIvSubtract.setEnabled(false);
        mIvAdd.setEnabled(false);
        mImpOnoff.setState(mIControlModel.isOnline() ? 0 : -1);
        mImpChildLock.setState(mIControlModel.isOnline() ? 0 : -1);
        mImpMode.setState(mIControlModel.isOnline() ? 0 : -1);
        mImpSpeed.setState(mIControlModel.isOnline() ? 0 : -1);
        mImpClock.setState(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Device state is saved each time the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The control model is destroyed only after the superclass teardown has run.
        mIControlModel.destroy();
    }

    @OnClick({R.id.imp_onoff, R.id.imp_mode, R.id.imp_speed, R.id.imp_child_lock, R.id.imp_clock, R.id.iv_add,
            R.id.iv_subtract, R.id.tb_setting})
    public void onViewClicked(View view) {
        // Repeated taps on the same view within 300 ms are dropped before any command is sent.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                // Single devices open the thermostat settings, passing the enum ordinal and the
                // model id as extras; groups open the group settings instead.
                if (mIControlModel.isDevice()) {
                    Intent intent = new Intent(this, SettingActivity.class);
                    intent.putExtra("SettingType", SettingActivity.SettingType.THERMOSTAT.ordinal());
                    intent.putExtra("intentCode", mIControlModel.getControlModelId());
                    startActivity(intent);
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
            case R.id.iv_add:
                AppHelper.playSound();
                if (mIControlModel.isDevice()) {
                    // Devices get a relative step command, with (1, 2) here and (1, 1) for
                    // subtract. Groups get an absolute set point raised by 0.5 and capped at 35,
                    // so 34.8 becomes 35.3 and is clamped to 35.
                    mIControlModel.controlThermostatByStep(1, 2);
                } else {
                    double temperatureSet = mIControlModel.getCurrentDeviceState().getTemperatureSet();
                    temperatureSet = temperatureSet + 0.5d;
                    if (temperatureSet > 35) {
                        temperatureSet = 35;
                    }
                    mIControlModel.controlThermostatTemperature(temperatureSet, -1, -1);
                }
                break;
            case R.id.iv_subtract:
                AppHelper.playSound();
                if (mIControlModel.isDevice()) {
                    mIControlModel.controlThermostatByStep(1, 1);
                } else {
                    double temperatureSet = mIControlModel.getCurrentDeviceState().getTemperatureSet();
                    temperatureSet = temperatureSet - 0.5d;
                    // The floor of 5 matches the lowest temperature the seek bar can represent at
                    // progress 0.
                    if (temperatureSet < 5) {
                        temperatureSet = 5;
                    }
                    mIControlModel.controlThermostatTemperature(temperatureSet, -1, -1);
                }
                break;
            case R.id.imp_onoff:
                AppHelper.playSound();
                mIControlModel.controlOnoff();
                break;
            case R.id.imp_mode:
                // While the target is off, mode and speed taps return without sound or command.
                if (!mIControlModel.isOn()) {
                    return;
                }
                AppHelper.playSound();
                if (mIControlModel.isDevice()) {
                    mIControlModel.controlThermostatByStep(2, 2);
                } else {
                    // Groups cycle through modes 1 to 3, so mode 3 wraps to 1; -1.0 and -1 are
                    // passed for the temperature and speed arguments. Speed below works the same
                    // way over 1 to 4.
                    int mode = mIControlModel.getCurrentDeviceState().getMode() + 1;
                    if (mode > 3) {
                        mode = 1;
                    }
                    mIControlModel.controlThermostatTemperature(-1.0, -1, mode);
                }
                break;
            case R.id.imp_speed:
                if (!mIControlModel.isOn()) {
                    return;
                }
                AppHelper.playSound();
                if (mIControlModel.isDevice()) {
                    mIControlModel.controlThermostatByStep(3, 2);
                } else {
                    int speed = mIControlModel.getCurrentDeviceState().getSpeed() + 1;
                    if (speed > 4) {
                        speed = 1;
                    }
                    mIControlModel.controlThermostatTemperature(-1.0, speed, -1);
                }
                break;
            case R.id.imp_child_lock:
                AppHelper.playSound();
                boolean childLock = mIControlModel.getCurrentDeviceState().getChildLock();
                // The new child-lock value is the inverse of the last known state, not a value
                // read back from the device.
                mIControlModel.controlThermostatChildLock(childLock ? false : true);
                break;
            case R.id.imp_clock:
                AppHelper.playSound();
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            default:
                break;
        }
    }
}
