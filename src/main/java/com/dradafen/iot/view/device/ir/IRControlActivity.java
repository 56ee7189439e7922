/*
 * Lists the infrared remotes stored under one device (modelId) and sends taps to the screens that
 * open or add them. initVariables fills the adapter at once from AppHelper's list. onResume then
 * asks the SYSdk IR plugin for the list, and its callback replaces the adapter data on the UI
 * thread. After each fill the empty-state view follows the list size, while base-class device
 * callbacks update the title and the disconnect banner and onDestroy releases mIControlModel.
 */
package com.dradafen.iot.view.device.ir;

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
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.ir.custom.IRCustomActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.ArrayList;
import java.util.List;

public class IRControlActivity extends BaseControlActivity {

    /**
     * Holds rows built only by toIRBean from VirtualDevice objects, which the item click relies on
     * when it casts mObject back.
     */
    IRDeviceAdapter mAdapter;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_share)
    ImageView tbMenu;
    @BindView(R.id.rl_disconn)
    RelativeLayout rlDisconnect;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ir_control);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more), 0xff333333);
    }

    /**
     * Seeds the list synchronously so rows and the empty view are in place before the SDK request
     * started in onResume answers.
     */
    @Override
    protected void initVariables() {
        super.initVariables();
        registerEventBus();
        List<VirtualDevice> virtualDevices = AppHelper.getVirtualDeviceForIR(modelId);
        mAdapter = new IRDeviceAdapter(toIRBean(virtualDevices));
        rvDevice.setAdapter(mAdapter);
        rvDevice.setLayoutManager(new CustomLinearLayoutManager(this));
        // With zero devices the empty view is VISIBLE; with one or more it is GONE.
        llEmpty.setVisibility(mAdapter.getData().size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen shows, so a remote saved on the screens above lists on return.
        loadDevices();
    }

    /**
     * Maps each VirtualDevice to a fresh IRBean in the same order, keeping the device itself in
     * mObject; an empty input gives an empty list.
     */
    private List<IRDeviceAdapter.IRBean> toIRBean(List<VirtualDevice> virtualDevices) {
        List<IRDeviceAdapter.IRBean> beanList = new ArrayList<>();
        for (VirtualDevice virtualDevice : virtualDevices) {
            IRDeviceAdapter.IRBean irBean = new IRDeviceAdapter.IRBean().toBean(virtualDevice);
            beanList.add(irBean);
        }
        return beanList;
    }

    /**
     * Asynchronous fetch: on success the rows are replaced, on error the current rows stay and the
     * code and message go to AppHelper.processNetworkError.
     */
    private void loadDevices() {
        SYSdk.getIRDevicePlugin().getIRDeviceList(modelId, new ResultCallBack<List<VirtualDevice>>() {
            @Override
            public void onSuccess(List<VirtualDevice> virtualDevices) {
                updateData(virtualDevices);
            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    /**
     * The callback may arrive off the main thread, so adapter and view changes are posted with
     * runOnUiThread. setNewData replaces the whole list rather than merging, so a remote gone from
     * the server also leaves the screen.
     */
    private void updateData(final List<VirtualDevice> virtualDevices) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setNewData(toIRBean(virtualDevices));
                llEmpty.setVisibility(virtualDevices.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * mAdapter must already exist here, since it is created in initVariables.
     */
    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only devices of type "0" open the custom remote screen
                if (mAdapter.getData().get(position).type.equals("0")) {
                    // The cast holds because every row here stores a VirtualDevice; the custom
                    // screen gets 0, modelId and that device's virtual id.
                    startActivity(IRCustomActivity.class, 0, modelId, ((VirtualDevice) mAdapter.getData().get(position).mObject).getVirtualId());
                }
            }
        });
    }

    /**
     * Any exception from processDeviceStateInform is printed and swallowed so a bad state update
     * does not end the activity.
     */
    @Override
    protected void notifyDeviceState() {
        try {
            mIControlModel.processDeviceStateInform();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        // The title is set only once a control model exists, since getName reads from it.
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // Hides the disconnect banner while the device is online; notifyDeviceOffline shows it
        // again.
        rlDisconnect.setVisibility(View.GONE);
    }

    @Override
    protected void notifyDeviceOffline() {
        rlDisconnect.setVisibility(View.VISIBLE);
    }

    private void openView() {

    }

    private void closeView() {

    }


    /**
     * Both ids reach here through the binding class's listeners; when ButtonFastUtil flags a
     * repeat on the same view id within 300 ms the click is logged and dropped.
     */
    @OnClick({R.id.tb_setting, R.id.tv_add})
    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                // A single device opens its settings screen, otherwise the id is treated as a
                // group and opens group settings.
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
            case R.id.tv_add:
                // The type picker receives the control model id, which it reads back as its
                // modelId.
                startActivity(IRTypeActivity.class, mIControlModel.getControlModelId());
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the control model after the base teardown, so no device callbacks are left
        // pointing at this screen.
        mIControlModel.destroy();
    }

}
