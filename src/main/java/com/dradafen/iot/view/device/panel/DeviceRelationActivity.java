/*
 * Lets the user edit which devices are bound to one remote-control key of device curDeviceId, and
 * under what name, then saves the changes. A binding stored in CacheHelper seeds both the saved
 * baseline and the list the adapter shows. Adding devices goes out through SharedPreferences to
 * SelectDataActivity and comes back as a main-thread EventBus event. Saving compares the adapter's
 * list with the baseline to find what to add and remove. Mesh devices first run BLE bind tasks
 * through BleControlBindManager and then report the results to the server through requestBind;
 * other devices go to requestBind directly.
 */
package com.dradafen.iot.view.device.panel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventBleRemoteControlBind;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.settings.selectDevice.SelectData;
import com.dradafen.iot.view.device.settings.selectDevice.SelectDataActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.RemoteBind;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备管理
 */
public class DeviceRelationActivity extends BaseActionActivity {

    /**
     * Used both as the mode passed to getRemoteBind/bleBind and as the BindTask type sent to
     * BleControlBindManager.
     */
    public static final int REMOTE_TYPE_ADD = 0;

    public static final int REMOTE_TYPE_DELETE = 1;

    private int curDeviceId;

    /**
     * Becomes the first two hex digits of the remote id built in getRemoteBind, and is passed to
     * startRelation.
     */
    private int keyIndex;

    /**
     * Set from isMeshDevice(); it stays false when the device is not in the SDK cache, so saving
     * then takes the server-only path.
     */
    private boolean isDirectConnect;

    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.btn_delete)
    Button btnDelete;

    SelectDeviceAdapter mSelectDeviceAdapter;


    /**
     * The binding as it was loaded; in the code shown it is filled once in initVariables and never
     * changed, so it is the baseline for the add/delete diff.
     */
    private List<Integer> mCacheList = new ArrayList<>();
    /**
     * The first backing list for the adapter; after initData replaces the data, diffs read
     * mSelectDeviceAdapter.getData() instead.
     */
    private List<Integer> mList = new ArrayList<>();


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_relation);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.x0592), getString(R.string.common_btn_save));
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        curDeviceId = getStartType();
        keyIndex = getControlType();
        // The device may be missing from the cache, so isDirectConnect is only set when it is
        // found.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        if(null!=deviceModel) {
            isDirectConnect = deviceModel.isMeshDevice();
        }

        RemoteBind remoteBind = CacheHelper.get("data_control_8key_bind", RemoteBind.class);
        // The delete button is shown only when a saved binding exists, because a delete sends
        // every id in mCacheList.
        if (remoteBind != null) {
            tvName.setText(remoteBind.getName());
            // Both lists get their own copy, so removing a row from the adapter leaves the
            // baseline unchanged.
            mCacheList.addAll(remoteBind.getList());

            mList.addAll(remoteBind.getList());

            btnDelete.setVisibility(View.VISIBLE);
        }

        mSelectDeviceAdapter = new SelectDeviceAdapter(R.layout.item_select_device, mList, true);
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext));
        rvDevice.setAdapter(mSelectDeviceAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsg) {
        switch (eventMsg.what) {
            // Event code 22238 comes back from the selection screen; the checked list it describes
            // is the JSON that selectData wrote under "data_select_device".
            case 22238:
                // 接收数据 , 根据对应的类型 执行对应操作
                String json = (String) SPUtil.get(mContext, "data_select_device", "");
                List<SelectData> selectList = GsonUtils.getGson().fromJson(json, new TypeToken<List<SelectData>>() {
                }.getType());

                List<Integer> deviceArray = new ArrayList<>();

                // Only checked entries are kept, in the stored order; the result fully replaces
                // the adapter rows rather than adding to them.
                for (SelectData selectData : selectList) {
                    if (selectData.isCheck()) {
                        deviceArray.add(selectData.getModelId());
                    }
                }

                initData(deviceArray);
                break;
            default:
                break;
        }
    }

    protected void showDialog() {
        try {
            AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, tvName.getText().toString());
            alertEditDialog.setClickOkCancel(false);
            alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
                @Override
                public void onText(String other) {
                    // The dialog closes and the name changes only after both checks pass; on empty
                    // or too-long input only a toast is shown.
                    if (TextUtils.isEmpty(other)) {
                        ToastUtils.show(R.string.global_enter_name_tip);
                        return;
                    }
                    // The "LS" argument is passed to the length check exactly as it stands.
                    if (CheckPhoneUtil.checkIfExceedMaxLength(other, "LS")) {
                        ToastUtils.show(R.string.global_exceed_max_len_tips);
                        return;
                    }
                    alertEditDialog.dismiss();
                    tvName.setText(other);
                }
            });
            alertEditDialog.setView(new EditText(mContext));
            alertEditDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initData(List<Integer> didList) {
        //设置新数据
        mSelectDeviceAdapter.setNewData(didList);
    }

    @Override
    protected void initListener() {
        //item中的子view点击事件
        mSelectDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row's delete control removes it; the baseline is untouched, so the id
                // ends up in delList on the next save.
                if (view.getId() == R.id.btn_delete) {
                    mSelectDeviceAdapter.remove(position);
                }
            }
        });
    }

    public void selectData() {
        List<SelectData> selectList = new ArrayList<>();
        List<DeviceModel> deviceModels = SYSdk.getCacheInstance().getDeviceList();
        DeviceModel bindDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        // With no cached bound device the gateway id is 0, so the non-direct branch then matches
        // the same devices as the direct one.
        int gatewayId = bindDevice != null ? bindDevice.getMainDeviceId() : 0;
        for (DeviceModel deviceModel : deviceModels) {

            // && binds tighter than ||: mesh mode offers BLE devices with main device id 0;
            // otherwise it offers BLE devices under the same gateway as the bound device.
            if (isDirectConnect && deviceModel.isBleDevice() && deviceModel.getMainDeviceId() == 0
                    || !isDirectConnect && deviceModel.isBleDevice() && deviceModel.getMainDeviceId() == gatewayId) {

                /*是否支持遥控器*/
                int controlType = BitUtil.get(deviceModel.getBleAttribute(),8);
                if(controlType == 1) {
                    SelectData selectData = new SelectData(deviceModel.getDeviceId(), 2);
                    selectData.setPid(deviceModel.getProductId());
                    selectData.setRid(deviceModel.getRoomId());
                    selectData.setRoomName(AppHelper.getRoomName(deviceModel.getRoomId()));
                    selectData.setDeviceName(deviceModel.getDeviceName());
                    selectData.setCreateTime(deviceModel.getCreateTime());
                    selectData.setSortNum(deviceModel.getSortNum());
                    // Devices already in the current list start checked, so confirming the
                    // selection without changes keeps the same rows.
                    selectData.setCheck(mSelectDeviceAdapter.getData().contains(deviceModel.getDeviceId()));
                    selectData.setOffline(!AppHelper.isDeviceOnLine(deviceModel));
                    selectList.add(selectData);
                }
            }
        }

        // These four keys are how the selection screen gets its list, the class to return to, the
        // edge device and the select type.
        SPUtil.put(mContext, "data_select_device", GsonUtils.getGson().toJson(selectList));
        SPUtil.put(mContext, "data_select_device_jump_class", DeviceRelationActivity.class.getName());
        SPUtil.put(mContext, "data_select_edge", curDeviceId);
        SPUtil.put(mContext, "data_select_type", Constant.DATA_SELECT_TYPE_8KEY_CONTROL);
        startActivity(SelectDataActivity.class);
    }

    @OnClick({R.id.tb_menu, R.id.rl_name, R.id.rl_add,R.id.btn_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_name:
                showDialog();
                break;
            case R.id.rl_add:
                selectData();
                break;
            // Unlike save, delete does not require a name.
            case R.id.btn_delete:
                showProgress(R.string.global_tip_saving);

                // mesh 设备
                if (isDirectConnect) {
                    bleBind(REMOTE_TYPE_DELETE);
                } else {
                    requestBind(getRemoteBind(REMOTE_TYPE_DELETE));
                }
                break;
            case R.id.tb_menu:
                // 名称为空提示用户输入
                if (TextUtils.isEmpty(tvName.getText())) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                    return;
                }

                showProgress(R.string.global_tip_saving);

                // mesh 设备
                if (isDirectConnect) {
                    bleBind(REMOTE_TYPE_ADD);
                } else {
                    requestBind(getRemoteBind(REMOTE_TYPE_ADD));
                }
                break;
            default:
                break;
        }
    }

    private void bleBind(int type) {
        RemoteBind remoteBind = getRemoteBind(type);

        List<BleControlBindManager.BindTask> taskList = new ArrayList<>();

        // For an add, the add tasks are queued before the delete tasks; for a delete, only the
        // removals of all cached ids are queued.
        if (type == REMOTE_TYPE_ADD) {
            for (Integer addDid : remoteBind.getAddDids()) {
                taskList.add(new BleControlBindManager.BindTask(REMOTE_TYPE_ADD, addDid));
            }
        }

        for (Integer delDid : remoteBind.getDelDids()) {
            taskList.add(new BleControlBindManager.BindTask(REMOTE_TYPE_DELETE, delDid));
        }

        // With no tasks, for example a save that only renames, the server still gets a request
        // with empty add and delete lists, carrying the new name.
        if (taskList.size() > 0) {
            BleControlBindManager bleRelationManager = new BleControlBindManager();
            bleRelationManager.startRelation(curDeviceId, keyIndex, taskList, new ResultCallBack<List<BleControlBindManager.BindTask>>() {
                @Override
                public void onSuccess(List<BleControlBindManager.BindTask> list) {
                    // Only tasks that BleControlBindManager reports with result 1 reach the
                    // server, through the list overload of getRemoteBind.
                    requestBind(getRemoteBind(list));
                }

                @Override
                public void onError(String errorCode, String message) {
                    dismissProgress();
                    AppHelper.processNetworkError(errorCode, message);
                }
            });
        } else {
            requestBind(getRemoteBind(type));
        }

    }

    private void requestBind(RemoteBind remoteBind) {

        SYSdk.getDeviceInstance().setRemotePanelBindList(remoteBind, new ResultCallBack<RemoteBind>() {
            @Override
            public void onSuccess(RemoteBind data) {
                // Other screens learn the binding changed through this event; the activity closes
                // only after the server accepts the request.
                EventBus.getDefault().post(new EventBleRemoteControlBind(11));
                dismissProgress();
                finish();
            }

            @Override
            public void onError(String errorCode, String message) {
                // On failure the screen stays open with its current list, so the user can save
                // again.
                dismissProgress();
                AppHelper.processNetworkError(errorCode, message);
            }
        });
    }

    private RemoteBind getRemoteBind(int type) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        List<Integer> addList = new ArrayList<>();
        List<Integer> delList = new ArrayList<>();

        switch (type) {
            case REMOTE_TYPE_ADD:
                // Example: baseline [3,5] and adapter [5,7] give addList [7] and delList [3].
                for (Integer datum : mSelectDeviceAdapter.getData()) {
                    if (!mCacheList.contains(datum)) {
                        addList.add(datum);
                    }
                }
                for (Integer datum : mCacheList) {
                    if (!mSelectDeviceAdapter.getData().contains(datum)) {
                        delList.add(datum);
                    }
                }
                break;
            case REMOTE_TYPE_DELETE:
                // A delete removes every cached id and ignores any rows added since the screen
                // opened.
                delList.addAll(mCacheList);
                break;
            default:
                break;
        }

        RemoteBind remoteBind = new RemoteBind();
        remoteBind.setDid(curDeviceId);
        remoteBind.setName(tvName.getText().toString());
        if (deviceModel != null) {
            // Example: keyIndex 3 gives "03", followed by characters 6 to 11 of the MAC, so the
            // MAC must be at least 12 characters long.
            remoteBind.setRcId(String.format("%02X", keyIndex) + deviceModel.getDeviceMac().substring(6, 12));
        }
        // Type 0 marks a mesh device; 1 is used otherwise, including when the device is not
        // cached.
        remoteBind.setType(deviceModel != null && deviceModel.isMeshDevice() ? 0 : 1);
        remoteBind.setAddDids(addList);
        remoteBind.setDelDids(delList);

        return remoteBind;
    }

    /**
     * Builds the server request from the results of the BLE tasks rather than from the adapter
     * diff.
     */
    private RemoteBind getRemoteBind(List<BleControlBindManager.BindTask> taskList) {
        // Unlike the int overload, this one reads the MAC and mesh flag with no null check, so the
        // device must still be in the SDK cache.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        List<Integer> addList = new ArrayList<>();
        List<Integer> delList = new ArrayList<>();

        for (BleControlBindManager.BindTask relationTask : taskList) {
            // Only tasks with result 1 are sent, so an add or delete that did not succeed over BLE
            // is left out of the server record.
            if (relationTask.type == REMOTE_TYPE_ADD && relationTask.result == 1) {
                addList.add(relationTask.did);
            }
            if (relationTask.type == REMOTE_TYPE_DELETE && relationTask.result == 1) {
                delList.add(relationTask.did);
            }
        }

        RemoteBind remoteBind = new RemoteBind();
        remoteBind.setDid(curDeviceId);
        remoteBind.setName(tvName.getText().toString());
        remoteBind.setRcId(String.format("%02X", keyIndex) + deviceModel.getDeviceMac().substring(6, 12));
        remoteBind.setType(deviceModel.isMeshDevice() ? 0 : 1);
        remoteBind.setAddDids(addList);
        remoteBind.setDelDids(delList);

        return remoteBind;
    }


}
