/*
 * Drives the control screen for a three-key Wi-Fi switch, or a group of them, reading state from
 * and sending commands through the inherited mIControlModel. The base class calls initView to
 * inflate and bind the layout, then pushes updates through the notify callbacks. State updates
 * repaint the three key images and the whole-page on/off look, info updates set the title, and
 * countdown updates show or hide the countdown line. Taps pass a per-view fast-click guard and
 * then become model commands or screen launches. The model saves its state whenever the activity
 * pauses and is released when the activity is destroyed.
 */
package com.dradafen.iot.view.device.switch3;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.smart.manager.model.CountDownModel;

public class Switch3WifiActivity extends BaseControlActivity {

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.imp_open_all)
    ImpStateItem mImpOpenAll;
    @BindView(R.id.imp_close_all)
    ImpStateItem mImpCloseAll;
    @BindView(R.id.imp_timer)
    ImpItem impTimer;
    @BindView(R.id.imp_clock)
    ImpItem impTime;
    @BindView(R.id.btn_onoff_1)
    ImageButton btnOnoff1;
    @BindView(R.id.btn_onoff_2)
    ImageButton btnOnoff2;
    @BindView(R.id.btn_onoff_3)
    ImageButton btnOnoff3;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_3);
        // Binding must follow setContentView, because it looks up the @BindView ids in the
        // inflated layout.
        ButterKnife.bind(this);
        setTitleBar();
        tbTitle.setText(R.string.switch3_page_title);

        // The clock item is hidden when the model offers no timing feature, and the timer item
        // when it offers no countdown.
        if (!mIControlModel.showTimingButton()) {
            impTime.setVisibility(View.GONE);
        }
        if (!mIControlModel.showCountDownButton()) {
            impTimer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    /**
     * 初始化开关状态视图
     */
    private void initOnOffView() {
        mIControlModel.isModelExist();
        // The page looks "on" only when the device is online and at least one key reports status
        // 1. For example, statuses 0, 1, 0 while online give openView, and any statuses while
        // offline give closeView.
        if (mIControlModel.isOnline() && (mIControlModel.getCurrentDeviceState().getStatus1() == 1
                || mIControlModel.getCurrentDeviceState().getStatus2() == 1 || mIControlModel.getCurrentDeviceState().getStatus3() == 1)) {
            openView();
        } else {
            closeView();
        }

        // Each key image follows its own status whether or not the device is online, and any value
        // other than 1 shows the off drawable.
        btnOnoff1.setImageResource(mIControlModel.getCurrentDeviceState().getStatus1() == 1 ? R.drawable.select_switch_3_left_on : R.drawable.select_switch_3_left_off);
        btnOnoff2.setImageResource(mIControlModel.getCurrentDeviceState().getStatus2() == 1 ? R.drawable.select_switch_3_middle_on : R.drawable.select_switch_3_middle_off);
        btnOnoff3.setImageResource(mIControlModel.getCurrentDeviceState().getStatus3() == 1 ? R.drawable.select_switch_3_right_on : R.drawable.select_switch_3_right_off);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void notifyDeviceState() {
        // The model must process the incoming state before initOnOffView reads
        // getCurrentDeviceState.
        mIControlModel.processDeviceStateInform();
        initOnOffView();
    }

    @Override
    protected void notifyDeviceInfo() {
        tbTitle.setText(mIControlModel.getName());
        // For a group rather than a single device, the countdown line is reused to show the
        // model's state description.
        if (!mIControlModel.isDevice()) {
            mTvCountdown.setText(mIControlModel.getStateDescription());
            mTvCountdown.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {
        // A null model means no countdown is running, so the line is hidden.
        if (countDownModel != null) {
            mTvCountdown.setText(AppHelper.getCountDownText(mIControlModel.getPid(), countDownModel));
            mTvCountdown.setVisibility(View.VISIBLE);
        } else {
            mTvCountdown.setVisibility(View.GONE);
        }
    }

    private void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        impTime.setSelect(true);
        impTimer.setSelect(true);
        // In the on look, both the open-all and close-all items take state 1.
        mImpOpenAll.setState(1);
        mImpCloseAll.setState(1);
    }

    private void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        impTime.setSelect(false);
        impTimer.setSelect(false);

        // In the off look, the whole-page items take state 0 while online and -1 while offline.
        mImpOpenAll.setState(mIControlModel.isOnline() ? 0 : -1);
        mImpCloseAll.setState(mIControlModel.isOnline() ? 0 : -1);
    }

    @OnClick({R.id.tb_setting, R.id.btn_onoff_1, R.id.btn_onoff_3, R.id.btn_onoff_2, R.id.imp_close_all, R.id.imp_open_all, R.id.imp_clock, R.id.imp_timer})
    public void onViewClicked(View view) {
        // A tap on the same view id within 300 ms of the previous one is dropped before any sound
        // or command.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            return;
        }

        switch (view.getId()) {
            case R.id.tb_setting:
                // Opens the device settings screen for a single device and the group settings
                // screen otherwise.
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
            case R.id.imp_open_all:
                AppHelper.playSound();
                mImpOpenAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                mIControlModel.controlAllOpen();
                break;
            case R.id.imp_close_all:
                AppHelper.playSound();
                mImpCloseAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                mIControlModel.controlAllClose();
                break;
            case R.id.imp_timer:
                AppHelper.playSound();
                startActivity(TimerActivity.class, mIControlModel.getControlModelId());
                break;
            case R.id.imp_clock:
                AppHelper.playSound();
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.btn_onoff_1:
                AppHelper.playSound();
                // Each key command asks for the opposite of the current status: status 1 sends
                // false, and 0 or any other value sends true.
                mIControlModel.controlOnoff1(mIControlModel.getCurrentDeviceState().getStatus1() != 1);
                break;
            case R.id.btn_onoff_2:
                AppHelper.playSound();
                mIControlModel.controlOnoff2(mIControlModel.getCurrentDeviceState().getStatus2() != 1);
                break;
            case R.id.btn_onoff_3:
                AppHelper.playSound();
                mIControlModel.controlOnoff3(mIControlModel.getCurrentDeviceState().getStatus3() != 1);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // State is saved on every pause, before the activity may be stopped or destroyed.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is destroyed after super.onDestroy, so no model call should follow this point.
        mIControlModel.destroy();
    }
}
