/*
 * Edits a sensor device's notification settings: notifications on or off, the bell toggle, the
 * bell style and the shake toggle. Starting values come from the SDK's cached property map for the
 * device id given at start. The rows then change only on screen, through a choice dialog, the
 * toggles and a style picker activity. Nothing is sent until the save menu item calls
 * updateDeviceAttrs with all four values at once. On success the screen closes; on error it stays
 * open with the edits still shown.
 */
package com.dradafen.iot.view.device.sensor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.auto.opertions.bean.SelectOperateParams;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensorNotifyActivity extends BaseActionActivity {

    @BindView(R.id.ssi_notify)
    DeviceSettingItem ssiNotify;
    @BindView(R.id.ssi_bell)
    DeviceSettingItem ssiBell;
    @BindView(R.id.ssi_bell_style)
    DeviceSettingItem ssiBellStyle;
    @BindView(R.id.ssi_shake)
    DeviceSettingItem ssiShake;


    /**
     * Labels for the six bell styles in order; index i here stands for the stored bellStyle value
     * i + 1. The array is built when the activity object is created, so the App instance must
     * already exist.
     */
    String[] styleStr = {
            App.getApp().getString(R.string.x0632),
            App.getApp().getString(R.string.x0633),
            App.getApp().getString(R.string.x0634),
            App.getApp().getString(R.string.x0636),
            App.getApp().getString(R.string.x0637),
            App.getApp().getString(R.string.x0638),
    };

    /**
     * Device id from getStartType, used for cache reads, the style picker and the update call.
     */
    int curDid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sensor_notify);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.x0628), getString(R.string.common_btn_save));
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        curDid = getStartType();
        Map<String, String> map = SYSdk.getCacheInstance().getDeviceForId(curDid).getDeviceProperty();
        // A missing map or notifyEnable of "0" shows the off state and hides the three dependent
        // rows; any other value counts as on.
        if (null == map || AppHelper.getModelPropertyValue(map, "notifyEnable").equals("0")) {
            ssiNotify.setItemContent(R.string.cmd_close);
            ssiBell.setVisibility(View.GONE);
            ssiBellStyle.setVisibility(View.GONE);
            ssiShake.setVisibility(View.GONE);
        } else {
            ssiNotify.setItemContent(R.string.cmd_open);
        }
        if (null != map) {
            // With bellStyle "3", getStyleIndex gives 2 and the row shows styleStr[2]; when the
            // map is null the style and toggles keep their layout defaults.
            ssiBellStyle.setItemContent(styleStr[getStyleIndex(map)]);
            ssiBell.setToggleIcon(AppHelper.getModelPropertyValue(map, "bellEnable").equals("1") ? true : false);
            ssiShake.setToggleIcon(AppHelper.getModelPropertyValue(map, "shakeEnable").equals("1") ? true : false);
        }

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.ssi_notify, R.id.ssi_bell, R.id.ssi_bell_style, R.id.ssi_shake, R.id.tb_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ssi_notify:
                showEnableDialog();
                break;
            case R.id.ssi_bell:
                // Toggles only flip the icon; save reads the icon state back, so the icon is the
                // stored value.
                ssiBell.setToggleIcon(!ssiBell.isToggleIconSelected());
                break;
            case R.id.ssi_bell_style:
                showStyleDialog();
                break;
            case R.id.ssi_shake:
                ssiShake.setToggleIcon(!ssiShake.isToggleIconSelected());
                break;
            case R.id.tb_menu:
                save();
                break;

        }
    }

    /**
     * Turns the stored 1-based bellStyle into a 0-based array index, giving 0 when the value is
     * empty; a non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private int getStyleIndex(Map<String, String> map) {
        int index = 0;
        if (!TextUtils.isEmpty(AppHelper.getModelPropertyValue(map, "bellStyle")))
            index = Integer.parseInt(AppHelper.getModelPropertyValue(map, "bellStyle")) - 1;
        return index;
    }

    private void showEnableDialog() {
        List<ActionItem> actionItems = new ArrayList<>();
        ActionItem on = new ActionItem(R.string.cmd_open);
        ActionItem off = new ActionItem(R.string.cmd_close);
        actionItems.add(on);
        actionItems.add(off);
        // Position 0 is the open item and 1 the close item, matching the order they were added.
        // Closing only hides the rows, and their values are still sent by save.
        AlertBottomCommonDialog dialog = new AlertBottomCommonDialog(mContext, actionItems, (listDialog, position, bean) -> {
            if (position == 0) {
                ssiNotify.setItemContent(R.string.cmd_open);
                ssiBell.setVisibility(View.VISIBLE);
                ssiBellStyle.setVisibility(View.VISIBLE);
                ssiShake.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                ssiNotify.setItemContent(R.string.cmd_close);
                ssiBell.setVisibility(View.GONE);
                ssiBellStyle.setVisibility(View.GONE);
                ssiShake.setVisibility(View.GONE);
            }
        });
        dialog.show();
    }

    private void showStyleDialog() {
        Map<String, String> map = SYSdk.getCacheInstance().getDeviceForId(curDid).getDeviceProperty();
        Intent intent = new Intent(mContext, BellStyleSelectActivity.class);
        // The picker starts from the style stored in the cache, not from a style chosen on this
        // screen but not yet saved.
        SelectOperateParams params = new SelectOperateParams(getStyleIndex(map), curDid, 2);
        intent.putExtra("SelectOperateParams", params);
        // Request code 10000 is the one onActivityResult checks for.
        startActivityForResult(intent, 10000);
    }

    public void save() {
        Map<String, String> map = new HashMap<>();
        // Notification state is found by comparing the row's text with the open string, so the
        // displayed text is the state.
        map.put("notifyEnable", ssiNotify.getContent().equals(getString(R.string.cmd_open)) ? "1" : "0");
        map.put("bellEnable", ssiBell.isToggleIconSelected() ? "1" : "0");
        // The displayed label is looked up in styleStr and stored 1-based; for example the label
        // styleStr[4] is saved as "5".
        map.put("bellStyle", "" + (AppHelper.getInListIndex(styleStr, ssiBellStyle.getContent(), 0) + 1));
        map.put("shakeEnable", ssiShake.isToggleIconSelected() ? "1" : "0");
        showProgress(App.getApp().getString(R.string.global_tip_saving));
        SYSdk.getDeviceInstance().updateDeviceAttrs(curDid, 1, map, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {
                    dismissProgress();
                    // The cached properties are read again here only to log them before the screen
                    // closes.
                    Map<String, String> devicePropertyMap = SYSdk.getCacheInstance().getDeviceForId(curDid).getDeviceProperty();
                    LogUtil.d(TAG, "onSuccess() called with: devicePropertyMap = [" + devicePropertyMap + "]");
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s, String s1) {
                dismissProgress();
                AppHelper.processNetworkError(s, s1);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The returned position is used directly as a 0-based index into
        // styleStr.
        if (resultCode == -1 && requestCode == 10000) {
            SelectOperateParams params = (SelectOperateParams) data.getSerializableExtra("SelectOperateParams");
            if (null != params)
                ssiBellStyle.setItemContent(styleStr[params.getDevicePosition()]);

        }

    }
}
