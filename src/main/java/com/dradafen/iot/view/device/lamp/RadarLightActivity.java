/*
 * Android control screen for a radar lamp, acting on either a single device or a group through the
 * inherited mIControlModel. initView binds the layout, initVariables picks which of the radar,
 * linkage and road-linkage items are shown, and initListener wires their toggles to control
 * commands. The notify callbacks redraw the screen from the model's current state: the on/off
 * background, the rotating circle, the sleep delay and the toggle icons. Taps on the power button,
 * the sleep delay and the settings button are handled in onViewClicked. The animation flag, shared
 * by openView and closeView, stops the rotation from being restarted while it is already running.
 */
package com.dradafen.iot.view.device.lamp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.ui.dialog.AlertDelayTimePickDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.smart.manager.model.GroupModel;

/**
 * 雷达灯
 *
 */
public class RadarLightActivity extends BaseControlActivity {


    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    /**
     * The text shown here, such as "90s", is the only place the delay picker reads the current
     * value from, so it must keep the number-plus-"s" form.
     */
    @BindView(R.id.ssi_sleep_delay)
    DeviceSettingItem ssiSleepDelay;
    @BindView(R.id.ssi_radar)
    DeviceSettingItem ssiRadar;
    @BindView(R.id.ssi_road_linkage)
    DeviceSettingItem ssiRoadLinkage;
    @BindView(R.id.ssi_linkage)
    DeviceSettingItem ssiLinkage;
    @BindView(R.id.imp_onoff)
    ImpStateItem impOnoff;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_radar_light);
        // Binding has to follow setContentView, because the views are looked up in the layout that
        // call has just set.
        ButterKnife.bind(this);
        setTitleBar();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        registerEventBus();
        // The icon is drawn lit only when the model is both on and online.
        initControlDeviceIcon(mIvIcon, mIControlModel.isOn() && mIControlModel.isOnline());
        // Single devices, and models with no backing control model, keep only the radar item; the
        // cast below relies on any other model being a GroupModel.
        if (mIControlModel.isDevice() || mIControlModel.getControlModel() == null) {
            ssiLinkage.setVisibility(View.GONE);
            ssiRoadLinkage.setVisibility(View.GONE);
        } else {
            GroupModel groupModel = (GroupModel) mIControlModel.getControlModel();
            // Link type 0 keeps only radar, 1 keeps only linkage, and 3 hides radar but keeps both
            // linkage items; any other value leaves all three shown.
            if (groupModel.getLinkType() == 0) {
                ssiLinkage.setVisibility(View.GONE);
                ssiRoadLinkage.setVisibility(View.GONE);
            } else if (groupModel.getLinkType() == 1) {
                ssiRadar.setVisibility(View.GONE);
                ssiRoadLinkage.setVisibility(View.GONE);
            } else if (groupModel.getLinkType() == 3) {
                ssiRadar.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void initListener() {
        ssiRadar.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is flipped at once without waiting for the command's result; the next
                // notifyDeviceState overwrites it with the state the device reports.
                boolean toggleIcon = !ssiRadar.isToggleIconSelected();
                mIControlModel.controlRadar(toggleIcon, new EmptyResultCallback());
                ssiRadar.setToggleIcon(toggleIcon);
            }
        });
        ssiLinkage.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean toggleIcon = !ssiLinkage.isToggleIconSelected();
                mIControlModel.controlLinkage(toggleIcon, new EmptyResultCallback());
                ssiLinkage.setToggleIcon(toggleIcon);
            }
        });
        ssiRoadLinkage.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean toggleIcon = !ssiRoadLinkage.isToggleIconSelected();
                mIControlModel.controlRoadLinkage(toggleIcon, new EmptyResultCallback());
                ssiRoadLinkage.setToggleIcon(toggleIcon);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        try {
            // The reported state is processed before any reads below, so they see the newest
            // values.
            mIControlModel.processDeviceStateInform();
            mIControlModel.isModelExist();
            if (mIControlModel.isOn()) {
                openView();
            } else {
                closeView();
            }
            // Writes the delay as seconds with an "s" suffix, such as "90s", which the sleep-delay
            // click handler parses back.
            ssiSleepDelay.setItemContent(mIControlModel.getCurrentDeviceState().getSleepDelay() + "s");
            ssiRadar.setToggleIcon(mIControlModel.getCurrentDeviceState().getRadar());
            ssiLinkage.setToggleIcon(mIControlModel.getCurrentDeviceState().getLink());
            ssiRoadLinkage.setToggleIcon(mIControlModel.getCurrentDeviceState().getCrossLink());
            tvHint.setText(mIControlModel.getStateHint() + mIControlModel.getStateDescription());
            initControlDeviceIcon(mIvIcon, mIControlModel.isOn() && mIControlModel.isOnline());
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        if (mIControlModel != null && mIControlModel.getControlModel() != null)
            tvHint.setText(mIControlModel.getStateHint() + mIControlModel.getStateDescription());
    }

    @Override
    protected void notifyDeviceOffline() {
        closeView();
        tvHint.setText(mIControlModel.getStateHint() + mIControlModel.getStateDescription());
    }

    private void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        // The rotation starts only when it is not already running and no loading dialog is
        // showing, so repeated refreshes while on do not restart it.
        if (!animation && !showLoadingDialog) {
            mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }
        impOnoff.setState(1);
    }

    private void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        // Resetting the flag allows openView to start the rotation again later.
        mIvCircle.clearAnimation();
        animation = false;
        // 1 = on, 0 = off, -1 = offline
        impOnoff.setState(mIControlModel.isOnline() ? 0 : -1);
    }

    @OnClick({R.id.imp_onoff, R.id.ssi_sleep_delay, R.id.tb_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                if (mIControlModel.isDevice()) {
                    // Devices and groups open different settings screens, each given the control
                    // model's id.
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
            case R.id.imp_onoff:
                AppHelper.playSound();
                // Sends the inverse of the current on state; the screen redraws when the new state
                // is reported back.
                mIControlModel.controlRadarLight(!mIControlModel.isOn(), new EmptyResultCallback());
                break;
            case R.id.ssi_sleep_delay:
                // The shown text, such as "90s", is parsed back to 90 and split into {1, 30}, that
                // is one minute and thirty seconds, which preselects the picker.
                int delay = Integer.parseInt(ssiSleepDelay.getContent().replace("s", ""));
                int[] delayTime = {delay / 60, delay % 60};
                AlertDelayTimePickDialog delayTimePickDialog = new AlertDelayTimePickDialog(RadarLightActivity.this, delayTime, new int[]{3, 60}, getString(R.string.scene_delay), new AlertDelayTimePickDialog.TimeDialogListener() {
                    @Override
                    public void getTime(String minute, String second) {
                        // Converts the picked values back to seconds, so "1" and "30" give 90,
                        // which is sent to the device and shown at once as "90s".
                        int delay = Integer.parseInt(minute) * 60 + Integer.parseInt(second);
                        mIControlModel.controlSleep(delay, new EmptyResultCallback());
                        ssiSleepDelay.setItemContent(delay + "s");
                    }
                });
                delayTimePickDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the rotation here keeps the animation from running on after the screen is gone;
        // the control model is released last.
        mIvCircle.clearAnimation();
        mIControlModel.destroy();
    }


}
