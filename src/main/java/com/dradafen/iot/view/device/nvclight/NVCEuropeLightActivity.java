/*
 * Shows and controls one light or group through mIControlModel: a brightness slider, a
 * colour-temperature slider, an on/off toggle, a scene menu, a timer screen, and two separate
 * outputs switched by the main and aux icons. Moving a slider only updates its label until the
 * finger lifts, and then one control command is sent. Device events from the base class and
 * onResume all lead to the private initView(). That method posts a redraw which picks openView()
 * or closeView() and then reloads both sliders from the current device state. The model's state is
 * saved on pause, and the model is destroyed with the activity.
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
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.helper.UIHelper;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * 泛欧灯
 */
public class NVCEuropeLightActivity extends BaseControlActivity {

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.ll_mode)
    LinearLayout llMode;
    /**
     * Bound to the sb_color slider but used for colour temperature, with a range from 0 to
     * getMaxProgressOfTemp().
     */
    @BindView(R.id.sb_color)
    SeekBar sbTemp;
    @BindView(R.id.rl_color)
    RelativeLayout rlColor;
    @BindView(R.id.sb_light)
    SeekBar sbBrightness;
    @BindView(R.id.rl_light)
    RelativeLayout rlLight;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.imp_mode)
    ImpStateItem impMode;
    @BindView(R.id.imp_onoff)
    ImpStateItem impOnoff;
    @BindView(R.id.imp_clock)
    ImpStateItem mImpClock;
    @BindView(R.id.ptv_temp)
    TextView ptvTemp;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.ptv_light)
    TextView ptvLight;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.ll_cw_mode)
    LinearLayout mLlCwMode;
    @BindView(R.id.rl_state)
    RelativeLayout mRlState;
    @BindView(R.id.iv_main)
    ImageView mIvMain;
    @BindView(R.id.iv_aux)
    ImageView mIvAux;
    @BindView(R.id.ll_aux)
    LinearLayout mLlAux;

    /**
     * Scene menu returned by the model when imp_mode is tapped, kept so closeView() can dismiss
     * it.
     */
    private MenuListDialog menuListDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_europe_light);
        // Binding must follow setContentView because the views are looked up in the window's view
        // tree; every @BindView field is null before this call.
        ButterKnife.bind(this);
        setTitleBar();
        initWithIfBleDevice();
        isNeedToRefreshCountDown = false;

        // The temperature slider runs from 0 to 38 steps, and updateTempUI() maps the device
        // temperature onto this scale.
        sbTemp.setMax(getMaxProgressOfTemp());
        mImpClock.setVisibility(mIControlModel.showTimingButton() ? View.VISIBLE : View.GONE);
        impMode.setVisibility(View.VISIBLE);
        // The icon shows its lit form only when the device is both on and online.
        initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());//初始化中心图片

        // setMin needs API 26; on older targets the brightness slider keeps its default range
        // starting at 0.
        if (AppHelper.isSDKTargetApi26()) {
            sbBrightness.setMin(1);
            sbBrightness.setMax(100);
        }
        tvTemp.setText(getString(R.string.device_property_cw) + ":");
    }


    private int getMaxProgressOfTemp() {
        return 38;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every control from the stored state each time the screen comes back to the
        // front.
        initView();
    }

    @Override
    protected void getDeviceStatus() {
        // Only mesh-controllable single devices show the sync progress, so groups and other
        // devices are queried without it.
        if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
            showProgress(R.string.ble_control_sync_state);
        }
        // Counted before each query so that the 108 retry below can stop.
        queryDeviceTimes++;
        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
            }

            @Override
            public void onError(String errorCode, String msg) {
                dismissProgress();
                if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
                    // A 108 error re-queries while fewer than two queries have been counted. For
                    // example, the first query fails with 108 at count 1, the retry raises the
                    // count to 2, and a second 108 goes to processBleErrorCode. Errors for groups
                    // or non-mesh targets are dropped once the progress is dismissed.
                    if (errorCode.equals("108") && queryDeviceTimes < 2) {
                        getDeviceStatus();
                    } else
                        MeshDeviceHelper.getInstance().processBleErrorCode(errorCode);
                }
            }
        });
    }

    @Override
    protected void initListener() {

        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Fires both for drags and for setProgress() calls from updateLightnessUI(), so it
            // only updates the label and never sends a command.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UIHelper.setTextOfProgress2(ptvLight, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends one lightness command per drag, using the final slider position.
                mIControlModel.controlLightness(seekBar.getProgress());
                UIHelper.setTextOfProgress2(ptvLight, seekBar.getProgress(), 1);
            }
        });

        sbTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UIHelper.setTextOfProgress2(ptvTemp, progress, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the final step, on the 0..38 scale, as the temperature.
                mIControlModel.controlTemp(seekBar.getProgress());
                UIHelper.setTextOfProgress2(ptvTemp, seekBar.getProgress(), 2);

            }
        });
    }


    @Override
    protected void notifyDeviceState() {
        // The model applies the reported state first, so the redraw in initView() reads fresh
        // values.
        mIControlModel.processDeviceStateInform();
        initView();
    }

    @Override
    protected void notifyDeviceInfo() {
        // Skipped until the model has a device or group bound.
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
            tvHint.setText(mIControlModel.getStateHint());
            tvState.setText(mIControlModel.getStateDescription());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        if (mIControlModel != null && mIControlModel.getControlModel() != null) {
            // Enables the controls only when the light is on; a light that is online but off stays
            // as closeView() left it.
            if (mIControlModel.isOn()) {
                sbBrightness.setEnabled(true);
                sbTemp.setEnabled(true);
                impMode.setEnabled(true);
            }
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        // closeView() checks isOnline(), so an offline device gets its on/off and timer items set
        // to state -1.
        closeView();
        tvState.setText(mIControlModel.getStateDescription());
    }

    @OnClick({R.id.tb_setting, R.id.imp_onoff, R.id.imp_mode, R.id.imp_clock, R.id.iv_main, R.id.iv_aux})
    public void onViewClicked(View view) {
        // Taps on the same view within 300 ms are dropped, so a double tap cannot send two
        // commands.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                // Single devices open device settings; anything else is treated as a group.
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;

            case R.id.imp_onoff:
                AppHelper.playSound();
                mIControlModel.controlOnoff();
                break;
            case R.id.imp_mode:
                AppHelper.playSound();
                // The returned dialog is kept so that closeView() can dismiss it.
                menuListDialog = mIControlModel.controlSceneShowDialog(this);
                break;
            case R.id.imp_clock:
                AppHelper.playSound();
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.iv_main:
                AppHelper.playSound();
                // Sends the opposite of output 1's reported status: status 1 sends false, and any
                // other value sends true.
                mIControlModel.controlOnoff1(!(mIControlModel.getCurrentDeviceState().getStatus1() == 1));
                break;
            case R.id.iv_aux:
                AppHelper.playSound();
                // Same toggle for output 2, based on getStatus2().
                mIControlModel.controlOnoff2(!(mIControlModel.getCurrentDeviceState().getStatus2() == 1));
                break;
        }
    }


    private void initView() {
        // Posted to the slider's message queue so the redraw runs on the UI thread no matter which
        // thread calls initView().
        sbBrightness.post(() -> {
            try {
                if (mIControlModel.isOn() && mIControlModel.isOnline()) {
                    openView();
                } else {
                    closeView();
                }
                tvState.setText(mIControlModel.getStateDescription());
                updateLightnessUI();
                updateTempUI();
                initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void updateLightnessUI() {
        if (mIControlModel.isMeshControlable()) {
            LogUtil.d(TAG, "updateLightnessUI() called mIControlModel=" + mIControlModel + " lightness=" + mIControlModel.getCurrentDeviceState().getLightness());
            // Mesh lightness arrives on a 0..65535 scale and is converted to percent. For example,
            // 65534 gives (65535*100)/65535 = 100, 32767 gives 50, and 0 gives 0 after truncation.
            final int temp = (int) (((mIControlModel.getCurrentDeviceState().getLightness() + 1) * 100.00) / 65535.0);
            sbBrightness.setProgress(temp);

        } else {
            // Other devices report lightness already on the slider's scale, so the value is used
            // as is.
            sbBrightness.setProgress(mIControlModel.getCurrentDeviceState().getLightness());
        }
        // The label is read back from the slider after setProgress, so it shows the value after
        // clamping to the slider range.
        UIHelper.setTextOfProgress2(ptvLight, sbBrightness.getProgress(), 1);
    }


    private void updateTempUI() {
        // Maps temperature T to (T-800)*L/19200 plus 0.05, truncated, where L comes from
        // getCWLightTempLevel(). T=800 gives 0 and T=20000 gives L, and setProgress clamps any
        // result outside the slider range.
        final int temp = (int) ((mIControlModel.getCurrentDeviceState().getTemp() - 800) * AppHelper.getCWLightTempLevel() * 1.0 / 19200.0 + 0.05);
        sbTemp.setProgress(temp);
        UIHelper.setTextOfProgress2(ptvTemp, sbTemp.getProgress(), 2);
    }


    private void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        // The rotation starts once per open state and not while a loading dialog is shown;
        // closeView() clears the flag so the next open restarts it.
        if (!animation && !showLoadingDialog) {
            mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }
        rlLight.setVisibility(View.VISIBLE);
        rlColor.setVisibility(View.VISIBLE);
        sbBrightness.setEnabled(true);
        sbTemp.setEnabled(true);
        impMode.setState(1);
        impOnoff.setState(1);
        mImpClock.setState(1);
        mRlState.setVisibility(View.GONE);
        // The main and aux icons each show their own output's status, regardless of the overall on
        // state.
        mIvMain.setImageResource(mIControlModel.getCurrentDeviceState().getStatus1() == 1 ? R.mipmap.ic_nvc_aux_on : R.mipmap.ic_nvc_aux_off);
        mIvAux.setImageResource(mIControlModel.getCurrentDeviceState().getStatus2() == 1 ? R.mipmap.ic_nvc_aux_on : R.mipmap.ic_nvc_aux_off);

    }

    private void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        mLlCwMode.setVisibility(View.VISIBLE);
        rlLight.setVisibility(View.INVISIBLE);
        rlColor.setVisibility(View.INVISIBLE);
        mRlState.setVisibility(View.GONE);
        mIvMain.setImageResource(mIControlModel.getCurrentDeviceState().getStatus1() == 1 ? R.mipmap.ic_nvc_aux_on : R.mipmap.ic_nvc_aux_off);
        mIvAux.setImageResource(mIControlModel.getCurrentDeviceState().getStatus2() == 1 ? R.mipmap.ic_nvc_aux_on : R.mipmap.ic_nvc_aux_off);
        sbBrightness.setEnabled(false);
        sbTemp.setEnabled(false);
        // A device that is online but off keeps on/off and timer usable (state 0), while an
        // offline one sets them to -1. The mode item is always -1 here.
        impOnoff.setState(mIControlModel.isOnline() ? 0 : -1);
        impMode.setState(-1);
        mImpClock.setState(mIControlModel.isOnline() ? 0 : -1);
        mIvCircle.clearAnimation();
        animation = false;
        // An open scene menu is closed along with the rest of the controls.
        if (menuListDialog != null && menuListDialog.isShowing()) {
            menuListDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the model's current state each time the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released after the base class teardown.
        mIControlModel.destroy();
    }


}
