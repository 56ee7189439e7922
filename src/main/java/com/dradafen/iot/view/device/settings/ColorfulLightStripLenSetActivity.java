/*
 * Lets the user choose three settings for the current device's strip and sends them together on
 * save: a length of 50 or 100, an entry of DeviceStateAttrKey.RGBS, and an MCU type from a list
 * sized by the device's MCU count. initView copies the current values from the device state into
 * len, rgbType and mcuType, and updateViews shows them in the three rows. Tapping a row opens a
 * bottom sheet built by getItems, and a choice there changes only the local field. Saving sends
 * all three through controlStripLen, and the device state is updated only when that call succeeds.
 */
package com.dradafen.iot.view.device.settings;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.DeviceUpdateManager;
import com.dradafen.iot.ui.dialog.AlertBottomActionDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.adpter.AlertActionAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩灯灯带设置
 */
public class ColorfulLightStripLenSetActivity extends BaseControlActivity {

    /**
     * These hold the pending selections. They start from the device state and can differ from it
     * until a save succeeds.
     */
    int len;
    int rgbType;
    int mcuType;
    int mcuCount;
    @BindView(R.id.ssi_len)
    DeviceSettingItem mSsiLen;
    /**
     * Labels for the MCU row, taken from DeviceUpdateManager for the device's MCU count. mcuType
     * is an index into this array.
     */
    String[] mcus;
    @BindView(R.id.ssi_rgb)
    DeviceSettingItem mSsiRgb;
    @BindView(R.id.ssi_mcu)
    DeviceSettingItem mSsiMcu;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_colorful_lightstrip_pro_settings);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.x0310), getString(R.string.common_btn_save));
        initBlackStatusBar();

        isNeedToRefreshCountDown = false;
        len = mIControlModel.getCurrentDeviceState().getStripLen();
        rgbType = mIControlModel.getCurrentDeviceState().getRgbType();
        mcuType = mIControlModel.getCurrentDeviceState().getMcuType();

        mcuCount = mIControlModel.getCurrentDeviceState().getMCUCount();
        // mcus depends only on mcuCount, so it is fetched once here. getItems and updateViews both
        // reuse this array.
        mcus = DeviceUpdateManager.getInstance().getColorFulDeviceMCUTypesByDeviceSupportNum(mcuCount);


        mSsiLen.setItemContentMaxWidth(240);
        mSsiRgb.setItemContentMaxWidth(240);
        mSsiMcu.setItemContentMaxWidth(240);
        updateViews();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void notifyDeviceState() {
        mIControlModel.processDeviceStateInform();
    }


    private void updateViews() {
        // An rgbType or mcuType outside its array, or a null mcus, throws here. The catch prints
        // the error, and the rows after the failing one keep their previous text.
        try {
            // Any length other than 50 shows the x0260 label, so a stored value of 0 displays the
            // same as 100.
            mSsiLen.setItemContent(len == 50 ? R.string.x0259 : R.string.x0260);
            mSsiRgb.setItemContent(DeviceStateAttrKey.RGBS[rgbType]);
            mSsiMcu.setItemContent(mcus[mcuType]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }


    @Override
    public void updateAuthRelationViews(boolean admin) {
        super.updateAuthRelationViews(admin);
        mSsiLen.setItemNextGone(admin);
        mSsiRgb.setItemNextGone(admin);
        mSsiMcu.setItemNextGone(admin);
    }

    /**
     * Home members get a toast before any menu opens. The numbers 1, 2 and 3 passed on select the
     * length, RGB and MCU menus in showMenuDialog and getItems.
     */
    @OnClick({R.id.ssi_len, R.id.ssi_mcu, R.id.ssi_rgb})
    public void onViewClicked(View view) {
        if (AppHelper.isCurrentHomeMember()) {
            ToastUtils.show(R.string.global_tip_no_auth);
            return;
        }
        switch (view.getId()) {
            case R.id.ssi_len:
                showMenuDialog(1);
                break;
            case R.id.ssi_rgb:
                showMenuDialog(2);
                break;
            case R.id.ssi_mcu:
                showMenuDialog(3);
                break;
        }
    }

    private void showMenuDialog(final int type) {
        final int value;
        if (type == 1) {
            value = mIControlModel.getCurrentDeviceState().getStripLen();
        } else if (type == 2) {
            value = mIControlModel.getCurrentDeviceState().getRgbType();
        } else {
            value = mIControlModel.getCurrentDeviceState().getMcuType();
        }
        AlertBottomActionDialog cameraDialog = new AlertBottomActionDialog(ColorfulLightStripLenSetActivity.this, getItems(type, value), new AlertBottomActionDialog.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomActionDialog listDialog, AlertActionAdapter.AlertItem data) {
                // Each item's value string is the number to store: "50" or "100" for length, and
                // the position for the other two. parseInt therefore never fails on items built by
                // getItems. updateViews redraws the rows, but nothing is sent to the device until
                // save.
                if (type == 1) {
                    len = Integer.parseInt(data.getValue());
                } else if (type == 2) {
                    rgbType = Integer.parseInt(data.getValue());
                } else {
                    mcuType = Integer.parseInt(data.getValue());
                }
                updateViews();
            }
        });
        cameraDialog.show();
    }

    private List<AlertActionAdapter.AlertItem> getItems(int type, int selectValue) {
        List<AlertActionAdapter.AlertItem> listAlert = new ArrayList<>();
        AlertActionAdapter.AlertItem item;
        if (type == 1) {
            // Length items carry the length itself as their value. For example, choosing the x0260
            // item sets len to 100, which updateViews shows with the x0260 label again.
            item = new AlertActionAdapter.AlertItem(getString(R.string.x0259), "50", 0, false);
            listAlert.add(item);
            item = new AlertActionAdapter.AlertItem(getString(R.string.x0260), "100", 1, false);
            listAlert.add(item);
        } else if (type == 2) {
            // RGB and MCU items use their position as the value, so the stored index points
            // straight back into RGBS or mcus in updateViews.
            for (int i = 0; i < DeviceStateAttrKey.RGBS.length; i++) {
                item = new AlertActionAdapter.AlertItem(DeviceStateAttrKey.RGBS[i], String.valueOf(i), i, false);
                listAlert.add(item);
            }
        } else {
            for (int i = 0; i < mcus.length; i++) {
                item = new AlertActionAdapter.AlertItem(mcus[i], String.valueOf(i), i, false);
                listAlert.add(item);
            }
        }
        return listAlert;
    }

    /**
     * Save handler: sends the three pending values in one call and shows progress until one of the
     * callbacks dismisses it.
     */
    @OnClick(2131298298)
    public void onViewClicked() {
        showProgress(R.string.global_tip_saving);
        mIControlModel.controlStripLen(len, rgbType, mcuType, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                // UI work and the state update are posted with runOnUiThread, so they run on the
                // main thread whichever thread delivers the callback.
                runOnUiThread(() -> {
                    dismissProgress();
                    // The device state changes only here. A failed save leaves it as it was, while
                    // the rows keep showing the unsaved choices. setStripLenFlag(1) is written
                    // together with the length.
                    mIControlModel.getCurrentDeviceState().setStripLen(len);
                    mIControlModel.getCurrentDeviceState().setStripLenFlag(1);
                    mIControlModel.getCurrentDeviceState().setRgbType(rgbType);
                    mIControlModel.getCurrentDeviceState().setMcuType(mcuType);
                    ToastUtils.show(R.string.device_page_set_daylight_success);
                });
            }

            @Override
            public void onError(String code, String msg) {
                runOnUiThread(() -> {
                    // On error, the pending fields keep the user's choices, so pressing save again
                    // resends the same three values.
                    dismissProgress();
                    AppHelper.processNetworkError(code, msg);
                });
            }
        });
    }
}
