/*
 * Drives the control screen of an eight-key wall panel: four switch buttons that can each become
 * scene keys, four fixed scene keys, and a lightness arc with plus, minus, all-on, all-off, clock
 * and timer actions. Scene bindings come from the device's wisdom list. initVariables renders the
 * cached JSON, and onResume refetches and recaches it. Both paths pass through refreshUi, which
 * maps conditions click1 to click8 onto eight slots, then redraws via notifyDeviceState. Slots 0
 * to 3 belong to the fixed scene keys, and slots 4 to 7 to switch buttons in scene mode.
 */
package com.dradafen.iot.view.device.panel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gcssloop.widget.ArcSeekBar;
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
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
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
 * Relies on the inherited mIControlModel, modelId, mContext, mControlType and TAG. Taps either
 * send commands through mIControlModel or open the automation editor, passing context through
 * shared preferences and AutoManager.
 */
public class WallPanel8KeyActivity extends BaseControlActivity {

    /**
     * 无策略
     */
    public static final int WISDOM_TYPE_NO = 0;
    /**
     * 设备智能
     */
    public static final int WISDOM_TYPE_DEVICE = 4;
    /**
     * 场景加
     */
    public static final int WISDOM_TYPE_PLUS = 6;
    /**
     * 场景减
     */
    public static final int WISDOM_TYPE_MINUS = 7;
    /**
     * Views below are injected by ButterKnife.bind in initView, so none of them may be touched
     * before that call.
     */
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;
    @BindView(R.id.rb_left)
    RadioButton mRbLeft;
    @BindView(R.id.rb_right)
    RadioButton mRbRight;
    @BindView(R.id.rg_fun)
    RadioGroup mRgFun;
    @BindView(R.id.left_1)
    LinearLayout mLeft1;
    @BindView(R.id.left_2)
    LinearLayout mLeft2;
    @BindView(R.id.right_1)
    LinearLayout mRight1;
    @BindView(R.id.right_2)
    LinearLayout mRight2;

    /**
     * The four fixed scene keys use slots 0 to 3 of the binding arrays and are hidden on
     * mesh-controllable devices.
     */
    @BindView(R.id.left_3)
    TextView mLeft3;
    @BindView(R.id.right_3)
    TextView mRight3;
    @BindView(R.id.left_4)
    TextView mLeft4;
    @BindView(R.id.right_4)
    TextView mRight4;

    /**
     * mCsSwitch and mRlLight are the two upper panes switched by the radio group; mRlBottomSwitch
     * and mRlBottomLight are the matching bottom bars.
     */
    @BindView(R.id.cs_switch)
    ConstraintLayout mCsSwitch;
    @BindView(R.id.rl_light)
    RelativeLayout mRlLight;
    @BindView(R.id.imp_open_all)
    ImpStateItem mImpOpenAll;
    @BindView(R.id.imp_close_all)
    ImpStateItem mImpCloseAll;
    @BindView(R.id.imp_plus)
    ImpStateItem mImpPlus;
    @BindView(R.id.imp_minus)
    ImpStateItem mImpMinus;
    /**
     * Shows lightness 0 to 100, drawn as 100 minus lightness in right-to-left layouts.
     */
    @BindView(R.id.arc_seek_bar)
    ArcSeekBar mArcSeekBar;
    @BindView(R.id.imp_clock)
    ImpStateItem impTime;
    @BindView(R.id.imp_timer)
    ImpStateItem impTimer;
    @BindView(R.id.rl_bottom_switch)
    RelativeLayout mRlBottomSwitch;
    @BindView(R.id.rl_bottom_light)
    RelativeLayout mRlBottomLight;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;

    /**
     * Built in initView in the order left1, right1, left2, right2; position i is key index i for
     * device commands and slot i+4 for scene bindings.
     */
    View[] mSwitchButtons;
    /**
     * Order left3, right3, left4, right4, matching binding slots 0 to 3.
     */
    TextView[] mSceneKeyButtons;
    /**
     * Device property keys holding user-chosen names for switch buttons 0 to 3; read in
     * updateSwitchButtonViews and written by the rename dialog.
     */
    String[] keySwitchNames = new String[]{"switchName1", "switchName2", "switchName3", "switchName4"};
    /**
     * Eight fallback labels indexed like mKeyWids: entries 0 to 3 for the fixed scene keys and 4
     * to 7 for switch buttons in scene mode.
     */
    private String[] defaultWidName;
    private String[] defaultSwitchName;

    /**
     * Bound wisdom id per slot, -1 meaning unbound; checkAutoBinds rewrites all eight on each
     * refresh.
     */
    private int[] mKeyWids = new int[]{-1, -1, -1, -1, -1, -1, -1, -1};
    /**
     * Bound wisdom name per slot, empty when unbound; shown instead of the default label only when
     * the matching id is not -1.
     */
    private String[] mKeyWidName = new String[]{"", "", "", "", "", "", "", ""};
    /**
     * Condition names looked up in the wisdom list; position i fills slot i, so click6 fills slot
     * 5, which is switch button mRight1 in scene mode.
     */
    private String[] mClicks = new String[]{"click1", "click2", "click3", "click4", "click5", "click6", "click7", "click8"};
    /**
     * Condition templates from the manifest, indexed by slot in startAuto; the second list
     * supplies the extra condition added only for plus and minus automations.
     */
    List<CmdConditionModel> cmdConditionList, cmdSClickConditionList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wall_panel_8key);
        ButterKnife.bind(this);
        setTitleBar();
        // Clock and countdown items are hidden when the control model says so; openView and
        // closeView still set their state.
        if (!mIControlModel.showTimingButton()) {
            impTime.setVisibility(View.GONE);
        }
        if (!mIControlModel.showCountDownButton()) {
            impTimer.setVisibility(View.GONE);
        }

        // Labels that need string resources are built here, once the activity can resolve them,
        // rather than in field initializers.
        defaultWidName = new String[]{
                getString(R.string.x_scene_1),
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

        // This order fixes the key index used by every click listener, so reordering changes which
        // physical key each view controls.
        mSwitchButtons = new View[]{mLeft1, mRight1, mLeft2, mRight2};
        mSceneKeyButtons = new TextView[]{mLeft3, mRight3, mLeft4, mRight4};
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so bindings saved in the automation editor started from this
        // screen are shown on return.
        loadAutoList();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Renders from the list cached by loadAutoList under the same per-device key; with nothing
        // cached the screen waits for that fetch.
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
     * Redraws the control area from the current device state and the slot arrays; reached through
     * notifyDeviceState, which refreshUi also calls.
     */
    private void initOnOffView() {
        mIControlModel.isModelExist();
        updateSwitchButtonViews();

        for (int i = 0; i < mSceneKeyButtons.length; i++) {
            // Example: slot 2 with mKeyWids[2] == -1 shows defaultWidName[2] followed by the unset
            // text in parentheses; once bound it shows mKeyWidName[2].
            String defaultName = defaultWidName[i] + "(" + getString(R.string.common_clock_page_un_set) + ")";
            mSceneKeyButtons[i].setText(mKeyWids[i] != -1 ? mKeyWidName[i] : defaultName);

            // Mesh-controllable devices hide all four fixed scene keys; no code here sets them
            // visible again.
            if (mIControlModel.isMeshControlable())
                mSceneKeyButtons[i].setVisibility(View.GONE);
        }

        LogUtil.d(TAG, "initOnOffView() called Lightness()=" + mIControlModel.getCurrentDeviceState().getLightness());

        // In right-to-left layouts lightness 30 is drawn as progress 70; onStopTrackingTouch
        // applies the same inversion back.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            mArcSeekBar.setProgress(100 - mIControlModel.getCurrentDeviceState().getLightness());
        } else {
            mArcSeekBar.setProgress(mIControlModel.getCurrentDeviceState().getLightness());
        }
        // Action items turn active only when online with status 1; offline or any other status
        // uses closeView.
        if (mIControlModel.isOnline()) {
            if (mIControlModel.getCurrentDeviceState().getStatus() == 1) {
                openView();
            } else {
                closeView();
            }
        } else {
            closeView();
        }
    }

    /**
     * Labels and colours the four switch buttons by key type: type 0 is a switch named from device
     * properties, and any other type is a scene key using slots 4 to 7.
     */
    private void updateSwitchButtonViews() {
        int[] keyTypes = mIControlModel.getCurrentDeviceState().getKeyTypes(0, 1, 2, 3);
        for (int i = 0; i < mSwitchButtons.length; i++) {
            //开关
            if (keyTypes[i] == 0) {
                // Fetched inside the loop for each switch-type key; a missing or empty name falls
                // back to the default switch label.
                Map<String, String> map = AppHelper.getModelProperty(mIControlModel);
                LogUtil.d(TAG, "updateSwitchButtonViews() called map=" + map);
                String changedName = map.get(keySwitchNames[i]);
                if (!TextUtils.isEmpty(changedName))
                    setText(mSwitchButtons[i], changedName);
                else
                    setText(mSwitchButtons[i], defaultSwitchName[i]);
                // Status 1 gives the accent colour, any other value the unselected colour.
                int state = mIControlModel.getCurrentDeviceState().getStatusByIndex(i);
                getTextView(mSwitchButtons[i]).setTextColor(ActivityCompat.getColor(this, state == 1 ? R.color.colorAccent : R.color.text_unselect));
            } else {
                // Switch i in scene mode reads slot i+4, e.g. mLeft2 (i = 2) shows the wisdom
                // bound to click7.
                String defaultName = defaultWidName[i + 4] + "(" + getString(R.string.common_clock_page_un_set) + ")";
                setText(mSwitchButtons[i], mKeyWids[i + 4] != -1 ? mKeyWidName[i + 4] : defaultName);
                // Scene-mode keys get the accent colour regardless of device status.
                getTextView(mSwitchButtons[i]).setTextColor(ActivityCompat.getColor(this, R.color.colorAccent));
            }
        }
    }

    /**
     * Writes to the tv_off child of a key view; a view without that child is left unchanged.
     */
    public void setText(View view, String s) {
        TextView tvLed = (TextView) view.findViewById(R.id.tv_off);
        if (tvLed != null) {
            tvLed.setText(s);
        }

    }

    /**
     * Same null-guarded pattern for the iv_onff icon.
     */
    public void setImage(View view, int resourceId) {
        ImageView imageV = (ImageView) view.findViewById(R.id.iv_onff);
        if (imageV != null) {
            imageV.setImageResource(resourceId);
        }
    }

    /**
     * Returns null when the view has no tv_off child.
     */
    public TextView getTextView(View view) {
        return (TextView) view.findViewById(R.id.tv_off);
    }

    public ImageView getImageView(View view) {
        return (ImageView) view.findViewById(R.id.iv_onff);
    }

    @Override
    protected void initListener() {
        // Left tab shows the switch pane and its bottom bar, right tab the lightness pane and its
        // bottom bar. The upper panes use INVISIBLE and keep their layout space; the bottom bars
        // use GONE and collapse.
        mRgFun.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_left:
                        mCsSwitch.setVisibility(View.VISIBLE);
                        mRlLight.setVisibility(View.INVISIBLE);

                        mRlBottomSwitch.setVisibility(View.VISIBLE);
                        mRlBottomLight.setVisibility(View.GONE);
                        break;
                    case R.id.rb_right:
                        mCsSwitch.setVisibility(View.INVISIBLE);
                        mRlLight.setVisibility(View.VISIBLE);
                        mRlBottomSwitch.setVisibility(View.GONE);
                        mRlBottomLight.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
        // Checking after the listener is attached runs it once, so the screen starts on the switch
        // tab with consistent visibility.
        mRgFun.check(R.id.rb_left);

        // Lightness is sent only when the touch ends, so one drag issues one command.
        mArcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser)
                    return;
            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                //滑动条进度相反
                if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    // Example in right-to-left layouts: releasing at progress 70 sends lightness
                    // 30.
                    controlPanelLightness(100 - seekBar.getProgress());
                } else {
                    controlPanelLightness(seekBar.getProgress());
                }
            }
        });

        for (int i = 0; i < mSwitchButtons.length; i++) {
            // Captured per iteration so each listener keeps its own key index.
            int keyIndex = i;
            mSwitchButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Key type is read at click time, so a key switched between modes acts by its
                    // new type without rebinding listeners.
                    boolean isSwitch = mIControlModel.getCurrentDeviceState().getKeyTypeByIndex(keyIndex) == 0;
                    //如果是开关
                    if (isSwitch) {
                        if (!mIControlModel.isOnline()) {
                            ToastUtils.show(R.string.device_off_line_hint);
                            return;
                        }

                        AppHelper.playSound();
                        // Toggles from the cached status: 1 sends 0, and any other value sends 1.
                        boolean newState = mIControlModel.getCurrentDeviceState().getStatusByIndex(keyIndex) != 1;
                        // Both callbacks are empty; the button is recoloured only when
                        // updateSwitchButtonViews runs on a later refresh.
                        mIControlModel.controlSingleSwitch(keyIndex, newState ? 1 : 0, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                            }

                            @Override
                            public void onError(String code, String error) {
                            }
                        });
                    } else {
                        AppHelper.playSound();
                        // Scene-mode switch i uses binding slot i+4.
                        showSceneBindDialog(keyIndex + 4);
                    }
                }
            });

            // Long press is admin-only. Returning true consumes the press; returning false lets
            // the normal click handling follow.
            mSwitchButtons[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        // Any exception in this block, including from the DeviceModel cast, is
                        // printed and the press is not consumed.
                        if (!((DeviceModel) mIControlModel.getControlModel()).isAdmin()) {
                            ToastUtils.show(R.string.global_tip_no_auth);
                            return false;
                        }

                        boolean isSwitch = mIControlModel.getCurrentDeviceState().getKeyTypeByIndex(keyIndex) == 0;

                        if (isSwitch) {
                            // Changing to a scene key is offered only when the device is not
                            // mesh-controllable.
                            showRenameAndChangeDialog(keyIndex, !mIControlModel.isMeshControlable());
                        } else {
                            if (!mIControlModel.isOnline()) {
                                ToastUtils.show(R.string.device_off_line_hint);
                                return false;
                            }

                            showChangeToSwitchDialog(keyIndex);
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return false;
                }
            });
        }


        // Fixed scene keys use slots 0 to 3 directly and have no long-press action.
        for (int j = 0; j < mSceneKeyButtons.length; j++) {
            int keyIndex = j;
            mSceneKeyButtons[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.playSound();
                    showSceneBindDialog(keyIndex);
                }
            });
        }

    }

    /**
     * A bound slot opens its existing wisdom for editing without an admin check; an unbound slot
     * needs admin rights and offers new automations.
     */
    private void showSceneBindDialog(final int keyIndex) {
        int wid = mKeyWids[keyIndex];
        if (wid != -1) {
            AutoManager.getInstance().getDeviceWisdom(mIControlModel.getControlModelId(), wid);
            startUpdate(wid, getString(R.string.x_panel_associate_scene));
        } else {
            if (!((DeviceModel) mIControlModel.getControlModel()).isAdmin()) {
                ToastUtils.show(R.string.global_tip_no_auth);
                return;
            }

            // Menu positions map to wisdom types: 0 device (4), 1 plus (6), 2 minus (7). Positions
            // 1 and 2 exist only when AppHelper.isBleDevice(modelId) is true.
            List<ActionItem> actionItems = new ArrayList<>();
            actionItems.add(new ActionItem(getString(R.string.x0544)));

            if (AppHelper.isBleDevice(modelId)) {
                actionItems.add(new ActionItem(R.string.x0435));
                actionItems.add(new ActionItem(R.string.x0436));
            }

            AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, actionItems, (listDialog, position, actionItem) -> {
                if (position == 0) {
                    startAuto(keyIndex, getString(R.string.scene_add_auto_execute), WISDOM_TYPE_DEVICE);
                } else if (position == 1) {
                    startAuto(keyIndex, getString(R.string.scene_add_auto_execute), WISDOM_TYPE_PLUS);
                } else if (position == 2) {
                    startAuto(keyIndex, getString(R.string.scene_add_auto_execute), WISDOM_TYPE_MINUS);
                }
            });
            commonDialog.show();
        }
    }

    /**
     * Sends lightness 0 to 100 after any right-to-left inversion; both callbacks are empty.
     */
    private void controlPanelLightness(int progress) {
        mIControlModel.controlPanelLightness(progress, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    /**
     * Single-entry menu: tapping it sets key keyIndex to type 0, the switch type checked by the
     * click listeners.
     */
    private void showChangeToSwitchDialog(final int keyIndex) {
        List<ActionItem> actionItems = new ArrayList<>();
        actionItems.add(new ActionItem(App.getApp().getString(R.string.x_panel_change_to_switch_key)));
        AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, actionItems, new AlertBottomCommonDialog.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomCommonDialog listDialog, int position, ActionItem actionItem) {
                mIControlModel.setSwitchButtonType(keyIndex, 0, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onError(String code, String error) {

                    }
                });
            }
        });
        commonDialog.show();
    }

    /**
     * Position 0 is always rename; position 1 exists only when canChangeToSceneButton is true and
     * sets the key type to 1.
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
                    // Only the type change checks online status; rename goes through
                    // updateDeviceAttrs without that check.
                    if (!mIControlModel.isOnline()) {
                        ToastUtils.show(R.string.device_off_line_hint);
                        return;
                    }

                    mIControlModel.setSwitchButtonType(keyIndex, 1, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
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

    /**
     * Prefills the dialog with the name stored in the SDK device cache under
     * switchName{keyIndex+1}, falling back to the default label.
     */
    private void showRealRenameDialog(final int keyIndex) {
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
                // Blank or whitespace-only input shows a prompt and sends nothing.
                if (text == null || text.trim().equals("")) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                    return;
                }

                // Length is checked by CheckPhoneUtil with the "LS" argument; names it rejects are
                // never sent.
                if (CheckPhoneUtil.checkIfExceedMaxLength(text, "LS")) {
                    ToastUtils.show(R.string.global_exceed_max_len_tips);
                } else {
                    // Only the renamed key is sent, e.g. {switchName3: text} for keyIndex 2.
                    Map<String, String> map = new HashMap<>();
                    map.put(keySwitchNames[keyIndex], text);
                    showProgress(R.string.global_tip_submit_ing);
                    SYSdk.getDeviceInstance().updateDeviceAttrs(mIControlModel.getControlModelId(), map, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            // Progress is dismissed on both outcomes, but the dialog closes only
                            // on success, so the user can retry after an error.
                            dismissProgress();
                            try {
                                Map<String, String> devicePropertyMap = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId()).getDeviceProperty();
                                LogUtil.d(TAG, "onSuccess() called with: devicePropertyMap = [" + devicePropertyMap + "]");
                                // Relabels the switch buttons; an exception here is printed and
                                // leaves the dialog open.
                                updateSwitchButtonViews();
                                alertEditDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String code, String error) {
                            dismissProgress();
                            AppHelper.processNetworkError(code, error);
                        }
                    });
                }
            }
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
    }

    @Override
    protected void notifyDeviceState() {
        // processDeviceStateInform runs before the redraw, which reads getCurrentDeviceState
        // throughout.
        mIControlModel.processDeviceStateInform();
        initOnOffView();
    }

    @Override
    protected void notifyDeviceInfo() {
        // Only the title depends on device info.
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
        // A null model hides the countdown line; otherwise its text comes from AppHelper using the
        // product id.
        if (countDownModel != null) {
            mTvCountdown.setText(AppHelper.getCountDownText(mIControlModel.getPid(), countDownModel));
            mTvCountdown.setVisibility(View.VISIBLE);
        } else {
            mTvCountdown.setVisibility(View.GONE);
        }
    }

    /**
     * All six action items turn active and the arc is enabled.
     */
    private void openView() {
        mImpOpenAll.setState(1);
        mImpMinus.setState(1);
        mImpPlus.setState(1);
        mImpCloseAll.setState(1);
        impTime.setState(1);
        impTimer.setState(1);
        mArcSeekBar.setEnabled(true);
    }

    private void closeView() {
        mImpOpenAll.setState(0);
        mImpCloseAll.setState(0);
        impTime.setState(0);
        impTimer.setState(0);
        mImpMinus.setState(0);
        mImpPlus.setState(0);
        // Unlike the items, the arc stays enabled whenever the device is online, so lightness can
        // be set while status is 0; offline it is disabled.
        mArcSeekBar.setEnabled(mIControlModel.isOnline());
    }

    @OnClick({R.id.tb_setting, R.id.imp_open_all, R.id.imp_close_all, R.id.imp_plus, R.id.imp_minus, R.id.imp_clock, R.id.imp_timer})
    public void onViewClicked(View view) {
        // Taps on the same view id within 300 ms are dropped before any other check.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }

        switch (view.getId()) {
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                // The settings screen receives the panel type as an enum ordinal and the device as
                // intentCode.
                intent.putExtra("SettingType", SettingActivity.SettingType.PANEL_8_KEY.ordinal());
                intent.putExtra("intentCode", mIControlModel.getControlModelId());
                startActivity(intent);
                break;
            case R.id.imp_open_all:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }

                // Open all, close all, clock and timer are refused while AppHelper reports every
                // key of this panel changed to a scene key; plus and minus skip this check.
                if (AppHelper.isWallPanel8KeyAllChangedToSceneKey(modelId)) {
                    ToastUtils.show(R.string.x0171);
                    return;
                }

                AppHelper.playSound();
                //开始动画
                mImpOpenAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));

                mIControlModel.control8KeyAllOpen();
                break;
            case R.id.imp_close_all:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }

                if (AppHelper.isWallPanel8KeyAllChangedToSceneKey(modelId)) {
                    ToastUtils.show(R.string.x0171);
                    return;
                }

                AppHelper.playSound();
                mImpCloseAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                mIControlModel.control8KeyAllClose();
                break;
            case R.id.imp_plus:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }

                // At lightness 100 the user is warned, but the plus command is still sent; minus
                // does the same at 0.
                if (mIControlModel.getCurrentDeviceState().getLightness() == 100) {
                    ToastUtils.show(getString(R.string.x0004));
                }
                AppHelper.playSound();
                mIControlModel.setPlusButton(new EmptyResultCallback());
                break;
            case R.id.imp_minus:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }

                if (mIControlModel.getCurrentDeviceState().getLightness() == 0) {
                    ToastUtils.show(getString(R.string.x0005));
                }
                AppHelper.playSound();
                mIControlModel.setMinusButton(new EmptyResultCallback());
                break;
            case R.id.imp_clock:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }

                if (AppHelper.isWallPanel8KeyAllChangedToSceneKey(modelId)) {
                    ToastUtils.show(R.string.x0171);
                    return;
                }

                AppHelper.playSound();
                // Clock receives the control type as well as the id; timer below receives only the
                // id.
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.imp_timer:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }

                if (AppHelper.isWallPanel8KeyAllChangedToSceneKey(modelId)) {
                    ToastUtils.show(R.string.x0171);
                    return;
                }

                AppHelper.playSound();
                startActivity(TimerActivity.class, mIControlModel.getControlModelId());
                break;
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Persists the current device state each time the screen is paused.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The control model is released after the base teardown and must not be used afterwards.
        mIControlModel.destroy();
    }

    /**
     * Requests only wisdom types 4, 6 and 7 for this device. A successful result is cached as JSON
     * under the key initVariables reads, then rendered through refreshUi, so cached and live data
     * take one path.
     */
    private void loadAutoList() {
        QueryWisdomParameter parameter = new QueryWisdomParameter();
        parameter.setDeviceId(mIControlModel.getControlModelId());
        parameter.setWisdomTypes(new int[]{WISDOM_TYPE_DEVICE, WISDOM_TYPE_PLUS, WISDOM_TYPE_MINUS});
        SYSdk.getWisdomInstance().getWisdomList(parameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> infoList) {
                String response = GsonUtils.getGson().toJson(infoList);
                MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getDeviceAutoCacheKey(mIControlModel.getControlModelId()), response);
                refreshUi(response);
            }

            @Override
            public void onError(String code, String error) {
                // On failure the screen keeps whatever the cache already rendered.
                AppHelper.processNetworkError(code, error);
            }
        });

    }

    /**
     * Parses the list and registers it with AutoManager, so startUpdate can find a wisdom by id.
     * Then it rebinds the slots and redraws. A parse failure is printed and leaves the previous
     * slot values.
     */
    private void refreshUi(String response) {
        try {
            Type listType = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> infoList = new Gson().fromJson(response, listType);
            AutoManager.getInstance().putDeviceWisdoms(mIControlModel.getControlModelId(), infoList);
            checkAutoBinds(infoList);
            notifyDeviceState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All slots are rewritten on each call, so a wisdom missing from the new list resets its key
     * to -1 and an empty name.
     */
    private void checkAutoBinds(List<WisdomModel> infoList) {
        for (int i = 0; i < mClicks.length; i++) {
            String conditionName = mClicks[i];
            WisdomModel autoInfo = checkAutoBind(infoList, conditionName);
            if (autoInfo != null) {
                // The wid is narrowed to int to fit mKeyWids.
                mKeyWids[i] = (int) autoInfo.getWisdom().getWid();
                mKeyWidName[i] = autoInfo.getWisdom().getWisdomName();
            } else {
                mKeyWids[i] = -1;
                mKeyWidName[i] = "";
            }
        }

    }

    /**
     * Returns the first wisdom in list order that has any condition named conditionName, so if two
     * wisdoms share a click condition the earlier wins; null when nothing matches.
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

    /**
     * Looks the wisdom up in the AutoManager cache filled by refreshUi; if it is absent, nothing
     * opens.
     */
    private void startUpdate(int wid, String title) {
        WisdomModel info = AutoManager.getInstance().getDeviceWisdom(mIControlModel.getControlModelId(), wid);
        if (info != null) {
            // Destination class and wisdom type go through shared preferences, while id, title and
            // device id go as intent extras.
            SPUtil.put(mContext, "data_auto_dest_device_class", WallPanel8KeyActivity.class.getName());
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

    /**
     * Starts a new automation for slot cmdIndex. It clears leftover editor data, stages the
     * trigger conditions in AutoManager, records the destination in shared preferences, then opens
     * the editor.
     */
    private void startAuto(int cmdIndex, String title, int type) {
        SPUtil.remove(App.getApp(), "data_execute_data");
        SPUtil.remove(App.getApp(), "data_wisdom_condition_constraint_type");

        // The template for slot cmdIndex supplies appointment, name and value; a null entry
        // returns without opening the editor.
        CmdConditionModel baseCmdModel = cmdConditionList.get(cmdIndex);
        if (baseCmdModel == null) return;

        List<WisdomCondition> wisdomConditions = new ArrayList<>();

        // Each condition is built with 2 as its first argument, this device's id and the product
        // id from DeviceModel.
        WisdomCondition wisdomCondition = new WisdomCondition(2, mIControlModel.getControlModelId(), baseCmdModel.getConditionAppointment(), baseCmdModel.getConditionName(), baseCmdModel.getConditionValue());
        wisdomCondition.setPid(((DeviceModel) mIControlModel.getControlModel()).getProductId());
        wisdomConditions.add(wisdomCondition);

        //场景+-
        if (type == WISDOM_TYPE_PLUS || type == WISDOM_TYPE_MINUS) {
            // Plus and minus automations get a second condition from the SClick list at the same
            // slot, so they carry two conditions while the device type carries one.
            CmdConditionModel clickCmdModel = cmdSClickConditionList.get(cmdIndex);
            WisdomCondition clickCondition = new WisdomCondition(2, mIControlModel.getControlModelId(), clickCmdModel.getConditionAppointment(), clickCmdModel.getConditionName(), clickCmdModel.getConditionValue());
            clickCondition.setPid(((DeviceModel) mIControlModel.getControlModel()).getProductId());
            wisdomConditions.add(clickCondition);
        }

        // Both the constraint value 2 and the conditions are staged before the editor starts.
        AutoManager.getInstance().saveConditionConstraint(2);
        AutoManager.getInstance().saveConditionData(wisdomConditions);

        // Unlike startUpdate, the device id is also written to shared preferences here.
        SPUtil.put(mContext, "data_auto_dest_device_class", WallPanel8KeyActivity.class.getName());
        SPUtil.put(mContext, "data_auto_dest_device_type", type);
        SPUtil.put(mContext, "data_auto_dest_device_id", mIControlModel.getControlModelId());
        Intent intent = new Intent(mContext, NewAutoEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("INTENT_WISDOM_NEED_NAME", true);
        intent.putExtra("INTENT_DEVICE_ID", mIControlModel.getControlModelId());
        startActivity(intent);
    }

    /**
     * 数据变化
     *
     * @param action
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeviceAttrChanged(EventDeviceAttrChanged action) {
        // Only an Integer payload equal to this panel's modelId relabels the switch buttons; other
        // payloads are ignored.
        if (action.getObject() != null) {
            if ((action.getObject() instanceof Integer) && ((Integer) action.getObject()) == modelId) {
                updateSwitchButtonViews();
            }
        }
    }


}
