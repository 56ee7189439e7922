/*
 * Drives the control screen for a light with a main channel and a night channel, keeping a local
 * ToshibaToplight state that the screen shows and that user actions edit. Slider releases, gear
 * taps and the mode dialog update that local state and send commands through DeviceHelper. Device
 * reports arrive in notifyDeviceState, which copies them in but puts back the locally set
 * brightness, night brightness and colour temperature whenever the filter queues judge the
 * reported value invalid. initView then draws either the on layout (openView) or the off/offline
 * layout (closeView), and both refresh the toggle, the two sliders and the gear row. The state is
 * loaded from a cache at start and saved to shared preferences on pause.
 */
package com.dradafen.iot.view.device.toplight;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.ToshibaToplight;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.SeekbarState;
import com.dradafen.iot.ui.dialog.CommonModeListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class ToshibaTopLightActivity extends BaseDevice2Activity {
    @BindView(R.id.sb_brightness)
    BrightnessSeekBar mSbBrightness;
    @BindView(R.id.rl_device_offline)
    RelativeLayout mRlDeviceOffline;
    @BindView(R.id.imp_onoff)
    ImpStateItem mImpOnoff;
    @BindView(R.id.imp_mode)
    ImpStateItem mImpMode;
    @BindView(R.id.imp_timer)
    ImpStateItem mImpTimer;
    @BindView(R.id.ll_bg)
    View llBg;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tv_light)
    TextView mTvLight;
    @BindView(R.id.tv_brightness)
    TextView mTvBrightness;
    @BindView(R.id.rl_light_state)
    RelativeLayout mRlLightState;
    @BindView(R.id.tv_off_state)
    TextView mTvOffState;
    @BindView(R.id.rl_off_state)
    RelativeLayout mRlOffState;
    @BindView(R.id.tv_cct)
    TextView mTvCct;
    @BindView(R.id.sb_cct)
    CCTSeekBar mSbCct;
    @BindView(R.id.tv_light_main)
    TextView mTvLightMain;
    @BindView(R.id.tv_light_night)
    TextView mTvLightNight;
    @BindView(R.id.rl_gear)
    LinearLayout mllGear;
    @BindView(R.id.tv_gear)
    TextView mTvGear;
    @BindView(R.id.tv_gear_desp)
    TextView mTvGearDesp;
    @BindView(R.id.rl_toggle_light)
    LinearLayout mRlToggleLight;

    // Keep locally set values when the device reports values the filters mark as invalid
    FilterDataQueue brightnessFilter = new FilterDataQueue();
    FilterDataQueue nightBrightnessFilter = new FilterDataQueue();
    FilterDataQueue cctFilter = new FilterDataQueue();

    /**
     * The single source of what the screen shows. User edits write here first, and
     * notifyDeviceState merges device reports into it.
     */
    private ToshibaToplight mCurrentDeviceState = new ToshibaToplight();
    /**
     * Kept so that the cancel listener can clear it. setMode builds a new dialog on every call.
     */
    private CommonModeListDialog menuListDialog;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_toshiba_toplight);
        ButterKnife.bind(this);
        setTitleBar();
    }

    @Override
    protected void initVariables() {
        // Assigned before super.initVariables() so that anything that call reaches finds the
        // cached state instead of the empty default from the field initializer.
        mCurrentDeviceState = ToshibaToplight.getCachedState(curDeviceId);
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the current local state each time the screen comes back to the front.
        initView();
    }

    @Override
    protected void initListener() {
        // A long press opens TimerActivity, while a short press goes through onViewClicked and
        // opens ClockActivity.
        mImpTimer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(TimerActivity.class, curDeviceId);
                return true;
            }
        });
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Slider progress 0 is sent as 1, so the lowest brightness the slider can request
                // is 1%. The value goes into the filter queue so that notifyDeviceState can judge
                // later reports against it.
                int brightness = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
                brightnessFilter.addQueue(brightness);
                mTvBrightness.setText(brightness + "%");
                mCurrentDeviceState.setBrightness(brightness);
                DeviceHelper.getInstance().controlBrightness(curDeviceId, brightness);
            }
        });

        mSbCct.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Scales slider steps to a percentage and truncates. For example, step 23 gives
                // 100 and step 10 gives 43.
                int cct = (int) (seekBar.getProgress() * (100 / 23d));
                cctFilter.addQueue(cct);
                // The local state is set before the label because getCctString reads the value
                // just stored.
                mCurrentDeviceState.setCct(cct);
                mTvCct.setText(mCurrentDeviceState.getCctString());
                DeviceHelper.getInstance().controlCCT(curDeviceId, cct);
            }
        });
    }


    @Override
    protected void notifyDeviceState() {
        try {
            if (curDevice != null) {
                ToshibaToplight deviceState = (ToshibaToplight) BaseDeviceState.getDeviceState(curDevice);
                if (deviceState != null) {
                    // The local values are read before copy() overwrites them, so they can be
                    // restored below when a filter rejects the reported value.
                    int brightness = mCurrentDeviceState.getBrightness();
                    int nightBrightness = mCurrentDeviceState.getBrightness_night();
                    int cct = mCurrentDeviceState.getCct();

                    mCurrentDeviceState.copy(deviceState);
                    mCurrentDeviceState.setDeviceId(curDeviceId);

                    if (brightnessFilter.isInvalidData(deviceState.getBrightness())) {
                        mCurrentDeviceState.setBrightness(brightness);
                    }
                    if (nightBrightnessFilter.isInvalidData(deviceState.getBrightness_night())) {
                        mCurrentDeviceState.setBrightness_night(nightBrightness);
                    }
                    if (cctFilter.isInvalidData(deviceState.getCct())) {
                        mCurrentDeviceState.setCct(cct);
                    }
                }
                // Redraws even when no state could be read from the device. A failed cast instead
                // jumps to the catch block, and the redraw is skipped.
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // Only updates the local on/off flag and the title. Nothing is redrawn here, so the
            // screen changes at the next initView.
            mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice) ? 1 : 0);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // Re-enables the mode and timer items only when the light is on. Otherwise they keep the
        // state closeView gave them.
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
        // Posted to the UI thread so that device callbacks can call it from any thread. The light
        // counts as on only when its status is 1 and the device is online; in every other case the
        // off/offline layout is drawn.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCurrentDeviceState.getStatus() == 1 && AppHelper.isDeviceOnLine(curDevice)) {
                    openView();
                } else {
                    closeView();
                }
            }
        });
    }

    private void openView() {
        changeStatusBarTextColor(true);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more), 0xff333333);
        llBg.setBackgroundColor(0xffffffff);
        // status1 equal to 1 marks the main light as active and status2 equal to 1 marks the night
        // light. The brightness and colour temperature labels show only for the main light, and
        // the gear labels only for the night light.
        mTvLight.setText(mCurrentDeviceState.getStatus1() == 1 ? R.string.device_study_lamp_mainlight_open : R.string.device_study_lamp_light_open);
        mRlLightState.setBackgroundResource(mCurrentDeviceState.getStatus2() == 1 ? R.mipmap.yedeng : R.mipmap.zhudeng);
        mTvLight.setVisibility(View.VISIBLE);
        mTvBrightness.setVisibility(mCurrentDeviceState.getStatus1() == 1 ? View.VISIBLE : View.INVISIBLE);
        mTvCct.setVisibility(mCurrentDeviceState.getStatus1() == 1 ? View.VISIBLE : View.INVISIBLE);
        mTvGear.setVisibility(mCurrentDeviceState.getStatus2() == 1 ? View.VISIBLE : View.INVISIBLE);
        mTvGearDesp.setVisibility(mCurrentDeviceState.getStatus2() == 1 ? View.VISIBLE : View.INVISIBLE);
        mTvGear.setText(String.valueOf(mCurrentDeviceState.getBrightness_night()));
        updateToggleButtonState();
        updateBrightnessSeekbarState();
        updateNightBrightness();
        updateCcctSeekbarState();

        mRlOffState.setVisibility(View.INVISIBLE);
        // While the light is on, the on/off item shows state 1 and the mode and timer items show
        // 0.
        mImpOnoff.setState(1);
        mImpMode.setState(0);
        mImpTimer.setState(0);
        mRlDeviceOffline.setVisibility(View.GONE);
    }

    private void closeView() {
        changeStatusBarTextColor(false);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white), 0xFFFFFFFF);
        llBg.setBackgroundColor(0xFF24262E);
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        mTvLight.setVisibility(View.INVISIBLE);
        mTvBrightness.setVisibility(View.INVISIBLE);
        mTvCct.setVisibility(View.INVISIBLE);
        mTvGear.setVisibility(View.INVISIBLE);
        mTvGearDesp.setVisibility(View.INVISIBLE);
        mRlOffState.setVisibility(View.VISIBLE);
        // The same closed layout serves both a switched-off device and an offline one. Only this
        // text, the item states and the offline banner tell them apart. Offline gives -1 on the
        // on/off and timer items, and mode gets -1 in both cases.
        mTvOffState.setText(AppHelper.isDeviceOnLine(curDevice) ? R.string.device_study_lamp_close : R.string.device_study_lamp_offline);
        updateToggleButtonState();
        updateBrightnessSeekbarState();
        updateNightBrightness();
        updateCcctSeekbarState();
        mImpOnoff.setState(AppHelper.isDeviceOnLine(curDevice) ? 0 : -1);
        mImpMode.setState(-1);
        mImpTimer.setState(AppHelper.isDeviceOnLine(curDevice) ? 0 : -1);
        mRlDeviceOffline.setVisibility(AppHelper.isDeviceOnLine(curDevice) ? View.GONE : View.VISIBLE);
    }

    private void updateToggleButtonState() {
        // Enabled only when the light is on and online. The active half (main or night) keeps a
        // button background either way, switching to the disabled image and white text when not
        // enabled.
        boolean enable = mCurrentDeviceState.getStatus() == 1 && AppHelper.isDeviceOnLine(curDevice);
        mTvLightMain.setEnabled(enable);
        mTvLightNight.setEnabled(enable);
        mRlToggleLight.setBackgroundResource(enable ? R.mipmap.switch_bg : R.mipmap.switch_bg_dis);
        boolean isMainActive = mCurrentDeviceState.getStatus1() == 1;
        if (enable) {
            mTvLightMain.setBackgroundResource(isMainActive ? R.mipmap.switch_btn : 0);
            mTvLightNight.setBackgroundResource(!isMainActive ? R.mipmap.switch_btn : 0);
            mTvLightMain.setTextColor(isMainActive ? 0xFF3ACAFE : 0xFFDDDDDD);
            mTvLightNight.setTextColor(isMainActive ? 0xFFDDDDDD : 0xFF3ACAFE);
        } else {
            mTvLightMain.setBackgroundResource(isMainActive ? R.mipmap.switch_btn_dis : 0);
            mTvLightNight.setBackgroundResource(!isMainActive ? R.mipmap.switch_btn_dis : 0);
            mTvLightMain.setTextColor(0xFFFFFFFF);
            mTvLightNight.setTextColor(0xFFFFFFFF);
        }
    }

    private void updateBrightnessSeekbarState() {
        // The label shows the main brightness when the main light is active and the night
        // brightness otherwise, while the slider always receives the main brightness.
        mTvBrightness.setText((mCurrentDeviceState.getStatus1() == 1 ? mCurrentDeviceState.getBrightness() : mCurrentDeviceState.getBrightness_night()) + "%");
        boolean enable = mCurrentDeviceState.getStatus() == 1 && AppHelper.isDeviceOnLine(curDevice);
        boolean isMainActive = mCurrentDeviceState.getStatus1() == 1;
        // The slider gets the GONE state whenever the night light is active. With the main light
        // active it is NORMAL when on and online, and OFFLINE otherwise.
        SeekbarState state = isMainActive ? (enable ? SeekbarState.NORMAL : SeekbarState.OFFLINE) : SeekbarState.GONE;
        mSbBrightness.updateState(mCurrentDeviceState.getBrightness(), state);
    }

    private void updateNightBrightness() {
        mllGear.setVisibility(mCurrentDeviceState.getStatus2() == 1 ? View.VISIBLE : View.GONE);
        // Gear buttons can be selected only while the night light is active, and the row is hidden
        // otherwise.
        setGearSelected(mCurrentDeviceState.getBrightness_night(), mCurrentDeviceState.getStatus2() == 1);
    }


    private void updateCcctSeekbarState() {
        // Maps the 0 to 100 value back to a slider step from 0 to 23. The +1 undoes the truncation
        // in the slider listener: step 10 was sent as 43, and (43+1)/100*23 is 10.12, giving 10
        // again, whereas 43/100*23 is 9.89 and would give 9. The label adds 100K per step from
        // 2700K, so step 10 shows 3700K and step 23 shows 5000K.
        int cct = (int) ((mCurrentDeviceState.getCct()+1) / 100d * 23);
        boolean enable = mCurrentDeviceState.getStatus() == 1 && AppHelper.isDeviceOnLine(curDevice);
        boolean isMainActive = mCurrentDeviceState.getStatus1() == 1;
        SeekbarState sbState = isMainActive ? (enable ? SeekbarState.NORMAL : SeekbarState.OFFLINE) : SeekbarState.GONE;
        mSbCct.updateState(cct, sbState);
        mTvCct.setText((cct*100+2700)+"K");
        LogUtil.d(TAG, "updateCcctSeekbarState() called cct=" + cct);
    }

    private void setGearSelected(int gear, boolean enable) {
        for (int i = 0; i < mllGear.getChildCount(); i++) {
            // Copied to a final local so that each listener sends its own gear. Child index 0 is
            // gear 1.
            final int position = i;
            mllGear.getChildAt(i).setSelected(false);
            mllGear.getChildAt(i).setEnabled(enable);
            mllGear.getChildAt(i).setBackgroundResource(R.drawable.selector_gear_bg);
            ((TextView) mllGear.getChildAt(i)).setTextColor(getColorStateList());
            // Listeners are attached only when the row is enabled. When it is not, the children
            // are also disabled.
            if (enable){
                mllGear.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen gear is recorded in the filter queue, stored locally and
                        // sent. The screen is then redrawn at once instead of waiting for the
                        // device report.
                        nightBrightnessFilter.addQueue(position + 1);
                        mTvBrightness.setText("档位");
                        mCurrentDeviceState.setBrightness_night(position + 1);
                        DeviceHelper.getInstance().control(curDeviceId, "set_brightness_night", position + 1);
                        initView();
                    }
                });
            }
        }
        // Gear values outside 1 to 6 leave every button unselected.
        if (gear > 0 && gear < 7 && enable) {
            mllGear.getChildAt(gear - 1).setSelected(true);
        }
    }

    private void setGearOffline() {
        for (int i = 0; i < mllGear.getChildCount(); i++) {
            mllGear.getChildAt(i).setSelected(false);
            ((TextView) mllGear.getChildAt(i)).setTextColor(getCustomColor(R.color.text_offline));
            mllGear.getChildAt(i).setBackgroundResource(R.drawable.shape_gear_bg_light);
        }
    }

    private void setGearOff() {
        for (int i = 0; i < mllGear.getChildCount(); i++) {
            mllGear.getChildAt(i).setSelected(false);
            ((TextView) mllGear.getChildAt(i)).setTextColor(getCustomColor(R.color.text_cccccc));
            mllGear.getChildAt(i).setBackgroundResource(R.drawable.shape_gear_grey_bg);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved under "BaseDeviceState" plus the device id, so the last state shown outlives this
        // screen.
        SPUtil.put(mContext, "BaseDeviceState" + curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }


    @OnClick({R.id.tb_setting, R.id.imp_onoff, R.id.imp_mode, R.id.imp_timer, R.id.tv_light_main, R.id.tv_light_night})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                intent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                intent.putExtra("intentCode", curDeviceId);
                startActivity(intent);
                break;
            case R.id.imp_onoff:
                // Requests the opposite of the current local status. The local status is not
                // changed here and is left for device updates to set.
                boolean on = mCurrentDeviceState.getStatus() != 1;
                DeviceHelper.getInstance().controlOnoff(curDeviceId, on);
                break;
            case R.id.imp_mode:
                setMode();
                break;
            case R.id.imp_timer:
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.tv_light_main:
                // Each light button only sends a switch-on to its own channel.
                DeviceHelper.getInstance().controlOnoff1(curDeviceId, true);
                break;
            case R.id.tv_light_night:
                DeviceHelper.getInstance().controlOnoff2(curDeviceId, true);
                break;
        }
    }

    public void setMode() {
        // Modes are 1-based in the state and 0-based in the dialog. So mode 3 preselects row 2,
        // and tapping row 2 stores mode 3.
        menuListDialog = new CommonModeListDialog(mContext, mCurrentDeviceState.getMode() - 1, ModeBean.getFlashmountModes(), new CommonModeListDialog.ListDialogListener() {
            @Override
            public void onItemClick(CommonModeListDialog listDialog, int position, String value) {
                mCurrentDeviceState.setMode(position+1);
                DeviceHelper.getInstance().controlMode(curDeviceId, mCurrentDeviceState.getMode());
                listDialog.dismiss();
            }
        });
        menuListDialog.show();
        menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Clears the field only when the dialog is cancelled. A selection dismisses the
                // dialog without clearing it.
                menuListDialog = null;
            }
        });
    }
}
