/*
 * Shows a smart screen's temperature, humidity and luminance, and opens its statistics, bound
 * devices, bound scenes and settings. BaseControlActivity drives the life cycle. This class fills
 * the layout and titles the bar with the device name. On each notifyDeviceState it has
 * mIControlModel process the state, then writes the three readings with units. Online, offline and
 * countdown events are ignored, and the control model is destroyed with the activity.
 */
package com.dradafen.iot.view.device.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.smart.manager.model.CountDownModel;

public class SmartScreenActivity extends BaseControlActivity {

    @BindView(R.id.tv_temperature)
    TextView mTvTemperature;
    @BindView(R.id.humidity)
    TextView mHumidity;
    @BindView(R.id.luminance)
    TextView mLuminance;
    @BindView(R.id.rl_device)
    RelativeLayout mRlDevice;
    @BindView(R.id.rl_wisdom)
    RelativeLayout mRlWisdom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already false while the base class runs its own
        // onCreate.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smart_screen);
        ButterKnife.bind(this);
        this.initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Runs after super.initVariables, so mIControlModel must already be usable for its name.
        setTitleAndMenu(mIControlModel.getName(), R.mipmap.nav_icon_more);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void notifyDeviceState() {
        try {
            mIControlModel.processDeviceStateInform();
            // TextViews may be changed only on the main thread, so the writes are posted there. A
            // temperature of 25 shows as "25℃".
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTvTemperature.setText(mIControlModel.getCurrentDeviceState().getTemperature() + "℃");
                    mHumidity.setText(mIControlModel.getCurrentDeviceState().getHumidity() + "%");
                    mLuminance.setText(mIControlModel.getCurrentDeviceState().getLuminance() + "lux");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        mIControlModel.getControlModel();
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
        // The model is destroyed after the base class finishes its own teardown.
        mIControlModel.destroy();
    }

    @OnClick({R.id.ll_data, R.id.rl_device, R.id.rl_wisdom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_data:
                startActivity(SmartScreenStatisticsActivity.class,mIControlModel.getControlModelId(), 2);
                break;

            case R.id.rl_device:
                // Both bind rows open SmartScreenBindDevicesActivity with the same id and 2, and
                // differ only in the last argument, 1 or 2.
                startActivity(SmartScreenBindDevicesActivity.class, mIControlModel.getControlModelId(), 2, 1);
                break;
            case R.id.rl_wisdom:
                startActivity(SmartScreenBindDevicesActivity.class, mIControlModel.getControlModelId(), 2, 2);
                break;
        }
    }

    @OnClick(2131298302)
    public void onViewClicked() {
        Intent intent = new Intent(this, SettingActivity.class);
        // SettingActivity receives the SMART_SCREEN ordinal as its setting type and the control
        // model id as its code.
        intent.putExtra("SettingType", SettingActivity.SettingType.SMART_SCREEN.ordinal());
        intent.putExtra("intentCode", mIControlModel.getControlModelId());
        startActivity(intent);
    }

    @Override
    public void onAuthChanged(boolean admin) {
        super.onAuthChanged(admin);
    }
}
