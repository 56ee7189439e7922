/*
 * Shows and controls a three-key wall panel, where each key acts either as a relay switch or as a
 * scene key tied to an automation ("wisdom"). On every resume, loadAutoList fetches the device's
 * wisdoms of types 4, 6 and 7 and caches them as JSON in MMKV. refreshUi parses that JSON, which
 * can also be the cached copy replayed in initVariables, hands the list to AutoManager, fills the
 * per-slot binding arrays in checkAutoBinds, and then redraws through notifyDeviceState. Switch
 * keys toggle per-key state through mIControlModel. Scene keys open either the binding screen or
 * the automation editor, which receives its inputs through AutoManager, SPUtil and intent extras.
 */
package com.dradafen.iot.view.device.panel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventDeviceAttrChanged;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.item.ImpStateMiddleItem;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallPanel3KeyActivityBak extends BaseControlActivity {
    /**
     * Wisdom type codes. Types 4, 6 and 7 are the filter in loadAutoList, and startAuto receives
     * 4, 6 or 7 according to the position picked in the scene-bind menu (0, 1 or 2).
     */
    public static final int WISDOM_TYPE_NO = 0;
    public static final int WISDOM_TYPE_DEVICE = 4;
    public static final int WISDOM_TYPE_PLUS = 6;
    public static final int WISDOM_TYPE_MINUS = 7;
    /**
     * Fallback labels for switch keys, indexed by key 0..3; filled in initView because it needs
     * string resources.
     */
    private String[] defaultSwitchName;
    /**
     * Device-property keys holding a user-chosen name per switch key; index i is key i, read in
     * updateSwitchButtonViews and written by the rename dialog.
     */
    String[] keySwitchNames = new String[]{"switchName1", "switchName2", "switchName3", "switchName4"};
    /**
     * Wid of the wisdom bound to each of the eight click conditions in mClicks, by array position;
     * -1 means nothing is bound. A scene key at index i reads slot i + 4, so key 0 shows the
     * binding found for "click5".
     */
    private int[] mKeyWids = new int[]{-1, -1, -1, -1, -1, -1, -1, -1};
    /**
     * Wisdom names parallel to mKeyWids; "" whenever the matching slot is -1.
     */
    private String[] mKeyWidName = new String[]{"", "", "", "", "", "", "", ""};
    /**
     * Condition names searched by checkAutoBinds; position k here fills position k of mKeyWids and
     * mKeyWidName.
     */
    private String[] mClicks = new String[]{"click1", "click2", "click3", "click4", "click5", "click6", "click7", "click8"};
    @BindView(R.id.tb_title)
    TextView tbTitle;
    /**
     * The key buttons in device key order (tv1 is key 0), so a loop index doubles as the key index
     * sent to the device.
     */
    TextView[] mSceneKeyButtons;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;
    @BindView(R.id.imp_timer)
    ImpStateMiddleItem impTimer;
    @BindView(R.id.imp_clock)
    ImpStateMiddleItem impTime;
    @BindView(R.id.imp_close_all)
    ImpStateMiddleItem mImpCloseAll;
    @BindView(R.id.imp_open_all)
    ImpStateMiddleItem mImpOpenAll;
    /**
     * Eight condition templates, indexed like mKeyWids; startAuto takes the key's template from
     * here.
     */
    List<CmdConditionModel> cmdConditionList;
    /**
     * Second set of templates, used by startAuto only for plus/minus wisdoms, at the same index as
     * cmdConditionList.
     */
    List<CmdConditionModel> cmdSClickConditionList;
    private String[] defaultWidName;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wall_panel_4key);
        ButterKnife.bind(this);
        setTitleBar(mIControlModel.getName());
        initBlackStatusBar();

        // Timing and countdown entries are hidden when the control model says this product does
        // not offer them.
        if (!mIControlModel.showTimingButton()) {
            impTime.setVisibility(View.GONE);
        }
        if (!mIControlModel.showCountDownButton()) {
            impTimer.setVisibility(View.GONE);
        }

        // Slots 0..3 get scene labels and slots 4..7 a shared fallback. Only slots 4..6 are shown,
        // as the "(unset)" label of scene keys 0..2.
        defaultWidName = new String[]{getString(R.string.x_scene_1),
                getString(R.string.x_scene_2),
                getString(R.string.x_scene_3),
                getString(R.string.x_scene_4),
                getString(R.string.x0003),
                getString(R.string.x0003),
                getString(R.string.x0003),
                getString(R.string.x0003)};
        defaultSwitchName = new String[]{getString(R.string.x_cmd_switch_1),
                getString(R.string.x_cmd_switch_2),
                getString(R.string.x_cmd_switch_3),
                getString(R.string.x_cmd_switch_4)};

        cmdConditionList = ManifestHelper.get8KeySceneConditionModels();
        cmdSClickConditionList = ManifestHelper.get8KeySceneSClickConditionModels();

        // Built after ButterKnife.bind so the array holds the bound views rather than nulls.
        mSceneKeyButtons = new TextView[]{tv1, tv2, tv3};
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume picks up bindings created or edited in the automation screens
        // this activity launches.
        loadAutoList();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Replays the last cached wisdom list so scene-key labels can appear before the network
        // answer from loadAutoList arrives.
        String cache = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getDeviceAutoCacheKey(mIControlModel.getControlModelId()), "");
        if (!TextUtils.isEmpty(cache)) {
            refreshUi(cache);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void initOnOffView() {
        // The device no longer exists for this account, so the screen closes instead of drawing
        // stale state.
        if (!mIControlModel.isModelExist()) {
            finish();
            return;
        }

        updateSwitchButtonViews();

        // The bottom items look active only when the device is online and its overall status is 1;
        // offline counts as closed whatever the status.
        if (mIControlModel.isOnline() && mIControlModel.getCurrentDeviceState().getStatus() == 1) {
            openView();
        } else {
            closeView();
        }

    }

    private void updateSwitchButtonViews() {
        // Key type 0 means switch key and any other value means scene key. Only the first three
        // entries are read because the loop is bounded by the three buttons.
        int[] keyTypes = mIControlModel.getCurrentDeviceState().getKeyTypes(new int[]{0, 1, 2, 3});
        for (int i = 0; i < mSceneKeyButtons.length; i++) {
            int keyType = keyTypes[i];
            if (keyType == 0) {
                // A non-empty custom name from the device properties wins; otherwise the built-in
                // label for that key is shown.
                Map<String, String> map = AppHelper.getModelProperty(mIControlModel);
                LogUtil.d(TAG, "updateSwitchButtonViews() called map=" + map);
                String changedName = map.get(keySwitchNames[i]);
                if (!TextUtils.isEmpty(changedName)) {
                    mSceneKeyButtons[i].setText(changedName);
                } else {
                    mSceneKeyButtons[i].setText(defaultSwitchName[i]);
                }

                // A per-key status of 1 selects the on icon and accent colour; every other value
                // draws the key as off.
                int state = mIControlModel.getCurrentDeviceState().getStatusByIndex(i);
                mSceneKeyButtons[i].setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                        state == 1 ? R.mipmap.ic_wall_level_switch_on : R.mipmap.ic_wall_level_switch_off
                        , 0, 0);
                mSceneKeyButtons[i].setTextColor(ActivityCompat.getColor(this, state == 1 ? R.color.colorAccent : R.color.text_unselect));
            } else {
                // Example: key 1 as an unbound scene key shows defaultWidName[5] followed by "(" +
                // unset + ")"; if slot 5 is bound it shows mKeyWidName[5] instead.
                String unset = getString(R.string.common_clock_page_un_set);
                String defaultUnsetName = defaultWidName[i + 4] + "(" + unset + ")";
                mSceneKeyButtons[i].setText(mKeyWids[i + 4] != -1 ? mKeyWidName[i + 4] : defaultUnsetName);
                mSceneKeyButtons[i].setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                        R.mipmap.ic_wall_level_switch_scene
                        , 0, 0);
                mSceneKeyButtons[i].setTextColor(ActivityCompat.getColor(this, R.color.text_unselect));
            }

        }
    }

    @Override
    protected void initListener() {
        for (int i = 0; i < mSceneKeyButtons.length; i++) {
            // Captured as final so each anonymous listener keeps its own key index.
            final int index = i;
            mSceneKeyButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The key type is read again at click time, so a type change reported after
                    // the last redraw still routes the click correctly.
                    boolean isSwitch = mIControlModel.getCurrentDeviceState().getKeyTypeByIndex(index) == 0;
                    if (isSwitch) {
                        if (!mIControlModel.isOnline()) {
                            ToastUtils.show(R.string.device_off_line_hint);
                            return;
                        }
                        AppHelper.playSound();

                        // Sends the opposite of the current state: status 1 sends 0, and any other
                        // status sends 1.
                        boolean onoFF = !(mIControlModel.getCurrentDeviceState().getStatusByIndex(index) == 1);

                        // Both callbacks are empty. The button's look changes only when
                        // updateSwitchButtonViews next runs, for example through
                        // notifyDeviceState.
                        mIControlModel.controlSingleSwitch(index, onoFF ? 1 : 0, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                            }

                            @Override
                            public void onError(String code, String error) {

                            }
                        });
                    } else {
                        AppHelper.playSound();
                        // Converts the key index to its slot in mKeyWids (key 2 uses slot 6).
                        showSceneBindDialog(index + 4);
                    }
                }
            });

            mSceneKeyButtons[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A failure inside, such as the cast when the control model is not a
                    // DeviceModel, is printed and the long press ends unconsumed.
                    try {
                        if (!((DeviceModel) mIControlModel.getControlModel()).isAdmin()) {
                            ToastUtils.show(R.string.global_tip_no_auth);
                            // Returning false leaves the long press unconsumed, so Android still
                            // delivers the ordinary click when the finger lifts.
                            return false;
                        }

                        boolean isSwitch = mIControlModel.getCurrentDeviceState().getKeyTypeByIndex(index) == 0;

                        if (isSwitch) {
                            // Converting a switch key into a scene key is offered only when the
                            // device is not mesh-controllable.
                            showRenameAndChangeDialog(index, !mIControlModel.isMeshControlable());
                        } else {
                            // Converting back to a switch needs the device online. A renamed
                            // switch key does not, because renaming only writes a device
                            // attribute.
                            if (!mIControlModel.isOnline()) {
                                ToastUtils.show(R.string.device_off_line_hint);
                                return false;
                            }
                            showChangeToSwitchDialog(index);
                        }

                        return true;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return false;
                }
            });
        }


    }

    /**
     * 绑定场景弹窗
     *
     * @param j 自动化索引
     */
    private void showSceneBindDialog(int j) {
        // j is a slot index, 4..6 for the three keys, so a wid of -1 means no wisdom currently
        // fires on that key's click condition.
        int wid = mKeyWids[j];
        if (wid != -1) {
            WisdomModel wisdomModel = AutoManager.getInstance().getDeviceWisdom(mIControlModel.getControlModelId(), wid);
            // The relation screen opens only when the wisdom has relation wids; otherwise
            // startUpdate opens the editor.
            if (!TextUtils.isEmpty(wisdomModel.getWisdom().getRelationWids())) {
                Intent toIntent = new Intent(mContext, SceneBindActivity.class);
                toIntent.putExtra("intentCode", mIControlModel.getControlModelId());
                toIntent.putExtra("condition_model", cmdConditionList.get(j));
                toIntent.putExtra("wid", wid);
                startActivity(toIntent);
            } else {
                startUpdate(wid, getString(R.string.x_panel_associate_scene));
            }
        } else {

            // Creating a new binding needs admin rights, while opening an existing one does not.
            if (!((DeviceModel) mIControlModel.getControlModel()).isAdmin()) {
                ToastUtils.show(R.string.global_tip_no_auth);
                return;
            }

            List<ActionItem> actionItems = new ArrayList<>();
            actionItems.add(new ActionItem(getString(R.string.x0544)));
            // BLE devices get two extra menu entries, which map to the plus and minus wisdom types
            // below. Other devices get only the device-type entry at position 0.
            if (AppHelper.isBleDevice(modelId)) {
                actionItems.add(new ActionItem(R.string.x0435));
                actionItems.add(new ActionItem(R.string.x0436));
            }

            AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, actionItems, (listDialog, position, item) -> {
                if (position == 0) {
                    startAuto(j, getString(R.string.scene_add_auto_execute), WISDOM_TYPE_DEVICE);
                } else if (position == 1) {
                    startAuto(j, getString(R.string.scene_add_auto_execute), WISDOM_TYPE_PLUS);
                } else if (position == 2) {
                    startAuto(j, getString(R.string.scene_add_auto_execute), WISDOM_TYPE_MINUS);
                }
            });
            commonDialog.show();
        }
    }

    private void showChangeToSwitchDialog(int j) {
        List<ActionItem> actionItems = new ArrayList<>();
        // The menu has a single entry, so any item click sets the key back to type 0 (switch).
        actionItems.add(new ActionItem(App.getApp().getString(R.string.x_panel_change_to_switch_key)));
        AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, actionItems, new AlertBottomCommonDialog.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomCommonDialog listDialog, int position, ActionItem item) {
                mIControlModel.setSwitchButtonType(j, 0, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onError(String code, String error) {

                    }
                });
            }
        });
        commonDialog.show();
    }

    private void showRenameAndChangeDialog(int j, boolean canChangeToSceneButton) {
        List<ActionItem> actionItems = new ArrayList<>();
        actionItems.add(new ActionItem(App.getApp().getString(R.string.x_panel_rename)));
        // Position 1 exists only when this flag is true, so the else branch below is reachable
        // only then and sets the key to type 1 (scene).
        if (canChangeToSceneButton) {
            actionItems.add(new ActionItem(getString(R.string.x_panel_change_to_scene_key)));
        }
        AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, actionItems, new AlertBottomCommonDialog.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomCommonDialog listDialog, int position, ActionItem item) {
                if (position == 0) {
                    showRealRenameDialog(j);
                } else {
                    if (!mIControlModel.isOnline()) {
                        ToastUtils.show(R.string.device_off_line_hint);
                        return;
                    }
                    mIControlModel.setSwitchButtonType(j, 1, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object data) {

                        }

                        @Override
                        public void onError(String code, String error) {

                        }
                    });
                }

            }
        });
        commonDialog.show();
    }

    private void showRealRenameDialog(int j) {
        // The current name comes from the SDK device cache, so the dialog opens pre-filled with
        // the stored custom name or the default label.
        Map<String, String> map = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId()).getDeviceProperty();
        String changedName = map.get(keySwitchNames[j]);
        if (TextUtils.isEmpty(changedName)) {
            changedName = defaultSwitchName[j];
        }

        AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, getString(R.string.dialog_change_name_title), changedName);
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String text) {
                // Blank or whitespace-only names are rejected, and the dialog stays open so the
                // user can correct the text.
                if (text == null || text.trim().equals("")) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                    return;
                }

                if (CheckPhoneUtil.checkIfExceedMaxLength(text, "LS")) {
                    ToastUtils.show(R.string.global_exceed_max_len_tips);
                    return;
                }

                // Only the edited key's property is sent, so names of the other keys are not
                // touched by this update.
                Map<String, String> map = new HashMap<>();
                map.put(keySwitchNames[j], text);
                showProgress(R.string.global_tip_submit_ing);
                SYSdk.getDeviceInstance().updateDeviceAttrs(mIControlModel.getControlModelId(),
                        map, new ResultCallBack() {
                            @Override
                            public void onError(String code, String error) {
                                // On failure the dialog remains open, keeping the typed name for
                                // another attempt.
                                dismissProgress();
                                AppHelper.processNetworkError(code, error);
                            }

                            @Override
                            public void onSuccess(Object data) {
                                dismissProgress();
                                try {
                                    // The refreshed property map is read only for the log line.
                                    // updateSwitchButtonViews then shows the new name, and the
                                    // dialog closes only after that redraw.
                                    Map<String, String> devicePropertyMap = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId()).getDeviceProperty();
                                    LogUtil.d(TAG, "onSuccess() called with: devicePropertyMap = [" + devicePropertyMap + "]");
                                    updateSwitchButtonViews();
                                    alertEditDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
            }



        });

        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
    }

    @Override
    protected void notifyDeviceState() {
        // Device state is processed before the views are redrawn from it, because initOnOffView
        // reads the current state.
        mIControlModel.processDeviceStateInform();
        initOnOffView();
    }

    @Override
    protected void notifyDeviceInfo() {
        tbTitle.setText(mIControlModel.getName());
    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {
        // A null model means no countdown is running, so the label is hidden.
        if (countDownModel != null) {
            mTvCountdown.setText(AppHelper.getCountDownText(mIControlModel.getPid(), countDownModel));
            mTvCountdown.setVisibility(View.VISIBLE);
        } else {
            mTvCountdown.setVisibility(View.GONE);
        }
    }

    private void openView() {
        // State 1 draws the four bottom items as active; closeView draws them as inactive with 0.
        mImpOpenAll.setState(1);
        mImpCloseAll.setState(1);
        impTime.setState(1);
        impTimer.setState(1);
    }

    private void closeView() {
        mImpOpenAll.setState(0);
        mImpCloseAll.setState(0);
        impTime.setState(0);
        impTimer.setState(0);
    }

    @OnClick({R.id.imp_clock, R.id.imp_close_all
            , R.id.imp_open_all
            , R.id.imp_timer
            , R.id.tb_setting})
    public void onViewClicked(View view) {
        // Clicks on the same view within 300 ms are dropped, so a double tap cannot send two
        // commands.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                intent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                intent.putExtra("intentCode", mIControlModel.getControlModelId());
                startActivity(intent);
                break;
            case R.id.imp_timer:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }

                // Whole-panel actions are refused when every switch key, up to the manifest's
                // deviceSwitchNum, has been turned into a scene key, because no relay is left to
                // act on.
                if (AppHelper.isWallPanelMoreKeyAllChangedToSceneKey(modelId, mIControlModel.getDeviceManifest().getDeviceConfig().deviceSwitchNum)) {
                    ToastUtils.show(R.string.x0171);
                    return;
                }
                AppHelper.playSound();
                startActivity(TimerActivity.class, mIControlModel.getControlModelId());
                break;
            case R.id.imp_open_all:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }

                if (AppHelper.isWallPanelMoreKeyAllChangedToSceneKey(modelId, mIControlModel.getDeviceManifest().getDeviceConfig().deviceSwitchNum)) {
                    ToastUtils.show(R.string.x0171);
                    return;
                }
                AppHelper.playSound();
                // The press animation plays before the command is sent, so the tap is acknowledged
                // even if the device is slow to answer.
                mImpOpenAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                mIControlModel.control8KeyAllOpen();
                break;
            case R.id.imp_close_all:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }

                if (AppHelper.isWallPanelMoreKeyAllChangedToSceneKey(modelId, mIControlModel.getDeviceManifest().getDeviceConfig().deviceSwitchNum)) {
                    ToastUtils.show(R.string.x0171);
                    return;
                }
                AppHelper.playSound();
                mImpCloseAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                mIControlModel.control8KeyAllClose();
                break;
            case R.id.imp_clock:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }
                if (AppHelper.isWallPanelMoreKeyAllChangedToSceneKey(modelId, mIControlModel.getDeviceManifest().getDeviceConfig().deviceSwitchNum)) {
                    ToastUtils.show(R.string.x0171);
                    return;
                }
                AppHelper.playSound();
                // The clock screen also receives mControlType, unlike the timer screen, which gets
                // only the device id.
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Device state is saved on pause, and the control model is released when the activity is
        // destroyed.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIControlModel.destroy();
    }

    private void loadAutoList() {
        QueryWisdomParameter parameter = new QueryWisdomParameter();
        parameter.setDeviceId(mIControlModel.getControlModelId());
        parameter.setWisdomTypes(new int[]{WISDOM_TYPE_DEVICE, WISDOM_TYPE_PLUS, WISDOM_TYPE_MINUS});//筛选 4 6 7
        SYSdk.getWisdomInstance().getWisdomList(parameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> data) {
                // The fresh list is serialised back to JSON, so fresh and cached data go through
                // the same refreshUi parsing path.
                String response = GsonUtils.getGson().toJson(data);
                MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getDeviceAutoCacheKey(mIControlModel.getControlModelId()), response);
                refreshUi(response);
            }

            @Override
            public void onError(String code, String error) {
                // On failure the earlier bindings, such as those replayed from cache, stay in
                // place.
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    private void refreshUi(String response) {
        try {
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            // Any parse or redraw exception is printed and swallowed, leaving the previous
            // bindings and views unchanged.
            List<WisdomModel> infoList = new Gson().fromJson(response, type);
            AutoManager.getInstance().putDeviceWisdoms(mIControlModel.getControlModelId(), infoList);
            // Bindings are updated before notifyDeviceState, so the redraw already uses the new
            // wid and name per slot.
            checkAutoBinds(infoList);
            notifyDeviceState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkAutoBinds(List<WisdomModel> infoList) {
        // Example: if a wisdom with wid 12 has a condition named "click6", slot 5 becomes 12 with
        // that wisdom's name, and key 1 shows it while it is a scene key. Slots with no match are
        // reset to -1 and "".
        for (int i = 0; i < mClicks.length; i++) {
            String conditionName = mClicks[i];
            WisdomModel wisdomModel = checkAutoBind(infoList, conditionName);
            if (wisdomModel != null) {
                mKeyWids[i] = (int) wisdomModel.getWisdom().getWid();
                mKeyWidName[i] = wisdomModel.getWisdom().getWisdomName();
            } else {
                mKeyWids[i] = -1;
                mKeyWidName[i] = "";
            }
        }
    }

    private WisdomModel checkAutoBind(List<WisdomModel> infoList, String con) {
        // Linear search: the first wisdom in list order with a condition of that name wins, so a
        // later wisdom using the same condition is never shown.
        for (WisdomModel info : infoList) {
            for (WisdomCondition condition : info.getWisdomConditions()) {
                if (con.equals(condition.getConditionName())) {
                    return info;
                }
            }
        }
        return null;
    }

    private void startUpdate(int wid, String title) {

        // Works only on a wisdom already stored in AutoManager by refreshUi; if it is missing,
        // nothing happens.
        WisdomModel info = AutoManager.getInstance().getDeviceWisdom(mIControlModel.getControlModelId(), wid);
        if (info != null) {
            // The editor receives the return screen and wisdom type through SPUtil, and the wisdom
            // itself through AutoManager, before it is started.
            SPUtil.put(mContext, "data_auto_dest_device_class", WallPanel3KeyActivityBak.class.getName());
            AutoManager.getInstance().saveWisdomModelToBeEdit(info);
            Intent intent = new Intent(mContext, NewAutoEditActivity.class);
            intent.putExtra("intentCode", (int) info.getWisdom().getWid());
            intent.putExtra("title", title);
            SPUtil.put(mContext, "data_auto_dest_device_type", info.getWisdom().getWisdomType());
            intent.putExtra("INTENT_WISDOM_NEED_NAME", true);
            intent.putExtra("INTENT_DEVICE_ID", mIControlModel.getControlModelId());
            startActivity(intent);
        }
    }

    private void startAuto(int cmdIndex, String title, int type) {
        // Leftover execute data and constraint type from an earlier editing session are cleared,
        // so the new automation starts without them.
        SPUtil.remove(App.getApp(), "data_execute_data");
        SPUtil.remove(App.getApp(), "data_wisdom_condition_constraint_type");

        // cmdIndex is a slot index (4..6 from the scene keys), the same index used for mKeyWids.
        CmdConditionModel model = cmdConditionList.get(cmdIndex);
        if (model == null) {
            return;
        }
        List<WisdomCondition> wisdomConditionsBeans = new ArrayList<>();
        // The trigger condition is built from this key's template, bound to this device, and
        // tagged with the product id below.
        WisdomCondition bean = new WisdomCondition(2,
                mIControlModel.getControlModelId(),
                model.getConditionAppointment(),
                model.getConditionName(),
                model.getConditionValue());

        bean.setPid(((DeviceModel) mIControlModel.getControlModel()).getProductId());

        wisdomConditionsBeans.add(bean);

        // Plus and minus wisdoms carry a second condition taken from the click template at the
        // same index, giving two conditions; the device type keeps one.
        if (type == WISDOM_TYPE_PLUS || type == WISDOM_TYPE_MINUS) {
            CmdConditionModel clickCmdModel = cmdSClickConditionList.get(cmdIndex);
            WisdomCondition clickCondition = new WisdomCondition(2,
                    mIControlModel.getControlModelId(),
                    clickCmdModel.getConditionAppointment(),
                    clickCmdModel.getConditionName(),
                    clickCmdModel.getConditionValue());

            clickCondition.setPid(((DeviceModel) mIControlModel.getControlModel()).getProductId());

            wisdomConditionsBeans.add(clickCondition);
        }


        // Constraint type, conditions and return details are stored before the editor starts,
        // because the editor reads them instead of intent extras.
        AutoManager.getInstance().saveConditionConstraint(2);//存储条件约束类型
        AutoManager.getInstance().saveConditionData(wisdomConditionsBeans);
        SPUtil.put(mContext, "data_auto_dest_device_class", WallPanel3KeyActivityBak.class.getName());
        SPUtil.put(mContext, "data_auto_dest_device_type", type);
        SPUtil.put(mContext, "data_auto_dest_device_id", mIControlModel.getControlModelId());

        Intent intent = new Intent(mContext, NewAutoEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("INTENT_WISDOM_NEED_NAME", true);
        intent.putExtra("INTENT_DEVICE_ID", mIControlModel.getControlModelId());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeviceAttrChanged(EventDeviceAttrChanged event) {
        // Only events whose payload is an Integer equal to this screen's modelId cause a redraw;
        // events for other devices, or without a payload, are ignored.
        if (event.getObject() != null && (event.getObject() instanceof Integer) && ((int) event.getObject() == modelId)) {
            updateSwitchButtonViews();
        }
    }
}
