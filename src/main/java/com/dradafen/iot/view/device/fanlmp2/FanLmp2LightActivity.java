/*
 * Shows and controls the light part of a fan-lamp device: on/off, brightness and colour
 * temperature. A Fanlamp2 state object held by the activity is loaded from cache in initVariables,
 * updated from device notifications in notifyDeviceState, drawn by updateViews through openView or
 * closeView, and saved to shared preferences in onPause. Releasing a seek bar sends a brightness
 * or CCT command through DeviceHelper, records the sent value in that control's FilterDataQueue
 * and sets it locally. When a later device report is flagged by that filter, the previous local
 * value is kept instead. Taps on the switch and the settings button go to onViewClicked.
 */
package com.dradafen.iot.view.device.fanlmp2;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.dradafen.iot.data.device.Fanlamp2;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class FanLmp2LightActivity extends BaseDevice2Activity {

    @BindView(R.id.ll_bg)
    View llBg;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.iv_light_onoff)
    ImageView mIvLightOnoff;
    @BindView(R.id.rl_light_state)
    RelativeLayout mRlLightState;
    @BindView(R.id.rl_light)
    RelativeLayout mRlLight;
    @BindView(R.id.sb_brightness)
    SeekBar mSbBrightness;
    @BindView(R.id.sb_cct)
    SeekBar mSbCct;

    /**
     * Local copy of the device state that the views draw; replaced by the cached state in
     * initVariables and overwritten through copy on each notification.
     */
    private Fanlamp2 mCurrentDeviceState = new Fanlamp2();
    /**
     * One filter per slider, so a brightness command never affects whether a CCT report is
     * rejected, and the reverse.
     */
    FilterDataQueue brightnessFilter = new FilterDataQueue();
    FilterDataQueue cctFilter = new FilterDataQueue();
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView(R.layout.activity_fanlmp_light);
        ButterKnife.bind(this);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), null, 0xff333333);
        setTitleBar();
    }

    @Override
    protected void initVariables() {
        // Read before super.initVariables and followed by updateViews, so the first draw uses the
        // cached values.
        mCurrentDeviceState = (Fanlamp2) BaseDeviceState.getCachedState(curDeviceId);
        super.initVariables();
        updateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateViews();
    }

    @Override
    protected void initListener() {
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Commands are sent only when the finger lifts, not on every progress change, so one
            // drag produces a single brightness command.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps progress to an even device brightness: progress 0 gives 2 and progress 49
                // gives 100; openView reverses this with brightness / 2 - 1.
                int value = (seekBar.getProgress() + 1) * 2;
                brightnessFilter.addQueue(value);
                mCurrentDeviceState.setBrightness(value);
                DeviceHelper.getInstance().controlBrightness(curDeviceId,value);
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
                // CCT uses progress * 2 with no offset: progress 25 gives 50, and the views read
                // it back as cct / 2.
                int value =seekBar.getProgress() * 2;
                cctFilter.addQueue(value);
                mCurrentDeviceState.setCct(value);
                DeviceHelper.getInstance().controlCCT(curDeviceId, value);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        try {
            if (curDevice != null) {
                Fanlamp2 newDeviceState = (Fanlamp2) BaseDeviceState.getDeviceState(curDevice);
                if (newDeviceState != null) {
                    // Saved before copy overwrites them, so a rejected report can be rolled back
                    // field by field.
                    int lastBrightness = mCurrentDeviceState.getBrightness();
                    int lastCct = mCurrentDeviceState.getCct();
                    mCurrentDeviceState.copy(newDeviceState);
                    // Keeps the state tied to this screen's device id whatever copy set.
                    mCurrentDeviceState.setDeviceId(curDeviceId);
                    // When the filter flags the reported brightness as invalid, the value from
                    // before the copy is restored and only this field is rolled back; the CCT
                    // check below works the same way.
                    if(brightnessFilter.isInvalidData(newDeviceState.getBrightness())){
                        LogUtil.d(TAG,"----------放弃本次更新-----------");
                        mCurrentDeviceState.setBrightness(lastBrightness);
                    }
                    if(cctFilter.isInvalidData(newDeviceState.getCct())){
                        LogUtil.d(TAG,"----------放弃本次更新-----------");
                        mCurrentDeviceState.setCct(lastCct);
                    }
                    LogUtil.i(TAG, "设备的state=[" + newDeviceState + "] 拷贝后的state=[" + mCurrentDeviceState + "]");
                }
                // Redraws even when no new state was returned; runOnUiThread puts the view changes
                // on the UI thread whatever thread this runs on.
                initView();
            }
        } catch (Exception e) {
            // Any failure, including a failed cast to Fanlamp2, is only printed and the screen
            // keeps its previous look.
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // Fills status from the device's on/off flag; updateViews decides by status1, so this
            // alone does not switch the views.
            mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice) ? 1 : 0);
            tbTitle.setText(R.string.device_aroma_lamp_light_change);
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        mCurrentDeviceState.getStatus();
    }

    @Override
    protected void notifyDeviceOffline() {
        closeView();
    }

    private void initView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateViews();
            }
        });
    }

    private void updateViews() {
        // Controls are enabled only when status1 is 1 and the device is online; any other status
        // or an offline device shows the disabled look.
        if (mCurrentDeviceState.getStatus1() == 1 && AppHelper.isDeviceOnLine(curDevice)) {
            openView();
        } else {
            closeView();
        }
    }

    private void openView() {
        changeStatusBarTextColor(true);
        llBg.setBackgroundColor(getCustomColor(R.color.white));
        mRlLightState.setBackgroundResource(R.mipmap.nvc_fan_icon_light_on);
        mRlLight.setBackgroundResource(R.drawable.shape_wuhua_bg);
        mIvLightOnoff.setImageResource(mCurrentDeviceState.getStatus1() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);
        // Brightness 100 gives progress 49; brightness 0 gives -1, which SeekBar clamps to its
        // minimum.
        setSeekBar(mSbBrightness, (mCurrentDeviceState.getBrightness() / 2 - 1), true, getResources().getDrawable(R.drawable.layer_seek_aroma_light), ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
        setSeekBar(mSbCct, mCurrentDeviceState.getCct() / 2, true, ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_cct), ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
    }

    private void closeView() {
        changeStatusBarTextColor(true);
        llBg.setBackgroundColor(getCustomColor(R.color.white));
        // Unlike openView, the switch icon is always the off image here and the brightness bar
        // takes a disabled drawable, while the CCT bar keeps its normal drawable and is only
        // disabled.
        mRlLightState.setBackgroundResource(R.mipmap.nvc_fan_icon_light_off);
        mIvLightOnoff.setImageResource(R.mipmap.ic_close);
        mRlLight.setBackgroundResource(R.drawable.shape_wuhua_bg);
        setSeekBar(mSbBrightness, (mCurrentDeviceState.getBrightness() / 2 - 1), false, getResources().getDrawable(R.drawable.layer_seek_aroma_light_blue_disable), ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
        setSeekBar(mSbCct, (mCurrentDeviceState.getCct() / 2), false, ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_cct), ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
    }

    private void setSeekBar(SeekBar seekBar, int val, boolean use, Drawable bgResources, Drawable thumbResources) {
        // A null background keeps the bar's current progress drawable; progress, enabled state and
        // thumb are always set.
        if (bgResources != null)
            seekBar.setProgressDrawable(bgResources);
        seekBar.setProgress(val);
        seekBar.setEnabled(use);
        seekBar.setThumb(thumbResources);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the state as JSON under a key made of "BaseDeviceState" and the device id, so the
        // latest local values, including slider changes, are written when the screen is paused.
        SPUtil.put(mContext, "BaseDeviceState" + curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }

    @OnClick({R.id.iv_light_onoff, R.id.tb_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_light_onoff:
                // Sends the opposite of the current status1 without changing the local state; the
                // icon changes only when a later update redraws the views.
                DeviceHelper.getInstance().controlOnoff1(curDeviceId, mCurrentDeviceState.getStatus1() != 1);
                break;
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                // The settings screen receives its type as the enum ordinal and the device id
                // under "intentCode".
                intent.putExtra("SettingType", SettingActivity.SettingType.SWAN_LAMP.ordinal());
                intent.putExtra("intentCode", curDeviceId);
                startActivity(intent);
                break;
        }
    }
}
