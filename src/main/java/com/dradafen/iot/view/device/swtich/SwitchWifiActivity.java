/*
 * Controls a switch that may be a single device or a group, entirely through mIControlModel.
 * initView hides the countdown and timing buttons when the model turns them off, then reorders the
 * menu when exactly two remain. notifyDeviceState lets the model process the latest report and
 * redraws: on and online gives the open look with a spinning circle, anything else the closed
 * look. Online and offline events enable or disable the power and timer items, and countdown
 * events show or hide a text label. Clicks are debounced per view id, and the clock, timer and
 * settings taps open pages keyed by the control model's id.
 */
package com.dradafen.iot.view.device.swtich;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.smart.manager.model.CountDownModel;

public class SwitchWifiActivity extends BaseControlActivity {

    @BindView(R.id.imp_onoff)
    ImpStateItem impOnoff;
    @BindView(R.id.imp_clock)
    ImpStateItem impTime;
    @BindView(R.id.imp_timer)
    ImpStateItem impTimer;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;
    @BindView(R.id.ll_menu)
    LinearLayout mLlMenu;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_wifi);
        ButterKnife.bind(this);
        setTitleBar();
        if (!mIControlModel.showCountDownButton()) {
            impTimer.setVisibility(View.GONE);
        }
        // The icon is drawn as active only when the device is both on and online.
        initControlDeviceIcon(mIvIcon, mIControlModel.isOn() && mIControlModel.isOnline());

        //默认扩展按钮可用。如果不可用，则动态移除
        int buttonSize = 3;
        // Worked count: countdown off and timing on takes buttonSize from 3 to 2, so the reorder
        // runs; with both off it ends at 1 and the layout is left as it is.
        if (!mIControlModel.showCountDownButton()) {
            impTimer.setVisibility(View.GONE);
            buttonSize--;
        }
        if (!mIControlModel.showTimingButton()) {
            impTime.setVisibility(View.GONE);
            buttonSize--;
        }
        // With exactly two left, the menu is rebuilt as impOnoff, impTime then impTimer; the hidden
        // one stays gone. With one or three left, the layout is unchanged.
        if (buttonSize == 2) {
            // removeView followed by addView appends the items to the end in this order, whatever
            // their order in the layout file.
            mLlMenu.removeView(impTime);
            mLlMenu.removeView(impOnoff);
            mLlMenu.removeView(impTimer);
            mLlMenu.addView(impOnoff);
            mLlMenu.addView(impTime);
            mLlMenu.addView(impTimer);
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();

    }

    private void initOnOffView() {
        mIControlModel.isModelExist();
        // Being online is required too, so a device reported on but offline still gets the closed
        // look.
        if (mIControlModel.isOn() && mIControlModel.isOnline()) {
            openView();
        } else {
            closeView();
        }
        initControlDeviceIcon(mIvIcon, mIControlModel.isOn() && mIControlModel.isOnline());

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void notifyDeviceState() {
        // Runs first, so isOn and isOnline read below reflect the latest report.
        mIControlModel.processDeviceStateInform();
        initOnOffView();
    }

    @Override
    protected void notifyDeviceInfo() {
        // If any getter throws, the catch leaves the earlier texts in place.
        try {
            tbTitle.setText(mIControlModel.getName());
            tvHint.setText(mIControlModel.getStateHint());
            tvState.setText(mIControlModel.getStateDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // impTime's enabled state is left untouched by both the online and offline handlers.
        impOnoff.setEnabled(true);
        impTimer.setEnabled(true);
    }

    @Override
    protected void notifyDeviceOffline() {
        // Called while offline, so closeView sets every item to state -1.
        closeView();
        tvState.setText(mIControlModel.getStateDescription());
        impOnoff.setEnabled(false);
        impTimer.setEnabled(false);
    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {
        // A null model hides the label, and any other model shows its text built by AppHelper from
        // the pid.
        if (countDownModel != null) {
            mTvCountdown.setText(AppHelper.getCountDownText(mIControlModel.getPid(), countDownModel));
            mTvCountdown.setVisibility(View.VISIBLE);
        } else {
            mTvCountdown.setVisibility(View.GONE);
        }
    }

    private void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        impOnoff.setState(1);
        impTime.setState(1);
        impTimer.setState(1);
        // Starts the rotation only when the flag is false and no loading dialog is showing, then
        // sets the flag so repeated openView calls don't restart it.
        if (!animation && !showLoadingDialog) {
            mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }

    }

    private void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        // For example, an online device that is off gives state 0, and an offline one gives -1.
        impOnoff.setState(mIControlModel.isOnline() ? 0 : -1);
        impTime.setState(mIControlModel.isOnline() ? 0 : -1);
        impTimer.setState(mIControlModel.isOnline() ? 0 : -1);
        mIvCircle.clearAnimation();
    }

    @OnClick({R.id.tb_setting, R.id.imp_onoff, R.id.imp_clock, R.id.imp_timer})
    public void onViewClicked(View view) {
        // A second tap on the same id within 300 ms returns here with no sound and no command.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.imp_onoff:
                AppHelper.playSound();
                Animation shakeFlip = android.view.animation.AnimationUtils
                        .loadAnimation(this, R.anim.img_press);
                impOnoff.getItemIcon().startAnimation(shakeFlip);
                mIControlModel.controlOnoff();
                break;
            case R.id.imp_clock:
                AppHelper.playSound();
                // Passes mControlType with the id so the clock page can tell a device from a
                // group.
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.imp_timer:
                AppHelper.playSound();
                startActivity(TimerActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.tb_setting:
                // Devices open device settings, and anything else opens group settings with the
                // same id.
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released after the base class has finished its own teardown.
        mIControlModel.destroy();
    }
}
