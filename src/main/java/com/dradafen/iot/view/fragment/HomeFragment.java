/*
 * Drives the home screen: a header with the current home's name and a network/connection banner, a
 * grid of up to three one-tap scenes, and a ViewPager2 of per-room device lists linked to a
 * TabLayout. Data arrives through SYSdk callbacks and EventBus events. Fetching the home list
 * posts refresh events, and the main-thread subscriber then rebuilds the pages, title and
 * wallpaper from SYSdk's cache. Home-list requests triggered by background events are throttled
 * through lastRequestHomeListTime and queryHomeListRunnable, and are dropped while isChangeHomeNow
 * is set during a home switch. Edit mode, entered from a page through showMenu and left through
 * hideMenu, locks paging, tabs and refresh and hides the toolbar; the click handlers check the
 * toolbar before acting.
 */
package com.dradafen.iot.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.SoundPoolUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.data.bean.RoomBean;
import com.dradafen.iot.data.type.RoomType;
import com.dradafen.iot.event.EventHome;
import com.dradafen.iot.event.EventHomeMenuHide;
import com.dradafen.iot.event.EventMqttStateAndNetwork;
import com.dradafen.iot.event.EventWisdom;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.manager.DeviceUpdateManager;
import com.dradafen.iot.manager.MessageQueueManager;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.mi.MiotManager;
import com.dradafen.iot.manager.view.OnDeviceViewAction;
import com.dradafen.iot.ui.AppBarStateChangeListener;
import com.dradafen.iot.ui.HomeAddPopupWindow;
import com.dradafen.iot.ui.RoomDeviceMgrPopwindow;
import com.dradafen.iot.ui.dialog.AlertAutoCenterDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.dialog.AlertMsgTopDialog;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.qrcode.ScanQRCodeActivity2;
import com.dradafen.iot.view.adpter.AutoHomeAdapter;
import com.dradafen.iot.view.adpter.SupperFragmentStateAdapter;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.iot.view.device.DeviceSortActivity2;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.iot.view.home.HomeManagerActivity;
import com.dradafen.iot.view.message.UserMessageActivity;
import com.dradafen.iot.view.room.RoomManagerActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MessageInfoResult;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseActionFragment implements OnRefreshListener, OnDeviceViewAction {
    /**
     * Minimum spacing in milliseconds between home-list requests that come from events carrying an
     * object. A request inside the window is moved to the end of the window, not dropped.
     */
    public static final int MQTT_REQUEST_HOME_INTERVAL = 15 * 1000;
    /**
     * Delay in milliseconds before the connection banner is re-checked after resume or MQTT
     * events, and before the MQTT-disconnect follow-up events are posted.
     */
    public static final int TIME_DELAY = 4000;
    /**
     * Both dialogs are kept as fields so onDestroy can dismiss whichever one is still open.
     */
    AlertAutoCenterDialog alertAutoCenterDialog;
    AlertMsgTopDialog alertMsgTopDialog;
    /**
     * Adapter for the home-page scene grid. It is created in initVariables with a layout chosen by
     * AppHelper.isLsOrDongdong, and refreshAutoUiLayout only ever gives it the first three scenes.
     */
    AutoHomeAdapter autoAdapter;

    /**
     * Last app bar state seen by the offset listener. It stays null until the first EXPANDED
     * callback, and COLLAPSED keeps the connection banner hidden in initNetStateView.
     */
    private AppBarStateChangeListener.State barStatus;
    /**
     * Home id recorded after the initial load or a successful switch. The background home-list
     * callback compares it with SYSdk's current home to decide whether to post refresh events.
     */
    private int curHomeId;
    /**
     * Room id of the page on screen, read from the selected DeviceListFragment.
     */
    private int curRid;
    /**
     * Time of the last home-list request sent from onEventBackThread or queryHomeListRunnable.
     * Because it starts at 0, the first interval is very large and the first request passes every
     * throttle check.
     */
    private long lastRequestHomeListTime;
    private Handler mAutoHandler;
    /**
     * Created with the looper of the thread that builds the fragment. It queues the banner checks,
     * the delayed mesh work, the refresh finish and the deferred home-list queries, and all of
     * them are removed in onDestroyView.
     */
    private Handler mHandler = new Handler();
    /**
     * Whether the banner should show. initNetStateView recomputes it from network and MQTT state
     * when it runs, so a value set by a caller only holds until then.
     */
    private boolean isShowNoNetwork = false;
    /**
     * true正在切换家庭
     */
    private AtomicBoolean isChangeHomeNow = new AtomicBoolean(false);

    @BindView(R.id.abl_bar)
    AppBarLayout mAblBar;
    @BindView(R.id.iv_room_menu)
    ImageView mIvRoomMenu;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvHumidity)
    TextView mTvHumidity;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tab_room)
    TabLayout tabRoom;
    @BindView(R.id.vp_device)
    ViewPager2 vpDevice;

    /**
     * Supplies one DeviceListFragment per room page. Its titles feed the tabs, and its item ids
     * form the fragment tags that getCurrentFragment looks up.
     */
    SupperFragmentStateAdapter mAdapter;
    /**
     * Fragment of the selected page. It may be null, so the menu actions fall back to
     * getCurrentFragment.
     */
    DeviceListFragment mCurrentFragment;
    @BindView(R.id.tv_home_name)
    TextView tvHomeName;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.rl_auto)
    RelativeLayout mRlAuto;
    @BindView(R.id.rl_room)
    RelativeLayout mRlRoom;
    @BindView(R.id.rl_auto_edit)
    RelativeLayout mRlAutoEdit;
    @BindView(R.id.rv_auto)
    RecyclerView mRvAuto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAutoHandler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Seeds the banner flag from connectivity alone; the delayed check below also takes MQTT
        // into account.
        isShowNoNetwork = !NetStatusUtil.isConnected(App.getApp());
        initNetStateView(TIME_DELAY, "#onResume");
        // Mesh auto-connect waits one second after resume. Any exception from the SDK is printed
        // and swallowed, so resume never fails because of it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    SYSdk.getSigMeshInstance().autoConnect(false);
                    LogUtil.d(TAG, "autoConnect() called with onResume");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 1000);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // root and unbinder are kept in fields, and unbinder is released in onDestroyView.
        root = inflater.inflate(R.layout.fragment_home4, container, false);
        unbinder = ButterKnife.bind(this, root);
        UserModel userModel = SYSdk.getCacheInstance().getUser();
        LogUtil.d(TAG, "initView() called with:, userModel = [" + userModel + "]");
        return root;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The user's messages are requested again each time the fragment becomes visible.
        if (isVisibleToUser) {
            AppHelper.getUserMessage(null);
        }
    }

    @Override
    protected void initVariables() {
        // Subscribes before the first home-list request below, so the events its callback posts
        // reach this fragment's own subscribers.
        registerEventBus();
        List<HomeModel> homeModels = AppHelper.getHomeList();
        LogUtil.i(TAG, "initVariables homeModel=" + SYSdk.getCacheInstance().getCurrentHomeId());
        for (int i = 0; i < homeModels.size(); i++) {
            LogUtil.i(TAG, "initVariables homeModel=" + homeModels.get(i));
        }
        // Builds the adapter and the tab mediator. This must run before mAdapter is read further
        // down.
        initViewPager();
        if (AppHelper.isMupaiApp()) {
            vpDevice.setBackgroundColor(0xfff6f7f8);
            ivMenu.setVisibility(View.GONE);
        }
        // Only the LsOrDongdong variant gives scene items an extra background and a grey icon. The
        // grid has three columns, matching the three scenes shown at most.
        if (AppHelper.isLsOrDongdong()) {
            autoAdapter = new AutoHomeAdapter(R.layout.item_home_auto, R.mipmap.ic_home_auto_bg, R.mipmap.icon_auto_grey1, new ArrayList<>());
        } else {
            autoAdapter = new AutoHomeAdapter(R.layout.item_home_auto, 0, new ArrayList<>());
        }
        mRvAuto.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvAuto.setAdapter(autoAdapter);
        // Takes the first page's fragment as the current one when the adapter already has pages. A
        // failed cast or lookup is only printed.
        try {
            if (mAdapter.getCount() != 0) {
                mCurrentFragment = (DeviceListFragment) mAdapter.getItem(0);
                curRid = mCurrentFragment.getCurRid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress dialog stays up until initHomeDataList's callback dismisses it, on success
        // or on error.
        showProgress(App.getApp().getString(R.string.loading));
        initHomeDataList();
        initHomeDeviceList();
        tvHomeName.setText(AppHelper.getHomeName());
        if (AppHelper.isMupaiApp()) {
            mRefreshLayout.setBackgroundColor(0xffffffff);//设置背景
        } else if (!AppHelper.isLsOrDongdong()) {
            mRefreshLayout.setBackgroundResource(AppHelper.getCurrentHomeWallPagerByIndex());
        }
        // Mesh setup waits three seconds after view setup. The callback is removed together with
        // the others in onDestroyView.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initMeshConfig();
            }
        }, 3000);
        mIvRoomMenu.setColorFilter(getResources().getColor(R.color.black));
    }

    private void initHomeDeviceList() {
        try {
            mRlRoom.setVisibility(View.VISIBLE);
            // The scene strip is visible only when the adapter already holds items. During
            // initVariables the adapter is still empty, so the strip starts hidden until
            // refreshAutoUiLayout fills it.
            mRlAuto.setVisibility(autoAdapter.getData().size() != 0 ? View.VISIBLE : View.GONE);
            vpDevice.setVisibility(View.VISIBLE);
            // Turns off ViewPager2 state saving, so the pager keeps no saved state of its own and
            // its pages are rebuilt from SYSdk's cache.
            vpDevice.setSaveEnabled(false);
            vpDevice.setSaveFromParentEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First home-list fetch. On success it records the current home id, clears grouped devices in
     * the message queue and posts events 10006 and 22222, which the main-thread subscriber
     * handles. It then turns on Bluetooth if the home has BLE devices, starts the camera SDK, sets
     * the wallpaper and checks for device updates.
     */
    private void initHomeDataList() {
        LogUtil.d(TAG, "initHomeDataList() called getHomeList");
        SYSdk.getHomeInstance().getHomeList(0, new ResultCallBack<List<HomeModel>>() {
            @Override
            public void onSuccess(List<HomeModel> homeModels) {
                LogUtil.d(TAG, "initHomeDataList onSuccess() called with: homeModels = [" + homeModels + "]");
                curHomeId = SYSdk.getCacheInstance().getCurrentHomeId();
                dismissProgress();
                MessageQueueManager.getInstance().clearDeviceInGroups();
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006));
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222));
                if (AppHelper.currentHomeHasBleDevice() && !BleHelper.getInstance().isEnable()) {
                    BleHelper.getInstance().enable(mContext);
                }
                DeviceCameraManager.getInstance().initEZCameraSDK(true);
                //刷新界面
                if (mRefreshLayout != null && !AppHelper.isLsOrDongdongMupai()) {
                    mRefreshLayout.setBackgroundResource(AppHelper.getCurrentHomeWallPagerByIndex());
                }
                //检查当前家庭设备中是否有可升级设备
                DeviceUpdateManager.getInstance().checkDeviceUpdate();
            }

            @Override
            public void onError(String code, String error) {
                // On failure the progress still closes, the error goes to AppHelper, and Bluetooth
                // is still enabled when the cached home has BLE devices.
                LogUtil.d(TAG, "initHomeDataListonError() called with: s = [" + code + "], s1 = [" + error + "]");
                dismissProgress();
                AppHelper.processNetworkError(code, error);
                if (AppHelper.currentHomeHasBleDevice() && !BleHelper.getInstance().isEnable()) {
                    BleHelper.getInstance().enable(mContext);
                }
            }
        });
    }

    /**
     * Fetches the mesh storage and switches the SigMesh instance to it; failures are only logged.
     * It runs after setup, after a home change and on pull-to-refresh.
     */
    private void initMeshConfig() {
        SYSdk.getSigMeshInstance().getMesh(new ResultCallBack<MeshStorage>() {
            @Override
            public void onSuccess(MeshStorage meshStorage) {
                LogUtil.d(TAG, "onSuccess() called with: meshStorage = [" + new Gson().toJson(meshStorage) + "]");
                SYSdk.getSigMeshInstance().switchMesh(meshStorage);
                LogUtil.d(TAG, "autoConnect() called with switchMesh");
            }

            @Override
            public void onError(String code, String error) {
                LogUtil.e(TAG, "onError() called with: s = [" + code + "], s1 = [" + error + "]");
            }
        });
    }

    @Override
    protected void initListener() {
        initAppBarOffsetChangedListener();
        mRefreshLayout.setOnRefreshListener(this);
        initOnPageChangeListener();
        initAutoClickListener();
        initAutoLongClickListener();
        // Resets the stored room id to 0 before any page is selected; onPageSelected overwrites
        // it.
        SPUtil.put(App.getApp(), "home_current_rid", 0);
        // Shows the scenes cached from the last EventWisdom response before any network result
        // arrives. An empty cache leaves the strip as it is.
        String cache = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getHomeAutoCacheKey(), "");
        if (!TextUtils.isEmpty(cache)) {
            refreshAutoUi(cache);
        }
    }

    private void initAppBarOffsetChangedListener() {
        mAblBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                LogUtil.d("STATE", state.name());
                // The first EXPANDED callback only records the state, so the initial layout does
                // not trigger a banner check. Later expansions re-check the banner at once.
                if (state == State.EXPANDED) {
                    if (barStatus == null) {
                        barStatus = state;
                        return;
                    }
                    initNetStateView(0, "#State.EXPANDED");
                } else if (barStatus == State.COLLAPSED) {
                    mTvHumidity.setVisibility(View.GONE);
                } else {
                    mTvHumidity.setVisibility(View.GONE);
                }
                // Stored for initNetStateView, which keeps the banner hidden while the bar is
                // COLLAPSED.
                barStatus = state;
            }
        });
    }

    private void initOnPageChangeListener() {
        vpDevice.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Writes the selected room id to SPUtil under home_current_rid.
                int rid = mAdapter.getItemRid(position);
                SPUtil.put(App.getApp(), "home_current_rid", rid);
                try {
                    // The adapter's item can be null for a page that has not been created yet. In
                    // that case the fragment is looked up by tag through getCurrentFragment, and
                    // curRid keeps its old value if both lookups fail.
                    mCurrentFragment = (DeviceListFragment) mAdapter.getItem(position);
                    if (mCurrentFragment == null) {
                        mCurrentFragment = getCurrentFragment();
                    }
                    if (mCurrentFragment != null) {
                        curRid = mCurrentFragment.getCurRid();
                    }
                    LogUtil.d(TAG, "onPageSelected() called with: position = [" + position + "] curRid=" + curRid + " mCurrentFragment=[" + mCurrentFragment + "]");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initAutoClickListener() {
        autoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            try {
                if (view.getId() == R.id.item_parent) {
                    //快速点击过滤
                    if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
                        LogUtil.d(TAG, "onItemChildClick() called with: 快速点击情景过滤");
                        return;
                    }

                    // An invisible toolbar means showMenu has put a page into edit mode, so scenes
                    // cannot be run then.
                    if (mToolbar.getVisibility() == View.INVISIBLE) {
                        return;
                    }
                    WisdomModel autoInfo = autoAdapter.getItem(position);
                    if (autoInfo != null) {
                        // A scene with no implement entries is refused with a toast before
                        // anything runs.
                        if (autoInfo.getWisdomImplements() == null || autoInfo.getWisdomImplements().size() == 0) {
                            LogUtil.e(TAG, "onItemChildClick() called 空的一键执行，不支持执行");
                            ToastUtils.show(R.string.toast_empty_widom);
                            return;
                        }
                        // Execution is blocked only when there is no network connection and Wi-Fi
                        // is also turned off.
                        if (!NetStatusUtil.isConnected(App.getApp()) && !WiFiUtil.getInstance(App.getApp()).checkWifiOpen()) {
                            ToastUtils.show(R.string.http_response_error1);
                            return;
                        }
                        View itemParent;

                        View itemMask;
                        ImageView loadingView;
                        int duration;
                        // The LsOrDongdong layout spins its left icon for 1000 ms. Other layouts
                        // show a mask and spin a separate loading icon for 2500 ms.
                        if (AppHelper.isLsOrDongdong()) {
                            loadingView = view.findViewById(R.id.icon_left);
                            itemParent = view.findViewById(R.id.item_parent);
                            itemMask = view.findViewById(R.id.item_mask);
                            duration = 1000;
                        } else {
                            itemParent = view.findViewById(R.id.item_parent);
                            itemMask = view.findViewById(R.id.item_mask);
                            itemMask.setVisibility(View.VISIBLE);
                            loadingView = view.findViewById(R.id.item_loading);
                            duration = 2500;
                        }
                        // While the icon spins, the item is disabled to block repeat taps. After
                        // the same duration it is enabled again and the icon shows success; the
                        // LsOrDongdong layout also shows a success toast, and the other layouts
                        // hide the mask.
                        if (loadingView != null) {
                            loadingView.setImageResource(AppHelper.isLsOrDongdong() ? R.mipmap.ic_auto_loading : R.mipmap.ic_auto_loading_white);
                            Animation animation = AnimationUtils.getRotateAnimation(duration);
                            setEnable(itemParent, false);
                            loadingView.startAnimation(animation);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        setEnable(itemParent, true);
                                        if (AppHelper.isLsOrDongdong()) {
                                            loadingView.setImageResource(R.mipmap.icon_auto_click);
                                            ToastUtils.show(R.string.scene_execute_success);
                                        } else {
                                            loadingView.setImageResource(R.mipmap.ic_auto_loading_succeed_white);
                                            if (itemMask != null) {
                                                itemMask.setVisibility(View.GONE);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, duration);
                        }
                        // The sound and the SDK execution run even when no loading view was found.
                        // The success display is timed and does not depend on any result from
                        // executeWisdom.
                        SoundPoolUtil.getInstance(getContext()).play(1);
                        SYSdk.getWisdomInstance().executeWisdom(autoInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Enables or disables an item view and logs each change; the click handler uses it to block
     * taps during the spin.
     */
    final void setEnable(View itemParent, boolean enable) {
        LogUtil.d(TAG, "setEnable() called with: itemParent = [" + itemParent + "], enable = [" + enable + "]");
        itemParent.setEnabled(enable);
    }

    private void initAutoLongClickListener() {
        autoAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            try {
                if (view.getId() == R.id.item_parent) {
                    LogUtil.d(TAG, "onItemLongClick() called with: adapter = [" + adapter + "], view = [" + view + "], position = [" + position + "]");
                    // A long press on a scene asks for confirmation. On confirm, updateAuto takes
                    // the scene off the home page using its name and wid.
                    AlertMsgDialog alertMsgDialog = new AlertMsgDialog(getActivityCustom(), getString(R.string.dialog_msg_cancel_quick), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                WisdomModel autoInfo = (WisdomModel) adapter.getItem(position);
                                if (autoInfo != null) {
                                    updateAuto(autoInfo.getWisdom().getWisdomName(), autoInfo.getWisdom().getWid());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    alertMsgDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns true on every path, so the long press is consumed even for other child
            // views.
            return true;
        });
    }

    /**
     * 后台线程
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMsgObject event) {
        switch (event.what) {
            case 20000:
            case 20001:
            case 20002:
                //限制请求家庭列表的频率
                long interval = System.currentTimeMillis() - lastRequestHomeListTime;
                LogUtil.d(TAG, this + "REQUEST_HOME_LIST onEventBackThread() called with: event = [" + event + "] interval=[" + interval + "]");
                // Worked example: an event carrying an object arrives 6000 ms after the last
                // request. Any pending query is replaced by one posted 9000 ms later, so a burst
                // of events collapses into one request at the end of the 15-second window.
                if (event.object != null && interval < MQTT_REQUEST_HOME_INTERVAL) {
                    LogUtil.w(TAG, "onEventBackThread REQUEST_HOME_LIST 当前请求时间与上次请求时间短于15秒，放弃请求设备列表数据");
                    mHandler.removeCallbacks(queryHomeListRunnable);
                    mHandler.postDelayed(queryHomeListRunnable, MQTT_REQUEST_HOME_INTERVAL - interval);
                    return;
                } else if (interval < 200) {
                    LogUtil.w(TAG, "onEventBackThread REQUEST_HOME_LIST 当前请求时间与上次请求时间短于200毫秒，放弃请求设备列表数据");
                    mHandler.removeCallbacks(queryHomeListRunnable);
                    mHandler.postDelayed(queryHomeListRunnable, 200 - interval);
                    return;
                } else if (event.sourceFrom != null && event.sourceFrom.contains("REQUEST_HOME_LIST StateHelper#")) {
                    mHandler.removeCallbacks(queryHomeListRunnable);
                    mHandler.postDelayed(queryHomeListRunnable, 1500);
                    return;
                } else {
                    // During a home switch the request is dropped rather than deferred; the switch
                    // reloads the list itself when it finishes.
                    if (isChangeHomeNow.get()) {
                        LogUtil.w(TAG, "onEventBackThread() called with: isChangeHomeNow = [" + isChangeHomeNow.get() + "] 当前正在切换家庭，暂不查询家庭列表");
                        return;
                    }
                    // The timestamp is set before the request is sent, so the throttle counts from
                    // the moment of sending.
                    lastRequestHomeListTime = System.currentTimeMillis();
                    LogUtil.d(TAG, "onEventBackThread() called getHomeList sourceFrom=" + event.sourceFrom);
                    SYSdk.getHomeInstance().getHomeList(0, new ResultCallBack<List<HomeModel>>() {
                        @Override
                        public void onSuccess(List<HomeModel> homeModels) {
                            LogUtil.i(TAG, "deviceList:" + SYSdk.getCacheInstance().getDeviceList().size() + "homeModels:" + homeModels);
                            // If the remembered home differs from the SDK's current home and the
                            // remembered home still exists, the refresh events are skipped.
                            // Otherwise 10006 and 22222 are posted. Errors are ignored.
                            if (curHomeId != SYSdk.getCacheInstance().getCurrentHomeId() && AppHelper.isLastCurHomeExist(curHomeId)) {
                                LogUtil.d(TAG, "onSuccess() called with: curHomeId = [" + curHomeId + "] data:curHomeId"
                                        + SYSdk.getCacheInstance().getCurrentHomeId());
                            } else {
                                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006));
                                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222));
                            }
                        }

                        @Override
                        public void onError(String code, String error) {

                        }
                    });
                }
                break;
            // 22301 requests the user's messages again, on this background thread.
            case 22301:
                AppHelper.getUserMessage(null);
                break;
            default:
                break;

        }
    }

    /**
     * Deferred home-list query posted by the throttle, running on mHandler's looper. It skips
     * while a home switch is in progress and sets lastRequestHomeListTime, so later events measure
     * their interval from this request. On success it posts 22222 and then 10006, both tagged with
     * this source; errors are ignored.
     */
    Runnable queryHomeListRunnable = new Runnable() {
        @Override
        public void run() {

            if (isChangeHomeNow.get()) {
                LogUtil.w(TAG, "queryHomeListRunnable() called with: isChangeHomeNow = [" + isChangeHomeNow.get() + "] 当前正在切换家庭，暂不查询家庭列表");
                return;
            }
            LogUtil.d(TAG, "queryHomeListRunnable run() called");
            lastRequestHomeListTime = System.currentTimeMillis();
            SYSdk.getHomeInstance().getHomeList(0, new ResultCallBack<List<HomeModel>>() {
                @Override
                public void onSuccess(List<HomeModel> homeModels) {
                    //刷新界面数据
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222).appendSourceFrom("#queryHomeListRunnable"));
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006).appendSourceFrom("#queryHomeListRunnable"));
                }

                @Override
                public void onError(String code, String error) {

                }
            });
        }
    };


    /**
     * 主线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMqttStateAndNetwork event) {
        switch (event.getWhat()) {
            // 8005 re-checks the banner after TIME_DELAY. If MQTT is still down at that moment, it
            // also posts event 108 with sub-type 13, followed by 22222.
            case 8005:
                initNetStateView(TIME_DELAY, "#STATE_MQTT_CONNECT STATE_MQTT_DISCONNECT");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!SYSdk.getResourceManager().getMqttIsConnect()) {
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108).appendSubType(13).appendSourceFrom("#ParserManager ActionType=MQTT DISCONNECT"));
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222));
                        }
                    }
                }, TIME_DELAY);

                break;
            case 80003:
                // 80003 recomputes the flag from network and MQTT state and schedules a banner
                // check.
                isShowNoNetwork = !NetStatusUtil.isConnected(App.getApp()) || !SYSdk.getResourceManager().getMqttIsConnect();
                initNetStateView(TIME_DELAY, "#STATE_NET_STATE_CHANGE isShowNoNetwork=" + isShowNoNetwork);
                break;
            case 80004:
                try {
                    isShowNoNetwork = !NetStatusUtil.isConnected(App.getApp()) || !SYSdk.getResourceManager().getMqttIsConnect();
                    initNetStateView(0, "#STATE_MQTT_CONNECT isShowNoNetwork=" + isShowNoNetwork);
                    // The first 80004 only clears isFirstMQTTConnected. Each later 80004 posts
                    // 108, reloads the scene list and requests the home list through the throttled
                    // 20000 path. Every 80004 then posts 108 tagged with this fragment as its
                    // source.
                    if (!isFirstMQTTConnected) {
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108));
                        AppHelper.getUserAutoList(null, false);
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST HomeFragment#EventMqttStateAndNetwork"));
                    } else {
                        isFirstMQTTConnected = false;
                    }
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108).appendSourceFrom("#HomeFragment.MQTT_CONNECTED"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stays true until the first 80004 event arrives.
     */
    boolean isFirstMQTTConnected = true;

    /**
     * 主线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            // Chooses the message icon from the unread count. A payload of another type throws a
            // ClassCastException, which is caught.
            case 22032:
                try {
                    MessageInfoResult result = (MessageInfoResult) event.object;
                    if (result != null && ivMsg != null) {
                        ivMsg.setImageResource(result.getUnReadMessageNum() == 0 ? R.mipmap.ic_no_message : R.mipmap.ic_have_message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Rebuilds the room pages from SYSdk's cache. It shows the device area, sets the
            // wallpaper except for the LsOrDongdongMupai variants, and updates the home name.
            case 10006:
            case 22224:
            case 22225:
            case 22226:
                initHomeDeviceList();
                if (mRefreshLayout != null && !AppHelper.isLsOrDongdongMupai()) {
                    mRefreshLayout.setBackgroundResource(AppHelper.getCurrentHomeWallPagerByIndex());
                }
                tvHomeName.setText(SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId()).getHomeName());
                // The offscreen limit is the room count plus one, with a floor of 3. One room
                // gives 2, which is raised to 3; five rooms give 6.
                int pageLimit = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId()).size() + 1;
                vpDevice.setOffscreenPageLimit(pageLimit >= 3 ? pageLimit : 3);
                //界面更新
                boolean isNeedUpdate = isNeedForceUpdate(mAdapter.getFragmentList(), SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId()));
                LogUtil.d(TAG, "onEventMainThread() called with: isNeedUpdate=[" + isNeedUpdate + "]");
                mAdapter.dataUpdate();
                LogUtil.d(TAG, "onEventMainThread() called with: DATA_LOAD_HOME vpDevice.getCurrentItem() = [" + vpDevice.getCurrentItem() + "] mAdapter.getCount()=" + mAdapter.getCount());
                // Keeps the current page in range after rooms are removed: on page 4 with 3 pages
                // left, the pager moves to page 2.
                if (vpDevice.getCurrentItem() >= mAdapter.getCount()) {
                    vpDevice.setCurrentItem(mAdapter.getCount() - 1);
                    LogUtil.d(TAG, "onEventMainThread() called with: DATA_LOAD_HOME vpDevice.setCurrentItem() = [" + (mAdapter.getCount() - 1) + "]");
                }
                break;
            case 22031:
                tvHomeName.setText(SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId()).getHomeName());

                break;
            case 22033:
                updateAutoSort();
                break;
            case 22022:
                try {
                    // 22022 carries a scene wid. The scene is removed from the adapter and from
                    // AutoManager, and the strip is laid out again from AutoManager's home-page
                    // list.
                    long wid = (long) event.object;
                    autoAdapter.removeWisdom(wid);
                    AutoManager.getInstance().removeAutoHomePageWisdom(wid);
                    refreshAutoUiLayout(AutoManager.getInstance().getAutoListHomePage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 22227:
                try {
                    // 22227 moves the header and scenes to the given home, then requests the home
                    // list through the throttled path.
                    HomeModel model = (HomeModel) event.object;
                    onHomeChanged(model, false);
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST HomeFragment # SY_HOME_NEED_SWITCH"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWisdom event) {
        switch (event.getWhat()) {
            case 80003:
                // Keeps only scenes whose supportHomePage equals 1. The filtered list is stored as
                // JSON, so initListener, updateAutoSort and onHomeChanged can redraw from it
                // later.
                List<WisdomModel> wisdomModels = (List<WisdomModel>) event.getObject();
                List<WisdomModel> homeModels = new ArrayList<>();
                for (int i = 0; i < wisdomModels.size(); i++) {
                    if (wisdomModels.get(i).getWisdom().getSupportHomePage() == 1) {
                        homeModels.add(wisdomModels.get(i));
                    }
                }
                //缓存
                String response = GsonUtils.getGson().toJson(homeModels);
                MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getHomeAutoCacheKey(), response);
                refreshAutoUi(response);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the page and room counts differ. Otherwise it compares room ids at indices
     * 1 through size minus 2; with four pages and four rooms, only indices 1 and 2 are checked.
     */
    private boolean isNeedForceUpdate(List<Fragment> fragmentList, List<RoomModel> roomList) {
        if (fragmentList.size() != roomList.size()) {
            return true;
        }
        for (int i = 1; i < (fragmentList.size() - 1); i++) {
            if (((DeviceListFragment) fragmentList.get(i)).getCurRid() != roomList.get(i).getRoomId()) {
                return true;
            }
        }
        return false;

    }

    /**
     * Redraws the scene strip from the cached JSON. An empty cache leaves the strip unchanged.
     */
    private void updateAutoSort() {
        String cache = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getHomeAutoCacheKey(), "");
        if (!TextUtils.isEmpty(cache)) {
            refreshAutoUi(cache);
        }
    }

    /**
     * Every button in this group first passes the fast-double-click filter, keyed by view id.
     */
    @OnClick({R.id.iv_menu, R.id.iv_msg, R.id.tv_home_name, R.id.iv_add,
            R.id.iv_room_menu})
    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_msg:
                startActivity(UserMessageActivity.class, 0);
                break;
            case R.id.iv_menu:
            case R.id.tv_home_name:
                showHomeDialog();
                break;
            case R.id.iv_add:
                showPopAndScan();
                break;
            case R.id.iv_room_menu:
                // The room menu does nothing while edit mode has hidden the toolbar.
                if (mToolbar.getVisibility() == View.INVISIBLE) {
                    return;
                }
                showPopWindow();
                break;
            default:
                break;
        }
    }

    private void showPopAndScan() {
        // item_1 opens device adding and item_2 opens the QR scanner. The popup drops down below
        // the add icon.
        HomeAddPopupWindow addPopupWindow = new HomeAddPopupWindow(getActivityCustom(), v -> {
            switch (v.getId()) {
                case R.id.item_1:
                    startAddActivity();
                    break;
                case R.id.item_2:
                    startActivity(ScanQRCodeActivity2.class);
                    break;
                default:
                    break;
            }
        });
        addPopupWindow.showAsDropDown(ivAdd);
    }

    private void showPopWindow() {
        if (getActivityCustom() == null) {
            return;
        }
        RoomDeviceMgrPopwindow popwindow = new RoomDeviceMgrPopwindow(getActivityCustom(), v -> {
            switch (v.getId()) {
                case R.id.item_device:
                    startDeviceSortPage();
                    break;
                case R.id.item_room:
                    startRoomManagerPage();
                    break;
                default:
                    break;
            }
        });
        // Drops down below the room menu icon, shifted 16 dp to the left, with bottom and
        // horizontal-center gravity.
        popwindow.showAsDropDown(mIvRoomMenu, -ScreenUtils.dp2px(getActivityCustom(), 16), 0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 排序设备
     */
    private void startDeviceSortPage() {
        // Sorting is refused while the current page is in menu mode, and a toast asks the user to
        // leave edit mode first.
        if (mCurrentFragment != null && mCurrentFragment.isMenuMode()) {
            ToastUtils.show(R.string.home_page_exit_edit_mode);
            return;
        }
        startActivity(DeviceSortActivity2.class);
    }

    /**
     * 房间管理
     */
    private void startRoomManagerPage() {
        LogUtil.i(TAG, "iv_room_menu onClick");
        // Room management requires a network connection, and menu mode must also be off.
        if (!checkNetConnect(getContext())) {
            return;
        }
        if (mCurrentFragment != null && mCurrentFragment.isMenuMode()) {
            ToastUtils.show(R.string.home_page_exit_edit_mode);
            return;
        }
        startActivity(RoomManagerActivity.class);
    }

    private void showHomeDialog() {
        // Lists the homes from AppHelper. Picking a home switches to it, and the dialog's other
        // click target opens HomeManagerActivity.
        alertMsgTopDialog = new AlertMsgTopDialog(mContext, AppHelper.getHomeBeanList());
        BaseQuickAdapter.OnItemClickListener listener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                alertMsgTopDialog.dismiss();
                HomeBean bean = (HomeBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                }
                // Computed before switching. Picking the current home keeps the page on screen,
                // while a different home resets the pager to its first page.
                boolean same = bean.getHomeModel().getHomeId() == SYSdk.getCacheInstance().getCurrentHomeId();
                showProgress(R.string.home_switch_home_ing);
                // isChangeHomeNow stays set until the switch fails or its follow-up list reload
                // returns, or until pull-to-refresh clears it. Both event-driven home-list paths
                // return early while it is set.
                isChangeHomeNow.set(true);
                SYSdk.getHomeInstance().switchHome(bean.getHomeModel().getHomeId(), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        curHomeId = bean.getHomeModel().getHomeId();
                        onHomeChanged(bean.getHomeModel(), same);
                        if (!same) {
                            vpDevice.setCurrentItem(0);
                        }
                        // After the switch the home list is reloaded. Success and failure both end
                        // in updateDeviceList, which posts the refresh events, clears
                        // isChangeHomeNow and closes the progress.
                        SYSdk.getHomeInstance().getHomeList(0, new ResultCallBack<List<HomeModel>>() {
                            @Override
                            public void onSuccess(List<HomeModel> homeModels) {
                                LogUtil.i(TAG, "deviceList:" + SYSdk.getCacheInstance().getDeviceList().size() + "homeModels:" + homeModels);
                                updateDeviceList();
                            }

                            @Override
                            public void onError(String code, String error) {
                                AppHelper.processNetworkError(code, error);
                                updateDeviceList();
                            }
                        });
                        // The camera list is marked as not yet queried before the camera SDK
                        // starts again, and old update info is cleared before the new home is
                        // checked.
                        DeviceCameraManager.getInstance().setIsQueryListSuccess(false);
                        DeviceCameraManager.getInstance().initEZCameraSDK(true);
                        //检查当前家庭设备中是否有可升级设备
                        DeviceUpdateManager.getInstance().clearDeviceUpdateInfo();
                        DeviceUpdateManager.getInstance().checkDeviceUpdate();
                    }

                    private void updateDeviceList() {
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006));
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222));
                        isChangeHomeNow.set(false);
                        dismissProgress();
                    }

                    @Override
                    public void onError(String code, String error) {
                        // On a failed switch the flag and progress are reset and the error goes to
                        // AppHelper. No refresh events are posted.
                        dismissProgress();
                        isChangeHomeNow.set(false);
                        AppHelper.processNetworkError(code, error);
                    }
                });
            }
        };
        View.OnClickListener homeManagerListener = v -> {
            alertMsgTopDialog.dismiss();
            startActivity(HomeManagerActivity.class);
        };
        alertMsgTopDialog.setOnItemClickListener(listener);
        alertMsgTopDialog.setOnClickListener(homeManagerListener);
        alertMsgTopDialog.show();
    }

    /**
     * Applies a home change to the header and scenes. It sets the name, redraws scenes from the
     * cache, requests the user's scene list, posts 21003 with 5000, true and an empty string, and
     * reloads the mesh configuration.
     */
    private void onHomeChanged(HomeModel model, boolean same) {
        tvHomeName.setText(model.getHomeName());
        LogUtil.i(TAG, "切换家庭后设置默认家庭：" + SYSdk.getCacheInstance().getCurrentHomeId());
        String cache = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getHomeAutoCacheKey(), "");
        if (!TextUtils.isEmpty(cache)) {
            refreshAutoUi(cache);
        }
        AppHelper.getUserAutoList(null, false);
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21003).append(Integer.valueOf(5000)).append(true).append(""));
        initMeshConfig();
    }

    /**
     * Creates the page adapter, links tabs to pages so each tab's text is the adapter's page
     * title, and styles the tab indicator.
     */
    private void initViewPager() {
        try {
            mAdapter = new SupperFragmentStateAdapter(getActivityCustom());
        } catch (Exception e) {
            e.printStackTrace();
        }
        vpDevice.setAdapter(mAdapter);
        // Starting offscreen limit of 4; the data handler resets it from the room count.
        vpDevice.setOffscreenPageLimit(4);
        // The true argument turns on auto refresh in TabLayoutMediator, so the tabs are rebuilt
        // when the adapter's data changes.
        new TabLayoutMediator(tabRoom, vpDevice, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                String roomName = (String) mAdapter.getPageTitle(position);
                LogUtil.i(TAG, "pageTitle:" + roomName);
                tab.setText(roomName);
            }
        }).attach();
        tabRoom.clearFocus();
        tabRoom.setTabIndicatorFullWidth(false);
        tabRoom.setSelectedTabIndicatorColor(AppHelper.getColor(R.color.text_black));
    }

    private void startAddActivity() {
        startActivity(AddDeviceNewActivity.class);
    }

    /**
     * Re-checks the banner after timeDelay ms. It shows when the network or MQTT is down and the
     * bar is not collapsed, with the network-error text when there is no network and the
     * connect-error text otherwise.
     */
    private void initNetStateView(int timeDelay, String from) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    isShowNoNetwork = !NetStatusUtil.isConnected(App.getApp()) || !SYSdk.getResourceManager().getMqttIsConnect();
                    if (isShowNoNetwork && barStatus != AppBarStateChangeListener.State.COLLAPSED) {
                        mTvHumidity.setVisibility(View.VISIBLE);
                        if (!NetStatusUtil.isConnected(App.getApp())) {
                            mTvHumidity.setText(R.string.global_tip_network_error);
                        } else {
                            mTvHumidity.setText(R.string.global_tip_connect_error);
                        }
                    } else {
                        mTvHumidity.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, timeDelay);
    }

    /**
     * Builds the room choices: a default NORMAL room first, then each cached room whose type is
     * not 1. With room types 0, 1, 0 the result has three entries.
     */
    public List<RoomBean> getRoomList() {
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        List<RoomBean> roomList = new ArrayList<>();
        RoomBean normal = new RoomBean(RoomType.NORMAL, getString(R.string.room_name_default));
        roomList.add(normal);
        if (roomModelList != null && roomModelList.size() > 0) {
            for (RoomModel roomModel : roomModelList) {
                if (roomModel.getRoomType() != 1) {
                    roomList.add(AppHelper.toRoomBean(roomModel));
                }
            }
        }
        return roomList;
    }

    /**
     * Pull-to-refresh takes the current page out of edit mode, reconnects the mesh, and posts
     * 22007, a home-list request and a message update. It also reloads scenes and mesh, and ends
     * the spinner after a fixed 3 seconds whatever the results.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LogUtil.d(TAG, "onRefresh() called with: refreshLayout = [" + refreshLayout + "]");
        if (mCurrentFragment != null) {
            mCurrentFragment.onMenuHide();
        }
        SYSdk.getSigMeshInstance().autoConnect(false);
        LogUtil.d(TAG, "autoConnect() called with onRefresh");
        // Cleared before 20000 is posted below, so the switch check does not drop that request.
        isChangeHomeNow.set(false);
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22007));
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST HomeFragment # onRefresh"));
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22301).appendSourceFrom("MESSAGE_NEED_UPDATE HomeFragment # onRefresh"));
        AppHelper.getUserAutoList(null, false);
        initMeshConfig();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh();
            }
        }, 3000);
        // MQTT is reset only when it is currently disconnected.
        if (!SYSdk.getResourceManager().getMqttIsConnect()) {
            SYSdk.getResourceManager().resetMQTT();
        }
        // Queries the mesh on/off state with argument 0; the results are only logged.
        MeshDeviceHelper.getInstance().getOnOff(0, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.d(TAG, "onSuccess() called with: o = [" + o + "]");
            }

            @Override
            public void onError(String code, String error) {
                LogUtil.d(TAG, "onError() called with: s = [" + code + "], s1 = [" + error + "]");
            }
        });

        //刷新摄像头列表
        DeviceCameraManager.getInstance().getEZDeviceList();
        //检查当前家庭设备中是否有可升级设备
        DeviceUpdateManager.getInstance().checkDeviceUpdate();
        MiotManager.getInstance().initUser();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the deferred query and then every other pending callback, so no queued banner
        // check, mesh setup or refresh finish touches views after they are unbound.
        mHandler.removeCallbacks(queryHomeListRunnable);
        mHandler.removeCallbacksAndMessages(null);
        // ButterKnife's unbind clears the bound view fields.
        unbinder.unbind();
        LogUtil.d(TAG, "onDestroyView() called");

    }


    @Override
    public void onPause() {
        super.onPause();
        // Closes any progress dialog so it is not left showing after the fragment leaves the
        // foreground.
        dismissProgress();
    }

    /**
     * Binding created in initView and released in onDestroyView.
     */
    Unbinder unbinder;
    Unbinder unbinder1;

    @Override
    public void selectDevice(int size, int selectedNum) {

    }

    /**
     * 设置tab是否可以点击
     * <p>
     * true:可点
     */
    public void setTabEnable(boolean enable) {
        // Relies on TabLayout's first child being the LinearLayout strip that holds one view per
        // tab. Each tab view is made clickable or not.
        LinearLayout tabStrip = (LinearLayout) tabRoom.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            if (tabView != null) {
                tabView.setClickable(enable);
            }
        }
    }

    /**
     * Enters edit mode by turning off paging, tab taps and pull-to-refresh and making the toolbar
     * invisible. The scene and room-menu handlers treat the invisible toolbar as edit mode.
     */
    @Override
    public void showMenu(int menuType) {
        try {
            vpDevice.setUserInputEnabled(false);
            setTabEnable(false);
            mRefreshLayout.setEnableRefresh(false);
            mToolbar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses showMenu and tells the current page to leave menu mode. If no page fragment is
     * known, it looks one up; if that also fails, it posts EventHomeMenuHide 80001 instead.
     */
    @Override
    public void hideMenu() {
        try {
            mRefreshLayout.setEnableRefresh(true);
            mToolbar.setVisibility(View.VISIBLE);
            setTabEnable(true);
            if (vpDevice != null) {
                vpDevice.setUserInputEnabled(true);
            } else {
                LogUtil.e(TAG, "vpDevice==null" + this);
            }
            if (mCurrentFragment != null) {
                mCurrentFragment.onMenuHide();
            } else {
                mCurrentFragment = getCurrentFragment();
                if (mCurrentFragment != null) {
                    LogUtil.e(TAG, "hideMenu时mCurrentFragment==null 时重新getCurrentFragment，mCurrentFragment=" + mCurrentFragment);
                    mCurrentFragment.onMenuHide();
                } else {
                    EventBus.getDefault().post(new EventHomeMenuHide(80001));
                }
                LogUtil.e(TAG, "hideMenu时mCurrentFragment==null" + this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAuthChanged(boolean admin) {

    }

    /**
     * Forwards delete to the current page, resolving it through getCurrentFragment when the field
     * is null. If no page is found, nothing is deleted.
     */
    public void deleteDevice() {
        if (mCurrentFragment != null) {
            mCurrentFragment.onMenuDelete();
        } else {
            mCurrentFragment = getCurrentFragment();
            if (mCurrentFragment != null) {
                LogUtil.e(TAG, "onMenuDelete时重新getCurrentFragment，mCurrentFragment=" + mCurrentFragment);
                mCurrentFragment.onMenuDelete();
            }
            LogUtil.e(TAG, "deleteDevice时mCurrentFragment==null" + this);
        }
    }

    /**
     * Uses the same lookup and fallback as deleteDevice and forwards the move action to the page.
     */
    public void moveDevices() {
        if (mCurrentFragment != null) {
            mCurrentFragment.onMenuMove();
        } else {
            mCurrentFragment = getCurrentFragment();
            if (mCurrentFragment != null) {
                LogUtil.e(TAG, "onMenuMove 时重新getCurrentFragment，mCurrentFragment=" + mCurrentFragment);
                mCurrentFragment.onMenuMove();
            }
            LogUtil.e(TAG, "onMenuMove时mCurrentFragment==null" + this);
        }
    }

    /**
     * Parses a JSON scene list, registers it with AutoManager and has AutoManager sort the same
     * list before layout, so the first three shown follow that order. Parse errors are caught and
     * leave the strip unchanged.
     */
    private void refreshAutoUi(String response) {
        try {
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> infoList = new Gson().fromJson(response, type);
            AutoManager.getInstance().initDataHomePage(infoList);
            AutoManager.getInstance().sortHomePageAuto(infoList);
            refreshAutoUiLayout(infoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows at most three scenes. With five, the adapter gets the first three and the edit button
     * appears, since it shows from four on. With none, the strip hides and the room area gets a 15
     * dp top margin; otherwise the margin is 0.
     */
    private void refreshAutoUiLayout(List<WisdomModel> infoList) {
        List<WisdomModel> thirdInfo = new ArrayList<>();
        for (int i = 0; i < infoList.size(); i++) {
            if (i < 3) {
                thirdInfo.add(infoList.get(i));
            }
        }
        autoAdapter.setNewData(thirdInfo);
        if (thirdInfo.size() == 0) {
            mRlAuto.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlRoom.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dp2px(getActivityCustom(), 15);
            mRlRoom.setLayoutParams(layoutParams);
        } else {
            mRlAutoEdit.setVisibility(infoList.size() >= 4 ? View.VISIBLE : View.GONE);
            mRlAuto.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlRoom.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dp2px(getActivityCustom(), 0);
            mRlRoom.setLayoutParams(layoutParams);
        }
    }


    /**
     * Asks the server to take the scene off the home page by setting supportHomePage to 0. Only
     * after success are the local model updated, the item removed from the adapter and
     * AutoManager, and the strip laid out again. A failure goes to AppHelper and leaves the UI
     * unchanged.
     */
    final void updateAuto(String text, long wid) {
        SYSdk.getWisdomInstance().updateWisdomSupportHomePage(wid, text, 0,
                new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            AutoManager.getInstance().getAuto(wid).getWisdom().setSupportHomePage(0);
                            autoAdapter.removeWisdom(wid);
                            AutoManager.getInstance().removeAutoHomePageWisdom(wid);
                            refreshAutoUiLayout(AutoManager.getInstance().getAutoListHomePage());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        AppHelper.processNetworkError(errCode, errMsg);
                    }
                });
    }


    /**
     * Schedules a timer task with no delay and a 500 ms period. Each tick executes the first scene
     * in the adapter, if there is one, and shows the success toast.
     */
    private void startExecuteAuto() {
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (autoAdapter != null && autoAdapter.getItemCount() > 0) {
                        WisdomModel autoInfo = autoAdapter.getItem(0);
                        if (autoInfo != null) {
                            SYSdk.getWisdomInstance().executeWisdom(autoInfo);
                            ToastUtils.show(R.string.scene_execute_success);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(timerTask, 0, 500);
    }

    /**
     * Selects or clears every item on the current page. Nothing happens when no page is known, and
     * menuType plays no part.
     */
    public void checkAll(boolean isAllCheck, int menuType) {
        if (mCurrentFragment != null) {
            mCurrentFragment.onMenuSelectAll(isAllCheck);
        }
    }

    /**
     * This looks the page up in the activity's FragmentManager by tag
     * "f<itemId>". It returns null when no fragment has that tag or when
     * anything throws.
     */
    public DeviceListFragment getCurrentFragment() {
        try {
            FragmentManager manager = getActivityCustom().getSupportFragmentManager();
            // The state adapter tags each page with its full long item id.
            long rid = mAdapter.getItemId(vpDevice.getCurrentItem());
            String currentTag = "f" + rid;
            DeviceListFragment current = (DeviceListFragment) manager.findFragmentByTag(currentTag);
            // When the tag lookup fails, every fragment tag is logged next to the expected one,
            // and null is still returned.
            if (current == null) {
                LogUtil.e(TAG, "getCurrentFragment: 时current = null rid=[" + rid + "] vpDevice.getId()=[" + vpDevice.getId() + "]");
                List<Fragment> fragments = manager.getFragments();
                for (int i = 0; i < fragments.size(); i++) {
                    LogUtil.d(TAG, "getCurrentFragment() called currentTag=[" + currentTag + "] i=" + i + "tag=" + fragments.get(i).getTag());
                }
            }
            return current;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "getCurrentFragment: 时发生异常");
        }
        return null;
    }

    /**
     * Builds a tag string of the form android:switcher:<viewId>:<id>.
     */
    public String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * The edit control opens AlertAutoCenterDialog only when the network is available; the
     * dialog's click listener does nothing.
     */
    @OnClick({R.id.rl_auto_edit})
    public void onViewClicked() {
        if (!checkNetConnect(getContext())) {
            return;
        }
        try {
            alertAutoCenterDialog = new AlertAutoCenterDialog(getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            alertAutoCenterDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses whichever dialogs were created, then lets the base class finish destroying the
     * fragment.
     */
    @Override
    public void onDestroy() {
        try {
            if (alertAutoCenterDialog != null) {
                alertAutoCenterDialog.dismiss();
            }
            if (alertMsgTopDialog != null) {
                alertMsgTopDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public ViewPager2 getVpDevice() {
        return vpDevice;
    }

    /**
     * 80001 carries a wallpaper index whose string form must parse as an integer. The wallpaper
     * changes except for the LsOrDongdongMupai variants.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHome event) {
        switch (event.getWhat()) {
            case 80001:
                int index = Integer.parseInt(event.getObject().toString());
                if(mRefreshLayout != null && !AppHelper.isLsOrDongdongMupai()){
                    mRefreshLayout.setBackgroundResource(AppHelper.getWallPagerByIndex(index));
                }
                break;
            default:
                break;
        }
    }

}
