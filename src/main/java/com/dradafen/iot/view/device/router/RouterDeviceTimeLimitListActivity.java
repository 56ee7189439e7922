/*
 * Shows the time-limit entries a router keeps for one device MAC and lets the user switch, edit,
 * delete or add them. Loading is an EventBus round trip: initVariables posts EventTiming(1), the
 * BACKGROUND subscriber calls refreshData, its success callback replaces mTimingBeans and posts
 * EventTiming(2), and the MAIN subscriber binds that list and shows or hides the empty view.
 * Switching and deleting send a RouterChildTime through RouterCmd.setChildTime, with cmdType 2 for
 * an update and 1 for a removal. The adapter changes only after the router reports success, on the
 * UI thread. A successful switch, and a delete that empties the list, post EventRouter(80006).
 */
package com.dradafen.iot.view.device.router;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.LinearBottomItemDecoration;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventRouter;
import com.dradafen.iot.event.EventTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.router.RouterChildTime;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.device.router.adapter.TimeLimitAdapter;
import com.dradafen.iot.view.device.router.bean.TimeLimitBean;
import com.dradafen.iot.view.device.router.bean.TimeLimitDevices;
import com.dradafen.sdk.common.ResultCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RouterDeviceTimeLimitListActivity extends BaseRouterActivity {

    @BindView(R.id.rv_time)
    RecyclerView rvTime;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    TimeLimitAdapter mTimingAdapter;
    /**
     * Filled by refreshData, which swaps in a new list on each successful load rather than adding
     * to this one; editClock checks positions against this field.
     */
    List<TimeLimitBean> mTimingBeans = new ArrayList<>();
    /**
     * Device MAC from the start extras, sent with every command and passed on to the set screen.
     */
    String mac;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nvc_time);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.x0116), R.mipmap.ic_time_add);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mac = getStartTypeString();
        // The adapter starts on the still-empty list; rows appear only once event 2 arrives.
        mTimingAdapter = new TimeLimitAdapter(R.layout.item_device_time_limt, mTimingBeans);
        rvTime.addItemDecoration(new LinearBottomItemDecoration(ScreenUtils.dp2px(this, 15)));
        rvTime.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) rvTime.getItemAnimator()).setSupportsChangeAnimations(false);
        rvTime.setAdapter(mTimingAdapter);
        // 1 asks the background subscriber to load the time list
        EventBus.getDefault().post(new EventTiming(1));
    }


    @Override
    protected void initListener() {
        mTimingAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press on the row body asks for confirmation before deleting; returning
                // true consumes the long press for any child view.
                if (view.getId() == R.id.item_parent) {
                    new AlertMsgDialog(mContext, R.string.x0144, v -> deleteItem(position)).show();
                }
                return true;
            }
        });
        mTimingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.time_onOff) {
                    TimeLimitBean timingBean = mTimingAdapter.getData().get(position);
                    // Flips the stored flag, so enable 0 gives newState 1 and setEnable(true),
                    // while enable 1 gives 0 and false.
                    int newState = timingBean.getEnable() == 1 ? 0 : 1;
                    RouterChildTime routerSys = new RouterChildTime();
                    // cmdType 2 sends the whole entry, copying start, end, index and repeat from
                    // the bean unchanged so that only enable differs.
                    routerSys.setCmdType(2);
                    routerSys.setDeviceMac(mac);
                    routerSys.setEnable(newState == 1 ? true : false);
                    routerSys.setStartTime(timingBean.getStartTime());
                    routerSys.setEndTime(timingBean.getEndTime());
                    routerSys.setIndex(timingBean.getIndex());
                    routerSys.setRepeat(timingBean.getRepeat());
                    RouterCmd.setChildTime(modelId, routerSys, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The row is updated only on success, so a failed request
                                    // leaves the switch showing its old state.
                                    mTimingAdapter.setTimingOnOff(position, newState);
                                    EventBus.getDefault().post(new EventRouter(80006));
                                }
                            });
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppHelper.processNetworkError(errorCode, errorMessage);
                                }
                            });
                        }
                    });
                } else if (view.getId() == R.id.btn_delete) {
                    new AlertMsgDialog(mContext, R.string.x0144, v -> deleteItem(position)).show();
                } else if (view.getId() == R.id.item_parent) {
                    // A plain tap on the row body opens the entry for editing.
                    editClock(position);
                }
            }
        });
    }

    private void editClock(int position) {
        // Skips positions past the end of mTimingBeans instead of throwing.
        if (mTimingBeans.size() > position) {
            TimeLimitBean timingBean = mTimingBeans.get(position);
            Intent intent = new Intent(this, RouterDeviceTimeLimitSetActivity.class);
            intent.putExtra("intentCode", mIControlModel.getControlModelId());
            // Same control type 2 and MAC that the add path passes, plus the bean to edit.
            intent.putExtra("CONTROL_TYPE", 2);
            intent.putExtra("intentCode1", mac);
            intent.putExtra("TimeLimitBean", timingBean);
            startActivity(intent);
        }
    }


    private void deleteItem(int position) {
        showProgress(R.string.global_tip_delete_ing);
        // A removal needs only the MAC and the entry's index, so cmdType 1 sends nothing else.
        TimeLimitBean timingBean = mTimingAdapter.getData().get(position);
        RouterChildTime routerSys = new RouterChildTime();
        routerSys.setCmdType(1);
        routerSys.setDeviceMac(mac);
        routerSys.setIndex(timingBean.getIndex());
        RouterCmd.setChildTime(modelId, routerSys, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // Removal runs on the UI thread after the router confirms, and the empty
                        // view is recomputed from the new size.
                        mTimingAdapter.remove(position);
                        llEmpty.setVisibility(mTimingAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                        ToastUtils.show(R.string.global_tip_delete_success);
                        // Deleting the last entry closes the screen and posts 80006, instead of
                        // leaving the empty view up.
                        if (mTimingAdapter.getData().size() == 0) {
                            finish();
                            EventBus.getDefault().post(new EventRouter(80006));
                        }
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode, errorMessage);
                    }
                });
            }
        });
    }


    /**
     * Device state, online, offline and info changes are ignored here; the list changes only
     * through its own load, switch and delete calls.
     */
    @Override
    protected void notifyDeviceState() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTiming event) {
        LogUtil.i("TAG", "onEventMainThread");
        // 2 signals that freshly loaded data is ready to show
        if (event.getWhat() == 2) {
            // Both branches bind the same list; only the empty view differs, so zero entries shows
            // it and one or more hides it.
            if (mTimingBeans.size() > 0) {
                mTimingAdapter.setNewData(mTimingBeans);
                llEmpty.setVisibility(View.GONE);
            } else {
                mTimingAdapter.setNewData(mTimingBeans);
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventTiming event) {
        LogUtil.i("TAG", "onEventBackThread");
        // Only code 1 starts a load, which keeps the network request off the main thread.
        if (event.getWhat() == 1) {
            refreshData();
        }
    }


    private void refreshData() {
        RouterCmd.getChildTime(mIControlModel.getControlModelId(), mac, new ResultCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The reply JSON is read as one TimeLimitDevices object, and its timeList
                    // becomes the new list.
                    Type listType = new TypeToken<TimeLimitDevices>() {
                    }.getType();
                    Gson gson = new Gson();
                    TimeLimitDevices timeLimitDevices = gson.fromJson(data, listType);
                    List<TimeLimitBean> beans = timeLimitDevices.getTimeList();
                    // A null timeList posts nothing, and any exception while parsing is only
                    // printed; either way the screen keeps what it showed before.
                    if (beans != null) {
                        mTimingBeans = beans;
                        // Views are not touched here; the MAIN subscriber does the binding on the
                        // UI thread.
                        EventBus.getDefault().post(new EventTiming(2));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }

    @OnClick(R.id.tb_share)
    public void onViewClicked() {
        // Ignores a second quick tap on the add button.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_share)) return;
        // At most five entries: with five rows a toast shows x0142, with four or fewer the set
        // screen opens.
        if (mTimingAdapter.getData().size() >= 5) {
            ToastUtils.show(R.string.x0142);
        } else {
            // No bean is passed, unlike editClock, so the set screen gets only the model id, type
            // 2 and MAC.
            startActivity(RouterDeviceTimeLimitSetActivity.class, mIControlModel.getControlModelId(), 2, mac);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the screen is gone, so a late EventTiming(2) cannot reach
        // destroyed views.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoginSuccess() {
        // Reloads right away on the calling thread rather than posting EventTiming(1) to the
        // background subscriber.
        refreshData();
    }

    @Override
    protected void onConnectDeviceInfoChanged(int state) {

    }
}
