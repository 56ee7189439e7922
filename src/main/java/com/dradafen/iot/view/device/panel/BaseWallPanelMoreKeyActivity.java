/*
 * Drives a wall-panel screen whose key buttons each act either as an on/off switch or as a scene
 * key bound to an automation ("wisdom"), chosen per key by the device's key type. Wisdom bindings
 * come from an MMKV cache at start and from a server query on each resume; both JSON paths go
 * through refreshUi, which fills mKeyWids/mKeyWidName and then re-runs notifyDeviceState to redraw
 * the keys. Taps toggle switches or open scene binding. Long presses rename keys or flip their
 * type. The all-on, all-off, timer and clock items are gated on the device being online and not
 * having every key turned into a scene key.
 */
package com.dradafen.iot.view.device.panel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * Builds on BaseControlActivity, which supplies mIControlModel, modelId, mControlType, mContext
 * and the notify callbacks overridden here.
 */
public class BaseWallPanelMoreKeyActivity extends BaseControlActivity {
    /**
     * Wisdom type codes; loadAutoList queries the last three, and startAuto stores the chosen one
     * under "data_auto_dest_device_type" for the automation editor.
     */
    public static final int WISDOM_TYPE_NO=0;
    public static final int WISDOM_TYPE_DEVICE = 4;
    public static final int WISDOM_TYPE_PLUS = 6;
    public static final int WISDOM_TYPE_MINUS = 7;

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindView(R.id.imp_open_all)
    ImpStateMiddleItem mImpOpenAll;
    @BindView(R.id.imp_close_all)
    ImpStateMiddleItem mImpCloseAll;

    @BindView(R.id.iv_panel_bottom)
    ImageView ivPanelBottom;

    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;

    /**
     * Keys in the device property map that hold user-given switch names, one per button index;
     * showRealRenameDialog writes them and updateSwitchButtonViews reads them.
     */
    String[] keySwitchNames = new String[]{"switchName1", "switchName2", "switchName3", "switchName4"};
    TextView[] mSceneKeyButtons;

    private String[] defaultSwitchName;
    private String[] defaultWidName;
    /**
     * Wisdom id bound to each click condition, index-aligned with mClicks; -1 marks an unbound
     * slot, which updateSwitchButtonViews and showSceneBindDialog both test for.
     */
    private int[] mKeyWids = new int[]{-1, -1, -1, -1, -1, -1, -1, -1};
    /**
     * Name of the bound wisdom per slot, kept in step with mKeyWids by checkAutoBinds; an empty
     * string goes with a -1 id.
     */
    private String[] mKeyWidName = new String[]{"", "", "", "", "", "", "", ""};
    /**
     * Condition names matched against wisdom conditions in checkAutoBind; position n here decides
     * slot n in mKeyWids.
     */
    private String[] mClicks = new String[]{"click1", "click2", "click3", "click4", "click5", "click6", "click7", "click8"};

    /**
     * Per-key condition models from ManifestHelper, indexed by key; the second list supplies the
     * extra condition added for plus/minus automations.
     */
    List<CmdConditionModel> cmdConditionList;
    List<CmdConditionModel> cmdSClickConditionList;

    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;

    @BindView(R.id.imp_timer)
    ImpStateMiddleItem impTimer;
    @BindView(R.id.imp_clock)
    ImpStateMiddleItem impTime;


    /**
     * Binds views before anything touches them; refreshUi and the notify callbacks all write to
     * these bound fields.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wall_panel_4key);
        ButterKnife.bind(this);
        setTitleBar(mIControlModel.getName());
        initBlackStatusBar();

        // The clock and timer items are hidden when the control model says the device has no
        // timing or countdown feature; the click handler still holds their cases.
        if (!mIControlModel.showTimingButton()) {
            impTime.setVisibility(View.GONE);
        }
        if (!mIControlModel.showCountDownButton()) {
            impTimer.setVisibility(View.GONE);
        }

        // Eight default scene names to match the eight wisdom slots; only the first four differ,
        // and the last four share one string.
        defaultWidName = new String[]{getString(R.string.x_scene_1),
                getString(R.string.x_scene_2),
                getString(R.string.x_scene_3),
                getString(R.string.x_scene_4),
                getString(R.string.x0003),
                getString(R.string.x0003),
                getString(R.string.x0003),
                getString(R.string.x0003),
        };
        defaultSwitchName = new String[]{
                getString(R.string.x_cmd_switch_1),
                getString(R.string.x_cmd_switch_2),
                getString(R.string.x_cmd_switch_3),
                getString(R.string.x_cmd_switch_4),
        };
        // Loaded once here; startAuto and showSceneBindDialog index these lists by key, so the key
        // index must stay within their size.
        cmdConditionList = ManifestHelper.get8KeySceneConditionModels();
        cmdSClickConditionList = ManifestHelper.get8KeySceneSClickConditionModels();
        ivPanelBottom.setImageResource(ManifestHelper.getDeviceBackground(mIControlModel.getPid()));
        // The tip is shown only when the device cannot be controlled over mesh.
        tvTip.setVisibility(mIControlModel.isMeshControlable() ? View.GONE : View.VISIBLE);
    }

    /**
     * Re-queries bindings on every return to the screen, so changes made in the automation editor
     * or SceneBindActivity show up once the query returns.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadAutoList();
    }

    /**
     * Draws cached bindings at once when a cache string exists; an empty cache skips this and
     * waits for loadAutoList.
     */
    @Override
    protected void initVariables() {
        super.initVariables();

        // Same store and per-device key that loadAutoList writes, so the cache holds the JSON of
        // the last successful query for this device.
        String cache = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getDeviceAutoCacheKey(mIControlModel.getControlModelId()), "");
        if (!TextUtils.isEmpty(cache)) {
            refreshUi(cache);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Closes the screen when the device model no longer exists, so later steps never read the
     * state of a removed device.
     */
    private void initOnOffView() {
        if (!mIControlModel.isModelExist()) {
            finish();
            return;
        }
        updateSwitchButtonViews();
        // Items go to the "open" state only when the device is online and its overall status is 1;
        // offline or any other status gives the "closed" look.
        if (mIControlModel.isOnline() && mIControlModel.getCurrentDeviceState().getStatus() == 1) {
            openView();
        } else
            closeView();
    }

    /**
     * Redraws each key from the current device state: switch keys show their name and on/off icon,
     * scene keys show the bound wisdom name or a default "(unset)" label.
     */
    private void updateSwitchButtonViews() {
        // Key types are read for indices 0 to 3 only, so the loop below relies on mSceneKeyButtons
        // having at most four entries.
        int[] keyTypes = mIControlModel.getCurrentDeviceState().getKeyTypes(0, 1, 2, 3);
        for (int index = 0; index < mSceneKeyButtons.length; index++) {
            int keyType = keyTypes[index];
            // Type 0 is a switch key. A custom name from the property map wins over the default,
            // e.g. index 1 with no "switchName2" entry shows defaultSwitchName[1].
            if (keyType == 0) {
                Map<String, String> map = AppHelper.getModelProperty(mIControlModel);
                LogUtil.d(TAG, "updateSwitchButtonViews() called map=" + map);
                String changedName = map.get(keySwitchNames[index]);
                if (!TextUtils.isEmpty(changedName)) {
                    mSceneKeyButtons[index].setText(changedName);
                } else {
                    mSceneKeyButtons[index].setText(defaultSwitchName[index]);
                }
                int state = mIControlModel.getCurrentDeviceState().getStatusByIndex(index);
                mSceneKeyButtons[index].setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                        state == 1 ? R.mipmap.ic_wall_level_switch_on : R.mipmap.ic_wall_level_switch_off, 0, 0);
                mSceneKeyButtons[index].setTextColor(ActivityCompat.getColor(this, state == 1 ? R.color.colorAccent : R.color.text_unselect));
            } else {
                // Scene key: with mKeyWids[2] == -1 the label is defaultWidName[2] followed by the
                // unset text in brackets; once bound, it is mKeyWidName[2].
                String unset = getString(R.string.common_clock_page_un_set);
                String defaultUnsetName = defaultWidName[index] + "(" + unset + ")";
                mSceneKeyButtons[index].setText(mKeyWids[index] == -1 ? defaultUnsetName : mKeyWidName[index]);

                mSceneKeyButtons[index].setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                        R.mipmap.ic_wall_level_switch_scene, 0, 0);
                mSceneKeyButtons[index].setTextColor(ActivityCompat.getColor(this, R.color.text_unselect));
            }
        }
    }


    /**
     * Each button gets a tap and a long-press listener that read the key type afresh on every
     * event, so a key flipped between switch and scene needs no new listeners.
     */
    @Override
    protected void initListener() {
        for (int index = 0; index < mSceneKeyButtons.length; index++) {
            // Copied into a per-iteration local so each listener captures its own key index.
            int keyIndex = index;
            mSceneKeyButtons[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a switch key needs the device online and sends the opposite of the
                    // key's current status.
                    boolean isSwitch = mIControlModel.getCurrentDeviceState().getKeyTypeByIndex(keyIndex) == 0;
                    if (isSwitch) {
                        if (!mIControlModel.isOnline()) {
                            ToastUtils.show(R.string.device_off_line_hint);
                            return;
                        }
                        AppHelper.playSound();
                        // Status 1 gives onoFF false and sends 0; any other status sends 1. The
                        // view is redrawn through the state notifications, not in this callback.
                        boolean onoFF = mIControlModel.getCurrentDeviceState().getStatusByIndex(keyIndex) != 1;
                        mIControlModel.controlSingleSwitch(keyIndex, onoFF ? 1 : 0, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                            }

                            @Override
                            public void onError(String errorCode, String error) {
                            }
                        });
                    } else {
                        AppHelper.playSound();
                        showSceneBindDialog(keyIndex);
                    }
                }
            });
            // Long press is open only to admins; returning true marks the press as handled.
            mSceneKeyButtons[index].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        // The cast to DeviceModel and the state lookups sit inside the try, so any
                        // exception is printed and the press reports false.
                        if (!((DeviceModel) mIControlModel.getControlModel()).isAdmin()) {
                            ToastUtils.show(R.string.global_tip_no_auth);
                            return false;
                        } else {
                            boolean isSwitch = mIControlModel.getCurrentDeviceState().getKeyTypeByIndex(keyIndex) == 0;
                            if (isSwitch) {
                                // Switch keys get a rename option, plus a switch-to-scene option
                                // only when the device is not mesh controllable.
                                showRenameAndChangeDialog(keyIndex, mIControlModel.isMeshControlable() ? false : true);
                            } else {
                                // Changing a scene key back needs the device online, checked
                                // before the dialog opens.
                                if (!mIControlModel.isOnline()) {
                                    ToastUtils.show(R.string.device_off_line_hint);
                                    return false;
                                }
                                showChangeToSwitchDialog(keyIndex);
                            }
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Handles a tap on a scene key. A bound key opens either the scene binding screen or the
     * automation editor. An unbound key lets an admin start a new automation of the chosen type.
     */
    private void showSceneBindDialog(final int keyIndex) {
        int wid = mKeyWids[keyIndex];
        if (wid != -1) {
            WisdomModel info = AutoManager.getInstance().getDeviceWisdom(mIControlModel.getControlModelId(), wid);
            // Relation wids on the bound wisdom decide whether SceneBindActivity gets the key's
            // condition model and wid.
            if (!TextUtils.isEmpty(info.getWisdom().getRelationWids())) {
                Intent intent = new Intent(mContext, SceneBindActivity.class);
                intent.putExtra("intentCode", mIControlModel.getControlModelId());
                intent.putExtra("condition_model", cmdConditionList.get(keyIndex));
                intent.putExtra("wid", wid);
                startActivity(intent);
            } else {
                // startUpdate runs only when the wisdom has no relation wids.
                startUpdate(wid, getString(R.string.x_panel_associate_scene));
            }
        } else {
            // Creating a binding is admin-only, while using an existing one is not.
            if (!((DeviceModel) mIControlModel.getControlModel()).isAdmin()) {
                ToastUtils.show(R.string.global_tip_no_auth);
                return;
            }
            List<ActionItem> actionItems = new ArrayList<>();
            actionItems.add(new ActionItem(getString(R.string.x0544))); //关联设备
            // The slide plus/minus options are listed only for BLE devices, so other devices show
            // a single item.
            if (AppHelper.isBleDevice(modelId)) {
                actionItems.add(new ActionItem(R.string.x0435)); //添加滑动增效行为
                actionItems.add(new ActionItem(R.string.x0436));//添加滑动减效行为
            }

            // List position maps to wisdom type: 0 is device (4), 1 is plus (6), 2 is minus (7);
            // positions 1 and 2 exist only when the BLE items were added.
            new AlertBottomCommonDialog(this, actionItems, (listDialog, position, actionItem) -> {
                if (position == 0) {
                    startAuto(keyIndex, getString(R.string.scene_add_auto_execute), WISDOM_TYPE_DEVICE);
                } else if (position == 1) {
                    startAuto(keyIndex, getString(R.string.scene_add_auto_execute), WISDOM_TYPE_PLUS);

                } else if (position == 2) {
                    startAuto(keyIndex, getString(R.string.scene_add_auto_execute), WISDOM_TYPE_MINUS);
                }
            }).show();
        }
    }

    /**
     * Offers one action. Any item click sets the key type to 0 (switch), and the redraw follows
     * the device state notifications.
     */
    private void showChangeToSwitchDialog(final int keyIndex) {
        List<ActionItem> actionItems = new ArrayList<>();
        actionItems.add(new ActionItem(App.getApp().getString(R.string.x_panel_change_to_switch_key)));
        // The position is not checked, since the list holds a single item.
        AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, actionItems, new AlertBottomCommonDialog.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomCommonDialog listDialog, int position, ActionItem actionItem) {
                //改为开关
                mIControlModel.setSwitchButtonType(keyIndex, 0, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onError(String errorCode, String error) {

                    }
                });
            }
        });
        commonDialog.show();
    }

    /**
     * Position 0 is always rename. Any other position is the change-to-scene item, which exists
     * only when canChangeToSceneButton is true.
     */
    private void showRenameAndChangeDialog(final int keyIndex, boolean canChangeToSceneButton) {
        List<ActionItem> actionItems = new ArrayList<>();
        actionItems.add(new ActionItem(App.getApp().getString(R.string.x_panel_rename)));
        if (canChangeToSceneButton)
            actionItems.add(new ActionItem(getString(R.string.x_panel_change_to_scene_key)));

        AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, actionItems, new AlertBottomCommonDialog.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomCommonDialog listDialog, int position, ActionItem actionItem) {
                if (position == 0) {
                    showRealRenameDialog(keyIndex);
                } else {
                    // Unlike rename, changing the key type sends a device command, so it is
                    // blocked while offline; type 1 makes the key a scene key.
                    if (!mIControlModel.isOnline()) {
                        ToastUtils.show(R.string.device_off_line_hint);
                        return;
                    }

                    //改为场景按钮
                    mIControlModel.setSwitchButtonType(keyIndex, 1, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {

                        }

                        @Override
                        public void onError(String errorCode, String error) {

                        }
                    });
                }
            }
        });
        commonDialog.show();
    }

    /**
     * Prefills the edit dialog with the current custom name, or the default name when none is
     * stored, and saves a new name as a device attribute.
     */
    private void showRealRenameDialog(int keyIndex) {
        // Reads the name from the SDK cache entry for this device; updateSwitchButtonViews reads
        // through AppHelper.getModelProperty instead.
        Map<String, String> map = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId()).getDeviceProperty();
        String changedName = map.get(keySwitchNames[keyIndex]);
        if (TextUtils.isEmpty(changedName)) {
            changedName = defaultSwitchName[keyIndex];
        }
        AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, getString(R.string.dialog_change_name_title), changedName);
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String text) {
                // Blank or whitespace-only input is rejected before the length check, and the
                // dialog stays open for another try.
                if (text == null || text.trim().equals("")) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                    return;
                }

                // The length limit is applied by CheckPhoneUtil with the "LS" mode; too-long names
                // are rejected with a toast.
                if (CheckPhoneUtil.checkIfExceedMaxLength(text, "LS")) {
                    ToastUtils.show(R.string.global_exceed_max_len_tips);
                    return;
                }
                // Sends only this key's name attribute, e.g. key index 0 sends {"switchName1":
                // text}.
                Map<String, String> map = new HashMap<>();
                map.put(keySwitchNames[keyIndex], text);
                showProgress(R.string.global_tip_submit_ing);
                SYSdk.getDeviceInstance().updateDeviceAttrs(mIControlModel.getControlModelId(), map, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // On success the buttons are redrawn and the edit dialog closes; any
                        // exception in that work is caught and printed.
                        dismissProgress();
                        try {
                            Map<String, String> devicePropertyMap = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId()).getDeviceProperty();
                            LogUtil.d(TAG, "onSuccess() called with: devicePropertyMap = [" + devicePropertyMap + "]");
                            updateSwitchButtonViews();
                            alertEditDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        // On failure only the progress indicator goes away, and the edit dialog
                        // stays open with the typed text.
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode, error);

                    }
                });
            }
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
    }

    /**
     * Device state is processed before the redraw, so initOnOffView and updateSwitchButtonViews
     * read the updated state; refreshUi also calls this after a binding refresh.
     */
    @Override
    protected void notifyDeviceState() {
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


    /**
     * A null countdown hides the label; otherwise the label shows the text formatted for this
     * product id.
     */
    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {
        if (countDownModel != null) {
            mTvCountdown.setText(AppHelper.getCountDownText(mIControlModel.getPid(), countDownModel));
            mTvCountdown.setVisibility(View.VISIBLE);
        } else {
            mTvCountdown.setVisibility(View.GONE);
        }
    }

    /**
     * The all-on, all-off, clock and timer items share one state: 1 here and 0 in closeView.
     */
    private void openView() {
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

    /**
     * Handles the toolbar settings button and the four action items. The settings button skips
     * every check below the debounce.
     */
    @OnClick({R.id.imp_open_all, R.id.imp_close_all, R.id.imp_clock, R.id.imp_timer, R.id.tb_setting})
    public void onViewClicked(View view) {
        // Clicks on the same view within 300 ms are dropped before any command is sent.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.imp_close_all:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }
                // When every switch key of the device, counted by deviceSwitchNum, has become a
                // scene key, all-off has nothing to act on, so a toast is shown; the same check
                // guards all-on, timer and clock.
                if (AppHelper.isWallPanelMoreKeyAllChangedToSceneKey(modelId
                        , mIControlModel.getDeviceManifest().getDeviceConfig().deviceSwitchNum)) {
                    ToastUtils.show(R.string.x0171);
                    return;
                }
                AppHelper.playSound();
                mImpCloseAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                mIControlModel.control8KeyAllClose();
                break;
            case R.id.imp_open_all:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }
                if (AppHelper.isWallPanelMoreKeyAllChangedToSceneKey(modelId
                        , mIControlModel.getDeviceManifest().getDeviceConfig().deviceSwitchNum)) {
                    ToastUtils.show(R.string.x0171);
                    return;
                }
                AppHelper.playSound();
                mImpOpenAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                mIControlModel.control8KeyAllOpen();
                break;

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
                if (AppHelper.isWallPanelMoreKeyAllChangedToSceneKey(modelId
                        , mIControlModel.getDeviceManifest().getDeviceConfig().deviceSwitchNum)) {
                    ToastUtils.show(R.string.x0171);
                    return;
                }
                AppHelper.playSound();
                startActivity(TimerActivity.class, mIControlModel.getControlModelId());
                break;
            case R.id.imp_clock:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }
                if (AppHelper.isWallPanelMoreKeyAllChangedToSceneKey(modelId
                        , mIControlModel.getDeviceManifest().getDeviceConfig().deviceSwitchNum)) {
                    ToastUtils.show(R.string.x0171);
                    return;
                }
                AppHelper.playSound();
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
        }
    }

    /**
     * Saves device state each time the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mIControlModel.saveDeviceState();
    }

    /**
     * Releases the control model after the base class teardown; it is not used after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIControlModel.destroy();
    }

    /**
     * Fetches this device's device, plus and minus wisdoms. A success rewrites the cache and
     * redraws the keys. A failure leaves the cached bindings on screen.
     */
    private void loadAutoList() {
        QueryWisdomParameter parameter = new QueryWisdomParameter();
        parameter.setDeviceId(mIControlModel.getControlModelId());
        parameter.setWisdomTypes(new int[]{WISDOM_TYPE_DEVICE, WISDOM_TYPE_PLUS, WISDOM_TYPE_MINUS});
        SYSdk.getWisdomInstance().getWisdomList(parameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> wisdomModels) {
                // The list is turned back into JSON so the live path and the cached path in
                // initVariables go through the same refreshUi parsing.
                String response = GsonUtils.getGson().toJson(wisdomModels);
                MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getDeviceAutoCacheKey(mIControlModel.getControlModelId()), response);
                refreshUi(response);
            }

            @Override
            public void onError(String errorCode, String error) {
                AppHelper.processNetworkError(errorCode, error);
            }
        });
    }

    /**
     * Parses the wisdom JSON, stores the list in AutoManager for showSceneBindDialog and
     * startUpdate, and rebuilds the key bindings. Any parse or UI error is printed and leaves the
     * earlier bindings.
     */
    private void refreshUi(String response) {
        try {
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> infoList = new Gson().fromJson(response, type);
            // Must come before any binding lookup, since showSceneBindDialog and startUpdate fetch
            // wisdoms from AutoManager by wid.
            AutoManager.getInstance().putDeviceWisdoms(mIControlModel.getControlModelId(), infoList);
            checkAutoBinds(infoList);

            // Redraws keys and the on/off state after the bindings change.
            notifyDeviceState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds all eight slots on every refresh, so a binding dropped on the server falls back to
     * -1 and an empty name.
     */
    private void checkAutoBinds(List<WisdomModel> infoList) {
        for (int index = 0; index < mClicks.length; index++) {
            String conditionName = mClicks[index];
            WisdomModel model = checkAutoBind(infoList, conditionName);
            if (model != null) {
                mKeyWids[index] = (int) model.getWisdom().getWid();
                mKeyWidName[index] = model.getWisdom().getWisdomName();
            } else {
                mKeyWids[index] = -1;
                mKeyWidName[index] = "";
            }
        }
    }

    /**
     * Linear search in list order; the first wisdom holding a condition with this name wins, and
     * an empty list or no match gives null.
     */
    private WisdomModel checkAutoBind(List<WisdomModel> infoList, String conditionName) {
        for (WisdomModel autoInfo : infoList) {
            for (WisdomCondition wisdomConditionsBean : autoInfo.getWisdomConditions()) {
                if (conditionName.equals(wisdomConditionsBean.getConditionName())) {
                    return autoInfo;
                }
            }
        }
        return null;
    }

    //启动自动化
    private void startUpdate(int wid, String title) {
        // Opens the automation editor for an existing wisdom. A wid no longer in AutoManager makes
        // this do nothing.
        WisdomModel info = AutoManager.getInstance().getDeviceWisdom(mIControlModel.getControlModelId(), wid);
        if (null != info) {
            // The editor reads the target screen class and wisdom type from SPUtil, so these are
            // written before it starts.
            SPUtil.put(mContext, "data_auto_dest_device_class", getClass().getName());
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

    //启动自动化
    private void startAuto(int cmdIndex, String title, int type) {
        // Starts a new automation for key cmdIndex. Leftover execute data and constraint type from
        // an earlier edit are cleared first, even when the method then returns early.
        SPUtil.remove(App.getApp(), "data_execute_data");
        SPUtil.remove(App.getApp(), "data_wisdom_condition_constraint_type");

        // A missing condition model for this key ends the method before any editor state is saved.
        CmdConditionModel baseCmdModel = cmdConditionList.get(cmdIndex);
        if (baseCmdModel == null)
            return;
        List<WisdomCondition> wisdomConditions = new ArrayList<>();
        WisdomCondition wisdomCondition = new WisdomCondition(2, mIControlModel.getControlModelId()
                , baseCmdModel.getConditionAppointment(), baseCmdModel.getConditionName(), baseCmdModel.getConditionValue());
        wisdomCondition.setPid(((DeviceModel) mIControlModel.getControlModel()).getProductId());

        wisdomConditions.add(wisdomCondition);
        // Plus and minus automations carry two conditions, the key's base condition and its
        // condition from cmdSClickConditionList at the same index; the device type carries only
        // the first.
        if (type == WISDOM_TYPE_PLUS || type == WISDOM_TYPE_MINUS) {
            CmdConditionModel clickCmdModel = cmdSClickConditionList.get(cmdIndex);
            WisdomCondition clickCondition = new WisdomCondition(2, mIControlModel.getControlModelId()
                    , clickCmdModel.getConditionAppointment(), clickCmdModel.getConditionName(), clickCmdModel.getConditionValue());
            clickCondition.setPid(((DeviceModel) mIControlModel.getControlModel()).getProductId());

            wisdomConditions.add(clickCondition);
        }
        // The constraint, the condition list and the three SPUtil destination values are all saved
        // before the editor starts, because it gets only title, name flag and device id through
        // the intent.
        AutoManager.getInstance().saveConditionConstraint(2);
        AutoManager.getInstance().saveConditionData(wisdomConditions);

        SPUtil.put(mContext, "data_auto_dest_device_class", getClass().getName());
        SPUtil.put(mContext, "data_auto_dest_device_type", type);
        SPUtil.put(mContext, "data_auto_dest_device_id", mIControlModel.getControlModelId());

        Intent intent = new Intent(mContext, NewAutoEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("INTENT_WISDOM_NEED_NAME", true);

        intent.putExtra("INTENT_DEVICE_ID", mIControlModel.getControlModelId());
        startActivity(intent);
    }

    /**
     * Runs on the main thread. It redraws the keys only when the event carries an Integer equal to
     * this device's modelId; other payloads and other devices are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeviceAttrChanged(EventDeviceAttrChanged event) {
        if (event.getObject() != null) {
            if (event.getObject() instanceof Integer) {
                int deviceId = (int) event.getObject();
                if (deviceId == modelId) {
                    updateSwitchButtonViews();
                }
            }
        }
    }

}
