/*
 * Controls a desk lamp through the inherited mIControlModel: it mirrors the lamp's on, online,
 * brightness, colour temperature and auto states in the screen and sends the user's changes back
 * as commands. The layout is set and bound in initView(Bundle), and listeners are attached in
 * initListener. Each onResume and each device-state notification runs the private initView, which
 * posts one refresh that picks openView or closeView and then redraws brightness and the icon.
 * Taps reach onViewClicked, which has a 300 ms guard per view id, or onClick for the four
 * temperature buttons, which act only while the lamp is on and online. onPause saves the model's
 * state and onDestroy destroys the model.
 */
package com.dradafen.iot.view.device.ldws;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.dradafen.iot.helper.UIHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.ui.item.ImpStateMiddleItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * 说明:桌面灯
 */
public class LDWSDeskLampActivity extends BaseControlActivity {
    /**
     * These views are null until ButterKnife.bind runs in initView(Bundle), so no method may touch
     * them before the layout is bound.
     */
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.ll_mode)
    LinearLayout llMode;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.imp_onoff)
    ImpStateMiddleItem impOnoff;
    @BindView(R.id.imp_clock)
    ImpStateMiddleItem mImpClock;
    @BindView(R.id.ptv_temp)
    TextView ptvTemp;
    @BindView(R.id.ptv_light)
    TextView ptvLight;
    @BindView(R.id.imp_auto)
    ImpStateMiddleItem mImpAuto;
    @BindView(R.id.imp_mode)
    ImpStateMiddleItem mImpMode;
    @BindView(R.id.ll_open)
    LinearLayout mLlOpen;

    /**
     * Brightness slider: dragging only changes its label, and releasing it sends set_lightness.
     */
    @BindView(R.id.sb_light)
    SeekBar sbBrightness;
    @BindView(R.id.rb_item1)
    RadioButton mRbItem1;
    @BindView(R.id.rb_item2)
    RadioButton mRbItem2;
    @BindView(R.id.rb_item3)
    RadioButton mRbItem3;
    @BindView(R.id.rb_item4)
    RadioButton mRbItem4;
    @BindView(R.id.rg_temp)
    RadioGroup mRgTemp;

    /**
     * Holds the dialog returned by controlSceneShowDialog; it is replaced on each tap of the mode
     * item.
     */
    private MenuListDialog menuListDialog;
    private String tempPrefix;        // 色温的前缀
    private String lightnessPrefix;   // 亮度的前缀

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so the flag is already false while the base class sets up;
        // initView(Bundle) clears it again after binding.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
        changeStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The content view must be set and bound before setTitleBar or any use of a bound field.
        setContentView(R.layout.activity_ldws_desk_lamp_light);
        ButterKnife.bind(this);
        setTitleBar();
        initWithIfBleDevice();
        isNeedToRefreshCountDown = false;
        mImpClock.setVisibility(mIControlModel.showTimingButton() ? View.VISIBLE : View.GONE);
        // The icon is drawn active only when the lamp is both on and online.
        initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());
        // When this check fails, setMin is skipped and the bar keeps its default minimum of 0, so
        // a brightness of 0 can be chosen.
        if (AppHelper.isSDKTargetApi26()) {
            sbBrightness.setMin(1);
            sbBrightness.setMax(100);
        }
        // Label prefixes are built once from string resources with a trailing colon and reused for
        // every later label update.
        tempPrefix = getString(R.string.device_property_cw) + ":";
        lightnessPrefix = getString(R.string.device_property_bright) + ":";
    }

    @Override
    protected void initVariables() {

        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every return to the screen, so state that changed while the screen was in the
        // background shows up.
        initView();
    }

    @Override
    protected void getDeviceStatus() {
        // The sync dialog appears only for a mesh-controllable single device, but both callbacks
        // dismiss progress either way.
        if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
            showProgress(R.string.ble_control_sync_state);
        }
        queryDeviceTimes++;
        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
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
                // Only the label follows the drag; no command is sent until onStopTrackingTouch.
                UIHelper.setTextOfProgress(ptvLight, lightnessPrefix, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the final position as text, for example progress 42 becomes "42";
                // EmptyResultCallback means the result is not acted on here.
                mIControlModel.controlSingleAttr("set_lightness", String.valueOf(seekBar.getProgress()), new EmptyResultCallback());
                UIHelper.setTextOfProgress(ptvLight, lightnessPrefix, seekBar.getProgress(), 1);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        // The model digests the new state first, so the refresh in initView reads the updated
        // values.
        mIControlModel.processDeviceStateInform();
        initView();
    }

    @Override
    protected void notifyDeviceInfo() {
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // Returns unless a model exists and the lamp is on; it re-enables only the slider and mode
        // item and does not redraw the rest.
        if (mIControlModel == null || mIControlModel.getControlModel() == null || !mIControlModel.isOn())
            return;

        sbBrightness.setEnabled(true);
        mImpMode.setEnabled(true);
    }

    @Override
    protected void notifyDeviceOffline() {
        // With the device offline, closeView puts all four state items into state -1.
        closeView();
    }

    @OnClick({R.id.imp_clock, R.id.imp_onoff, R.id.imp_mode, R.id.tb_setting,R.id.imp_auto})
    public void onViewClicked(View view) {
        // Repeat taps on the same view id within 300 ms are dropped.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.imp_onoff:
                AppHelper.playSound();
                mIControlModel.controlOnoff();
                break;
            case R.id.imp_clock:
                AppHelper.playSound();
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.imp_auto:
                AppHelper.playSound();
                // Toggles status3: a current value of 1 sends false, and any other value sends
                // true.
                boolean onoff3 = mIControlModel.getCurrentDeviceState().getStatus3() != 1;
                mIControlModel.controlOnoff3(onoff3);
                break;
            case R.id.imp_mode:
                AppHelper.playSound();
                menuListDialog = mIControlModel.controlSceneShowDialog(LDWSDeskLampActivity.this);
                break;
            case R.id.tb_setting:
                // A single device opens device settings; anything else opens group settings with
                // the same id.
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
        }
    }

    private void initView() {
        // Posting onto the slider runs the refresh on the main thread after the current message,
        // whichever thread calls initView.
        sbBrightness.post(() -> {
            // An exception from the model is printed and ends this refresh, leaving the rest of
            // the screen as it was.
            try {
                if (mIControlModel.isOn() && mIControlModel.isOnline()) {
                    openView();
                } else {
                    closeView();
                }
                // These run in both branches, so brightness and icon are redrawn even while the
                // lamp is closed.
                updateLightnessUI();
                updateTempUI();//支持色温的需要更新
                initControlDeviceIcon(ivIcon, mIControlModel.isOn()&&mIControlModel.isOnline());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 更新亮度UI
     */
    private void updateLightnessUI() {
        // setProgress clamps to the bar's range, and the label reads the clamped value back, so a
        // lightness of 0 with minimum 1 shows 1.
        sbBrightness.setProgress(mIControlModel.getCurrentDeviceState().getLightness());
        UIHelper.setTextOfProgress(ptvLight, lightnessPrefix, sbBrightness.getProgress(), 1);
    }

    /**
     * 计算色温进度（结果当前未显示）
     */
    private void updateTempUI() {
        // Maps a raw temperature to a level: 800 gives 0.05, truncated to 0, and 800 + 19200 gives
        // the level count plus 0.05, truncated to the level count.
        int temp = (int) (((mIControlModel.getCurrentDeviceState().getTemp() - 800) * AppHelper.getCWLightTempLevel() * 1.0 / 19200.0) + 0.05);
    }


    private void openView() {
        mLlOpen.setVisibility(View.VISIBLE);
        // While status2 equals 1, the slider stays disabled even though the lamp is on.
        sbBrightness.setEnabled(mIControlModel.getCurrentDeviceState().getStatus2() != 1);
        impOnoff.setState(1);
        mImpClock.setState(0);
        mImpAuto.setState(mIControlModel.getCurrentDeviceState().getStatus3() == 1 ? 1 : 0);
        mImpMode.setState(0);
        // Only these four exact raw values select a button and set the label, using the same
        // levels 3, 13, 23 and 33 that onClick sends; any other value leaves the previous
        // selection and text.
        int temp = mIControlModel.getCurrentDeviceState().getTemp();
        switch (temp){
            case 2315:
                mRgTemp.check(R.id.rb_item1);
                UIHelper.setTextOfProgress(ptvTemp, tempPrefix, 3, 2);
                break;
            case 7368:
                mRgTemp.check(R.id.rb_item2);
                UIHelper.setTextOfProgress(ptvTemp, tempPrefix, 13, 2);

                break;
            case 12421:
                mRgTemp.check(R.id.rb_item3);
                UIHelper.setTextOfProgress(ptvTemp, tempPrefix, 23, 2);

                break;
            case 17473:
                mRgTemp.check(R.id.rb_item4);
                UIHelper.setTextOfProgress(ptvTemp, tempPrefix, 33, 2);

                break;
        }

    }

    private void closeView() {
        mLlOpen.setVisibility(View.GONE);
        sbBrightness.setEnabled(false);
        // Items show -1 when offline and 0 when online but off.
        impOnoff.setState(mIControlModel.isOnline() ? 0 : -1);
        mImpClock.setState(mIControlModel.isOnline() ? 0 : -1);
        // Offline gives -1; online gives 1 when status3 is 1 and 0 otherwise, so the auto state
        // stays visible while the lamp is off.
        mImpAuto.setState( mIControlModel.isOnline()?mIControlModel.getCurrentDeviceState().getStatus3() == 1 ?1:0:-1);
        mImpMode.setState(mIControlModel.isOnline() ? 0 : -1);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // State is saved each time the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is destroyed after the base class finishes its own teardown.
        mIControlModel.destroy();
    }


    @OnClick({R.id.rb_item1, R.id.rb_item2, R.id.rb_item3, R.id.rb_item4})
    public void onClick(View view) {
        // Each button sends a level and shows the same level in the label, but only while the lamp
        // is online and on; otherwise the tap sends nothing and the label is unchanged.
        switch (view.getId()) {
            case R.id.rb_item1:
                if (mIControlModel.isOnline() && mIControlModel.isOn()) {
                    AppHelper.playSound();
                    mIControlModel.controlTemp(3);
                    UIHelper.setTextOfProgress(ptvTemp, tempPrefix, 3, 2);
                }

                break;
            case R.id.rb_item2:
                if (mIControlModel.isOnline() && mIControlModel.isOn()) {
                    AppHelper.playSound();
                    mIControlModel.controlTemp(13);
                    UIHelper.setTextOfProgress(ptvTemp, tempPrefix, 13, 2);
                }
                break;
            case R.id.rb_item3:
                if (mIControlModel.isOnline() && mIControlModel.isOn()) {
                    AppHelper.playSound();
                    mIControlModel.controlTemp(23);
                    UIHelper.setTextOfProgress(ptvTemp, tempPrefix, 23, 2);
                }
                break;
            case R.id.rb_item4:
                if (mIControlModel.isOnline() && mIControlModel.isOn()) {
                    AppHelper.playSound();
                    mIControlModel.controlTemp(33);
                    UIHelper.setTextOfProgress(ptvTemp, tempPrefix, 33, 2);
                }
                break;
        }
    }
}
