/*
 * Controls a light with brightness and colour-temperature sliders, plus buttons for on/off, scene
 * mode, timers and settings. Every read and command goes through the inherited mIControlModel.
 * Releasing a slider sends one control command, and each button either sends a command or opens
 * another screen. The base class calls the notify methods, and onResume also triggers a redraw
 * through initView, which posts to the UI queue and chooses openView or closeView from the on and
 * online state. The device state is saved on pause, and the model is destroyed with the activity.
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

public class CWTopLightActivity extends BaseControlActivity {

    @BindView(R.id.imp_clock)
    ImpStateItem mImpClock;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;

    @BindView(R.id.imp_sewen)
    ImpStateItem mImpSewen;
    @BindView(R.id.ll_cw_mode)
    LinearLayout mLlCwMode;

    @BindView(R.id.tb_title)
    TextView tbTitle;

    @BindView(R.id.rl_light)
    RelativeLayout rlLight;
    @BindView(R.id.ptv_light)
    TextView ptvLight;
    @BindView(R.id.sb_light)
    SeekBar sbBrightness;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.rl_color)
    RelativeLayout rlColor;
    @BindView(R.id.sb_color)
    SeekBar sbTemp;
    @BindView(R.id.ptv_temp)
    TextView ptvTemp;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.imp_onoff)
    ImpStateItem impOnoff;
    @BindView(R.id.imp_mode)
    ImpStateItem impMode;
    @BindView(R.id.imp_color)
    ImpStateItem impColor;
    @BindView(R.id.ll_mode)
    LinearLayout llMode;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    /**
     * Kept so that closeView can dismiss the scene dialog if it is still open when the light turns
     * off or goes offline.
     */
    private MenuListDialog menuListDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sy_cw_toplight);
        ButterKnife.bind(this);
        setTitleBar();
        initWithIfBleDevice();
        isNeedToRefreshCountDown = false;
        // The temperature slider runs from 0 to 27, which is the range that updateTempUI's rounded
        // values are clamped to.
        sbTemp.setMax(getMaxProgressOfTemp());
        mImpClock.setVisibility(mIControlModel.showTimingButton() ? View.VISIBLE : View.GONE);
        impMode.setVisibility(View.VISIBLE);
        initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());
        impColor.setVisibility(mIControlModel.showColorButton() ? View.VISIBLE : View.GONE);
        mImpSewen.setVisibility(mIControlModel.showColorButton() ? View.VISIBLE : View.GONE);
        // SeekBar.setMin exists only from API level 26, so it sits behind this check; without it,
        // the brightness slider's minimum stays 0.
        if (AppHelper.isSDKTargetApi26()) {
            sbBrightness.setMin(1);
        }
        tvTemp.setText(getString(R.string.device_property_cw) + ":");

        // 调整开关按钮在模式栏中的位置
        View childAt = llMode.getChildAt(2);
        if (mIControlModel.isMeshControlable()) {
            llMode.removeViewAt(2);
            llMode.addView(childAt, 0);
        } else if (!mIControlModel.showColorButton() && childAt.getId() == R.id.imp_onoff) {
            llMode.removeViewAt(2);
            llMode.addView(childAt, 3);
        }

    }

    private int getMaxProgressOfTemp() {
        return 27;
    }

    @Override
    protected void initVariables() {
        super.initVariables();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every resume so that changes made while the screen was hidden show up.
        initView();
    }

    @Override
    protected void getDeviceStatus() {
        // The sync progress dialog is shown only for a single device that can be controlled over
        // mesh.
        if (mIControlModel.isMeshControlable()
                && mIControlModel.isDevice()) {
            showProgress(R.string.ble_control_sync_state);
        }
        // The counter is kept by the base class and is not reset here. It limits how many times
        // the error path below retries.
        ++queryDeviceTimes;

        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object bean) {
                dismissProgress();
            }

            @Override
            public void onError(String errCode, String msg) {
                dismissProgress();
                if (mIControlModel.isMeshControlable()
                        && mIControlModel.isDevice()) {
                    // Example: the first query raises the count to 1, and error "108" retries
                    // because 1 < 2; the retry raises it to 2, so a second "108" goes to
                    // processBleErrorCode. Errors from other device types only dismiss the
                    // progress dialog.
                    if (errCode.equals("108") && queryDeviceTimes < 2) {
                        getDeviceStatus();
                    } else {
                        MeshDeviceHelper.getInstance().processBleErrorCode(errCode);
                    }

                }
            }
        });

    }


    @Override
    protected void initListener() {

        // Dragging only updates the label; the device gets one command, when the finger lifts in
        // onStopTrackingTouch.
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UIHelper.setTextOfProgress2(ptvLight, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The command carries the raw progress value of the slider.
                mIControlModel.controlLeiYunWifiTopLightBrightness(seekBar.getProgress());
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
                // The raw slider step is sent as is, while updateTempUI maps the device's value
                // back onto the slider range.
                mIControlModel.controlLeiYunWifiTopLightTemp( seekBar.getProgress());
                UIHelper.setTextOfProgress2(ptvTemp, seekBar.getProgress(), 2);
            }
        });

    }


    @Override
    protected void notifyDeviceState() {
        // The model processes the state report first, so that initView reads the updated values.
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
        // Controls are re-enabled only when the light is on. A light that comes back online while
        // off keeps the controls that closeView disabled.
        if (mIControlModel != null && mIControlModel.getControlModel() != null && mIControlModel.isOn()) {
            sbBrightness.setEnabled(true);
            sbTemp.setEnabled(true);
            impMode.setEnabled(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        // closeView runs before the status text is set, so an offline device shows the off layout
        // together with the current description.
        closeView();
        tvState.setText(mIControlModel.getStateDescription());
    }


    /**
     * 按键点击事件
     *
     * @param view 按键
     */
    @OnClick({R.id.imp_mode, R.id.tb_setting, R.id.imp_onoff, R.id.imp_clock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_mode:
                AppHelper.playSound();
                menuListDialog = mIControlModel.controlSceneShowDialog(this);
                break;
            case R.id.imp_clock:
                AppHelper.playSound();
                // The model id and the control type are passed to the timer screen.
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.tb_setting:
                // A device opens SettingActivity, and anything else opens the group settings
                // screen with the same id.
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
            case R.id.imp_onoff:
                // Taps on the same view within 300 ms return early, before the sound plays or a
                // command is sent.
                if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
                    LogUtil.d(TAG, "\u9632\u6b62\u540c\u4e00\u8bbe\u5907300\u6beb\u79d2\u5185\u53d1\u9001\u6307\u4ee4");
                    return;
                }
                AppHelper.playSound();
                mIControlModel.controlOnoff();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化灯的显示数据
     */
    private void initView() {
        // Posting runs the update on the UI thread after any pending layout of the slider. Every
        // exception inside is caught and printed, so a failure leaves the screen partly updated.
        sbBrightness.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The return value is ignored; this call only matters if it throws, which
                    // skips the rest of the update.
                    mIControlModel.isModelExist();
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
            }
        });
    }

    /**
     * 刷新灯的亮度界面
     */
    private void updateLightnessUI() {
        // Brightness is applied directly, with no scaling.
        sbBrightness.setProgress(mIControlModel.getCurrentDeviceState().getBrightness());
        UIHelper.setTextOfProgress2(ptvLight, sbBrightness.getProgress(), 1);
    }


    /**
     * 刷新灯的色温界面
     */
    private void updateTempUI() {
        // Maps a 0–255 value onto the slider level, rounded: with a level of 27, 255 gives 27 and
        // 188 (step 20 as sent) gives 19.91 → 20.
        int temp = (int) ((mIControlModel.getCurrentDeviceState().getCct() + 0) * AppHelper.getCWTopLightTempLevel() * 1d / 255 + 0.5);
        // SeekBar.setProgress clamps its value to the slider's range, so a level above 27 stops at
        // the top step.
        sbTemp.setProgress(temp);
        UIHelper.setTextOfProgress2(ptvTemp, sbTemp.getProgress(), 2);
    }


    /**
     * Shows and enables both sliders and sets the buttons to state 1. mImpSewen is the exception
     * and is set to state 0.
     */
    private void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        mIControlModel.getCurrentDeviceState().getScene();
        rlLight.setVisibility(View.VISIBLE);
        rlColor.setVisibility(View.VISIBLE);
        sbBrightness.setEnabled(true);
        sbTemp.setEnabled(true);
        impOnoff.setState(1);
        impColor.setState(1);
        impMode.setState(1);
        mImpClock.setState(1);
        // The rotation starts only once, when none is running and no loading dialog is shown.
        // closeView clears the rotation and resets the flag, so the next openView can start it
        // again.
        if (!animation && !showLoadingDialog) {
            mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }
        mImpSewen.setState(0);
        impColor.setState(1);

    }


    /**
     * Hides and disables both sliders and sets most buttons to state -1. The on/off and timer
     * buttons get 0 while the device is online and -1 while it is offline.
     */
    private void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        mLlCwMode.setVisibility(View.VISIBLE);
        rlLight.setVisibility(View.INVISIBLE);
        rlColor.setVisibility(View.INVISIBLE);
        sbBrightness.setEnabled(false);
        sbTemp.setEnabled(false);
        mImpSewen.setState(-1);
        impColor.setState(-1);
        impOnoff.setState(mIControlModel.isOnline() ? 0 : -1);
        impMode.setState(-1);
        mImpClock.setState(mIControlModel.isOnline() ? 0 : -1);
        mIvCircle.clearAnimation();
        animation = false;
        // An open scene menu is closed, so that no scene can be chosen while the light is off or
        // offline.
        if (menuListDialog != null && menuListDialog.isShowing()) {
            menuListDialog.dismiss();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The device state is saved each time the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is destroyed only after the base class has finished its own teardown.
        mIControlModel.destroy();
    }
}
