/*
 * Lets the user pick the weekdays on which a timer repeats, starting from the bit pattern passed
 * in the "repeat" int extra. initVariables turns that byte into a bit array, builds one checkable
 * row per day from it and binds the rows to a WeekAdapter. When the screen is destroyed, it posts
 * the adapter's current selection on the EventBus as an EventTiming built with 10. If the user
 * loses admin rights, the screen closes.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventTiming;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.view.adpter.WeekAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RepeatSelectActivity extends BaseActionActivity {


    @BindView(R.id.list)
    RecyclerView mList;
    private byte[] checkList;
    private WeekAdapter itemAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_time_select_repeat);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.common_clock_page_repeat));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        int repeat = getIntent().getIntExtra("repeat", 0);
        // The byte cast keeps only the low 8 bits of the extra; a missing extra gives 0, so every
        // row starts unchecked.
        checkList = BitUtil.getBitArray((byte) repeat);
        itemAdapter = new WeekAdapter(getItemList(StringManager.getInstance().getWeekStringsEvery()), false);
        mList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mList.setAdapter(itemAdapter);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Puts checkList[1] on the first row, then walks the indices from the last one down to 2.
     * Index i is paired with label repeats[length - i], so for an 8-entry array index 7 goes with
     * repeats[1] and index 2 with repeats[6]. checkList[0] is never read, and repeats must hold at
     * least checkList.length - 1 labels.
     */
    private List<ItemBean> getItemList(String[] repeats) {

        List<ItemBean> itemBeans = new ArrayList<>();

        boolean repeatState = checkList[1] == 1;
        itemBeans.add(new ItemBean(repeats[0], repeatState));

        for (int i = checkList.length - 1; i > 1; i--) {
            repeatState = checkList[i] == 1;
            itemBeans.add(new ItemBean(repeats[checkList.length - i], repeatState));
        }


        return itemBeans;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy() called");
        // This runs on every destroy, so the selection is posted even if the user leaves without
        // changing anything.
        EventBus.getDefault().post(new EventTiming(10).append(Integer.valueOf(itemAdapter.getCheckDataNew())));
    }

    @Override
    public void onAuthChanged(boolean isAdmin) {
        super.onAuthChanged(isAdmin);
        // The screen closes as soon as the user is no longer an admin.
        if (!isAdmin) finish();
    }
}
