/*
 * Control screen for a light strip, which can be a single device or a group. initView inflates and
 * binds the layout. The base class's notify callbacks then read mIControlModel and switch the
 * screen between an "on" look (openView) and an "off" look (closeView). Clicks toggle power or
 * open the colour, clock, mode or settings screens, passing the model id along. The inherited
 * animation flag prevents the rotating circle from being restarted on every state update.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;

/**
 * @deprecated 已弃用
 */
@Deprecated
public class LightStripActivity extends BaseControlActivity {

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.imp_onoff)
    ImpStateItem impOnoff;
    @BindView(R.id.imp_color)
    ImpStateItem impColor;
    @BindView(R.id.imp_clock)
    ImpStateItem mImpClock;
    @BindView(R.id.imp_mode)
    ImpStateItem impMode;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or the required view lookups fail.
        setContentView(R.layout.activity_lightstrip);
        ButterKnife.bind(this);
        setTitleBar();
        isNeedToRefreshCountDown = false;
        // The icon shows the lit style only when the device is both on and online.
        initControlDeviceIcon(mIvIcon, mIControlModel.isOn() && mIControlModel.isOnline());
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }


    private void updateViews() {
        mIControlModel.isModelExist();
        boolean isDeviceOnAndOnline = mIControlModel.isOn() && mIControlModel.isOnline();
        // Being on and online selects the on look. Any other case uses closeView, which tells an
        // online-but-off device apart from an offline one.
        if (isDeviceOnAndOnline) {
            openView();
        } else {
            closeView();
        }
        tvHint.setText(getHintText());
        initControlDeviceIcon(mIvIcon, mIControlModel.isOn() && mIControlModel.isOnline());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void notifyDeviceState() {
        // The model processes the state on the calling thread. View updates are posted to the UI
        // thread, because views may only be touched from the main thread.
        mIControlModel.processDeviceStateInform();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateViews();
            }
        });
    }

    @Override
    protected void notifyDeviceInfo() {
        // Errors are printed and swallowed, so a failure here does not escape the callback.
        try {
            tbTitle.setText(mIControlModel.getName());
            tvHint.setText(getHintText());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String getHintText() {
        // The hint and description are joined with no separator.
        return mIControlModel.getStateHint() + mIControlModel.getStateDescription();
    }

    @Override
    protected void notifyDeviceOnline() {
        LogUtil.d(TAG, "notifyDeviceOnline() called");

        // Colour and mode are re-enabled only when the device reports on. Otherwise their enabled
        // state is left unchanged.
        boolean isDeviceOn = mIControlModel.isOn();
        if (isDeviceOn) {
            impColor.setEnabled(true);
            impMode.setEnabled(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        try {
            closeView();
            tvHint.setText(getHintText());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        // State 1 gives all four items their active look.
        impOnoff.setState(1);
        impColor.setState(1);
        impMode.setState(1);
        mImpClock.setState(1);
        // Rotation starts only if it is not already running and no loading dialog is showing.
        // Setting the flag keeps later updates from restarting it.
        if (!animation && !showLoadingDialog) {
            mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }
    }

    private void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        // Online but off gives power and clock state 0, while colour and mode get -1 because they
        // also need the device on. Offline gives -1 to every item.
        impOnoff.setState(mIControlModel.isOnline() ? 0 : -1);
        impColor.setState(mIControlModel.isOnline() && mIControlModel.isOn() ? 0 : -1);
        impMode.setState(mIControlModel.isOnline() && mIControlModel.isOn() ? 0 : -1);
        mImpClock.setState(mIControlModel.isOnline() ? 0 : -1);
        // Resetting the flag lets the next openView start the rotation again.
        mIvCircle.clearAnimation();
        animation = false;
    }

    @OnClick({R.id.imp_color, R.id.imp_onoff, R.id.imp_clock, R.id.imp_mode, R.id.tb_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // A second tap on the same button within 300 ms is ignored, so commands are not
                // repeated.
                if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
                    LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
                    return;
                }
                // The fully qualified Android AnimationUtils is used because the imported project
                // AnimationUtils shares its name.
                Animation pressAnimation = android.view.animation.AnimationUtils.loadAnimation(LightStripActivity.this, R.anim.img_press);
                impOnoff.getItemIcon().startAnimation(pressAnimation);
                mIControlModel.controlOnoff();
                break;
            //进入颜色设置页面
            case R.id.imp_color:
                // Each sub-screen receives the model id and the control type.
                startActivity(LightStripColorActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            //闹钟
            case R.id.imp_clock:
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            //模式
            case R.id.imp_mode:
                //进入场景模式页面
                startActivity(LightStripModeActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.tb_setting:
                // Devices open device settings, and everything else is treated as a group.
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
        // After the base teardown, this stops the rotation and releases the control model.
        mIvCircle.clearAnimation();
        mIControlModel.destroy();
    }
}
