/*
 * Shows and drives a lamp with a main light and a night light, and keeps one local FlushMount
 * model that every screen update reads. The model is loaded from cache in initVariables, merged
 * with device pushes in notifyDeviceState, and drawn by initView, which picks openView or
 * closeView on the UI thread. Releasing a slider sends a brightness, night brightness or colour
 * temperature command, stores the value locally and records it in that value's FilterDataQueue, so
 * a push the filter rejects cannot overwrite it. Buttons send on/off, light switch and mode
 * commands, and onPause saves the model to shared preferences.
 */
package com.dradafen.iot.view.device.flushmount;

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
import com.dradafen.iot.data.device.FlushMount;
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

public class FlushMountActivity extends BaseDevice2Activity {

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.ll_bg)
    View llBg;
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
    @BindView(R.id.tv_brightness)
    TextView mTvBrightness;
    @BindView(R.id.rl_light_state)
    RelativeLayout mRlLightState;
    @BindView(R.id.tv_off_state)
    TextView mTvOffState;
    @BindView(R.id.rl_off_state)
    RelativeLayout mRlOffState;
    @BindView(R.id.tv_light_main)
    TextView mTvLightMain;
    @BindView(R.id.tv_light_night)
    TextView mTvLightNight;
    @BindView(R.id.rl_toggle_light)
    LinearLayout mRlToggleLight;
    @BindView(R.id.sb_cct)
    CCTSeekBar mSbCct;
    @BindView(R.id.tv_cct)
    TextView mTvCct;
    @BindView(R.id.tv_light)
    TextView mTvLight;

    /**
     * One filter for each slider value: onStopTrackingTouch adds each sent value, and
     * notifyDeviceState asks it whether a pushed value should be ignored.
     */
    FilterDataQueue brightnessFilter = new FilterDataQueue();
    FilterDataQueue nightBrightnessFilter = new FilterDataQueue();
    FilterDataQueue cctFilter = new FilterDataQueue();
    private CommonModeListDialog menuListDialog;
    /**
     * The single state model read by every update method; the default instance is replaced by the
     * cached state in initVariables.
     */
    private FlushMount mCurrentDeviceState = new FlushMount();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_flushmount_1);
        ButterKnife.bind(this);
        setTitleBar();
    }

    @Override
    protected void initVariables() {
        // The cast assumes the cache holds a FlushMount for curDeviceId.
        mCurrentDeviceState = (FlushMount) FlushMount.getCachedState(curDeviceId);
        super.initVariables();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every return to the screen, so changes made while the activity was paused
        // show up.
        initView();
    }

    @Override
    protected void initListener() {
        // A long press opens TimerActivity, while a plain tap on the same item goes through
        // onViewClicked to ClockActivity.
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
                // A position of 0 is raised to 1, so brightness 0 is never sent; dragging fully
                // left sends 1 and shows "1%".
                int progress = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
                // Recorded before the command goes out, so the pushes that follow are checked
                // against it in notifyDeviceState.
                brightnessFilter.addQueue(progress);
                mTvBrightness.setText(progress + "%");
                mCurrentDeviceState.setBrightness(progress);
                DeviceHelper.getInstance().controlBrightness(curDeviceId, progress);
            }
        });

        mSbBrightnessNight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
                nightBrightnessFilter.addQueue(progress);
                // The night slider writes to the same percentage label as the main slider.
                mTvBrightness.setText(progress + "%");
                mCurrentDeviceState.setBrightness_night(progress);
                // Sent through the generic control call with the "set_brightness_night" key,
                // unlike main brightness, which has its own helper.
                DeviceHelper.getInstance().control(curDeviceId, "set_brightness_night", progress);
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
                // Seek bar steps 0..23 map to the device range 0..255
                int progress = (int) (seekBar.getProgress() * (255 / 23.0));
                cctFilter.addQueue(progress);
                mTvCct.setText((seekBar.getProgress() * 100 + 2700) + "K");
                mCurrentDeviceState.setCct(progress);
                DeviceHelper.getInstance().controlCCT(curDeviceId, progress);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        try {
            if (curDevice != null) {
                FlushMount deviceState = (FlushMount) BaseDeviceState.getDeviceState(curDevice);
                if (deviceState != null) {
                    // The three slider values are saved before copy overwrites the model, so they
                    // can be put back if the filters reject the pushed values.
                    int tempBrightness = mCurrentDeviceState.getBrightness();
                    int tempNightBrightness = mCurrentDeviceState.getBrightness_night();
                    int tempCCT = mCurrentDeviceState.getCct();
                    mCurrentDeviceState.copy(deviceState);
                    // Set after copy, so the model stays keyed to curDeviceId whatever copy wrote.
                    mCurrentDeviceState.setDeviceId(curDeviceId);

                    // Each value is restored separately: a rejected brightness keeps the local
                    // value while an accepted CCT in the same push still applies.
                    if (brightnessFilter.isInvalidData(deviceState.getBrightness())) {
                        mCurrentDeviceState.setBrightness(tempBrightness);
                    }
                    if (nightBrightnessFilter.isInvalidData(deviceState.getBrightness_night())) {
                        mCurrentDeviceState.setBrightness_night(tempNightBrightness);
                    }
                    if (cctFilter.isInvalidData(deviceState.getCct())) {
                        mCurrentDeviceState.setCct(tempCCT);
                    }
                }
                // Runs even when no state could be read, so the screen is redrawn from the model
                // as it stands.
                initView();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // Only the model changes here; the screen reflects the new status at the next
            // initView.
            mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice) ? 1 : 0);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // Nothing is enabled while the lamp is off.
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
        // runOnUiThread runs the block at once on the UI thread or posts it there, so initView can
        // be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The lit layout needs both status 1 and an online device; an online lamp that is
                // switched off gets the same dark layout as an offline one, apart from the text in
                // closeView.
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
        // status1 == 1 means the main light is on; status2 picks the night-light or main-light
        // picture.
        mTvLight.setText(mCurrentDeviceState.getStatus1() == 1 ? R.string.device_study_lamp_mainlight_open : R.string.device_study_lamp_light_open);
        mRlLightState.setBackgroundResource(mCurrentDeviceState.getStatus2() == 1 ? R.mipmap.yedeng : R.mipmap.zhudeng);
        mTvLight.setVisibility(View.VISIBLE);
        mTvBrightness.setVisibility(View.VISIBLE);
        mTvCct.setVisibility(mCurrentDeviceState.getStatus1() == 1 ? View.VISIBLE : View.INVISIBLE);


        // Each update method works out enable and visibility from the model again, so the same
        // four calls serve openView and closeView.
        updateToggleButtonState();
        updateBrightnessSeekbarState();
        updateBrightnessSeekbarNightState();
        updateCcctSeekbarState();
        mRlOffState.setVisibility(View.INVISIBLE);
        mImpOnoff.setState(1);
        mImpMode.setState(0);
        mImpTimer.setState(0);
    }

    private void closeView() {
        changeStatusBarTextColor(false);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white),  0xffffffff);
        llBg.setBackgroundColor(0xff24262e);
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        mTvLight.setVisibility(View.INVISIBLE);
        mTvBrightness.setVisibility(View.INVISIBLE);
        mTvCct.setVisibility(View.INVISIBLE);


        mRlOffState.setVisibility(View.VISIBLE);
        // The dark layout tells offline apart from switched off only through this text and the
        // on/off item state (-1 or 0).
        if (!AppHelper.isDeviceOnLine(curDevice)) {
            mTvOffState.setText(R.string.device_study_lamp_offline);
            mImpOnoff.setState(-1);
        }else {
            mTvOffState.setText(R.string.device_study_lamp_close);
            mImpOnoff.setState(0);
        }
        updateToggleButtonState();
        updateBrightnessSeekbarState();
        updateBrightnessSeekbarNightState();
        updateCcctSeekbarState();
        mImpMode.setState(-1);
        mImpTimer.setState(0);
    }

    private void updateToggleButtonState() {
        // Exactly one button is highlighted: the night button whenever status1 is not 1, even if
        // status2 is also not 1.
        boolean enable = mCurrentDeviceState.getStatus() == 1 && AppHelper.isDeviceOnLine(curDevice);
        boolean mainOpen = mCurrentDeviceState.getStatus1() == 1;
        mTvLightMain.setEnabled(enable);
        mTvLightNight.setEnabled(enable);
        mRlToggleLight.setBackgroundResource(enable ? R.mipmap.switch_bg : R.mipmap.switch_bg_dis);
        if (enable) {
            mTvLightMain.setBackgroundResource(mainOpen ? R.mipmap.switch_btn : 0);
            mTvLightNight.setBackgroundResource(!mainOpen ? R.mipmap.switch_btn : 0);
            mTvLightMain.setTextColor(mainOpen ? 0xff3acafe : 0xffdddddd);
            mTvLightNight.setTextColor(mainOpen ? 0xffdddddd : 0xff3acafe);
        } else {
            mTvLightMain.setBackgroundResource(mainOpen ? R.mipmap.switch_btn_dis : 0);
            mTvLightNight.setBackgroundResource(!mainOpen ? R.mipmap.switch_btn_dis : 0);
            mTvLightMain.setTextColor(0xffffffff);
            mTvLightNight.setTextColor(0xffffffff);
        }
    }

    private void updateBrightnessSeekbarState() {
        // The label shows main brightness when the main light is on, otherwise night brightness.
        mTvBrightness.setText((mCurrentDeviceState.getStatus1() == 1 ? mCurrentDeviceState.getBrightness() : mCurrentDeviceState.getBrightness_night()) + "%");
        boolean enable = mCurrentDeviceState.getStatus() == 1 && AppHelper.isDeviceOnLine(curDevice);
        // The main slider is GONE unless the main light is on; when it is shown it is NORMAL if
        // the lamp is on and online, otherwise OFFLINE.
        boolean visiable = mCurrentDeviceState.getStatus1() == 1;
        SeekbarState seekbarState;
        if (visiable) {
            if (enable) {
                seekbarState = SeekbarState.NORMAL;
            } else {
                seekbarState = SeekbarState.OFFLINE;
            }
        } else {
            seekbarState = SeekbarState.GONE;
        }
        mSbBrightness.updateState(mCurrentDeviceState.getBrightness(), seekbarState);
    }

    private void updateBrightnessSeekbarNightState() {
        boolean enable = mCurrentDeviceState.getStatus() == 1 && AppHelper.isDeviceOnLine(curDevice);
        // Same rules as the main slider, but the night slider's visibility follows status2.
        boolean visiable = mCurrentDeviceState.getStatus2() == 1;
        SeekbarState seekbarState;
        if (visiable) {
            if (enable) {
                seekbarState = SeekbarState.NORMAL;
            } else {
                seekbarState = SeekbarState.OFFLINE;
            }
        } else {
            seekbarState = SeekbarState.GONE;
        }
        mSbBrightnessNight.updateState(mCurrentDeviceState.getBrightness_night(), seekbarState);
    }

    private void updateCcctSeekbarState() {
        // The reverse of the slider mapping; the +1 makes truncation round-trip. Step 1 is sent as
        // 11, and (11 + 1) / 255 * 23 = 1.08 gives back 1, where 11 / 255 * 23 = 0.99 would give
        // 0. For 133: 134 / 255 * 23 = 12.09, so step 12 and 3900K.
        int cct = (int) ((mCurrentDeviceState.getCct() + 1) / 255d * 23);
        boolean enable = mCurrentDeviceState.getStatus() == 1 && AppHelper.isDeviceOnLine(curDevice);
        // Colour temperature is shown only with the main light, the same as main brightness.
        boolean visiable = mCurrentDeviceState.getStatus1() == 1;
        SeekbarState seekbarState;
        if (visiable) {
            if (enable) {
                seekbarState = SeekbarState.NORMAL;
            } else {
                seekbarState = SeekbarState.OFFLINE;
            }
        } else {
            seekbarState = SeekbarState.GONE;
        }
        mSbCct.updateState(cct, seekbarState);
        mTvCct.setText((2700 + 100 * cct) + "K");
        LogUtil.d(TAG, "updateCcctSeekbarState() called cct=" + cct);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The key is "BaseDeviceState" followed by the device id, and the whole model is stored as
        // serialized by GsonUtils.
        SPUtil.put(mContext, "BaseDeviceState" + curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }

    @OnClick({R.id.imp_onoff, R.id.imp_mode, R.id.imp_timer, R.id.tb_setting, R.id.tv_light_main, R.id.tv_light_night})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // Sends the opposite of the current status, but leaves the local status alone; the
                // screen changes only once notifyDeviceInfo or a state push reports back.
                boolean isOnoff = mCurrentDeviceState.getStatus() == 1 ? false : true;
                DeviceHelper.getInstance().controlOnoff(curDeviceId, isOnoff);
                break;
            case R.id.imp_mode:
                setMode();
                break;
            case R.id.imp_timer:
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.tb_setting://设置
                Intent intent = new Intent(this, SettingActivity.class);
                intent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                intent.putExtra("intentCode", curDeviceId);
                startActivity(intent);
                break;
            case R.id.tv_light_main:
                // Each button sends true only to its own channel; turning the other light off is
                // not requested here.
                DeviceHelper.getInstance().controlOnoff1(curDeviceId, true);
                break;
            case R.id.tv_light_night:
                DeviceHelper.getInstance().controlOnoff2(curDeviceId, true);
                break;
            default:
                break;
        }
    }


    public void setMode() {
        // Device modes start at 1 and list positions start at 0, so mode 1 is preselected as
        // position 0.
        menuListDialog = new CommonModeListDialog(mContext, mCurrentDeviceState.getMode() - 1, ModeBean.getFlashmountModes(), new CommonModeListDialog.ListDialogListener() {

            @Override
            public void onItemClick(CommonModeListDialog listDialog, int position, String item) {
                // The mode is stored locally before the command is sent, so reopening the dialog
                // preselects it without waiting for a push.
                mCurrentDeviceState.setMode(position + 1);
                DeviceHelper.getInstance().controlMode(curDeviceId, mCurrentDeviceState.getMode());
                listDialog.dismiss();

            }
        });
        menuListDialog.show();
        // Only a cancel (back or a touch outside) clears the field; dismissing after an item click
        // leaves the reference set until the next setMode replaces it.
        menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                menuListDialog = null;
            }
        });
    }
}
