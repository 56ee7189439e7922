/*
 * Lets the user pick one of six light-strip modes and set an effect speed. The private no-argument
 * initView redraws the screen from the control model's current state, marking the active mode tile
 * with padding and placing the speed bar. It runs on resume, after a mode tap and after each
 * device-state notification. Mode taps and user drags of the speed bar send commands through the
 * model, and state is saved on pause.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.Utils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.zhouyou.view.seekbar.SignSeekBar;

@Deprecated
public class LightStripModeActivity extends BaseControlActivity {

    @BindView(R.id.speed_seekbar)
    SignSeekBar speedSeekbar;
    @BindView(R.id.iv_mode_1)
    ImageView ivMode1;
    @BindView(R.id.iv_mode_2)
    ImageView ivMode2;
    @BindView(R.id.iv_mode_3)
    ImageView ivMode3;
    @BindView(R.id.iv_mode_4)
    ImageView ivMode4;
    @BindView(R.id.iv_mode_5)
    ImageView ivMode5;
    @BindView(R.id.iv_mode_6)
    ImageView ivMode6;

    /**
     * Index i holds the tile for mode i + 1.
     */
    private ImageView[] modes;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_light_strip_mode);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.lightstrip_mode_page_title));
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
    }

    @Override
    protected void initVariables() {
        // initView reads this array, so it must be filled before any redraw such as the one in
        // onResume.
        modes = new ImageView[]{ivMode1, ivMode2, ivMode3, ivMode4, ivMode5, ivMode6};
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @Override
    protected void initListener() {
        speedSeekbar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The fromUser check keeps changes not made by the user from sending a speed
                // command.
                if (fromUser) {
                    mIControlModel.controlLightSpeed(progress);
                }
            }
        });
    }


    /**
     * Sends the mode, then redraws from whatever state the model now holds.
     */
    private void setCheckMode(int mode) {
        mIControlModel.controlLightStripMode(mode);
        initView();
    }

    private void initView() {
        int padding = Utils.dp2px(App.getApp(), 5);
        for (int i = 0; i < modes.length; i++) {
            // State modes count from 1, so mode 3 marks modes[2], and a mode of 0 or above 6 marks
            // no tile.
            if (mIControlModel.getCurrentDeviceState().getMode() - 1 == i) {
                modes[i].setPadding(padding, padding, padding, padding);
            } else {
                modes[i].setPadding(0, 0, 0, 0);
            }
        }
        int speed = mIControlModel.getCurrentDeviceState().getSpeed();
        // 速度为0时按默认值6处理
        if (speed == 0) {
            speed = 6;
            mIControlModel.getCurrentDeviceState().setSpeed(speed);
        }
        // The bar runs inverted, with progress set to 13 minus speed, so speed 6 shows as 7 and
        // speed 1 as 12.
        speedSeekbar.setProgress(13 - mIControlModel.getCurrentDeviceState().getSpeed());
    }

    @OnClick({R.id.rl_mode_1, R.id.rl_mode_2, R.id.rl_mode_3, R.id.rl_mode_4, R.id.rl_mode_5, R.id.rl_mode_6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_mode_1:
                setCheckMode(1);
                break;
            case R.id.rl_mode_2:
                setCheckMode(2);
                break;
            case R.id.rl_mode_3:
                setCheckMode(3);
                break;
            case R.id.rl_mode_4:
                setCheckMode(4);
                break;
            case R.id.rl_mode_5:
                setCheckMode(5);
                break;
            case R.id.rl_mode_6:
                setCheckMode(6);
                break;
        }
    }

    @Override
    protected void notifyDeviceState() {
        try {
            // The model processes the incoming state before the redraw, and any exception is
            // printed and swallowed so a bad report does not crash the screen.
            mIControlModel.processDeviceStateInform();
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        mIControlModel.saveDeviceState();
    }

}
