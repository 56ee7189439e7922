/*
 * Builds the confirmation step for creating a show-type group. It reads a starting device id and
 * an array of chosen device ids from the launching intent, turns each cached device into a row,
 * and shows the rows in a list with drag support from ItemTouchHelper. The group name starts as a
 * prefixed device name trimmed to 45 UTF-8 bytes, and the user can edit it in a dialog. Saving
 * sends every listed id, the name and the first row's product id to the SDK's addGroup. On success
 * it posts EventGroup(6), which the selection screen uses to close itself, finishes, and opens the
 * group screen class from the group's manifest when there is one.
 */
package com.dradafen.iot.view.device.show;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.ui.recycleview.ItemTouchHelperCallbackImpl;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.room.RoomIconActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class ShowGroupAddActivity extends BaseActionActivity {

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
     * Kept so the adapter can start drags from its rows; the same helper is attached to rvDevice
     * in initVariables.
     */
    private ItemTouchHelper itemTouchHelper;
    private GroupDeviceSortAdapter adapter;
    /**
     * Device ids passed in the "ids" extra by the selection screen; initGroupData turns each
     * cached one into a row.
     */
    private int[] selectDids;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_add);
        // Must come after setContentView, since the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initBlackStatusBar();
        registerEventBus();
    }

    int curIconIndex = -1;
    int deviceId;
    int editGroupId;
    String groupName;
    DeviceModel mDeviceModel;
    GroupModel mGroupModel;
    List<ItemBean> mBeanList = new ArrayList<>();
    int selectableAllDeviceNum;
    private boolean isAllCheck = false;
    /**
     * Set when the addGroup request is sent and cleared in both the success and error callbacks.
     */
    private AtomicBoolean isCommiting = new AtomicBoolean(false);

    @Override
    protected void initVariables() {
        selectDids = getIntent().getIntArrayExtra("ids");
        mBeanList.clear();
        // Stops here when the starting device is not cached. initDeviceModel has already called
        // finish, and the default name below needs mDeviceModel.
        if (initDeviceModel()) return;
        initGroup();
        initTitle();
        ssiName.setEnabled(true);
        initGroupData();
        groupName = getDeviceDefaultName();
        ssiName.setItemContent(groupName);
        tbMenu.setVisibility(View.VISIBLE);
        tbMenu.setText(R.string.common_btn_save);
        // Every row on this screen was already chosen, so the select-all control is hidden.
        mItemSelectAll.setVisibility(View.GONE);
        tvHint.setText(R.string.x0361);
        adapter = new GroupDeviceSortAdapter(mBeanList);
        rvDevice.setLayoutManager(new LinearLayoutManager(this));
        // The callback wraps the adapter so drag gestures reach it, and the adapter also gets the
        // helper so its rows can start drags.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallbackImpl(adapter));
        itemTouchHelper.attachToRecyclerView(rvDevice);
        adapter.setItemTouchHelper(itemTouchHelper);
        rvDevice.setAdapter(adapter);
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Joins a fixed prefix string with the device's display name, then drops one trailing char at
     * a time until needDelete is false. For example, a 60-byte result made of 20 three-byte
     * characters loses 5 characters and ends at 45 bytes.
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

    /**
     * Measures the name in UTF-8 bytes, not chars, so multi-byte text reaches the limit sooner. A
     * name of exactly 45 bytes is accepted.
     */
    private boolean needDelete(String defaultName) {
        if (defaultName.getBytes(StandardCharsets.UTF_8).length > 45) {
            return true;
        }
        return false;
    }

    private void initGroup() {
        // A missing extra yields id 0, and mGroupModel is then whatever the cache returns for that
        // id.
        editGroupId = getIntent().getIntExtra(GROUP_ID, 0);
        mGroupModel = SYSdk.getCacheInstance().getGroupForId(editGroupId);
    }

    /**
     * Returns true when the activity is closing because the DEVICE_ID extra is absent or its
     * device is not cached; the caller must stop on true.
     */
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

    private void initTitle() {
        //设置标题
        setTitleBar(getString(R.string.x0359));
    }

    @Override
    protected void initListener() {
    }

    private void initGroupData() {
        selectableAllDeviceNum =0;
        List<ItemBean> beansCanAdd = new ArrayList<>();
        // Ids with no cached device are dropped without notice, so the list can be shorter than
        // the extra.
        for (int did : selectDids) {
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
            if (deviceModel != null) {
                ItemBean itemBean = new ItemBean();
                itemBean.id = did;
                itemBean.itemType = 2;
                itemBean.itemIcon = IconManager.getDeviceIcon(deviceModel.getProductId(), 2);
                itemBean.itemTitle = AppHelper.getDeviceName(deviceModel);
                itemBean.itemHint = AppHelper.getRoomName(deviceModel.getRoomId());
                itemBean.itemHint2 = AppHelper.isDeviceOnLine(deviceModel) ? "" : AppHelper.getRedString("[" + getString(R.string.device_status_offline) + "]");
                // Only a device that is both offline and BLE mesh is disabled; an offline device
                // of another kind stays enabled.
                itemBean.itemEnable = AppHelper.isDeviceOnLine(deviceModel) || !AppHelper.isBleMeshDevice(deviceModel);
                itemBean.createTime = deviceModel.getCreateTime();
                itemBean.errorState = 1000;
                itemBean.model = deviceModel;
                beansCanAdd.add(itemBean);
            }
        }
        // Sorts by ItemBean's own ordering before display. The row that comes first after sorting
        // is the one whose product id save uses.
        Collections.sort(beansCanAdd);
        mBeanList.addAll(beansCanAdd);
    }


    @OnClick({R.id.tb_menu, R.id.ssi_name,R.id.ssi_icon})
    public void onViewClicked(View view) {
        // Ignores a repeat tap on the same view within ButtonFastUtil's window, which also keeps
        // save from firing twice in a row.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ssi_icon:
                // Stores the current icon index under a preference key, then opens the icon picker
                // with request code 10000.
                SPUtil.put(mContext, "data_room_edit_icon_index", curIconIndex);
                startActivityForResult(new Intent(mContext, RoomIconActivity.class), 10000);
                break;
            case R.id.ssi_name:
                AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, ssiName.getContent());
                alertEditDialog.setClickOkCancel(false);
                alertEditDialog.setEditListener(content -> {
                    // The dialog stays open on an empty or too-long name. Only a valid name closes
                    // it and replaces both the shown text and groupName.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.show(R.string.global_enter_name_tip);
                    } else if (CheckPhoneUtil.checkIfExceedMaxLengthV2(content, "LS", 30)) {
                        ToastUtils.show(R.string.global_exceed_max_len_tips);
                    } else {
                        alertEditDialog.dismiss();
                        ssiName.setItemContent(content);
                        groupName = content;
                    }
                });
                alertEditDialog.setView(new EditText(mContext));
                alertEditDialog.show();
                break;
            case R.id.tb_menu:
                save();
                break;
        }
    }

    private void save() {
        // groupName holds the default or the last accepted dialog value, so this check only trips
        // when the default name came out empty.
        if (TextUtils.isEmpty(groupName)) {
            ToastUtils.show(R.string.global_enter_name_tip);
            return;
        }
        int[] dids = getDevices();
        if (dids.length == 0) {
            ToastUtils.show(R.string.group_page_select_no_device_tip);
            return;
        }
        showProgress(R.string.global_tip_saving);
        // The group's product id comes from the first listed device, so the top row decides both
        // pid and the light flag.
        String pid = SYSdk.getCacheInstance().getDeviceForId(dids[0]).getProductId();
        AbstractDeviceManifest abstractDeviceManifest = AppHelper.getDeviceManifest(pid);
        boolean isLight = false;
        // With no manifest for that product the group is sent as non-light (0); isHaveColor true
        // sends 1.
        if (abstractDeviceManifest != null) {
            isLight = abstractDeviceManifest.getDeviceConfig().isHaveColor;
        }
        isCommiting.set(true);
        SYSdk.getGroupInstance().addGroup(getDevices(),
                groupName, pid, Constant.GROUP_TYPE_SHOW, isLight ? 1 : 0, new ResultCallBack<GroupModel>() {

                    @Override
                    public void onSuccess(GroupModel groupModel) {
                        LogUtil.d(TAG, "onSuccess() called with: groupModel = [" + groupModel.getGroupId() + "]");
                        dismissProgress();
                        // what 6 makes ShowGroupSelectDeviceActivity finish, so both screens close
                        // after a successful save.
                        EventBus.getDefault().post(new EventGroup(6));
                        postEvent(EventMsgObjFactory.createEventMsgObj(20000)
                                .appendSourceFrom("REQUEST_HOME_LIST GroupEditActivity#save"));
                        dismissProgress();
                        finish();

                        // Runs after finish(). The next screen gets the new group id and 1, and
                        // nothing opens when the group's manifest or its group activity class is
                        // null.
                        BaseDeviceManifest groupManifest = AppHelper.getDeviceManifest(GroupHelper.getPid(groupModel));
                        if (groupManifest != null) {
                            Class clazz = groupManifest.getDeviceConfig().getGroupActivityClass();
                            if (clazz != null) {
                                LogUtil.d(TAG, "onSuccess() called with: getGroupPid = [" + groupModel.getGroupPid() + "] groupName=" + groupModel.getGroupName()+" clazz="+clazz);
                                startActivity(clazz, groupModel.getGroupId(), 1);
                            }
                        }
                        isCommiting.set(false);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        dismissProgress();
                        // The screen stays open on error so the user can try again; error handling
                        // is left to AppHelper.processNetworkError.
                        AppHelper.processNetworkError(errorCode, errorMsg);
                        isCommiting.set(false);
                    }
                });
    }

    /**
     * Returns every row's id in mBeanList order without looking at itemCheck, since all rows here
     * were chosen on the previous screen.
     */
    private int[] getDevices() {
        List<Integer> addList = new ArrayList<>();
        for (ItemBean itemBean : mBeanList) {
            addList.add(itemBean.id);
        }
        int[] ids = new int[addList.size()];
        for (int i = 0; i < addList.size(); i++) {
            ids[i] = addList.get(i);
        }
        return ids;
    }
    /**
     * Same key strings as the selection screen's constants, so extras put there under its keys are
     * read here.
     */
    public static final String GROUP_ID = "GROUP_ID";

    public static final String DEVICE_ID = "DEVICE_ID";

    @Override
    public void onAuthChanged(boolean isAdmin) {
        super.onAuthChanged(isAdmin);
        // A user who loses admin rights is sent out of this screen.
        if (!isAdmin) {
            finish();
        }
    }
}
