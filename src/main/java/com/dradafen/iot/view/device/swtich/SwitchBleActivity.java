/*
 * Drives a switch's on/off page with clock and timer shortcuts. isOpen mirrors
 * DeviceHelper.isOnOff for the current device, and initOnOffView turns it into an open or closed
 * look for the background and all three items. notifyDeviceState rereads the device from the cache
 * before redrawing. A power tap flips isOpen and sends the new value; the redraw waits for the
 * next notifyDeviceState.
 */
package com.dradafen.iot.view.device.swtich;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.view.base.BaseDeviceActivity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;

public class SwitchBleActivity extends BaseDeviceActivity {

    @BindView(R.id.imp_onoff)
    ImpItem impOnoff;
    @BindView(R.id.imp_clock)
    ImpItem impTime;
    @BindView(R.id.imp_timer)
    ImpItem impTimer;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.tb_title)
    TextView tbTitle;

    /**
     * Local mirror of the on/off state; each notifyDeviceState and notifyDeviceInfo overwrites it
     * from the device.
     */
    boolean isOpen = false;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_wifi);
        ButterKnife.bind(this);
        setTitleBar();
    }

    @Override
    protected void initVariables() {
        // Relies on the views bound in initView, and runs info before state so the title is set
        // when the first redraw happens.
        notifyDeviceInfo();
        notifyDeviceState();
    }

    private void initOnOffView() {
        if (isOpen) {
            openView();
        } else {
            closeView();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void notifyDeviceState() {
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        isOpen = DeviceHelper.isOnOff(curDevice);
        initOnOffView();
    }

    @Override
    protected void notifyDeviceInfo() {
        // Unlike notifyDeviceState, this uses curDevice as it is, without rereading it from the
        // cache.
        isOpen = DeviceHelper.isOnOff(curDevice);
        tbTitle.setText(curDevice.getDeviceName());
    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    /**
     * The open look selects all three items together; closeView below undoes exactly these calls.
     */
    private void openView() {
        llBg.setBackgroundResource(R.mipmap.bg_colorlight_open);
        impOnoff.setSelect(true);
        impTime.setSelect(true);
        impTimer.setSelect(true);
    }

    private void closeView() {
        llBg.setBackgroundResource(R.mipmap.bg_colorlight_close);
        impOnoff.setSelect(false);
        impTime.setSelect(false);
        impTimer.setSelect(false);
    }


    @OnClick({R.id.tb_setting, R.id.imp_onoff, R.id.imp_clock, R.id.imp_timer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // Flipped before sending, so the command carries the new target state; the items
                // change look only when notifyDeviceState runs again.
                isOpen = !isOpen;
                DeviceHelper.getInstance().controlOnoff(curDeviceId, isOpen);
                break;
            case R.id.imp_clock:
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.imp_timer:
                startActivity(TimerActivity.class, curDeviceId);
                break;
            case R.id.tb_setting:
                startActivity(SettingActivity.class, curDeviceId);
                break;

        }

    }


}
