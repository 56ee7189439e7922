/*
 * Shows a battery-powered three-key wireless switch whose keys trigger automations, and lets the
 * user link each key to one. Key links come from the device's automation list. A cached JSON copy
 * in MMKV is applied in initListener, then onResume fetches a fresh list from the SDK, caches it
 * and applies it again. Applying a list parses it, registers it with AutoManager, fills mKeyWids
 * and mKeyWidName for each key, and repaints the labels and low-battery warning through
 * notifyDeviceState. Tapping a key either edits its linked automation or offers to create one.
 */
package com.dradafen.iot.view.device.switch3;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

public class Switch3WirelessActivity extends BaseDevice2Activity {
    @BindView(R.id.item_hint_left)
    TextView mItemHintLeft;
    @BindView(R.id.rl_middle)
    RelativeLayout mRlMiddle;
    SwitchBle mSwitchBle;
    @BindView(R.id.tv_warn)
    TextView mTvWarn;
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout mRlRight;
    @BindView(R.id.item_hint_right)
    TextView mItemHintRight;
    @BindView(R.id.item_hint_middle)
    TextView mItemHintMiddle;
    /**
     * Automation ids per key in left, middle, right order; -1 marks a key with no linked
     * automation, so all keys start unlinked.
     */
    private int[] mKeyWids = new int[]{-1, -1, -1};
    /**
     * Automation names per key, kept in step with mKeyWids; an unlinked key holds the empty
     * string.
     */
    private String[] mKeyWidName = new String[]{"", "", ""};
    BaseDeviceManifest baseDeviceManifest;
    List<CmdConditionModel> cmdConditionList;
    /**
     * Condition keys looked up for each key position, where index i pairs with mKeyWids[i].
     */
    private String[] mClicks = new String[]{"click1", "click2", "click3"};

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_wireless_3);
        ButterKnife.bind(this);
        try {
            // When the manifest is missing or lists no command conditions, the default wireless
            // condition list for three keys is used instead. Any exception is only printed, and
            // the list keeps whatever value it had reached.
            baseDeviceManifest = AppHelper.getDeviceManifest(curDevice.getProductId());
            if (baseDeviceManifest != null) {
                cmdConditionList = baseDeviceManifest.getCmdConditionModels();
            }
            if (cmdConditionList == null || cmdConditionList.isEmpty()){
                cmdConditionList = ManifestHelper.getWirelessConditionModels(3);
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
        // Refetching on every resume keeps the key links current after returning from any other
        // screen.
        loadAutoList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initListener() {
        // The cached list lets labels appear before the network reply arrives. An empty or missing
        // cache entry leaves every key unlinked until loadAutoList succeeds.
        String wisdomConditions = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getDeviceAutoCacheKey(curDeviceId), "");
        if (!TextUtils.isEmpty(wisdomConditions)) {
            refreshUi(wisdomConditions);
        }

    }

    @Override
    protected void notifyDeviceState() {
        try {
            if (curDevice != null) {
                // The cast expects this device's state to be a SwitchBle; any failure, including a
                // ClassCastException, is caught below and skips only the warning update.
                SwitchBle switchBle = (SwitchBle) BaseDeviceState.getDeviceState(curDevice);
                if (switchBle != null) {
                    LogUtil.d(TAG, "notifyDeviceState() called LowBattery=" + switchBle.getLowBattery());
                    // Only the warning update is posted to the UI thread; the label updates below
                    // run on the calling thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A low-battery value of 0 hides the warning, and any other value
                            // shows it.
                            mTvWarn.setVisibility(switchBle.getLowBattery() == 0 ? View.GONE : View.VISIBLE);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String notAssociationTxt = getString(R.string.wireless_page_not_association);
        // curDevice is re-read from the SDK cache after the battery check, so that check used the
        // previous object.
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        // A linked key shows its automation name in grey 0xff999999, and an unlinked key shows the
        // not-associated text in the accent colour. For example, mKeyWids {7, -1, -1} labels only
        // the left key with its name.
        mItemHintLeft.setText(mKeyWids[0] != -1 ? mKeyWidName[0] : notAssociationTxt);
        mItemHintMiddle.setText(mKeyWids[1] != -1 ? mKeyWidName[1] : notAssociationTxt);
        mItemHintRight.setText(mKeyWids[2] != -1 ? mKeyWidName[2] : notAssociationTxt);

        mItemHintLeft.setTextColor(mKeyWids[0] != -1 ? 0xff999999 : ActivityCompat.getColor(this, R.color.colorAccent));
        mItemHintMiddle.setTextColor(mKeyWids[1] != -1 ? 0xff999999 : ActivityCompat.getColor(this, R.color.colorAccent));
        mItemHintRight.setTextColor(mKeyWids[2] != -1 ? 0xff999999 : ActivityCompat.getColor(this, R.color.colorAccent));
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

    private void loadAutoList() {
        QueryWisdomParameter queryWisdomParameter = new QueryWisdomParameter();
        queryWisdomParameter.setDeviceId(curDeviceId);
        queryWisdomParameter.setWisdomType(4);
        SYSdk.getWisdomInstance().getWisdomList(queryWisdomParameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> result) {
                // The result is stored as JSON under a per-device key so initListener can restore
                // it on the next visit, then applied through the same path as the cache.
                String wisdomConditions = GsonUtils.getGson().toJson(result);
                MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getDeviceAutoCacheKey(curDeviceId), wisdomConditions);
                refreshUi(wisdomConditions);
            }

            @Override
            public void onError(String errorCode, String errorInfo) {
                // On failure, the current key links stay as they were.
                AppHelper.processNetworkError(errorCode, errorInfo);
            }
        });
    }

    private void refreshUi(String wisdomConditions) {
        try {
            // The TypeToken subclass keeps the generic element type, so Gson builds WisdomModel
            // objects instead of maps.
            Type wisdomType = new TypeToken<List<WisdomModel>>() {
            }.getType();
            // A parse error lands in the catch below and leaves the current key links unchanged.
            List<WisdomModel> wisdomModelList = new Gson().fromJson(wisdomConditions, wisdomType);
            AutoManager.getInstance().putDeviceWisdoms(curDeviceId, wisdomModelList);
            checkAutoBinds(wisdomModelList);
            notifyDeviceState();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void checkAutoBinds(List<WisdomModel> wisdomModels) {
        // For each key, a match for its click name stores that automation's id and name. No match
        // resets the key to -1 and "", so a link removed elsewhere is cleared here.
        for (int i = 0; i < mClicks.length; i++) {
            String click = mClicks[i];
            WisdomModel wisdomModel = checkAutoBind(wisdomModels, click);
            if (wisdomModel != null) {
                mKeyWids[i] = (int) wisdomModel.getWisdom().getWid();
                mKeyWidName[i] = wisdomModel.getWisdom().getWisdomName();
            } else {
                mKeyWids[i] = -1;
                mKeyWidName[i] = "";
            }
        }
    }


    @OnClick({R.id.rl_left, R.id.rl_right, R.id.rl_middle})
    public void onViewClicked(View view) {
        // Keys map to index 0 for left, 1 for middle and 2 for right, matching mKeyWids.
        switch (view.getId()) {
            case R.id.rl_left:
                showSceneBindDialog(0);
                break;
            case R.id.rl_middle:
                showSceneBindDialog(1);
                break;
            case R.id.rl_right:
                showSceneBindDialog(2);
        }
    }

    /**
     * A linked key opens its automation for editing. An unlinked key shows a one-item dialog that
     * starts a new automation for key index. The selected index is ignored because there is only one
     * item.
     */
    private void showSceneBindDialog(int index) {
        int wid = mKeyWids[index];
        if (wid != -1) {
            startUpdate(wid, this.getString(R.string.x_panel_associate_scene), Switch3WirelessActivity.class.getName());
        } else {
            List<ActionItem> sceneTypes = new ArrayList<>();
            sceneTypes.add(new ActionItem(R.string.x0544));
            AlertBottomCommonDialog alertBottomCommonDialog = new AlertBottomCommonDialog(Switch3WirelessActivity.this, sceneTypes, new AlertBottomCommonDialog.ListDialogListener() {
                @Override
                public void onItemClick(AlertBottomCommonDialog dialog, int which, ActionItem item) {
                    startAuto(index, Switch3WirelessActivity.this.getString(R.string.scene_add_auto_execute), Switch3WirelessActivity.class.getName());
                }
            });
            alertBottomCommonDialog.show();
        }
    }

    @OnClick(R.id.tb_setting)
    public void onSettingViewClicked() {
        startActivity(SettingActivity.class, curDeviceId);
    }
}
