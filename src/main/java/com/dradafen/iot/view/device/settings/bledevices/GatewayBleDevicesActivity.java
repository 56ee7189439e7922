/*
 * Shows the BLE sub-devices bound to one gateway. initVariables looks up the gateway by the id
 * passed at start, sets the title, wires the list, starts a network fetch and renders any cached
 * JSON for that gateway from MMKV right away. When the fetch succeeds, the result is serialized to
 * JSON, written under the same cache key and rendered through the same refreshUi path, so cached
 * and fresh data fill the list the same way. refreshUi switches between the empty view and the
 * title depending on whether the adapter ends up with any rows.
 */
package com.dradafen.iot.view.device.settings.bledevices;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.LinearItemDecoration;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.BleDeviceBean;
import com.dradafen.smart.bean.result.BleDeviceResult;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 网关子设备页面
 */
public class GatewayBleDevicesActivity extends BaseActionActivity {

    @BindView(R.id.tv_gateway_title)
    TextView  mTvGatewayTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * The adapter is built over this list; refreshUi later hands it fresh rows through setNewData.
     */
    BleDeviceAdapter mBleDeviceAdapter;
    List<BleDeviceBean> mBleDeviceBeanList = new ArrayList<>();

    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    DeviceModel mDeviceModel;
    private Call<String> mCall;
    /**
     * Gateway id read from the start type; it selects both the cached device model and the MMKV
     * cache key.
     */
    int curDeviceId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gateway_devices);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.gateway_ble_devices));
        initBlackStatusBar();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initVariables() {
        curDeviceId = getStartType();
        mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        // With no cached device for this id, the method stops before the adapter is created or any
        // load starts, so the page stays as laid out.
        if (mDeviceModel == null) {
            return;
        }

        String deviceName = AppHelper.getDeviceName(mDeviceModel);
        String title = deviceName + getString(R.string.blank_space) + getString(R.string.gateway_ble_devices);
        mTvGatewayTitle.setText(title);
        mBleDeviceAdapter = new BleDeviceAdapter(R.layout.item_ble_device, mBleDeviceBeanList);

        mRv.setAdapter(mBleDeviceAdapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        mRv.addItemDecoration(new LinearItemDecoration(15));

        // The fetch reports back through a callback, while the cached JSON below is rendered
        // synchronously here; a successful response then replaces the cached rows.
        loadDevices();

        // The empty-string default makes a missing cache entry fail the isEmpty check, so nothing
        // is rendered from cache.
        String cache =
                (String) MMKVUtils.getValue("device_mmkv_key", CacheKeys.getBindDevicesCacheKey(curDeviceId),
                                            "");
        if (!TextUtils.isEmpty(cache)) {
            refreshUi(cache);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCall != null) mCall.cancel();
    }

    /**
     * 加载绑定设备
     */
    private void loadDevices() {
        SYSdk.getDeviceInstance().getBluetoothDeviceList(curDeviceId, new ResultCallBack<BleDeviceResult>() {
            @Override
            public void onSuccess(BleDeviceResult response) {
                // The response is turned back into JSON so one string can be cached and parsed by
                // refreshUi, keeping a single rendering path for cached and fresh data.
                String resultJson = GsonUtils.getGson().toJson(response);
                MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getBindDevicesCacheKey(curDeviceId),
                                          resultJson);
                refreshUi(resultJson);
            }

            @Override
            public void onError(String code, String error) {
                // Errors go only to the shared network-error handler; whatever the cache showed
                // stays on screen.
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    /**
     * Parses a BleDeviceResult from JSON and replaces the adapter rows with its device list.
     * Example: three devices hide the empty view and show the title; zero devices show the empty
     * view and hide the title.
     */
    private void refreshUi(String jsonString) {
        BleDeviceResult bleDeviceResult =
                new Gson().fromJson(jsonString, new TypeToken<BleDeviceResult>() {}.getType());

        mBleDeviceAdapter.setNewData(bleDeviceResult.getDeviceInfoList());
        if (mBleDeviceAdapter.getItemCount() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mTvGatewayTitle.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mTvGatewayTitle.setVisibility(View.VISIBLE);
        }
    }


}
