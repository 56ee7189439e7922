/*
 * Drives the control screen for a lamp device. It keeps a local Lamp state seeded from the cache
 * for the current device id, and merges each device report into it. It then redraws the whole
 * screen as either an on layout or an off/offline layout. Taps and the brightness slider send
 * commands through DeviceHelper. The power toggle and slider also change the local state at once,
 * while the other taps only send a command and the screen follows the next state report. The local
 * state is written to shared preferences on pause.
 */
package com.dradafen.iot.view.device.lamp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.dradafen.iot.data.device.Lamp;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

import java.util.Locale;

public class LampActivity extends BaseDevice2Activity {

    public static String TAG = "LampActivity";

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.sb_brightness)
    SeekBar mSbBrightness;
    @BindView(R.id.iv_light_onoff)
    ImageView mIvLightOnoff;
    @BindView(R.id.imp_onoff)
    ImpStateItem mImpOnoff;
    @BindView(R.id.imp_rest)
    ImpStateItem mImpRest;
    @BindView(R.id.imp_auto_light)
    ImpStateItem mImpAutoLight;
    @BindView(R.id.imp_timer)
    ImpStateItem mImpTimer;
    @BindView(R.id.tv_learn)
    TextView mTvLearn;
    @BindView(R.id.tv_night_light)
    TextView mTvNightLight;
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
    @BindView(R.id.rl_onoff)
    RelativeLayout mRlOnoff;
    @BindView(R.id.tv_yedeng)
    TextView mTvYedeng;
    @BindView(R.id.iv_off_state)
    ImageView mIvOffState;
    @BindView(R.id.rl_device_offline)
    RelativeLayout mRlDeviceOffline;

    //设备当前状态信息
    private Lamp mCurrentDeviceState = new Lamp();
    // 亮度过滤器
    FilterDataQueue brightnessFilter = new FilterDataQueue();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lamp);
        LogUtil.i(TAG, "lampActiviy onCreate");
        ButterKnife.bind(this);
        setTitleBar();
        // The offline case is drawn in the page itself by closeView through mRlDeviceOffline, and
        // false is passed here for the base screen's offline dialog.
        setShowOfflineDialog(false);
    }

    @Override
    protected void initVariables() {
        // Replaces the empty Lamp the field starts with by the cached state for this device, so
        // the first render uses the last known brightness and modes; this is done before the
        // superclass step runs.
        mCurrentDeviceState = Lamp.getCachedState(curDeviceId);
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every return to the screen, picking the on or off layout from the current
        // local and device status.
        initView();
    }

    @Override
    protected void initListener() {
        // A long press on the timer item opens TimerActivity while a short tap opens
        // ClockActivity; returning true consumes the press so the short-tap handler is not also
        // run.
        mImpTimer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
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

            // Commands go out only when the finger lifts, so a drag sends one value rather than a
            // stream of them.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A slider at 0 is sent as 1, so this control never sends brightness 0: 0 becomes
                // 1, 37 stays 37.
                int progress = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
                // The sent value is recorded in brightnessFilter first; notifyDeviceState later
                // asks the filter and keeps the local brightness whenever a reported value is
                // flagged invalid.
                brightnessFilter.addQueue(progress);
                mTvBrightness.setText(progress + "%");
                // Local state and the percentage label change at once instead of waiting for the
                // device report.
                mCurrentDeviceState.setBrightness(progress);
                DeviceHelper.getInstance().controlBrightness(curDeviceId, progress);
            }
        });
    }

    /**
     * 刷新处理设备状态
     */
    @Override
    protected void notifyDeviceState() {
        // Any exception, including a ClassCastException if the decoded state is not a Lamp, is
        // printed and the redraw below is skipped.
        try {
            if (curDevice != null) {
                Lamp deviceState = (Lamp) BaseDeviceState.getDeviceState(curDevice);
                if (deviceState != null) {
                    // The old brightness is saved here because copy overwrites it with the
                    // reported value.
                    int tempBrightness = mCurrentDeviceState.getBrightness();
                    mCurrentDeviceState.copy(deviceState);
                    // When the filter flags the reported brightness, the saved value is put back
                    // while every other field from the report is kept, so a flagged report cannot
                    // move the slider.
                    if (brightnessFilter.isInvalidData(deviceState.getBrightness())) {
                        LogUtil.d(TAG, "----------放弃本次更新-----------");
                        mCurrentDeviceState.setBrightness(tempBrightness);
                    }
                    LogUtil.i(TAG, "设备的state=[" + deviceState + "] 拷贝后的state=[" + mCurrentDeviceState + "]");
                }
                // Redraws even when no state was decoded, so a change in curDevice's connection
                // status still shows.
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // Only the power flag and title change here; the layout is not redrawn until initView
            // runs again.
            mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice) ? 1 : 0);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // Items are re-enabled only when the lamp is on; when it is off their enabled state is
        // left as it was.
        if (mCurrentDeviceState.getStatus() == 1) {
            mImpRest.setEnabled(true);
            mImpAutoLight.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        closeView();
    }

    private void initView() {
        // runOnUiThread runs the block at once when already on the UI thread and otherwise posts
        // it, so callers may arrive from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The on layout needs both the local power flag and the device's connection status
                // to equal 1; any other combination selects closeView.
                if (mCurrentDeviceState.getStatus() == 1 && curDevice.getDeviceStatus() == 1) {
                    openView();
                } else {
                    closeView();
                }
            }
        });
    }

    private void openView() {
        LogUtil.i(TAG, "openView()");
        // Light page scheme: dark status-bar text, dark icons and text colour 0xff333333 on a
        // white background; closeView applies the reverse scheme.
        changeStatusBarTextColor(true);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more),
                0xff333333);
        mTvYedeng.setTextColor(0xff333333);
        llBg.setBackgroundColor(0xffffffff);
        mRlDeviceOffline.setVisibility(View.GONE);
        // status2 selects the lamp mode: at 1 the night-light image and label show and the slider
        // is disabled, at 0 the main-light image, brightness labels and an active slider show.
        mIvLightOnoff.setImageResource(mCurrentDeviceState.getStatus2() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);
        mRlLightState.setBackgroundResource(mCurrentDeviceState.getStatus2() == 1 ? R.mipmap.yedeng : R.mipmap.zhudeng);
        // 夜灯
        mTvNightLight.setVisibility(mCurrentDeviceState.getStatus2() == 1 ? View.VISIBLE : View.GONE);
        // 实际亮度
        mTvBrightness.setVisibility(mCurrentDeviceState.getStatus2() == 0 ? View.VISIBLE : View.GONE);
        // 亮度
        mTvLight.setVisibility(mCurrentDeviceState.getStatus2() == 0 ? View.VISIBLE : View.GONE);
        mTvBrightness.setText(mCurrentDeviceState.getBrightness() + "%");

        mSbBrightness.setProgressDrawable(ContextCompat.getDrawable(App.getApp(), mCurrentDeviceState.getStatus2() == 0 ?
                R.drawable.layer_seek_aroma_light : R.drawable.layer_seek_aroma_light_disable2));
        // The slider shows the local brightness even in night-light mode, where it cannot be
        // moved.
        mSbBrightness.setProgress(mCurrentDeviceState.getBrightness());
        mSbBrightness.setEnabled(mCurrentDeviceState.getStatus2() == 0);
        mSbBrightness.setThumb(ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));

        mRlOnoff.setBackgroundResource(R.drawable.shape_wuhua_bg);
        // 休息模式
        if (mCurrentDeviceState.getStatus2() == 1) {
            // The rest item is forced to -1 in night-light mode; otherwise it is 1 while
            // timing_period_remain is non-zero and 0 when it is zero.
            mImpRest.setState(-1);
        } else {
            mImpRest.setState(mCurrentDeviceState.getTiming_period_remain() == 0 ? 0 : 1);
        }
        // 感应模式
        mImpAutoLight.setState(mCurrentDeviceState.getStatus3() == 0 ? 0 : 1);
        // 开关
        mImpOnoff.setState(1);
        // 定时
        mImpTimer.setState(0);
        // INVISIBLE keeps the off panel's space in the layout, unlike GONE.
        mRlOffState.setVisibility(View.INVISIBLE);

        // 休息模式
        mTvLearn.setVisibility(View.VISIBLE);
        // The elapsed-time tip appears only in main-light mode while time still remains.
        if (mCurrentDeviceState.getStatus2() == 0 && mCurrentDeviceState.getTiming_period_remain() != 0) {
            // A remaining time larger than the period gives a negative elapsed value, which shows
            // as an empty tip.
            if (mCurrentDeviceState.getTiming_period() - mCurrentDeviceState.getTiming_period_remain() < 0) {
                mTvLearn.setText("");
            } else {
                // Elapsed is timing_period minus remaining, divided by 60 with integer division:
                // period 3600 and remaining 1200 give 2400/60 = 40 in the formatted tip.
                mTvLearn.setText(AppHelper.format(Locale.ENGLISH, getString(R.string.device_study_lamp_time_tip),
                        (mCurrentDeviceState.getTiming_period() - mCurrentDeviceState.getTiming_period_remain()) / 60));
            }
        } else {
            mTvLearn.setText("");
        }
    }

    private void closeView() {
        LogUtil.i(TAG, "closeView()");
        // Dark page scheme: light status-bar text, white icons and text on 0xff24262e, with the
        // lamp and switch artwork swapped for their off images.
        changeStatusBarTextColor(false);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white), 0xffffffff);
        llBg.setBackgroundColor(0xff24262e);
        mTvYedeng.setTextColor(0xffffffff);
        mIvLightOnoff.setImageResource(R.mipmap.ic_close);
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        mRlOnoff.setBackgroundResource(R.drawable.shape_wuhua_bg_light);
        // getDeviceStatus() picks between two variants of this layout. At 1 it shows the
        // lamp_pic_off image and the close text, hides the offline panel, and sets the power and
        // timer items to 0. Any other value shows the offline image and text, shows
        // mRlDeviceOffline, and sets those items to -1.
        mIvOffState.setImageResource(curDevice.getDeviceStatus() == 1 ? R.mipmap.lamp_pic_off : R.mipmap.icon_fan_offline);
        // 夜灯
        mTvNightLight.setVisibility(View.GONE);
        // 实际亮度
        mTvBrightness.setVisibility(View.GONE);
        // 亮度
        mTvLight.setVisibility(View.GONE);

        // The brightness label is cleared and hidden, but the slider below still shows the cached
        // brightness while disabled.
        mTvBrightness.setText("");
        mRlOffState.setVisibility(View.VISIBLE);
        LogUtil.i(TAG, "mRlDeviceOffline:" + AppHelper.isDeviceOnLine(curDevice));
        mRlDeviceOffline.setVisibility(curDevice.getDeviceStatus() == 1 ? View.GONE : View.VISIBLE);

        // 开关状态文字
        mTvOffState.setText(curDevice.getDeviceStatus() == 1 ? R.string.device_study_lamp_close : R.string.device_study_lamp_offline);
        mSbBrightness.setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light_disable));
        mSbBrightness.setProgress(mCurrentDeviceState.getBrightness());
        mSbBrightness.setEnabled(false);
        mSbBrightness.setThumb(ContextCompat.getDrawable(App.getApp(), R.mipmap.thumb_dis));

        // onoff
        mImpOnoff.setState(curDevice.getDeviceStatus() == 1 ? 0 : -1);
        // 休息模式
        mImpRest.setState(-1);
        // 感应模式
        mImpAutoLight.setState(-1);
        // 定时
        mImpTimer.setState(curDevice.getDeviceStatus() == 1 ? 0 : -1);
        mTvLearn.setText("");
    }

    @Override
    protected void onPause() {
        // After the superclass pause, the local state is stored as JSON in preferences under
        // "BaseDeviceState" plus the device id, one entry per device, overwriting the earlier one.
        super.onPause();
        // 存储数据
        SPUtil.put(mContext, "BaseDeviceState" + curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }

    /**
     * Short taps on the bound views arrive here and are told apart by view id.
     */
    @OnClick({R.id.tb_setting, R.id.imp_onoff, R.id.imp_rest, R.id.imp_auto_light, R.id.imp_timer, R.id.iv_light_onoff})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                // The setting type travels as the ordinal of STUDY_LAMP, an int that depends on
                // the enum's declaration order; the device id goes under "intentCode".
                intent.putExtra("SettingType", SettingActivity.SettingType.STUDY_LAMP.ordinal());
                intent.putExtra("intentCode", curDeviceId);
                startActivity(intent);
                break;
            case R.id.imp_onoff:
                // 1开0关
                mCurrentDeviceState.setStatus(mCurrentDeviceState.getStatus() == 1 ? 0 : 1);
                // The power flag is flipped locally before sending, so the command carries the new
                // value (from 0 it sends true); the screen is not redrawn here.
                DeviceHelper.getInstance().controlOnoff(curDeviceId, mCurrentDeviceState.getStatus() == 1);
                break;
            case R.id.imp_rest:
                // This tap sends the inverse of the current local status4, and the auto-light and
                // light-mode taps below do the same with status3 and status2. None of them changes
                // local state, so the screen follows the next device report.
                DeviceHelper.getInstance().controlOnoff4(curDeviceId, mCurrentDeviceState.getStatus4() != 1);
                break;
            case R.id.imp_auto_light:
                DeviceHelper.getInstance().controlOnoff3(curDeviceId, mCurrentDeviceState.getStatus3() != 1);
                break;
            case R.id.imp_timer:
                // A short tap on the timer item opens ClockActivity for this device.
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.iv_light_onoff:
                DeviceHelper.getInstance().controlOnoff2(curDeviceId, mCurrentDeviceState.getStatus2() != 1);
                break;
        }
    }

}
