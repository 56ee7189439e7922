/*
 * Screen for adding a new wisdom timing or editing one, decided by whether a timeExecute extra
 * arrived. initClockData fills in the start time and the repeat mask, and the week grid is built
 * from that mask. Toggling a day rebuilds the mask from the grid. The save menu turns the chosen
 * time into the SDK's time string and calls update or add. On success a what-1 EventWisdomTiming
 * is posted so the list screen reloads.
 */
package com.dradafen.iot.view.auto.timing;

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
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.TimeUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventWisdomTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.dialog.AlertTimePickDialog;
import com.dradafen.iot.ui.dialog.RepeatDialog;
import com.dradafen.iot.view.adpter.ItemNoSelectAdapter;
import com.dradafen.iot.view.auto.adapter.EffectTimeWeekAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.nvcclock.RepeatSelectActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WisdomClockSetActivity extends BaseActionActivity {

    private static final String TAG = "ClockSetSYActivity";
    private String curTimeStart;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    @BindView(R.id.item_repeat_content)
    TextView mItemRepeatContent;
    @BindView(R.id.rv_repeat)
    RecyclerView mRvRepeat;
    @BindView(R.id.item_repeat)
    RelativeLayout mItemRepeat;
    private int curWid;
    /**
     * Id of the timing being edited; only the update call uses it.
     */
    private int curWtid;
    /**
     * Bit array of curRepeatType, used only to set the first check state of each day in the week
     * grid.
     */
    private byte[] checkList;

    private List<ItemBean> itemList = new ArrayList<>();
    private ItemNoSelectAdapter itemAdapter;
    private String timeExecute;
    private boolean isUpdate;
    /**
     * Repeat mask sent to the SDK. It starts from the intent or REPEAT_ONCE, then follows the week
     * grid or a REFRESH_REPEAT event.
     */
    private int curRepeatType;
    EffectTimeWeekAdapter mEffectTimeWeekAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_widsdom_time_set);
        ButterKnife.bind(this);
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        curWid = getStartType();
        curWtid = getStartType1();
        timeExecute = getIntent().getStringExtra("timeExecute");
        // initClockData must run first, because it sets isUpdate and curRepeatType, which the week
        // grid, the repeat text and the title below all read.
        initClockData();
        initTimeSelectView();
        initRepeatRecycleView();
        updateRepeatUI();
        if (isUpdate) {
            setTitleAndMenu(getString(R.string.common_clock_page_title_edit), getString(R.string.common_btn_save));
        } else {
            setTitleAndMenu(getString(R.string.common_clock_page_title_add), getString(R.string.common_btn_save));
        }
    }

    private void initRepeatRecycleView() {
        // The mask is cast to a byte, so only its low eight bits take part in the grid.
        checkList = BitUtil.getBitArray((byte) curRepeatType);//存储星期repeat有哪几位有值
        mEffectTimeWeekAdapter = new EffectTimeWeekAdapter(getItemList(StringManager.getInstance().getWeekStrings()));
        mRvRepeat.setLayoutManager(new GridLayoutManager(this, 4));
        mRvRepeat.setAdapter(mEffectTimeWeekAdapter);
    }

    private List<ItemBean> getItemList(String[] weekStrings) {
        List<ItemBean> list = new ArrayList<>();
        boolean isCheck;
        // Index 1 sets the first week label, then indices from the end down to 2 fill the
        // remaining labels in order. With an eight-entry array, i = 7 gives weekStrings[1] and i =
        // 2 gives weekStrings[6], and index 0 is never read.
        if (checkList[1] == 1) {
            isCheck = true;
        } else {
            isCheck = false;
        }
        list.add(new ItemBean(weekStrings[0], isCheck));
        for (int i = checkList.length - 1; i > 1; i--) {
            isCheck = (checkList[i] == 1);
            list.add(new ItemBean(weekStrings[checkList.length - i], isCheck));
        }
        return list;
    }

    private void initTimeSelectView() {
        itemAdapter = new ItemNoSelectAdapter(itemList);
        rvSetting.setAdapter(itemAdapter);
        rvSetting.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    }

    private void initClockData() {
        curTimeStart = getString(R.string.common_clock_page_un_set);
        // An edit is recognised only by timeExecute being present: its text becomes the start time
        // shown, and repeatType becomes the mask, defaulting to 0.
        if (timeExecute != null) {//编辑
            isUpdate = true;
            //获取星期
            curRepeatType = getIntent().getIntExtra("repeatType", 0);
            curTimeStart = timeExecute;
        } else {//新增
            curRepeatType = RepeatDialog.REPEAT_ONCE;
            // A new timing starts at the current hour and minute, each passed through
            // TimeUtil.zero before joining with a colon.
            int[] timeStart = TimeUtil.getNowHMtoInt();
            curTimeStart = (TimeUtil.zero(timeStart[0]) + ":" + TimeUtil.zero(timeStart[1]));
        }
        // This row's hint holds the start time that timeStartClick and the save action read at
        // position 0.
        itemList.add(new ItemBean(getString(R.string.common_clock_page_time), curTimeStart));
    }

    private void updateRepeatUI() {//刷新星期
        // Uses the same byte cast as the grid, so the text and the checked days come from the same
        // bits.
        String hint = RepeatManager.getInstance().getRepeatString((byte) curRepeatType);
        mItemRepeatContent.setText(hint);
    }

    @Override
    protected void initListener() {
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row at position 0, the time row, opens a picker.
                if (position == 0) {
                    timeStartClick();
                }
            }
        });

        mEffectTimeWeekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                ItemBean manualBeans = (ItemBean) adapter.getData().get(position);
                // The toggle is stored in the item itself, and the mask is then read back from the
                // whole grid rather than changed bit by bit.
                manualBeans.itemCheck = !manualBeans.itemCheck;
                mEffectTimeWeekAdapter.notifyDataSetChanged();
                curRepeatType = mEffectTimeWeekAdapter.getCheckDataNew();
                updateRepeatUI();
            }
        });

    }

    private int getCheckdNum(BaseQuickAdapter effectTimeWeekAdapter) {
        // Counts the week items whose itemCheck is set; an empty grid gives 0.
        int checked = 0;
        List<ItemBean> itemBeans = effectTimeWeekAdapter.getData();
        for (ItemBean item : itemBeans) {
            if (item.itemCheck)
                checked++;
        }
        return checked;
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) return;
        // Saving stops when checkNetConnect reports no connection.
        if (!checkNetConnect(this))
            return;

        List<BaseTimingActionBean> list = new ArrayList<>();
        LogUtil.i(TAG, list);
        // A start time still equal to the un-set text blocks saving with a toast.
        boolean isSetStart = !itemAdapter.getItemHint(0).equals(getString(R.string.common_clock_page_un_set));
        boolean isSet = isSetStart;
        if (!isSet) {
            ToastUtils.show(R.string.global_tip_set_no_time);
            return;
        }

        // Converts the hint and the mask into the SDK's time string; the result is null when
        // conversion fails.
        String startTime = getTimesIntString(itemAdapter.getItemHint(0), curRepeatType);
        if (isUpdate) {//update
            showProgress(R.string.clock_page_update_timing_tip);
            // Edits send the timing id. Adds, in the other branch, send the wisdom id and get a
            // String result.
            SYSdk.getWisdomInstance().updateWisdomTiming(curWtid, curRepeatType, startTime, new ResultCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    dismissProgress();
                    finish();
                    // What 1 makes the list screen fetch its timings again.
                    EventBus.getDefault().post(new EventWisdomTiming(1));
                }

                @Override
                public void onError(String code, String message) {
                    dismissProgress();
                    AppHelper.processNetworkError(code, message);
                }

            });
        } else {
            showProgress(R.string.clock_page_add_timing_tip);
            SYSdk.getWisdomInstance().addWisdomTiming(curWid, curRepeatType, startTime, new ResultCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    dismissProgress();
                    EventBus.getDefault().post(new EventWisdomTiming(1));
                    finish();
                }

                @Override
                public void onError(String code, String message) {
                    dismissProgress();
                    AppHelper.processNetworkError(code, message);
                }
            });
        }
    }

    //----------------------------------------------EventBus-----------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWisdomTiming event) {
        if (event.getWhat() == EventWisdomTiming.REFRESH_REPEAT) {//刷新重复设置
            try {
                // The event object must be an Integer; any other type fails the cast, and the
                // error is only printed.
                refreshTimingRepeat((Integer) event.getObject());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]");
        if (event == null) return;
    }

    private void refreshTimingRepeat(int repeat) {
        curRepeatType = repeat;
        String hint = RepeatManager.getInstance().getRepeatString((byte) repeat);
        // Stores the new mask and writes its repeat text as the hint of the settings row at
        // position 1.
        itemAdapter.setItemHint(1, hint);
    }

    public void timeStartClick() {
        // The picker opens at the current time, unless the row already holds a chosen time; in
        // that case the text is parsed back into hour and minute.
        int[] timeStart = TimeUtil.getNowHMtoInt();
        String time;
        time = itemAdapter.getItemHint(0);
        if (!time.equals(getString(R.string.common_clock_page_un_set)))
            timeStart = TimeUtil.getTimeInts(time);

        new AlertTimePickDialog(mContext, timeStart, getString(R.string.common_timer_page_custom_time), new AlertTimePickDialog.TimeDialogListener() {
            @Override
            public void getTime(String dapHour, String dapMin) {
                // The picked values are joined with a colon and stored as the row's hint, which
                // the save action converts later.
                String time = dapHour + ":" + dapMin;
                itemAdapter.setItemHint(0, time);

            }
        }).show();
    }

    public void timeRepeatClick() {
        Intent intent = new Intent(this, RepeatSelectActivity.class);
        // Passes the current mask so the selection screen can start from it.
        intent.putExtra("repeat", curRepeatType);
        startActivity(intent);
    }

    private String getTimesIntString(String s, int repeat) {
        try {
            if (s == null || s.equals(getString(R.string.common_clock_page_un_set))) return null;
            String[] strs = s.split(":");
            int[] ints;
            // A one-time timing needs a full date: year, month (Calendar.MONTH counts from zero,
            // hence the +1), day, hour and minute. Repeating timings send only hour and minute.
            if (repeat == RepeatDialog.REPEAT_ONCE) {
                Calendar calendar = Calendar.getInstance();
                // When TimeUtil.isTimeLess holds for the chosen time, the date moves forward one
                // day, and Calendar carries the change over month and year boundaries.
                if (TimeUtil.isTimeLess(s)) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                ints = new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), Integer.parseInt(strs[0]), Integer.parseInt(strs[1])};
            } else {
                ints = new int[]{Integer.parseInt(strs[0]), Integer.parseInt(strs[1])};
            }
            return TimeUtil.getTimeStrings(ints);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onAuthChanged(boolean admin) {
        if (!admin) {//切换成其他管理员
            finish();
        }
    }

    @Override
    public void onWisdomDelete(int wisdomId) {
        // Closes on any deleted wisdom, whatever its id.
        finish();
    }
}
