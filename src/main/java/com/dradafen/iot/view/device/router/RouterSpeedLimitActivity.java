/*
 * Per-client speed-limit screen for a router. It reads a ConnectDeviceBean from the launching
 * intent extra "ConnectDeviceBean", shows its name, limit switch and upload and download limits,
 * and finishes at once if the extra is absent. The toggle flips a local flag that also enables or
 * disables both inputs. Saving validates the entered numbers, packs them with the flag and the
 * client MAC into a RouterDeviceSetting, and sends it through RouterCmd for this router's id,
 * reporting the outcome on the UI thread.
 */
package com.dradafen.iot.view.device.router;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventRouter;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.iot.helper.router.RouterDeviceSetting;
import com.dradafen.iot.ui.ClearableEditText;
import com.dradafen.iot.view.device.router.bean.ConnectDeviceBean;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;

import org.greenrobot.eventbus.EventBus;

public class RouterSpeedLimitActivity extends BaseRouterActivity {

    @BindView(R.id.iv_toggle_button)
    ImageView mIvToggleButton;
    @BindView(R.id.tv_upload_speed)
    ClearableEditText mTvUploadSpeed;
    @BindView(R.id.tv_download_speed)
    ClearableEditText mTvDownloadSpeed;

    /**
     * Mirrors the switch: seeded from rateLimitEnable == 1, flipped by the toggle, and sent as-is
     * on save.
     */
    boolean limit = false;
    String mac;

    ConnectDeviceBean connectDeviceBean, deviceBean;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_speed_limit);
        ButterKnife.bind(this);
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
        mTvUploadSpeed.setFilters(new InputFilter[]{new CustomInputFilter(7)});
        mTvDownloadSpeed.setFilters(new InputFilter[]{new CustomInputFilter(7)});

    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Data always comes from the intent extra, here and again on login success.
        refreshData();
    }

    private void updateView() {
        // A missing extra ends the screen before any view is touched.
        if (deviceBean == null) {
            finish();
            return;
        }
        mac = deviceBean.getDevMac();
        limit = deviceBean.getRateLimitEnable() == 1;
        setTitleAndMenu(deviceBean.getDevName(), getString(R.string.common_btn_save));
        mIvToggleButton.setImageResource(limit ? R.mipmap.ic_open : R.mipmap.ic_close);
        // A stored limit of 0 leaves the field blank instead of showing "0", so save skips that
        // direction unless the user types a value.
        if (deviceBean.getUsrateLimit() != 0) {
            mTvUploadSpeed.setText(deviceBean.getUsrateLimit() + "");
        }
        if (deviceBean.getDsrateLimit() != 0) {
            mTvDownloadSpeed.setText(deviceBean.getDsrateLimit() + "");
        }
        // The inputs are editable only while the limit is switched on.
        mTvUploadSpeed.setEnabled(limit);
        mTvDownloadSpeed.setEnabled(limit);
    }

    private void refreshData() {
        deviceBean = (ConnectDeviceBean) getIntent().getSerializableExtra("ConnectDeviceBean");
        updateView();
    }


    @Override
    protected void initListener() {
    }

    @Override
    protected void notifyDeviceState() {
        try {
            // Exceptions from processDeviceStateInform are printed, not rethrown.
            mIControlModel.processDeviceStateInform();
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
        mIControlModel.destroy();
    }


    @OnClick({R.id.iv_toggle_button, R.id.tb_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toggle_button:
                limit = !limit;
                mIvToggleButton.setImageResource(limit ? R.mipmap.ic_open : R.mipmap.ic_close);
                mTvUploadSpeed.setEnabled(limit);
                mTvDownloadSpeed.setEnabled(limit);
                break;
            case R.id.tb_menu:
                save();
                break;
        }
    }
    /**
     * Returns -1 for text that is not a valid int, including numbers beyond int range, so the
     * range check in save rejects it.
     */
    private int parseInt(String txt) {
        try {
            return Integer.parseInt(txt);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
    }
    private void save() {
        RouterDeviceSetting routerDeviceSetting = new RouterDeviceSetting();
        String download = mTvDownloadSpeed.getText().toString();
        // An empty field is skipped, leaving that direction unset. A value must lie in 1..1000000:
        // "0", "1000001" or "12a" (parsed as -1) shows the error toast and aborts the whole save,
        // even if the other field is valid.
        if (!TextUtils.isEmpty(download)) {
            int d = parseInt(download);
            if (d < 1 || d > 1000000) {
                ToastUtils.show(R.string.x0115);
                return;
            }
            // Cannot throw here, because parseInt above already accepted the same text.
            routerDeviceSetting.setDeviceLimitDsrate(Integer.parseInt(download));
        }
        String upload = mTvUploadSpeed.getText().toString();
        if (!TextUtils.isEmpty(upload)) {
            int d = parseInt(upload);
            if (d < 1 || d > 1000000) {
                ToastUtils.show(R.string.x0115);
                return;
            }
            routerDeviceSetting.setDeviceLimitUsrate(Integer.parseInt(upload));
        }
        // The flag is sent even when off, together with any values still in the fields.
        routerDeviceSetting.setDeviceRateLimit(limit);
        routerDeviceSetting.setDeviceMac(mac);
        // The progress dialog is dismissed in both the success and error callbacks.
        showProgress(R.string.global_tip_saving);
        RouterCmd.setDeviceSetting(mIControlModel.getControlModelId(), routerDeviceSetting, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                // runOnUiThread keeps dialog and toast work on the main thread whichever thread
                // delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        EventBus.getDefault().post(new EventRouter(80005));
                        ToastUtils.show(R.string.global_tip_save_success);

                    }
                });

            }

            @Override
            public void onError(String code, String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // The raw error code and data go to AppHelper for handling.
                        AppHelper.processNetworkError(code, data);
                    }
                });
            }
        });
    }

    @Override
    public void onLoginSuccess() {
        // Rereads the same intent extra and redraws the form.
        refreshData();
    }
}
