/*
 * Lets the user create or edit a router time-limit rule made of a start time, an end time and a
 * set of weekdays held as a repeat bit mask. initVariables reads the optional TimeLimitBean extra,
 * fills the two time rows and the weekday grid from it or from defaults, and sets the title; an
 * absent bean means add mode. Tapping a time row opens a picker that writes the chosen time back
 * into that row's hint, and tapping a weekday toggles it and recomputes curRepeatType. Saving
 * reads the two hints, rejects unset ones, sends a RouterChildTime through RouterCmd.setChildTime
 * and, on success, posts EventBus events and closes the screen.
 */
package com.dradafen.iot.view.device.router;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.TimeUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventRouter;
import com.dradafen.iot.event.EventTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.router.RouterChildTime;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.dialog.AlertTimePickDialog;
import com.dradafen.iot.ui.dialog.RepeatDialog;
import com.dradafen.iot.view.adpter.ItemNoSelectAdapter;
import com.dradafen.iot.view.auto.adapter.EffectTimeWeekAdapter;
import com.dradafen.iot.view.device.router.bean.TimeLimitBean;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RouterDeviceTimeLimitSetActivity extends BaseRouterActivity {
    @BindView(R.id.item_repeat)
    RelativeLayout mItemRepeat;
    @BindView(R.id.rv_repeat)
    RecyclerView mRvRepeat;
    @BindView(R.id.item_repeat_content)
    TextView mItemRepeatContent;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    /**
     * Repeat bit mask. It is cast to a byte both when split into checkList and when turned into a
     * label by RepeatManager, so only its low eight bits matter.
     */
    private int curRepeatType;
    /**
     * Initial start time shown in row 0. Later picks change only the row's hint, and saving reads
     * the hint, not this field.
     */
    private String curTimeStart;
    private String curTimeEnd;
    private String mac;
    /**
     * Per-bit view of curRepeatType from BitUtil.getBitArray, read only when the weekday grid is
     * built.
     */
    private byte[] checkList;
    EffectTimeWeekAdapter mEffectTimeWeekAdapter;
    private ItemNoSelectAdapter itemAdapter;
    /**
     * Rule being edited. In add mode it is replaced by an empty bean after the rows are built, so
     * later reads never see null.
     */
    private TimeLimitBean timingBean;
    private List<ItemBean> itemList = new ArrayList<>();
    /**
     * True when a bean arrived in the intent. On save it selects the update command, which carries
     * the bean's index, instead of the add command.
     */
    private boolean isUpdate;
    /**
     * When set, a successful add opens the time-limit list screen before closing this one.
     */
    private boolean isFromDetailPage;
    private static final String TAG = "RouterDeviceTimeLimitSetActivity";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_time_limit_set);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mac = getStartTypeString();
        timingBean = (TimeLimitBean) getIntent().getSerializableExtra("TimeLimitBean");
        isUpdate = timingBean != null;
        isFromDetailPage = getIntent().getBooleanExtra("isFromDetailPage", false);
        // Order matters: initClockData sets curRepeatType and fills itemList before the time rows,
        // the weekday grid and the repeat label read them.
        initClockData();
        initTimeSelectView();
        initRepeatRecycleView();
        updateRepeatUI();
        if (isUpdate) {
            setTitleAndMenu(getString(R.string.x0138), getString(R.string.common_btn_save));
        } else {
            setTitleAndMenu(getString(R.string.x0137), getString(R.string.common_btn_save));
            // Created only after initClockData has run, so that method saw null and applied the
            // add-mode defaults.
            timingBean = new TimeLimitBean();
        }
    }
    private void initRepeatRecycleView() {
        checkList = BitUtil.getBitArray((byte) curRepeatType);
        mEffectTimeWeekAdapter = new EffectTimeWeekAdapter(getItemList(StringManager.getInstance().getWeekStrings()));
        // Four columns, so the weekday items wrap after every fourth one.
        mRvRepeat.setLayoutManager(new GridLayoutManager(this, 4));
        mRvRepeat.setAdapter(mEffectTimeWeekAdapter);
    }

    /**
     * Builds one checkable item per weekday label. Bit 1 maps to the first label; the loop then
     * walks from the last bit down to bit 2, taking label length - i. With an 8-entry array: bit 1
     * gives weeks[0], bit 7 gives weeks[1], bit 6 gives weeks[2], and so on down to bit 2 giving
     * weeks[6], for 7 items. Bit 0 is never read.
     */
    private List<ItemBean> getItemList(String[] weeks){
        List<ItemBean> list=new ArrayList<>();
        boolean isCheck = checkList[1] == 1;
        list.add(new ItemBean(weeks[0],isCheck));
        for (int i = checkList.length-1; i >1; i--) {
            isCheck = checkList[i] == 1;
            list.add(new ItemBean(weeks[checkList.length-i],isCheck));
        }
        return list;
    }

    private void initTimeSelectView() {
        itemAdapter = new ItemNoSelectAdapter(itemList);
        rvSetting.setAdapter(itemAdapter);
        rvSetting.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * An edited bean keeps its repeat mask, while a new rule starts as REPEAT_ONCE with start
     * built from hour 7, minute 0 and end from hour 22, minute 0 through TimeUtil.zero.
     */
    private void initClockData() {
        // Start and end fall back to the "unset" placeholder when an edited bean has no such time.
        // The save check compares against this exact string.
        curTimeStart = getString(R.string.common_clock_page_un_set);
        curTimeEnd = getString(R.string.common_clock_page_un_set);
        if (timingBean != null) {
            isUpdate = true;
            curRepeatType = timingBean.getRepeat();
            if (timingBean.getStartTime() != null && !timingBean.getStartTime().isEmpty()) {
                curTimeStart = timingBean.getStartTime();
            }
            if (timingBean.getEndTime() != null && !timingBean.getEndTime().isEmpty()) {
                curTimeEnd = timingBean.getEndTime();
            }
        } else {
            curRepeatType = RepeatDialog.REPEAT_ONCE;
            curTimeStart = TimeUtil.zero(7) + ":" + TimeUtil.zero(0);
            curTimeEnd = TimeUtil.zero(22) + ":" + TimeUtil.zero(0);
        }
        // Row 0 is the start time and row 1 the end time. The click listener and the save handler
        // address the rows by these positions.
        itemList.add(new ItemBean(getString(R.string.time_zone_start_date),curTimeStart));
        itemList.add(new ItemBean(getString(R.string.time_zone_end_date), curTimeEnd));
    }

    private void updateRepeatUI() {
        // Truncates to a byte, matching how the grid reads the mask.
        String hint = RepeatManager.getInstance().getRepeatString((byte) curRepeatType);
        mItemRepeatContent.setText(hint);
    }

    @Override
    protected void initListener() {
        // Relies on itemAdapter and mEffectTimeWeekAdapter, both created in initVariables.
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {
                    timeStartClick();
                } else if (position == 1) {
                    timeEndClick();
                }
            }
        });

        mEffectTimeWeekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = (ItemBean) adapter.getData().get(position);
                // Flips the tapped day in place, redraws the grid and rebuilds the mask from every
                // item's check state, so the label follows the grid.
                itemBean.itemCheck = !itemBean.itemCheck;
                mEffectTimeWeekAdapter.notifyDataSetChanged();
                curRepeatType= mEffectTimeWeekAdapter.getCheckDataNew();
                updateRepeatUI();
            }
        });
    }


    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // Drops rapid repeat taps on the menu button, and stops before anything is sent when there
        // is no network.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) {
            return;
        }
        if (!checkNetConnect(this)) {
            return;
        }
        // Times come from the row hints, which the pickers update, and are sent as the displayed
        // text. A row still showing the unset placeholder blocks saving, with the same toast for
        // either row.
        String start = itemAdapter.getItemHint(0);
        String end = itemAdapter.getItemHint(1);
        boolean isSetStart = !(start.equals(getString(R.string.common_clock_page_un_set)));
        if (!isSetStart) {
            ToastUtils.show(R.string.global_tip_set_no_time);
            return;
        }
        boolean isSetend = !(end.equals(getString(R.string.common_clock_page_un_set)));
        if (!isSetend) {
            ToastUtils.show(R.string.global_tip_set_no_time);
            return;
        }

        if (isUpdate) {
            showProgress(R.string.clock_page_update_timing_tip);
            RouterChildTime childTime = new RouterChildTime();
            // Update path: command type 2, with the edited rule's index set.
            childTime.setCmdType(2);
            childTime.setDeviceMac(mac);
            childTime.setEnable(true);
            childTime.setStartTime(start);
            childTime.setEndTime(end);
            childTime.setIndex(timingBean.getIndex());
            childTime.setRepeat(curRepeatType);
            RouterCmd.setChildTime(modelId, childTime, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // Event posting, progress dismissal and finish go through runOnUiThread, so
                    // they touch the UI on the main thread whatever thread calls back.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted before finishing. This screen's own subscriber ignores it
                            // because it reacts only to code 10.
                            EventBus.getDefault().post(new EventTiming(1));
                            dismissProgress();
                            finish();
                        }
                    });
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            // On failure the screen stays open with its values, so the user can
                            // try again.
                            AppHelper.processNetworkError(errCode, errMsg);
                        }
                    });
                }
            });
        } else {
            showProgress(R.string.clock_page_add_timing_tip);
            RouterChildTime childTime = new RouterChildTime();
            // Add path: command type 0, and no index is set.
            childTime.setCmdType(0);
            childTime.setDeviceMac(mac);
            childTime.setEnable(true);
            childTime.setStartTime(start);
            childTime.setEndTime(end);
            childTime.setRepeat(curRepeatType);
            RouterCmd.setChildTime(modelId, childTime, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new EventTiming(1));
                            // Only the add path posts EventRouter(80005).
                            EventBus.getDefault().post(new EventRouter(80005));
                            dismissProgress();
                            if (isFromDetailPage) {
                                // Passes the model id, control type 2 and the MAC as extras to the
                                // list screen, then closes this one.
                                Intent intent = new Intent(RouterDeviceTimeLimitSetActivity.this, RouterDeviceTimeLimitListActivity.class);
                                intent.putExtra("intentCode", mIControlModel.getControlModelId());
                                intent.putExtra("CONTROL_TYPE", 2);
                                intent.putExtra("intentCode1", mac);
                                startActivity(intent);
                                finish();
                            } else {
                                finish();
                            }
                        }
                    });
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            AppHelper.processNetworkError(errCode, errMsg);
                        }
                    });
                }
            });
        }
    }


    /**
     * Code 10 carries the repeat mask as an Integer. Any other payload type throws during the cast
     * and is only printed, leaving the state unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTiming event) {
        if (event.getWhat() == 10) {
            try {
                refreshTimingRepeat((Integer) event.getObject());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshTimingRepeat(int repeat) {
        curRepeatType = repeat;
        String hint = RepeatManager.getInstance().getRepeatString((byte) repeat);
        // Stores the mask and writes its label as the hint of row 1 in the settings list.
        itemAdapter.setItemHint(1, hint);
    }


    public void timeStartClick() {
        // With the row unset, the picker starts at the current hour and minute; otherwise it
        // starts at the row's parsed time.
        int[] timeInt = TimeUtil.getNowHMtoInt();
        String time = itemAdapter.getItemHint(0);
        if (!time.equals(getString(R.string.common_clock_page_un_set))) {
            timeInt = TimeUtil.getTimeInts(time);
        }
        AlertTimePickDialog dialog = new AlertTimePickDialog(mContext, timeInt, getString(R.string.time_zone_start_date), new AlertTimePickDialog.TimeDialogListener() {
            @Override
            public void getTime(String h, String m) {
                // The picked hour and minute are joined as h:m and become the row hint that saving
                // reads.
                String time = h + ":" + m;
                itemAdapter.setItemHint(0, time);

            }
        });
        dialog.show();
    }

    public void timeEndClick() {
        // Unlike the start picker, an unset end row opens at 22:00 rather than at the current
        // time.
        int[] timeInt = {22, 0};
        String time = itemAdapter.getItemHint(1);
        if (!time.equals(getString(R.string.common_clock_page_un_set))) {
            timeInt = TimeUtil.getTimeInts(time);
        }
        AlertTimePickDialog dialog = new AlertTimePickDialog(mContext, timeInt, getString(R.string.time_zone_end_date), new AlertTimePickDialog.TimeDialogListener() {
            @Override
            public void getTime(String h, String m) {
                String time = h + ":" + m;
                itemAdapter.setItemHint(1, time);
            }
        });
        dialog.show();
    }

    /**
     * Turns an h:m string into a time string through TimeUtil.getTimeStrings. For REPEAT_ONCE it
     * prepends the date as year, month and day: today's date, or tomorrow's when
     * TimeUtil.isTimeLess(time) is true. Calendar months are 0-based, hence the +1. Other types
     * pass only hour and minute, so 08:30 becomes {8, 30}. Returns null for null or unset input
     * and for any parse failure.
     */
    private String getTimesIntString(String time, int type) {
        try {
            if (time != null && !time.equals(getString(R.string.common_clock_page_un_set))) {
                String[] items = time.split(":");
                int timeInts[];
                if (type == RepeatDialog.REPEAT_ONCE) {
                    final Calendar calendar = Calendar.getInstance();
                    if (TimeUtil.isTimeLess(time)) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    timeInts = new int[5];
                    timeInts[0] = calendar.get(Calendar.YEAR);
                    timeInts[1] = calendar.get(Calendar.MONTH) + 1;
                    timeInts[2] = calendar.get(Calendar.DAY_OF_MONTH);
                    timeInts[3] = Integer.parseInt(items[0]);
                    timeInts[4] = Integer.parseInt(items[1]);
                } else {
                    timeInts = new int[2];
                    timeInts[0] = Integer.parseInt(items[0]);
                    timeInts[1] = Integer.parseInt(items[1]);
                }
                return TimeUtil.getTimeStrings(timeInts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    protected void notifyDeviceState() {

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
