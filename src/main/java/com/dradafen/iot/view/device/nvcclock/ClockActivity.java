/*
 * Shows the timers of one device or one group and lets the user add, edit, switch on or off and
 * delete them, keeping the list in step with the SDK. Loading is a relay: initVariables posts
 * EventTiming(1), the background subscriber fetches the list, processTimingData turns it into
 * TimingBean objects, replaces mTimingBeans and posts EventTiming(2), and the main-thread
 * subscriber hands that list to the adapter and sets the empty view. SDK change callbacks and
 * EventTiming(3) messages join the same relay through processTimingData. curType and curModelId,
 * set in initVariables, decide which timing API and which cache entry every later call uses.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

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
import com.dradafen.iot.common.LinearBottomItemDecoration;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.adpter.ClockAdapter1;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.timing.ITiming;
import com.dradafen.sdk.timing.OnTimingChangedListener;
import com.dradafen.smart.bean.result.Timing;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定时界面
 */
public class ClockActivity extends BaseControlActivity implements OnTimingChangedListener {
    private static final String TAG = "ClockActivity1";
    /**
     * Id of the device or group being shown; lists arriving for any other id are ignored.
     */
    int curModelId;
    String pid;
    @BindView(R.id.rv_time)
    RecyclerView rvTime;
    /**
     * Replaced as a whole by processTimingData rather than edited in place; its size also caps new
     * timers at five.
     */
    List<TimingBean> mTimingBeans = new ArrayList<>();
    ClockAdapter1 mTimingAdapter;
    /**
     * 2 means a single device, any other value a group; read from the intent in initVariables,
     * falling back to 2.
     */
    int curType = 2;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Device or group timing API chosen in initVariables; every fetch, toggle and delete goes
     * through it.
     */
    private ITiming mITiming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        this.isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nvc_time);
        ButterKnife.bind(this);
        // Home members get a plain title, everyone else also gets the add icon.
        if (AppHelper.isCurrentHomeMember()) {
            setTitleBar(getString(R.string.common_clock_page_title));
        } else {
            setTitleAndMenu(getString(R.string.common_clock_page_title), R.mipmap.ic_time_add);
        }
        SYSdk.getTimingManagerInstance().registerTimingChangeListener(this);
        initBlackStatusBar();
    }


    @Override
    protected void initVariables() {
        registerEventBus();
        curModelId = getStartType();
        // 2 = single device, otherwise group
        curType = getIntent().getIntExtra("CONTROL_TYPE", 2);
        if (curType == 2) {
            mITiming = SYSdk.getTimingManagerInstance();
            pid = SYSdk.getCacheInstance().getDeviceForId(curModelId).getProductId();
        } else {
            mITiming = SYSdk.getTimingGroupInstance();
            pid = SYSdk.getCacheInstance().getGroupForId(curModelId).getGroupPid();
        }
        boolean rtl = false;
        // Under a right-to-left layout direction the adapter is told to mirror its rows.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            rtl = true;
        }
        mTimingAdapter = new ClockAdapter1(R.layout.item_device_clock_sy, mTimingBeans, pid);
        mTimingAdapter.setRtl(rtl);
        // The spacing is 15dp converted to pixels for the current screen density.
        rvTime.addItemDecoration(new LinearBottomItemDecoration(ScreenUtils.dp2px(this, 15.0F)));
        rvTime.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) rvTime.getItemAnimator()).setSupportsChangeAnimations(false);
        rvTime.setAdapter(mTimingAdapter);
        postEvent(EventMsgObjFactory.createEventMsgObj(10003));
        LogUtil.d(TAG, "initVariables() called" + this);
        // Kicks off the first load; the fetch itself runs in onEventBackThread, off the main
        // thread.
        EventBus.getDefault().post(new EventTiming(1));

    }

    @Override
    protected void initListener() {

        mTimingAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppHelper.isCurrentHomeMember()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    // Returning false leaves the long press unconsumed for members, who may not
                    // delete.
                    return false;
                }
                if (view.getId() == R.id.item_parent) {
                    new AlertMsgDialog(mContext, R.string.global_tip_delete_clock_tip_msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the index captured when the dialog was built and is used
                            // as is when the user confirms.
                            deleteItem(position);
                        }
                    }).show();
                }
                return true;
            }
        });

        mTimingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppHelper.isCurrentHomeMember()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                if (view.getId() == R.id.time_onOff) {
                    TimingBean timingBean = mTimingAdapter.getData().get(position);
                    // toggle: 1 = on, 9 = off
                    int state = timingBean.getDtStatus() == 1 ? 9 : 1;
                    mITiming.updateTimingStatus(timingBean.getDtId(), state, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            // The row changes only after the server accepts; on error it keeps its
                            // old state.
                            mTimingAdapter.setTimingOnOff(position, state);
                        }

                        @Override
                        public void onError(String code, String error) {
                            AppHelper.processNetworkError(code, error);
                        }
                    });
                } else if (view.getId() == R.id.btn_delete) {
                    new AlertMsgDialog(mContext, R.string.global_tip_delete_clock_tip_msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteItem(position);
                        }
                    }).show();
                } else if (view.getId() == R.id.item_parent) {
                    editClock(position);
                }
            }
        });
    }

    private void editClock(int position) {
        // Skips positions past the end, for example a click on row 3 arriving after the list
        // shrank to 2 entries.
        if (mTimingBeans.size() > position) {
            TimingBean timingBean = mTimingBeans.get(position);
            Intent intent = new Intent(mContext, getClockSetActivity());
            intent.putExtra("data_clock_update", timingBean);
            intent.putExtra("intentCode", curModelId);
            intent.putExtra("CONTROL_TYPE", curType);
            startActivity(intent);
        }

    }

    private Class getClockSetActivity() {
        // The editor screen depends on which app build is running; both add and edit use the same
        // choice.
        if (AppHelper.isNvcApp()) {
            return ClockSetActivity.class;
        }
        return ClockSetSYActivity.class;
    }

    private void deleteItem(int position) {
        showProgress(R.string.global_tip_delete_ing);
        TimingBean timingBean = mTimingAdapter.getData().get(position);

        mITiming.deleteTiming(timingBean.getDtId(), new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                // Removes the row at the captured index, then shows the empty view once no rows
                // remain, for example after deleting the only timer.
                mTimingAdapter.remove(position);
                llEmpty.setVisibility(mTimingAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                ToastUtils.show(R.string.global_tip_delete_success);
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventTiming event) {
        LogUtil.i(TAG, "onEventBackThread  " + this);
        // Only what == 1 starts a fetch; the EventTiming(2) that processTimingData posts also
        // reaches this subscriber but is ignored here.
        if (event.getWhat() == 1) {
            mITiming.getDeviceTimingList(curModelId, new ResultCallBack<ArrayList<Timing>>() {
                @Override
                public void onSuccess(ArrayList<Timing> timings) {
                    processTimingData(timings);

                }

                @Override
                public void onError(String code, String error) {
                    AppHelper.processNetworkError(code, error);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTiming event) {
        LogUtil.i("TAG", "onEventMainThread");
        switch (event.getWhat()) {
            case 3:
                try {
                    // A null or non-Integer object throws on the unboxing compare or the cast and
                    // is caught below, so that event is dropped after its stack trace is printed.
                    Integer did = (Integer) event.getObject();
                    if (did == curModelId) {
                        processTimingData(event.list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // Both branches push the same list; they differ only in hiding or showing the
                // empty view.
                if (mTimingBeans.size() > 0) {
                    mTimingAdapter.setNewData(mTimingBeans);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    mTimingAdapter.setNewData(mTimingBeans);
                    llEmpty.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]");
        if (event == null) return;
        // On message 10006 the screen checks whether its device or group is still in the SDK cache
        // and closes itself if the entry is gone.
        if (event.what == 10006) {
            if (curType == 2) {
                if (SYSdk.getCacheInstance().getDeviceForId(curModelId) == null) {
                    ToastUtils.show(R.string.global_tip_device_not_exist);
                    finish();
                }
            } else {
                if (SYSdk.getCacheInstance().getGroupForId(curModelId) == null) {
                    ToastUtils.show(R.string.global_tip_group_not_exist);
                    finish();
                }
            }

        }
    }

    @OnClick(R.id.tb_share)
    public void onViewClicked() {
        // A second tap arriving too soon after the first is ignored.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_share)) {
            return;
        }
        // With five or more timers the editor does not open; only a toast appears.
        if (mTimingBeans.size() >= 5) {
            ToastUtils.show(R.string.x0142);
            return;
        }
        if (curType == 2) {
            // Devices and groups open the editor through different starters, both passing the same
            // model id.
            startActivity(getClockSetActivity(), getStartType());
        } else {
            startGroupActivity(getClockSetActivity(), getStartType());
        }
    }

    private void processTimingData(List<Timing> timings) {
        List<TimingBean> beans = new ArrayList<>();
        for (Timing timing :
                timings) {
            TimingBean bean = new TimingBean(timing);
            beans.add(bean);
        }
        // The swap happens on whichever thread called in, from the background event thread or from
        // SDK callbacks, and the adapter update is deferred to the main thread through
        // EventTiming(2).
        mTimingBeans = beans;
        EventBus.getDefault().post(new EventTiming(2));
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mITiming != null) {
            mITiming.unRegisterTimingChangeListener(this);
        }
    }


    @Override
    public void onTimingChanged(int did, List<Timing> timingList) {
        LogUtil.v(TAG, "onTimingChanged");
        // Changes for other devices or groups reach this listener too and are skipped here.
        if (did == curModelId) {
            processTimingData(timingList);
        }
    }

    @Override
    public void onAuthChanged(boolean isAdmin) {
        super.onAuthChanged(isAdmin);
        // Losing admin rights removes the add icon; regaining them restores it, mirroring the
        // check in initView.
        if (!isAdmin) {
            setTitleBar(getString(R.string.common_clock_page_title));
        } else {
            setTitleAndMenu(getString(R.string.common_clock_page_title), R.mipmap.ic_time_add);
        }
    }
}
