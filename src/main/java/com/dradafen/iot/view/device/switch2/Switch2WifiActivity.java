/*
 * Control screen for a two-channel switch. It works through mIControlModel, supplied by
 * BaseControlActivity. When the base class reports a state change, the model processes it and
 * initOnOffView redraws the background, the all-on/all-off items and both channel buttons from
 * status1, status2 and the online flag. Click handlers only send commands through the model and
 * never change views for state, so the screen updates only when the next notification arrives.
 * onPause saves the model's state and onDestroy releases the model.
 */
package com.dradafen.iot.view.device.switch2;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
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

public class Switch2WifiActivity extends BaseControlActivity {
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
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
    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;
    @BindView(R.id.tb_title)
    TextView tbTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_2);
        ButterKnife.bind(this);
        setTitleBar();
        tbTitle.setText(R.string.switch2_page_title);
        // The clock and countdown items are hidden when the model says it doesn't support them.
        // This is checked once, when the view is created.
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

    @Override
    protected void initListener() {
    }

    private void initOnOffView() {
        mIControlModel.isModelExist();
        // The page is shown as on only when at least one channel is on and the device is online.
        // For example, status1=1, status2=0 and online gives openView; the same status while
        // offline gives closeView.
        if ((mIControlModel.getCurrentDeviceState().getStatus1() == 1 || mIControlModel.getCurrentDeviceState().getStatus2() == 1)) {
            if (mIControlModel.isOnline()) {
                openView();
            } else {
                closeView();
            }
        } else {
            closeView();
        }
        // Each button shows its own channel's status whether or not the device is online.
        btnOnoff1.setImageResource(mIControlModel.getCurrentDeviceState().getStatus1() == 1 ? R.drawable.select_switch_2_left_on : R.drawable.select_switch_2_left_off);
        btnOnoff2.setImageResource(mIControlModel.getCurrentDeviceState().getStatus2() == 1 ? R.drawable.select_switch_2_right_on : R.drawable.select_switch_2_right_off);
    }

    @Override
    protected void notifyDeviceState() {
        // Any exception while processing or drawing is printed and swallowed, so the screen keeps
        // its previous look.
        try {
            mIControlModel.processDeviceStateInform();
            initOnOffView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        tbTitle.setText(mIControlModel.getName());
        // When the model is not a single device, its state description is shown in the countdown
        // text view, which notifyDeviceCountDown can later hide or overwrite.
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
        // A null model means no countdown, so the text view is hidden.
        if(countDownModel != null){
            mTvCountdown.setText(AppHelper.getCountDownText(mIControlModel.getPid(),countDownModel));
            mTvCountdown.setVisibility(View.VISIBLE);
        }else{
            mTvCountdown.setVisibility(View.GONE);
        }
    }

    private void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        impTime.setSelect(true);
        impTimer.setSelect(true);
        // Both all-on and all-off items get state 1 on the lit page.
        mImpOpenAll.setState(1);
        mImpCloseAll.setState(1);
    }

    private void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        impTime.setSelect(false);
        impTimer.setSelect(false);
        // On the unlit page, the items get state 0 when online and -1 when offline.
        mImpOpenAll.setState(mIControlModel.isOnline() ? 0 : -1);
        mImpCloseAll.setState(mIControlModel.isOnline() ? 0 : -1);
    }

    @OnClick({R.id.tb_setting, R.id.imp_open_all, R.id.imp_close_all, R.id.btn_onoff_1, R.id.btn_onoff_2, R.id.imp_timer, R.id.imp_clock})
    public void onViewClicked(View view) {
        // Uses a 300 ms window per view id, shorter than the default used elsewhere, so commands
        // can still be sent quickly.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                // Single devices open the device settings page; anything else opens the group
                // settings page, both with the model's id.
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
                // The clock page also gets mControlType, which the timer page does not.
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.btn_onoff_1:
                AppHelper.playSound();
                // Toggles the channel: status1 equal to 1 sends false, any other value sends true.
                // The button image changes only once the new state is reported back.
                boolean isOnoff1 = mIControlModel.getCurrentDeviceState().getStatus1() != 1;
                mIControlModel.controlOnoff1(isOnoff1);
                break;
            case R.id.btn_onoff_2:
                AppHelper.playSound();
                boolean isOnoff2 = mIControlModel.getCurrentDeviceState().getStatus2() != 1;
                mIControlModel.controlOnoff2(isOnoff2);
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the model's state each time the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released after super.onDestroy, so it stays usable through the base class's
        // teardown.
        mIControlModel.destroy();
    }
}
