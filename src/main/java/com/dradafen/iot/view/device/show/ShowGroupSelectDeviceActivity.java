/*
 * Lists the devices that can share a show group with a starting device and lets the user check
 * which ones to include. Setup loads the home, then the device, then the optional group from
 * intent extras, and stops at the first missing model. Candidates are filtered by main device,
 * show-mode support and limiter checks, and only online ones count toward select-all. After each
 * toggle the hint and select-all label are recomputed from the adapter's check count. Saving
 * forwards the starting device id and the checked ids to ShowGroupAddActivity, and this screen
 * closes when EventGroup with what 6 arrives.
 */
package com.dradafen.iot.view.device.show;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.common.DeviceAttributeUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.show.adapter.ShowGroupAddAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowGroupSelectDeviceActivity extends BaseActionActivity {

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.ssi_name)
    DeviceSettingItem ssiName;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.select_all)
    TextView mItemSelectAll;
    /**
     * Created in initVariables and read by the listener, the counters and save, so all of these
     * need initVariables to have run first.
     */
    ShowGroupAddAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_add);
        ButterKnife.bind(this);
        initBlackStatusBar();
        registerEventBus();
        // The name row is hidden here. The default name is still computed because save refuses an
        // empty groupName.
        ssiName.setVisibility(View.GONE);
    }

    int curIconIndex = -1;
    int deviceId;
    int editGroupId;
    String groupName;
    DeviceModel mDeviceModel;
    GroupModel mGroupModel;
    HomeModel homeModel;
    List<ItemBean> mBeanList = new ArrayList<>();
    int homeId;
    /**
     * Count of online candidate rows, the only ones the listener lets the user toggle; used as the
     * select-all target.
     */
    int selectableAllDeviceNum;
    private boolean isAllCheck = false;

    @Override
    protected void initVariables() {
        mBeanList.clear();
        // Each step finishes the activity and returns true when its model is missing, so later
        // steps never see a null home or device.
        if (initGroupModel()) return;
        if (initDeviceModel()) return;
        initGroup();
        initTitle();
        ssiName.setEnabled(true);
        initGroupData();
        groupName = getDeviceDefaultName();
        ssiName.setItemContent(groupName);
        tbMenu.setVisibility(View.VISIBLE);
        tbMenu.setText(R.string.common_btn_save);
        mAdapter = new ShowGroupAddAdapter(mBeanList);
        rvDevice.setAdapter(mAdapter);

        rvDevice.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);

        // Runs once after the adapter exists, so the pre-checked starting device is counted in the
        // first labels.
        updateSelectedDeviceText();
        updateSelectedAllDeviceText();
    }

    /**
     * isAllCheck needs a nonzero count equal to selectableAllDeviceNum. Example: with 3 online
     * rows and 3 checked it becomes true and the label offers unselect all; with 0 selectable rows
     * it stays false.
     */
    private void updateSelectedAllDeviceText() {
        final int checkSize = mAdapter.getCheckSize();
        isAllCheck = checkSize == selectableAllDeviceNum && checkSize != 0;
        mItemSelectAll.setText(isAllCheck ? R.string.main_page_unselect_all : R.string.main_page_select_all);
        int imgId = isAllCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal;
        Drawable selectAll = getResources().getDrawable(imgId);
        // setCompoundDrawables does not size the drawable, so its bounds are set to the drawable's
        // minimum size first.
        selectAll.setBounds(0, 0, selectAll.getMinimumWidth(), selectAll.getMinimumHeight());
        mItemSelectAll.setCompoundDrawables(null, null, selectAll, null);
    }

    /**
     * Same trimming as on the add screen: the prefix plus the device name, cut one char at a time
     * until it fits in 45 UTF-8 bytes.
     */
    private String getDeviceDefaultName() {
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(getString(R.string.x0382));
        nameBuilder.append(AppHelper.getDeviceName(mDeviceModel));
        String defaultName = nameBuilder.toString();
        while (needDelete(defaultName)) {
            defaultName = defaultName.substring(0, defaultName.length() - 1);
            LogUtil.d(TAG, "getDeviceDefaultName() called defaultName=" + defaultName);
        }
        return defaultName;
    }

    private boolean needDelete(String defaultName) {
        if (defaultName.getBytes(StandardCharsets.UTF_8).length > 45) {
            return true;
        }
        return false;
    }


    /**
     * Builds the prefix, the count and a noun, with spacer strings around the count; AppHelper
     * picks the noun text from the count.
     */
    private void updateSelectedDeviceText() {
        String selectStr = getString(R.string.room_edit_page_select_prefix)
                + getString(R.string.blank_space)
                + mAdapter.getCheckSize()
                + getString(R.string.blank_space)
                + AppHelper.getDeviceTranslate(mAdapter.getCheckSize());
        tvHint.setText(selectStr);
    }

    private void initGroup() {
        editGroupId = getIntent().getIntExtra(GROUP_ID, 0);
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
        // Falls back to the cache's current home when the launching intent sets no "homeId" extra.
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
        //设置标题
        setTitleBar(getString(R.string.scene_implement_page_title));
    }

    /**
     * Uses mAdapter from initVariables, so it must be called after initVariables.
     */
    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = mAdapter.getData().get(position);
                // Rows of itemType 1 never toggle; the candidate rows built in initGroupData use
                // itemType 2.
                if (itemBean.itemType == 1) {
                    return;
                }
                LogUtil.d(TAG, "onItemClick() called with: itemBean = [" + itemBean + "]");
                // Cached (4) and offline (3) devices cannot be toggled
                if (itemBean.state != ShowGroupAddAdapter.ITEM_STATE_4 && itemBean.state != ShowGroupAddAdapter.ITEM_STATE_3) {
                    itemBean.itemCheck = !itemBean.itemCheck;
                    updateSelectedDeviceText();
                    updateSelectedAllDeviceText();
                    // Refreshes just this row. Change animations were turned off in initVariables,
                    // so the row redraws without a crossfade.
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    private void initGroupData() {
        // Candidates come from AppHelper for the starting device, and each must pass every check
        // below to become a row.
        List<DeviceModel> deviceList = AppHelper.getGroupDevices(mDeviceModel, 0);
        selectableAllDeviceNum =0;
        List<ItemBean> beansCanAdd = new ArrayList<>();
        for (DeviceModel model : deviceList) {
            // Only devices behind the same main device as the starting device can join.
            if (model.getMainDeviceId() != mDeviceModel.getMainDeviceId()) {
                continue;
            }

            if (AppHelper.isGroupLimiter(model.getDeviceId(), AppHelper.LIMITER_TYPE_SHOW)) {
                LogUtil.d(TAG, "initGroupData() called bleDeviceSupportShowMode false");
                continue;
            }

            if (!DeviceAttributeUtils.bleDeviceSupportShowMode(model.getBleAttribute())) {
                LogUtil.d(TAG, "initGroupData() called bleDeviceSupportShowMode false");
                continue;
            }

            // The main device must be cached and must itself support show mode, or its devices are
            // skipped.
            DeviceModel gateway = SYSdk.getCacheInstance().getDeviceForId(model.getMainDeviceId());
            if (gateway == null) {
                continue;
            }

            if (!DeviceAttributeUtils.supportShowMode(gateway.getAttribute())) {
                LogUtil.d(TAG, "initGroupData() called gateway.supportShowMode false");
                continue;
            }

            if (AppHelper.isGroupLimiter(model.getDeviceId(), AppHelper.LIMITER_TYPE_SHOW)) {
                LogUtil.d(TAG, "initGroupData() called isDeviceInShowGroup true");
                continue;
            }

            ItemBean itemBean = new ItemBean();

            // Online rows can be toggled and are counted. Offline rows get state 3, which the
            // click listener refuses to toggle.
            if (AppHelper.isDeviceOnLine(model)) {
                itemBean.state = ShowGroupAddAdapter.ITEM_STATE_1;
                selectableAllDeviceNum++;
            } else {
                itemBean.state = ShowGroupAddAdapter.ITEM_STATE_3;
            }

            itemBean.id = model.getDeviceId();
            itemBean.itemType = 2;
            itemBean.itemIcon = IconManager.getDeviceIcon(model.getProductId(), 2);
            itemBean.itemTitle = AppHelper.getDeviceName(model);
            itemBean.itemHint = AppHelper.getRoomName(model.getRoomId());
            itemBean.itemHint2 = AppHelper.isDeviceOnLine(model) ? "" : AppHelper.getRedString("[" + getString(R.string.device_status_offline) + "]");
            itemBean.itemCheck = isItemCheck(model, itemBean);
            itemBean.itemEnable = AppHelper.isDeviceOnLine(model) || !AppHelper.isBleMeshDevice(model);
            itemBean.createTime = model.getCreateTime();
            itemBean.errorState = 1000;
            beansCanAdd.add(itemBean);

        }
        Collections.sort(beansCanAdd);
        mBeanList.addAll(beansCanAdd);
    }

    /**
     * Scans each cached group of show type for a member with this device id and returns true on
     * the first match.
     */
    protected boolean isDeviceInShowGroup(int deviceId) {
        List<GroupModel> groupModels = SYSdk.getCacheInstance().getGroupList();
        for (int i = 0; i < groupModels.size(); i++) {
            if (groupModels.get(i).getGroupType() == Constant.GROUP_TYPE_SHOW) {
                List<GroupDevice> devices = groupModels.get(i).getGroupDeviceList();
                for (int j = 0; j < devices.size(); j++) {
                    if (devices.get(j).getDid() == deviceId)
                        return true;

                }
            }
        }
        return false;
    }

    /**
     * Pre-checks the row for the starting device when it is online. The group clause can only hold
     * when GROUP_ID names a cached group.
     */
    private boolean isItemCheck(DeviceModel deviceModel, ItemBean itemBean) {
        return (mGroupModel != null && GroupHelper.getInstance().getDids(mGroupModel.getGroupId()).contains(mDeviceModel.getDeviceId()))
                || (deviceModel.getDeviceId() == deviceId && itemBean.state != ShowGroupAddAdapter.ITEM_STATE_3);
    }

    @OnClick({R.id.tb_menu, R.id.select_all})
    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.select_all:
                boolean checkVal = !isAllCheck;
                // A result of 0 shows a toast and leaves isAllCheck and the labels as they were.
                int num = mAdapter.checkAll(checkVal);
                if (num == 0) {
                    ToastUtils.show(R.string.group_no_device_to_select);
                } else {
                    isAllCheck = checkVal;
                    updateSelectedAllDeviceText();
                    updateSelectedDeviceText();
                }
                break;
            case R.id.tb_menu:
                save();
                break;
        }
    }

    /**
     * groupName is the default built in initVariables, since the name row is hidden on this
     * screen.
     */
    private void save() {
        if (TextUtils.isEmpty(groupName)) {
            ToastUtils.show(R.string.global_enter_name_tip);
            return;
        }
        int[] dids = getDevices();
        if (dids.length == 0) {
            ToastUtils.show(R.string.group_page_select_no_device_tip);
            return;
        }

        // Only the starting device and the ids go forward, and the add screen builds its own
        // default name. This screen stays open until EventGroup 6 arrives.
        Intent intent = new Intent(this, ShowGroupAddActivity.class);
        intent.putExtra(DEVICE_ID, deviceId);
        intent.putExtra("ids", dids);
        startActivity(intent);
    }

    /**
     * Collects the ids of checked rows only, in the adapter's data order.
     */
    private int[] getDevices() {
        List<Integer> addList = new ArrayList<>();
        for (ItemBean itemBean : mAdapter.getData()) {
            if (itemBean.itemCheck) {
                addList.add(itemBean.id);
            }
        }
        int[] ids = new int[addList.size()];
        for (int i = 0; i < addList.size(); i++) {
            ids[i] = addList.get(i);
        }
        return ids;
    }
    public static final String GROUP_ID = "GROUP_ID";

    public static final String DEVICE_ID = "DEVICE_ID";

    @Override
    public void onAuthChanged(boolean isAdmin) {
        super.onAuthChanged(isAdmin);
        if (!isAdmin) {
            finish();
        }
    }
    /**
     * Posted by ShowGroupAddActivity after a group is created. MAIN mode runs finish on the UI
     * thread, and the subscription comes from registerEventBus in initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup eventGroup) {
        switch (eventGroup.getWhat()) {
            case 6:
                finish();
                break;
            default:
                break;
        }
    }

}
