/*
 * Edits one time-of-day trigger for an automation: it loads an existing timer condition from
 * AutoManager or builds a new one at the current minute, shows its weekday repeat mask as a
 * 4-column grid of toggles and its time as one tappable row, and on save writes both back.
 * initVariables must run before initListener, because the listeners are attached to adapters it
 * creates. Saving refuses a time already used by another timer condition, then stores the
 * condition, posts event 22237 and opens NewAutoEditActivity. Events 22233 and 22236, loss of
 * admin rights, or deletion of the automation close the screen.
 */
package com.dradafen.iot.view.auto.condition;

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
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.TimeInfoUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.dialog.AlertTimePickDialog;
import com.dradafen.iot.ui.dialog.RepeatDialog;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.auto.adapter.EffectTimeSelectAdapter;
import com.dradafen.iot.view.auto.adapter.EffectTimeWeekAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.smart.bean.result.TimeInfo;
import com.dradafen.smart.bean.result.WisdomCondition;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConditionTimingActivity extends BaseActionActivity {
    @BindView(R.id.item_repeat)
    RelativeLayout mItemRepeat;
    @BindView(R.id.item_repeat_content)
    TextView mItemRepeatContent;
    @BindView(R.id.rv_repeat)
    RecyclerView mRvRepeat;
    @BindView(R.id.rv_type)
    RecyclerView mRvType;
    @BindView(R.id.rv_time)
    RecyclerView mRvTime;
    /**
     * Holds a single row built by getTimeItemList, at index 0, whose hint text is the selected
     * start time.
     */
    EffectTimeSelectAdapter mEffectTimeSelectAdapter;
    /**
     * Start time as "HH:mm". It is written into the TimeInfo on save and compared against other
     * timers' times to reject duplicates.
     */
    private String curTimeStart;
    private byte[] checkList;
    /**
     * Repeat mask. It starts from the condition's days string parsed as binary, or REPEAT_ONCE for
     * a new condition, and is replaced by the adapter's getCheckDataNew after every weekday
     * toggle.
     */
    private int curRepeatType;
    /**
     * True when an existing condition was found, so save replaces it instead of adding a new one.
     */
    private boolean isUpdate;
    private int dest;
    /**
     * Position in AutoManager's condition list, or -1 when the screen was opened without an index.
     */
    private int conditionIndex;
    /**
     * Constraint type passed by the caller; a non-zero value is stored through
     * saveConditionConstraint when saving.
     */
    private int tempConditionConstraintType;
    private int conditionConstraintType;
    private int type;
    private WisdomCondition mWisdomCondition;
    EffectTimeWeekAdapter mEffectTimeWeekAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scene_time);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.common_clock_page_title), getString(R.string.common_btn_save));
        initBlackStatusBar();
        mRvType.setVisibility(View.GONE);
    }


    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        dest = intent.getIntExtra("data_condition_dest", 0);
        conditionIndex = intent.getIntExtra("INDEX", -1);
        tempConditionConstraintType = intent.getIntExtra("data_constraint_type", 0);
        conditionConstraintType = AutoManager.getInstance().getCurConditionConstraintType();
        // With no index, an existing timer is only looked up when the current constraint type is
        // 1; otherwise the screen starts a new condition.
        if (conditionIndex != -1) {
            mWisdomCondition = AutoManager.getInstance().getWisdomConditions().get(conditionIndex);
        } else {
            mWisdomCondition = conditionConstraintType == 1 ? AutoManager.getInstance().getConditionTimer() : null;
        }

        isUpdate = mWisdomCondition != null;
        if (isUpdate) {
            curTimeStart = TimeInfoUtils.getTimeString(mWisdomCondition.getTimeInfo().getTime());
            // The days string is read as base 2, so "0000011" gives 3, and that mask drives both
            // the toggles and the repeat summary text.
            curRepeatType = Integer.parseInt(mWisdomCondition.getTimeInfo().getDays(), 2);
        } else {
            curRepeatType = RepeatDialog.REPEAT_ONCE;
            // A new condition defaults to the current hour and minute, zero-padded, for example 9
            // and 5 giving "09:05", with a one-time repeat.
            int[] mNowHMToInt = TimeUtil.getNowHMtoInt();
            curTimeStart = TimeUtil.zero(mNowHMToInt[0]) + ":" + TimeUtil.zero(mNowHMToInt[1]);
            TimeInfo timeInfo = new TimeInfo(curRepeatType, curTimeStart);
            mWisdomCondition = new WisdomCondition(Constant.CONDITION_TYPE_TIMER, 0, timeInfo);
        }
        // Both lists and the summary read curRepeatType and curTimeStart, so they are built only
        // after those fields are set above.
        initRepeatRecycleView();
        initTimeRecycleView();
        updateRepeatUI();

    }


    private void initRepeatRecycleView() {
        // The byte cast keeps only the low 8 bits of the mask before it is split into a per-bit
        // array for getItemList.
        checkList = BitUtil.getBitArray((byte) curRepeatType);
        mEffectTimeWeekAdapter = new EffectTimeWeekAdapter(getItemList(StringManager.getInstance().getWeekStrings()));
        mRvRepeat.setLayoutManager(new GridLayoutManager(this, 4));

        mRvRepeat.setAdapter(mEffectTimeWeekAdapter);

    }

    private void initTimeRecycleView() {
        mEffectTimeSelectAdapter = new EffectTimeSelectAdapter(getTimeItemList());
        mRvTime.setLayoutManager(new LinearLayoutManager(this));
        mRvTime.setAdapter(mEffectTimeSelectAdapter);
    }

    private List<ItemBean> getTimeItemList() {
        List<ItemBean> list = new ArrayList<>();
        ItemBean itemBeanStart = new ItemBean(getString(R.string.common_clock_page_exec_time), curTimeStart);
        list.add(itemBeanStart);
        return list;
    }


    /**
     * Runs on the main thread so that finish() is called from the UI thread whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject em) {
        if (em == null) return;
        switch (em.what) {
            case 22233:
            case 22236:
                finish();
                break;
        }
    }


    @Override
    protected void initListener() {
        // Each tap flips one day's checked flag, redraws the grid, then recomputes the whole mask
        // from all items and refreshes the summary text.
        mEffectTimeWeekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = (ItemBean) adapter.getData().get(position);
                itemBean.itemCheck = !itemBean.itemCheck;
                mEffectTimeWeekAdapter.notifyDataSetChanged();
                curRepeatType = mEffectTimeWeekAdapter.getCheckDataNew();
                updateRepeatUI();
            }
        });
        mEffectTimeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Only row 0, the start time, reacts to taps.
                if (i == 0) {
                    timeStartClick();
                }
            }
        });
    }


    private void updateRepeatUI() {
        // The summary string is derived from the low byte of the mask, the same truncation used
        // when building the toggles.
        String hint = RepeatManager.getInstance().getRepeatString((byte) curRepeatType);
        mItemRepeatContent.setText(hint);
    }


    @OnClick({R.id.item_repeat})
    public void onViewClicked() {

    }


    /**
     * The first label takes bit index 1, and the rest walk the array from the top down; for an
     * 8-element array, i=7 maps to weekStrings[1] and i=2 maps to weekStrings[6], so index 0 is
     * never read.
     */
    private List<ItemBean> getItemList(String[] weekStrings) {
        List<ItemBean> list = new ArrayList<>();
        boolean isCheck;
        isCheck = (checkList[1] == 1);
        list.add(new ItemBean(weekStrings[0], isCheck));

        for (int i = checkList.length - 1; i > 1; i--) {
            isCheck = (checkList[i] == 1);
            list.add(new ItemBean(weekStrings[checkList.length - i], isCheck));
        }
        return list;
    }


    public void timeStartClick() {
        // The picker opens on the current time unless the row already holds a time other than the
        // "unset" text, in which case that time is parsed and used.
        int[] time = TimeUtil.getNowHMtoInt();
        String timeStr = mEffectTimeSelectAdapter.getItemHint(0);
        if (!timeStr.equals(getString(R.string.common_clock_page_un_set))) {
            time = TimeUtil.getTimeInts(timeStr);
        }
        AlertTimePickDialog dialog = new AlertTimePickDialog(mContext,
                time, getString(R.string.common_clock_page_time), new AlertTimePickDialog.TimeDialogListener() {
            @Override
            public void getTime(String hour, String minute) {
                // Both the field used on save and the visible hint are updated, keeping them in
                // step.
                curTimeStart = hour + ":" + minute;
                mEffectTimeSelectAdapter.setItemHint(0, curTimeStart);
            }
        });
        dialog.show();

    }

    public void timeEndClick() {
        int[] time = TimeUtil.getNowHMtoInt();
        String timeStr = mEffectTimeSelectAdapter.getItemHint(1);
        if (!timeStr.equals(getString(R.string.common_clock_page_un_set))) {
            time = TimeUtil.getTimeInts(timeStr);
        }
        AlertTimePickDialog dialog = new AlertTimePickDialog(mContext, time, getString(R.string.common_timer_page_custom_time), new AlertTimePickDialog.TimeDialogListener() {
            @Override
            public void getTime(String hour, String minute) {
                // Only the hint of row 1 is written here; curTimeStart is left unchanged, so
                // saving does not use this value.
                String time = hour + ":" + minute;
                mEffectTimeSelectAdapter.setItemHint(1, time);
            }
        });
        dialog.show();

    }

    @OnClick(R.id.tb_menu)
    public void onViewMenuClicked() {

        // The current mask and time are copied into the condition before the duplicate check, so a
        // rejected save still leaves them on the object.
        mWisdomCondition.setTimeInfo(new TimeInfo(curRepeatType, curTimeStart));
        // The constraint type is stored before the duplicate check, so it is kept even when the
        // save is then refused.
        if (tempConditionConstraintType != 0){
            AutoManager.getInstance().saveConditionConstraint(tempConditionConstraintType);
        }
        List<String> list = new ArrayList<>();
        // When editing by index, the condition's own slot is skipped so that keeping its time is
        // not flagged; when editing without an index, the list stays empty and nothing is
        // compared.
        if (isUpdate) {
            if (conditionIndex != -1) {
                final List<WisdomCondition> conditionList = AutoManager.getInstance().getWisdomConditions();
                for (int i = 0; i < conditionList.size(); i++) {
                    if (conditionIndex != i && conditionList.get(i).getConditionType() == Constant.CONDITION_TYPE_TIMER&&conditionList.get(i).getTimeInfo()!=null) {
                        list.add(TimeInfoUtils.getTimeString(conditionList.get(i).getTimeInfo().getTime()));
                    }
                }
            }
        } else {
            final List<WisdomCondition> conditionList = AutoManager.getInstance().getWisdomConditions();
            for (int i = 0; i < conditionList.size(); i++) {
                if (conditionList.get(i).getConditionType() == Constant.CONDITION_TYPE_TIMER&&conditionList.get(i).getTimeInfo()!=null) {
                    list.add(TimeInfoUtils.getTimeString(conditionList.get(i).getTimeInfo().getTime()));
                }
            }
        }
        // The duplicate test is an exact string match, so it relies on getTimeString producing the
        // same "HH:mm" form as curTimeStart.
        if (list.contains(curTimeStart)) {
            ToastUtils.show(R.string.scene_condition_exist_tips);
            return;
        }

        // Replacing at the index, replacing the standalone timer, or appending depends on how the
        // condition was found in initVariables.
        if (isUpdate) {

            if (conditionIndex != -1) {
                AutoManager.getInstance().putConditionTimer(mWisdomCondition, conditionIndex);
            } else {
                AutoManager.getInstance().putConditionTimer(mWisdomCondition);
            }
        } else {
            AutoManager.getInstance().addConditionTimer(mWisdomCondition);
        }
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22237));
        startActivity(NewAutoEditActivity.class);
    }

    @Override
    public void onAuthChanged(boolean isAdmin) {
        // A user who is no longer an admin may not stay on this edit screen.
        if (!isAdmin) {
            finish();
        }
    }

    @Override
    public void onWisdomDelete(int wisdomId) {
        finish();
    }
}
