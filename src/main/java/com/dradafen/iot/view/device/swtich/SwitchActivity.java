/*
 * Shows a one-key wireless switch page with a low-battery warning and the automation bound to its
 * key. On each resume, loadAutoList fetches the device's automations and caches the JSON in MMKV
 * under a per-device key. It then passes the JSON to refreshUi, which parses it, hands it to
 * AutoManager, maps each key command to a bound wid and name, and redraws through
 * notifyDeviceState. initListener replays the cached JSON, so the key label can show before the
 * network answers. mKeyWids, mKeyWidName and mClicks are parallel arrays indexed by key, and a tap
 * on the key either edits the bound automation or offers to create one.
 */
package com.dradafen.iot.view.device.swtich;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class SwitchActivity extends BaseDevice2Activity {

    @BindView(R.id.tv_warn)
    TextView mTvWarn;
    @BindView(R.id.item_hint_left)
    TextView mItemHintLeft;
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    SwitchBle mSwitchBle;

    /**
     * Filled in initView from the product manifest, or from ManifestHelper when the manifest gives
     * none.
     */
    List<CmdConditionModel> cmdConditionList;
    // -1 means no scene is bound to the key
    private int[] mKeyWids = {-1};
    private String[] mKeyWidName = {""};
    /**
     * Command names, one per key; checkAutoBinds loops over this array's length and writes the
     * same index into mKeyWids and mKeyWidName, so all three arrays must keep equal lengths.
     */
    private String[] mClicks = {"click1"};
    BaseDeviceManifest baseDeviceManifest;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch);
        ButterKnife.bind(this);
        initBlackStatusBar();
        try {
            // A null curDevice or a failed manifest lookup throws into the catch below, which
            // leaves cmdConditionList as it was.
            baseDeviceManifest = AppHelper.getDeviceManifest(curDevice.getProductId());
            if (baseDeviceManifest != null) {
                cmdConditionList = baseDeviceManifest.getCmdConditionModels();
            }
            // Covers both a missing manifest and a manifest with an empty or null condition list.
            if (cmdConditionList == null || cmdConditionList.isEmpty()) {
                cmdConditionList = ManifestHelper.getWirelessConditionModels(2);
            }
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
        // Reads the same store and key that loadAutoList writes; the empty-string default means
        // nothing has been cached yet, and refreshUi is skipped.
        String cache = (String) MMKVUtils.getValue("auto_mmkv_key",
                CacheKeys.getDeviceAutoCacheKey(curDeviceId), "");
        if (!TextUtils.isEmpty(cache)) refreshUi(cache);
    }

    @Override
    protected void notifyDeviceState() {
        try {
            if (curDevice != null) {
                // If the device state is not a SwitchBle, the cast throws ClassCastException,
                // which the catch swallows, leaving the warning's visibility unchanged.
                SwitchBle deviceState = (SwitchBle) BaseDeviceState.getDeviceState(curDevice);
                if (deviceState != null) {
                    LogUtil.d(TAG, "notifyDeviceState() called LowBattery=" + deviceState.getLowBattery());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For example, getLowBattery() of 0 hides the warning, and 1 shows it.
                            mTvWarn.setVisibility(deviceState.getLowBattery() == 0 ? View.GONE : View.VISIBLE);
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        String hintLeft = getString(R.string.wireless_page_not_association);
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        // Uses the name stored by checkAutoBinds when a wid is bound, otherwise the "not
        // associated" string.
        mItemHintLeft.setText(mKeyWids[0] != -1 ? mKeyWidName[0] : hintLeft);
        int colorAccent = getResources().getColor(R.color.colorAccent);
        // Grey marks a bound key, and the accent colour an unbound key.
        mItemHintLeft.setTextColor(mKeyWids[0] != -1 ? 0xff999999 : colorAccent);
    }

    @Override
    protected void notifyDeviceInfo() {
        setTitleBar(curDevice.getDeviceName());
    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    /**
     * Runs asynchronously. On success, the list is serialised and stored before refreshUi runs, so
     * a later initListener replays it. On error, only AppHelper.processNetworkError runs and the
     * key bindings keep their previous values.
     */
    private void loadAutoList() {
        QueryWisdomParameter param = new QueryWisdomParameter();
        param.setDeviceId(curDeviceId);
        param.setWisdomType(4);

        SYSdk.getWisdomInstance().getWisdomList(param, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> wisdomModels) {
                String json = GsonUtils.getGson().toJson(wisdomModels);
                MMKVUtils.putWithKeyValue("auto_mmkv_key",
                        CacheKeys.getDeviceAutoCacheKey(curDeviceId),
                        json);
                refreshUi(json);
            }

            @Override
            public void onError(String errorCode, String msg) {
                AppHelper.processNetworkError(errorCode, msg);
            }
        });
    }

    /**
     * Any parse or lookup exception is caught here, so bad cached JSON leaves the bindings and
     * labels as they were.
     */
    private void refreshUi(String json) {
        try {
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> data = new Gson().fromJson(json, type);
            // 成功获取自动化
            AutoManager.getInstance().putDeviceWisdoms(curDeviceId, data);
            // 判断界面按键绑定状态
            checkAutoBinds(data);
            // 刷新界面
            notifyDeviceState();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For each command, checkAutoBind looks for a matching model; a hit stores its wid and name,
     * and a miss resets the slot. For example, if a model bound to "click1" has wid 12 and the
     * name "Night", the result is mKeyWids[0]=12 and mKeyWidName[0]="Night", and the label then
     * shows "Night" in grey.
     */
    private void checkAutoBinds(List<WisdomModel> data) {
        for (int i = 0; i < mClicks.length; i++) {
            String cmd = mClicks[i];
            WisdomModel wisdomModel = checkAutoBind(data, cmd);
            if (wisdomModel != null) {
                // The wid is narrowed to int with a cast before it is stored.
                mKeyWids[i] = (int) wisdomModel.getWisdom().getWid();
                mKeyWidName[i] = wisdomModel.getWisdom().getWisdomName();
            } else {
                mKeyWids[i] = -1;
                mKeyWidName[i] = "";
            }
        }
    }


    @OnClick({R.id.tb_setting, R.id.rl_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                startActivity(SettingActivity.class, curDeviceId);
                break;
            case R.id.rl_left:
                // The left row is key index 0 and maps to mClicks[0].
                showSceneBindDialog(0);
                break;

            default:
                break;
        }
    }

    /**
     * A bound key (wid not -1) opens that automation for editing through startUpdate. An unbound
     * key shows a one-item bottom dialog, and tapping that item calls startAuto with the same key
     * index.
     */
    private void showSceneBindDialog(int index) {
        if (mKeyWids[index] != -1) {
            String editTip = getString(R.string.x_panel_associate_scene);
            startUpdate(mKeyWids[index], editTip, SwitchActivity.class.getName());
        } else {
            List<ActionItem> listItem = new ArrayList<>();
            listItem.add(new ActionItem(R.string.x0544));
            AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, listItem, new AlertBottomCommonDialog.ListDialogListener() {
                @Override
                public void onItemClick(AlertBottomCommonDialog listDialog, int position, ActionItem item) {
                    startAuto(index, getString(R.string.scene_add_auto_execute), SwitchActivity.class.getName());
                }
            });
            commonDialog.show();
        }

    }

}
