/*
 * Drives a device count-down screen: the user picks a duration and one or more timing actions,
 * then starts or cancels a count-down for one device through the SDK timer manager. The current
 * count-down comes first from a local cache and then from a server query, and both feed initTimer,
 * which decides whether a count-down is running and calls updateView to redraw. Event-bus messages
 * keep the screen in sync with other parts of the app and can close it when the device goes
 * offline or disappears. The isUpdate flag is shared state: while it is true, duration and action
 * edits are refused and the main button cancels instead of starting.
 */
package com.dradafen.iot.view.device;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.SpacesItemDecoration;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventCountDown;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.timer.SYTimerManager;
import com.dradafen.iot.manager.timer.TimerManager;
import com.dradafen.iot.ui.dialog.AlertBottomListTimingDialog;
import com.dradafen.iot.ui.dialog.AlertTimePickDialog;
import com.dradafen.iot.view.adpter.SYTimingActionAdapter;
import com.dradafen.iot.view.adpter.TimerAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定时相关
 */
public class TimerActivity extends BaseActionActivity {

    /**
     * isEnable is only assigned here; curMin is the chosen duration in minutes and is sent to
     * setCountDown, defaulting to the first preset.
     */
    private boolean isEnable = true;
    private int curMin = 1;
    private int curDeviceId;
    private BaseDeviceManifest baseDeviceManifest;

    @BindView(R.id.bt_timer)
    Button mBtTimer;
    @BindView(R.id.rv_timer)
    RecyclerView rvTimer;
    @BindView(R.id.item_time_content)
    TextView mItemTimeContent;
    @BindView(R.id.item_time_title)
    TextView mItemTimeTitle;
    @BindView(R.id.rv_action)
    RecyclerView mRvAction;
    @BindView(R.id.tv_action)
    TextView mTvAction;

    /**
     * Duration grid adapter; its items come from getItemBeans, so positions 0 to 4 are presets and
     * position 5 is the custom entry.
     */
    TimerAdapter timerAdapter;
    private SYTimingActionAdapter mSYTimingActionAdapter;
    private DeviceModel curDevice;
    /**
     * Shared by resetActions, the action adapter and updateView; each ItemBean's model holds a
     * BaseTimingActionBean array of one or two choices for one grid cell.
     */
    private List<ItemBean> mActionBeans = new ArrayList<>();

    /**
     * True while a count-down is running; set only by initTimer and by the stop error path, and it
     * blocks all grid edits.
     */
    private boolean isUpdate = false;
    /**
     * True when the manifest has no timing actions and the default on/off actions are shown; it
     * picks the text of the empty-selection toast.
     */
    private boolean isOnoff = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_timer);
        // Views must be bound before initVariables, which uses rvTimer, mRvAction and mTvAction.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.common_timer_title));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        // The device id arrives as the start type; the cached device and its manifest must load
        // before initActionRecycleView, because resetActions reads baseDeviceManifest.
        curDeviceId = getStartType();
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        baseDeviceManifest = AppHelper.getDeviceManifest(curDevice.getProductId());

        timerAdapter = new TimerAdapter(getItemBeans());
        rvTimer.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvTimer.setAdapter(timerAdapter);
        rvTimer.addItemDecoration(new SpacesItemDecoration(3, ScreenUtils.dp2px(this, 16), false));

        initActionRecycleView();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The cached count-down is drawn at once, and the server query below may then replace it
        // once its result arrives.
        initTimer(AppHelper.getCachedCountDown(curDeviceId));
        //查询设备的定时信息
        getTimer();
    }

    private void initActionRecycleView() {
        // The action list must be filled before getSpanCount runs, because the column count
        // depends on how many action cells there are.
        resetActions();

        mRvAction.setLayoutManager(new GridLayoutManager(this, getSpanCount()));
        mSYTimingActionAdapter = new SYTimingActionAdapter(new Handler(), mActionBeans);
        mRvAction.setAdapter(mSYTimingActionAdapter);
        mSYTimingActionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isUpdate) {
                    ToastUtils.show(R.string.count_down_cancle_first);
                    return;
                }

                ItemBean itemBean = (ItemBean) adapter.getItem(position);
                final BaseTimingActionBean[] data = (BaseTimingActionBean[]) itemBean.model;

                // A single-choice cell works like a radio button: every other checked action is
                // cleared and only this one is checked.
                if (data.length == 1) {
                    mSYTimingActionAdapter.clearAllCheckedItems();
                    data[0].setChecked(true);
                    adapter.notifyDataSetChanged();
                } else {
                    // A two-choice cell opens a bottom list: type "1" checks only the second
                    // choice, "0" checks only the first, and any other type unchecks both, so one
                    // cell never holds two checks.
                    AlertBottomListTimingDialog alertBottomListTimingDialog = new AlertBottomListTimingDialog(TimerActivity.this, new AlertBottomListTimingDialog.ListDialogListener() {
                        @Override
                        public void onItemClick(AlertBottomListTimingDialog listDialog, int position, String type) {
                            //点击重置当前选择
                            if ("1".equals(type)) {
                                data[0].setChecked(false);
                                data[1].setChecked(true);
                            } else if ("0".equals(type)) {
                                data[0].setChecked(true);
                                data[1].setChecked(false);
                            } else {
                                data[0].setChecked(false);
                                data[1].setChecked(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                    alertBottomListTimingDialog.show();
                }
            }
        });
    }

    /**
     * Four cells give a 2x2 grid, three or five or more give three columns, and one or two give
     * two columns; for example, size 5 returns 3.
     */
    private int getSpanCount() {
        int span = 2;
        if (mActionBeans.size() == 4) {
            return 2;
        }

        if (mActionBeans.size() >= 3) {
            return 3;
        }

        return span;
    }

    /**
     * 查询设备的定时信息
     */
    private void getTimer() {
        SYSdk.getTimerManager().getCountDownByDeviceId(curDeviceId, new ResultCallBack<CountDownModel>() {
            @Override
            public void onSuccess(final CountDownModel countDownModel) {
                // The callback may not run on the main thread, so the view update is posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initTimer(countDownModel);
                    }
                });
            }

            @Override
            public void onError(String s, String s1) {
                LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
            }
        });
    }

    @Override
    protected void initListener() {
        timerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isUpdate) {
                    ToastUtils.show(R.string.count_down_cancle_first);
                    return;
                }

                // The current duration is split for the picker's starting point; for example,
                // curMin 75 gives {1, 15}.
                int hour = curMin / 60;
                int min = curMin % 60;
                int[] target = new int[]{hour, min};
                // Position 5 is the custom entry added last in getItemBeans; curMin changes only
                // when the dialog returns a time, and zero hours with zero minutes cannot be
                // picked.
                if (position == 5) {
                    //自定义，弹出自定义对话框
                    AlertTimePickDialog alertTimePickDialog = new AlertTimePickDialog(mContext, target, getString(R.string.common_timer_page_custom_time), new AlertTimePickDialog.TimeDialogListener() {
                        @Override
                        public void getTime(String hour, String minute) {
                            LogUtil.d(TAG, "getTime() called with: hour = [" + hour + "], minute = [" + minute + "]");
                            timerAdapter.notifyDataSetChanged();
                            // The picked hour and minute strings become total minutes; for
                            // example, "2" and "30" give 150, shown by getStringLeft as two hours
                            // and thirty minutes.
                            curMin = Integer.valueOf(hour) * 60 + Integer.valueOf(minute);//分钟数
                            String timeLeft = getStringLeft(curMin);

                            mItemTimeContent.setText(timeLeft);
                        }
                    });
                    alertTimePickDialog.setZeroHourAndZeroMinuteCanPicked(false);
                    alertTimePickDialog.show();
                } else if (position < times.length) {
                    curMin = times[position];
                }

                // The clicked position is marked even for the custom entry, but only presets copy
                // their own title into the time text; the custom title is written inside the
                // dialog callback.
                timerAdapter.setClickPosition(position);
                if (position != 5) {
                    mItemTimeContent.setText(timerAdapter.getData().get(timerAdapter.getClickPosition()).itemTitle);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]");
        if (event == null) {
            return;
        }

        // 102 closes the screen only if the device is no longer online, 10006 only if the device
        // is gone from the cache, 22009 reloads only when the event's object is this device id,
        // and 30004 always reloads from the cache.
        switch (event.what) {
            //设备离线时关闭窗口
            case 102:
                if (!AppHelper.isDeviceOnLine(curDevice)) {
                    finish();
                }
                break;
            //设备移除时关闭窗口
            case 10006:
                if (SYSdk.getCacheInstance().getDeviceForId(curDeviceId) == null) {
                    ToastUtils.show(R.string.global_tip_device_not_exist);
                    finish();
                }
                break;
            case 22009:
                // The event object is unboxed to int, so this case expects an Integer device id.
                int did = (int) event.object;
                if (did == curDeviceId) {
                    initTimer(AppHelper.getCachedCountDown(curDeviceId));
                }
                break;
            case 30004:
                initTimer(AppHelper.getCachedCountDown(curDeviceId));
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCountDown event) {
        LogUtil.v(TAG, "onEventMainThread() CountDownEvent called with: event = [" + event + "]", false);
        if (event == null) return;
        // Only REFRESH events for this device redraw the view from the cached count-down.
        if (event.getWhat() == EventCountDown.REFRESH) {
            int did = (int) event.getObject();
            if (did == curDeviceId) {
                initTimer(AppHelper.getCachedCountDown(curDeviceId));
            }
        }
    }

    private void initTimer(CountDownModel countDownModel) {
        if (countDownModel != null) {
            long nowTime = new Date().getTime();
            long targetTime = countDownModel.getTargetTime();
            LogUtil.v(TAG, "initTimer() called with: (nowTime < targetTime) = [" + (targetTime - nowTime) + "]", false);
            // Minutes are rounded up by adding one to the truncated value: 90,500 ms left gives
            // sec 90 and min 2, which getStringLeft shows as 2 minutes.
            int min = (int) ((targetTime - nowTime) / 1000 / 60) + 1;
            int sec = (int) ((targetTime - nowTime) / 1000);
            // A target less than one second ahead truncates to sec 0, so it counts as expired just
            // like a past target.
            if (nowTime < targetTime && sec != 0) {
                LogUtil.v(TAG, "initTimer() called with: min = [" + min + "] sec=[" + sec + "]", false);
                // While a count-down runs, its stored command is turned into a key/value map so
                // updateView can check the matching actions; the model is then cached and
                // registered with SYTimerManager.
                Map<String, String> triggerMap = AppHelper.getTargetMap(countDownModel.getTarget());
                isUpdate = true;
                updateView(min, sec, triggerMap);
                AppHelper.saveCountDown(curDeviceId, countDownModel);
                SYTimerManager.getInstance().addTimer(curDeviceId, countDownModel);
            } else {
                isUpdate = false;
                updateView(0, 0, new HashMap<>());
            }
        } else {
            isUpdate = false;
            updateView(0, 0, new HashMap<>());
        }
    }

    /**
     * Looks up a key in the trigger map ignoring case; a null key or a key that is absent both
     * give the marker "-1".
     */
    private String getValueOfKey(String key, LinkedHashMap<String, String> actions) {
        if (key == null) {
            return "-1";
        }

        for (Map.Entry<String, String> entry : actions.entrySet()) {
            if (key.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }

        return "-1";
    }

    @OnClick(R.id.bt_timer)
    public void onViewClicked() {
        // Repeated taps within the fast-click window are dropped before any check or request.
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_timer))
            return;
        // Home members get a no-permission toast and can neither start nor stop a count-down.
        if (AppHelper.isCurrentHomeMember()) {
            ToastUtils.show(R.string.global_tip_no_auth);
        } else if (!isUpdate) {
            // The checked actions become the command sent with the count-down; nothing is sent
            // when none is checked.
            LinkedHashMap<String, String> trigger = mSYTimingActionAdapter.getCheckedActionMaps();
            if (trigger.isEmpty()) {
                ToastUtils.show(isOnoff ? R.string.timing_select_onoff_tip : R.string.timing_select_key_tip);
                return;
            }

            /**
             * 如果是多路设备
             * 1 特殊处理对齐cmd值
             */
            if (baseDeviceManifest.getDeviceConfig().getDeviceSwitchNum() > 1
                    && trigger.size() == baseDeviceManifest.getDeviceConfig().getDeviceSwitchNum()) {
                // Builds one 16-slot command for multi-switch devices: slot i is set to 1 when
                // onoffN (N = i+1) is present and slot i+8 holds its parsed value. For example,
                // {onoff1:"1", onoff2:"0"} gives "1100000010000000", which updateView reads back
                // in the same layout.
                byte[] results = new byte[16];
                // The four keys are always checked, but only keys present in the trigger change
                // slots; the others stay 0.
                String[] keys = {"onoff1", "onoff2", "onoff3", "onoff4"};
                for (int i = 0; i < keys.length; i++) {
                    String result = getValueOfKey(keys[i], trigger);
                    if (!"-1".equalsIgnoreCase(result)) {
                        results[i] = 1;
                        results[i + 8] = (byte) Integer.parseInt(result);
                    }
                }

                StringBuilder value = new StringBuilder();
                for (int i = 0; i < results.length; i++) {
                    value.append(results[i]);
                }

                // The per-switch entries are replaced by the single onoff_multi entry, so the
                // request carries one combined command.
                trigger.clear();
                trigger.put("onoff_multi", value.toString());
            }

            showProgress(R.string.add_timing);
            SYSdk.getTimerManager().setCountDown(curDeviceId, curMin, trigger, new ResultCallBack<CountDownModel>() {
                @Override
                public void onSuccess(CountDownModel model) {
                    // The count-down is cached before the events are posted, since this activity's
                    // 30004 handler rebuilds the view from the cache.
                    AppHelper.saveCountDown(curDeviceId, model);
                    dismissProgress();
                    postEvent(EventMsgObjFactory.createEventMsgObj(30004).append(curDevice));
                    EventBus.getDefault().post(new EventCountDown(6).append(curDeviceId));
                }

                @Override
                public void onError(String code, String error) {
                    dismissProgress();
                    AppHelper.processNetworkError(code, error);
                    // After a start failure the server state is queried again, so the screen shows
                    // whatever count-down really exists.
                    getTimer();
                }
            });
        } else {
            showProgress(R.string.stop_timing);
            SYSdk.getTimerManager().stopCountDown(curDeviceId, new ResultCallBack() {
                @Override
                public void onSuccess(Object model) {
                    // On a successful stop the local timer and the cached count-down are both
                    // dropped before the refresh events go out.
                    SYTimerManager.getInstance().stopTimer(curDeviceId);
                    AppHelper.removeCountDown(curDeviceId);
                    dismissProgress();
                    postEvent(EventMsgObjFactory.createEventMsgObj(30004).append(curDeviceId));
                    EventBus.getDefault().post(new EventCountDown(5).append(curDeviceId));
                }

                @Override
                public void onError(String code, String error) {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.global_tip_execute_failure));
                    // Code "22132" is handled as if the stop had succeeded: the local timer and
                    // cache are cleared and the screen is reset; any other error re-queries the
                    // server.
                    if ("22132".equals(code)) {
                        AppHelper.removeCountDown(curDeviceId);
                        TimerManager.getInstance().stopTimer(curDeviceId);
                        isUpdate = false;
                        updateView(0, 0, new HashMap<>());
                        EventBus.getDefault().post(new EventCountDown(5).append(curDeviceId));
                    } else {
                        getTimer();
                    }
                }
            });
        }
    }

    private boolean isSameActionValue(LinkedHashMap<String, String> trigger) {
        List<String> values = new ArrayList<>();
        for (Map.Entry<String, String> entry : trigger.entrySet()) {
            values.add(entry.getValue());
        }

        TreeSet<String> set = new TreeSet<>(values);

        return set.size() <= 1;
    }

    /**
     * 设置UI界面
     *
     * @param minute 剩余分钟数
     * @param second 剩余秒数
     * @param map    定时指令
     */
    private void updateView(int minute, int second, Map<String, String> map) {
        // The action list is rebuilt from the manifest each time, before any action is checked
        // again from the running command.
        resetActions();

        // A nonzero minute means a count-down is running; initTimer passes 0 for both values when
        // there is none.
        if (minute != 0) {
            mBtTimer.setText(R.string.common_timer_page_cancel_timer);

            if (!map.isEmpty()) {
                // A plain onoff command of "1" checks the first choice of cell 0, and "0" checks
                // the first choice of cell 1; any other value is only logged.
                if (map.containsKey("onoff")) {
                    String value = map.get("onoff");
                    if (value != null && !TextUtils.isEmpty(value)
                            && ("1".equals(value.trim()) || "0".equals(value.trim()))) {
                        boolean onoff = "1".equals(value.trim());
                        BaseTimingActionBean[] data = (BaseTimingActionBean[]) mActionBeans.get(onoff ? 0 : 1).model;
                        data[0].setChecked(true);
                    } else {
                        LogUtil.e(TAG, "-------initClockData-------map.get(ONOFF) onoff指令数据，存在问题-----------value=" + value);
                    }
                } else if (map.containsKey("onoff_all")) {
                    // onoff_all checks every choice in every cell whose command value equals the
                    // stored value, whatever its command name.
                    String value = map.get("onoff_all");

                    for (ItemBean itemBean : mActionBeans) {
                        BaseTimingActionBean[] data = (BaseTimingActionBean[]) itemBean.model;
                        for (int i = 0; i < data.length; i++) {
                            if (data[i].getActionCmdValue().equals(value)) {
                                data[i].setChecked(true);
                            }
                        }
                    }
                } else if (map.containsKey("onoff_multi")) {
                    try {
                        Map<String, String> mapNew = new HashMap<>();
                        String valueStr = map.get("onoff_multi");
                        // Only strings of exactly 16 characters are read; chars 0 to 3 flag which
                        // switches are present and chars 8 to 11 hold their values, matching the
                        // layout built in onViewClicked.
                        if (valueStr != null && valueStr.length() == 16) {
                            char[] values = valueStr.toCharArray();
                            if (values[0] == '1') {
                                mapNew.put("onoff1", String.valueOf(values[8]));
                            }

                            if (values[1] == '1') {
                                mapNew.put("onoff2", String.valueOf(values[9]));
                            }

                            if (values[2] == '1') {
                                mapNew.put("onoff3", String.valueOf(values[10]));
                            }

                            if (values[3] == '1') {
                                mapNew.put("onoff4", String.valueOf(values[11]));
                            }

                            // Each decoded onoffN entry checks the choices whose command name and
                            // value both match it.
                            for (Map.Entry<String, String> item : mapNew.entrySet()) {
                                String key = item.getKey();
                                String value = item.getValue();
                                for (ItemBean itemBean : mActionBeans) {
                                    BaseTimingActionBean[] data = (BaseTimingActionBean[]) itemBean.model;
                                    for (int i = 0; i < data.length; i++) {
                                        if (data[i].getActionCmd().equals(key) && data[i].getActionCmdValue().equals(value)) {
                                            data[i].setChecked(true);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other command is matched entry by entry on both command name and value,
                    // so several actions can come back checked.
                    for (Map.Entry<String, String> item : map.entrySet()) {
                        String key = item.getKey();
                        String value = item.getValue();
                        for (ItemBean itemBean : mActionBeans) {
                            BaseTimingActionBean[] data = (BaseTimingActionBean[]) itemBean.model;
                            for (int i = 0; i < data.length; i++) {
                                if (data[i].getActionCmd().equals(key) && data[i].getActionCmdValue().equals(value)) {
                                    data[i].setChecked(true);
                                }
                            }
                        }
                    }
                }
            }

            mSYTimingActionAdapter.setNewData(mActionBeans);

            mItemTimeTitle.setText(getString(R.string.count_down_time_left));
            String timeLeft = getStringLeft(minute, second);
            Log.d(TAG, "updateView: timeLeft=" + timeLeft + "   minute =" + minute + " second=" + second);
            mItemTimeContent.setText(timeLeft);
            mItemTimeContent.setTextColor(0xffff0000);
            // While running, no preset stays highlighted and the remaining time is shown in red in
            // place of a duration.
            timerAdapter.clearClickedPosition();
        } else {
            // With no count-down the screen falls back to the first preset, so curMin becomes
            // times[0] to match the highlighted item.
            timerAdapter.setClickPosition(0);

            curMin = times[0];

            mItemTimeContent.setText(timerAdapter.getData().get(timerAdapter.getClickPosition()).itemTitle);
            mItemTimeContent.setTextColor(0xFF999999);
            mBtTimer.setText(R.string.common_timer_page_start_timer);

            mSYTimingActionAdapter.setNewData(mActionBeans);

            mItemTimeTitle.setText(getString(R.string.count_down_time_set));
        }
        // The duration grid is enabled again on both paths.
        timerAdapter.setEnable(true);
    }

    /**
     * Formats a whole number of minutes: 45 gives minutes only, and 75 gives 1 hour then 15
     * minutes; 60 still shows 0 minutes after the hour.
     */
    private String getStringLeft(int timer) {
        int hour = timer / 60;
        int minute = timer % 60;
        String timeLeft;
        if (hour == 0) {
            timeLeft = minute + getString(R.string.blank_space) + AppHelper.getMinuteString(minute);
        } else {
            timeLeft = hour + getString(R.string.blank_space) + AppHelper.getHourString(hour)
                    + getString(R.string.blank_space)
                    + minute + getString(R.string.blank_space) + AppHelper.getMinuteString(minute).toLowerCase();
        }

        return timeLeft;
    }

    /**
     * Formats remaining time for a running count-down: under 60 seconds only seconds are shown;
     * otherwise minutes come from timer, not from second, and a zero minute part is left out after
     * whole hours, so 120 and 7200 give 2 hours.
     */
    private String getStringLeft(int timer, int second) {
        if (second < 60) {
            return second + getString(R.string.blank_space) + AppHelper.getSecondString(second).toLowerCase();
        }

        int hour = timer / 60;
        int minute = timer % 60;
        String timeLeft;
        if (hour == 0) {
            timeLeft = minute + getString(R.string.blank_space) + AppHelper.getMinuteString(minute);
        } else {
            if (minute == 0) {
                timeLeft = hour + getString(R.string.blank_space) + AppHelper.getHourString(hour);
            } else {
                timeLeft = hour + getString(R.string.blank_space) + AppHelper.getHourString(hour)
                        + getString(R.string.blank_space)
                        + minute + getString(R.string.blank_space) + AppHelper.getMinuteString(minute).toLowerCase();
            }
        }

        return timeLeft;
    }

    private void resetActions() {
        mActionBeans.clear();

        // Manifest actions are used when present; otherwise the default on/off actions are used
        // and the label and isOnoff switch to the on/off wording.
        List<BaseTimingActionBean[]> baseTimingActionBeans = baseDeviceManifest.getTimingActions();
        if (baseTimingActionBeans == null || baseTimingActionBeans.isEmpty()) {
            baseTimingActionBeans = AppHelper.getDefaultTimingActions();
            mTvAction.setText(R.string.timing_select_onoff);
            isOnoff = true;
        } else {

            mTvAction.setText(R.string.timing_select_key);
            isOnoff = false;
        }

        for (int i = 0; i < baseTimingActionBeans.size(); i++) {
            ItemBean itemBean = new ItemBean();
            BaseTimingActionBean[] data = baseTimingActionBeans.get(i);
            itemBean.model = data;
            mActionBeans.add(itemBean);
        }
    }

    /**
     * Preset durations in minutes; index i matches grid position i, and position 5 is the custom
     * entry.
     */
    int[] times = {1, 3, 5, 15, 30};

    private List<ItemBean> getItemBeans() {
        List<ItemBean> itemList = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            // Values above 1 use the plural minute string and 1 uses the lower-cased single form,
            // so 1 shows as one minute and 3 as three minutes.
            itemList.add(new ItemBean(times[i] + getString(R.string.blank_space)
                    + (times[i] > 1 ? getString(R.string.count_down_minute_multi) : getString(R.string.count_down_minute).toLowerCase())));
        }
        itemList.add(new ItemBean(getString(R.string.common_timer_page_custom)));
        return itemList;
    }
}
