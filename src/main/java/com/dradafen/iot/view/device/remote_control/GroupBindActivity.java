/*
 * Lets the user pick one device group to bind a BLE remote control to, and sends that choice to
 * the device. initVariables fills a list from the SDK's cached groups, filtered by the current
 * device and its main device id, with groups from the incoming BleRemoteBindBean shown as checked.
 * Tapping a row makes it the only checked one. The save menu sends the checked group's id through
 * mIControlModel. On success it posts an EventBleRemoteControlBind carrying the new binding and
 * finishes.
 */
package com.dradafen.iot.view.device.remote_control;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.DeviceAttributeUtils;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.BleRemoteBindBean;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventBleRemoteControlBind;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.ui.dialog.AlertMsgActiveDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupBindActivity extends BaseControlActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Rows are ItemBean objects whose itemCheck flag is the selection that onMenuViewClicked
     * reads.
     */
    private ModeSelectAdapter modeSelectAdapter;
    /**
     * Existing binding from the intent; when it is absent, no row starts checked.
     */
    private BleRemoteBindBean bindBean;
    private DeviceModel curDeviceModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initFlagsFalse();
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_bind);
        ButterKnife.bind(this);
        initBlackStatusBar();
        // Title plus save menu; onAuthChanged drops the menu for non-admins.
        setTitleAndMenu(getString(R.string.x0462), getString(R.string.common_btn_save));

    }

    @Override
    protected void initVariables() {
        bindBean = (BleRemoteBindBean) getIntent().getSerializableExtra("BleRemoteBindBean");
        // Must be set before getItemBean runs on the next line, because the group filter branches
        // on this device.
        curDeviceModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
        modeSelectAdapter = new ModeSelectAdapter(getItemBean(), R.layout.item_group_bind);
        // Shown by the adapter when the filter leaves no groups.
        View empty = LayoutInflater.from(App.getApp()).inflate(R.layout.base_layout_empty, null);
        modeSelectAdapter.setEmptyView(empty);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(modeSelectAdapter);
    }

    /**
     * Returns false when no bean was passed or the bean has no group list.
     */
    public boolean isGroupBind(int groupId) {
        if (bindBean == null)
            return false;
        return bindBean.getGroupInfoList() != null && bindBean.getGroupInfoList().contains(groupId);
    }

    private List<ItemBean> getItemBean() {
        List<ItemBean> itemBeans = new ArrayList<>();
        List<GroupModel> groupModels = SYSdk.getCacheInstance().getGroupList();
        if (groupModels == null)
            return itemBeans;
        // A device with main device id 0 is offered type-1 groups whose product supports BLE
        // remote control. Any other device is offered non-type-1 groups sharing its main device
        // id. If curDeviceModel is null, the else branch runs, but isExistSameGatewayDevice then
        // returns false for every group, so the list is empty.
        if (curDeviceModel != null && curDeviceModel.getMainDeviceId() == 0) {
            for (int i = 0; i < groupModels.size(); i++) {
                GroupModel groupModel = groupModels.get(i);
                if (groupModel.getGroupType() == 1) {
                    AbstractDeviceManifest abstractDeviceManifest = AppHelper.getDeviceManifest(groupModel.getGroupPid());
                    // Groups with no manifest for their product id are skipped, as are groups
                    // containing a device without remote support.
                    if (abstractDeviceManifest != null && abstractDeviceManifest.isSupportBleRemoteControl() && !isExistNotSupportDevice(groupModel)) {
                        ItemBean itemBean = new ItemBean();
                        itemBean.itemTitle = groupModel.getGroupName();
                        itemBean.itemIcon = IconManager.getDeviceIcon(groupModel.getGroupPid(), 1);
                        itemBean.model = groupModel;
                        itemBean.itemCheck = isGroupBind(groupModel.getGroupId());
                        itemBeans.add(itemBean);
                    }
                }

            }
        } else {
            for (int i = 0; i < groupModels.size(); i++) {
                GroupModel groupModel = groupModels.get(i);
                if (groupModel.getGroupType() != 1 && isExistSameGatewayDevice(groupModel) && !isExistNotSupportDevice(groupModel)) {
                    ItemBean itemBean = new ItemBean();
                    itemBean.itemTitle = groupModel.getGroupName();
                    itemBean.itemIcon = IconManager.getDeviceIcon(groupModel.getGroupPid(), 1);
                    itemBean.model = groupModel;
                    itemBean.itemCheck = isGroupBind(groupModel.getGroupId());
                    itemBeans.add(itemBean);
                }
            }
        }
        return itemBeans;
    }

    /**
     * Returns true for a null or empty device list, so empty groups are always excluded. Devices
     * missing from the cache are skipped, not counted. Example: a group with device A, which
     * supports BLE remote, and device B, not cached, returns false and is kept.
     */
    private boolean isExistNotSupportDevice(GroupModel groupModel) {
        List<GroupDevice> devices = groupModel.getGroupDeviceList();
        boolean isExist = false;
        if (devices != null && !devices.isEmpty()) {
            for (int i = 0; i < devices.size(); i++) {
                DeviceModel model = SYSdk.getCacheInstance().getDeviceForId(devices.get(i).getDid());
                if (model != null) {
                    if (!DeviceAttributeUtils.supportBleRemoteControl(model.getBleAttribute())) {
                        isExist = true;
                        break;
                    }
                }
            }
        } else {
            isExist = true;
        }
        return isExist;
    }

    /**
     * Stops at the first cached device with the same main device id as the current device and a
     * product that supports BLE remote. It returns false for an empty list or a null
     * curDeviceModel.
     */
    private boolean isExistSameGatewayDevice(GroupModel groupModel) {
        List<GroupDevice> devices = groupModel.getGroupDeviceList();
        boolean isExist = false;
        if (devices != null && !devices.isEmpty()) {
            for (int i = 0; i < devices.size(); i++) {
                DeviceModel model = SYSdk.getCacheInstance().getDeviceForId(devices.get(i).getDid());
                if (model != null) {
                    AbstractDeviceManifest abstractDeviceManifest = AppHelper.getDeviceManifest(model.getProductId());
                    if (abstractDeviceManifest != null && curDeviceModel != null && model.getMainDeviceId() == curDeviceModel.getMainDeviceId() && abstractDeviceManifest.isSupportBleRemoteControl()) {
                        isExist = true;
                        break;
                    }
                }
            }
        }
        return isExist;
    }

    /**
     * These device callbacks are left empty, so device state changes do not rebuild the group
     * list.
     */
    @Override
    protected void notifyDeviceState() {

    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void initListener() {
        modeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored while AppHelper.isCurrentHomeMember() is true, leaving the
                // selection unchanged.
                if (AppHelper.isCurrentHomeMember())
                    return;
                // Clearing every row before checking the tapped one keeps at most one row checked
                // after any tap.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ((ItemBean) adapter.getData().get(i)).itemCheck = false;
                }
                ItemBean itemBean = (ItemBean) adapter.getItem(position);
                if (itemBean != null) {
                    itemBean.itemCheck = true;
                }
                modeSelectAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.tb_menu)
    public void onMenuViewClicked() {
		try {
			// Repeated taps on the save menu within the fast-click window are dropped.
			if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu))
				return;
			GroupModel groupModel = null;
			// The first checked row wins. Before any tap, getItemBean may have checked several
			// already-bound groups, and in that case the lowest position is the one sent.
			for (int i = 0; i < modeSelectAdapter.getData().size(); i++) {
				ItemBean temp = modeSelectAdapter.getData().get(i);
				if (temp.itemCheck) {
					groupModel = (GroupModel) temp.model;
					break;
				}
			}
			if (groupModel == null) {
				ToastUtils.show(R.string.x0463);
				return;
			}

			if (!NetStatusUtil.isConnected(App.getApp())) {
				ToastUtils.show(R.string.global_tip_network_error);
				return;
			}
			// Only one group id is sent, wrapped in an array because setBleRemoteControl takes an
			// int array.
			final int[] gids = new int[]{groupModel.getGroupId()};
			// When the device reports wakeUp 0 or is offline, the send waits for the user to
			// confirm in the activation dialog. Otherwise it goes out at once.
			if (0 == mIControlModel.getCurrentDeviceState().getWakeUp() || !mIControlModel.isOnline()) {
				final AlertMsgActiveDialog alertMsgActiveDialog = new AlertMsgActiveDialog(this, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setRemoteBindGroup(gids);
					}
				});
				alertMsgActiveDialog.show();
			} else
				setRemoteBindGroup(gids);

		}catch (Exception e){
			e.printStackTrace();
		}
    }

    private void setRemoteBindGroup(final int[] gids) {
        showProgress(getString(R.string.global_tip_sending));
        // Both callbacks dismiss the progress shown above before doing anything else.
        mIControlModel.setBleRemoteControl(1, gids, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                ToastUtils.show(R.string.device_page_set_daylight_success);
                BleRemoteBindBean bleRemoteBindBean = new BleRemoteBindBean();
                // The posted bean records the bind type from isMeshControlable and the same ids
                // that were sent, so the event with code 10 carries the new binding.
                bleRemoteBindBean.setBindType(mIControlModel.isMeshControlable() ? 3 : 1);
                bleRemoteBindBean.setGroupInfoList(AppHelper.intArrayToList(gids));
                EventBus.getDefault().post(new EventBleRemoteControlBind(10).append(bleRemoteBindBean));
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                com.dradafen.iot.helper.AppHelper.processNetworkError(code, msg);
            }
        });
    }

    private void showRemoveDialog(long wid) {
        new AlertMsgDialog(mContext, R.string.x0204, new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                showProgress(R.string.global_tip_delete_ing);
            }
        }).show();
    }

    @Override
    public void onAuthChanged(boolean admin) {
        super.onAuthChanged(admin);
        // Non-admins get the title without the save menu; admins get both back.
        if (!admin) {
            setTitleBar(getString(R.string.x0462));
        } else {
            setTitleAndMenu(getString(R.string.x0462), getString(R.string.common_btn_save));
        }
    }

}
