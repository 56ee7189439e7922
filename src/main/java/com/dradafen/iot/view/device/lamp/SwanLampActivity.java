/*
 * Drives the control screen for one lamp device. It keeps a local SwanLamp state and shows it in
 * one of two layouts: an active layout, or a dimmed layout for a lamp that is off or offline. It
 * sends brightness, colour temperature, power, rest, mode and timer commands through DeviceHelper.
 * The notify* and lifecycle overrides of BaseDevice2Activity update that state, and
 * notifyDeviceState and onResume both end in initView, which picks openView or closeView on the UI
 * thread. Slider writes are recorded in two FilterDataQueue instances so that notifyDeviceState
 * can keep the local brightness and CCT when a filter rejects an incoming report.
 */
package com.dradafen.iot.view.device.lamp;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.SwanLamp;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.dialog.SwanLampModeListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

import java.util.Locale;

/**
 * <p>天鹅灯</p>
 */
public class SwanLampActivity extends BaseDevice2Activity {
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.ll_bg)
    View llBg;
    @BindView(R.id.sb_brightness)
    SeekBar mSbBrightness;
    @BindView(R.id.rl_device_offline)
    RelativeLayout mRlDeviceOffline;
    @BindView(R.id.imp_onoff)
    ImpStateItem mImpOnoff;
    @BindView(R.id.imp_rest)
    ImpStateItem mImpRest;
    @BindView(R.id.imp_mode)
    ImpStateItem mImpMode;
    @BindView(R.id.imp_timer)
    ImpStateItem mImpTimer;
    @BindView(R.id.tv_learn)
    TextView mTvLearn;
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
    SeekBar mSbCct;
    private SwanLampModeListDialog menuListDialog;
    /**
     * Records each brightness value sent from the slider; notifyDeviceState asks it whether an
     * incoming brightness should be ignored.
     */
    FilterDataQueue brightnessFilter = new FilterDataQueue();
    /**
     * Records each CCT value sent, on the device scale produced in onStopTrackingTouch, not the
     * slider position.
     */
    FilterDataQueue cctFilter = new FilterDataQueue();
    /**
     * Slider and mode changes are written here at once and device reports are merged into it. It
     * is the source for every layout refresh and for the SPUtil save in onPause. It is replaced by
     * the cached state in initVariables.
     */
    private SwanLamp mCurrentDeviceState = new SwanLamp();// 定义一个全局设备状态，

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_swan_lamp);
        ButterKnife.bind(this);
        setTitleBar();
        setShowOfflineDialog(false);// 隐藏掉离线弹窗
    }

    @Override
    protected void initVariables() {
        // Replaces the default instance with the cached state for curDeviceId before the base
        // class's initVariables runs.
        mCurrentDeviceState = (SwanLamp) SwanLamp.getCachedState(curDeviceId);
        LogUtil.e(TAG, "initVariables() called 设备的state=[" + mCurrentDeviceState + "]" + "  mCurrentDeviceState" + ".getStatus()=" + mCurrentDeviceState.getStatus());
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the current local state each time the screen returns to the foreground.
        initView();
    }

    @Override
    protected void initListener() {
        // A long press on the timer item opens TimerActivity, while a normal click, handled in
        // onViewClicked, opens ClockActivity.
        mImpTimer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(TimerActivity.class, curDeviceId);
                return true;
            }
        });
        // 滑动完毕才更新显示并下发亮度
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Position 0 is sent as 1, so releasing at the far left never sends brightness 0;
                // the label and the local state use the same adjusted value.
                int progress = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
                // Recorded before sending so that the matching device report can be checked
                // against it in notifyDeviceState.
                brightnessFilter.addQueue(progress);
                mTvBrightness.setText(progress + "%");
                mCurrentDeviceState.setBrightness(progress);
                DeviceHelper.getInstance().controlBrightness(curDeviceId, progress);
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
                // Scales the slider position to the device CCT value, the inverse of the factor
                // 35/255 used in openView and closeView. Position 10 gives (int) 72.857 = 72,
                // while the label uses the raw position: 3000 + 10 * 100 = 4000K.
                int progress = (int) (seekBar.getProgress() * 7.285714285714286);
                cctFilter.addQueue(progress);
                mTvCct.setText(3000 + seekBar.getProgress() * 100 + "K");
                mCurrentDeviceState.setCct(progress);
                DeviceHelper.getInstance().controlCCT(curDeviceId, progress);
            }
        });
    }


    @Override
    protected void notifyDeviceState() {
        try {
            if (curDevice != null) {
                SwanLamp deviceState = (SwanLamp) BaseDeviceState.getDeviceState(curDevice);
                if (deviceState != null) {
                    // Brightness and CCT are saved before copy overwrites them, so either can be
                    // restored when its filter rejects the reported value.
                    int tempBrightness = mCurrentDeviceState.getBrightness();
                    int tempCct = mCurrentDeviceState.getCct();
                    mCurrentDeviceState.copy(deviceState);
                    if (brightnessFilter.isInvalidData(deviceState.getBrightness())) {
                        LogUtil.d(TAG, "----------放弃本次更新-----------");
                        mCurrentDeviceState.setBrightness(tempBrightness);
                    }
                    if (cctFilter.isInvalidData(deviceState.getCct())) {
                        LogUtil.d(TAG, "----------放弃本次更新-----------");
                        mCurrentDeviceState.setCct(tempCct);
                    }
                    LogUtil.e(TAG, "设备的state=[" + deviceState + "]" + " 拷贝后的state=[" + mCurrentDeviceState + "]");
                } else {
                    LogUtil.d(TAG, "notifyDeviceState() called deviceState=null");
                }
                // Runs whether or not a state was found, so the layout follows the current status
                // and online flag either way.
                initView();
            }
        } catch (Exception e) {
            // Any exception, including a failed cast to SwanLamp, is printed, and the redraw for
            // this report is skipped.
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // Status becomes 1 or 0 from DeviceHelper.isOnOff. This only sets the local state and
            // does not redraw the layout.
            mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice) ? 1 : 0);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // The items are enabled only when the lamp is on; when it is off, this method changes
        // nothing.
        if (mCurrentDeviceState.getStatus() == 1) {
            mImpRest.setEnabled(true);
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        closeView();
    }

    private void initView() {
        // Posted with runOnUiThread so that the view changes below run on the UI thread whatever
        // thread calls initView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "initView runOnUiThread run() called mCurrentDeviceState.getStatus()=" + mCurrentDeviceState.getStatus() + "设备的在线状态：" + curDevice.getDeviceStatus());
                // The active layout needs both status 1 and the device online. Otherwise closeView
                // shows either the off state or the offline state.
                if (mCurrentDeviceState.getStatus() == 1 && AppHelper.isDeviceOnLine(curDevice)) {
                    openView();
                } else {
                    closeView();
                }
            }
        });

    }

    /**
     * 开启界面布局
     */
    private void openView() {
        changeStatusBarTextColor(true);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more), Color.parseColor("#333333"));
        llBg.setBackgroundColor(Color.WHITE);
        mRlLightState.setBackgroundResource(R.mipmap.swan_light_control_bg);
        // Maps the device CCT back to a slider position and label, where the +1 offsets the
        // truncation of the forward scaling. For example, 72 gives (73/255)*35 = 10.02, so
        // position 10 and 4000K. Likewise 7 gives position 1 instead of 0.
        int cct = (int) ((((double) (mCurrentDeviceState.getCct() + 1)) / 255) * 35);
        mTvCct.setText(3000 + cct * 100 + "K");
        mTvBrightness.setVisibility(View.VISIBLE);
        mTvLight.setVisibility(View.VISIBLE);
        mTvCct.setVisibility(View.VISIBLE);
        mTvBrightness.setText(mCurrentDeviceState.getBrightness() + "%");
        setSeekBar(mSbBrightness, mCurrentDeviceState.getBrightness(), ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light), true, ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
        setSeekBar(mSbCct, cct, ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_cct), true, ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
        mRlOffState.setVisibility(View.INVISIBLE);
        mTvLearn.setVisibility(View.VISIBLE);
        // Elapsed timer time is shown only when the rest flag is on, time remains, and the
        // remaining value does not exceed the period. For example, period 3600 and remain 1200
        // give minute = 2400 / 60 = 40, with integer division dropping any remainder.
        if (mCurrentDeviceState.getStatus2() != 0 && mCurrentDeviceState.getTiming_period_remain() != 0 && (mCurrentDeviceState.getTiming_period() - mCurrentDeviceState.getTiming_period_remain()) >= 0) {
            int minute = (mCurrentDeviceState.getTiming_period() - mCurrentDeviceState.getTiming_period_remain()) / 60;
            mTvLearn.setText(AppHelper.format(Locale.ENGLISH, getString(R.string.device_swan_lamp_work_time), minute));
        } else {
            mTvLearn.setText("");
        }
        mImpRest.setState(mCurrentDeviceState.getStatus2() != 0 ? 1 : 0);
        mImpMode.setState(0);
        mImpOnoff.setState(1);
        mImpTimer.setState(0);
        // A remaining value of 32768 is replaced by the full period, both in the local copy and in
        // the object returned by BaseDeviceState.getDeviceState(curDevice). This runs after the
        // timer text above is set, so that text still reflects the old value until the next
        // refresh.
        if (mCurrentDeviceState.getTiming_period_remain() == 32768) {
            mCurrentDeviceState.setTiming_period_remain(mCurrentDeviceState.getTiming_period());
            ((SwanLamp) BaseDeviceState.getDeviceState(curDevice)).setTiming_period_remain(mCurrentDeviceState.getTiming_period());
        }
        mRlDeviceOffline.setVisibility(View.GONE);
    }


    /**
     * 关闭布局
     */
    private void closeView() {
        changeStatusBarTextColor(false);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white), Color.WHITE);
        llBg.setBackgroundColor(0xff24262e);
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        mTvBrightness.setVisibility(View.GONE);
        mTvLight.setVisibility(View.GONE);
        mTvCct.setVisibility(View.GONE);
        mRlOffState.setVisibility(View.VISIBLE);
        // The off and offline states share this layout, and AppHelper.isDeviceOnLine picks what
        // differs. An online lamp that is switched off keeps the power and timer items at state 0
        // and hides the offline banner, while an offline lamp sets them to -1 and shows the
        // banner.
        mTvOffState.setText(AppHelper.isDeviceOnLine(curDevice) ? R.string.device_study_lamp_close : R.string.device_study_lamp_offline);
        setSeekBar(mSbBrightness, mCurrentDeviceState.getBrightness(), ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light_disable), false, ContextCompat.getDrawable(App.getApp(), R.mipmap.thumb_dis));
        // Uses the same scaling as openView, so the disabled sliders still show the last known
        // brightness and CCT.
        int cct = (int) ((((double) (mCurrentDeviceState.getCct() + 1)) / 255) * 35);
        setSeekBar(mSbCct, cct, ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light_disable), false, ContextCompat.getDrawable(App.getApp(), R.mipmap.thumb_dis));
        mTvLearn.setText("");
        mImpOnoff.setState(AppHelper.isDeviceOnLine(curDevice) ? 0 : -1);
        mImpRest.setState(-1);
        mImpMode.setState(-1);
        mImpTimer.setState(AppHelper.isDeviceOnLine(curDevice) ? 0 : -1);
        mRlDeviceOffline.setVisibility(AppHelper.isDeviceOnLine(curDevice) ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置进度条
     *
     * @param seekBar   SeekBar
     * @param progress  进度
     * @param rate      进度条图
     * @param isEnabled 可用性
     * @param thumb     图标
     */
    private void setSeekBar(SeekBar seekBar, int progress, Drawable rate, boolean isEnabled, Drawable thumb) {
        // Called on every refresh by openView and closeView, which pass different drawables,
        // thumbs and enabled flags for the same slider.
        seekBar.setProgressDrawable(rate);
        seekBar.setProgress(progress);
        seekBar.setEnabled(isEnabled);
        seekBar.setThumb(thumb);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the local state as JSON under "BaseDeviceState" plus the device id each time the
        // screen is paused.
        SPUtil.put(mContext, "BaseDeviceState" + curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }

    @OnClick({R.id.imp_onoff, R.id.imp_rest, R.id.imp_mode, R.id.imp_timer, R.id.tb_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                Intent intent = new Intent(SwanLampActivity.this, SettingActivity.class);
                intent.putExtra("SettingType", SettingActivity.SettingType.SWAN_LAMP.ordinal());
                intent.putExtra("intentCode", curDeviceId);
                startActivity(intent);
                break;
            case R.id.imp_onoff:
                // Sends the opposite of the local status: status 1 sends false, and any other
                // value sends true. The local state is not changed here; it is updated by a later
                // device report.
                boolean isOnoffStatus = mCurrentDeviceState.getStatus() != 1;
                DeviceHelper.getInstance().controlOnoff(curDeviceId, isOnoffStatus);
                break;
            case R.id.imp_rest:
                // The rest toggle follows the same rule using getStatus2.
                boolean isOnoff2Status = mCurrentDeviceState.getStatus2() != 1;
                DeviceHelper.getInstance().controlOnoff2(curDeviceId, isOnoff2Status);
                break;
            case R.id.imp_mode:
                // Mode is stored 1-based, while the dialog and controlMode use 0-based positions.
                // Mode 3 preselects position 2, and picking position 4 stores 5 and sends 4.
                menuListDialog = new SwanLampModeListDialog(mContext, mCurrentDeviceState.getMode() - 1, new SwanLampModeListDialog.ListDialogListener() {
                    @Override
                    public void onItemClick(SwanLampModeListDialog listDialog, int position, String data) {
                        mCurrentDeviceState.setMode(position + 1);
                        DeviceHelper.getInstance().controlMode(curDeviceId, mCurrentDeviceState.getMode() - 1);
                        listDialog.dismiss();
                    }
                });
                menuListDialog.show();
                // Cancelling the dialog clears the reference held in menuListDialog.
                menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        menuListDialog = null;
                    }
                });
                break;
            case R.id.imp_timer:
                startActivity(ClockActivity.class, curDeviceId);
                break;
        }
    }
}
