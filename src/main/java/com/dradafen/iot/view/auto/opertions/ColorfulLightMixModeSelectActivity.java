/*
 * Lets the user pick a light strip's mix mode number plus saturation, lightness and speed, sending
 * each change to the device model as it is made and returning the final choice as a list of
 * triggers on save. The shared mixMode field is moved by the arc seek bar and by the add and minus
 * buttons, while three linear seek bars hold the other values. getMixControlMap turns the current
 * UI into key/value controls and, for non-device targets, mirrors them into the cached device
 * state. initView binds the views that initVariables and initListener read, so it has to run
 * first.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gcssloop.widget.ArcSeekBar;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;

import java.util.LinkedHashMap;
import java.util.Locale;

public class ColorfulLightMixModeSelectActivity extends BaseOperationSelectActivity {

    private static final String TAG = "ColorfulLightMixModeSelectActivity";
    @BindView(R.id.arc_seek_bar)
    ArcSeekBar mArcSeekBar;
    @BindView(R.id.ib_add)
    ImageButton mIbAdd;
    @BindView(R.id.ib_minus)
    ImageButton mIbMinus;
    @BindView(R.id.sb_mix_lightness)
    SeekBar mSbMixLightness;
    @BindView(R.id.ptv_mix_lightness)
    TextView mPtvMixLightness;
    @BindView(R.id.sb_mix_saturation)
    SeekBar mSbMixSaturation;
    @BindView(R.id.ptv_mix_saturation)
    TextView mPtvMixSaturation;
    @BindView(R.id.sb_mix_speed)
    SeekBar mSbMixSpeed;
    @BindView(R.id.ptv_mix_speed)
    TextView mPtvMixSpeed;
    @BindView(R.id.tv_m_mode)
    TextView mTvMMode;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout is inflated before ButterKnife.bind, which looks every annotated id up in the
        // activity's window and fails if the views are not there yet.
        setContentView(R.layout.activity_mix_mode_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.colorful_light_strip_0017),getString(R.string.common_btn_save));
    }

    @Override
    protected void initVariables() {
        // The arc and label start from the field's default mode; lightness and saturation open at
        // 100 and speed at 50, each label written through updateTextView so its text matches its
        // bar.
        mArcSeekBar.setProgress(mixMode);
        mTvMMode.setText(String.valueOf(mixMode));
        mSbMixLightness.setProgress(100);
        updateTextView(100, mPtvMixLightness);
        mSbMixSaturation.setProgress(100);
        updateTextView(100, mPtvMixSaturation);
        mSbMixSpeed.setProgress(50);
        updateTextView(50, mPtvMixSpeed);
    }

    /**
     * Clamps anything at or below zero to 1 for display only, so a bar dragged to 0 shows "1%"
     * while its progress stays 0; a bar at 37 shows "37%".
     */
    private void updateTextView(int progress, TextView textView) {
        if (progress <= 0) {
            progress = 1;
        }
        textView.setText(progress + "%");
    }

    @Override
    protected void initListener() {
        // One listener serves all three bars and tells them apart by view id when a drag ends.
        mSbMixLightness.setOnSeekBarChangeListener(mixSeekBarChangeListener);
        mSbMixSaturation.setOnSeekBarChangeListener(mixSeekBarChangeListener);
        mSbMixSpeed.setOnSeekBarChangeListener(mixSeekBarChangeListener);

        mArcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean isUser) {

            }

            // Only the release is acted on, so one mix-mode command goes out per drag rather than
            // one per progress tick.
            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                mixMode = seekBar.getProgress();
                // The map is built before the send because, for non-device targets, building it
                // also records the new mode and current bar values in the cached state.
                LinkedHashMap<String, String> controlParams = getMixControlMap(mixMode);
                mIControlModel.controlMixMode(mixMode, controlParams, new EmptyResultCallback());
                mArcSeekBar.setProgress(mixMode);
                mTvMMode.setText(String.valueOf(mixMode));
            }
        });
    }

    /**
     * Sends saturation and lightness as fractions of 100 and speed as raw progress, so bars at 80,
     * 40 and 50 give 0.8, 0.4 and 50, with an empty extra map.
     */
    private void controlMixModeBySVS(boolean currentStatus) {
        // Called for its side effect of updating the cached device state
        getMixControlMap(mIControlModel.getCurrentDeviceState().getMixMode());
        mIControlModel.controlSVS((float) mSbMixSaturation.getProgress() / 100, ((float) mSbMixLightness.getProgress()) / 100, mSbMixSpeed.getProgress(), new LinkedHashMap<>());
    }

    /**
     * Save handler: appends five triggers in a fixed order, returns them with the operate params
     * as RESULT_OK and closes the screen.
     */
    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        int sat = mSbMixSaturation.getProgress();
        int bri = mSbMixLightness.getProgress();
        // Speed is floored at 1, so a bar at 0 still saves a speed of 1.
        int speed = (mSbMixSpeed.getProgress() >= 1) ? mSbMixSpeed.getProgress() : 1;

        // This local shadows the field, so the mode number below is read through this.mixMode;
        // "set_mode" is always saved as 2.
        WisdomTriggerBean mixMode = new WisdomTriggerBean("set_mode", String.valueOf(2));

        WisdomTriggerBean mixModeValue = new WisdomTriggerBean("set_mix_mode", String.valueOf(this.mixMode));
        // Saturation and brightness are saved as two-decimal fractions, so progress 75 becomes
        // "0.75".
        WisdomTriggerBean satTriggers = new WisdomTriggerBean("set_m_mode_sat", AppHelper.format(Locale.ENGLISH, "%.2f", ((float) sat / 100)));
        WisdomTriggerBean brightnessTrigger = new WisdomTriggerBean("set_m_mode_bri", AppHelper.format(Locale.ENGLISH, "%.2f", ((float) bri / 100)));
        WisdomTriggerBean speedTrigger = new WisdomTriggerBean("set_m_mode_speed", String.valueOf(speed));

        selectResultBean.getWisdomTriggers().add(mixMode);
        selectResultBean.getWisdomTriggers().add(mixModeValue);
        selectResultBean.getWisdomTriggers().add(satTriggers);
        selectResultBean.getWisdomTriggers().add(brightnessTrigger);
        selectResultBean.getWisdomTriggers().add(speedTrigger);

        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", selectOperateParams);
        intent.putExtra("SelectResult", selectResultBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns an empty map when the model reports a device target; otherwise fills the four mix
     * keys from the bars and writes the same values, plus the mode, into the cached state.
     * Lightness 40 becomes "0.40" in the map and 0.4 in the state.
     */
    private LinkedHashMap<String, String> getMixControlMap(int mixMode) {
        LinkedHashMap<String, String> controlParams = new LinkedHashMap<>();
        if (!mIControlModel.isDevice()) {
            controlParams.put("set_mix_mode", String.valueOf(mixMode));
            controlParams.put("set_m_mode_sat", AppHelper.format(Locale.ENGLISH, "%.2f", ((float) mSbMixSaturation.getProgress() / 100)));
            controlParams.put("set_m_mode_bri", AppHelper.format(Locale.ENGLISH, "%.2f", (float) mSbMixLightness.getProgress() * 1f / 100));
            controlParams.put("set_m_mode_speed", String.valueOf(mSbMixSpeed.getProgress()));
            mIControlModel.getCurrentDeviceState().setMixModeSat((float) mSbMixSaturation.getProgress() / 100);
            mIControlModel.getCurrentDeviceState().setMixModeLig(mSbMixLightness.getProgress() * 1f / 100);
            mIControlModel.getCurrentDeviceState().setMixModeSpeed(mSbMixSpeed.getProgress());
            mIControlModel.getCurrentDeviceState().setMixMode(mixMode);
        }
        return controlParams;
    }

    @OnClick({R.id.ib_add, R.id.ib_minus})
    public void onViewClicked(View view) {
        // Repeat taps on the same view within 300 ms are logged and dropped, so commands do not
        // pile up.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.ib_add:
                // The buttons cycle the mode through 1 to 70: add on 70 wraps to 1 and minus on 1
                // wraps to 70. Each step sends the mode with an empty parameter map, then syncs
                // the arc and label.
                if (mixMode < 70) {
                    mixMode++;
                } else {
                    mixMode = 1;
                }
                mIControlModel.controlMixMode(mixMode, new LinkedHashMap<>(), new EmptyResultCallback());
                mArcSeekBar.setProgress(mixMode);
                mTvMMode.setText(String.valueOf(mixMode));
                break;
            case R.id.ib_minus:
                if (mixMode > 1) {
                    mixMode--;
                } else {
                    mixMode = 70;
                }
                mIControlModel.controlMixMode(mixMode, new LinkedHashMap<>(), new EmptyResultCallback());
                mArcSeekBar.setProgress(mixMode);
                mTvMMode.setText(String.valueOf(mixMode));
                break;
        }
    }

    /**
     * Selected mix mode number, starting at 1; the arc, both buttons and the save handler all read
     * or write it.
     */
    int mixMode = 1;

    SeekBar.OnSeekBarChangeListener mixSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The device is updated before the label, using all three bars' current progress, not
            // only the one just released.
            controlMixModeBySVS(true);
            if (seekBar.getId() == R.id.sb_mix_lightness) {
                mSbMixLightness.setProgress(seekBar.getProgress());
                updateTextView(seekBar.getProgress(), mPtvMixLightness);
            } else if (seekBar.getId() == R.id.sb_mix_saturation) {
                mSbMixSaturation.setProgress(seekBar.getProgress());
                updateTextView(seekBar.getProgress(), mPtvMixSaturation);
            } else {
                mSbMixSpeed.setProgress(seekBar.getProgress());
                updateTextView(seekBar.getProgress(), mPtvMixSpeed);
            }
        }
    };

}
