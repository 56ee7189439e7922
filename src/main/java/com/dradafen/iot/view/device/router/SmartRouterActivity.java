/*
 * Shows a router's connection state and its download and upload speeds, and opens the settings,
 * connected-device and Wi-Fi screens for the same device. A login dialog is shown during setup,
 * and the first status request is sent only from onLoginSuccess. From then on, each onResume
 * starts a Timer that asks the device for fresh status every 10 seconds while isLogin is set, and
 * onPause cancels it. Device-info callbacks redraw the labels on the UI thread, and onDestroy logs
 * out before tearing down the control model and RouterManager.
 */
package com.dradafen.iot.view.device.router;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.smart.manager.model.CountDownModel;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SmartRouterActivity extends BaseRouterActivity {
    @BindView(R.id.tv_network_state)
    TextView mTvNetworkState;
    @BindView(R.id.tv_download_speed)
    TextView mTvDownloadSpeed;
    @BindView(R.id.tv_upload_speed)
    TextView mTvUploadSpeed;
    @BindView(R.id.rl_connected_device)
    RelativeLayout mRlConnectedDevice;
    @BindView(R.id.ll_bg)
    RelativeLayout mLlBg;
    @BindView(R.id.rl_wifi)
    RelativeLayout mRlWifi;

    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // fields by id in the inflated views.
        setContentView(R.layout.activity_smart_router);

        ButterKnife.bind(this);

        setTitleAndMenu(getString(R.string.x0075), R.mipmap.nav_icon_more);
        initBlackStatusBar();

        // Flags inherited from BaseRouterActivity: countdown refresh is off for this screen and
        // device-state refresh is on.
        isNeedToRefreshCountDown = false;
        isNeedToRefreshDeviceState = true;

        // Nothing is fetched here; getDeviceStatus runs only after onLoginSuccess.
        showLoginDialog();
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
        try {
            // Any exception from processing the state inform is printed and swallowed, so it does
            // not escape the callback.
            mIControlModel.processDeviceStateInform();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void notifyDeviceInfo() {
        // Redrawing is skipped until the control model exists, and it is posted with runOnUiThread
        // because views may only be touched on the UI thread.
        if (mIControlModel.getControlModel() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateView();
                }
            });
        }
    }

    private void updateView() {
        // A connect state of 1 shows x0076, and any other value shows x0077.
        mTvNetworkState.setText(mIControlModel.getCurrentDeviceState().getConnectState() == 1 ? R.string.x0076 : R.string.x0077);

        // The rate is formatted to one decimal with a '.' separator under Locale.CHINESE, so
        // 1234.56 becomes "1234.6" and the label reads "1234.6 Kbps".
        String dsrate = String.format(Locale.CHINESE, "%.1f", mIControlModel.getCurrentDeviceState().getDsrate());
        String dsstr = dsrate + " Kbps";

        String usrate = String.format(Locale.CHINESE, "%.1f", mIControlModel.getCurrentDeviceState().getUsrate());
        String usstr = usrate + " Kbps";

        // Smaller text size for the " Kbps" unit suffix
        SpannableString spannableStringDownSpeed = new SpannableString(dsstr);
        // The span runs from the end of the number to the end of the string, so only " Kbps"
        // shrinks to 13dp; for "1234.6 Kbps" that is indices 6 to 11.
        spannableStringDownSpeed.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(this, 13)), dsrate.length(), dsstr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvDownloadSpeed.setText(spannableStringDownSpeed);

        SpannableString spannableStringUpSpeed = new SpannableString(usstr);
        spannableStringUpSpeed.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(this, 13)), usrate.length(), usstr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvUploadSpeed.setText(spannableStringUpSpeed);
    }

    @Override
    protected void notifyDeviceOnline() {
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel isOpen) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Logout is sent first because it reads the control model id, which is needed before
        // mIControlModel.destroy() runs.
        RouterCmd.routeLogout(mIControlModel.getControlModelId(), new EmptyResultCallback());

        mIControlModel.destroy();

        RouterManager.getInstance().onDestroy();
    }

    @OnClick({R.id.tb_share, R.id.rl_connected_device, R.id.rl_wifi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_share:
                // All three destinations receive the same control model id and control type.
                startActivity(RouterSettingActivity.class, mIControlModel.getControlModelId(), mIControlModel.getControlType());
                break;
            case R.id.rl_connected_device:
                startActivity(RouterConnectedDevicesActivity.class, mIControlModel.getControlModelId(), mIControlModel.getControlType());
                break;
            case R.id.rl_wifi:
                startActivity(RouterWifiSettingsActivity.class, mIControlModel.getControlModelId(), mIControlModel.getControlType());
                break;
        }
    }

    @Override
    public void onLoginSuccess() {
        getDeviceStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // A fresh Timer is built on every resume, because a cancelled Timer cannot be
            // scheduled again.
            getDataByPeriod();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            if (timer != null) {
                // Both the timer and its task are cancelled, so no poll keeps running while the
                // screen is paused.
                timer.cancel();
            }
            if (timerTask != null) {
                timerTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Polls the device status every 10 seconds while logged in
    private void getDataByPeriod() {
        try {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The check runs on every tick, so ticks before login do nothing and no
                    // request is sent.
                    if (isLogin) {
                        LogUtil.d(TAG,"SmartRouterActivity getRealStatusFromDevice run() called");
                        mIControlModel.getRealStatusFromDevice(new EmptyResultCallback());
                    }
                }
            };
            // The first poll runs after 10 s and then every 10 s, on the Timer's background thread
            // rather than the UI thread.
            timer.schedule(timerTask, 10000, 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
