/*
 * Controls a panel's indicator light for its on and off states, each with a toggle image and a
 * brightness seek bar. Device state reports arrive through notifyDeviceState, are processed by the
 * shared control model and redrawn by updateViews; user actions go out as control-model commands
 * whose callbacks do nothing, so toggle images change only when a later state report comes back.
 * Bar enabling follows whether the matching mode is 1, updateAuthRelationViews disables both bars
 * for non-admins, and going offline disables both. Brightness is sent once when a drag ends, not
 * on every progress step.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.common.ResultCallBack;

public class PanelIndicatorLightSettingsActivity extends BaseControlActivity {

    @BindView(R.id.item_toggle)
    ImageView mItemToggle;
    @BindView(R.id.sb_light)
    SeekBar   mSbLight;
    @BindView(R.id.item_toggle_off)
    ImageView mItemToggleOff;
    @BindView(R.id.sb_light_off)
    SeekBar   mSbLightOff;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_indicator_light_settings);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x_panel_indicator_setting));
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
        // Android 8.0 禁用设置0亮度
        if (AppHelper.isSDKTargetApi26()) {
            mSbLight.setMin(1);
            mSbLightOff.setMin(1);
        }
    }

    @Override
    protected void initListener() {
        // The constructor argument picks the command: 0 drives the on-state brightness, 1 the
        // off-state brightness.
        mSbLight.setOnSeekBarChangeListener(new LumOnSeekBarChangeListener(0));
        mSbLightOff.setOnSeekBarChangeListener(new LumOnSeekBarChangeListener(1));
    }

    /**
     * One listener class serves both bars; type selects which brightness command it sends.
     */
    class LumOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        int type;

        public LumOnSeekBarChangeListener(int type) {
            this.type = type;
        }


        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        /**
         * Sending only when the finger lifts issues one command per drag with the final progress;
         * for example, a drag from 20 to 80 sends just 80.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (type == 0) {
                mIControlModel.setLedOnLum(seekBar.getProgress(), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object response) {

                    }

                    @Override
                    public void onError(String code, String error) {

                    }
                });
            } else {
                mIControlModel.setLedOffLum(seekBar.getProgress(), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object response) {

                    }

                    @Override
                    public void onError(String code, String error) {

                    }
                });
            }
        }
    }

    @Override
    protected void notifyDeviceState() {
        // The model processes the state report first so the getters in updateViews read the new
        // values.
        mIControlModel.processDeviceStateInform();
        updateViews();
    }

    /**
     * Copies the current state into the widgets: both brightness levels, toggle images (mode 0
     * shows closed, any other value open) and bar enabling (mode 1 only). The auth call runs last
     * so that for non-admins it overrides the mode-based enabling.
     */
    private void updateViews() {
        mSbLight.setProgress(mIControlModel.getCurrentDeviceState().getLed_on_lum());
        mSbLightOff.setProgress(mIControlModel.getCurrentDeviceState().getLed_off_lum());

        mItemToggle.setImageResource(
                mIControlModel.getCurrentDeviceState().getLed_on_mode() == 0 ? R.mipmap.ic_close : R.mipmap.ic_open);
        mItemToggleOff.setImageResource(mIControlModel.getCurrentDeviceState().getLed_off_mode() == 0 ? R.mipmap.ic_close
                                                                                                      :
                                                R.mipmap.ic_open);
        mSbLight.setEnabled(mIControlModel.getCurrentDeviceState().getLed_on_mode() == 1);
        mSbLightOff.setEnabled(mIControlModel.getCurrentDeviceState().getLed_off_mode() == 1);
        updateAuthRelationViews(AppHelper.isCurrentHomeAdmin());
    }

    @Override
    protected void notifyDeviceInfo() {

    }


    @Override
    protected void notifyDeviceOnline() {
        // Re-derives enabling from the two modes, after which the auth call disables both bars
        // again for non-admins.
        mSbLight.setEnabled(mIControlModel.getCurrentDeviceState().getLed_on_mode() == 1);
        mSbLightOff.setEnabled(mIControlModel.getCurrentDeviceState().getLed_off_mode() == 1);
        updateAuthRelationViews(AppHelper.isCurrentHomeAdmin());
    }

    @Override
    protected void notifyDeviceOffline() {
        // Offline disables both bars regardless of mode or role.
        mSbLight.setEnabled(false);
        mSbLightOff.setEnabled(false);
    }

    @OnClick({R.id.item_toggle, R.id.item_toggle_off})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_toggle:
                // Members are refused before the online check, so an offline member sees the
                // permission toast, not the offline one.
                if ( AppHelper.isCurrentHomeMember()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }
                // Flips the on-state mode: 1 becomes 0, and 0 or any other value becomes 1. The
                // image and bar update only when the resulting state report arrives.
                int down =
                        mIControlModel.getCurrentDeviceState().getLed_on_mode() == 1
                        ? 0
                        : 1;
                mIControlModel.setLedOnMode(down, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object response) {

                    }

                    @Override
                    public void onError(String code, String error) {

                    }
                });
                break;
            case R.id.item_toggle_off:
                if (AppHelper.isCurrentHomeMember()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }

                // Same flip for the off-state mode: 1 becomes 0, anything else becomes 1.
                int up =
                        mIControlModel.getCurrentDeviceState().getLed_off_mode() == 1
                        ? 0
                        : 1;
                mIControlModel.setLedOffMode(up, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object response) {

                    }

                    @Override
                    public void onError(String code, String error) {

                    }
                });
                break;
        }
    }


    @Override
    public void updateAuthRelationViews(boolean isAdmin) {
        super.updateAuthRelationViews(isAdmin);
        if (isAdmin) {
            mSbLight.setEnabled(mIControlModel.getCurrentDeviceState().getLed_on_mode() == 1);
            mSbLightOff.setEnabled(mIControlModel.getCurrentDeviceState().getLed_off_mode() == 1);
        } else {
            mSbLight.setEnabled(false);
            mSbLightOff.setEnabled(false);
        }
    }
}
