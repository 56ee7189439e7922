/*
 * Lists the infrared virtual devices that belong to modelId and shows an empty placeholder when
 * there are none. The list is first filled from AppHelper's local data. A request through the SDK
 * then refreshes it by reading AppHelper again and updating the adapter on the UI thread. Device
 * state callbacks switch the disconnect banner and the title. The settings and add buttons open
 * other screens with the control model id.
 */
package com.dradafen.iot.view.device.ir.aircoditioner;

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

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.ir.IRDeviceAdapter;
import com.dradafen.iot.view.device.ir.IRTypeActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.ArrayList;
import java.util.List;

public class IRAirConditionerActivity extends BaseControlActivity {

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_share)
    ImageView tbMenu;
    @BindView(R.id.rl_disconn)
    RelativeLayout rlDisconnect;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    IRDeviceAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ir_control);
        // The @BindView fields stay null until this binding runs, so it must come before
        // setTitleBar and any use of the views.
        ButterKnife.bind(this);
        setTitleBar();
        setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back),
                getResources().getDrawable(R.mipmap.lamp_nav_icon_more),
                Color.parseColor("#FF333333"));



    }

    @Override
    protected void initListener() {

    }

    /**
     * 初始化
     */
    @Override
    protected void initVariables() {
        super.initVariables();
        registerEventBus();
        // The adapter starts from data already held by AppHelper so the list can show before the
        // network request returns.
        mAdapter = new IRDeviceAdapter(toIRBean());
        rvDevice.setAdapter(mAdapter);
        rvDevice.setLayoutManager(new CustomLinearLayoutManager(this));
        // The placeholder is visible only when the adapter holds zero items.
        llEmpty.setVisibility(mAdapter.getData().size() > 0 ? View.GONE : View.VISIBLE);
        loadDevices();
    }

    /**
     * Converts each VirtualDevice from AppHelper into an adapter bean in the same order; no
     * devices gives an empty list.
     */
    private List<IRDeviceAdapter.IRBean> toIRBean() {
        List<VirtualDevice> virtualDevices = AppHelper.getVirtualDeviceForIR(modelId);
        List<IRDeviceAdapter.IRBean> beanList = new ArrayList<>();
        for (VirtualDevice virtualDevice : virtualDevices) {
            IRDeviceAdapter.IRBean irBean = new IRDeviceAdapter.IRBean().toBean(virtualDevice);
            beanList.add(irBean);
        }
        return beanList;
    }

    private void loadDevices() {
        SYSdk.getIRDevicePlugin().getIRDeviceList(modelId, new ResultCallBack<List<VirtualDevice>>() {
            @Override
            public void onSuccess(List<VirtualDevice> virtualDevices) {
                // The list passed to the callback is not used; updateData reads the devices again
                // through AppHelper.
                updateData();
            }

            @Override
            public void onError(String s, String s1) {
                // Errors go to AppHelper's shared network error handling, and the list keeps what
                // it already shows.
                AppHelper.processNetworkError(s, s1);
            }
        });
    }

    private void updateData() {
        List<VirtualDevice> virtualDevices = AppHelper.getVirtualDeviceForIR(modelId);
        // Views may only be changed on the UI thread, so the adapter and placeholder updates are
        // posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setNewData(toIRBean());
                llEmpty.setVisibility(virtualDevices.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        // Any exception from processing the state is caught and printed, so a state notice cannot
        // crash the screen.
        try {
            mIControlModel.processDeviceStateInform();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        // The title is set only once a control model exists; before that the title text is left
        // unchanged.
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        rlDisconnect.setVisibility(View.GONE);

    }

    @Override
    protected void notifyDeviceOffline() {
        rlDisconnect.setVisibility(View.VISIBLE);

    }


    @OnClick({R.id.tb_setting, R.id.tv_add})
    public void onViewClicked(View view) {
        //连续操作
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                // A single device opens the device settings screen; anything else is treated as a
                // group and opens group settings.
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
            case R.id.tv_add:
                startActivity(IRTypeActivity.class, mIControlModel.getControlModelId());
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The control model is released after the base class has finished its own teardown.
        mIControlModel.destroy();
    }

    private void openView() {

    }

    private void closeView() {

    }
}
