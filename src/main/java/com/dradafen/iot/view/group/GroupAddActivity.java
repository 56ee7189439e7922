/*
 * Builds a device group around one starting device, whose id, along with the home and an optional
 * existing group, comes from intent extras and is looked up in the SDK cache. The devices that can
 * join are listed as checkable rows, followed by a titled block of devices that cannot join. The
 * user can rename the group and toggle rows one at a time or all at once. On save, the checked
 * ids, the name, the first checked device's product id, groupType and linkType are sent to the
 * SDK's addGroup; success posts events, closes this screen and may open the group's device page.
 * initListener depends on the adapter that initVariables creates, so it has to run after it.
 */
package com.dradafen.iot.view.group;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.DeviceAttributeUtils;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.room.RoomIconActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupAddActivity extends BaseActionActivity {
    /**
     * Intent extra keys: GROUP_ID picks an existing group (0 when absent), GROUP_TYPE is read into
     * linkType, and DEVICE_ID names the starting device; if that device is not in the cache, the
     * screen finishes.
     */
    public static final String GROUP_ID = "GROUP_ID";
    public static final String GROUP_TYPE = "GROUP_TYPE";
    public static final String DEVICE_ID = "DEVICE_ID";
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.ssi_name)
    DeviceSettingItem ssiName;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.select_all)
    TextView mItemSelectAll;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    int curIconIndex = -1;
    GroupAddAdapter mAdapter;
    String groupName;
    /**
     * 1 when the starting device is BLE mesh with no main device, otherwise 0; it also decides
     * which devices land in the selectable block.
     */
    int groupType;
    /**
     * Chooses the default name prefix: 0 uses a string resource, 1 and any other value use fixed
     * text.
     */
    int linkType;
    int homeId;
    int deviceId;
    int editGroupId;
    HomeModel homeModel;
    DeviceModel mDeviceModel;
    GroupModel mGroupModel;
    List<ItemBean> mBeanList = new ArrayList<>();
    /**
     * Counts only rows in state 1 or 2, the same rows checkAll changes, so the checked count can
     * be compared with it.
     */
    int selectableAllDeviceNum;      // 可选设备的数量
    private boolean isAllCheck = false;
    /**
     * True from just before addGroup is called until one of its callbacks finishes.
     */
    private AtomicBoolean isCommiting = new AtomicBoolean(false);

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_add);
        ButterKnife.bind(this);
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // Cleared first so a repeated call does not append a second copy of every row.
        mBeanList.clear();
        // Each init helper finishes the activity and returns true when its model is missing; the
        // early return then leaves the adapter unset. The home is checked first, then the device.
        if (initGroupModel()) return;
        if (initDeviceModel()) return;
        // Must come before initTitle, which reads editGroupId, and before the default name, which
        // reads linkType.
        initGroup();
        initTitle();
        ssiName.setEnabled(true);
        // Fills mBeanList and sets groupType, which save sends later.
        initGroupData();
        groupName = getDeviceDefaultName();
        ssiName.setItemContent(groupName);
        {// 保存按钮
            tbMenu.setVisibility(View.VISIBLE);
            tbMenu.setText(R.string.common_btn_save);
        }
        // The adapter's beans are the ones whose itemCheck flags getCheckSize and getDevices read.
        mAdapter = new GroupAddAdapter(mBeanList);
        rvDevice.setAdapter(mAdapter);
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);

        // Both labels have to reflect the rows isItemCheck already checked.
        updateSelectedDeviceText();
        updateSelectedAllDeviceText();
    }

    /**
     * 根据已选的设备数量更新按钮状态
     */
    private void updateSelectedAllDeviceText() {
        int size = mAdapter.getCheckSize();
        // All-checked needs a nonzero count equal to the selectable count; with 0 selectable rows
        // and 0 checked, the label still offers "select all".
        isAllCheck = size == selectableAllDeviceNum && size != 0;
        mItemSelectAll.setText(isAllCheck ? R.string.main_page_unselect_all : R.string.main_page_select_all);
        Drawable drawable = getResources().getDrawable(isAllCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // intrinsic minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mItemSelectAll.setCompoundDrawables(null, null, drawable, null);
    }

    private String getDeviceDefaultName() {
        // The chosen prefix is followed by the starting device's name.
        String defaultName = (linkType == 0 ? getString(R.string.group_default_name_suffix) : linkType == 1 ? "(联动组)" : "(路口组)") + AppHelper.getDeviceName(mDeviceModel);

        // Drops one char from the end until the UTF-8 size is at most 45 bytes; a 50-byte ASCII
        // name loses 5 chars, while each CJK char removed frees 3 bytes.
        while (needDelete(defaultName)) {
            defaultName = defaultName.substring(0, defaultName.length() - 1);
            LogUtil.d(TAG, "getDeviceDefaultName() called defaultName=" + defaultName);
        }
        return defaultName;
    }

    private boolean needDelete(String defaultName) {
        // Measured in UTF-8 bytes rather than chars, so 15 CJK characters already reach the
        // 45-byte limit.
        return defaultName.getBytes(StandardCharsets.UTF_8).length > 45;
    }

    private void updateSelectedDeviceText() {
        // The result is the prefix, a space, the checked count, a space, then a device word chosen
        // for that count.
        String hint = getString(R.string.room_edit_page_select_prefix) + (getString(R.string.blank_space) + mAdapter.getCheckSize() + getString(R.string.blank_space) + AppHelper.getDeviceTranslate(mAdapter.getCheckSize()));
        tvHint.setText(hint);
    }

    private void initGroup() {
        // 0 when the extra is absent, which initTitle treats as adding a new group; mGroupModel
        // may be null, and isItemCheck checks for that.
        editGroupId = getIntent().getIntExtra(GROUP_ID, 0);
        linkType = getIntent().getIntExtra(GROUP_TYPE, 0);
        mGroupModel = SYSdk.getCacheInstance().getGroupForId(editGroupId);
    }

    private boolean initDeviceModel() {
        deviceId = getIntent().getIntExtra(DEVICE_ID, 0);
        mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        if (mDeviceModel == null) {
            LogUtil.e(TAG, "initVariables mDeviceModel==null");
            finish();
            return true;
        }
        return false;
    }

    private boolean initGroupModel() {
        // Falls back to the SDK's current home id when no "homeId" extra is given.
        homeId = getIntent().getIntExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());
        homeModel = SYSdk.getCacheInstance().getHomeForId(homeId);
        if (homeModel == null) {
            LogUtil.e(TAG, "initVariables homeModel==null");
            finish();
            return true;
        }
        return false;
    }

    private void initTitle() {

        // With no group id the title says "add"; with one, members see the details title and
        // everyone else sees the edit title.
        if (editGroupId == 0) {
            setTitleBar(getString(R.string.group_page_add_group));
        } else {
            if (homeModel.isMember()) {
                setTitleBar(getString(R.string.group_page_group_details));
            } else {
                setTitleBar(getString(R.string.group_page_edit_group));
            }
        }
    }

    private void initGroupData() {
        // The result is also the type passed to getGroupDevices, so it decides which devices are
        // offered.
        groupType = SYSdk.getResourceManager().getWirelessType(mDeviceModel.getProductId()) == WirelessType.BLE_MESH && mDeviceModel.getMainDeviceId() == 0 ? 1 : 0;
        List<DeviceModel> deviceList = AppHelper.getGroupDevices(mDeviceModel, groupType);
        // Reset because it is counted inside the loop below.
        selectableAllDeviceNum = 0;
        List<ItemBean> beansCanAdd = new ArrayList<>();
        for (DeviceModel deviceModel : deviceList) {
            // Skips devices for which isGroupLimiter is true, and non-BLE devices whose attribute
            // lacks group support; BLE devices skip the attribute test.
            if (AppHelper.isGroupLimiter(deviceModel.getDeviceId(), 0) || (!AppHelper.isBleDevice(deviceModel.getDeviceId()) && !DeviceAttributeUtils.supportGroup(deviceModel.getAttribute()))) {
                continue;
            }
            ItemBean itemBean = new ItemBean();
            // Online rows get state 1 and offline BLE mesh rows get state 3, which can't be
            // tapped. Other offline rows get state 2 and stay selectable, so only states 1 and 2
            // add to selectableAllDeviceNum.
            if (AppHelper.isDeviceOnLine(deviceModel)) {// 在线设备状态可点击
                itemBean.state = GroupAddAdapter.ITEM_STATE_1;
                selectableAllDeviceNum++;
            } else if (AppHelper.isBleMeshDevice(deviceModel)) { // 网关设备离线状态不可点击
                itemBean.state = GroupAddAdapter.ITEM_STATE_3;
            } else {
                itemBean.state = GroupAddAdapter.ITEM_STATE_2;
                selectableAllDeviceNum++;
            }
            itemBean.id = deviceModel.getDeviceId();
            itemBean.itemType = 2;
            itemBean.itemIcon = IconManager.getDeviceIcon(deviceModel.getProductId(), 2);
            itemBean.itemTitle = AppHelper.getDeviceName(deviceModel);
            itemBean.itemHint = AppHelper.getRoomName(deviceModel.getRoomId());
            // Empty when the device is online, otherwise a red offline tag that the adapter puts
            // in front of the title.
            itemBean.itemHint2 = AppHelper.isDeviceOnLine(deviceModel) ? "" : AppHelper.getRedString("["+getString(R.string.device_status_offline)+"]");
            itemBean.itemCheck = isItemCheck(deviceModel, itemBean);//编辑的时候，选中已添加的设备
            // False only for offline BLE mesh devices, the same rows that got state 3.
            itemBean.itemEnable = AppHelper.isDeviceOnLine(deviceModel) || !AppHelper.isBleMeshDevice(deviceModel);
            itemBean.createTime = deviceModel.getCreateTime();
            itemBean.errorState = 1000;
            beansCanAdd.add(itemBean);
        }
        // Each block is sorted on its own so the selectable rows stay above the title and the
        // blocked rows below it.
        Collections.sort(beansCanAdd);
        mBeanList.addAll(beansCanAdd);

        // Devices of the opposite group type (0 when groupType is 1, else 1) are shown below a
        // title but can never be chosen.
        List<DeviceModel> deviceListCannotSelected = AppHelper.getGroupDevicesNoTheSameType(mDeviceModel, groupType == 1 ? 0 : 1);
        if (deviceListCannotSelected != null && deviceListCannotSelected.size() > 0) {
            String hint = getString(groupType == 1 ? R.string.group_gateway_devices : R.string.group_ble_device);
            // The hint sits in a font tag that the adapter renders through Html.fromHtml, which
            // shows it in red.
            String s = getString(R.string.group_select_unable) + "(" + "<font color='red'>" + hint + "</font>" + ")";
            ItemBean itemBeanTitle = new ItemBean(s);
            mBeanList.add(itemBeanTitle);
            List<ItemBean> beansNotCanAdd = new ArrayList<>();
            for (DeviceModel deviceModel : deviceListCannotSelected) {
                ItemBean itemBean = new ItemBean();
                itemBean.id = deviceModel.getDeviceId();
                itemBean.itemType = 2;
                itemBean.itemIcon = IconManager.getDeviceIcon(deviceModel.getProductId(), 2);
                itemBean.itemTitle = AppHelper.getDeviceName(deviceModel);
                itemBean.itemHint = AppHelper.getRoomName(deviceModel.getRoomId());
                itemBean.itemHint2 = AppHelper.isDeviceOnLine(deviceModel) ? "" : AppHelper.getRedString("["+getString(R.string.device_status_offline)+"]");
                itemBean.createTime = deviceModel.getCreateTime();
                // Rows in state 4 are ignored by the click handler and skipped by checkAll.
                itemBean.state = GroupAddAdapter.ITEM_STATE_4;
                itemBean.errorState = 1000;
                beansNotCanAdd.add(itemBean);
            }
            Collections.sort(beansNotCanAdd);
            mBeanList.addAll(beansNotCanAdd);
        }
    }

    private boolean isItemCheck(DeviceModel deviceModel, ItemBean itemBean) {
        // && binds tighter than ||, so a row is checked if the existing group's ids contain this
        // device, or if it is the starting device and not in state 3. For example, an offline BLE
        // mesh starting device is left unchecked unless it already belongs to the group.
        return mGroupModel != null && GroupHelper.getInstance().getDids(mGroupModel.getGroupId()).contains(deviceModel.getDeviceId()) || deviceModel.getDeviceId() == deviceId && itemBean.state != GroupAddAdapter.ITEM_STATE_3;
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = mAdapter.getData().get(position);
                // Title rows do nothing on tap.
                if (itemBean.itemType == 1) return;
                LogUtil.d(TAG, "onItemClick() called with: itemBean = [" + itemBean + "]");
                // Rows in states 3 and 4 ignore taps; other rows flip their check, refresh both
                // labels and redraw only that row.
                if (itemBean.state != GroupAddAdapter.ITEM_STATE_4 && itemBean.state != GroupAddAdapter.ITEM_STATE_3) {
                    itemBean.itemCheck = !itemBean.itemCheck;
                    updateSelectedDeviceText();
                    updateSelectedAllDeviceText();
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @OnClick({R.id.tb_menu, R.id.ssi_name, R.id.select_all})
    public void onViewClicked(View view) {
        // Repeated taps on the same view within the double-click window are dropped.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.tb_menu://保存
                save();
                break;
            case R.id.ssi_icon:
                SPUtil.put(mContext, "data_room_edit_icon_index", curIconIndex);
                //跳转到，房间图标界面
                startActivityForResult(new Intent(mContext, RoomIconActivity.class), 10000);
                break;
            case R.id.ssi_name:
                //显示修改群组名称
                AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, ssiName.getContent());
                // The dialog only closes when the text passes both checks, so invalid input keeps
                // it open.
                alertEditDialog.setClickOkCancel(false);
                alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
                    @Override
                    public void onText(String text) {
                        if (TextUtils.isEmpty(text)) {
                            ToastUtils.show(R.string.global_enter_name_tip);
                            return;
                        }
                        // Text that checkIfExceedMaxLengthV2 reports as over its limit of 30 for
                        // "LS" is rejected.
                        if (CheckPhoneUtil.checkIfExceedMaxLengthV2(text, "LS", 30)) {
                            ToastUtils.show(R.string.global_exceed_max_len_tips);
                            return;
                        }
                        alertEditDialog.dismiss();
                        ssiName.setItemContent(text);
                        // groupName, not the item view's text, is what save sends.
                        GroupAddActivity.this.groupName = text;
                    }
                });
                alertEditDialog.setView(new EditText(mContext));
                alertEditDialog.show();
                break;
            case R.id.select_all://全选
                // Aims for the opposite of the current state; when checkAll finds no selectable
                // rows, it shows a toast and leaves isAllCheck and the labels unchanged.
                boolean check = !isAllCheck;
                int count = mAdapter.checkAll(check);
                if (count == 0) {
                    ToastUtils.show(R.string.group_no_device_to_select);

                    return;
                }
                isAllCheck = check;
                // updateSelectedAllDeviceText recomputes isAllCheck from the counts, so the value
                // just set here can be replaced.
                updateSelectedAllDeviceText();
                updateSelectedDeviceText();
                break;
        }
    }

    private void save() {
        // The name is checked first, then the selection; either failure only shows a toast.
        if (TextUtils.isEmpty(groupName)) {
            ToastUtils.show(R.string.global_enter_name_tip);
        } else {
            int[] dids = getDevices();
            if (dids.length == 0) {
                ToastUtils.show(R.string.group_page_select_no_device_tip);
            } else {
                showProgress(R.string.global_tip_saving);
                // dids is non-empty here, so index 0 is the first checked row in list order, and
                // its product id becomes the group's pid.
                String pid = SYSdk.getCacheInstance().getDeviceForId(dids[0]).getProductId(); // 首个设备的PID
                // Set before the request so the event handler can tell a save is in progress.
                isCommiting.set(true);
                SYSdk.getGroupInstance().addGroup(getDevices(), groupName, pid, groupType, 0, linkType, new ResultCallBack<GroupModel>() {
                    @Override
                    public void onSuccess(GroupModel groupModel) {
                        LogUtil.d(GroupAddActivity.this.TAG, "onSuccess() called with: groupModel = [" + groupModel.getGroupId() + "]");
                        dismissProgress();
                        EventBus.getDefault().post(new EventGroup(6));
                        postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST GroupEditActivity#save"));
                        dismissProgress();
                        // The screen finishes first, and the device page is opened only when a
                        // manifest exists for the group's pid and names an activity class; it is
                        // passed the group id and 1.
                        finish();
                        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(GroupHelper.getPid(groupModel));
                        if (deviceManifest != null) {
                            Class clazz = deviceManifest.getDeviceConfig().getDeviceActivityClass();
                            if (clazz != null) {
                                LogUtil.d(TAG, "onSuccess() called with: getGroupPid = [" + groupModel.getGroupPid() + "] groupName=" + groupModel.getGroupName()+" clazz="+clazz);
                                startActivity(clazz, groupModel.getGroupId(), 1);
                            }
                        }
                        isCommiting.set(false);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // On failure, the progress dialog closes, AppHelper handles the error code
                        // and message, and the screen stays open so the user can try again.
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode, errorMsg);
                        isCommiting.set(false);
                    }
                });
            }
        }
    }

    private int[] getDevices() {
        // Collects, in adapter order, the id of every row whose itemCheck is true.
        List<Integer> addList = new ArrayList<>();
        for (ItemBean itemBean : mAdapter.getData()) {
            if (itemBean.itemCheck) {
                addList.add(itemBean.id);
            }
        }
        // Unboxed into an int array for the SDK call.
        int[] ids = new int[addList.size()];
        for (int i = 0; i < addList.size(); i++) {
            ids[i] = addList.get(i);
        }
        return ids;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            case 10006:
                // For message 10006, returns early while a save is in progress or the activity is
                // finishing.
                if (isCommiting.get()) {
                    return;
                }
                if (isFinishing()) return;
                break;
        }
    }

    //------------------------其它-----------------------------------------------

    @Override
    public void onAuthChanged(boolean isAdmin) {
        super.onAuthChanged(isAdmin);
        // Losing admin rights closes the screen.
        if (!isAdmin) {
            finish();
        }
    }
}
