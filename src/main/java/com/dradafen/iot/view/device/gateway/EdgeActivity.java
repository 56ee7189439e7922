/*
 * Controls a gateway screen that shows the device icon, a state hint, a count of edge devices and
 * a toggle for app LAN edge mode. loadDevices fetches the edge list from the SDK and stores it as
 * JSON under a per-model cache key. updateEdge then re-reads that cache, so the count always
 * reflects the last stored list, and on first load it falls back to a "--" placeholder. The toggle
 * shows selected only when MQTT is connected with type 1, and it is refreshed by event-bus
 * messages. openView and closeView share the animation flag so the rotation starts only once.
 */
package com.dradafen.iot.view.device.gateway;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventMqttStateAndNetwork;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.EdgeDeviceAdapter;
import com.dradafen.iot.view.device.settings.EdgeManagerActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.EdgeResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description :　网关控制 main gateway
 */

public class EdgeActivity extends BaseControlActivity {


    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.ssi_manager)
    DeviceSettingItem mSSIManager;
    @BindView(R.id.ssi_app)
    DeviceSettingItem mSSIApp;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edge);
        ButterKnife.bind(this);
        setTitleBar();
    }


    @Override
    protected void initVariables() {
        super.initVariables();
        registerEventBus();
        // The initial icon counts as on only when the model is both on and online, whereas later
        // state updates pass only the online flag.
        initControlDeviceIcon(mIvIcon, mIControlModel.isOn() && mIControlModel.isOnline());
        mSSIApp.setToggleIcon(isEdgeEnable());
        updateEdge();
        loadDevices();
    }

    private void updateEdge() {
        // Falls back to an empty string when nothing is cached for this modelId, which selects the
        // placeholder branch.
        String edgesDevices = (String) MMKVUtils.getValue("device_mmkv_key", CacheKeys.getEdgeDevicesCacheKey(modelId), "");
        if (!TextUtils.isEmpty(edgesDevices)) {
            List<EdgeDeviceAdapter.EdgeDeviceBean> list = GsonUtils.fromJsonDefault(edgesDevices, new TypeToken<List<EdgeDeviceAdapter.EdgeDeviceBean>>() {
            });
            int num = 0;
            for (EdgeDeviceAdapter.EdgeDeviceBean edgeDeviceBean : list) {
                if (edgeDeviceBean.getState() == 1) {
                    num++;
                }
            }
            // Counts the entries whose state is 1. For example, 5 cached entries with 3 in state 1
            // give format(x0353, 3, 5).
            mSSIManager.setItemHint(String.format(getString(R.string.x0353), num, list.size()));
        } else {
            // With no cache, every %d in x0353 is replaced by "--" instead of being formatted.
            mSSIManager.setItemHint(getString(R.string.x0353).replace("%d", "--"));
        }
    }

    private void loadDevices() {
        SYSdk.getDeviceInstance().getEdgeDeviceList(modelId, new ResultCallBack<EdgeResult>() {
            @Override
            public void onSuccess(EdgeResult data) {
                List<EdgeDeviceAdapter.EdgeDeviceBean> deviceList = new ArrayList<>();
                for (EdgeResult.EdgeDevice item : data.getDeviceList()) {
                    EdgeDeviceAdapter.EdgeDeviceBean edgeDeviceBean = new EdgeDeviceAdapter.EdgeDeviceBean().resultToBean(item);
                    deviceList.add(edgeDeviceBean);
                }
                // The fresh list is written to the cache before updateEdge runs, because
                // updateEdge reads only from the cache.
                MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getEdgeDevicesCacheKey(modelId), GsonUtils.toJson(deviceList));
                updateEdge();
                // Posts event 108, tagged with this call site as its source, after the cache has
                // been updated.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108)
                        .appendSourceFrom("#EdgeActivity.getEdgeDeviceList"));
            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    /**
     * 初始化开与关
     */
    private void initOnOffView() {
        mIControlModel.isModelExist();
        //开关
        if (mIControlModel.isOnline()) {
            openView();
        } else {
            closeView();
        }
        // The hint is the state hint and the state description joined with no separator.
        tvHint.setText(mIControlModel.getStateHint() + mIControlModel.getStateDescription());
        initControlDeviceIcon(mIvIcon, mIControlModel.isOnline());
    }

    @Override
    protected void initListener() {
        //局域网开启
        mSSIApp.setToggleClickedListener(v -> {
            // Reads the current toggle state and asks the SDK for the opposite.
            boolean enable = mSSIApp.isToggleIconSelected();
            showProgress(R.string.global_tip_modify_ing);
            SYSdk.getCommonInstance().switchAppEdge(modelId, !enable, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // The icon flips only after the SDK succeeds. When enabling, modelId is stored
                    // as the current edge key, and when disabling the key is removed.
                    mSSIApp.setToggleIcon(!enable);
                    if (!enable) {
                        MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getEdgeCurrentKey(), modelId);
                    } else {
                        MMKVUtils.remove("device_mmkv_key", CacheKeys.getEdgeCurrentKey());
                    }
                    dismissProgress();
                }

                @Override
                public void onError(String code, String error) {
                    dismissProgress();
                    // On error the toggle keeps its old state and only a toast is shown.
                    ToastUtils.show(getString(R.string.x0034));
                }
            });
        });
    }

    /**
     * notify to refresh the UI of the control model
     */
    @Override
    protected void notifyDeviceState() {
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

    /**
     * online
     */
    @Override
    protected void notifyDeviceOnline() {

        if (mIControlModel == null || mIControlModel.getControlModel() == null) {
            return;
        }
        mIControlModel.isOn();
    }

    /**
     * offline
     */
    @Override
    protected void notifyDeviceOffline() {
        closeView();
        tvHint.setText(mIControlModel.getStateHint() + mIControlModel.getStateDescription());
    }

    /**
     * turn on the On-Off view
     */
    private void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        // The animation flag stops the rotation from restarting on every state notification, and
        // no rotation starts while showLoadingDialog is true.
        if (!animation) {
            if (!showLoadingDialog) {
                mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
                animation = true;
            }
        }


    }

    /**
     * close the switch view
     */
    private void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        mIvCircle.clearAnimation();
        // Resetting the flag lets the next openView start the rotation again.
        animation = false;

    }

    private boolean isEdgeEnable() {
        // Edge mode counts as enabled only when MQTT is connected and the current MQTT type equals
        // 1.
        return SYSdk.getResourceManager().getMqttIsConnect() && SYSdk.getResourceManager().getCurrentMqttType() == 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainEdgeThread(EventMsgObject msg) {
        switch (msg.what) {
            // Messages 100 and 105 re-evaluate the toggle, and 22239 refetches the edge list,
            // which also refreshes the count.
            case 100:
            case 105:
                mSSIApp.setToggleIcon(isEdgeEnable());
                break;
            case 22239:
                loadDevices();
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMqttStateAndNetwork msg) {
        int what = msg.getWhat();
        // MQTT or network events 8005 and 80004 re-evaluate the toggle in the same way.
        if (what == 8005 || what == 80004) {
            //刷新局域网状态
            mSSIApp.setToggleIcon(isEdgeEnable());
        }
    }


    @OnClick({R.id.tb_setting, R.id.ssi_manager})
    public void onViewClicked(View view) {
        //防止重复点击弹出两个
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                // Devices open the device settings screen, and anything else opens the group
                // settings screen, with the same control model id.
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
            case R.id.ssi_manager:
                startActivity(EdgeManagerActivity.class, mIControlModel.getControlModelId());
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The rotation is cleared before the control model is destroyed.
        mIvCircle.clearAnimation();
        mIControlModel.destroy();
    }
}
