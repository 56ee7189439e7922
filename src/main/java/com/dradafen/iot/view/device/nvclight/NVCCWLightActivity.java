/*
 * Drives a control screen for a light or a group of lights, with adjustable brightness and colour
 * temperature, backed by the inherited mIControlModel. initView(Bundle) builds the view. The seek
 * bars send commands to the model only when a drag ends, and button taps go through onViewClicked.
 * The base-class callbacks for state, info, online and offline either update the model or redraw
 * the screen. The private initView() repaints every control from the model's current state on the
 * UI thread, and the model saves its state on pause and is destroyed with the activity.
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
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.helper.UIHelper;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.ui.item.ImpStateMiddleItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.common.ResultCallBack;

public class NVCCWLightActivity extends BaseControlActivity {


    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.ll_mode)
    LinearLayout llMode;
    @BindView(R.id.sb_color)
    SeekBar sbTemp;
    @BindView(R.id.sb_light)
    SeekBar sbBrightness;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.imp_mode)
    ImpStateMiddleItem impMode;
    @BindView(R.id.imp_onoff)
    ImpStateMiddleItem impOnoff;
    @BindView(R.id.imp_clock)
    ImpStateMiddleItem mImpClock;
    @BindView(R.id.ptv_temp)
    TextView ptvTemp;
    @BindView(R.id.ptv_light)
    TextView ptvLight;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.rl_state)
    RelativeLayout mRlState;
    @BindView(R.id.view_close_divider)
    View mViewCloseDivider;
    @BindView(R.id.ll_open)
    LinearLayout mLlOpen;
    @BindView(R.id.tv_offline)
    TextView mTvOffline;


    /**
     * Held only so closeView can dismiss the scene menu if the light is switched off or goes
     * offline while the menu is open.
     */
    private MenuListDialog menuListDialog;
    /**
     * Label prefixes are built once in initView(Bundle) from string resources and reused by every
     * progress label update.
     */
    private String tempPrefix;
    private String lightnessPrefix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置倒计时不自动刷新
        isNeedToRefreshCountDown = false;
        isNeedShowOfflineDialog = false;
        swipeBackEdgeSize = 10;
        // The flags and the swipe edge size are assigned before super.onCreate, so the base
        // class's creation already sees these values.
        super.onCreate(savedInstanceState);
        changeStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which resolves every @BindView id and
        // throws if one is missing; all field use below depends on it.
        setContentView(R.layout.activity_nvc_cw_light);
        ButterKnife.bind(this);
        setTitleBar();
        initWithIfBleDevice();
        isNeedToRefreshCountDown = false;
        // The temperature bar runs from 0 to 38; updateTempUI maps the device temperature onto
        // this range.
        sbTemp.setMax(getMaxProgressOfTemp());
        mImpClock.setVisibility(mIControlModel.showTimingButton() ? View.VISIBLE : View.GONE);

        impMode.setVisibility(View.VISIBLE);
        initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());
        // setMin exists only from API level 26, so on the other path the brightness bar keeps
        // SeekBar's default range of 0 to 100.
        if (AppHelper.isSDKTargetApi26()) {
            sbBrightness.setMin(1);
            sbBrightness.setMax(100);
        }
        tempPrefix = getString(R.string.device_property_cw) + ":";
        lightnessPrefix = getString(R.string.device_property_bright) + ":";
        // Single devices hide the state row; groups keep it.
        if (mIControlModel.isDevice()) {
            mRlState.setVisibility(View.GONE);
        }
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
        // Repaints from the model each time the screen returns, so changes made while it was
        // paused are shown.
        initView();
    }

    @Override
    protected void getDeviceStatus() {
        // The sync progress dialog appears only for mesh devices, but both callbacks dismiss it in
        // every case.
        if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
            showProgress(R.string.ble_control_sync_state);
        }
        // The counter is never reset here; it limits the retry below.
        queryDeviceTimes++;
        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
                    // Error 108 is retried while the counter is under 2. Starting at 0, the first
                    // failure (counter 1) triggers one more query, and a second failure (counter
                    // 2) goes to processBleErrorCode. Errors from models that are not mesh devices
                    // are dropped after the dialog is dismissed.
                    if (code.equals("108") && queryDeviceTimes < 2) {
                        getDeviceStatus();
                    } else {
                        MeshDeviceHelper.getInstance().processBleErrorCode(code);
                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // Dragging only refreshes the label; the lightness command is sent once, on release, so
        // each drag produces a single control message.
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UIHelper.setTextOfProgress(ptvLight, lightnessPrefix, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIControlModel.controlLightness(seekBar.getProgress());
                UIHelper.setTextOfProgress(ptvLight, lightnessPrefix, seekBar.getProgress(), 1);
            }
        });

        // Same pattern for temperature: the label follows the drag and controlTemp is called only
        // when the touch ends.
        sbTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UIHelper.setTextOfProgress(ptvTemp, tempPrefix, progress, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIControlModel.controlTemp(seekBar.getProgress());
                UIHelper.setTextOfProgress(ptvTemp, tempPrefix, seekBar.getProgress(), 2);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        // The model first absorbs the reported state, then initView repaints from it.
        mIControlModel.processDeviceStateInform();
        initView();
    }

    @Override
    protected void notifyDeviceInfo() {
        // Skipped until the model has its underlying control model.
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
            tvHint.setText(mIControlModel.getStateHint());
            tvState.setText(mIControlModel.getStateDescription());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // Controls are re-enabled only when the light is on; a light that is online but off keeps
        // the disabled state set by closeView, while the offline label is hidden either way.
        if (mIControlModel != null && mIControlModel.getControlModel() != null && mIControlModel.isOn()) {
            sbBrightness.setEnabled(true);
            sbTemp.setEnabled(true);
            impMode.setEnabled(true);
        }
        mTvOffline.setVisibility(View.GONE);
    }

    @Override
    protected void notifyDeviceOffline() {
        // closeView disables the bars and dismisses any open scene menu before the offline label
        // is shown.
        closeView();
        tvState.setText(mIControlModel.getStateDescription());
        mTvOffline.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tb_setting, R.id.imp_onoff, R.id.imp_clock ,R.id.imp_mode})
    public void onViewClicked(View v) {
        // Taps on the same view id within 300 ms are dropped, on top of the debounce applied by
        // the binding.
        if (ButtonFastUtil.isFastDoubleClick(v.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (v.getId()) {
            case R.id.imp_onoff:
                AppHelper.playSound();
                mIControlModel.controlOnoff();
                break;

            case R.id.imp_mode:
                AppHelper.playSound();
                // The returned dialog is kept so closeView can dismiss it.
                menuListDialog =  mIControlModel.controlSceneShowDialog(NVCCWLightActivity.this);
                break;
            case R.id.tb_setting:
                // Opens device settings or group settings depending on what the model controls.
                if(mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                }else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
            case R.id.imp_clock:
                AppHelper.playSound();
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
				break;
            case R.id.iv_main:
                AppHelper.playSound();
                // A status of 1 counts as on, so the command sends the opposite to toggle it; the
                // iv_aux case does the same with status2.
                boolean  status1= mIControlModel.getCurrentDeviceState().getStatus1() == 1;
                mIControlModel.controlOnoff1(!status1);
                break;
            case R.id.iv_aux:
                AppHelper.playSound();
                boolean  status2= mIControlModel.getCurrentDeviceState().getStatus2() == 1;
                mIControlModel.controlOnoff2(!status2);
                break;
        }
    }


    private void initView() {
        // Posting to the bar's message queue runs the repaint on the UI thread after pending work,
        // so callbacks from other threads can trigger it. Any exception is printed and swallowed,
        // which can leave the screen partly updated.
        sbBrightness.post(() -> {
            try {
                // The open or closed layout is chosen first, so the enabled states are set before
                // the progress values are written.
                if (mIControlModel.isOn() && mIControlModel.isOnline()) {
                    openView();
                } else {
                    closeView();
                }
                tvState.setText(mIControlModel.getStateDescription());
                updateLightnessUI();
                updateTempUI();

                //更新设备或群组图标显示
                initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());

            } catch (Exception e) {
                e.printStackTrace();
            }

        });

    }

    private void updateLightnessUI() {
        if (mIControlModel.isMeshControlable()) {
            LogUtil.d(TAG, "updateLightnessUI() called" + " mIControlModel=" + mIControlModel + " lightness=" + mIControlModel.getCurrentDeviceState().getLightness());
            // Mesh lightness spans 0 to 65535 and is scaled to 0 to 100 with truncation: 65535
            // gives 65536*100/65535 ≈ 100.0015 → 100, 32767 gives ≈ 50.0008 → 50, and 0 gives ≈
            // 0.0015 → 0. For other models the lightness is used unchanged as progress.
            int lightness = (int) ((mIControlModel.getCurrentDeviceState().getLightness() + 1) * 100.0 / 65535);
            sbBrightness.setProgress(lightness);
        } else {
            sbBrightness.setProgress(mIControlModel.getCurrentDeviceState().getLightness());
        }
        // The label reads back the bar's clamped progress, not the raw value, so it matches what
        // the bar shows.
        UIHelper.setTextOfProgress(ptvLight, lightnessPrefix, sbBrightness.getProgress(), 1);
    }


    private void updateTempUI() {
        // Temperatures from 800 to 20000 map linearly onto 0 up to the level from
        // getCWLightTempLevel. Adding 0.05 before truncation lifts values just under a whole step.
        // With a level of 38, 10400 gives 9600*38/19200 + 0.05 = 19.05 → 19. Values below 800 give
        // a negative progress, which the seek bar clamps to its minimum.
        int cct = (int) ((mIControlModel.getCurrentDeviceState().getTemp() - 800) * AppHelper.getCWLightTempLevel() * 1.0 / 19200 + 0.05);
        sbTemp.setProgress(cct);
        UIHelper.setTextOfProgress(ptvTemp, tempPrefix, sbTemp.getProgress(), 2);
    }


    /**
     * 打开状态下的 界面
     */
    private void openView() {
        sbBrightness.setEnabled(true);
        sbTemp.setEnabled(true);
        impMode.setState(0);
        impOnoff.setState(1);
        mImpClock.setState(0);
        // Showing the open section hides the closed-state divider; closeView does the reverse.
        mLlOpen.setVisibility(View.VISIBLE);
        mViewCloseDivider.setVisibility(View.GONE);
    }

    /**
     * 关闭状态下的 界面
     */
    private void closeView() {
        mLlOpen.setVisibility(View.GONE);
        mViewCloseDivider.setVisibility(View.VISIBLE);
        sbBrightness.setEnabled(false);
        sbTemp.setEnabled(false);
        // When online, the on/off and clock items get state 0 instead of -1; the mode item gets -1
        // in both cases.
        impOnoff.setState(mIControlModel.isOnline() ? 0 : -1);

        impMode.setState(-1);
        mImpClock.setState(mIControlModel.isOnline() ? 0 : -1);
        // Ensures no scene menu stays open once the controls are disabled.
        if (menuListDialog != null && menuListDialog.isShowing()) {
            menuListDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // State is persisted each time the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is destroyed only after the base class's onDestroy has run.
        mIControlModel.destroy();

    }
}
