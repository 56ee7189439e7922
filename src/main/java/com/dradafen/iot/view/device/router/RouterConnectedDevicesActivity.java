/*
 * Shows a router's client devices in a list of three groups: index 0 holds online devices, 1
 * blacklisted and 2 offline, each titled with its count. Device data comes first from a cache
 * keyed by class name plus control model id, then from RouterCmd.getDeviceList, whose raw JSON
 * reply is written back to that cache. Both sources feed processConnectDeviceBeans. It rebuilds
 * the groups from scratch and hands them to the adapter on the UI thread. Tapping a device that is
 * not blacklisted opens its details screen, while the row's allow-connect button takes the device
 * off the blacklist by MAC and reloads the list. initListener uses the adapter created in
 * initVariables.
 */
package com.dradafen.iot.view.device.router;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.iot.helper.router.RouterDeviceSetting;
import com.dradafen.iot.view.device.router.adapter.ConnectedDeviceAdapter;
import com.dradafen.iot.view.device.router.bean.ConnectBean;
import com.dradafen.iot.view.device.router.bean.ConnectDeviceBean;
import com.dradafen.iot.view.device.router.bean.ConnectDevices;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RouterConnectedDevicesActivity extends BaseRouterActivity {
    List<ConnectDeviceBean> mConnectDeviceBeans;
    /**
     * Holds the current group list; each reload replaces its data as a whole rather than editing
     * it.
     */
    ConnectedDeviceAdapter connectedDeviceAdapter;
    @BindView(R.id.rv)
    RecyclerView mRv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_connected_devices);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x0103));
        initBlackStatusBar();
        isNeedToRefreshCountDown=false;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // The adapter starts with three empty, untitled groups so the list has its structure
        // before any data arrives.
        List<MultiItemEntity> connectBeans = getParentItems();
        connectedDeviceAdapter = new ConnectedDeviceAdapter(connectBeans);

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(connectedDeviceAdapter);

        // The cache is read before the network request, so stored data can show at once and the
        // router's reply then replaces it.
        loadCache();
        refreshData();
    }

    /**
     * Builds a new list of three groups with indexes 0, 1 and 2, each owning its own empty mutable
     * sub-item list. A fresh list on every call means a reload never mutates the data the adapter
     * is currently showing.
     */
    private List<MultiItemEntity> getParentItems() {
        List<MultiItemEntity> connectBeans = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ConnectBean connectBean = new ConnectBean();
            List<ConnectDeviceBean> deviceBeans = new ArrayList<>();
            connectBean.setSubItems(deviceBeans);
            connectBean.setIndex(i);
            connectBeans.add(connectBean);
        }
        return connectBeans;
    }

    private void loadCache() {
        try {
            // The key is the simple class name followed by the control model id, the same key that
            // refreshData writes.
            ConnectDevices connectDevices = CacheHelper.get(ConnectDevices.class.getSimpleName() + mIControlModel.getControlModelId(), ConnectDevices.class);
            // With no cached entry or no device list, the three empty groups stay as they are.
            if (null == connectDevices || null == connectDevices.getDevList()) {
                return;
            }
            List<ConnectDeviceBean> connectDeviceBeans = connectDevices.getDevList();
            processConnectDeviceBeans(connectDeviceBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshData() {
        // processConnectDeviceBeans posts its UI update with runOnUiThread, so it makes no
        // difference which thread runs this callback.
        RouterCmd.getDeviceList(mIControlModel.getControlModelId(), 0, "", new ResultCallBack<String>() {
            @Override
            public void onSuccess(String content) {
                try {
                    LogUtil.d(TAG, "onSuccess() called with: content = [" + content + "]");
                    Type type = new TypeToken<ConnectDevices>(){}.getType();
                    // Parsing comes before caching, so a reply that is not valid JSON throws and
                    // is never stored.
                    ConnectDevices connectDevices = new Gson().fromJson(content,type);
                    // The raw JSON text is cached, not the parsed object.
                    CacheHelper.put(ConnectDevices.class.getSimpleName() + mIControlModel.getControlModelId(), content);
                    List<ConnectDeviceBean> connectDeviceBeans = connectDevices.getDevList();
                    // If the reply has no device list, the loop in processConnectDeviceBeans
                    // throws and the error is only logged there.
                    processConnectDeviceBeans(connectDeviceBeans);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                AppHelper.processNetworkError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Sorts each device into one group, and the blacklist flag wins over the online flag. For
     * example, blacklist=1 with online=1 goes to group 1, blacklist=0 with online=1 goes to group
     * 0, and blacklist=0 with online=0 goes to group 2. Any online value other than 1 counts as
     * offline.
     */
    private void processConnectDeviceBeans(List<ConnectDeviceBean> connectDeviceBeans) {
        try {
            List<MultiItemEntity> connectBeans = getParentItems();
            // The lookup cannot return null here, because getParentItems always creates indexes 0
            // to 2.
            List<ConnectDeviceBean> onlineDevices = getConnectBeanByType(connectBeans, 0).getSubItems();
            onlineDevices.clear();
            List<ConnectDeviceBean> blacklistedDevices = getConnectBeanByType(connectBeans, 1).getSubItems();
            blacklistedDevices.clear();
            List<ConnectDeviceBean> offlineDevices = getConnectBeanByType(connectBeans, 2).getSubItems();
            offlineDevices.clear();
            for (int i = 0; i < connectDeviceBeans.size(); i++) {
                if (connectDeviceBeans.get(i).getBlacklist() == 1) {
                    blacklistedDevices.add(connectDeviceBeans.get(i));
                } else if (connectDeviceBeans.get(i).getOnline() == 1) {
                    onlineDevices.add(connectDeviceBeans.get(i));
                } else {
                    offlineDevices.add(connectDeviceBeans.get(i));
                }
            }

            // Each count is the size of its group after sorting, for example two online, one
            // blacklisted and zero offline devices give 2, 1 and 0.
            int onlineCount = getConnectBeanByType(connectBeans, 0).getSubItems().size();
            int blacklistedCount = getConnectBeanByType(connectBeans, 1).getSubItems().size();
            int offlineCount = getConnectBeanByType(connectBeans, 2).getSubItems().size();
            // Locale.ENGLISH fixes the number format in the titles whatever the device locale is.
            getConnectBeanByType(connectBeans, 0).setTitle(AppHelper.format(Locale.ENGLISH,getString(R.string.x0132), onlineCount));
            getConnectBeanByType(connectBeans, 1).setTitle(AppHelper.format(Locale.ENGLISH,getString(R.string.x0134), blacklistedCount));
            getConnectBeanByType(connectBeans, 2).setTitle(AppHelper.format(Locale.ENGLISH,getString(R.string.x0133), offlineCount));

            // Only the adapter hand-off and the visibility change run on the UI thread; the
            // grouping above runs on the caller's thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    connectedDeviceAdapter.setNewData(connectBeans);
                    mRv.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search by group index that returns the first match, or null when no group has that
     * index (for example type 3).
     */
    private ConnectBean getConnectBeanByType(List<MultiItemEntity> connectBeans, int type) {
        for (int i = 0; i < connectBeans.size(); i++) {
            Object o = connectBeans.get(i);
            if (o instanceof ConnectBean) {
                if (((ConnectBean) o).getIndex() == type) {
                    return (ConnectBean) o;
                }
            }
        }
        return null;
    }

    @Override
    protected void initListener() {
        // Rows can be group headers or devices, so only device rows react, and blacklisted devices
        // never open the details screen.
        connectedDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.d(TAG, "onItemClick() called with: item = [" + adapter.getItem(position) + "], position = [" + position + "]");
                final Object item = adapter.getItem(position);
                if (item instanceof ConnectDeviceBean) {
                    if (((ConnectDeviceBean) item).getBlacklist() == 1) {
                        return;
                    }
                    Intent intent = new Intent(RouterConnectedDevicesActivity.this, RouterConnectedDeviceDetailsActivity.class);
                    intent.putExtra("intentCode", mIControlModel.getControlModelId());
                    intent.putExtra("CONTROL_TYPE", 2);
                    intent.putExtra("DevMAC", ((ConnectDeviceBean) item).getDevMac());
                    startActivity(intent);
                }
            }
        });
        connectedDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the allow-connect child view is handled; clicks on other child views are
                // ignored.
                if (view.getId() == R.id.item_allow_connect) {
                    ConnectDeviceBean item = (ConnectDeviceBean) adapter.getItem(position);
                    // getItem gives null for a position outside the adapter's data.
                    if (null == item) {
                        return;
                    }
                    RouterDeviceSetting routerDeviceSetting = new RouterDeviceSetting();
                    routerDeviceSetting.setDeviceMac(item.getDevMac());
                    // Only the MAC and a false blacklist flag are set, which asks the router to
                    // let this device connect again.
                    routerDeviceSetting.setDeviceBlacklist(false);
                    RouterCmd.setDeviceSetting(mIControlModel.getControlModelId(), routerDeviceSetting, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The row is removed right away for quick feedback, then
                                    // refreshData rebuilds all three groups from the router's
                                    // current list.
                                    connectedDeviceAdapter.remove(position);
                                    refreshData();
                                }
                            });
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppHelper.processNetworkError(errorCode, errorMessage);
                                }
                            });
                        }
                    });

                }
            }
        });
    }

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
        mIControlModel.getControlModel();
    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIControlModel.destroy();

    }

    @Override
    public void onLoginSuccess() {
        // After a login the list is fetched again, since the earlier request may have failed.
        refreshData();
    }

    @Override
    protected void onConnectDeviceInfoChanged(int code) {
        // Only code 80004 triggers a reload; every other code is ignored here.
        if(code==80004){
            refreshData();
        }
    }
}
