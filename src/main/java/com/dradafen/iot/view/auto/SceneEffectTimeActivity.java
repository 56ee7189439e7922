/*
 * Lets the user edit an automation's effective time: which weekdays repeat, one of four time-range
 * types, and for the custom type a start and end time. initVariables reads the current
 * WisdomEffectiveTime from AutoManager, turns its days into a repeat bitmask and per-day check
 * states, and fills three RecyclerViews. The click listeners keep curRepeatType, curType,
 * curStartTime and curEndTime in step with each tap, and the save menu builds a new
 * WisdomEffectiveTime from those four fields, stores it back in AutoManager and finishes with
 * RESULT_OK. The screen also closes on two event codes, on loss of admin rights, or on a wisdom
 * deletion.
 */
package com.dradafen.iot.view.auto;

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
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.TimeInfoUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.dialog.AlertTimePickDialog;
import com.dradafen.iot.view.auto.adapter.EffectTimeSelectAdapter;
import com.dradafen.iot.view.auto.adapter.EffectTimeTypeAdapter;
import com.dradafen.iot.view.auto.adapter.EffectTimeWeekAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneEffectTimeActivity extends BaseActionActivity {

    @BindView(R.id.item_repeat)
    RelativeLayout mItemRepeat;
    @BindView(R.id.rv_repeat)
    RecyclerView mRvRepeat;
    @BindView(R.id.rv_type)
    RecyclerView mRvType;
    @BindView(R.id.rv_time)
    RecyclerView mRvTime;
    @BindView(R.id.item_repeat_content)
    TextView mItemRepeatContent;

    EffectTimeWeekAdapter mEffectTimeWeekAdapter;
    EffectTimeSelectAdapter mEffectTimeSelectAdapter;
    EffectTimeTypeAdapter mEffectTimeTypeAdapter;

    /**
     * Day bitmask as an int, rebuilt from the week adapter after every toggle; updateRepeatUI and
     * the save both read it as a byte.
     */
    private int curRepeatType;
    /**
     * Type 1 to 4 matching the rows of the type list; only 4 (custom) shows the time list and
     * makes it editable.
     */
    private int curType;
    private String curStartTime;
    private String curEndTime;
    private WisdomEffectiveTime mWisdomEffectiveTime;
    /**
     * Bit array of the initial repeat byte, read only by getItemList to set each day's starting
     * check state.
     */
    private byte[] checkList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scene_effect_time);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.scene_effect_time), getString(R.string.common_btn_save));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        mWisdomEffectiveTime = AutoManager.getInstance().getEffectTime();
        // Without a stored effective time the adapters are never created; initListener and
        // onSubmitViewClicked test for that null and return early.
        if (mWisdomEffectiveTime == null) {
            ToastUtils.show(R.string.scene_effecttime_not_noll);
            return;
        }
        // Order matters: initTimeRecycleView reads curType, which initTimeTypeRecycleView sets.
        initRepeatRecycleView();
        initTimeTypeRecycleView();
        initTimeRecycleView();
    }

    private void initRepeatRecycleView() {
        curRepeatType = TimeInfoUtils.timeInfoDaysToRepeat(mWisdomEffectiveTime.getDays());
        checkList = BitUtil.getBitArray((byte) curRepeatType);
        mEffectTimeWeekAdapter = new EffectTimeWeekAdapter(getItemList(StringManager.getInstance().getWeekStrings()));
        mRvRepeat.setLayoutManager(new GridLayoutManager(this, 4));
        mRvRepeat.setAdapter(mEffectTimeWeekAdapter);
        updateRepeatUI();
    }

    private void initTimeTypeRecycleView() {
        curType = mWisdomEffectiveTime.getType();
        mEffectTimeTypeAdapter = new EffectTimeTypeAdapter(getTypeItemList());
        mRvType.setLayoutManager(new LinearLayoutManager(this));
        mRvType.setAdapter(mEffectTimeTypeAdapter);
        // The start/end rows are shown only for the custom type.
        mRvTime.setVisibility(curType == 4 ? View.VISIBLE : View.GONE);
    }

    private void initTimeRecycleView() {
        curStartTime = TimeInfoUtils.getTimeString(mWisdomEffectiveTime.getStartInfo());
        curEndTime = TimeInfoUtils.getTimeString(mWisdomEffectiveTime.getEndInfo());
        mEffectTimeSelectAdapter = new EffectTimeSelectAdapter(getTimeItemList());
        mRvTime.setLayoutManager(new LinearLayoutManager(this));
        mRvTime.setAdapter(mEffectTimeSelectAdapter);
        // The time click listener checks this flag, so fixed types ignore taps on the start and
        // end rows.
        mEffectTimeSelectAdapter.setEditable(curType == 4);
    }

    private List<ItemBean> getTimeItemList() {
        List<ItemBean> list = new ArrayList<>();
        ItemBean itemBeanStart = new ItemBean(getString(R.string.time_zone_start_date), curStartTime);
        list.add(itemBeanStart);
        ItemBean itemBeanEnd = new ItemBean(getString(R.string.time_zone_end_date), getEndTimeItemHint());
        list.add(itemBeanEnd);
        return list;
    }

    /**
     * Only a negative compareTwoTime result shows the end time bare; a zero or positive result
     * gets the next-day label in front, so a range that does not end after its start is shown as
     * ending on the following day.
     */
    private String getEndTimeItemHint() {
        return TimeInfoUtils.compareTwoTime(curStartTime, curEndTime) < 0 ?
                curEndTime :
                getString(R.string.scene_effect_time_next_day) + curEndTime;
    }

    private List<ItemBean> getTypeItemList() {
        List<ItemBean> list = new ArrayList<>();
        String[] title = {getString(R.string.scene_effect_time_type1),
                getString(R.string.scene_effect_time_type2),
                getString(R.string.scene_effect_time_type3),
                getString(R.string.scene_effect_time_type4)
        };
        String[] hint = {getString(R.string.scene_effect_time_hint1), getString(R.string.scene_effect_time_hint2),
                getString(R.string.scene_effect_time_hint3), ""};
        // i runs 1 to 4 so it lines up with curType; the custom row has an empty hint, and all
        // rows get itemVisible false once custom is selected.
        for (int i = 1; i < 5; i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.itemTitle = title[i - 1];
            itemBean.itemHint = hint[i - 1];
            itemBean.itemCheck = curType == i;
            itemBean.itemVisible = curType != 4;
            // These appended ranges match the fixed start and end times the type listener assigns
            // for positions 1 and 2.
            if (i == 2) {
                itemBean.itemHint += "(06:00-18:00)";
            } else if (i == 3) {
                itemBean.itemHint += "(18:00-" + getString(R.string.scene_effect_time_next_day) + "06:00)";
            }

            list.add(itemBean);
        }
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event == null) return;
        // A null event is ignored; either of these two codes closes the screen.
        if (event.what == 22233 || event.what == 22236) {
            finish();
        }
    }

    @Override
    protected void initListener() {
        if (mEffectTimeSelectAdapter == null) {
            return;
        }
        mEffectTimeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps count only while the custom type is active.
                if (!mEffectTimeSelectAdapter.isEditable())
                    return;
                if (position == 0)
                    timeStartClick();
                else if (position == 1)
                    timeEndClick();

            }
        });
        mEffectTimeWeekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = (ItemBean) adapter.getData().get(position);
                // Unchecking the last checked day is refused, so at least one day always stays
                // selected.
                if (getCheckdNum(adapter) == 1 && itemBean.itemCheck) {
                    ToastUtils.show(R.string.scene_effect_time_select_one);
                    return;
                }
                itemBean.itemCheck = !itemBean.itemCheck;
                mEffectTimeWeekAdapter.notifyDataSetChanged();
                // The mask is recomputed from all check states rather than flipping one bit.
                curRepeatType = mEffectTimeWeekAdapter.getCheckDataNew();
                updateRepeatUI();
            }
        });
        mEffectTimeTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every row is cleared, then the tapped one checked.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ItemBean itemBean = (ItemBean) adapter.getData().get(i);
                    itemBean.itemCheck = false;
                }
                ItemBean itemBean = (ItemBean) adapter.getData().get(position);
                itemBean.itemCheck = true;
                adapter.notifyDataSetChanged();
                // Adapter positions 0 to 3 map to types 1 to 4.
                curType = position + 1;
                if (position == 3) {
                    // Choosing custom resets the range to the whole day, 00:00 to 23:59, and
                    // unlocks editing.
                    curStartTime = "00:00";
                    curEndTime = "23:59";
                    mEffectTimeSelectAdapter.setNewData(getTimeItemList());
                    mEffectTimeSelectAdapter.setEditable(true);
                    mRvTime.setVisibility(View.VISIBLE);
                } else {
                    mRvTime.setVisibility(View.GONE);
                    mEffectTimeSelectAdapter.setEditable(false);
                    if (position == 0) {
                        curStartTime = "00:00";
                        curEndTime = "00:00";
                    } else if (position == 1) {
                        curStartTime = "06:00";
                        curEndTime = "18:00";
                    } else if (position == 2) {
                        curStartTime = "18:00";
                        curEndTime = "06:00";
                    }
                    // The hidden time list is still refreshed so its rows match the fixed range
                    // that will be saved.
                    mEffectTimeSelectAdapter.setNewData(getTimeItemList());

                }


            }
        });
    }

    @Override
    public void onAuthChanged(boolean isAdmin) {
        if (!isAdmin) {
            finish();
        }
    }

    @Override
    public void onWisdomDelete(int wisdomId) {
        finish();
    }

    private void updateRepeatUI() {
        String hint = RepeatManager.getInstance().getRepeatString((byte) curRepeatType);
        mItemRepeatContent.setText(hint);
    }

    // The first day comes from bit 1, the remaining days from the highest bit downwards
    private List<ItemBean> getItemList(String[] weekStrings) {
        List<ItemBean> list = new ArrayList<>();
        // For a check array of length 8, the loop takes i = 7 for weekStrings[1] down to i = 2 for
        // weekStrings[6], giving seven items; checkList[0] is never read.
        list.add(new ItemBean(weekStrings[0], checkList[1] == 1));
        for (int i = checkList.length - 1; i > 1; i--) {
            list.add(new ItemBean(weekStrings[checkList.length - i], checkList[i] == 1));
        }
        return list;
    }

    public void timeStartClick() {
        int[] nowHMtoInt = TimeUtil.getNowHMtoInt();
        // The picker opens at the current start time unless the start holds the "not set" text, in
        // which case it opens at the current clock time.
        if (!curStartTime.equals(getString(R.string.common_clock_page_un_set)))
            nowHMtoInt = TimeUtil.getTimeInts(curStartTime);

        AlertTimePickDialog timePick = new AlertTimePickDialog(
                mContext,
                nowHMtoInt,
                getString(R.string.common_timer_page_custom_time),
                new AlertTimePickDialog.TimeDialogListener() {
                    @Override
                    public void getTime(String hour, String min) {
                        // The end row is refreshed too, because its next-day label depends on the
                        // start time.
                        curStartTime = hour + ":" + min;
                        mEffectTimeSelectAdapter.setItemHint(0, curStartTime);
                        mEffectTimeSelectAdapter.setItemHint(1, getEndTimeItemHint());
                    }
                });
        timePick.show();
    }


    public void timeEndClick() {
        int[] nowHMtoInt = TimeUtil.getNowHMtoInt();
        if (!curEndTime.equals(getString(R.string.common_clock_page_un_set)))
            nowHMtoInt = TimeUtil.getTimeInts(curEndTime);

        AlertTimePickDialog timePick = new AlertTimePickDialog(
                mContext,
                nowHMtoInt,
                getString(R.string.common_timer_page_custom_time),
                (hour, min) -> {
                    // Only the end row changes, since the start row does not depend on the end.
                    curEndTime = hour + ":" + min;
                    mEffectTimeSelectAdapter.setItemHint(1, getEndTimeItemHint());
                });
        timePick.show();
    }

    @OnClick(R.id.tb_menu)
    public void onSubmitViewClicked() {
        if (mEffectTimeWeekAdapter == null) {
            return;
        }
        // Saving requires at least one checked day.
        int i = getCheckdNum(mEffectTimeWeekAdapter);
        if (i == 0) {
            ToastUtils.show(R.string.scene_effect_time_select_one);
            return;
        }

        // Argument order is repeat mask, start, end, type; the result replaces the stored
        // effective time.
        mWisdomEffectiveTime = new WisdomEffectiveTime(curRepeatType,
                curStartTime,
                curEndTime,
                curType);
        AutoManager.getInstance().saveEffectTime(mWisdomEffectiveTime);
        // The launching intent is returned unchanged together with RESULT_OK.
        setResult(RESULT_OK, getIntent());
        finish();
    }


    /**
     * Counts checked items in any adapter whose data are ItemBeans; both the week listener and the
     * save use it.
     */
    private int getCheckdNum(BaseQuickAdapter effectTimeWeekAdapter) {
        int num = 0;
        List list = effectTimeWeekAdapter.getData();
        for (Object o : list) {
            ItemBean itemBean = (ItemBean) o;
            if (itemBean.itemCheck) {
                num++;
            }

        }
        return num;
    }

}
