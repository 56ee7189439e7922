/*
 * Screen for a lamp device with a main light and an auxiliary night light: sliders set brightness,
 * night-light brightness and colour temperature, buttons toggle power and the night light, and a
 * dialog picks a mode. Everything the screen draws comes from the shared mCurrentDeviceState,
 * which is loaded from cache in initVariables, merged with device reports in notifyDeviceState and
 * saved back in onPause. User changes are written into that state, sent through DeviceHelper and
 * also pushed into a FilterDataQueue, so later device reports can be checked against recent user
 * input. initView then chooses openView or closeView, and each of those refreshes every widget,
 * including all three sliders.
 */
package com.dradafen.iot.view.device.toplight;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.ToplightAux;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.SeekbarState;
import com.dradafen.iot.ui.dialog.CommonModeListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class TopLightAuxActivity extends BaseDevice2Activity {

    // 亮度过滤器
    FilterDataQueue brightnessFilter = new FilterDataQueue();
    /**
     * Same role as brightnessFilter, but for the night-light brightness sent with the
     * "set_brightness_aux" command.
     */
    FilterDataQueue nightBrightnessFilter = new FilterDataQueue();
    /**
     * Holds colour temperature values already converted to the 0–100 device scale, not slider
     * positions.
     */
    FilterDataQueue cctFilter = new FilterDataQueue();

    @BindView(R.id.tv_cct)
    TextView mTvCct;
    @BindView(R.id.tv_brightness)
    TextView mTvBrightness;
    @BindView(R.id.tv_night_mode)
    TextView mTvNightMode;
    @BindView(R.id.rl_light_state)
    RelativeLayout mRlLightState;
    @BindView(R.id.iv_off_state)
    ImageView mIvOffState;
    @BindView(R.id.tv_off_state)
    TextView mTvOffState;
    @BindView(R.id.tv_ambient)
    TextView mTvAmbient;
    @BindView(R.id.item_ambient_onoff)
    ImageView mIvAmbientOnoff;
    @BindView(R.id.rl_night_light)
    RelativeLayout mRlNightLight;
    @BindView(R.id.sb_cct)
    CCTSeekBar mSbCct;
    @BindView(R.id.sb_brightness)
    BrightnessSeekBar mSbBrightness;
    @BindView(R.id.sb_brightness_night)
    BrightnessSeekBar mSbBrightnessNight;
    @BindView(R.id.imp_onoff)
    ImpStateItem mImpOnoff;
    @BindView(R.id.imp_mode)
    ImpStateItem mImpMode;
    @BindView(R.id.imp_timer)
    ImpStateItem mImpTimer;
    @BindView(R.id.rl_device_offline)
    RelativeLayout mRlDeviceOffline;
    @BindView(R.id.rl_off_state)
    RelativeLayout mRlOffState;

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.ll_bg)
    View llBg;

    private CommonModeListDialog menuListDialog;

    /**
     * MIN, MAX and OFFSET are passed together to getModeIconResId and getModeTextResId. OFFSET
     * also maps device mode numbers to dialog list positions, so mode 3 is position 0.
     */
    public static final int MIN = 3;
    public static final int MAX = 6;
    public static final int OFFSET = 3;


    /**
     * This default instance is replaced by the cached state in initVariables, so the listeners and
     * views never read a null state.
     */
    private ToplightAux mCurrentDeviceState = new ToplightAux();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_top_light_aux);
        ButterKnife.bind(this);
        setTitleBar();
        setShowOfflineDialog(false);
    }

    @Override
    protected void initVariables() {
        // The cached state must be loaded before super.initVariables runs, so whatever the base
        // class does next already sees this device's last known values.
        mCurrentDeviceState = (ToplightAux) BaseDeviceState.getCachedState(curDeviceId);
        mModeBeans = ModeBean.getTopLightModes();
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the current state every time the screen returns to the foreground, for
        // example after the settings or timer screen.
        initView();
    }

    @Override
    protected void initListener() {
        // 亮度
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A released slider at 0 is sent as 1, so this path never sends zero brightness.
                // The label and the local state get the same clamped value.
                final int light = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
                // Recording the value before sending lets notifyDeviceState recognise a stale
                // report that arrives before the device has applied this change.
                brightnessFilter.addQueue(light);
                mTvBrightness.setText(light + "%");
                mCurrentDeviceState.setBrightness(light);
                DeviceHelper.getInstance().controlBrightness(curDeviceId, light);
            }
        });
        //夜灯亮度
        mSbBrightnessNight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The same 0→1 clamp as the main slider. No percentage label is updated here
                // because this slider has no text view in this screen.
                final int light = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
                nightBrightnessFilter.addQueue(light);
                mCurrentDeviceState.setBrightness_aux(light);
                DeviceHelper.getInstance().control(curDeviceId, "set_brightness_aux", Integer.valueOf(light));

            }
        });
        //色温
        mSbCct.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts slider steps 0–27 to the device's 0–100 scale and truncates the result.
                // Step 13 gives (int)(13 × 3.7037) = 48, and step 27 gives 100.
                int cct = (int) (seekBar.getProgress() * ((100 * 1.0) / 27));
                cctFilter.addQueue(cct);
                // The label is built from the raw step, not from cct, at 100 K per step above 3000
                // K. Step 13 shows 4300K and step 27 shows 5700K.
                mTvCct.setText(seekBar.getProgress() * 100 + 3000 + "K");
                mCurrentDeviceState.setCct(cct);
                DeviceHelper.getInstance().controlCCT(curDeviceId, cct);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        try {
            if (curDevice != null) {
                ToplightAux deviceState = (ToplightAux) BaseDeviceState.getDeviceState(curDevice);
                if (deviceState != null) {

                    // These values are saved before copy() because copy overwrites them. A
                    // filtered field can then be restored to what the user last set.
                    int tempBrightness = mCurrentDeviceState.getBrightness();
                    int tempNightBrightness = mCurrentDeviceState.getBrightness_aux();
                    int tempCCT = mCurrentDeviceState.getCct();

                    // The incoming state replaces every field at once. The device id is set again
                    // right after, so the saved state stays tied to this device.
                    mCurrentDeviceState.copy(deviceState);
                    mCurrentDeviceState.setDeviceId(curDeviceId);


                    // When the filter rejects a reported brightness, the local value from before
                    // the copy is put back. This stops the slider jumping back while a user change
                    // is still pending.
                    if (brightnessFilter.isInvalidData(deviceState.getBrightness())) {
                        LogUtil.d(TAG, "----------放弃本次更新-----------");
                        mCurrentDeviceState.setBrightness(tempBrightness);
                    }
                    if (nightBrightnessFilter.isInvalidData(deviceState.getBrightness_aux())) {
                        LogUtil.d(TAG, "----------放弃本次更新-----------");
                        mCurrentDeviceState.setBrightness_aux(tempNightBrightness);
                    }
                    if (cctFilter.isInvalidData(deviceState.getCct())) {
                        LogUtil.d(TAG, "----------放弃本次更新-----------");
                        mCurrentDeviceState.setCct(tempCCT);
                    }
                }
                // The redraw happens even when no state could be read, so at least the
                // online/offline layout is refreshed. Any exception, including a failed cast, is
                // only printed, and the screen is then left as it was.
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // Only the overall on/off flag is taken from device info; the other fields come from
            // notifyDeviceState.
            mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice) ? 1 : 0);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // The mode and timer items are only enabled here when the device is switched on. When it
        // is off, closeView still sets them to their disabled or off states.
        if (mCurrentDeviceState.getStatus() == 1) {
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        closeView();
    }

    private void initView() {
        // runOnUiThread runs the block at once on the main thread, or posts it there otherwise.
        // This lets device callbacks call initView too.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The full controls need both flags. The local power flag must be 1, and the
                // device status must be 1, which closeView treats as reachable as opposed to
                // offline.
                if (mCurrentDeviceState.getStatus() == 1 && curDevice.getDeviceStatus() == 1) {
                    openView();
                } else {
                    closeView();
                }
            }
        });
    }

    private void openView() {
        changeStatusBarTextColor(true);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more), ActivityCompat.getColor(this, R.color.text_black));

        llBg.setBackgroundColor(ActivityCompat.getColor(this, R.color.white));
        mRlLightState.setBackgroundResource(getLightBackground(mCurrentDeviceState));
        // The brightness and colour temperature labels follow the main light (status1) only. The
        // night-mode label shows only when the main light is off and the night light (status2) is
        // on.
        mTvBrightness.setVisibility(mCurrentDeviceState.getStatus1() == 1 ? View.VISIBLE : View.INVISIBLE);
        mTvCct.setVisibility(mCurrentDeviceState.getStatus1() == 1 ? View.VISIBLE : View.INVISIBLE);
        mTvNightMode.setVisibility(mCurrentDeviceState.getStatus1() == 0 && mCurrentDeviceState.getStatus2() == 1 ? View.VISIBLE : View.GONE);
        mRlOffState.setVisibility(View.INVISIBLE);
        //夜灯
        mTvAmbient.setTextColor(ActivityCompat.getColor(App.getApp(), R.color.text_black));
        mIvAmbientOnoff.setImageResource(mCurrentDeviceState.getStatus2() == 1 ? R.mipmap.ic_open : R.mipmap.switch_off);
        mRlNightLight.setBackgroundResource(R.drawable.smart_top_light_aux);
        mIvAmbientOnoff.setEnabled(true);
        //主灯
        updateCctSeekBarState();
        updateBrightnessSeekBarState();

        updateBrightnessAuxSeekBarState();

        //智能开关
        mImpOnoff.setState(1);
        //智能模式
        int resId = getModeIconResId(mCurrentDeviceState.getMode(), MIN, OFFSET, MAX);
        if (resId == 0) {
            mImpMode.setState(0, getModeIconResId(mCurrentDeviceState.getMode(), MIN, OFFSET, MAX), getModeTextResId(mCurrentDeviceState.getMode(), MIN, OFFSET, MAX));
        } else {
            mImpMode.setState(1, getModeIconResId(mCurrentDeviceState.getMode(), MIN, OFFSET, MAX), getModeTextResId(mCurrentDeviceState.getMode(), MIN, OFFSET, MAX));
        }
        //开关定时
        mImpTimer.setState(0);

        mRlDeviceOffline.setVisibility(View.GONE);

    }

    /**
     * One layout covers two cases. Device status 1 means the device is reachable but switched off,
     * so power and timer stay usable (state 0). Any other status means offline: those items get
     * state -1 and the offline banner is shown.
     */
    private void closeView() {
        changeStatusBarTextColor(false);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white), 0xffffffff);

        llBg.setBackgroundColor(ActivityCompat.getColor(App.getApp(), R.color.offline_bg));
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        mTvBrightness.setVisibility(View.INVISIBLE);
        mTvCct.setVisibility(View.INVISIBLE);
        mTvNightMode.setVisibility(View.INVISIBLE);
        mRlOffState.setVisibility(View.VISIBLE);
        mIvOffState.setImageResource(curDevice.getDeviceStatus() == 1 ? R.mipmap.lamp_pic_off : R.mipmap.icon_fan_offline);
        mTvOffState.setText(curDevice.getDeviceStatus() == 1 ? R.string.device_study_lamp_close : R.string.device_study_lamp_offline);
        //夜灯
        mTvAmbient.setTextColor(ActivityCompat.getColor(App.getApp(), R.color.offline_text_color1));
        mIvAmbientOnoff.setImageResource(R.mipmap.switch_dis);
        mRlNightLight.setBackgroundResource(R.drawable.smart_top_light_aux_off);
        mIvAmbientOnoff.setEnabled(false);
        // The sliders are refreshed here too. Their own checks pick PART_CLOSED or OFFLINE, so
        // they stay in step with this layout.
        updateCctSeekBarState();
        updateBrightnessSeekBarState();
        updateBrightnessAuxSeekBarState();
        //智能开关
        mImpOnoff.setState(curDevice.getDeviceStatus() == 1 ? 0 : -1);
        //智能模式
        mImpMode.setState(-1, 0, 0);
        //开关定时
        mImpTimer.setState(curDevice.getDeviceStatus() == 1 ? 0 : -1);

        mRlDeviceOffline.setVisibility(curDevice.getDeviceStatus() == 1 ? View.GONE : View.VISIBLE);

        // An open mode dialog is closed only when the device goes offline, not when it is merely
        // switched off.
        if (menuListDialog != null && curDevice.getDeviceStatus() != 1) {
            menuListDialog.dismiss();
        }
    }

    /**
     * 设备状态背景
     */
    private int getLightBackground(ToplightAux topLightState) {
        // status1 is the main light and status2 is the night light. When both are off, no branch
        // matches and the both-on image is returned.
        if (topLightState.getStatus1() == 1 && topLightState.getStatus2() == 0) {
            return R.mipmap.ic_toplight_zhu;
        } else if (topLightState.getStatus1() == 0 && topLightState.getStatus2() == 1) {
            return R.mipmap.ic_toplight_aux;
        } else if (topLightState.getStatus1() == 1 && topLightState.getStatus2() == 1) {
            return R.mipmap.ic_toplight_aux_all;
        }
        return R.mipmap.ic_toplight_aux_all;
    }

    /**
     * 色温
     */
    private void updateCctSeekBarState() {
        // Reverse of the slider mapping in initListener. The +1 keeps the round trip stable after
        // truncation: device 48 becomes (49 / 100) × 27 = 13.23, so step 13. Without it, 48 × 0.27
        // = 12.96 would truncate to step 12.
        int cct = (int) (((mCurrentDeviceState.getCct() + 1) / 100d) * 27);

        // OFFLINE when the device is unreachable or switched off. Otherwise NORMAL when the main
        // light is on, or PART_CLOSED when only the main light is off.
        SeekbarState state = SeekbarState.OFFLINE;
        boolean enable = (mCurrentDeviceState.getStatus() == 1 && curDevice.getDeviceStatus() == 1);
        boolean open = mCurrentDeviceState.getStatus1() == 1;
        if (enable) {
            state = open ? SeekbarState.NORMAL : SeekbarState.PART_CLOSED;
        }
        mSbCct.updateState(cct, state);

        // The label uses the recomputed step, so it shows the same kelvin value the slider
        // produced, for example step 27 gives 5700K.
        mTvCct.setText(cct * 100 + 3000 + "K");
        LogUtil.d(TAG, "updateCctSeekBarState() called cct=" + cct);
    }

    /**
     * 亮度
     */
    private void updateBrightnessSeekBarState() {
        mTvBrightness.setText(mCurrentDeviceState.getBrightness() + "%");
        SeekbarState state = SeekbarState.OFFLINE;
        boolean enable = (mCurrentDeviceState.getStatus() == 1 && curDevice.getDeviceStatus() == 1);
        boolean open = mCurrentDeviceState.getStatus1() == 1;
        if (enable) {
            state = open ? SeekbarState.NORMAL : SeekbarState.PART_CLOSED;
        }
        mSbBrightness.updateState(mCurrentDeviceState.getBrightness(), state);

    }

    /**
     * 夜灯
     */
    private void updateBrightnessAuxSeekBarState() {
        // Night-light counterpart of the checks above. Being open depends on status2 rather than
        // status1, while the enable test is the same.
        boolean open = mCurrentDeviceState.getStatus2() == 1;
        boolean enable = (curDevice.getDeviceStatus() == 1 && mCurrentDeviceState.getStatus() == 1);
        SeekbarState state = enable ? (open ? SeekbarState.NORMAL : SeekbarState.PART_CLOSED) : SeekbarState.OFFLINE;
        mSbBrightnessNight.updateState(mCurrentDeviceState.getBrightness_aux(), state);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Each pause writes the merged state, including values kept by the filters, as Gson JSON
        // under a key made from "BaseDeviceState" and the device id.
        SPUtil.put(mContext, "BaseDeviceState" + curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }


    @OnClick({R.id.item_ambient_onoff, R.id.imp_timer, R.id.imp_onoff, R.id.tb_setting, R.id.imp_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                Intent setting = new Intent(TopLightAuxActivity.this, SettingActivity.class);
                setting.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                setting.putExtra("intentCode", curDeviceId);
                startActivity(setting);
                break;

            case R.id.imp_onoff:
                // Sends the opposite of the current power flag without changing local state. The
                // screen only flips once mCurrentDeviceState is updated, for example in
                // notifyDeviceState.
                boolean onOff = mCurrentDeviceState.getStatus() != 1;
                DeviceHelper.getInstance().controlOnoff(curDeviceId, onOff);
                break;

            case R.id.item_ambient_onoff:
                // Toggles only the night light (status2), and like the power toggle it leaves
                // local state unchanged.
                boolean onOff2 = mCurrentDeviceState.getStatus2() != 1;
                DeviceHelper.getInstance().controlOnoff2(curDeviceId, onOff2);
                break;

            case R.id.imp_timer:
                startActivity(ClockActivity.class, curDeviceId);
                break;

            case R.id.imp_mode:
                setMode();
                break;
            default:
                break;
        }
    }

    public void setMode() {
        // The current mode minus OFFSET selects the dialog row, so mode 5 highlights position 2.
        // The field keeps a reference so closeView can dismiss the dialog.
        menuListDialog = new CommonModeListDialog(mContext, mCurrentDeviceState.getMode() - OFFSET, mModeBeans, new CommonModeListDialog.ListDialogListener() {
            @Override
            public void onItemClick(CommonModeListDialog listDialog, int position, String text) {
                // Unlike the power toggles, the chosen mode is stored locally before it is sent.
                // Position 2 becomes mode 5.
                mCurrentDeviceState.setMode(position + OFFSET);
                DeviceHelper.getInstance().controlMode(curDeviceId, mCurrentDeviceState.getMode());
                listDialog.dismiss();
            }
        });
        menuListDialog.show();
        menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling clears the reference, so closeView's null check skips a dialog that
                // is already gone. An item click only dismisses the dialog, so the field still
                // points to it afterwards.
                menuListDialog = null;
            }
        });
    }
}
