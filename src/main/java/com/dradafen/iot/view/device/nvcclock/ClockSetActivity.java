/*
 * Creates or edits a scheduled timing (clock) for one device or one group, then submits it through
 * the SDK timing manager. initVariables resolves the device or group, loads its manifest's open
 * and close actions, and fills the preselected positions from an existing timing passed in the
 * intent. The screen keeps a time row, a repeat row and an open/close switch; the two action grids
 * are shown one at a time depending on that switch. On save, onViewClicked checks the inputs and
 * builds a task name and a command map from the selected actions. It then calls updateTiming or
 * addTiming, posts an EventTiming(1) on success and closes the screen.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.lorretra.applib.utils.TimeUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.dialog.AlertTimePickDialog;
import com.dradafen.iot.ui.dialog.RepeatDialog;
import com.dradafen.iot.view.adpter.ItemNoSelectAdapter;
import com.dradafen.iot.view.adpter.TimingActionAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.decoration.SpaceItemDecoration;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.timing.ITiming;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClockSetActivity extends BaseControlActivity {

    private static final String TAG = "ClockSetActivity1";
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    /**
     * Rows of the settings list: index 0 holds the start time and index 1 the repeat text; the
     * click listener and getItemHint/setItemHint calls rely on this order.
     */
    private List<ItemBean> itemList = new ArrayList<>();
    private ItemNoSelectAdapter itemAdapter;
    private ITiming mITiming;
    /**
     * Id of the device or of the group, depending on curType; it is passed to every SDK timing
     * call.
     */
    private int curModelId;
    /**
     * Repeat value as an int, cast to a byte for RepeatManager and BitUtil; 0 until an existing
     * timing or a repeat event sets it.
     */
    private int curRepeatType = 0;
    private String[] repeatNames;
    /**
     * True when the intent carried an existing timing, so save calls updateTiming with curDtid
     * instead of addTiming.
     */
    private boolean isUpdate;
    private String curRepeatHint;
    private String curTimeStart;
    private int curDtid;
    private List<ItemBean> actionOpenItemList = new ArrayList<>();
    private List<ItemBean> actionCloseItemList = new ArrayList<>();

    /**
     * Current open/close switch state; it decides which action grid is visible and which
     * selections are saved.
     */
    private boolean onoff = true;
    private String mPid;
    /**
     * Timing action type from the manifest's device config; 1 means an explicit onoff entry goes
     * into the command map and both the onoff value and the command value are matched, while other
     * values match on command keys only.
     */
    private int actionType = 1;
    /**
     * Preselected indices into the manifest's open actions, filled in initClockData and handed to
     * the open grid's adapter.
     */
    private List<Integer> openSelectPosition = new ArrayList<>();
    private List<Integer> closeSelectPosition = new ArrayList<>();

    /**
     * True only when the manifest lists at least one open action; it controls whether the open
     * grid shows and whether a selection is required on save.
     */
    private boolean onHaveAction;
    private boolean offHaveAction;
    private Handler mHandler;

    @BindView(R.id.ll_open_close)
    RadioGroup mLlOpenClose;
    @BindView(R.id.tv_action)
    TextView mTvAction;
    @BindView(R.id.rv_action_open)
    RecyclerView mRvActionOpen;
    @BindView(R.id.rv_action_close)
    RecyclerView mRvActionClose;
    private BaseDeviceManifest baseDeviceManifest;
    private TimingActionAdapter mOpenActionAdapter;
    private TimingActionAdapter mCloseActionAdapter;
    @BindView(R.id.rb_close)
    RadioButton mRbClose;
    @BindView(R.id.rb_open)
    RadioButton mRbOpen;
    /**
     * 2 selects the single-device timing manager and device cache, while any other value selects
     * the group ones; the default is 2 when the intent has no CONTROL_TYPE.
     */
    int curType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the base class already sees false during its own
        // creation steps.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_time_set_1);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.common_clock_page_title), getString(R.string.common_btn_save));
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        mHandler = new Handler();
        // The start id names either a device or a group, which is resolved by curType just below.
        curModelId = getStartType();
        curType = getIntent().getIntExtra("CONTROL_TYPE", 2);
        if (curType == 2) {
            mITiming = SYSdk.getTimingManagerInstance();
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curModelId);
            mPid = deviceModel.getProductId();
        } else {
            mITiming = SYSdk.getTimingGroupInstance();
            GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(curModelId);
            mPid = groupModel.getGroupPid();
        }
        repeatNames = StringManager.getInstance().getRepeatStrings();
        // The manifest is looked up by product id (device) or group pid (group); when it is null,
        // no action lists are built and both grids stay empty.
        baseDeviceManifest = AppHelper.getDeviceManifest(mPid);
        if (baseDeviceManifest != null) {
            onHaveAction = baseDeviceManifest.getOpenActions() != null && !baseDeviceManifest.getOpenActions().isEmpty();
            offHaveAction = baseDeviceManifest.getCloseActions() != null && !baseDeviceManifest.getCloseActions().isEmpty();
            // The action type must be known before initClockData, which parses the stored command
            // map differently for type 1.
            actionType = baseDeviceManifest.getDeviceConfig().getDeviceTimingActionType();
            LogUtil.d(TAG, "initVariables() called onHaveAction=" + onHaveAction + " offHaveAction=" + offHaveAction + " actionType=" + actionType);
            initActionData(baseDeviceManifest);
        }
        // Clock data must be loaded before the grids are built, because the adapters are created
        // with the selection lists it fills.
        initClockData();
        initTimeSelectView();
        initOpenActionRecycleView();

        initCloseActionRecycleView();
    }


    private void initTimeSelectView() {
        itemAdapter = new ItemNoSelectAdapter(itemList);
        rvSetting.setAdapter(itemAdapter);
        rvSetting.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Type 1 labels the action grid as a mode choice, and other types label it as an executed
        // action.
        if (actionType == 1) {
            mTvAction.setText(R.string.cmd_mode);
        } else {
            mTvAction.setText(R.string.timing_exe_action);
        }
    }

    private void initCloseActionRecycleView() {
        mRvActionClose.setLayoutManager(new GridLayoutManager(this, 2));
        mRvActionClose.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(this, 8.5f)));
        // Two-column grid with 8.5dp spacing; the adapter gets the shared Handler, the close
        // items, their preselected indices and the action type.
        mCloseActionAdapter = new TimingActionAdapter(mHandler, actionCloseItemList, closeSelectPosition, actionType);
        mRvActionClose.setAdapter(mCloseActionAdapter);
        mCloseActionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter tracks the checked state itself; save later reads it back with
                // getCheckedPositions.
                mCloseActionAdapter.onCheckChangedPosition(position);
            }
        });
    }

    private void initOpenActionRecycleView() {
        mRvActionOpen.setLayoutManager(new GridLayoutManager(this, 2));
        mRvActionOpen.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(this, 8.5f)));
        mOpenActionAdapter = new TimingActionAdapter(mHandler, actionOpenItemList, openSelectPosition, actionType);
        mRvActionOpen.setAdapter(mOpenActionAdapter);
        mOpenActionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mOpenActionAdapter.onCheckChangedPosition(position);
            }
        });
    }


    private void setOnOffView(final boolean onOff) {
        // Returns early when the state is unchanged, so the radio listener firing for the already
        // current button causes no redundant refresh.
        if (onoff == onOff) return;
        onoff = onOff;
        refreshOpenCloseReceiverView();
    }

    /**
     * Builds the display items, one unchecked ItemBean per manifest action, keeping the manifest
     * order so grid positions equal manifest indices.
     */
    private void initActionData(BaseDeviceManifest deviceManifest) {
        if (deviceManifest.getOpenActions() == null) return;
        for (int i = 0; i < deviceManifest.getOpenActions().size(); i++) {
            BaseTimingActionBean baseConfigAction = deviceManifest.getOpenActions().get(i);
            actionOpenItemList.add(new ItemBean(baseConfigAction.getActionName(), false));
        }

        if (deviceManifest.getCloseActions() == null) return;
        for (int i = 0; i < deviceManifest.getCloseActions().size(); i++) {
            BaseTimingActionBean baseConfigAction = deviceManifest.getCloseActions().get(i);
            actionCloseItemList.add(new ItemBean(baseConfigAction.getActionName(), false));
        }
    }

    /**
     * Shows the title and the grid that matches the switch, or hides everything when that side has
     * no actions; the other grid is always hidden.
     */
    private void refreshOpenCloseReceiverView() {
        if (onoff) {
            if (onHaveAction) {
                mTvAction.setVisibility(View.VISIBLE);
                mRvActionOpen.setVisibility(View.VISIBLE);
                mRvActionClose.setVisibility(View.GONE);
            } else {
                mTvAction.setVisibility(View.GONE);
                mRvActionOpen.setVisibility(View.GONE);
                mRvActionClose.setVisibility(View.GONE);
            }
        } else {
            if (offHaveAction) {
                mTvAction.setVisibility(View.VISIBLE);
                mRvActionOpen.setVisibility(View.GONE);
                mRvActionClose.setVisibility(View.VISIBLE);
            } else {
                mTvAction.setVisibility(View.GONE);
                mRvActionOpen.setVisibility(View.GONE);
                mRvActionClose.setVisibility(View.GONE);
            }
        }
    }

    private void initClockData() {
        // A non-null serializable extra means an existing timing is being edited; otherwise a new
        // one is started at the current time.
        TimingBean clockModel = (TimingBean) getIntent().getSerializableExtra("data_clock_update");
        // 选择了重复项目
        curRepeatHint = getString(R.string.common_clock_page_execute_once);
        // 选择了开始时间
        curTimeStart = getString(R.string.common_clock_page_un_set);
        // 如果不为空代表修改闹钟
        if (clockModel != null) {
            isUpdate = true;
            // Repeat type and start time come from the stored timing; an empty stored start time
            // keeps the unset text.
            curRepeatType = clockModel.getRepeatType();
            curRepeatHint = RepeatManager.getInstance().getRepeatString((byte) curRepeatType);
            if (clockModel.getTimeStart() != null && !clockModel.getTimeStart().isEmpty()) {
                curTimeStart = clockModel.getTimeStart();
            }
            curDtid = clockModel.getDtId();

            LogUtil.i(TAG, "StartTarget =" + clockModel.getStartTarget());
            // Stored commands as key/value pairs; these are matched against the manifest actions
            // to restore the grid selections.
            Map<String, String> map = clockModel.getStartTargetMap();
            LogUtil.i(TAG, "StartTarget =" + map.get("onoff"));

            if (actionType == 1) {
                if (map.containsKey("onoff")) {
                    String value = map.get("onoff");
                    // Only a trimmed value of "1" or "0" is accepted; anything else leaves onoff
                    // at its default and restores no selection.
                    if (!TextUtils.isEmpty(value) && ("1".equals(value.trim()) || "0".equals(value.trim()))) {
                        onoff = "1".equals(value.trim());
                        if (baseDeviceManifest != null)
                        for (Map.Entry<String, String> item : map.entrySet()) {
                            String key = item.getKey();
                            String mode = item.getValue();
                            if (onoff) {
                                for (int i = 0; i < baseDeviceManifest.getOpenActions().size(); i++) {
                                    if (key.equals(baseDeviceManifest.getOpenActions().get(i).getActionCmd()) && (baseDeviceManifest.getOpenActions().get(i).getActionCmdValue().equals(mode))) {
                                        openSelectPosition.add(i);
                                    }
                                }
                            } else {
                                for (int i = 0; i < baseDeviceManifest.getCloseActions().size(); i++) {
                                    if (key.equals(baseDeviceManifest.getCloseActions().get(i).getActionCmd()) && (baseDeviceManifest.getCloseActions().get(i).getActionCmdValue().equals(mode))) {
                                        closeSelectPosition.add(i);
                                    }
                                }
                            }

                        }
                    } else {
                        LogUtil.e(TAG, "-------initClockData-------map.get(ONOFF) onoff指令数据，存在问题-----------value=" + value);
                    }
                } else {
                    LogUtil.e(TAG, "-------initClockData------- clockModel.getStartTarget() 不包含onoff指令数据，存在问题-----------");
                }
            } else {
                // For non-type-1 timings each entry's value sets onoff ("1", case-insensitive,
                // means open), so the last entry iterated decides the switch; indices are matched
                // on the command key alone.
                for (Map.Entry<String, String> item : map.entrySet()) {
                    onoff = item.getValue().trim().equalsIgnoreCase("1");
                    LogUtil.d(TAG, "initClockData() called onoff=" + onoff);

                    if (onoff) {
                        for (int i = 0; i < baseDeviceManifest.getOpenActions().size(); i++) {

                            if (baseDeviceManifest.getOpenActions().get(i).getActionCmd().equals(item.getKey())) {
                                openSelectPosition.add(i);
                            }
                        }
                    } else {
                        for (int i = 0; i < baseDeviceManifest.getCloseActions().size(); i++) {
                            if (baseDeviceManifest.getCloseActions().get(i).getActionCmd().equals(item.getKey())) {
                                closeSelectPosition.add(i);
                            }
                        }
                    }
                }
            }
            // Syncs the radio group with the restored switch state.
            mLlOpenClose.check(onoff ? R.id.rb_open : R.id.rb_close);
        } else {
            int[] nowTimes = TimeUtil.getNowHMtoInt();
            // New timings start at the current hour and minute joined with a colon.
            curTimeStart = TimeUtil.zero(nowTimes[0]) + ":" + TimeUtil.zero(nowTimes[1]);
        }
        // If the first open action has an empty command, it acts as a default and is preselected
        // when nothing else was restored; save later drops empty-command actions from the map.
        if (onHaveAction)
            if (TextUtils.isEmpty(baseDeviceManifest.getOpenActions().get(0).getActionCmd()))
                if (openSelectPosition.isEmpty())
                    openSelectPosition.add(0);

        // Same default rule for the close side, using the first close action.
        if (offHaveAction)
            if (TextUtils.isEmpty(baseDeviceManifest.getCloseActions().get(0).getActionCmd()))
                if (closeSelectPosition.isEmpty())
                    closeSelectPosition.add(0);


        // The time row must be added before the repeat row to keep the 0/1 positions used by the
        // listeners.
        itemList.add(new ItemBean(getString(R.string.common_clock_page_time), curTimeStart));
        itemList.add(new ItemBean(getString(R.string.common_clock_page_repeat), curRepeatHint));
        // Applies the visibility for the final onoff value, since setOnOffView only refreshes on a
        // change.
        refreshOpenCloseReceiverView();

    }

    @Override
    protected void initListener() {
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 1 opens the repeat chooser and position 0 the time picker, matching the
                // row order from initClockData.
                if (position == 1) {
                    timeRepeatClick();
                } else if (position == 0) {
                    timeStartClick();
                }
            }
        });
        mLlOpenClose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_open:
                        setOnOffView(true);
                        break;
                    case R.id.rb_close:
                        setOnOffView(false);
                        break;
                }
            }
        });
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // Validation runs in order: repeated taps and a missing network are ignored silently; a
        // missing action selection and a missing time each show a toast and stop.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) {
            return;
        }

        if (!checkNetConnect(this)) {
            return;
        }
        //获取选择的Action
        List<Integer> openActions = mOpenActionAdapter.getCheckedPositions();
        List<Integer> closeActions = mCloseActionAdapter.getCheckedPositions();
        //判断是否有选择指令
        if (onoff) { // 开
            // A selection is required only on the active side and only when that side has actions;
            // selections on the hidden grid are ignored.
            if (onHaveAction && openActions.isEmpty()) { //如果开有动作，但是开列表没有选择
                ToastUtils.show(getActionNoCheckedHint());
                return;
            }
        } else { // 关
            if (offHaveAction && closeActions.isEmpty()) { // 如果关有动作，但是关列表没有选择
                ToastUtils.show(getActionNoCheckedHint());
                return;
            }
        }

        List<BaseTimingActionBean> actionBaseBeans = new ArrayList<>();
        // Checked positions are turned back into manifest beans; beans with an empty command are
        // skipped, so a default-only choice contributes no command.
        if (!onoff) {
            for (int i = 0; i < closeActions.size(); i++) {
                BaseTimingActionBean bean = baseDeviceManifest.getCloseActions().get(closeActions.get(i));
                if (!TextUtils.isEmpty(bean.getActionCmd()))
                    actionBaseBeans.add(bean);
            }
        } else {
            for (int i = 0; i < openActions.size(); i++) {
                BaseTimingActionBean bean = baseDeviceManifest.getOpenActions().get(openActions.get(i));
                if (!TextUtils.isEmpty(bean.getActionCmd()))
                    actionBaseBeans.add(bean);
            }
        }

        LogUtil.i(TAG, actionBaseBeans);

        // The time is read back from the row hint, so the unset text is how a missing time is
        // detected.
        String time = itemAdapter.getItemHint(0);
        boolean timeSet = !time.equals(getString(R.string.common_clock_page_un_set));

        StringBuffer taskName = new StringBuffer();
        // 检查是否设置了时间
        if (timeSet) {
            String open = getString(R.string.common_clock_page_open);
            String close = getString(R.string.common_clock_page_close);
            // LinkedHashMap keeps insertion order, so for type 1 the onoff entry comes first and
            // the action commands follow; a repeated command key keeps the last value.
            LinkedHashMap<String, String> actionMap = new LinkedHashMap<>();
            // 检查用户Switch
            if (!onoff) {
                if (actionType == 1) {
                    actionMap.put("onoff", "0");
                }
                // The task name starts with the localized open or close label, plus a dash only
                // when actions follow.
                taskName.append(close);
                if (!actionBaseBeans.isEmpty()) taskName.append("-");
            } else {
                if (actionType == 1) {
                    actionMap.put("onoff", "1");
                }
                taskName.append(open);
                if (!actionBaseBeans.isEmpty()) taskName.append("-");
            }
            // Action names are appended in order and joined with commas. Example: open with
            // actions A and B gives "<open>-A,B". When isLunarSetting is true, actionType is 1 and
            // the name lacks the suffix 模式, that suffix is appended.
            for (int i = 0; i < actionBaseBeans.size(); i++) {
                actionMap.put(actionBaseBeans.get(i).getActionCmd(), actionBaseBeans.get(i).getActionCmdValue());
                taskName.append(actionBaseBeans.get(i).getActionName());
                if (LanguageUtils.isLunarSetting(this))
                    if (!actionBaseBeans.get(i).getActionName().contains("模式"))
                        if (actionType == 1)
                            taskName.append("模式");
                if (i < actionBaseBeans.size() - 1)
                    taskName.append(",");
            }
            // The start time is converted according to the repeat type; see getTimesIntString.
            String timeStartString = getTimesIntString(time, curRepeatType);
            if (isUpdate) {
                showProgress(R.string.clock_page_update_timing_tip);
                // The update call needs curDtid from the edited timing. The repeat byte is sent as
                // its bit string without the first character.
                mITiming.updateTiming(curModelId, curDtid, taskName.toString(), BitUtil.bitToString((byte) curRepeatType).substring(1), timeStartString, actionMap, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        dismissProgress();
                        finish();
                        // On success the progress dialog is dismissed, the screen closes and
                        // EventTiming(1) is posted; on error the code and message go to the shared
                        // network error handler.
                        EventBus.getDefault().post(new EventTiming(1));
                    }

                    @Override
                    public void onError(String code, String error) {
                        dismissProgress();
                        AppHelper.processNetworkError(code, error);
                    }
                });
            } else {
                showProgress(R.string.clock_page_add_timing_tip);
                // Same arguments as the update call, minus the timing id.
                mITiming.addTiming(curModelId, taskName.toString(), BitUtil.bitToString((byte) curRepeatType).substring(1),
                        timeStartString, actionMap, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object response) {
                                dismissProgress();
                                EventBus.getDefault().post(new EventTiming(1));
                                finish();
                            }

                            @Override
                            public void onError(String code, String error) {
                                dismissProgress();
                                AppHelper.processNetworkError(code, error);
                            }
                        });
            }
        } else {
            ToastUtils.show(R.string.global_tip_set_no_time);
        }
    }

    private int getActionNoCheckedHint() {
        if (actionType == 1)
            return R.string.timing_select_mode;
        return R.string.timing_select_action;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTiming event) {
        // Only events with what 10 are handled, and their object is read as the new repeat value;
        // a cast or lookup failure is caught and printed, which leaves the repeat unchanged.
        if (event.getWhat() == 10) {
            try {
                refreshTimingRepeat((Integer) event.getObject());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]");
        if (event == null) return;
        // On 10006 the device or group is looked up again, and the screen closes if it is no longer cached.
        if (event.what == 10006 && curType == 2) {
            //设备已不存在
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curModelId);
            // The device case only applies when curType is 2; the else-if branch covers groups for
            // any other curType.
            if (deviceModel == null) {
                ToastUtils.show(R.string.global_tip_device_not_exist);
                finish();
            }
        } else if (event.what == 10006 && SYSdk.getCacheInstance().getGroupForId(curModelId) == null) {
            ToastUtils.show(R.string.global_tip_group_not_exist);
            finish();
        }
    }


    /**
     * Stores the new repeat value and rewrites row 1 with RepeatManager's text for it, so the next
     * save sends the new repeat.
     */
    private void refreshTimingRepeat(int repeatByte) {
        curRepeatType = repeatByte;
        String hint = RepeatManager.getInstance().getRepeatString((byte) repeatByte);
        itemAdapter.setItemHint(1, hint);
    }

    public void timeStartClick() {
        // The picker opens at the current time unless row 0 already holds a chosen time, which is
        // parsed back into ints.
        int[] timeStart = TimeUtil.getNowHMtoInt();
        String itemHint = itemAdapter.getItemHint(0);
        if (!itemHint.equals(getString(R.string.common_clock_page_un_set))) {
            timeStart = TimeUtil.getTimeInts(itemHint);
        }
        AlertTimePickDialog timeDialog = new AlertTimePickDialog(mContext, timeStart,
                getString(R.string.common_clock_page_time), new AlertTimePickDialog.TimeDialogListener() {
            @Override
            public void getTime(String hourOfDay, String minute) {
                // The picker's hour and minute strings are joined with a colon and written to row
                // 0; this row is the only place the chosen time is kept.
                String time = hourOfDay + ":" + minute;
                itemAdapter.setItemHint(0, time);
            }
        });
        timeDialog.show();
    }

    /**
     * The repeat screen gets the current value; this screen changes its repeat only when a what-10
     * EventTiming arrives.
     */
    public void timeRepeatClick() {
        Intent intent = new Intent(this, RepeatSelectActivity.class);
        intent.putExtra("repeat", curRepeatType);
        startActivity(intent);
    }


    @Override
    protected void notifyDeviceState() {

    }


    /**
     * For a one-time timing it sends year, month (Calendar months start at 0, hence +1), day, hour
     * and minute; the date moves one day ahead when TimeUtil.isTimeLess reports true for the
     * chosen time. Example: "07:30" once gives {year, month, day or day+1, 7, 30}, while a
     * repeating timing gives {7, 30}. Null, the unset text or a parse error returns null.
     */
    private String getTimesIntString(String timeString, int repeatType) {
        try {
            if (timeString != null && !timeString.equals(getString(R.string.common_clock_page_un_set))) {
                String[] times = timeString.split(":");
                int[] sendTimes;
                if (repeatType == RepeatDialog.REPEAT_ONCE) {
                    Calendar calendar = Calendar.getInstance();
                    if (TimeUtil.isTimeLess(timeString)) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    sendTimes = new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                            calendar.get(Calendar.DAY_OF_MONTH),
                            Integer.parseInt(times[0]), Integer.parseInt(times[1])};
                } else {
                    sendTimes = new int[]{Integer.parseInt(times[0]), Integer.parseInt(times[1])};
                }
                return TimeUtil.getTimeStrings(sendTimes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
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
}
