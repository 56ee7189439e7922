/*
 * Screen that lists one device's commands and acts on the one tapped. It reads the device id,
 * preselected command id, command type, destination mode and device position from the launching
 * Intent. It looks the device up in the SDK cache for its name and product id, then builds a
 * CmdAdapter from these. On a tap it resolves a hint for the command, and the destination decides
 * the next step: store the condition and open ExecuteActivity, return the choice as a result, or
 * store it, post an event and open a class supplied by AutoManager.
 */
package com.dradafen.iot.view.auto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.data.bean.ConditionBean;
import com.dradafen.iot.data.bean.ConditionDevice;
import com.dradafen.iot.manager.auto.AutoCmdManager;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.adpter.CmdAdapter;
import com.dradafen.iot.view.auto.execute.ExecuteActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

/**
 * 设备指令选择
 */
@Deprecated
public class DeviceCmdActivity extends BaseActionActivity {

    /**
     * Bound by ButterKnife in initView.
     */
    @BindView(R.id.rv_cmd) RecyclerView rvCmd;

    private int cmdType;
    private int deviceId;
    private String cmdId;
    private int cmdDest;
    private int devicePosition;
    private String curPid;
    /**
     * Stays null when the cache has no device for deviceId; curPid then stays null too.
     */
    private DeviceModel curDevice;
    private CmdAdapter cmdAdapter;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_device_cmd);
        // Binding must follow setContentView so the views exist to be found.
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar();
    }

    @Override
    protected void initVariables() {
        // cmdAdapter is created here, so initListener depends on this having run first.
        initExtra();
        initDeviceNameAndCmd();
        initListView();

    }

    private void initExtra() {
        Intent intent = getIntent();
        // Missing int extras default to 0, and a missing command id gives null.
        cmdType = intent.getIntExtra("data_cmd_type", 0);
        cmdId = intent.getStringExtra("data_cmd_check");
        cmdDest = intent.getIntExtra("data_cmd_dest", 0);
        devicePosition = intent.getIntExtra("data_device_position", 0);
        deviceId = intent.getIntExtra("data_cmd_device_id", 0);
    }

    private void initDeviceNameAndCmd() {
        curDevice = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        if (curDevice != null) {
            String deviceName = curDevice.getDeviceName();
            curPid = curDevice.getProductId();
            // The title changes only when the device was found.
            setTitleBar(deviceName);
        }
    }

    //初始化列表
    private void initListView() {
        cmdAdapter = new CmdAdapter(cmdId, curPid, cmdType);
        rvCmd.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvCmd.setAdapter(cmdAdapter);
    }

    @Override
    protected void initListener() {
        //列表点击监听
        cmdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cmdAdapter.setClickPosition(position);
                // The adapter's items are the command id strings themselves.
                String cmdId = cmdAdapter.getData().get(position);
                // The hint text comes from AutoCmdManager using the product id, command type and
                // command id.
                String cmdHint = AutoCmdManager.getInstance().getCmdString(curPid, cmdType, cmdId);
                // Only the three destination constants are handled; any other value makes a tap do
                // nothing beyond marking the row.
                if (cmdDest == Constant.CMD_DEST_NEXT) {
                    ConditionDevice conditionDevice = new ConditionDevice(cmdId, deviceId, cmdHint, curDevice.getDeviceName(), curDevice.getRoomName());
                    conditionDevice.setPid(curPid);
                    ConditionBean<ConditionDevice> conditionBean = new ConditionBean<>(2, conditionDevice);
                    // The condition is serialised with Gson and stored through SPUtil under
                    // data_condition_data, rather than passed in Intent extras.
                    SPUtil.put(mContext, "data_condition_data", new Gson().toJson(conditionBean));
                    startActivity(ExecuteActivity.class);
                } else if (cmdDest == Constant.CMD_DEST_BACK) {
                    Intent intent = new Intent();
                    intent.putExtra("data_cmd_device_id", deviceId);
                    intent.putExtra("data_cmd_check", cmdId);
                    intent.putExtra("data_cmd_hint", cmdHint);
                    // The device position is returned unchanged from the launching Intent with the
                    // chosen command.
                    intent.putExtra("data_device_position", devicePosition);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (cmdDest == Constant.CMD_DEST_JUMP) {
                    ConditionDevice conditionDevice = new ConditionDevice(cmdId, deviceId, cmdHint, curDevice.getDeviceName(), curDevice.getRoomName());
                    conditionDevice.setPid(curPid);
                    ConditionBean<ConditionDevice> conditionBean = new ConditionBean<>(2, conditionDevice);
                    SPUtil.put(mContext, "data_condition_data", new Gson().toJson(conditionBean));
                    // The event is posted before navigating to the destination class.
                    postEvent(EventMsgObjFactory.createEventMsgObj(22002));
                    Class destClass = AutoManager.getInstance().getAutoCmdDestClass();
                    // When AutoManager supplies no class, the condition is still stored and the
                    // event posted, but no screen opens.
                    if (destClass != null) startActivity(destClass);
                }
            }
        });
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) {
            return;
        }
    }
}
