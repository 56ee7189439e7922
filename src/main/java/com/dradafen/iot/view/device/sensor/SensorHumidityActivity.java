/*
 * Shows a temperature and humidity sensor's name, online state, low-battery warning, temperature,
 * humidity and battery icon. initVariables fills the header and readings once through
 * notifyDeviceInfo and notifyDeviceState. Later calls to those methods refresh the same views.
 * Tapping the temperature or humidity tile opens the statistics screen for this device, and the
 * settings button opens SettingActivity.
 */
package com.dradafen.iot.view.device.sensor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.screen.SmartScreenStatisticsActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Locale;

/**
 * Description: 温湿度计
 */
public class SensorHumidityActivity extends BaseControlActivity {

    @BindView(R.id.tb_title)
    TextView mTbTitle;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.iv_sensor)
    ImageView mIvSensor;
    @BindView(R.id.tv_low_power)
    TextView mTvLowPower;
    @BindView(R.id.iv_battery)
    ImageView mIvBattery;
    @BindView(R.id.tv_temp)
    TextView mTvTemp;
    @BindView(R.id.rl_temp)
    RelativeLayout mRlTemp;
    @BindView(R.id.tv_humidity)
    TextView mTvHumidity;
    @BindView(R.id.rl_humidity)
    RelativeLayout mRlHumidity;
    public static final int PAGE_SIZE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already false while the base class runs its
        // creation steps.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sensor_humidity);
        ButterKnife.bind(this);
        setTitleBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        notifyDeviceInfo();
        notifyDeviceState();
        initControlDeviceIcon(mIvSensor, true);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void notifyDeviceState() {
        // Processes the latest state before the battery, temperature and humidity values are read.
        mIControlModel.processDeviceStateInform();
        try {
            // Any battery value below 1 shows the low-power warning.
            boolean isLowPower = mIControlModel.getCurrentDeviceState().getBatterySensorDefault5() < 1;
            mTvLowPower.setVisibility(isLowPower ? View.VISIBLE : View.GONE);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Locale.ENGLISH fixes a dot as the decimal separator, whatever the device
                    // language. A temperature of 23.456 shows as "23.5℃".
                    mTvTemp.setText(String.format(Locale.ENGLISH, "%.1f", mIControlModel.getCurrentDeviceState().getTemperatureFloat()) + "℃");
                    mTvHumidity.setText(mIControlModel.getCurrentDeviceState().getHumidity() + "%");
                    // The inherited getBattery turns the battery level into the icon resource
                    // shown.
                    mIvBattery.setImageResource(getBattery(mIControlModel.getCurrentDeviceState().getBattery()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (mIControlModel.getControlModel() != null) {
            mTbTitle.setText(mIControlModel.getName());
            mTvState.setText(AppHelper.isDeviceOnLine((DeviceModel) mIControlModel.getControlModel()) ? App.getApp().getString(R.string.device_power_online) : App.getApp().getString(R.string.device_power_offline));
        }
    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @OnClick({R.id.tb_setting, R.id.rl_temp, R.id.rl_humidity})
    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        // The settings button is handled here and matches no case in the switch below, so it opens
        // only SettingActivity.
        if (view.getId() == R.id.tb_setting) {
            startActivity(SettingActivity.class, mIControlModel.getControlModelId());
        }
        switch (view.getId()) {
            case R.id.rl_temp:
            case R.id.rl_humidity:
                // Both tiles open the same statistics screen with the same extra value 2.
                startActivity(SmartScreenStatisticsActivity.class, mIControlModel.getControlModelId(), 2);
                break;
        }
    }
}
