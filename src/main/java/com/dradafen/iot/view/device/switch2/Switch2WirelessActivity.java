/*
 * Screen for a two-key wireless switch. For each key it shows the name of the automation
 * ("wisdom") bound to that key, and lets the user edit the binding or create one. On each resume
 * it fetches type-4 wisdoms for this device and stores the list as JSON in MMKV under the device's
 * auto key. refreshUi then parses that JSON, passes the list to AutoManager, fills mKeyWids and
 * mKeyWidName in checkAutoBinds, and redraws through notifyDeviceState. initListener sends any
 * cached JSON down the same refreshUi path. Tapping a key either opens its bound automation or,
 * for admins, starts creating a new one.
 */
package com.dradafen.iot.view.device.switch2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.SwitchBle;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Switch2WirelessActivity extends BaseDevice2Activity {
    @BindView(R.id.tb_setting)
    ImageView mTbSetting;

    @BindView(R.id.item_hint_left)
    TextView mItemHintLeft;
    @BindView(R.id.item_hint_right)
    TextView mItemHintRight;

    @BindView(R.id.tv_warn)
    TextView mTvWarn;

    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout mRlRight;


    // -1 means the key has no bound automation
    private int[] mKeyWids = {-1, -1};
    /**
     * Holds one name per key, in step with mKeyWids. A key with no binding has an empty name.
     */
    private String[] mKeyWidName = {"", ""};
    /**
     * Index 0 is the left key and index 1 the right key. Each string is the condition passed to
     * checkAutoBind for that key.
     */
    private String[] mClicks = {"click1", "click2"};

    BaseDeviceManifest baseDeviceManifest;
    List<CmdConditionModel> cmdConditionList;

    SwitchBle mSwitchBle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_wireless_2);
        ButterKnife.bind(this);
        try {
            // Takes the key conditions from the product manifest. If there is no manifest or it
            // lists no conditions, the two-key list from ManifestHelper is used. Exceptions are
            // printed so the layout still comes up.
            baseDeviceManifest = AppHelper.getDeviceManifest(curDevice.getProductId());
            if (baseDeviceManifest != null) {
                cmdConditionList = baseDeviceManifest.getCmdConditionModels();
            }
            if (cmdConditionList == null || cmdConditionList.isEmpty())
                cmdConditionList = ManifestHelper.getWirelessConditionModels(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAutoList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initListener() {
        // An empty string is the "nothing cached" default and skips the refresh.
        String wisdomString = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getDeviceAutoCacheKey(curDeviceId), "");
        if (!TextUtils.isEmpty(wisdomString)) {
            refreshUi(wisdomString);
        }
    }

    @Override
    protected void notifyDeviceState() {
        try {
            if (curDevice != null) {
                // Casts to SwitchBle. A different state type throws, and the catch below handles
                // it. The warning shows for any nonzero lowBattery, for example 1, and is hidden
                // for 0.
                final SwitchBle deviceState = (SwitchBle) BaseDeviceState.getDeviceState(curDevice);
                if (null != deviceState) {
                    LogUtil.d(TAG, "notifyDeviceState() called LowBattery=" + deviceState.getLowBattery());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvWarn.setVisibility(deviceState.getLowBattery() == 0 ? View.GONE : View.VISIBLE);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String noAssociateStr = getString(R.string.wireless_page_not_association);
        // curDevice is reloaded only after the battery check, so that check used the earlier
        // reference. Later calls such as notifyDeviceInfo and the isAdmin check read the reloaded
        // one.
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);

        // A key with wid -1 shows the "not associated" text instead of a name.
        mItemHintLeft.setText(mKeyWids[0] != -1 ? mKeyWidName[0] : noAssociateStr);
        mItemHintRight.setText(mKeyWids[1] != -1 ? mKeyWidName[1] : noAssociateStr);

        // Bound keys are grey (0xff999999). Unbound keys use the accent color.
        mItemHintLeft.setTextColor(mKeyWids[0] != -1 ?
                0xff999999 : ActivityCompat.getColor(this, R.color.colorAccent));
        mItemHintRight.setTextColor(mKeyWids[1] != -1 ?
                0xff999999 : ActivityCompat.getColor(this, R.color.colorAccent));
    }

    @Override
    protected void notifyDeviceInfo() {
        String name = curDevice.getDeviceName();
        setTitleBar(name);
    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    private void loadAutoList() {
        QueryWisdomParameter parameter = new QueryWisdomParameter();
        parameter.setDeviceId(curDeviceId);
        // Asks only for wisdoms of type 4 that belong to this device.
        parameter.setWisdomType(4);
        SYSdk.getWisdomInstance().getWisdomList(parameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> infoList) {
                // The result is cached and then parsed by refreshUi, the same path initListener
                // uses. So fresh and cached data update the screen the same way.
                String wisdomString = GsonUtils.getGson().toJson(infoList);
                MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getDeviceAutoCacheKey(curDeviceId), wisdomString);
                refreshUi(wisdomString);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });

    }

    private void refreshUi(String wisdomString) {
        try {
            // A TypeToken is needed so Gson builds a List of WisdomModel and not of generic maps.
            Type listType = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> infoList = new Gson().fromJson(wisdomString, listType);
            AutoManager.getInstance().putDeviceWisdoms(curDeviceId, infoList);
            // Bindings are filled in first because notifyDeviceState reads mKeyWids and
            // mKeyWidName to draw the labels.
            checkAutoBinds(infoList);
            notifyDeviceState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void checkAutoBinds(List<WisdomModel> deviceWisdoms) {
        // For example, if only "click2" matches a wisdom, mKeyWids becomes {-1, wid} and the left
        // key shows "not associated".
        for (int i = 0; i < mClicks.length; i++) {
            String condition = mClicks[i];
            WisdomModel infoModel = checkAutoBind(deviceWisdoms, condition);
            if (infoModel != null) {
                // The wid is cast down to int to fit mKeyWids.
                mKeyWids[i] = (int) infoModel.getWisdom().getWid();
                mKeyWidName[i] = infoModel.getWisdom().getWisdomName();
            } else {
                // Resetting here makes a binding removed on the server disappear from the screen
                // on the next refresh.
                mKeyWids[i] = -1;
                mKeyWidName[i] = "";
            }
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right, R.id.tb_setting})
    public void onViewClicked(View view) {
        // There is no case for tb_setting, so this handler ignores it; the no-argument
        // onViewClicked below handles that tap.
        switch (view.getId()) {
            case R.id.rl_left:
                showSceneBindDialog(0);
                break;
            case R.id.rl_right:
                showSceneBindDialog(1);
                break;
        }
    }


    /**
     * A bound key opens its automation through startUpdate with the wid. An unbound key offers a
     * one-item menu, and choosing it calls startAuto with the key index.
     */
    private void showSceneBindDialog(final int index) {
        int wid = mKeyWids[index];
        if (wid != -1) {
            String action = getString(R.string.x_panel_associate_scene);
            startUpdate(wid, action, Switch2WirelessActivity.class.getName());
        } else {
            // Only admins may create a binding. Opening an existing binding is not checked here.
            if (!curDevice.isAdmin()) {
                ToastUtils.show(R.string.global_tip_no_auth);
                return;
            }
            List<ActionItem> sceneTypes = new ArrayList<>();
            sceneTypes.add(new ActionItem(R.string.x0544));
            AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, sceneTypes, new AlertBottomCommonDialog.ListDialogListener() {
                @Override
                public void onItemClick(AlertBottomCommonDialog listDialog, int position, ActionItem actionItem) {
                    String action = getString(R.string.scene_add_auto_execute);
                    startAuto(index, action, Switch2WirelessActivity.class.getName());
                }
            });
            commonDialog.show();
        }
    }

    @OnClick(R.id.tb_setting)
    public void onViewClicked() {
        // Opens the device settings page for the current device id.
        startActivity(SettingActivity.class, curDeviceId);
    }


}
