/*
 * Shows the control screen for a gateway: a background and status hint, a device icon, a rotating
 * circle while the device is on, and a menu of on/off, clock and timer items. initVariables hides
 * the clock and timer items when the model says they do not apply and reorders the menu if exactly
 * one is hidden. Device notifications from the base class update the view: state and offline
 * events switch between the on look (openView) and the off look (closeView), info events refresh
 * the title and hint, and countdown events show or hide the countdown label. Taps open the clock,
 * timer or settings screens, or toggle power through the control model.
 */
package com.dradafen.iot.view.device.gateway;

import android.os.Bundle;
import android.view.View;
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

public class GatewayActivity extends BaseControlActivity {
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;
    @BindView(R.id.imp_onoff)
    ImpStateItem impOnoff;
    @BindView(R.id.imp_clock)
    ImpStateItem impTime;
    @BindView(R.id.imp_timer)
    ImpStateItem impTimer;
    @BindView(R.id.ll_menu)
    LinearLayout mLlMenu;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gateway);
        ButterKnife.bind(this);
        setTitleBar();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // The icon is drawn as active only when the device is both on and online, the same test
        // initOnOffView uses later.
        initControlDeviceIcon(mIvIcon, mIControlModel.isOn() && mIControlModel.isOnline());
        // num starts at the three menu items and drops by one for each hidden item. For example,
        // hiding only the timer gives 2 and triggers the rebuild. With none hidden (3) or both
        // hidden (1), the layout order is left as it is.
        int num = 3;
        if (!mIControlModel.showCountDownButton()) {
            impTimer.setVisibility(View.GONE);
            num -= 1;
        }
        if (!mIControlModel.showTimingButton()) {
            impTime.setVisibility(View.GONE);
            num -= 1;
        }
        // With exactly one item hidden, the menu is rebuilt as on/off followed by clock and
        // timer; the hidden item stays gone.
        if (num == 2) {
            mLlMenu.removeView(impTime);
            mLlMenu.removeView(impOnoff);
            mLlMenu.removeView(impTimer);
            mLlMenu.addView(impOnoff);
            mLlMenu.addView(impTime);
            mLlMenu.addView(impTimer);
        }

    }

    private void initOnOffView() {
        mIControlModel.isModelExist();
        if (mIControlModel.isOn() && mIControlModel.isOnline()) {
            openView();
        } else {
            closeView();
        }
        // The hint is the state hint followed directly by the state description, with no
        // separator.
        tvHint.setText(mIControlModel.getStateHint() + mIControlModel.getStateDescription());
        initControlDeviceIcon(mIvIcon, mIControlModel.isOn() && mIControlModel.isOnline());
    }


    @Override
    protected void initListener() {
    }


    @Override
    protected void notifyDeviceState() {
        // Exceptions while processing a state report are printed and swallowed, so a bad report
        // leaves the previous view in place instead of closing the screen.
        try {
            mIControlModel.processDeviceStateInform();
            initOnOffView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        // Info notifications that arrive before a control model exists are ignored.
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
            tvHint.setText(mIControlModel.getStateHint() + mIControlModel.getStateDescription());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        if (mIControlModel == null || mIControlModel.getControlModel() == null) {
            return;
        }
        // Only enables the timer item, and only when the device is on; nothing in this method
        // disables it.
        if (mIControlModel.isOn()) {
            impTimer.setEnabled(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        closeView();
        tvHint.setText(mIControlModel.getStateHint() + mIControlModel.getStateDescription());
    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {

        // A null countdown hides the label, so clearing a countdown is reported as null.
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
        // The animation flag stops repeated state reports from restarting the rotation, which
        // would make it jump. The rotation is also held back while the loading dialog shows.
        // closeView resets the flag so the next openView can start it again.
        if (!animation && !showLoadingDialog) {
            mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }
    }

    private void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        // Item state is 1 when on (see openView), 0 when online but off, and -1 when offline.
        impOnoff.setState(mIControlModel.isOnline() ? 0 : -1);
        impTime.setState(mIControlModel.isOnline() ? 0 : -1);
        impTimer.setState(mIControlModel.isOnline() ? 0 : -1);
        mIvCircle.clearAnimation();
        animation = false;
    }

    @OnClick({R.id.imp_clock, R.id.imp_timer, R.id.tb_setting, R.id.imp_onoff})
    public void onViewClicked(View view) {
        // A second tap on the same view within 300 ms is dropped. This keeps a double tap from
        // sending two commands.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.imp_clock:
                AppHelper.playSound();
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.imp_timer:
                AppHelper.playSound();
                startActivity(TimerActivity.class, mIControlModel.getControlModelId());
                break;
            case R.id.tb_setting:
                // A single device opens the device settings screen; anything else is treated as a
                // group.
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }

                break;
            case R.id.imp_onoff:
                AppHelper.playSound();
                impOnoff.getItemIcon().startAnimation(android.view.animation.AnimationUtils.loadAnimation(this, R.anim.img_press));
                mIControlModel.controlOnoff();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the rotation and releases the control model once the base class has torn down.
        mIvCircle.clearAnimation();
        mIControlModel.destroy();
    }
}
