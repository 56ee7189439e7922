/*
 * Main door lock control screen. initView inflates the lock layout and binds its views, and
 * initVariables titles the screen with the control model's name and draws the first state. Each
 * device-state push goes through notifyDeviceState, which lets the model process it and then
 * redraws on the UI thread. updateView maps the current status to an open or closed icon and the
 * battery value to one of four images, starting the circle's rotation only once. Four items open
 * the user, temporary secret, record and alarm screens, and the setting icon opens device or group
 * settings.
 */
package com.dradafen.iot.view.device.lock;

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
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.smart.manager.model.CountDownModel;

public class DoorLookActivity extends BaseControlActivity {
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_setting)
    ImageView tbSetting;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.rl_state)
    RelativeLayout rlState;
    @BindView(R.id.iv_battery)
    ImageView ivBattery;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.iv_circle)
    ImageView ivCircle;
    @BindView(R.id.rl_icon)
    RelativeLayout rlIcon;
    @BindView(R.id.imp_usr_mgr)
    ImpStateItem mImpUsrMgr;
    @BindView(R.id.imp_secret)
    ImpStateItem mImpSecret;
    @BindView(R.id.imp_device_record)
    ImpStateItem mImpDeviceRecord;
    @BindView(R.id.imp_device_warn)
    ImpStateItem mImpDeviceWarn;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_door_lock);
        ButterKnife.bind(this);
        initBlackStatusBar();
        // Turns off the inherited countdown refresh flag for this screen.
        isNeedToRefreshCountDown = false;
    }

    @Override
    protected void initVariables() {
        // super.initVariables runs before the title and the first redraw, since both of those read
        // mIControlModel.
        super.initVariables();
        setTitleBar(mIControlModel.getName());
        updateView();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void notifyDeviceState() {
        try {
            // The model processes the new state first, so updateView reads the updated current
            // state. The redraw is posted with runOnUiThread because views must be changed on the
            // UI thread, and any exception is printed and swallowed.
            mIControlModel.processDeviceStateInform();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateView();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateView() {
        // Status 1 shows the open icon; every other value, including 0 or an unexpected code,
        // shows the closed icon.
        if (mIControlModel.getCurrentDeviceState().getStatus() == 1) {
            ivIcon.setImageResource(R.mipmap.ic_switch_equipment_open);
        } else {
            ivIcon.setImageResource(R.mipmap.ic_switch_equipment_close);
        }
        // Starts the rotate animation at most once, because the animation flag stays true
        // afterwards. Nothing starts while the loading dialog flag is set, so a later redraw
        // starts it instead.
        if (!animation && !showLoadingDialog) {
            ivCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }

        // The mapping runs in reverse: battery 1 shows ic_battery_lv4 and 4 shows ic_battery_lv1.
        // Any other value, such as 0 or 5, leaves the image from the previous redraw in place.
        int lv = mIControlModel.getCurrentDeviceState().getBattery();
        switch (lv) {
            case 1:
                ivBattery.setImageResource(R.mipmap.ic_battery_lv4);
                break;
            case 2:
                ivBattery.setImageResource(R.mipmap.ic_battery_lv3);
                break;
            case 3:
                ivBattery.setImageResource(R.mipmap.ic_battery_lv2);
                break;
            case 4:
                ivBattery.setImageResource(R.mipmap.ic_battery_lv1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        // The title is renamed only while the control model is present.
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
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

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the rotation that updateView started and releases the control model.
        ivCircle.clearAnimation();
        mIControlModel.destroy();
    }

    @OnClick({R.id.tb_setting, R.id.imp_usr_mgr, R.id.imp_secret, R.id.imp_device_record, R.id.imp_device_warn})
    public void onViewClicked(View view) {
        // Each list item passes both the control id and the control type to its screen, while the
        // setting icon passes only the id.
        switch (view.getId()) {
            case R.id.imp_device_record:
                startActivity(DoorLockLogListActivity.class, mIControlModel.getControlModelId(),mIControlModel.getControlType());
                break;
            case R.id.imp_device_warn:
                startActivity(DoorLockAlarmListActivity.class, mIControlModel.getControlModelId(),mIControlModel.getControlType());
                break;
            case R.id.imp_secret:
                startActivity(TempSecretListActivity.class, mIControlModel.getControlModelId(),mIControlModel.getControlType());
                break;
            case R.id.imp_usr_mgr:
                startActivity(DoorLockUserListActivity.class, mIControlModel.getControlModelId(),mIControlModel.getControlType());
                break;
            case R.id.tb_setting:
                // A single device opens SettingActivity; anything else goes through
                // startGroupActivity to GroupSettingActivity.
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
        }
    }
}
