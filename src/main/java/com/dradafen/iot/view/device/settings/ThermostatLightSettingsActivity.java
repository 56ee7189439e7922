/*
 * Screen where an administrator sets a thermostat's light level with a seek bar and saves it to
 * the device. On start it loads the layout, binds views and picks the toolbar for the user's role.
 * It seeds the seek bar from the device's current lightness. A listener mirrors the bar's progress
 * into a text view. Tapping the toolbar menu sends the bar's value through
 * controlThermostatLightness, showing progress until the callback answers. Device state
 * notifications reprocess state off the UI thread, then refresh the label and role-dependent
 * enabling on the UI thread.
 */
package com.dradafen.iot.view.device.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.UIHelper;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * @Description: 照明设置
 */
public class ThermostatLightSettingsActivity extends BaseControlActivity {
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.ptv_temp)
    TextView mPtvTemp;

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The layout must be set before ButterKnife.bind, because binding looks up the views in
        // the window's decor view.
        setContentView(R.layout.activity_thermostat_light_settings);
        ButterKnife.bind(this);
        // Only admins get the save menu item. Other users see a plain title with no menu entry to
        // trigger the save path.
        if (AppHelper.isCurrentHomeAdmin()) {
            setTitleAndMenu(getString(R.string.x0343), getString(R.string.common_btn_save));
        } else {
            setTitleBar(getString(R.string.x0343));
        }
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
        // Any exception while reading the current state or its lightness is printed and ignored,
        // leaving the seek bar at its existing progress.
        try {
            mSeekBar.setProgress(mIControlModel.getCurrentDeviceState().getLightness());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initListener() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both the live change and the end of a drag refresh the label from the bar's
                // current progress, so the text tracks drags and programmatic setProgress calls
                // alike.
                UIHelper.setTextOfProgress(mPtvTemp, seekBar, seekBar.getProgress(), 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                UIHelper.setTextOfProgress(mPtvTemp, seekBar, seekBar.getProgress(), 1);
            }
        });
    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceState() {

        // State is processed on the calling thread. Only the view updates are posted to the UI
        // thread, since views must not be touched elsewhere.
        mIControlModel.processDeviceStateInform();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateViews();
            }
        });
    }

    /**
     * This refreshes only the label and the enabled state. The seek bar's position is not re-read
     * from the device here.
     */
    private void updateViews() {
        UIHelper.setTextOfProgress(mPtvTemp, mSeekBar, mSeekBar.getProgress(), 1);
        updateAuthRelationViews(AppHelper.isCurrentHomeAdmin());
    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }


    @OnClick(R.id.tb_menu)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_menu:
                // Members are stopped with a no-permission toast before any progress dialog or
                // network request starts.
                if (AppHelper.isCurrentHomeMember()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                showProgress(R.string.global_tip_saving);
                // Sends the bar's current value. Both callbacks dismiss the progress dialog, so it
                // closes whether the save succeeds or fails.
                mIControlModel.controlThermostatLightness(mSeekBar.getProgress(), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        dismissProgress();
                        ToastUtils.show(R.string.global_tip_save_success);
                    }

                    @Override
                    public void onError(String error, String error_description) {
                        dismissProgress();
                        AppHelper.processNetworkError(error, error_description);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The base class handles its own role-dependent views first. Here the seek bar is enabled only
     * for admins, so non-admins cannot change the value.
     */
    @Override
    public void updateAuthRelationViews(boolean currentHomeAdmin) {
        super.updateAuthRelationViews(currentHomeAdmin);
        if (currentHomeAdmin) {
            mSeekBar.setEnabled(true);

        } else {
            mSeekBar.setEnabled(false);
        }
    }
}
