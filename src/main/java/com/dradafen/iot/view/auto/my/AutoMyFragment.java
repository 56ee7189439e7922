/*
 * Lists automation records (WisdomModel) in a pull-to-refresh list and lets the user run, switch,
 * edit or schedule each one. Data reaches the list by one path: refreshUi parses JSON stored in
 * MMKV under the user cache key and hands the same list to AutoManager and to the adapter. The
 * cache is read once when listeners are set up and is rewritten whenever an EventWisdom success
 * event arrives. A network reload starts when the page becomes visible and on pull-to-refresh.
 * initListener uses the adapter created in initVariables, so initVariables must run first, and
 * admin status decides the add button and whether toggling is allowed.
 */
package com.dradafen.iot.view.auto.my;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.LinearBottomItemDecoration;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.SoundPoolUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.data.bean.AutoSection;
import com.dradafen.iot.event.EventWisdom;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.adpter.AutoListAdapter;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.auto.condition.ConditionSelectedActivity;
import com.dradafen.iot.view.auto.timing.WisdomClockActivity;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的联动
 */
public class AutoMyFragment extends BaseActionFragment {
    /**
     * Returned by ButterKnife.bind; onDestroyView calls its unbind, which nulls every bound view
     * field.
     */
    Unbinder unbinder;

    /**
     * Holds AutoSection rows; the tap handlers read wid, isCheck and the WisdomModel in object
     * from it by position.
     */
    AutoListAdapter autoAdapter;
    @BindView(R.id.rv_my)
    RecyclerView rvMy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    ClassicsHeader mHeader;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;
    @BindView(R.id.btn_add_auto)
    Button mBtnAddAuto;

    /**
     * Runs the one-second button re-enable and the loading-icon steps; onDestroy clears its
     * pending tasks.
     */
    Handler mHandler;
    /**
     * Used only by onAuthChanged, to move view updates onto this handler's thread.
     */
    private Handler mAutoHandler;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {

        root = inflater.inflate(R.layout.fragment_auto_my, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Both handlers use the no-argument constructor, so they post to the looper of the thread
        // running initView.
        mHandler = new Handler();
        mAutoHandler = new Handler();
        return root;
    }

    @Override
    protected void initVariables() {
        // Registers this fragment's @Subscribe methods, which are delivered on the main thread.
        registerEventBus();

        boolean rtl = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // The adapter starts empty and gets its rows from refreshUi; the admin flag is read once,
        // here at construction.
        autoAdapter = new AutoListAdapter(new ArrayList<>(), AppHelper.isCurrentHomeAdmin());
        autoAdapter.setRtl(rtl);
        rvMy.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvMy.addItemDecoration(new LinearBottomItemDecoration(ScreenUtils.dp2px(App.getApp(), 10)));
        // Keeps up to 40 off-screen rows built, so scrolling back to them does not rebind them.
        rvMy.setItemViewCacheSize(40);
        rvMy.setAdapter(autoAdapter);
        ((SimpleItemAnimator) rvMy.getItemAnimator()).setSupportsChangeAnimations(false);
        mBtnAddAuto.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
        // AutoManager is cleared before condition selection opens, so the new automation starts
        // without conditions or actions saved by an earlier edit.
        mBtnAddAuto.setOnClickListener(v -> {
            AutoManager.getInstance().clearData();
            startActivity(new Intent(mContext, ConditionSelectedActivity.class));
        });
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The list is requested again each time the page becomes visible, with no callback and
            // the flag false, unlike pull-to-refresh, which passes true.
            AppHelper.getUserAutoList(null, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
        // Codes 10006 and 22030 both re-check admin status for the add button; 22022 removes one
        // automation by its id.
        switch (event.what) {
            case 10006:
            case 22030:
                mBtnAddAuto.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
                break;
            case 22022: {
                try {
                    // The payload must be a boxed Long; any other type throws ClassCastException,
                    // which the catch only logs, so the list stays unchanged.
                    long wid = (long) event.object;
                    autoAdapter.removeWisdom(wid);
                    updateEmptyVisible();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWisdom event) {
        // A success event caches the whole received list and renders it; a sort change re-renders
        // from the cache without any network call.
        if (event.getWhat() == EventWisdom.EVENT_WISDOM_REQUEST_SUCCESS) {
            List<WisdomModel> data = (List<WisdomModel>) event.getObject();

            List<WisdomModel> showList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getWisdom().getSupportHomePage() == 1) {
                    showList.add(data.get(i));
                }
            }
            // The received list is serialized, cached and then parsed back by refreshUi, so the
            // rows shown come from the same JSON that was stored.
            String gsonString = GsonUtils.getGson().toJson(data);
            MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getUserAutoCacheKey(), gsonString);
            refreshUi(gsonString);
        } else if (event.getWhat() == EventWisdom.EVENT_WISDOM_SORT_CHANGED) {
            // Reads the copy written by the success branch above; the order stored there is the
            // order shown.
            String gsonString = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getUserAutoCacheKey(), "");
            refreshUi(gsonString);
        }
    }

    @Override
    protected void initListener() {

        autoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A whole-row tap opens the editor only when AppHelper.isLsOrDongdong() is true;
                // otherwise it does nothing and editing goes through btn_edit.
                if (AppHelper.isLsOrDongdong()) {
                    SPUtil.remove(App.getApp(), "data_auto_dest_device_class");
                    WisdomModel info = (WisdomModel) autoAdapter.getData().get(position).object;
                    if (info != null) {
                        // The editor takes its starting state from AutoManager, so the conditions,
                        // actions, effective time, and/or constraint and bean are all stored
                        // before it starts; the wid is passed as an int.
                        AutoManager.getInstance().saveConditionData(info.getWisdomConditions());
                        AutoManager.getInstance().saveExecuteData(info.getWisdomImplements());
                        AutoManager.getInstance().saveEffectTime(info.getWisdom().getEffectiveTime());
                        AutoManager.getInstance().saveConditionConstraint(info.getWisdom().getAndOr());
                        AutoManager.getInstance().saveWisdomBean(info.getWisdom());
                        startActivity(NewAutoEditActivity.class, (int) info.getWisdom().getWid());
                    }
                }
            }
        });
        autoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AutoSection autoSection = autoAdapter.getData().get(position);
            // The debounce key is wid plus the button id: wid 42 gives 42 + R.id.item_bt, so each
            // row has its own 1000 ms window.
            if (view.getId() == R.id.item_bt) {
                // debounce key per item
                if (ButtonFastUtil.isFastDoubleClick(((int) autoSection.wid + R.id.item_bt), 1000)) {
                    return;
                }
                // Besides the debounce, the button itself is disabled and mHandler enables it
                // again 1000 ms later.
                View finalView = view.findViewById(R.id.item_bt);
                finalView.setEnabled(false);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalView.findViewById(R.id.item_bt).setEnabled(true);
                    }
                }, 1000);
                // Looks the automation up by wid in the list AutoManager got from refreshUi; if it
                // is not found, the tap is ignored without a message.
                WisdomModel autoInfo = AutoManager.getInstance().getAuto(autoSection.wid);
                if (autoInfo == null) {
                    return;
                }
                if (autoInfo.getWisdomImplements() == null || autoInfo.getWisdomImplements().size() == 0) {
                    LogUtil.e(TAG, "onItemChildClick() called 空的一键执行，不支持执行");
                    ToastUtils.show(R.string.toast_empty_widom);
                    return;
                }
                // Execution is blocked only when there is neither a network connection nor Wi-Fi
                // switched on; either one alone lets it through.
                if (!NetStatusUtil.isConnected(App.getApp()) && !WiFiUtil.getInstance(App.getApp()).checkWifiOpen()) {
                    ToastUtils.show(R.string.http_response_error1);
                    return;
                }
                try {
                    // The success toast appears once executeWisdom returns without throwing; no
                    // result from the call is checked here.
                    SYSdk.getWisdomInstance().executeWisdom(((WisdomModel) autoSection.object));
                    ToastUtils.show(R.string.scene_execute_success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view.getId() == R.id.item_check) {
                // Only admins may switch an automation; anyone else gets a no-permission toast and
                // no request is sent.
                if (!AppHelper.isCurrentHomeAdmin()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                SoundPoolUtil.getInstance(getContext()).play(1);
                showProgress(R.string.global_tip_modify_ing);
                // The requested state is the inverse of the row's isCheck, and the row changes
                // only in onSuccess, so a failed request leaves it as it was.
                boolean isCheck = !autoSection.isCheck;
                SYSdk.getWisdomInstance().switchWisdom(autoSection.wid, isCheck, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissProgress();
                        // position is the index captured when the row was tapped.
                        autoAdapter.setItemOnOff(position, isCheck);
                        ToastUtils.show(R.string.global_tip_modify_success);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        dismissProgress();
                        // The progress dialog is dismissed on both paths; AppHelper handles the
                        // error code and message.
                        AppHelper.processNetworkError(errorCode, errorMessage);
                    }
                });
            } else if (view.getId() == R.id.btn_edit) {
                // Same preparation as the whole-row tap, but without the isLsOrDongdong check.
                SPUtil.remove(App.getApp(), "data_auto_dest_device_class");
                WisdomModel info = (WisdomModel) autoAdapter.getData().get(position).object;
                if (info != null) {
                    AutoManager.getInstance().saveConditionData(info.getWisdomConditions());
                    AutoManager.getInstance().saveExecuteData(info.getWisdomImplements());
                    AutoManager.getInstance().saveEffectTime(info.getWisdom().getEffectiveTime());
                    AutoManager.getInstance().saveConditionConstraint(info.getWisdom().getAndOr());
                    AutoManager.getInstance().saveWisdomBean(info.getWisdom());
                    startActivity(NewAutoEditActivity.class, (int) info.getWisdom().getWid());
                }
            } else if (view.getId() == R.id.btn_timing) {
                SPUtil.remove(App.getApp(), "data_auto_dest_device_class");
                WisdomModel info = (WisdomModel) autoAdapter.getData().get(position).object;
                if (info != null) {
                    // The clock screen receives only the wid; nothing is stored in AutoManager
                    // first.
                    startActivity(WisdomClockActivity.class, (int) info.getWisdom().getWid());
                }
            } else if (view.getId() == R.id.item_view) {
                // Uses the item_bt key, so taps here and on the same row's item_bt within 1000 ms
                // count as one double click.
                if (ButtonFastUtil.isFastDoubleClick(((int) autoSection.wid + R.id.item_bt), 1000)) {
                    return;
                }

                WisdomModel autoInfo = AutoManager.getInstance().getAuto(autoSection.wid);
                if (autoInfo == null) {
                    return;
                }
                if (autoInfo.getWisdomImplements() == null || autoInfo.getWisdomImplements().size() == 0) {
                    LogUtil.e(TAG, "onItemChildClick() called 空的一键执行，不支持执行");
                    ToastUtils.show(R.string.toast_empty_widom);
                    return;
                }
                if (!NetStatusUtil.isConnected(App.getApp()) && !WiFiUtil.getInstance(App.getApp()).checkWifiOpen()) {
                    ToastUtils.show(R.string.http_response_error1);
                    return;
                }
                try {
                    // The row shows a mask and a spinning loading icon: 2500 ms of rotation, then
                    // the success icon for 500 ms, so the mask clears about 3000 ms after the tap.
                    View itemMask = view.findViewById(R.id.item_mask);
                    itemMask.setVisibility(View.VISIBLE);
                    ImageView loadingView = (ImageView) view.findViewById(R.id.item_loading);
                    if (loadingView != null) {
                        loadingView.setImageResource(R.mipmap.ic_auto_loading_white);
                        Animation animation = AnimationUtils.getRotateAnimation(2500);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                LogUtil.d(TAG, "onAnimationStart() called with: animation = [" + animation + "]" + loadingView);
                                // With the row disabled during the animation, further taps on it
                                // do nothing until the mask is hidden.
                                view.setEnabled(false);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The icon swap is posted to mHandler, so it runs on a later pass
                                // of that handler's looper rather than inside the animation
                                // callback.
                                mHandler.post(() -> {
                                    loadingView.clearAnimation();
                                    loadingView.setImageResource(R.mipmap.ic_auto_loading_succeed_white);
                                    // After 500 ms the mask is hidden and the row is enabled
                                    // again; any exception here is only logged.
                                    mHandler.postDelayed(() -> {
                                        try {
                                            itemMask.setVisibility(View.GONE);
                                            view.setEnabled(true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }, 500);
                                });
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                                LogUtil.d(TAG, "onAnimationRepeat() called with: animation = [" + animation + "]" + loadingView);
                            }
                        });
                        loadingView.startAnimation(animation);
                    }
                    SoundPoolUtil.getInstance(getContext()).play(1);
                    // The command is sent right after the animation starts; the success icon
                    // follows the animation's end, not a result from executeWisdom.
                    SYSdk.getWisdomInstance().executeWisdom(((WisdomModel) autoSection.object));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Forces a reload with the flag true; both callbacks only end the refresh spinner
                // and do not touch the list.
                AppHelper.getUserAutoList(new ResultCallBack<List<WisdomModel>>() {
                    @Override
                    public void onSuccess(List<WisdomModel> data) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                }, true);
            }
        });

        // Shows the last cached list at once so the page has rows while a reload is pending; an
        // empty cache leaves the adapter's empty list.
        String gsonString = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getUserAutoCacheKey(), "");
        if (!TextUtils.isEmpty(gsonString)) {
            refreshUi(gsonString);
        }

    }

    /**
     * Parses the JSON into a WisdomModel list and gives it to AutoManager first, so getAuto(wid)
     * lookups in the tap handlers match the rows shown. A parse or update failure is only logged
     * and the previous rows stay.
     */
    private void refreshUi(String gsonString) {
        try {
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> data = new Gson().fromJson(gsonString, type);

            AutoManager.getInstance().initData(data);

            autoAdapter.setData(data);
            updateEmptyVisible();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the list when the adapter has rows and the empty panel otherwise; it is called after
     * each replacement or removal of the adapter's data.
     */
    private void updateEmptyVisible() {
        if (autoAdapter.getData().isEmpty()) {
            rvMy.setVisibility(View.GONE);
            mRlEmpty.setVisibility(View.VISIBLE);
        } else {
            rvMy.setVisibility(View.VISIBLE);
            mRlEmpty.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field through the generated binding; a second unbind would throw.
        unbinder.unbind();
    }

    @Override
    public void onAuthChanged(boolean maintainable) {
        // Before initView this handler is null and the change is ignored; otherwise the post runs
        // the view work on the handler's thread and notifyDataSetChanged rebinds every row.
        if (mAutoHandler != null) {
            mAutoHandler.post(new Runnable() {
                @Override
                public void run() {
                    mBtnAddAuto.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
                    autoAdapter.notifyDataSetChanged();
                }
            });
        }

    }

    private boolean toast;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending mHandler tasks, such as the button re-enable and the mask hide, so they do
        // not run after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
