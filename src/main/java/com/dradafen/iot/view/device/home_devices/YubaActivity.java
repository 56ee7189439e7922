/*
 * Shows a device's or group's control items and the light radio buttons, and keeps them in step
 * with mIControlModel. Lifecycle and model callbacks from BaseControlActivity lead into the
 * private initView(). That method posts to the UI thread and calls openView or closeView depending
 * on whether the model reports the device as both on and online. The model saves its state on
 * pause and is destroyed on destroy. The settings button opens device or group settings depending
 * on what the model holds.
 */
package com.dradafen.iot.view.device.home_devices;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;

/**
 * des:风暖浴霸
 */
public class YubaActivity extends BaseControlActivity {
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_setting)
    ImageView tbSetting;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.rb_light)
    RadioButton rbLight;
    @BindView(R.id.rb_night)
    RadioButton rbNight;
    @BindView(R.id.rg_light)
    RadioGroup rgLight;
    @BindView(R.id.ptv_light)
    TextView ptvLight;
    @BindView(R.id.sb_light)
    SeekBar sbLight;
    @BindView(R.id.rl_light)
    RelativeLayout rlLight;
    @BindView(R.id.ptv_temp)
    TextView ptvTemp;
    @BindView(R.id.sb_temp)
    SeekBar sbTemp;
    @BindView(R.id.rl_temp)
    RelativeLayout rlTemp;
    @BindView(R.id.rl_temp_parent)
    RelativeLayout rlTempParent;
    @BindView(R.id.imp_onoff)
    ImpStateItem impOnoff;
    @BindView(R.id.imp_air)
    ImpStateItem impAir;
    @BindView(R.id.imp_dry)
    ImpStateItem impDry;
    @BindView(R.id.imp_natural_wind)
    ImpStateItem impNaturalWind;
    @BindView(R.id.imp_weak_warm)
    ImpStateItem impWeakWarm;
    @BindView(R.id.imp_strong_warm)
    ImpStateItem impStrongWarm;
    @BindView(R.id.imp_leaf)
    ImpStateItem impLeaf;
    @BindView(R.id.ll_mode)
    LinearLayout llMode;
    @BindView(R.id.tv_offline)
    TextView mTvOffline;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already false by the time the base class's own
        // onCreate runs.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up every annotated
        // view in it and throws if one is missing.
        setContentView(R.layout.activity_yuba);
        ButterKnife.bind(this);
        setTitleBar();
    }


    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the on/off state each time the screen comes back, so the controls match the
        // model's current on and online flags.
        initView();
    }


    @Override
    protected void initListener() {
    }


    @Override
    protected void getDeviceStatus() {

    }

    @Override
    protected void notifyDeviceState() {
        //返回节点状态和值
        mIControlModel.processDeviceStateInform();
        // Runs after processDeviceStateInform, so isOn and isOnline already reflect the state just
        // reported.
        initView();
    }

    @Override
    protected void notifyDeviceInfo() {
        // Skips the text update while no control model is attached.
        if (mIControlModel.getControlModel() != null) {
            tvState.setText(mIControlModel.getStateDescription());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // 设备状态变为在线
        if (mIControlModel != null && mIControlModel.getControlModel() != null) {
            // Only the offline banner is hidden here. The controls keep their disabled look until
            // the next initView runs, from onResume or a state report.
            mTvOffline.setVisibility(View.GONE);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        //设备状态变为离线
        closeView();
        // closeView runs directly rather than posted, so the controls are disabled by the time the
        // offline banner is made visible.
        mTvOffline.setVisibility(View.VISIBLE);
    }


    private void initView() {
        // Posting to a view runs the check on the UI thread after the current message. Any
        // exception from the model is printed instead of crashing the screen.
        ptvTemp.post(() -> {
            try {
                if (mIControlModel.isOn() && mIControlModel.isOnline()) {
                    openView();
                } else {
                    closeView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Every item gets state 0 and both radio buttons are enabled. The light panel stays hidden in
     * both the open and the closed look.
     */
    private void openView() {
        impOnoff.setState(0);
        impAir.setState(0);
        impDry.setState(0);
        impNaturalWind.setState(0);
        impWeakWarm.setState(0);
        impStrongWarm.setState(0);
        impLeaf.setState(0);
        rlLight.setVisibility(View.GONE);
        rbLight.setEnabled(true);
        rbNight.setEnabled(true);
    }

    /**
     * Mirror of openView: every item gets state -1 and both radio buttons are disabled. Used when
     * the device is off or offline.
     */
    private void closeView() {
        impOnoff.setState(-1);
        impAir.setState(-1);
        impDry.setState(-1);
        impNaturalWind.setState(-1);
        impWeakWarm.setState(-1);
        impStrongWarm.setState(-1);
        impLeaf.setState(-1);
        rlLight.setVisibility(View.GONE);
        rbLight.setEnabled(false);
        rbNight.setEnabled(false);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Asks the model to save its state each time the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released only after the base class has finished its own teardown.
        mIControlModel.destroy();
    }

    @OnClick(R.id.tb_setting)
    public void onViewClicked(View view) {
        // Repeat clicks on the same view id within 300 ms are logged and dropped before any
        // action.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                // A single device opens SettingActivity with the model id in the "intentCode"
                // extra. Otherwise the id is handed to GroupSettingActivity through
                // startGroupActivity.
                if (mIControlModel.isDevice()) {
                    Intent intent = new Intent(this, SettingActivity.class);
                    intent.putExtra("intentCode", mIControlModel.getControlModelId());
                    startActivity(intent);
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
            default:
        }
    }

}
