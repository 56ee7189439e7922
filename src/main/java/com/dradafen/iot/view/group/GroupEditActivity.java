/*
 * Shows the devices of one group and lets an admin change which devices belong to it, repair its
 * faulty devices or move selected devices to a room. initVariables loads the home, the group and a
 * reference device from the SDK cache, then builds the rows and the adapter. updateState moves the
 * screen between three adapter states: 0 lists the group's devices, 1 lists every device that
 * could join with checkboxes for saving, and 2 is batch selection for moving. initGroupData
 * rebuilds the shared mBeanList for each state. Saving compares the checked ids with the group's
 * current ids and sends only the differences to the SDK.
 */
package com.dradafen.iot.view.group;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.DeviceAttributeUtils;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manager.DeviceUpdateManager;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.MoveDeviceDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.upgrade.DeviceUpdateActivity2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shared UI state lives in fields: mBeanList backs the adapter, selectableAllDeviceNum and
 * isAllCheck drive the top select-all toggle, and the two AtomicBoolean flags stop event-driven
 * refreshes while a save request is pending or while state 1 is shown.
 */
public class GroupEditActivity extends BaseActionActivity {
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.item_select_all)
    TextView mItemSelectAll;
    @BindView(R.id.ll_bottom_menu)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.select_all_top)
    TextView mSelectAllTop;
    /**
     * Recounted on every initGroupData call and compared with the adapter's checked count to
     * decide whether everything is selected.
     */
    int selectableAllDeviceNum; // 可以选的所有设备数
    int editGroupId;
    String groupName;
    GroupModel mGroupModel;
    GroupEditAdapter mAdapter;
    List<ItemBean> mBeanList = new ArrayList<>();
    DeviceModel mDeviceModel;
    private boolean isAllCheck = false;
    boolean onlyEdit = false;
    /**
     * Set just before updateGroup is sent and cleared in both of its callbacks, so the event
     * handlers do not rebuild the list while the request is pending.
     */
    private AtomicBoolean isCommiting = new AtomicBoolean(false);
    /**
     * True only while state 1 is shown; updateState clears it for states 0 and 2.
     */
    private AtomicBoolean isEditing = new AtomicBoolean(false);
    int groupType;
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String GROUP_ID = "GROUP_ID";
    int deviceId;
    int homeId;
    boolean editEnable;
    HomeModel homeModel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView, because the bound views are looked up in
        // the inflated layout.
        setContentView(R.layout.activity_group_edit);
        ButterKnife.bind(this);
        initBlackStatusBar();
        // Registration is needed for the two @Subscribe handlers below to receive group and device
        // events.
        registerEventBus();
    }



    @Override
    protected void initVariables() {
        // The list is cleared first because the event handlers call initVariables again to refresh
        // the screen, and stale rows would stay otherwise.
        mBeanList.clear();
        onlyEdit = getIntent().getBooleanExtra("onlyEdit", false);
        // Each init step calls finish() and returns true when its data is missing, so the rest of
        // this method only runs with a home and a group present. initDeviceModel returns false on
        // every path.
        if (initHomeModel()) return;

        if (initGroup()) return;

        if (initDeviceModel()) return;

        // Called before initGroupData, so the group-type check at the end of this method can still
        // hide the menu after this step has shown it.
        initNameAndRightMenu();
        if (mGroupModel != null) {
            groupName = mGroupModel.getGroupName();
        }
        // Always starts in state 0. The adapter is created after this call so it receives the
        // filled list.
        initGroupData(0);
        mAdapter = new GroupEditAdapter(mBeanList);
        rvDevice.setAdapter(mAdapter);
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        initTitle();
        // When opened only for editing, the screen goes straight to the checkbox list, and back or
        // save then closes it instead of returning to state 0.
        if (onlyEdit){
            updateState(1);
        }
        if (!AppHelper.isCurrentHomeAdmin()) {
            tvHint.setText(R.string.x0165);
        }
        // groupType is set inside initGroupData, so this check must come after that call.
        if (groupType == 3) {
            editEnable = false;
            tbMenu.setVisibility(View.GONE);
        }
    }

    private void updateSelectedAllDeviceText() {
        int size = mAdapter.getCheckSize();
        // A zero count never counts as "all selected". Example: with 3 selectable and 3 checked,
        // isAllCheck is true; with 0 selectable and 0 checked, it stays false.
        isAllCheck = (size == selectableAllDeviceNum) && (size != 0);
        mSelectAllTop.setText(isAllCheck ? R.string.main_page_unselect_all : R.string.main_page_select_all);
        Drawable right = getResources().getDrawable(isAllCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set from
        // its own minimum size.
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        mSelectAllTop.setCompoundDrawables(null, null, right, null);
    }

    private void initNameAndRightMenu() {
        // 判断成员还是管理员
        boolean member = homeModel.isMember();
        if (member) {
            editEnable = false;
            tbMenu.setVisibility(View.GONE);
        } else {
            editEnable = true;
            tbMenu.setVisibility(View.VISIBLE);
            tbMenu.setText(R.string.common_btn_edit);
        }
    }

    private boolean initGroup() {
        // With no GROUP_ID extra, id 0 is looked up. If the cache has no such group, the screen
        // closes.
        editGroupId = getIntent().getIntExtra(GROUP_ID, 0);
        mGroupModel = SYSdk.getCacheInstance().getGroupForId(editGroupId); // 拿到组
        if (mGroupModel == null) {
            LogUtil.e(TAG, "initVariables mGroupModel==null");
            finish();
            return true;
        }
        return false;
    }

    private boolean initDeviceModel() {
        // 拿到设备
        if (mGroupModel.getGroupDeviceList() == null || AppHelper.getGroupListRealSize(mGroupModel) == 0) {
            // 不存在设备，那么拿这个网关或者蓝牙的一个设备
            mDeviceModel = AppHelper.getOneDeviceInGroup(mGroupModel.getGroupPid(), mGroupModel.getGroupType());
        } else { //存在设备拿第一个设备
            deviceId = mGroupModel.getGroupDeviceList().get(0).getDid();
            mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        }

        // If no real device is found, a placeholder is made from the group's product id. Its main
        // device id is 100 for group type 0 and 0 for any other type.
        if (mDeviceModel == null) {
            // 没有设备
            mDeviceModel = new DeviceModel();
            mDeviceModel.setProductId(mGroupModel.getGroupPid());
            if (mGroupModel.getGroupType() == 0){
                mDeviceModel.setMainDeviceId(100);
            } else {
                mDeviceModel.setMainDeviceId(0);
            }
        }
        return false;
    }

    private boolean initHomeModel() {
        // Falls back to the current home when the caller passed no home id.
        homeId = getIntent().getIntExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());
        homeModel = SYSdk.getCacheInstance().getHomeForId(homeId);
        if (homeModel == null) {
            // 理论上不存在这种情况，直接退出界面
            LogUtil.e(TAG, "initVariables homeModel==null");
            finish();
            return true;
        }
        return false;
    }

    /**
     * The title depends on the user's role and on the adapter state, so it is set again after
     * every state change.
     */
    private void initTitle() {
        // 判断成员还是管理员
        boolean member = homeModel.isMember();
        if (member) {
            setTitleBar(getString(R.string.group_page_group_details));
        } else {
            if (mAdapter.getState() == 1) {
                setTitleBar(getString(R.string.group_page_edit_group)); // 编辑组
            } else {
                setTitleBar(getString(R.string.group_page_manager_group)); // 管理组
            }
        }
    }

    @Override
    protected void setTitleBar(String title) {
        ((TextView) findViewById(R.id.tb_title)).setText(title);
        // The back button follows the same rule as onBackPressed: it closes the screen in state 0
        // or in only-edit mode, and in any other state it returns to state 0.
        if (findViewById(R.id.tb_back) != null) {
            findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onlyEdit || mAdapter.getState() == 0) {
                        finish(); // 退出组界面
                    } else {
                        // 点击返回会回到状态0显示编辑按钮
                        updateState(0);
                    }
                }
            });
        }
    }

    /**
     * 判断设备是否归属于类型不为3的组中
     */
    protected boolean isDeviceInNormalGroup(int deviceId) {
        // Returns true on the first match. Groups of type 3 are skipped, so a device found only in
        // such groups gives false.
        List<GroupModel> groupModels = SYSdk.getCacheInstance().getGroupList();
        for (int i = 0; i < groupModels.size(); i++) {
            // 类型3的组不参与判断
            if (groupModels.get(i).getGroupType() == 3) {
                continue;
            }
            List<GroupDevice> devices = groupModels.get(i).getGroupDeviceList();
            for (int j = 0; j < devices.size(); j++) {
                if (devices.get(j).getDid() == deviceId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param state 0 显示组内设备 1 编辑，显示可加入组的同类设备
     */
    private void initGroupData(int state) {
        // Rows are rebuilt from scratch on every state change, so checks made on screen are not
        // kept.
        mBeanList.clear();
        // The group is read again from the cache in case it changed. If it was deleted, the list
        // stays empty.
        mGroupModel = SYSdk.getCacheInstance().getGroupForId(editGroupId);
        if (mGroupModel == null) {
            return; // 初始化数据时组被删除了
        }
        List<DeviceModel> deviceModelsCanAdd;
        if (state == 1) {
            // 拿到所有同类的设备用于编辑
            deviceModelsCanAdd = AppHelper.getGroupDevices(mDeviceModel, mGroupModel.getGroupType());
        } else {
            // 拿取组内的设备，而不是拿取同类型下的设备
            deviceModelsCanAdd = AppHelper.getDevicesInGroup(mGroupModel);
        }
        groupType = mGroupModel.getGroupType();
        selectableAllDeviceNum = 0;
        // A device with no entry in this status map gets errorState 1000.
        Map<Integer, Integer> deviceStateMapInGroup = AppHelper.getDeviceStateMapInGroup(mGroupModel);
        List<ItemBean> beansCanAdd = new ArrayList<>();
        for (DeviceModel deviceModel : deviceModelsCanAdd) {
            ItemBean itemBean = new ItemBean();
            if (deviceModel == null) {
                continue;
            }
            // 写入可编辑的设备
            itemBean.itemType = 2;
            itemBean.id = deviceModel.getDeviceId();
            itemBean.itemIcon = IconManager.getDeviceIcon(deviceModel.getProductId(), 2);
            itemBean.itemTitle = AppHelper.getDeviceName(deviceModel);
            itemBean.itemHint = AppHelper.getRoomName(deviceModel.getRoomId());

            itemBean.itemHint2 = AppHelper.isDeviceOnLine(deviceModel) ? "" :
                    AppHelper.getRedString("[" + getString(R.string.device_status_offline) + "]");
            itemBean.createTime = deviceModel.getCreateTime();
            Integer errorState = deviceStateMapInGroup.get(deviceModel.getDeviceId());
            itemBean.errorState = errorState != null ? errorState : 1000;
            if (state == 1) { // 在编辑界面就设置支不支持
                // In state 1 a row is dropped when the device is not BLE and its attributes do not
                // allow groups, or when it is outside this group and isGroupLimiter blocks it. A
                // device already in the group bypasses the limiter check.
                if (!AppHelper.isBleDevice(deviceModel.getDeviceId()) && !DeviceAttributeUtils.supportGroup(deviceModel.getAttribute())) {
                    LogUtil.d(TAG, "supportGroup is not 1!!!");
                    // 设备不支持创建组
                    continue;
                }
                // 要出现在这里的设备，先标记是否存在组，存在设备是可以选的。
                itemBean.itemCheck = mGroupModel != null && GroupHelper.getInstance().getDids(mGroupModel.getGroupId()).contains(deviceModel.getDeviceId());
                if (!itemBean.itemCheck && AppHelper.isGroupLimiter(deviceModel.getDeviceId(), 0)) {
                    // 设备不支持在其他组(已经在当前组了不受这个限制)
                    LogUtil.d(TAG, "supportGroup is not 2!!!");
                    continue;
                }
                // Online devices get ITEM_STATE_1. Offline BLE mesh devices can be selected only
                // if they are already in the group (ITEM_STATE_2); otherwise they get ITEM_STATE_3
                // and are not counted. Other offline devices get ITEM_STATE_2 and are counted.
                if (AppHelper.isDeviceOnLine(deviceModel)) {
                    itemBean.state = GroupAddAdapter.ITEM_STATE_1;
                    selectableAllDeviceNum++;
                } else {
                    if (AppHelper.isBleMeshDevice(deviceModel)) {
                        // 离线的蓝牙Mesh设备，已在组内的才可选
                        if (mGroupModel != null && GroupHelper.getInstance().getDids(mGroupModel.getGroupId()).contains(deviceModel.getDeviceId())) {
                            itemBean.state = GroupAddAdapter.ITEM_STATE_2;
                            selectableAllDeviceNum++;
                        } else {
                            itemBean.state = GroupAddAdapter.ITEM_STATE_3;
                        }
                    } else {
                        itemBean.state = GroupAddAdapter.ITEM_STATE_2;
                        selectableAllDeviceNum++;
                    }
                }
            } else {
                // In state 0 every group device is listed and counted, offline ones included, so
                // they can still be removed. Nothing starts checked.
                if (AppHelper.isDeviceOnLine(deviceModel)) {
                    itemBean.state = GroupAddAdapter.ITEM_STATE_1;
                    selectableAllDeviceNum++;
                } else {
                    // 非编辑情况所有设备都显示，方便设备移除组
                    itemBean.state = GroupAddAdapter.ITEM_STATE_2;
                    selectableAllDeviceNum++;
                }
                itemBean.itemCheck = false;
            }
            LogUtil.d(TAG, "initGroupData() called with: itemBean.errorState = [" + itemBean.errorState + "]");
            beansCanAdd.add(itemBean);
        }
        // Each block is sorted by ItemBean's own ordering before it is appended, so the same-type
        // devices always come before the title row.
        Collections.sort(beansCanAdd);
        mBeanList.addAll(beansCanAdd);

        if (state == 1) {
            // 拿取不同类的设备
            List<DeviceModel> devicesNoTheSameType;
            // The type flag is inverted: groupType 1 passes 0, and any other type passes 1. The
            // title's hint text follows the same split.
            devicesNoTheSameType = AppHelper.getGroupDevicesNoTheSameType(mDeviceModel, groupType != 1 ? 1 : 0);
            // 不同类设备显示为不可选
            if (devicesNoTheSameType != null && !devicesNoTheSameType.isEmpty()) {
                String hint = getString(groupType == 1 ? R.string.group_gateway_devices : R.string.group_ble_device);
                String titile = getString(R.string.group_select_unable) +
                        AppHelper.getRedString("(" + hint + ")");
                ItemBean itemBeanTitle = new ItemBean(titile);
                mBeanList.add(itemBeanTitle);
                List<ItemBean> beansNotCanAdd = new ArrayList<>();
                for (DeviceModel deviceModel : devicesNoTheSameType) {
                    ItemBean itemBean = new ItemBean();
                    itemBean.id = deviceModel.getDeviceId();
                    itemBean.itemType = 2;
                    itemBean.itemIcon = IconManager.getDeviceIcon(deviceModel.getProductId(), 2);
                    itemBean.itemTitle = AppHelper.getDeviceName(deviceModel);
                    itemBean.itemHint = AppHelper.getRoomName(deviceModel.getRoomId());
                    itemBean.itemHint2 = AppHelper.isDeviceOnLine(deviceModel) ? "" :
                            AppHelper.getRedString("[" + getString(R.string.device_status_offline) + "]");
                    itemBean.createTime = deviceModel.getCreateTime();
                    // These rows are not counted in selectableAllDeviceNum and ignore clicks, so
                    // select-all never reaches them.
                    itemBean.state = GroupAddAdapter.ITEM_STATE_4; // 不可以点击
                    itemBean.errorState = 1000;
                    beansNotCanAdd.add(itemBean);
                    LogUtil.d(TAG, "initGroupData() called with: itemBean.errorState = [" + itemBean.errorState + "]");
                }
                Collections.sort(beansNotCanAdd);
                mBeanList.addAll(beansNotCanAdd);
            }
        }
    }

    @Override
    protected void initListener() {
        // initVariables can return early after finish(), which leaves mAdapter null. Listeners are
        // only attached once an adapter exists.
        if (mAdapter == null) {
            return;
        }
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = mAdapter.getData().get(position); // 先拿到点击的position
                if (itemBean.itemType == 1) {
                    return false;    // 是标题不进行操作
                }
                // A long press starts batch selection (state 2) only for admins, on device rows,
                // while in state 0.
                if (homeModel.isMember()) // 只有管理员可以编辑
                {
                    return false;
                }
                if (mAdapter.getState() != 0) {
                    return false;// 编辑界面点击无效
                }
                tbMenu.setVisibility(View.GONE);
                updateState(2); // 开始编辑，改变标题，右边按钮，底部，数据全部重造
                return true;
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = mAdapter.getData().get(position); // 先拿到点击的position
                if (itemBean.itemType == 1) {
                    return;    // 是标题不进行操作
                }
                if (mAdapter.getState() == 0) {
                    DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(itemBean.id);
                    if (deviceModel == null) {
                        return;    // 容错
                    }
                    int deviceId = deviceModel.getDeviceId();
                    // A device that needs a forced upgrade opens a dialog that leads to the
                    // upgrade screen instead of the device page.
                    if (DeviceUpdateManager.getInstance().isDeviceNeedForceUpgrade(deviceId)) {
                        AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(GroupEditActivity.this, R.string.x0282,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(DeviceUpdateActivity2.class, deviceId);
                                }
                            });
                        alertMsgCenterDialog.show();
                        return;
                    }
                    BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
                    if (baseDeviceManifest != null) {
                        Class deviceActivityClass = baseDeviceManifest.getDeviceConfig().getDeviceActivityClass(); // 获取页面class
                        if (deviceActivityClass != null) {
                            Intent intent = new Intent(mContext, deviceActivityClass);
                            intent.putExtra("intentCode", deviceModel.getDeviceId());
                            startActivity(intent);
                        }
                    }
                } else if (mAdapter.getState() == 1 || mAdapter.getState() == 2) {
                    // In state 2 the label of the bottom select-all button follows the value
                    // returned by checkPositon. In state 1, rows with ITEM_STATE_3 or ITEM_STATE_4
                    // are ignored, and each toggle updates the count text and the top select-all
                    // toggle.
                    if (mAdapter.getState() == 2) {
                        mItemSelectAll.setText(mAdapter.checkPositon(position) ? R.string.main_page_unselect_all : R.string.main_page_select_all);
                    } else {
                        if (itemBean.state == GroupAddAdapter.ITEM_STATE_4 || itemBean.state == GroupAddAdapter.ITEM_STATE_3) {
                            return;// 不可选的设备不响应点击
                        }
                        mAdapter.checkPositon(position);
                        updateSelectDeviceNum();
                        updateSelectedAllDeviceText();
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on a row's error marker start a repair.
                if (view.getId() == R.id.item_error) {
                    showRepairDialog();
                }
            }
        });
    }

    /**
     * 修复组内异常设备，失败时提示异常设备数量
     */
    private void showRepairDialog() {
        AlertMsgCenterDialog alertMsgDialog = new AlertMsgCenterDialog(this,
                getString(R.string.group_error_fix_tips), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(getString(R.string.group_error_fix_ing), false, false);
                SYSdk.getGroupInstance().repairGroup(mGroupModel.getGroupId(), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        dismissProgress();
                        updateState(0);
                        ToastUtils.show(getString(R.string.x0015));
                    }

                    @Override
                    public void onError(String code, String error) {
                        // After a failed repair, the devices with status 9, 2 or 4 are counted
                        // again from the cache. Zero gives the same toast as success; otherwise
                        // the count goes into the x0292 message. Any exception thrown here is
                        // printed and swallowed, so no toast is shown.
                        try {
                            dismissProgress();
                            updateState(0);
                            GroupModel groupForId = SYSdk.getCacheInstance().getGroupForId(editGroupId);
                            List<GroupDevice> devices = groupForId.getGroupDeviceList();
                            int expNum = 0;
                            for (int i = 0; i < devices.size(); i++) {
                                if (devices.get(i).getGroupDeviceStatus() == 9
                                        || devices.get(i).getGroupDeviceStatus() == 2
                                        || devices.get(i).getGroupDeviceStatus() == 4) {
                                    expNum++;
                                }
                            }
                            if (expNum == 0) {
                                ToastUtils.show(getString(R.string.x0015));
                            } else {
                                String toast = AppHelper.format(Locale.ENGLISH,
                                        getString(R.string.x0292), expNum);
                                ToastUtils.show(toast);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        alertMsgDialog.setCancelable(false);
        alertMsgDialog.show();
    }

    @OnClick({R.id.tb_menu})
    public void onViewClicked(View view) {
        // The debounce key adds the adapter state to the view id, so a tap in one state does not
        // block the next tap after the state changes.
        if (ButtonFastUtil.isFastDoubleClick(view.getId() + mAdapter.getState())) return;
        if (view.getId() == R.id.tb_menu) {
            if (mAdapter == null) {
                return;
            }
            // The same menu button opens edit mode from state 0 and saves in any other state.
            if (mAdapter.getState() == 0) {
                updateState(1);
            } else {
                // 删除和更新通过updateType来区分
                List<Integer> selected = mAdapter.getCheckIds();
                if (selected.size() == 0) {
                    // 没有选设备
                    ToastUtils.show(R.string.group_page_select_no_device_tip);
                    return;
                }

                // A device with any status other than 1 makes the group be repaired first. Saving
                // continues whether the repair succeeds or fails.
                if (isExistErrorInGroup()) {
                    showProgress(R.string.global_tip_saving);
                    SYSdk.getGroupInstance().repairGroup(mGroupModel.getGroupId(), new ResultCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            updateGroupDevices();
                        }

                        @Override
                        public void onError(String code, String error) {
                            updateGroupDevices();
                        }
                    });
                } else {
                    showProgress(R.string.global_tip_saving);
                    updateGroupDevices();
                }
            }
        }
    }

    /**
     * Falls back to true when the home or its creator id cannot be read.
     */
    private boolean isHomeOwner() {
        try {
            return AppHelper.getCurrentHomeModel().getCreateId() == SYSdk.getCacheInstance().getUserId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private boolean isExistErrorInGroup() {
        // Gives false for a group with no devices. Gives true as soon as one device's status is
        // not 1.
        List<GroupDevice> groupDevices = mGroupModel.getGroupDeviceList();
        for (int i = 0; i < groupDevices.size(); i++) {
            if (groupDevices.get(i).getGroupDeviceStatus() != 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新组多设备
     */
    private void updateGroupDevices() {
        // Example: with origin [1,2,3] and checked [2,3,4], toBeAdd becomes [4] and origin becomes
        // [1], so device 4 is added and device 1 removed. When the checked ids equal the current
        // ids, both lists are empty and only the group info is updated, with groupName.
        List<Integer> origin = GroupHelper.getInstance().getDids(editGroupId);
        List<Integer> toBeAdd = mAdapter.getCheckIds(); // 默认全部选中
        List<Integer> selected = mAdapter.getCheckIds(); // 默认全部选中
        // The check is repeated here because the repair path calls this method from a callback,
        // and the progress dialog must be closed before returning.
        if (selected.size() == 0) {
            // 没有选设备
            dismissProgress();
            ToastUtils.show(R.string.group_page_select_no_device_tip);
            return;
        }
        toBeAdd.removeAll(origin); // 只添加新的设备
        origin.removeAll(selected); // 只删除取消勾选的
        LogUtil.d(TAG, "updateGroupDevices() called 本次选中的 selected=" + GsonUtils.getGson().toJson(selected));
        LogUtil.d(TAG, "updateGroupDevices() called 需要添加的 toBeAdd=" + GsonUtils.getGson().toJson(toBeAdd));
        LogUtil.d(TAG, "updateGroupDevices() called 需要删除的origin=" + GsonUtils.getGson().toJson(origin));
        UpdateType updateType = (toBeAdd.size() == 0) && (origin.size() == 0) ? UpdateType.UPDATE_INFO : UpdateType.UPDATE_DEVICE;

        isCommiting.set(true);
        SYSdk.getGroupInstance().updateGroup(editGroupId, AppHelper.convertListToIntArray(toBeAdd),
                AppHelper.convertListToIntArray(origin), groupName,
                updateType,
                new ResultCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        dismissProgress();
                        EventBus.getDefault().post(new EventGroup(3));
                        postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST GroupEditActivity#save"));
                        finish();
                        // In only-edit mode, EventGroup(6) is also posted, which this activity's
                        // own handler answers with finish(). The page for the group's product is
                        // then opened with the group id and 1 as arguments.
                        if (onlyEdit) {
                            EventBus.getDefault().post(new EventGroup(6));
                            BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(mGroupModel.getGroupPid());
                            if (baseDeviceManifest != null) {
                                Class deviceActivityClass = baseDeviceManifest.getDeviceConfig().getDeviceActivityClass(); // 获取页面class
                                if (deviceActivityClass != null) {
                                    startActivity(deviceActivityClass, mGroupModel.getGroupId(), 1);
                                }
                            }
                        }
                        isCommiting.set(false);
                    }

                    @Override
                    public void onError(String code, String error) {
                        // On failure the screen stays in its current state with the checks kept,
                        // so the user can retry.
                        dismissProgress();
                        AppHelper.processNetworkError(code, error);
                        isCommiting.set(false);
                    }
                });
     }

    /**
     * 主要会更新两个地方 标题和受影响显示设备的数据
     *
     * @param state 0默认 1 编辑组所有设备列表 2 批量选择移动
     */
    private void updateState(int state) {
        // States 0 and 2 both rebuild the list of group devices and differ only in which menus are
        // shown. State 1 rebuilds the list of candidates and then refreshes the count text and the
        // select-all toggle, which depend on the new selectableAllDeviceNum.
        if (state == 0) {
            initGroupData(0);
            mLlBottomMenu.setVisibility(View.GONE);
            tbMenu.setVisibility(View.VISIBLE);
            tbMenu.setText(R.string.common_btn_edit);
            tvHint.setText(R.string.group_page_tips_2);
            mAdapter.setState(state);
            mSelectAllTop.setVisibility(View.GONE);
            isEditing.set(false);
        } else if (state == 2) {
            initGroupData(0);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            tbMenu.setVisibility(View.GONE);
            mAdapter.setState(state);
            mSelectAllTop.setVisibility(View.GONE);
            isEditing.set(false);
        } else if (state == 1) {
            mLlBottomMenu.setVisibility(View.GONE);
            tbMenu.setVisibility(View.VISIBLE);
            tbMenu.setText(R.string.common_btn_save);
            initGroupData(1);
            mAdapter.setState(state);
            mSelectAllTop.setVisibility(View.VISIBLE);
            updateSelectDeviceNum();
            updateSelectedAllDeviceText();
            isEditing.set(true);
        }
        initTitle();
        // Repeated after every state change because the branches above can make the menu visible
        // again.
        if (groupType == 3) {
            editEnable = false;
            tbMenu.setVisibility(View.GONE);
        }
    }

    private void updateSelectDeviceNum() {
        String addPreStr = getString(R.string.room_edit_page_select_prefix) + getString(R.string.blank_space);
        // Builds the prefix, a space, the checked count, a space and the word for devices from
        // AppHelper.getDeviceTranslate for that count.
        String suffixTitle = addPreStr + mAdapter.getCheckSize() + getString(R.string.blank_space) + AppHelper.getDeviceTranslate(mAdapter.getCheckSize());
        tvHint.setText(suffixTitle);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {
        if (event == null) {
            return;
        }
        int what = event.getWhat();
        // EventGroup 6 closes this screen, including the case where it was posted by this screen's
        // own save.
        if (what == 6) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        // Each handled code rebuilds the whole screen by running initVariables and initListener
        // again, and only when no save is pending, state 1 is not active and the adapter is in
        // state 0.
        switch (eventMsgObject.what) {
            case 22221:
                try {
                    int did = (int) eventMsgObject.object;
                    if (eventMsgObject.object == null) {
                        return;
                    }
                    // The device is removed from the local group model even when the refresh below
                    // is skipped.
                    mGroupModel.removeGroupDevice(did);
                    if (isCommiting.get()) {
                        return; // 组内有设备操作中 不刷新
                    }
                    if (isEditing.get()) {
                        return; // 当前编辑中 不刷新
                    }
                    if (mAdapter.getState() != 0) {
                        return; // 当前状态不是默认就不刷新 包含编辑和分组
                    }
                    initVariables();
                    initListener();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 22004:
                try {
                    int did = (int) eventMsgObject.object;
                    // Only devices that belong to this group cause a refresh.
                    if (GroupHelper.getInstance().getDids(mGroupModel.getGroupId()).contains(did)) {
                        if (isCommiting.get()) {
                            return; // 组内有设备操作中 不刷新
                        }
                        if (isEditing.get()) {
                            return; // 当前编辑中 不刷新
                        }
                        if (mAdapter.getState() != 0) {
                            return; // 当前状态不是默认就不刷新 包含编辑和分组
                        }
                        initVariables();
                        initListener();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 10006:
                if (isCommiting.get()) {
                    return; // 组内有设备操作中 不刷新
                }
                if (isEditing.get()) {
                    return; // 当前编辑中 不刷新
                }
                if (mAdapter.getState() != 0) {
                    return; // 当前状态不是默认就不刷新 包含编辑和分组
                }
                initVariables();
                initListener();
                return;
        }
    }

    @OnClick({R.id.item_cancel, R.id.item_select_all, R.id.menu_move, R.id.select_all_top})
    public void onMenuViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_all_top:
                // 如果不全部选中 点击要全部选中 如果已经全部选中 点击要全部不选中
                boolean check = !isAllCheck;
                // checkAll reports how many devices it changed. Zero leaves isAllCheck as it was
                // and only shows a toast.
                int num = (mAdapter.checkAll(check)); // 拿取当前选择的设备数量
                if (num == 0) {
                    ToastUtils.show(R.string.group_no_device_to_select);
                    return; // 没有可以选择的设备直接退出
                }
                isAllCheck = check;
                updateSelectedAllDeviceText();
                updateSelectDeviceNum();
                break;
            case R.id.item_select_all: // 点击全选 用于判断是不是全选了决定要不要切换按钮
                // selectAll's result decides whether the bottom button next offers to select all
                // or to clear the selection.
                boolean isCheckAll = mAdapter.selectAll();
                mItemSelectAll.setText(isCheckAll ? R.string.main_page_unselect_all : R.string.main_page_select_all);
                break;
            case R.id.item_cancel: // 回到默认状态
                updateState(0);
                break;
            case R.id.menu_move: // 移动设备到房间
                onMenuMove();
                break;
        }
    }

    public void onMenuMove() {
        // Nothing happens unless devices are checked and AppHelper.getItemBeans returns at least
        // one entry to choose from.
        if (mAdapter.getCheckSize() == 0) {
            ToastUtils.show(App.getApp().getString(R.string.device_countdown_select_device));
            return;
        }
        List<ItemBean> beanList = AppHelper.getItemBeans();
        if (beanList.size() == 0) {
            ToastUtils.show(App.getApp().getString(R.string.device_countdown_select_device));
            return;
        }
        new MoveDeviceDialog(mContext, beanList, new MoveDeviceDialog.DialogListener() {
            @Override
            public void onItemClick(int position) {
                // 启动请求 并显示菊花
                showProgress(R.string.global_tip_move_ing);
                // The chosen entry's id is passed as the room id. On success an event with code
                // 22223 is posted, and the screen returns to state 0.
                int rid = beanList.get(position).id;
                List<Integer> checkIdList = mAdapter.getCheckIds();
                Map<Integer, List<Integer>> roomDeviceMap = AppHelper.getRoomDeviceMap(rid, checkIdList);
                SYSdk.getRoomInstance().updateRoomDevice(SYSdk.getCacheInstance().getCurrentHomeId(), roomDeviceMap, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        dismissProgress();
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22223));
                        ToastUtils.show(R.string.global_tip_move_success);
                        updateState(0); // 操作成功显示
                    }

                    @Override
                    public void onError(String code, String error) {
                        dismissProgress();
                        AppHelper.processNetworkError(code, error);
                    }
                });

            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // In only-edit mode back always closes the screen. Otherwise it closes only from state 0,
        // and any other state returns to state 0.
        if (onlyEdit) {
            super.onBackPressed();
            return;
        }
        if (mAdapter.getState() == 0) {
            super.onBackPressed();
        } else {
            // 返回会回到状态0显示编辑按钮
            try {
                updateState(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAuthChanged(boolean admin) {
        super.onAuthChanged(admin);
        // Both branches return to state 0. Losing admin rights also hides the edit menu and sets
        // the member hint text.
        if (admin) { // 允许操作
            updateState(0);
        } else {
            updateState(0);
            editEnable = false;
            tbMenu.setVisibility(View.GONE);
            tvHint.setText(R.string.x0165);
        }
    }
}
