/*
 * Shows the devices and groups bound to a BLE remote control and lets a non-member user add, sort
 * or remove them. initVariables builds the list adapter, shows any cached BleRemoteBindBean at
 * once, then asks the SDK for the current bindings. A successful reply rebuilds the bean,
 * refreshes the list and writes the cache under the same key. Other screens send changes back
 * through an EventBleRemoteControlBind event that replaces the bean. Deletion sends the control
 * model the ids that stay bound, then trims and re-caches the bean. bindBean and
 * mBleDeviceBeanList are the shared state behind every view update.
 */
package com.dradafen.iot.view.device.remote_control;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.common.DeviceAttributeUtils;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.BleRemoteBindBean;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventBleRemoteControlBind;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.loadsir.EmptyBindDeviceCallback;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.ui.dialog.AlertMsgActiveDialog;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.settings.selectDevice.SelectData;
import com.dradafen.iot.view.device.settings.selectDevice.SelectDataActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.BindResult;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleRemoteControlActivity extends BaseControlActivity {
    @BindView(R.id.tb_title)
    TextView          tbTitle;
    @BindView(R.id.iv_circle)
    ImageView         mIvCircle;
    @BindView(R.id.iv_icon)
    ImageView         mIvIcon;
    @BindView(R.id.rv_device)
    RecyclerView      mRv;
    @BindView(R.id.item_select_all)
    TextView          mItemSelectAll;
    @BindView(R.id.item_sort)
    TextView          mItemSort;
    @BindView(R.id.ll_bottom_menu)
    View              mLlBottomMenu;
    @BindView(R.id.tv_active_state)
    TextView          mTvActiveState;
    @BindView(R.id.iv_active_state)
    ImageView         mIvActiveState;
    @BindView(R.id.ll_state)
    LinearLayout      mLlState;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.rl_vew_container)
    RelativeLayout mRlVewContainer;
    private int                 groupStart       = 0xc000;
    /**
     * Replaced by the bean's own list in updateRecycleView, so the adapter and this field point at
     * the same list after each refresh.
     */
    List<ItemBean> mBleDeviceBeanList = new ArrayList<>();
    BindDeviceAdapter           bindDeviceAdapter;
    /**
     * Starts empty and is replaced in turn by the cached copy, each SDK result and each bind
     * event; deleteItems trims it in place with setRest.
     */
    BleRemoteBindBean           bindBean         = new BleRemoteBindBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags are set before super.onCreate, so any read of them during the base class's
        // creation sees them as false.
        isNeedShowLoadingDialog = false;
        isNeedToRefreshCountDown = false;
        isNeedToRefreshDeviceState = false;
        isNeedShowOfflineDialog = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ble_remote_control);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar();
        setLoadSir(mRlVewContainer);
        // The loading view stays up until updateRecycleView or a getData failure replaces it.
        showLoading();

    }

    @Override
    protected void initVariables() {
        super.initVariables();
        registerEventBus();
        bindDeviceAdapter = new BindDeviceAdapter(R.layout.item_remote_bind_device,mBleDeviceBeanList);
        mRv.setAdapter(bindDeviceAdapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        //获取本地内容
        BleRemoteBindBean cache = CacheHelper.get(BleRemoteBindBean.class.getSimpleName() + modelId, BleRemoteBindBean.class);
        if (cache != null) {
            bindBean = cache;
        }
        // Cached bindings show at once, and getData then replaces them with the SDK's answer.
        updateRecycleView(bindBean);
        getData();
        // Home members get no add button; the click handlers below also ignore their edits.
        if (AppHelper.isCurrentHomeMember()) {
            mTvAdd.setVisibility(View.GONE);
        }
    }

    /**
     * A null bean changes nothing. Otherwise the adapter gets the bean's list, and a null or empty
     * list switches to the empty-bindings view instead of content.
     */
    private void updateRecycleView(BleRemoteBindBean bindBean) {
        if (bindBean == null) {
            return;
        }
        mBleDeviceBeanList = bindBean.getBeanList();
        bindDeviceAdapter.setNewData(mBleDeviceBeanList);
        if (mBleDeviceBeanList == null || mBleDeviceBeanList.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public void onRetryBtnClick() {
        // Runs the same request as the first load and puts the loading view back over the retry
        // screen.
        getData();
        showLoading();
    }

    /**
     * 获取绑定的设备或组
     */
    protected void getData() {
        SYSdk.getDeviceInstance().getBindDeviceOrGroup(modelId, new ResultCallBack<BindResult>() {
            @Override
            public void onSuccess(BindResult bindResult) {
                // A new bean is built on each success, so ids from the cache or an earlier reply
                // don't survive. A list that is null in the result is simply not set.
                bindBean = new BleRemoteBindBean();
                bindBean.setBindType(bindResult.getBindType());
                if (bindResult.getDeviceInfoList() != null) {
                    List<Integer> dids = new ArrayList<>();
                    // Only the numeric device ids are kept; the rest of each device entry is
                    // dropped.
                    for (int i = 0; i < bindResult.getDeviceInfoList().size(); i++) {
                        dids.add(bindResult.getDeviceInfoList().get(i).getDeviceId());
                    }
                    bindBean.setDeviceInfoList(dids);
                }
                if (bindResult.getGroupInfoList() != null) {
                    List<Integer> gids = new ArrayList<>();
                    for (int i = 0; i < bindResult.getGroupInfoList().size(); i++) {
                        gids.add(bindResult.getGroupInfoList().get(i).getGroupId());
                    }
                    bindBean.setGroupInfoList(gids);
                }
                updateRecycleView(bindBean);
                // Written only after the view is refreshed, and only on success, so a failed
                // request leaves the last good cache in place.
                CacheHelper.put(BleRemoteBindBean.class.getSimpleName() + modelId, bindBean);
            }

            @Override
            public void onError(String s, String s1) {
                // Error 10196 shows the content without the failure view.
                if ("10196".equalsIgnoreCase(s)){
                    showContent();
                    return;
                }
                if ("10155".equalsIgnoreCase(s)){
                  showFailure(s,s1);
                }else{
                    showFailure(s,s1);
                }
            }
        });
    }

    /**
     * The wake indicator is active only when the state reports wakeUp == 1 and the remote is
     * online. Otherwise it shows the inactive text and a grey dot (0xffd7d7d7).
     */
    private void initOnOffView() {
        if (mIControlModel.isOnline()) {
            openView();
        } else {
            closeView();
        }
        boolean isWeakup = mIControlModel.getCurrentDeviceState().getWakeUp() == 1 && mIControlModel.isOnline();
        mTvActiveState.setText(isWeakup ? R.string.x0466 : R.string.x0465);
        mIvActiveState.setImageDrawable(getColorDrawable(isWeakup ? Color.GREEN : 0xffd7d7d7));
    }

    @Override
    protected void initListener() {
        // A tap toggles an item's selection only in edit mode. checkPositon's return value says
        // whether every item is now selected, and that flips the select-all label.
        bindDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppHelper.isCurrentHomeMember()) {
                    return;
                }
                if (!bindDeviceAdapter.isEditable()) {
                    return;
                }
                boolean allSelected = bindDeviceAdapter.checkPositon(position);
                if (allSelected) {
                    mItemSelectAll.setText(R.string.main_page_unselect_all);
                } else {
                    mItemSelectAll.setText(R.string.main_page_select_all);
                }
            }
        });
        // A long press on an item's main view turns on edit mode and returns true to consume the
        // event. bringToFront keeps the bottom menu drawn above the list. While already editing,
        // the press is not consumed.
        bindDeviceAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppHelper.isCurrentHomeMember()) {
                    return false;
                }
                if (view.getId() == R.id.item_view) {
                    if (bindDeviceAdapter.isEditable()) {
                        return false;
                    } else {
                        bindDeviceAdapter.setEditable(true);
                        setEdit(true);
                        mLlBottomMenu.bringToFront();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        // Any exception from processing the state inform or updating the views is printed and
        // swallowed, so one bad report doesn't end the activity.
        try {
            mIControlModel.processDeviceStateInform();
            initOnOffView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // Skips the call when the model or its control model is not set up yet.
        if (mIControlModel == null || mIControlModel.getControlModel() == null) {
            return;
        }
        mIControlModel.isOn();
    }

    @Override
    protected void notifyDeviceOffline() {
        closeView();
    }

    private void openView() {
    }


    private void closeView() {
    }

    @OnClick({R.id.tb_setting, R.id.tv_add})
    public void onViewClicked2(View view) {
        // A second click on the same view id within 300 ms is dropped.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                break;
            case R.id.tv_add:
                showActionDialog();
                break;
        }
    }

    /**
     * Offers every cached device that isCanAdded accepts and pre-checks those already bound. The
     * list, the return class, modelId and the selection type go to SelectDataActivity through
     * SharedPreferences under fixed keys rather than in the intent.
     */
    private void startAddDevice() {
        List<SelectData> selectList = new ArrayList<>();
        List<DeviceModel> deviceModels = SYSdk.getCacheInstance().getDeviceList();
        for (DeviceModel deviceModel : deviceModels) {
            if (isCanAdded(deviceModel)) {
                SelectData selectData = new SelectData(deviceModel.getDeviceId(), 2);
                selectData.setPid(deviceModel.getProductId());
                selectData.setRid(deviceModel.getRoomId());
                selectData.setRoomName(AppHelper.getRoomName(deviceModel.getRoomId()));
                selectData.setDeviceName(deviceModel.getDeviceName());
                selectData.setCreateTime(deviceModel.getCreateTime());
                selectData.setSortNum(deviceModel.getSortNum());
                selectData.setCheck(isDeviceBind(deviceModel.getDeviceId()));
                selectList.add(selectData);
            }
        }
        SPUtil.put(mContext, "data_select_device", GsonUtils.getGson().toJson(selectList));
        SPUtil.put(mContext, "data_select_device_jump_class", BleRemoteControlActivity.class.getName());
        SPUtil.put(mContext, "data_select_edge", modelId);
        SPUtil.put(mContext, "data_select_type", Constant.DATA_SELECT_TYPE_BLE_REMOTE_CONTROL);
        startActivity(SelectDataActivity.class);
    }

    /**
     * True only when the bean's device id list holds this id; groups are not checked. The int is
     * boxed, so contains compares it with the stored Integer values.
     */
    public boolean isDeviceBind(int deviceId) {
        if (bindBean == null) {
            return false;
        }
        return bindBean.getDeviceInfoList() != null && bindBean.getDeviceInfoList().contains(deviceId) ? true : false;
    }

    /**
     * 是否可以添加
     */
    private boolean isCanAdded(DeviceModel deviceModel) {
        // Devices without a manifest for their product id are refused. A mesh-controllable remote
        // accepts any BLE mesh device whose BLE attribute supports remote control. Otherwise the
        // device must also share the remote's main device id.
        if (deviceModel == null) {
            return false;
        }
        AbstractDeviceManifest deviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
        if (deviceManifest == null) {
            return false;
        }
        if (mIControlModel.isMeshControlable()) {
            return AppHelper.isBleMeshDevice(deviceModel) && DeviceAttributeUtils.supportBleRemoteControl(deviceModel.getBleAttribute());
        } else {
            DeviceModel remote = (DeviceModel) mIControlModel.getControlModel();
            return remote.getMainDeviceId() == deviceModel.getMainDeviceId() && DeviceAttributeUtils.supportBleRemoteControl(deviceModel.getBleAttribute());
        }
    }

    private void showActionDialog() {
        List<ActionItem> actionItems = new ArrayList<>();
        ActionItem actionItem1 = new ActionItem(R.string.x0459);
        ActionItem actionItem2 = new ActionItem(R.string.x0461);
        actionItems.add(actionItem1);
        actionItems.add(actionItem2);
        // Position 0 opens device selection. Position 1 opens GroupBindActivity with the current
        // bean and modelId, the same extras showSort sends.
        AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, actionItems, (listDialog, position, actionItem) ->
        {
            if (position == 0) {
                startAddDevice();
            } else if (position == 1) {
                Intent intent = new Intent(this, GroupBindActivity.class);
                intent.putExtra("BleRemoteBindBean", bindBean);
                intent.putExtra("intentCode", modelId);
                intent.putExtra("CONTROL_TYPE", 2);
                startActivity(intent);
            }
        });
        commonDialog.show();
    }


    /**
     * Runs on the main thread because it touches the adapter and load views. The posted object is
     * cast straight to BleRemoteBindBean and becomes the new shared bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBleRemoteControlBind bleRemoteControlBind) {
        LogUtil.d(TAG, "onEventMainThread() called with: bleRemoteControlBind = [" + bleRemoteControlBind + "]");
        bindBean = (BleRemoteBindBean) bleRemoteControlBind.getObject();
        updateRecycleView(bindBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy; the model is destroyed here, and no other code in this
        // class does it.
        mIvCircle.clearAnimation();
        mIControlModel.destroy();
    }

    @OnClick({R.id.item_select_all, R.id.item_sort, R.id.item_delete, R.id.item_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_select_all:
                // selectAll's return value says whether everything is now selected, and that picks
                // the label.
                if (bindDeviceAdapter.selectAll()) {
                    mItemSelectAll.setText(R.string.main_page_unselect_all);
                } else {
                    mItemSelectAll.setText(R.string.main_page_select_all);
                }
                break;
            case R.id.item_sort:
                showSort();
                break;
            case R.id.item_delete:
                // The network check comes before the selection check, so with no connection the
                // user sees the network toast even when nothing is selected.
                if (!NetStatusUtil.isConnected(App.getApp())) {
                    ToastUtils.show(R.string.global_tip_network_error);
                    return;
                }
                int[] selected = bindDeviceAdapter.getSelectIds();
                if (selected.length == 0) {
                    ToastUtils.show(getString(R.string.device_countdown_select_device));
                    return;
                }
                // The command takes the ids that remain, not the ones removed. With 3, 5 and 7
                // bound and 5 selected, rest is [3, 7].
                final int[] rest = bindDeviceAdapter.getUnSelectIds();
                // If the remote is asleep or offline, a prompt is shown first, and the deletion
                // runs only from that dialog's click.
                if (mIControlModel.getCurrentDeviceState().getWakeUp() == 0 || !mIControlModel.isOnline()) {
                    AlertMsgActiveDialog alertMsgActiveDialog = new AlertMsgActiveDialog(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteItems(rest);
                        }
                    });
                    alertMsgActiveDialog.show();
                } else {
                    deleteItems(rest);
                }
                break;
            case R.id.item_cancel:
                // Cancel clears edit mode but leaves the select-all label as it is.
                bindDeviceAdapter.setEditable(false);
                setEdit(false);
                break;
        }
    }

    /**
     * Does nothing when there is no bean. On success the bean is cut down to rest, shown, taken
     * out of edit mode and cached. The empty or content view is then chosen from both the device
     * and group lists.
     */
    private void deleteItems(final int[] rest) {
        if (bindBean != null) {
            showProgress(R.string.global_tip_delete_ing);
            mIControlModel.setBleRemoteControl(bindBean.getBindModelType(), rest, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    bindBean.setRest(rest);
                    updateRecycleView(bindBean);
                    bindDeviceAdapter.setEditable(false);
                    setEdit(false);
                    dismissProgress();
                    CacheHelper.put(BleRemoteBindBean.class.getSimpleName() + modelId, bindBean);
                    if ((bindBean.getDeviceInfoList() == null || bindBean.getDeviceInfoList().isEmpty())
                            && (bindBean.getGroupInfoList() == null || bindBean.getGroupInfoList().isEmpty())) {
                        showEmpty();
                    } else {
                        showContent();
                    }
                }

                @Override
                public void onError(String s, String s1) {
                    dismissProgress();
                    // Error 10164 gets its own toast; any other code goes to the shared network
                    // error handler.
                    if ("10164".equalsIgnoreCase(s)) {
                        ToastUtils.show(R.string.x0034);
                    } else {
                        AppHelper.processNetworkError(s, s1);
                    }
                }
            });
        }
    }

    private void showSort() {
        // Leaves edit mode before opening the sort screen, which gets the same bean, modelId and
        // CONTROL_TYPE extras as group binding.
        bindDeviceAdapter.setEditable(false);
        setEdit(false);
        Intent intent = new Intent(this, BindDeviceSortActivity.class);
        intent.putExtra("BleRemoteBindBean", bindBean);
        intent.putExtra("intentCode", modelId);
        intent.putExtra("CONTROL_TYPE", 2);
        startActivity(intent);
    }

    /**
     * 编辑状态
     */
    private void setEdit(boolean isEdit) {
        // Reads bindBean without a null check. With bind model type 1, sort and select-all are
        // hidden whether or not edit mode is on.
        mLlBottomMenu.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mItemSort.setVisibility(bindBean.getBindModelType() == 1 ? View.GONE : View.VISIBLE);
        mItemSelectAll.setVisibility(bindBean.getBindModelType() == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        // Uses the bind-specific empty layout rather than the base one; a failure to switch is
        // printed and ignored.
        if (mLoadService != null) {
            try {
                mLoadService.showCallback(EmptyBindDeviceCallback.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.ll_state)
    public void onClick() {
        // The dialog appears only when the remote is asleep or offline, and its click listener
        // does nothing.
        if (mIControlModel.getCurrentDeviceState().getWakeUp() == 0 || !mIControlModel.isOnline()) {
            AlertMsgActiveDialog alertMsgActiveDialog = new AlertMsgActiveDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            alertMsgActiveDialog.show();
        }
    }

    @Override
    public void updateAuthRelationViews(boolean isAdmin) {
        super.updateAuthRelationViews(isAdmin);
        // Admins see the add button and everyone else doesn't. This overrides the home-member
        // check made in initVariables whenever it runs.
        mTvAdd.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
    }
}
