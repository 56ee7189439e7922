/*
 * Shows the device, group and add-device cards of one room in a grid and turns taps, long presses
 * and menu commands into SDK calls. loadDeviceList builds a sorted CardBean list for curRid from
 * the SDK cache or from MiotManager, and HomeAdapter displays it. EventBus events either reload
 * the whole list through deviceAllChange or refresh single items by id. A long press enters menu
 * mode. In menu mode, selectedCardList keeps the checked card keys across reloads, and the
 * OnMainViewAction callbacks from MainActivity select all, hide, delete or move the checked cards.
 * initListener uses homeAdapter, so it relies on initVariables having run first.
 */
package com.dradafen.iot.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.mi.iot.common.abstractdevice.AbstractDevice;
import com.mi.iot.common.error.IotError;
import com.mi.iot.common.handler.CompletedHandler;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.SoundPoolUtil;
import com.dradafen.iot.common.SpacesItemDecoration2;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.event.EventHomeMenuHide;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manager.DeviceUpdateManager;
import com.dradafen.iot.manager.mi.MiotManager;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.manager.view.OnMainViewAction;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.camera.CameraManifest;
import com.dradafen.iot.mi.Leishieps118light.Leishieps118LightDevice;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.dialog.MoveDeviceDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.adpter.CustomGridLayoutManager;
import com.dradafen.iot.view.adpter.HomeAdapter;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.iot.view.device.upgrade.DeviceUpdateActivity2;
import com.dradafen.iot.view.group.GroupEditActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.RoomData;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.realplay.EZRealPlayActivity;
import com.videogo.ui.util.EZUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnMainViewAction so that the menu shown by MainActivity can drive selection, deletion
 * and moving of this fragment's cards.
 */
public class DeviceListFragment extends BaseActionFragment implements OnMainViewAction {

    private static final String TAG = "DeviceListFragment";
    /**
     * Set only in initHomeList, so the menu callbacks and isMenuMode check it for null before
     * using it.
     */
    private HomeAdapter homeAdapter;
    /**
     * Kept together with itemDecoration so that deviceAllChange can change the column count on the
     * existing objects instead of rebuilding the RecyclerView setup.
     */
    private GridLayoutManager layoutManager;
    private SpacesItemDecoration2 itemDecoration;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;

    Unbinder unbinder;
    private MainActivity mMainActivity;
    /**
     * Holds the list most recently returned by loadDeviceList, which is also the list handed to
     * the adapter.
     */
    private List<CardBean> curCardList = new ArrayList();
    /**
     * Card keys of the cards checked in menu mode. loadDeviceList reads it to re-mark cardCheck
     * after a reload, so a selection survives refresh events. It is cleared whenever the menu
     * hides.
     */
    private final List<String> selectedCardList = new ArrayList<>();
    /**
     * Room selector used by loadDeviceList: 0 means the whole home, -1 means the MiotManager
     * spec-device list, and any other value is a room id.
     */
    private int curRid;
    /**
     * Only incremented and written to the log.
     */
    private int refreshCount;
    private long lastUpdateSingleTime = 0, lastUpdateAllDeviceTime = 0;

    /**
     * Sets curRid directly and also stores it in the arguments Bundle. initView reads it back from
     * the arguments, which the framework restores when it recreates the fragment, so the room id
     * survives recreation.
     */
    public static DeviceListFragment newInstance(int rid, int index) {
        DeviceListFragment fragment = new DeviceListFragment();
        fragment.setCurRid(rid);
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_room_id", rid);
        bundle.putInt("fragment_room_index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers with EventBus before the view is built; the three @Subscribe handlers below
        // then run on the main thread.
        registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_device_list, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields 0, so the fragment falls back to the whole-home list.
            curRid = bundle.getInt("fragment_room_id", 0);
            LogUtil.d(TAG, "initView() called with: curRid = [" + curRid + "]");
        }
        // Binding must happen before initHomeList, which touches rvDevice and llEmpty.
        unbinder = ButterKnife.bind(this, root);
        getHomeFragment();
        return root;
    }

    @Override
    protected void initVariables() {
        this.initHomeList();
    }

    /**
     * Builds the adapter, layout manager and spacing for the first load. Example: for rid -1 with
     * no spec devices, the list holds one add card (cardType 5), so isShowAddView is true,
     * spanCount is 1 and the add card spans the full width. With two ordinary devices, spanCount
     * is 2.
     */
    private void initHomeList() {
        curCardList = loadDeviceList(curRid);
        // 动态初始化 RecyclerView 的间隔

        int spanCount = isShowAddView(curCardList) ? 1 : 2;
        // Passes the same span count to the item decoration below so that its spacing matches the
        // columns.
        layoutManager = new CustomGridLayoutManager(mContext, spanCount);
        itemDecoration = new SpacesItemDecoration2(spanCount, 30, false);

        homeAdapter = new HomeAdapter(curCardList);
        homeAdapter.setHasStableIds(true); // 防止任意位置插入导致动画异常
        homeAdapter.openLoadAnimation();
        rvDevice.setAdapter(homeAdapter);

        // The decoration is added once here. Later reloads only call setSpanCount on it, which
        // avoids stacking duplicate decorations.
        rvDevice.addItemDecoration(itemDecoration);
        rvDevice.setLayoutManager(layoutManager);

        // 消除局部刷新的时候闪烁的问题
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        // 处理无设备时的显示
        llEmpty.setVisibility(curCardList.size() == 0 ? View.VISIBLE : View.GONE);
        rvDevice.setVisibility(curCardList.size() == 0 ? View.GONE : View.VISIBLE);
        // The empty view acts as a shortcut to the add-device screen.
        llEmpty.setOnClickListener((view) -> {
            startActivity(AddDeviceNewActivity.class);
        });
    }

    @Override
    protected void initListener() {
        /**
         * 卡片点击
         */
        homeAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                // A second click on the same view id within 500 ms is ignored.
                if (ButtonFastUtil.isFastDoubleClick(view.getId(), 500)) {
                    return;
                }
                // Only cards of type 0 respond to a tap; add cards react only through their
                // add_device child view.
                if (homeAdapter.getData().get(position).cardType == 0) { // 卡片是设备才执行点击
                    if (!homeAdapter.isMenuMode()) { // 菜单模式不能点击
                        // Without a network connection the card opens only when AppHelper reports
                        // a BLE mesh device or a BLE mesh group; otherwise a network-error toast
                        // is shown.
                        if (!NetStatusUtil.isConnected(App.getApp()) && !AppHelper.isBleMeshDevice(homeAdapter.getData().get(position).deviceModel) && !AppHelper.isBleMeshGroup(homeAdapter.getData().get(position).mGroupModel)) {
                            ToastUtils.show(R.string.global_tip_network_error);
                        } else {
                            startDeviceActivity(position);
                        }
                    } else { // 菜单模式选择设备
                        CardBean curDevice = homeAdapter.getData().get(position);
                        // In menu mode a tap toggles the card's selection instead of opening it.
                        checkDevice(position); // 卡片选择
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        /**
         * 卡片内图标的点击：正常模式下开关，菜单模式下选择
         */
        homeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            try {
                LogUtil.d(TAG, "onItemChildClick() called with: position = [" + position + "] homeAdapter.getData()=" + homeAdapter.getData() + " homeAdapter.getData().size()=" + homeAdapter.getData().size());
                if (homeAdapter.getData().get(position).cardType == 0) {
                    if (!homeAdapter.isMenuMode()) { // 正常模式开关
                        // Only the icon toggles power. Other child views of a device card do
                        // nothing outside menu mode.
                        if (view.getId() == R.id.item_icon) {
                            LogUtil.d(TAG, "onItemChildClick() called with:  position = [" + position + "]");
                            if (!NetStatusUtil.isConnected(App.getApp()) && !AppHelper.isBleMeshDevice(homeAdapter.getData().get(position).deviceModel) && !AppHelper.isBleMeshGroup(homeAdapter.getData().get(position).mGroupModel)) {
                                ToastUtils.show(R.string.global_tip_network_error);
                            } else {
                                deviceOnOff(view, position);
                            }
                        }
                    } else { // 菜单模式选择设备
                        if (homeAdapter.getData().get(position).cardType == 0) {
                            checkDevice(position);
                        }
                    }
                } else { //添加图标
                    // Non-device cards only handle their add_device button.
                    if (view.getId() == R.id.add_device) {
                        startActivity(AddDeviceNewActivity.class);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Returns true on every path, so the long press is consumed and does not also fire the
        // click listener.
        homeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                try {
                    if (checkNetConnect(getActivity())) {
                        if (getHomeFragment() != null) {
                            // Records this fragment as HomeFragment's mCurrentFragment before the
                            // menu is shown.
                            getHomeFragment().mCurrentFragment = DeviceListFragment.this;
                        }
                        if (homeAdapter.getData().get(position).cardType == 0) {
                            LogUtil.d(TAG, "onItemLongClick()  this = [" + DeviceListFragment.this + "]");
                            //进入编辑状态
                            CardBean curDevice = homeAdapter.getData().get(position);
                            // Only the current home's admin can enter menu mode; others see a
                            // toast and the press is still consumed.
                            if (!AppHelper.isCurrentHomeAdmin()) {
                                ToastUtils.show(R.string.home_page_long_press_auth_tip);
                                return true;
                            }
                            // Chooses the menu type from the pressed card: 1 for an SDK
                            // DeviceModel, 3 for an AbstractDevice, 2 for anything else (a group
                            // card). onMenuDelete later switches on this value, so a long press on
                            // a group leads to deleteGroup.
                            int menuType;
                            if (curDevice.deviceModel != null) {
                                menuType = 1;
                            } else if (curDevice.mAbstractDevice != null) {
                                menuType = 3;
                            } else{
                                menuType = 2;
                            }
                            if (!homeAdapter.isMenuMode()) { //如果不是编辑模式启动

                                // Menu mode starts only once; a long press while already in menu
                                // mode only re-shows the menu for the pressed card's type.
                                homeAdapter.setMenuMode(menuType, true, false);
                                if (mMainActivity != null) {
                                    mMainActivity.showMenu(menuType);
                                    // The menu receives the total item count and the checked
                                    // count, for example {6, 0} right after entering menu mode
                                    // with six cards.
                                    mMainActivity.updateMenu(new int[]{homeAdapter.getItemCount(), homeAdapter.getCheckNum()});
                                }
                            } else {
                                //已经是编辑模式时只重新显示菜单
                                if (mMainActivity != null) {
                                    mMainActivity.showMenu(menuType);
                                }
                            }
                            if (getHomeFragment() != null) {
                                getHomeFragment().showMenu(menuType);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

    }

    /**
     * 选择设备
     *
     * @param position 下标
     */
    private void checkDevice(int position) {
        CardBean curDevice = homeAdapter.checkDevice(position);
        if (curDevice != null) {
            selectedCardList.remove(curDevice.getCardKey());
            if (curDevice.cardCheck) {
                selectedCardList.add(curDevice.getCardKey());
            }
        }
        if (mMainActivity != null) {
            mMainActivity.updateMenu(new int[]{homeAdapter.getItemCount(), homeAdapter.getCheckNum()});
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObj) {
        // Ignores null events; the code values below come from EventMsgObject.what.
        if (eventMsgObj == null) return;
        switch (eventMsgObj.what) {
            case 22004:
                // For this code, object must be the Integer device id; the unboxing cast relies on
                // it.
                int did = (Integer) eventMsgObj.object;
                deviceChange(did);
                break;
            case 102: //单个设备局部刷新
                did = (Integer) eventMsgObj.object;
                deviceChange(did);
                // The device is looked up after its own card has been refreshed, to decide whether
                // its groups need refreshing too.
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
                boolean isStateInform = eventMsgObj.is;
                // 群组内的设备非状态上报时同时刷新所在群组
                if (deviceModel != null && GroupHelper.getInstance().isDeviceInGroup(deviceModel.getDeviceId()) && !isStateInform) {
                    List<Integer> gids = AppHelper.getDeviceInGroups(did);
                    LogUtil.d(TAG, "onEventMainThread() called with: gids = [" + gids + "]");
                    if (gids != null) {

                        for (int i = 0; i < gids.size(); i++) {
                            groupChange(gids.get(i));
                        }
                    }
                }
                break;
            // These codes all trigger a full reload regardless of the room, including 22221 and
            // 22223, which this class posts after spec-device deletion and after moving devices.
            case 108:
            case 22221:
            case 22222:
            case 22223:
            case 22232:
                deviceAllChange();
                break;
            case 22220:
                // Only the whole-home fragment (curRid 0) reloads for this code.
                if (curRid == 0) {
                    deviceAllChange();
                }
                break;
            case 70001:
                // Only the spec-device fragment (curRid -1) reacts to this code and to 70000
                // below.
                if (curRid == -1) {
                    deviceAllChange();
                }
                break;
            case 70000: // 小米设备状态上报
                if (curRid == -1) {
                    String realDid = eventMsgObj.msg; //有可能已经移动位置不能用position
                    // The adapter finds the card by its real device id string, not by list
                    // position.
                    homeAdapter.updateOnceMiDevice(realDid);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {
        int what = event.getWhat();
        switch (what) {
            case 3:
            case 5:
            case 6:
            case 80001:
            case 80002:
                deviceAllChange();
                break;
        }
    }


    /**
     * 更新所有item中的设备状态
     */
    public void deviceAllChange() {
        try {
            List<CardBean> oldList = homeAdapter.getData();
            curCardList = loadDeviceList(curRid);
            LogUtil.d(TAG, "deviceAllChange() called" +
                    " curRid=" + curRid +
                    " 新的数量=" + curCardList.size() +
                    "  旧的list的数量=" + oldList.size() +
                    "  " + this);
            // 动态初始化 RecyclerView 的间隔
            int spanCount = isShowAddView(curCardList) ? 1 : 2;
            // llEmpty becomes null after onDestroyView unbinds the views, so the visibility update
            // is skipped when no view exists.
            if (llEmpty != null) {
                // 处理无设备时的显示
                llEmpty.setVisibility(curCardList.size() == 0 ? View.VISIBLE : View.GONE);
                rvDevice.setVisibility(curCardList.size() == 0 ? View.GONE : View.VISIBLE);
            }
            // The span count is set on both the decoration and the layout manager so that spacing
            // and columns stay consistent.
            itemDecoration.setSpanCount(spanCount);
            layoutManager.setSpanCount(spanCount);
            lastUpdateAllDeviceTime = System.currentTimeMillis();
            refreshCount++;
            LogUtil.d(TAG, "deviceAllChange() called with: refreshCount = [" + refreshCount + "]" + "+ time=" + (System.currentTimeMillis() - lastUpdateAllDeviceTime));
            // setNewData is called after the span count change, so the new list is laid out with
            // the new column count.
            homeAdapter.setNewData(curCardList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新单个item中的设备状态
     */
    public void deviceChange(int id) {
        try {
            homeAdapter.updateOnceDevice(id);
            refreshCount++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the card of this group id only; called for each group containing a changed device.
     */
    public void groupChange(int id) {
        try {
            homeAdapter.updateOnceGroupId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载设备卡片需要显示的信息
     * rid 0 全宅 -1 小米设备
     */
    public List<CardBean> loadDeviceList(int rid) {
        LogUtil.d(TAG, "loadDeviceList() start called rid=" + rid + "   start--------------------------------");
        List<DeviceModel> deviceModelList = null;
        List<CardBean> cardList = new ArrayList<>(); //直接生成用于列表展示的数据
        List<GroupModel> groupModelList = null;
        List<AbstractDevice> miSpecDeviceList = null;
        if (rid == 0) {
            //全宅的设备和群组
            deviceModelList = new ArrayList<>(SYSdk.getCacheInstance().getDeviceList());
            // The whole-home group list is used as returned by the cache and only read here.
            groupModelList = SYSdk.getCacheInstance().getGroupList();
        } else if (rid == -1) {
            miSpecDeviceList = MiotManager.getInstance().getSpecDevices(); // 小米设备列表
        } else {
            // 房间下的设备和群组
            deviceModelList = new ArrayList<>(SYSdk.getCacheInstance().getDeviceList(SYSdk.getCacheInstance().getCurrentHomeId(), rid));
            // Groups are filtered by room id here because the cache call above supplies only
            // devices per room.
            groupModelList = new ArrayList<>();
            for (GroupModel groupModel : SYSdk.getCacheInstance().getGroupList()) {
                if (groupModel.getRoomId() == rid) {
                    groupModelList.add(groupModel);
                }
            }
        }

        // The spec-device branch runs only when there is no device list. For rid 0 or a room id
        // with no devices, miSpecDeviceList is null, so control falls to the final else.
        if (deviceModelList != null && deviceModelList.size() > 0) {
            for (DeviceModel deviceModel : deviceModelList) {
                String roomName = AppHelper.getRoomName(deviceModel.getRoomId());
                // Writes the room name into the cached model itself, not a copy.
                deviceModel.setRoomName(roomName);
                // 全宅中群组内的设备不显示
                if (GroupHelper.getInstance().isDeviceInGroup(deviceModel.getDeviceId()) && rid == 0) {
                    continue;
                }
                CardBean cardBeanT = new CardBean(deviceModel, rid, 0);
                // Restores the checked state from selectedCardList so that a reload during menu
                // mode keeps the selection visible.
                if (selectedCardList.contains(cardBeanT.getCardKey())) {
                    cardBeanT.cardCheck = true;
                }
                cardList.add(cardBeanT);
            }
        } else if (miSpecDeviceList != null) {
            for (AbstractDevice abstractDevice : miSpecDeviceList) {
                CardBean cardBeanT = new CardBean(abstractDevice, rid, 0);
                cardList.add(cardBeanT);
            }
            // For the spec-device room, an empty result becomes one add card, which also makes the
            // grid a single column.
            if (cardList.size() == 0) {
                cardList.add(new CardBean(5)); // 没有设备时显示加号卡片
            }
        } else {
            // Reached when no devices are listed for rid 0 or a room. An add card is added only
            // when AppHelper.isLsOrDongdong is true and there are no groups.
            if (AppHelper.isLsOrDongdong()) { // 只有 LS 特殊处理
                //如果群组大于0不要添加卡片
                if (groupModelList == null || groupModelList.size() == 0) {
                    cardList.add(new CardBean(5));
                }
            }

        }

        // SYKJ 定制 app 的群组卡片
        if (AppHelper.isSYKJCustomApp() && groupModelList != null && groupModelList.size() > 0) {
            for (GroupModel groupModel : groupModelList) {
                CardBean cardBeanT = new CardBean(groupModel, rid, 0);
                if (selectedCardList.contains(cardBeanT.getCardKey())) {
                    cardBeanT.cardCheck = true;
                }
                cardList.add(cardBeanT);
            }
        }
        Collections.sort(cardList);
        return cardList;
    }

    /**
     * Opens the screen for the card at position. The position must be inside the current data; an
     * out-of-range position is only logged. Exceptions anywhere inside are printed and swallowed.
     */
    private void startDeviceActivity(int position) {
        try {
            if (homeAdapter.getData().size() > position) {
                //如果是加号的卡片添加设备
                CardBean cardBean = homeAdapter.getData().get(position);
                if (cardBean.cardType == 5) {
                    startActivity(AddDeviceNewActivity.class);
                    return;
                } else if (cardBean.cardType == 0 || cardBean.cardType == 3) {
                    if (cardBean.deviceModel != null) {
                        int deviceId = cardBean.deviceModel.getDeviceId();
                        // A device that needs a forced upgrade never opens its control page; the
                        // dialog's button leads to DeviceUpdateActivity2 instead.
                        if (DeviceUpdateManager.getInstance().isDeviceNeedForceUpgrade(deviceId)) {
                            AlertMsgCenterDialog mAlertMsgCenterDialog = new AlertMsgCenterDialog(getContext(), R.string.x0282, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(DeviceUpdateActivity2.class, deviceId);
                                }
                            });
                            mAlertMsgCenterDialog.show();
                            return;
                        }
                        String pid = cardBean.deviceModel.getProductId();
                        // The product id selects the manifest. A null manifest means the product
                        // is unsupported and only a toast and a warning appear.
                        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(pid);

                        if (deviceManifest != null) {
                            // 摄像机打开播放页面
                            if (deviceManifest instanceof CameraManifest) {
                                startCameraPlayActivity(cardBean);
                            }else {
                                Class clazz = deviceManifest.getDeviceConfig().getDeviceActivityClass();
                                if (clazz != null) {
                                    startActivity(clazz, cardBean.deviceModel.getDeviceId());
                                } else {
                                    LogUtil.w(TAG, "startDeviceActivity() called with: position = [" + position + "] clazz=null pid=[" + pid + "]");
                                }
                            }

                        } else {
                            ToastUtils.show(getString(R.string.x0032));
                            LogUtil.w(TAG, "startDeviceActivity() called with: position = [" + position + "] deviceManifest=null pid=[" + pid + "]");
                        }
                    } else if (cardBean.mGroupModel != null) {
                        //群组为空弹窗提示
                        if (processEmptyGroup(cardBean)) return;
                        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(GroupHelper.getPid(cardBean.mGroupModel));
                        if (deviceManifest != null) {
                            Class clazz;
                            // Group type 3 prefers the config's group activity and falls back to
                            // the device activity when none is set. Other groups always use the
                            // device activity. A null class ends here silently.
                            if (cardBean.mGroupModel.getGroupType() == 3) { //校园群组
                                clazz = deviceManifest.getDeviceConfig().getGroupActivityClass();
                                if (clazz == null) {
                                    clazz = deviceManifest.getDeviceConfig().getDeviceActivityClass();
                                }
                            } else { //正常群组
                                clazz = deviceManifest.getDeviceConfig().getDeviceActivityClass();
                            }

                            if (clazz == null) return;
                            Intent intent = new Intent(mContext, clazz);
                            // The target activity receives CONTROL_TYPE 1 together with the group
                            // id under intentCode.
                            intent.putExtra("CONTROL_TYPE", 1); // 群组类型
                            intent.putExtra("intentCode", cardBean.mGroupModel.getGroupId());
                            startActivity(intent);
                        } else {
                            ToastUtils.show(getString(R.string.x0032));
                        }
                    } else if (cardBean.mAbstractDevice != null) { // 小米设备
                        AbstractDeviceManifest deviceManifest = AppHelper.getMiotManifest(cardBean.mAbstractDevice.getDevice().getDeviceType());
                        Class clazz = deviceManifest.getDeviceConfig().getDeviceActivityClass();

                        // The real ID must parse as an integer. Otherwise the
                        // NumberFormatException is caught by the outer catch and nothing opens.
                        startActivity(clazz, Integer.parseInt(cardBean.mAbstractDevice.getDevice().getRealID()));
                    }
                }
            } else {
                LogUtil.d(TAG, "startDeviceActivity() error with: position = [" + position + "]");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理空群组
     *
     * @param cardBean
     * @return 群组为空时返回 true
     */
    private boolean processEmptyGroup(CardBean cardBean) {
        if (cardBean.mGroupModel.getGroupDeviceList() == null || AppHelper.getGroupListRealSize(cardBean.mGroupModel) == 0) {
            if (!AppHelper.isCurrentHomeAdmin()) {
                ToastUtils.show(R.string.gourp_no_device_tip);
                return true;
            }
            AlertMsgDialog msgCenterDialog = new AlertMsgDialog(getContext(), "", getString(R.string.gourp_no_device_tip), R.string.group_mgr, R.string.group_page_delete_group, new View.OnClickListener() {
                @Override
                public void onClick(View v) { //解散群组
                    SYSdk.getGroupInstance().deleteGroup(cardBean.mGroupModel.getGroupId(), new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            dismissProgress();
                            // Posting EventGroup(5) with the group id makes every subscribed
                            // DeviceListFragment reload through its EventGroup handler.
                            EventBus.getDefault().post(new EventGroup(5).append(Integer.valueOf(cardBean.mGroupModel.getGroupId())));

                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            AppHelper.processNetworkError(errorCode, errorMsg);
                        }
                    });
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) { //编辑群组
                    Intent intent = new Intent(getActivity(), GroupEditActivity.class);
                    intent.putExtra("GROUP_ID", cardBean.mGroupModel.getGroupId());
                    intent.putExtra("onlyEdit", true);
                    startActivity(intent);
                }
            });
            msgCenterDialog.show();
            // For group type 3, the cancel view and divider are hidden after the dialog is shown,
            // which leaves only the other action visible.
            if (cardBean.mGroupModel.getGroupType() == 3) {//校园群组 不能管理、不能解散
                msgCenterDialog.getCancelTextView().setVisibility(View.GONE);
                msgCenterDialog.getDividerTextView().setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns false when the adapter has not been created yet or when the adapter call throws.
     */
    public boolean isMenuMode() {
        try {
            LogUtil.i(TAG, "isMenuMode homeAdapter=" + homeAdapter);
            return homeAdapter != null && homeAdapter.isMenuMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 群组或者设备开关的打开和关闭
     *
     * @param position
     */
    private void deviceOnOff(View v, int position) {
        if (v.getId() == R.id.item_icon || v.getId() == R.id.item_onoff) {
            try {
                CardBean cardBean = homeAdapter.getData().get(position);
                if (cardBean.deviceModel != null) {
                    BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(cardBean.deviceModel.getProductId());
                    if (deviceManifest == null) {
                        ToastUtils.show(getString(R.string.x0032));
                        LogUtil.w(TAG, "deviceOnOff: 不支持的设备类型");
                        return;
                    }
                    if (!deviceManifest.getDeviceConfig().isHaveOnOff()) {
                        return;
                    }

                    // The press animation plays only for the icon, before the online check, so it
                    // also runs for an offline device.
                    if (v.getId() == R.id.item_icon) { //icon动画
                        v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.img_press));
                    }
                    DeviceModel switchDeviceModel = cardBean.deviceModel;
                    boolean isOpen = (!DeviceHelper.isOnOff(switchDeviceModel));
                    if (AppHelper.isDeviceOnLine(switchDeviceModel)) {
                        DeviceHelper.getInstance().controlDeviceOnoff(switchDeviceModel, isOpen);
                        SoundPoolUtil.getInstance(getContext()).play(1); //开关提示音
                    } else {
                        ToastUtils.show(R.string.device_off_line_hint);
                    }
                } else if (cardBean.mGroupModel != null) {
                    //群组为空弹窗提示
                    if (processEmptyGroup(cardBean)) return;
                    // Repeated taps on the same view id within 300 ms send no second group
                    // command.
                    if (ButtonFastUtil.isFastDoubleClick(v.getId(), 300)) {
                        LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
                        return;
                    }
                    // Groups use the group's own pid to find the manifest, unlike
                    // startDeviceActivity, which uses GroupHelper.getPid.
                    BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(cardBean.mGroupModel.getGroupPid());
                    if (deviceManifest == null) {
                        LogUtil.w(TAG, "deviceOnOff: 不支持的群组类型");
                        ToastUtils.show(getString(R.string.x0031));
                        return;
                    }
                    if (!deviceManifest.getDeviceConfig().isHaveOnOff()) {
                        return;
                    }
                    if (v.getId() == R.id.item_icon) { //icon动画
                        v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.img_press));
                    }
                    boolean isOpen = (!GroupHelper.isOnOff(cardBean.mGroupModel));
                    if (GroupHelper.isOnLine(cardBean.mGroupModel)) {
                        GroupHelper.getInstance().controlGroupOnOff(cardBean.mGroupModel, isOpen);
                        SoundPoolUtil.getInstance(getContext()).play(1); //开关提示音
                    } else {
                        ToastUtils.show(R.string.device_off_line_hint);
                    }
                } else if (cardBean.mAbstractDevice != null) { // 小米的设备开关
                    if (ButtonFastUtil.isFastDoubleClick(v.getId(), 300)) {
                        LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
                        return;
                    }
                    if (v.getId() == R.id.item_icon) { //icon动画
                        v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.img_press));
                    }
                    if (cardBean.mAbstractDevice.isOnline()) { // 设备在线才有效
                        // Only Leishieps118LightDevice instances get a command here, flipping the
                        // current isOnOff of its light service; the sound plays for any online
                        // spec device.
                        if (cardBean.mAbstractDevice instanceof Leishieps118LightDevice) {
                            Leishieps118LightDevice leishiDevice = (Leishieps118LightDevice) cardBean.mAbstractDevice;
                            leishiDevice.mLightService.setOn(!leishiDevice.mLightService.getDeviceState().isOnOff());
                        }
                        SoundPoolUtil.getInstance(getContext()).play(1); //开关提示音
                    } else {
                        ToastUtils.show(R.string.device_off_line_hint);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示加号的卡片样式
     *
     * @param cardList 传入卡片列表
     * @return true 就是 全显示一个样式
     */
    public boolean isShowAddView(List<CardBean> cardList) {
        for (CardBean cardBean : cardList) {
            if (cardBean.cardType == 5) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate() called  curRid=[" + curRid + "]" + this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume() called  curRid=[" + curRid + "]" + this);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d(TAG, "onStart() called curRid=[" + curRid + "]" + this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView() called curRid=[" + curRid + "]" + this);
        // After unbinding, the bound view fields are null, which is why deviceAllChange checks
        // llEmpty before touching the views.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy() called " + this + " curRid=[" + curRid + "]");
    }

    /**
     * ===========================================菜单操作 方法==================================================================================
     * 全选/全不选
     *
     * @param isSelectAll
     */

    @Override
    public void onMenuSelectAll(boolean isSelectAll) {
        // Menu callbacks can arrive before initVariables has created the adapter, so each one
        // returns early in that case.
        if (homeAdapter == null) {
            LogUtil.e(TAG, "onMenuSelectAll homeAdapter==null" + this + " curid=" + curRid);
            return;
        }
        // The adapter checks or unchecks all eligible cards and returns the keys now checked;
        // these replace selectedCardList entirely, so a later reload keeps the same selection.
        List<String> listSelect = homeAdapter.checkAll(isSelectAll);
        try {
            selectedCardList.clear();
            selectedCardList.addAll(listSelect);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mMainActivity != null) {
            mMainActivity.updateMenu(new int[]{homeAdapter.getItemCountByMenuType() - homeAdapter.getSharedNum(), homeAdapter.getCheckNum()}); // 减掉分享设备的数量
        }
    }

    /**
     * 菜单隐藏 事件处理
     */

    @Override
    public void onMenuHide() {
        if (homeAdapter == null) {
            LogUtil.e(TAG, "onMenuHide homeAdapter==null" + this + " curid=" + curRid);
            return;
        }
        LogUtil.d(TAG, "onMenuHide() called isCurrentFragment");
        // Leaves menu mode with type 0 and drops the whole selection, so the next reload shows no
        // checked cards.
        homeAdapter.setMenuMode(0, false); // 隐藏并没有close动画效果
        if (selectedCardList != null) {
            selectedCardList.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHomeMenuHide event) {
        // Only what 80001 is handled; it performs the same reset as onMenuHide but without the
        // adapter null guard, relying on the catch below.
        if (event.getWhat() == 80001) { // 隐藏菜单
            try {
                homeAdapter.setMenuMode(0, false); // 隐藏并没有close动画效果
                if (selectedCardList != null) {
                    selectedCardList.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除选中的群组或设备
     */

    @Override
    public void onMenuDelete() {
        // Dispatches on the menu type chosen at long press: 2 dissolves groups, 3 unbinds spec
        // devices, and any other type deletes SDK devices. mContext falls back to the host
        // activity, and nothing happens without a context.
        if (homeAdapter == null) {
            LogUtil.e(TAG, "onMenuDelete homeAdapter==null" + this + " curid=" + curRid);
            return;
        }
        if (mContext == null) {
            mContext = getActivity();
        }
        if (mContext==null){
            return;
        }
        if (homeAdapter.getMenuType() == 2) {
            deleteGroup();
        } else if (homeAdapter.getMenuType() == 3) {
            // The checked ids are captured before the dialog, so the list used later is the one
            // from the moment delete was pressed.
            List<Integer> checkIds = homeAdapter.getCheckIds();
            if (checkIds.size() == 0) {
                ToastUtils.show(App.getApp().getString(R.string.device_countdown_select_device));
                return;
            }
            new AlertMsgDialog(mContext, R.string.common_setting_page_delete_dialog_msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgress(R.string.global_tip_delete_ing, false);
                    List<AbstractDevice> deleteList = new ArrayList<>();
                    // Matches each card's AbstractDevice real ID string against every checked id,
                    // so each matching card is added once per equal id.
                    for (CardBean cardBean : homeAdapter.getData()) {
                        for (Integer id : checkIds) {
                            if (cardBean.mAbstractDevice != null && cardBean.mAbstractDevice.getDevice().getRealID().equals("" + id)) {
                                deleteList.add(cardBean.mAbstractDevice);
                            }
                        }
                    }
                    MiotManager.getInstance().unBindDeviceList(deleteList, new CompletedHandler() {
                        @Override
                        public void onSucceed() {
                            // Local spec-device records are removed only after unbinding succeeds;
                            // the posted event 22221 makes subscribed fragments reload.
                            MiotManager.getInstance().deleteSpecDeviceList(deleteList);
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22221)); //删除设备之后刷新列表
                            // Posting to rvDevice runs the menu hiding on the main thread, since
                            // the completion handler's thread is not set by this code.
                            rvDevice.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mMainActivity != null) {
                                        mMainActivity.hideMenu();
                                    }
                                    if (getHomeFragment() != null) {
                                        getHomeFragment().hideMenu();
                                    }
                                }
                            });
                            dismissProgress();
                            ToastUtils.show(R.string.global_tip_delete_success);
                        }

                        @Override
                        public void onFailed(IotError iotError) {
                            dismissProgress();
                        }
                    });

                }
            }).show();
        } else {
            deleteDevice();
        }
    }

    /**
     * 解散群组
     */
    private void deleteGroup() {
        List<Integer> checkIds = homeAdapter.getCheckIds();
        if (checkIds.size() == 0) {
            ToastUtils.show(App.getApp().getString(R.string.device_countdown_select_group));
            return;
        }
        int res = R.string.group_page_delete_tips;
        new AlertMsgDialog(mContext, res, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(R.string.group_dismiss_ing, false);
                List<Integer> checkIds = homeAdapter.getCheckIds();
                SYSdk.getGroupInstance().deleteGroupList(checkIds, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissProgress();
                        if (mMainActivity != null) {
                            mMainActivity.hideMenu();
                        }
                        if (getHomeFragment() != null) {
                            getHomeFragment().hideMenu();
                        }
                        deviceAllChange();
                        ToastUtils.show(R.string.global_tip_delete_success);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode, errorMsg);
                    }
                });

            }
        }).show();

    }

    /**
     * 删除设备
     */
    private void deleteDevice() {
        List<Integer> checkIds = homeAdapter.getCheckIds();
        if (checkIds.size() == 0) {
            ToastUtils.show(App.getApp().getString(R.string.device_countdown_select_device));
            return;
        }
        boolean isHaveGateWay = false;
        // If any checked id is a gateway, the confirmation uses the gateway-specific message.
        for (int i = 0; i < checkIds.size(); i++) { //包含网关提示不同
            if (AppHelper.checkIsGateway(checkIds.get(i))) {
                isHaveGateWay = true;
                break;
            }
        }
        int res = isHaveGateWay ? R.string.common_setting_page_delete_dialog_msg_gateway : R.string.common_setting_page_delete_dialog_msg;
        new AlertMsgDialog(mContext, res, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(R.string.global_tip_delete_ing, false);
                List<Integer> checkIds = homeAdapter.getCheckIds();
                List<EZDeviceInfo> cameras = new ArrayList<>();

                // Camera device infos are collected from the cache before the delete request, by
                // each camera device's MAC; cameras with no stored info are skipped.
                for (int i = 0; i < checkIds.size(); i++) {
                    DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(checkIds.get(i));
                    if (deviceModel != null) {
                        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
                        if (manifest instanceof CameraManifest) {

                            if (DeviceCameraManager.getInstance().getCameraDeviceInfo(deviceModel.getDeviceMac()) != null) {
                                cameras.add(DeviceCameraManager.getInstance().getCameraDeviceInfo(deviceModel.getDeviceMac()));
                            }
                        }
                    }
                }

                SYSdk.getDeviceInstance().deleteDeviceList(checkIds, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            dismissProgress();
                            if (mMainActivity != null) {
                                mMainActivity.hideMenu();
                            }
                            if (getHomeFragment() != null) {
                                getHomeFragment().hideMenu();
                            }
                            // Each deleted device is removed from the scan cache twice: once by
                            // its id string and once by the unique flag AppHelper derives from the
                            // cached model.
                            for (int i = 0; i < checkIds.size(); i++) { // 清除扫描缓存中已删除的设备
                                ScanDeviceDataManager.getInstance().removeDevice(String.valueOf(checkIds.get(i)));
                                ScanDeviceDataManager.getInstance().removeDevice(AppHelper.getUniqueFlagOfDeviceModel(SYSdk.getCacheInstance().getDeviceForId(checkIds.get(i))));
                            }
                            deviceAllChange();
                            ToastUtils.show(R.string.global_tip_delete_success);
                            // Camera records are deleted only after the SDK deletion succeeds and
                            // the list has been reloaded.
                            DeviceCameraManager.getInstance().deleteDevices(cameras);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        dismissProgress();

                        AppHelper.processNetworkError(errorCode, errorMsg);
                    }

                });
            }
        }).show();
    }

    /**
     * 移动设备到其他房间
     */
    @Override
    public void onMenuMove() {
        if (homeAdapter == null) {
            LogUtil.e(TAG, "onMenuMove homeAdapter==null");
            return;
        }
        if (mContext == null) {
            mContext = getActivity();
        }
        if (mContext==null){
            return;
        }
        List<Integer> checkIds = homeAdapter.getCheckIds();
        if (checkIds.size() == 0) {
            ToastUtils.show(App.getApp().getString(R.string.device_countdown_select_device));
            return;
        }
        List<ItemBean> beanList = AppHelper.getItemBeans();
        new MoveDeviceDialog(mContext, beanList, new MoveDeviceDialog.DialogListener() {
            @Override
            public void onItemClick(int position) {
                showProgress(R.string.global_tip_move_ing);
                int rid = beanList.get(position).id;
                List<RoomData> roomDataList = homeAdapter.getRoomData(rid);
                SYSdk.getRoomInstance().setRoomDevices(roomDataList, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object s) {
                        dismissProgress();
                        if (mMainActivity != null) {
                            mMainActivity.hideMenu();
                        }
                        if (getHomeFragment() != null) {
                            getHomeFragment().hideMenu();
                        }
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22223));
                        ToastUtils.show(R.string.global_tip_move_success);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode, errorMsg);
                    }
                });
            }
        }).show();
    }

    /**
     *
     * @param rid 房间id
     * @param checkIds 被选中的设备id集合
     * @return 房间id到设备id集合的map
     */
    private Map<Integer, List<Integer>> getRoomDeviceMap(int rid, List<Integer> checkIds) {
        Map<Integer, List<Integer>> map = new HashMap<>();
        map.put(rid, checkIds);
        return map;
    }

    //====================================菜单方法 END========================================================================================

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // When the host is not a MainActivity, the cast throws, the exception is printed and
            // mMainActivity stays null. This is why every use of mMainActivity is null-checked.
            mMainActivity = (MainActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first HomeFragment held by the same FragmentManager, or null when the fragment
     * is not attached or none exists. Callers call it again each time instead of caching the
     * result.
     */
    public HomeFragment getHomeFragment() {
        if (getFragmentManager() != null) {
            List<Fragment> fragments = getFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof HomeFragment) {
                    return (HomeFragment) fragment;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    public int getCurRid() {
        return curRid;
    }

    public void setCurRid(int curRid) {
        this.curRid = curRid;
    }

    /**
     * 开启摄像机播放页面
     * @param cardBean
     */
    private void startCameraPlayActivity(CardBean cardBean) {
        EZDeviceInfo deviceInfo = DeviceCameraManager.getInstance().getCameraDeviceInfo(cardBean.deviceModel.getDeviceMac());

        if (!EZOpenSDK.getInstance().isLogin()) {
            EZOpenSDK.getInstance().openLoginPage();
            return;
        }
        if (deviceInfo == null) {
            AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(getContext(), getString(R.string.camera_0090), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceCameraManager.getInstance().getEZDeviceList();
                }
            });
            alertMsgCenterDialog.setShowCancelView(false);
            alertMsgCenterDialog.show();
            return;
        }
        // A camera count of 0, or a positive count with a null or empty info list, shows the same
        // toast.
        if (deviceInfo.getCameraNum() > 0) {
            if (deviceInfo.getCameraInfoList() == null || deviceInfo.getCameraInfoList().size() <= 0) {
                LogUtil.d(TAG, "cameralist is null or cameralist size is 0");
                Toast.makeText(mContext, R.string.x0151, Toast.LENGTH_SHORT).show();
                return;
            }
            if (deviceInfo.getCameraNum() == 1 && deviceInfo.getCameraInfoList() != null && deviceInfo.getCameraInfoList().size() == 1) {
                LogUtil.d(TAG, "cameralist have one camera");
                EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(deviceInfo, 0);
                if (null == cameraInfo) {
                    return;
                }
                Intent intent = new Intent(mContext, EZRealPlayActivity.class);
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
                intent.putExtra("DEVICE_ID", cardBean.deviceModel.getDeviceId());
                startActivityForResult(intent, 100);
            }
        } else {
            LogUtil.d(TAG, "cameralist is null or cameralist size is 0");
            Toast.makeText(mContext, R.string.x0151, Toast.LENGTH_SHORT).show();
        }
    }

}
