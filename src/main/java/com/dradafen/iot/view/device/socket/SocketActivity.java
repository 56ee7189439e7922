/*
 * Shows one smart socket's power state, icon, name and electrical readings, and sends on/off
 * commands. A state update runs through notifyDeviceState: updateStateData copies the on flag and
 * four readings from curDevice into fields, then updateView picks the on or off look and writes
 * the readings into the info items. notifyDeviceInfo sets the title and resolves curIconIndex,
 * which openView and closeView reuse to pick the plain or checked big icon. Taps on the control
 * buttons go to onViewClicked, which toggles power or opens the timer, clock or settings screens.
 */
package com.dradafen.iot.view.device.socket;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Socket;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.AlertBar;
import com.dradafen.iot.ui.item.SocketInfoItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;

public class SocketActivity extends BaseDevice2Activity {

    @BindView(R.id.iv_socket_icon)
    ImageView ivSocketIcon;
    @BindView(R.id.iv_onoff)
    ImageView ivOnoff;
    @BindView(R.id.iv_timer)
    ImageView ivTimer;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.iv_guard)
    ImageView ivGuard;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.sii_power)
    SocketInfoItem siiPower;
    @BindView(R.id.sii_use)
    SocketInfoItem siiUse;
    @BindView(R.id.sii_voltage)
    SocketInfoItem siiVoltage;
    @BindView(R.id.sii_ampere)
    SocketInfoItem siiAmpere;
    @BindView(R.id.sii_electricity)
    SocketInfoItem siiElectricity;
    @BindView(R.id.ll_socket)
    LinearLayout llSocket;
    @BindView(R.id.ll_socket_info)
    LinearLayout llSocketInfo;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.ab_alert)
    AlertBar abAlert;
    /**
     * Local on flag. The power button flips it before sending a command, and updateStateData
     * replaces it with the device's reported state.
     */
    boolean isOpen = false;
    /**
     * Index into the IconManager socket icon arrays. notifyDeviceInfo sets it, and it stays 0
     * until that runs.
     */
    int curIconIndex;
    /**
     * Readings are held as display strings and stay "0" until a state with socket data arrives.
     */
    String voltage = "0";
    String current = "0";
    String energy = "0";
    String power = "0";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_socket);
        ButterKnife.bind(this);
        setTitleBar();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }


    @Override
    protected void initListener() {
    }


    @Override
    protected void notifyDeviceState() {
        updateStateData();
        updateView();
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            String name = curDevice.getDeviceName();
            String iconName = curDevice.getDeviceIcon();
            // Looks up the device's icon name among the socket icon names. A result of -1 means no
            // match, and the next line maps it to the last index, so an unknown name shows the
            // last icon.
            curIconIndex = StringManager.getInstance().getStringIndex(StringManager.getInstance().getSocketIconStrings(), iconName);
            curIconIndex = curIconIndex == -1 ? StringManager.getInstance().getSocketIconStrings().length - 1 : curIconIndex;
            int iconRes;
            // A socket that is on gets the checked variant of the same icon.
            if (isOpen) {
                iconRes = IconManager.socket_BigIconChecks[curIconIndex];
            } else {
                iconRes = IconManager.socket_BigIcons[curIconIndex];
            }
            tbTitle.setText(name);
            ivSocketIcon.setImageResource(iconRes);
        }

    }

    @Override
    protected void notifyDeviceOnline() {
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    @OnClick({R.id.iv_onoff, R.id.iv_guard, R.id.tb_setting, R.id.tb_share, R.id.iv_timer, R.id.iv_time})
    public void onViewClicked(View view) {
        // Repeated taps on the same view in quick succession are ignored.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                startActivity(SocketSettingActivity.class, curDeviceId);
                break;
            case R.id.iv_onoff:
                AppHelper.playSound();
                // The flipped value is sent as the command. isOpen keeps it until updateStateData
                // reads the device's state again.
                isOpen = !isOpen;
                DeviceHelper.getInstance().controlOnoff(curDeviceId, isOpen);
                break;
            case R.id.iv_timer:
                AppHelper.playSound();
                startActivity(TimerActivity.class, curDeviceId);
                break;
            case R.id.iv_time:
                AppHelper.playSound();
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.iv_guard:
                // The guard button only shows the overload message and sends no command.
                abAlert.showAlertMsg(getString(R.string.socket_page_overload));
                break;
            default:
                break;
        }
    }

    @Override
    protected void getDeviceStatus() {
        DeviceHelper.getDeviceStatus(curDeviceId);
    }

    private void updateStateData() {
        if (curDevice != null) {
            // Fallback on flag from the generic device helper, kept when the device has no parsed
            // state.
            isOpen = DeviceHelper.isOnOff(curDevice);
            BaseDeviceState baseDeviceState = BaseDeviceState.getDeviceState(curDevice);
            if (baseDeviceState != null) {
                // Treats the parsed state as a Socket. Status 1 means on, and any other value
                // means off.
                Socket socketState = (Socket) BaseDeviceState.getDeviceState(curDevice);
                isOpen = (socketState.getStatus()) == 1;
                // Each raw reading is divided by 1000.0 and turned into text. For example, 220500
                // becomes "220.5" and 0 becomes "0.0".
                voltage = (socketState.getVoltage()) / 1000.0 + "";
                current = socketState.getCurrent() / 1000.0 + "";
                energy = socketState.getEnergy() / 1000.0 + "";
                power = socketState.getPower() / 1000.0 + "";
            }

        }
    }

    private void updateView() {
        // Without a device there is nothing to show, so the screen closes.
        if (curDevice == null) {
            finish();
            return;
        }

        // An offline socket is drawn as off even when its last state says on.
        if (isOpen && AppHelper.isDeviceOnLine(curDevice)) {
            openView();
        } else {
            closeView();
        }
        // Readings are written in both looks. siiUse gets an icon but never any content here.
        siiPower.setItemContent(power);
        siiVoltage.setItemContent(voltage);
        siiAmpere.setItemContent(current);
        siiElectricity.setItemContent(energy);
    }

    /**
     * Switches the panel to the off look: off backgrounds and item icons, the plain big icon, the
     * power-off text, and a disabled info panel.
     */
    private void closeView() {
        llSocket.setBackgroundResource(R.mipmap.bg_socket_close);
        llSocketInfo.setBackgroundResource(R.mipmap.bg_socket_info_close);
        siiPower.setIconRes(R.mipmap.ic_socket_power_close);
        siiUse.setIconRes(R.mipmap.ic_socket_use_close);
        siiVoltage.setIconRes(R.mipmap.ic_socket_voltage_close);
        siiAmpere.setIconRes(R.mipmap.ic_socket_ampere_close);
        siiElectricity.setIconRes(R.mipmap.ic_socket_electricity_close);
        int iconRes = IconManager.socket_BigIcons[curIconIndex];
        ivSocketIcon.setImageResource(iconRes);
        tvState.setText(R.string.socket_page_power_off);
        llSocketInfo.setEnabled(false);
    }

    /**
     * The counterpart of closeView, using the on resources and the checked big icon, and enabling
     * the info panel.
     */
    private void openView() {
        siiPower.setIconRes(R.mipmap.ic_socket_power);
        siiUse.setIconRes(R.mipmap.ic_socket_use);
        siiVoltage.setIconRes(R.mipmap.ic_socket_voltage);
        siiAmpere.setIconRes(R.mipmap.ic_socket_ampere);
        siiElectricity.setIconRes(R.mipmap.ic_socket_electricity);
        llSocket.setBackgroundResource(R.mipmap.bg_socket);
        llSocketInfo.setBackgroundResource(R.mipmap.bg_socket_info);
        int iconRes = IconManager.socket_BigIconChecks[curIconIndex];
        ivSocketIcon.setImageResource(iconRes);
        llSocketInfo.setEnabled(true);
        tvState.setText(R.string.socket_page_power_on);
    }
}
