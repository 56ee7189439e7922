/*
 * Shows a light's on/off state and brightness, and sends brightness and on/off commands for the
 * current device through DeviceHelper. initVariables fills in the name and state, then asks for a
 * fresh status. Each later state update copies the status and brightness into isOpen and
 * curBrightness. It then redraws through the private initView(), which runs on the UI thread.
 * Dragging the seek bar moves a percentage label over the thumb, and releasing it sends the new
 * brightness.
 */
package com.dradafen.iot.view.device.light;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Light;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.view.base.BaseDeviceActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

/**
 * 冷暖灯界面
 */
@Deprecated
public class LightActivity extends BaseDeviceActivity {

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.ptv_light)
    TextView ptvLight;
    @BindView(R.id.sb_light)
    SeekBar sbLight;
    @BindView(R.id.imp_onoff)
    ImpItem impOnoff;
    @BindView(R.id.imp_timer)
    ImpItem impTimer;

    /**
     * Set when the user starts dragging the seek bar; while it is true, incoming device state no
     * longer overwrites curBrightness, so a reported value cannot yank the bar away from the
     * user's choice.
     */
    private boolean isTouch;
    /**
     * Written by both notifyDeviceInfo and notifyDeviceState; it picks the open or closed look and
     * is the base for the on/off toggle.
     */
    private boolean isOpen;
    private int curBrightness;//当前亮度

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_light);
        ButterKnife.bind(this);
        setTitleBar();
    }

    @Override
    protected void initVariables() {
        notifyDeviceInfo();
        notifyDeviceState();
        DeviceHelper.getDeviceStatus(curDeviceId);
    }

    @Override
    protected void initListener() {
        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for programmatic setProgress calls from initView too, so the label follows
                // both user drags and device updates.
                setTextOfProgress(ptvLight, seekBar, seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Brightness is sent only when the finger lifts, so a drag produces one command
                // instead of one per step.
                setTextOfProgress(ptvLight, seekBar, seekBar.getProgress());
                setLight(seekBar, false);
            }
        });
    }


    private void setLight(SeekBar seekBar, boolean isSpaceSend) {
        // Stored before sending so a redraw keeps the chosen value even if a state update arrives
        // before the device applies it.
        curBrightness = seekBar.getProgress();
        DeviceHelper.getInstance().controlBrightness(curDeviceId, curBrightness);
    }

    @Override
    protected void notifyDeviceState() {
        if (curDevice != null) {
            // The cast assumes the state for this device is a Light; a status of 1 counts as on
            // and any other value as off.
            Light light = (Light) BaseDeviceState.getDeviceState(curDevice);
            if (light != null) {
                isOpen = light.getStatus() == 1;
                if (!isTouch) {
                    curBrightness = light.getBrightness();
                }
            }
        }
        // Redraws even when no state was found, so the switches and bar still reflect isOpen and
        // curBrightness.
        initView();
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            isOpen = DeviceHelper.isOnOff(curDevice);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    private void setTextOfProgress(final TextView textView, final SeekBar seekBar, int progress) {
        // A progress of 0 is shown as 1%, but the seek bar value itself stays 0.
        progress = progress == 0 ? 1 : progress;
        textView.setText(progress + "%");//单位
        textView.post(new Runnable() {
            @Override
            public void run() {
                // runs after layout, so the text width is known; centre the text over the thumb
                int quotaWidth = textView.getWidth();
                Rect bounds = seekBar.getThumb().getBounds();
                int pixel = seekBar.getThumb().getIntrinsicWidth();
                // Centres the label over the thumb using integer halves; e.g. label width 40,
                // thumb width 60, thumb left 100, bar x 20, thumb offset 30 gives (60-40)/2 + 100
                // + 20 + 15 = 145.
                textView.setX(((pixel - quotaWidth) / 2) + bounds.left + seekBar.getX() + seekBar.getThumbOffset() / 2);
            }
        });
    }

    @OnClick({R.id.tb_setting, R.id.imp_onoff, R.id.imp_timer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                startActivity(SettingActivity.class, curDeviceId);
                break;
            case R.id.imp_onoff:
                // The target is the opposite of the last known state; the screen itself only
                // changes once a new device state is reported.
                boolean isOnoff = !isOpen;
                DeviceHelper.getInstance().controlOnoff(curDeviceId, isOnoff);
                break;
            case R.id.imp_timer:
                startActivity(ClockActivity.class, curDeviceId);
                break;
        }
    }

    private void initView() {
        // Posted to the UI thread so the redraw can be started from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no device neither look is applied, yet the switches, bar and label below
                // are still updated.
                if (curDevice != null && isOpen) {
                    openView();
                } else if (curDevice != null) {
                    closeView();
                }
                impOnoff.setSelect(isOpen);
                // The timer item is highlighted by the same on/off flag as the switch.
                impTimer.setSelect(isOpen);
                sbLight.setProgress(curBrightness);
                setTextOfProgress(ptvLight, sbLight, sbLight.getProgress());
            }
        });
    }

    private void openView() {
        llBg.setBackgroundResource(R.mipmap.bg_colorlight_open);
        ivIcon.setImageResource(R.mipmap.ic_icon_light_cw);
        tvState.setText(curDevice.getDeviceName() + getString(R.string.color_light_page_open));
    }

    private void closeView() {
        llBg.setBackgroundResource(R.mipmap.bg_colorlight_close);
        ivIcon.setImageResource(R.mipmap.ic_icon_light_cw);
        tvState.setText(curDevice.getDeviceName() + getString(R.string.color_light_page_close));
    }
}
