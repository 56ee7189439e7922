/*
 * Shows the user's automations (WisdomModel) in a pull-to-refresh list. The list is filled first
 * from JSON cached in MMKV, then from EventWisdom success events, which rewrite that cache and
 * rebuild the list through refreshUi. refreshUi also gives the parsed list to AutoManager, and
 * item clicks look automations up there by wid to decide whether to run, switch, edit or time one,
 * or to start a new recommended automation when none exists. Admin status from AppHelper decides
 * whether the add button shows, whether the switch works and whether a recommended automation can
 * be created, and it is re-checked on EventMsgObject events and onAuthChanged.
 */
package com.dradafen.iot.view.auto.recommend;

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

public class LDWSAutoRecommendFragment extends BaseActionFragment {

    @BindView(R.id.rv_my)    RecyclerView rvMy;
    @BindView(R.id.refreshLayout)   SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)      ClassicsHeader mHeader;
    @BindView(R.id.ll_container)    LinearLayout mLlContainer;
    @BindView(R.id.tv_empty)    TextView mTvEmpty;
    @BindView(R.id.btn_add_auto)    Button mBtnAddAuto;
    @BindView(R.id.rl_empty)    RelativeLayout mRlEmpty;

    private boolean toast;

    /**
     * Used only by onAuthChanged to move the button and adapter update onto this handler's thread.
     */
    private Handler mAutoHandler;
    /**
     * Runs the button re-enable and the loading-animation steps; its pending callbacks are dropped
     * in onDestroy.
     */
    Handler mHandler;

    LDWSAutoRecommendListAdapter autoAdapter;

    Unbinder unbinder;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the returned root is handed back to the base fragment
        // rather than added here.
        root = inflater.inflate(R.layout.fragment_auto_my, container, false);
        // Fills every @BindView field through the generated binding; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        // Both handlers are created on the thread calling initView and post their work to that
        // thread's Looper.
        mHandler = new Handler();
        mAutoHandler = new Handler();
        return root;
    }

    @Override
    protected void initVariables() {
        // Registration must happen before any event is posted, or both onEventMainThread methods
        // miss it.
        registerEventBus();
        boolean isRtl = false;
        // RTL layout direction is read once here and passed to the adapter, so the adapter does
        // not query the configuration itself.
        int direction = getResources().getConfiguration().getLayoutDirection();
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            isRtl = true;
        }
        // The adapter starts empty and gets the admin flag only at construction; later auth
        // changes reach it only through notifyDataSetChanged in onAuthChanged.
        autoAdapter = new LDWSAutoRecommendListAdapter(new ArrayList<>(), AppHelper.isCurrentHomeAdmin());
        autoAdapter.setRtl(isRtl);
        rvMy.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvMy.addItemDecoration(new LinearBottomItemDecoration(ScreenUtils.dp2px(App.getApp(), 10.0F)));
        // Keeps up to 40 off-screen item views cached, so scrolling back does not rebind them.
        rvMy.setItemViewCacheSize(40);
        rvMy.setAdapter(autoAdapter);
        ((SimpleItemAnimator) rvMy.getItemAnimator()).setSupportsChangeAnimations(false);
        mBtnAddAuto.setVisibility(!AppHelper.isCurrentHomeAdmin() ? View.GONE : View.VISIBLE);
        mBtnAddAuto.setOnClickListener(v -> {
            // The draft held by AutoManager is cleared so a new automation does not start with
            // conditions left over from a previous edit.
            AutoManager.getInstance().clearData();
            startActivity(new Intent(mContext, ConditionSelectedActivity.class));
        });


    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }


    /**
     * Codes 10006, 22017 and 22030 only re-check admin status for the add button; 22022 removes
     * one automation by wid, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings({"all"})
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
        switch (event.what) {
            case 10006:
            case 22017:
            case 22030:
                mBtnAddAuto.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
                break;
            case 22022:
                try {
                    // The cast needs event.object to be a boxed Long; any other type throws
                    // ClassCastException, which is caught and printed, leaving the list unchanged.
                    long wid = (long) event.object;
                    autoAdapter.removeWisdom(wid);
                    // Removing the last item swaps the list for the empty layout.
                    updateEmptyVisible();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//声明接收线程
    @SuppressWarnings({"all"})
    public void onEventMainThread(EventWisdom event) {
        //事件类型
        switch (event.getWhat()) {
            case EventWisdom.EVENT_WISDOM_REQUEST_SUCCESS://成功获取自动化数据
                // Unchecked cast of the event payload; it is trusted to be a List of WisdomModel.
                List<WisdomModel> wisdomModels = (List<WisdomModel>) event.getObject();
                List<WisdomModel> ldmWisdomModels = new ArrayList<>();
                for (int i = 0; i < wisdomModels.size(); i++) {
                    if (wisdomModels.get(i).getWisdom().getSupportHomePage() == 1) {//支持才放
                        ldmWisdomModels.add(wisdomModels.get(i));
                    }
                }
                // The whole received list is serialized and stored under the user-specific cache
                // key, then rendered through the same path the cached copy uses at startup.
                String json = GsonUtils.getGson().toJson(wisdomModels);
                MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getUserAutoCacheKey(), json);
                refreshUi(json);

                break;
        }
    }

    @Override
    protected void initListener() {
        // Row taps do something only when AppHelper.isLsOrDongdong() is true. In that case they
        // copy the automation's conditions, actions, effective time, and/or rule and bean into
        // AutoManager before NewAutoEditActivity opens, so the editor starts from that state.
        autoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppHelper.isLsOrDongdong()) {//铃声或者咚咚
                    SPUtil.remove(App.getApp(), "data_auto_dest_device_class");//一定要清空目标设备类型
                    WisdomModel autoInfo = (WisdomModel) autoAdapter.getData().get(position).object;
                    if (autoInfo != null) {
                        AutoManager.getInstance().saveConditionData(autoInfo.getWisdomConditions());
                        AutoManager.getInstance().saveExecuteData(autoInfo.getWisdomImplements());
                        AutoManager.getInstance().saveEffectTime(autoInfo.getWisdom().getEffectiveTime());
                        AutoManager.getInstance().saveConditionConstraint(autoInfo.getWisdom().getAndOr());
                        AutoManager.getInstance().saveWisdomBean(autoInfo.getWisdom());
                        startActivity(NewAutoEditActivity.class, (int) autoInfo.getWisdom().getWid());
                    }
                }
            }
        });
        // Child clicks are dispatched by view id. The position is read at click time and used to
        // fetch the AutoSection, so it must still match the adapter's data.
        autoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AutoSection autoSection = autoAdapter.getData().get(position);

            if (view.getId() == R.id.item_bt) {//执行
                // The debounce key is R.id.item_bt plus the wid cast to int, so each automation
                // has its own 1000 ms window; the item_view branch uses the same key, which means
                // a tap on either blocks the other for that automation.
                if (ButtonFastUtil.isFastDoubleClick(R.id.item_bt + (int) autoSection.wid, 1000L)) {//判断1秒内是否执行过
                    return;
                }
                final View v = view.findViewById(R.id.item_bt);
                // The button is also disabled for one second and re-enabled through mHandler; if
                // the fragment is destroyed first, onDestroy drops that callback.
                v.setEnabled(false);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.findViewById(R.id.item_bt).setEnabled(true);
                    }
                }, 1000);

                // AutoManager only knows automations given to it by refreshUi; an unknown wid is
                // ignored without feedback.
                WisdomModel auto = AutoManager.getInstance().getAuto(autoSection.wid);
                if (auto == null) {
                    return;
                }
                //空的一键执行，不支持执行
                if (auto.getWisdomImplements() == null || auto.getWisdomImplements().size() == 0) {
                    LogUtil.e(TAG, "onItemChildClick() called 空的一键执行，不支持执行");
                    ToastUtils.show(R.string.toast_empty_widom);
                    return;
                }

                // Execution is blocked only when there is no network connection and Wi-Fi is also
                // off; either one being available lets it proceed.
                if (!NetStatusUtil.isConnected(App.getApp()) && !WiFiUtil.getInstance(App.getApp()).checkWifiOpen()) {
                    ToastUtils.show(R.string.http_response_error1);
                    return;
                }

                try {
                    // Runs the model held by the row, not the AutoManager copy. The success toast
                    // follows right after the call returns, since no result callback is passed.
                    SYSdk.getWisdomInstance().executeWisdom((WisdomModel) autoSection.object);
                    ToastUtils.show(R.string.scene_execute_success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view.getId() == R.id.item_check) {//开关
                if (!AppHelper.isCurrentHomeAdmin()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                SoundPoolUtil.getInstance(getContext()).play(1);
                showProgress(R.string.global_tip_modify_ing);
                // The new state is the opposite of the row's current one. The adapter is updated
                // only in onSuccess, so on error the switch stays as it was.
                boolean check = !autoSection.isCheck;
                SYSdk.getWisdomInstance().switchWisdom(autoSection.wid, check, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissProgress();
                        autoAdapter.setItemOnOff(position, check);
                        ToastUtils.show(R.string.global_tip_modify_success);
                    }

                    @Override
                    public void onError(String code, String error) {
                        dismissProgress();
                        AppHelper.processNetworkError(code, error);
                    }
                });
            } else if (view.getId() == R.id.btn_edit) {
                SPUtil.remove(App.getApp(), "data_auto_dest_device_class");//一定要清空目标设备类型
                WisdomModel autoInfo = (WisdomModel) autoAdapter.getData().get(position).object;
                if (autoInfo != null) {
                    AutoManager.getInstance().saveConditionData(autoInfo.getWisdomConditions());
                    AutoManager.getInstance().saveExecuteData(autoInfo.getWisdomImplements());
                    AutoManager.getInstance().saveEffectTime(autoInfo.getWisdom().getEffectiveTime());
                    AutoManager.getInstance().saveConditionConstraint(autoInfo.getWisdom().getAndOr());
                    AutoManager.getInstance().saveWisdomBean(autoInfo.getWisdom());
                    // Same preloading as the row tap, but the recommended edit screen opens and
                    // the isLsOrDongdong check is not applied.
                    startActivity(LDWSRecommendAutoEditActivity.class, (int) autoInfo.getWisdom().getWid());
                }
            } else if (view.getId() == R.id.btn_timing) {
                SPUtil.remove(App.getApp(), "data_auto_dest_device_class");//一定要清空目标设备类型

                WisdomModel autoInfo = (WisdomModel) autoAdapter.getData().get(position).object;
                if (autoInfo != null) {
                    // The timing screen gets only the wid, and AutoManager is left untouched.
                    startActivity(WisdomClockActivity.class, (int) autoInfo.getWisdom().getWid());
                }
            } else if (view.getId() == R.id.item_view) {
                if (ButtonFastUtil.isFastDoubleClick(R.id.item_bt + (int) autoSection.wid, 1000L)) {//判断1秒内是否点击过
                    return;
                }
                // When no automation exists for this wid, the row is a recommendation: admins get
                // a cleared draft plus the recommendType and name extras, while others get a
                // no-permission toast.
                WisdomModel auto = AutoManager.getInstance().getAuto(autoSection.wid);
                if (auto == null) {

                    if (AppHelper.isCurrentHomeAdmin()) {
                        AutoManager.getInstance().clearData();
                        AutoManager.getInstance().putConditionClick();
                        Intent intent = new Intent(getActivity(), LDWSRecommendAutoEditActivity.class);
                        intent.putExtra("recommendType", autoAdapter.getData().get(position).recommendWisdomType);
                        intent.putExtra("recommendTypeName", autoAdapter.getData().get(position).name);
                        startActivity(intent);
                    } else {
                        ToastUtils.show(R.string.global_tip_no_auth);
                    }
                    return;
                }

                //空的一键执行，不支持执行
                if (auto.getWisdomImplements() == null || auto.getWisdomImplements().size() == 0) {
                    LogUtil.e(TAG, "onItemChildClick() called 空的一键执行，不支持执行");
                    ToastUtils.show(R.string.toast_empty_widom);
                    return;
                }

                if (!NetStatusUtil.isConnected(App.getApp()) && !WiFiUtil.getInstance(App.getApp()).checkWifiOpen()) {
                    ToastUtils.show(R.string.http_response_error1);
                    return;
                }

                try {
                    // Shows a mask and a 2500 ms rotating loading icon over the row. The view is
                    // disabled when the animation starts, and re-enabled 500 ms after the success
                    // icon replaces the spinner, roughly 3 seconds in all.
                    final ImageView loading = view.findViewById(R.id.item_loading);
                    final View mask = view.findViewById(R.id.item_mask);
                    mask.setVisibility(View.VISIBLE);
                    if (loading != null) {
                        loading.setImageResource(R.mipmap.ic_auto_loading_white);
                        Animation rotateAnimation = AnimationUtils.getRotateAnimation(2500);
                        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                LogUtil.d(TAG, "onAnimationStart() called with: animation = [" + animation + "]" + loading);
                                view.setEnabled(false);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The end step is posted to mHandler rather than run inside the
                                // animation callback, and the delayed hide is wrapped in try/catch
                                // in case the row's views are gone by then.
                                mHandler.post(() -> {
                                    loading.clearAnimation();
                                    loading.setImageResource(R.mipmap.ic_auto_loading_succeed_white);
                                    mHandler.postDelayed(() -> {
                                        try {
                                            mask.setVisibility(View.GONE);
                                            view.setEnabled(true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }, 500);
                                });
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                                LogUtil.d(TAG, "onAnimationRepeat() called with: animation = [" + animation + "]" + loading);
                            }
                        });
                        loading.startAnimation(rotateAnimation);
                    }
                    // The sound plays and execution starts at once, alongside the animation; the
                    // spinner length does not depend on when execution finishes.
                    SoundPoolUtil.getInstance(getContext()).play(1);
                    SYSdk.getWisdomInstance().executeWisdom((WisdomModel) autoSection.object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Pull-to-refresh asks for a fresh list with true passed as the last argument. Both
        // callbacks only stop the spinner and ignore the returned data, so the list on screen
        // changes only through refreshUi.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                AppHelper.getUserAutoList(new ResultCallBack<List<WisdomModel>>() {
                    @Override
                    public void onSuccess(List<WisdomModel> wisdomModels) {

                        // This refreshLayout is the listener's parameter, which shadows the bound
                        // field.
                        if (refreshLayout != null) refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(String code, String error) {
                        if (refreshLayout != null) refreshLayout.finishRefresh();
                    }
                }, true);
            }
        });

        // The empty-string default means no cache; in that case nothing is rendered until an
        // EventWisdom success arrives.
        String str = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getUserAutoCacheKey(), "");
        if (!TextUtils.isEmpty(str)) {//取到缓存
            refreshUi(str);
        }
    }

    private void refreshUi(String str) {
        try {
            // The anonymous TypeToken subclass keeps the generic List<WisdomModel> type, so Gson
            // builds WisdomModel items instead of maps.
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> autoList = new Gson().fromJson(str, type);
            // AutoManager is given the same list as the adapter, so getAuto lookups in the click
            // handlers match what is shown.
            AutoManager.getInstance().initData(autoList);
            autoAdapter.setData(autoList);
            updateEmptyVisible();
        } catch (Exception e) {
            // A parse failure leaves the previous list and empty-state view as they were.
            e.printStackTrace();
        }
    }

    /**
     * 刷新是否显示
     */
    private void updateEmptyVisible() {
        // Exactly one of the list and the empty layout is visible at any time.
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
        // Nulls every bound view, so later code touching them, such as an event arriving after
        // this point, would hit null fields; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onAuthChanged(boolean admin) {
        // The handler is null only before initView, when the auth change is dropped; otherwise the
        // update runs later on the handler's thread.
        if (mAutoHandler != null) {
            mAutoHandler.post(() -> {
                mBtnAddAuto.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
                autoAdapter.notifyDataSetChanged();
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending re-enable and animation callbacks, so they do not touch views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

}
