/*
 * Shows the timings of one wisdom as a list and lets the user switch, delete, edit or add them.
 * Loading runs through the event bus. An event with what 1 makes the background subscriber fetch
 * the list from the SDK. processTimingData then stores the list in mTimingBeans and posts what 2,
 * and the main-thread subscriber hands the list to the adapter and shows or hides the empty view.
 * Switching and deleting call the SDK first and change the adapter only on success, and after a
 * load or a delete notifyTimingStateChange posts a summary of the list's enabled state for the
 * wisdom.
 */
package com.dradafen.iot.view.auto.timing;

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
import com.dradafen.iot.common.LinearBottomItemDecoration;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.NotifyBean;
import com.dradafen.iot.event.EventWisdomTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomTimeInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WisdomClockActivity extends BaseActionActivity {
    /**
     * Id of the wisdom whose timings are shown; it keys the list request, the extras passed to the
     * set screen and the onWisdomDelete check.
     */
    int curWid;
    int curType = 2;
    /**
     * Holds the latest list from the SDK. processTimingData replaces this reference, so the
     * adapter only sees a new list when the what-2 event passes it in with setNewData.
     */
    List<WisdomTimeInfo> mTimingBeans = new ArrayList<>();
    WisdomClockAdapter mTimingAdapter;
    String pid;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv_time)
    RecyclerView rvTime;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nvc_time);
        ButterKnife.bind(this);
        // Home members get a plain title with no add menu, and the item listeners below refuse
        // their actions, so only other users can change timings here.
        if (AppHelper.isCurrentHomeMember()) {
            setTitleBar(getString(R.string.common_clock_page_title));
        }else {
            setTitleAndMenu(getString(R.string.common_clock_page_title), R.mipmap.ic_time_add);
        }
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // Registration has to come before the posts at the end of this method, or the what-1 event
        // would not reach this activity's own background subscriber.
        registerEventBus();
        curWid = getStartType();
        curType = getIntent().getIntExtra("CONTROL_TYPE", 2);
        mTimingAdapter = new WisdomClockAdapter(R.layout.item_wisdom_clock, mTimingBeans, pid);
        rvTime.addItemDecoration(new LinearBottomItemDecoration(ScreenUtils.dp2px(this, 15.0F)));
        rvTime.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator)rvTime.getItemAnimator()).setSupportsChangeAnimations(false);
        rvTime.setAdapter(mTimingAdapter);
        postEvent(EventMsgObjFactory.createEventMsgObj(10003));
        // Starts the first load: what 1 triggers the background fetch of the timing list for
        // curWid.
        EventBus.getDefault().post(new EventWisdomTiming(1));
    }

    @Override
    protected void initListener() {
        mTimingAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppHelper.isCurrentHomeMember()){
                    ToastUtils.show(R.string.global_tip_no_auth);
                    // Returning false leaves the long press unconsumed for members after the
                    // no-permission toast.
                    return false;
                }
                if (view.getId() == R.id.item_parent) {
                    new AlertMsgDialog(mContext, R.string.global_tip_delete_clock_tip_msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
                if (AppHelper.isCurrentHomeMember()){
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                if (view.getId() == R.id.time_onOff) {//定时开关
                    WisdomTimeInfo timingBean = mTimingAdapter.getData().get(position);
                    // Flips the status: 1 becomes 0, and any other value becomes 1. Status 1 is
                    // the one the adapter draws with the open icon.
                    int state = timingBean.getStatus() == 1 ? 0 : 1;
                    SYSdk.getWisdomInstance().changeWisdomTimingStatus(timingBean.getWtId(), state, new ResultCallBack<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            // The row changes only after the server accepts, using the position
                            // captured at click time.
                            mTimingAdapter.setTimingOnOff(position, state);
                        }

                        @Override
                        public void onError(String code, String message) {
                            AppHelper.processNetworkError(code, message);
                        }
                    });
                }else if (view.getId() == R.id.btn_delete) {//定时删除
                    new AlertMsgDialog(mContext, R.string.global_tip_delete_clock_tip_msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteItem(position);
                        }
                    }).show();
                } else if (view.getId() == R.id.item_parent) {//定时编辑
                    editClock(position);
                }
            }
        });
    }
    private void editClock(int position) {
        // Positions beyond mTimingBeans are ignored, because its entries supply every value passed
        // on to the set screen.
        if (mTimingBeans.size() > position) {
            WisdomTimeInfo timingBean = mTimingBeans.get(position);
            Intent intent = new Intent(mContext, getClockSetActivity());
            // Passing timeExecute is what makes the set screen open in edit mode; the add path in
            // onViewClicked leaves it out.
            intent.putExtra("intentCode", curWid);
            intent.putExtra("intentCode1", timingBean.getWtId());
            intent.putExtra("timeExecute", AutoManager.getInstance().getTime(timingBean));
            // days is a string of binary digits parsed in base 2, so "0000001" becomes 1 and
            // "1111111" becomes 127; this is the mask the set screen starts from.
            intent.putExtra("repeatType", Integer.parseInt(timingBean.getTimeInfo().getDays(), 2));
            startActivity(intent);
        }
    }

    private Class getClockSetActivity() {
        return WisdomClockSetActivity.class;
    }

    private void deleteItem(int position) {
        // The progress indicator is dismissed in both callbacks, whether the delete succeeds or
        // fails.
        showProgress(R.string.global_tip_delete_ing);
        WisdomTimeInfo timingBean = mTimingAdapter.getData().get(position);
        SYSdk.getWisdomInstance().deleteWisdomTiming(timingBean.getWtId(), new ResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                dismissProgress();
                // The row is removed only after the server confirms. The empty view then appears
                // if that was the last row.
                mTimingAdapter.remove(position);
                llEmpty.setVisibility(mTimingAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                ToastUtils.show(R.string.global_tip_delete_success);
                notifyTimingStateChange();
            }

            @Override
            public void onError(String code, String message) {
                dismissProgress();
                AppHelper.processNetworkError(code, message);
            }
        });
    }

    //----------------------------------------------EventBus-----------------------------------------------------

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventWisdomTiming event) {
        LogUtil.i("TAG", "onEventBackThread");
        // Runs on a background thread. Both what 1 and REFRESH_NOTIFY lead to the same list
        // request for curWid.
        if (event.getWhat() == 1 || event.getWhat() == EventWisdomTiming.REFRESH_NOTIFY) {//更新定时列表
            SYSdk.getWisdomInstance().getWisdomTimingList(curWid, new ResultCallBack<List<WisdomTimeInfo>>() {
                @Override
                public void onSuccess(List<WisdomTimeInfo> timings) {
                    processTimingData(timings);
                }

                @Override
                public void onError(String code, String message) {
                    AppHelper.processNetworkError(code, message);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWisdomTiming event) {
        LogUtil.i("TAG", "onEventMainThread");
        switch (event.getWhat()) {
            case 2://更新timing 列表
                // Both branches set the same data; they differ only in whether the empty view is
                // shown for a list with no entries.
                if (mTimingBeans.size() > 0) {
                    mTimingAdapter.setNewData(mTimingBeans);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    mTimingAdapter.setNewData(mTimingBeans);
                    llEmpty.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                try {
                    // What 3 is turned into a what-1 post, which starts a fresh load through the
                    // background subscriber.
                    EventBus.getDefault().post(new EventWisdomTiming(1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void notifyTimingStateChange() {
        try {
            if (AppHelper.isLsOrDongdong()) {
                int state = 0;
                List<WisdomTimeInfo> timings = mTimingAdapter.getData();
                // Gives state 0 for no timings, 1 when at least one has status 1, and 2 when
                // timings exist but none has status 1. For statuses [0, 1, 0] the loop stops at
                // the second entry with useable 1, so the state is 1.
                if (timings == null || timings.size() == 0) {
                    state = 0;
                } else {
                    int useable = 0;
                    for (int i = 0; i < timings.size(); i++) {
                        if (timings.get(i).getStatus() == 1) {
                            useable++;
                            break;
                        }
                    }
                    if (useable == 0) {
                        state = 2;
                    } else {
                        state = 1;
                    }
                }
                NotifyBean notifyBean = new NotifyBean();
                notifyBean.setWid(curWid);
                notifyBean.setTimingStatus(state);
                // The summary carries curWid and the state and is posted as REFRESH_EDIT_WISDOM
                // for other subscribers.
                EventBus.getDefault().post(new EventWisdomTiming(EventWisdomTiming.REFRESH_EDIT_WISDOM).append(notifyBean));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.tb_share)
    public void onViewClicked() {
        // A repeated tap on the same button in quick succession is dropped.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_share)) return;
        // New timings are refused once the last loaded list holds five or more entries.
        if (mTimingBeans.size() >= 5) {
            ToastUtils.show(R.string.x0142);
            return;
        }
        Intent intent = new Intent(mContext, getClockSetActivity());
        // No timeExecute extra is added, so the set screen opens in add mode.
        intent.putExtra("intentCode", curWid);
        startActivity(intent);
    }

    private void processTimingData(List<WisdomTimeInfo> timings) {
        // The adapter is not touched here; the what-2 post carries the update to the main-thread
        // subscriber.
        mTimingBeans = timings;
        EventBus.getDefault().post(new EventWisdomTiming(2));
        notifyTimingStateChange();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAuthChanged(boolean admin) {
        LogUtil.d(TAG, "onAuthChanged() called with: admin = [" + admin + "]");
        if (!admin) {//切换成其他管理员
            finish();
        }
    }

    @Override
    public void onWisdomDelete(int wisdomId) {
        // The page closes only when its own wisdom is deleted.
        if (wisdomId == curWid) {
            finish();
        }
    }
}
