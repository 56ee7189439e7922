/*
 * Shows a manual device picker: a vertical list of product groups beside a three-column grid of
 * the selected group's products, and sends a tapped product to the pairing screen that matches its
 * connection modes. The product list is first filled from the SDK cache, then replaced when the
 * fresh list arrives or when event 22016 asks for a rebuild. A separate Mi product list fills
 * mMiItemBean for an extra trailing group. initVariables uses the bound views and creates both
 * adapters, so it must follow initView and precede initListener. Pause stops the Wi-Fi, mesh and
 * Mi scans and BLE state updates; resume clears scan results and re-arms the BLE and location
 * checks.
 */
package com.dradafen.iot.view.addDevice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.manager.mi.MiotManager;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.ui.AppBarStateChangeListener;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.addDevice.SelectGatewayDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddMusicDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.iot.view.addDevice.scan.ScanDeviceActivity;
import com.dradafen.iot.view.adpter.ManualDeviceDataAdapter;
import com.dradafen.iot.view.adpter.ManualDeviceTypeAdapter;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.iot.view.my.WebviewActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.pid.BrandType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class ManualDeviceFragment extends BaseScanDeviceFragment {
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.abl_bar)
    AppBarLayout mAblBar;
    @BindView(R.id.line_top)
    View mLineTop;
    @BindView(R.id.tb_back)
    ImageView mTbBack;
    @BindView(R.id.tb_scan)
    ImageView mTbScan;

    private ManualDeviceTypeAdapter typeAdapter;
    private ManualDeviceDataAdapter dataAdapter;
    /**
     * Top-level product groups: row i of the type list shows entry i, each entry's subList holds
     * categories, and each category's subList holds the products drawn as grid cells.
     */
    private List<ProductItemBean> mProductItemBeans = new ArrayList<>();

    //小米产品列表
    private List<ProductItemBean> mMiItemBean = new ArrayList<>();


    /**
     * Kept so the bindings can be released later; unbind nulls the bound views and removes the
     * click listeners.
     */
    protected Unbinder unbinder;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_manual_device_list, container, false);
        // Binding must happen here, before initVariables, because that method already dereferences
        // rvType, rvData and mAblBar.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        LogUtil.d(TAG, "ManualDeviceFragment initVariables() called");
        registerEventBus();
        // Seeds the lists from the cached product list so both columns have content before the
        // network reply arrives.
        mProductItemBeans.clear();
        mProductItemBeans.addAll(SYSdk.getResourceManager().getCachedProductList());
        initTypeList();
        initDataList();
        // The divider under the app bar shows in every state except fully collapsed.
        mAblBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                LogUtil.d(TAG, "onStateChanged() called with: state = [" + state + "]");
                if (State.COLLAPSED == state) {
                    mLineTop.setVisibility(View.GONE);
                } else {
                    mLineTop.setVisibility(View.VISIBLE);
                }
            }
        });
        // On success the fresh list replaces the cache and both adapters are rebuilt, keeping the
        // currently checked group. If the new list is shorter than that position, getProductData
        // hits an out-of-range get, catches it and the grid becomes empty.
        SYSdk.getResourceManager().getProductList(new ResultCallBack<List<ProductItemBean>>() {
            @Override
            public void onSuccess(List<ProductItemBean> productItemBeans) {
                mProductItemBeans.clear();
                mProductItemBeans.addAll(productItemBeans);

                int position = typeAdapter.getCheckPosition();
                dataAdapter.setNewData(getProductData(position));
                typeAdapter.setNewData(getProductGroupItemList());
            }

            @Override
            public void onError(String code, String message) {

            }
        });
        startAnimation(2000);

        getMiDataList();


    }


    /**
     * Reads the reply as a JSON string holding a "list" array and turns each element into a
     * ProductItemBean with Gson. Items are appended to mMiItemBean without clearing it first. A
     * parse failure part way through keeps the items already added and logs the exception.
     */
    private void getMiDataList() {
        SYSdk.getAuthDeviceInstance().getMiProductList(new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject json = new JSONObject((String) result);
                    JSONArray jsonArray = json.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ProductItemBean itemBean = GsonUtils.getGson().fromJson(jsonArray.get(i).toString(), ProductItemBean.class);
                        mMiItemBean.add(itemBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String message) {
                Log.d(TAG, "onError() called with: s = [" + code + "], s1 = [" + message + "]");
            }
        });
    }

    /**
     * The grid has three columns and starts on group 0, matching the first row of the type list.
     */
    private void initDataList() {
        dataAdapter = new ManualDeviceDataAdapter(getProductData(0));
        rvData.setLayoutManager(new GridLayoutManager(mContext, 3));
        dataAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // group headers (type 1) span the full row
                return dataAdapter.getData().get(position).itemType == 1 ? 3 : 1;
            }
        });
        ((SimpleItemAnimator) rvData.getItemAnimator()).setSupportsChangeAnimations(false);
        rvData.setAdapter(dataAdapter);
    }

    /**
     * The type list is a single vertical column with one row per entry from
     * getProductGroupItemList.
     */
    private void initTypeList() {
        typeAdapter = new ManualDeviceTypeAdapter(getProductGroupItemList());
        rvType.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) rvType.getItemAnimator()).setSupportsChangeAnimations(false);
        rvType.setAdapter(typeAdapter);
    }

    /**
     * Builds one row per product group in the same order as mProductItemBeans. In NvcLs builds one
     * extra row is appended, which lands at index mProductItemBeans.size(); the type click handler
     * maps that index to the Mi list.
     */
    private List<ItemBean> getProductGroupItemList() {
        List<ItemBean> itemBeanList = new ArrayList<>();
        List<String> productGroupList = getProductGroupList();
        for (String productGroup : productGroupList) {
            itemBeanList.add(new ItemBean(productGroup));
        }
        if (AppHelper.isNvcLsApp()) {
            itemBeanList.add(new ItemBean(getString(R.string.x0671)));
        }
        return itemBeanList;
    }

    /**
     * Flattens one group into grid items. Each category marked isShowProduct adds a title-only
     * item, and each visible product adds a type-2 cell. For example, a group with one visible
     * category of three products gives a full-width header followed by three cells sharing one
     * row. A hidden category adds no header, but its visible products are still listed.
     */
    private List<ItemBean> getProductData(int position) {
        if (mProductItemBeans.isEmpty()) {
            return new ArrayList<>();
        }

        List<ItemBean> itemBeanList = new ArrayList<>();

        try {
            ProductItemBean productData = mProductItemBeans.get(position);
            if (productData != null) {
                for (ProductItemBean productListBean : productData.getSubList()) {
                    if (productListBean.isShowProduct()) {
                        ItemBean groupItem = new ItemBean(productListBean.getProductShowName());
                        itemBeanList.add(groupItem);
                    }
                    for (ProductItemBean productBean : productListBean.getSubList()) {
                        ItemBean itemBean = new ItemBean();
                        itemBean.pid = productBean.getPid();

                        String pidList = productBean.getPidList();
                        // When the product carries no pidList, one is derived from its pid with
                        // AppHelper.getSubHexString(pid, 0, 12). Otherwise the stored list is used
                        // as is.
                        if (TextUtils.isEmpty(pidList)) {//生成pidList
                            String pid = productBean.getPid();
                            pidList = AppHelper.getSubHexString(pid, 0, 12);
                            itemBean.pidList = pidList;
                        } else {//读取pid List
                            itemBean.pidList = pidList;
                        }
                        itemBean.itemTitle = productBean.getProductShowName();
                        itemBean.itemHint = productBean.getProductIcon();

                        // itemType 2 takes one grid cell in the span lookup; only itemType 1 spans
                        // the full row.
                        itemBean.itemType = 2;
                        itemBean.model = productBean;
                        if (productBean.isShowProduct()) {
                            itemBeanList.add(itemBean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as an out-of-range position or a null subList, returns whatever
            // items were built before it.
            e.printStackTrace();
        }
        return itemBeanList;
    }

    @Override
    public void showWifiDisableDialog() {
        String msg = getString(R.string.nearby_device_page_error1);
        if (mAlertMsgDialog == null) {
            mAlertMsgDialog = new AlertMsgDialog(mContext, msg, v -> ScanWifiDeviceTask.startWifiSettingPage((Activity) mContext));
            mAlertMsgDialog.show();
        } else if (!mAlertMsgDialog.isShowing()) {
            mAlertMsgDialog.show();
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The check is set before the grid is refreshed, so later rebuilds that read
                // getCheckPosition keep this group.
                typeAdapter.setCheck(position);
                // The entry appended after the product groups shows the Mi product list from
                // mMiItemBean; every other index goes through getProductData.
                if (position == mProductItemBeans.size()) {
                    dataAdapter.setNewData(getMiItemBean());
                } else {
                    dataAdapter.setNewData(getProductData(position));
                }
            }
        });
        dataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The gates run in a fixed order: home admin rights, then network
                    // connectivity, then a valid item with a model. Each failed gate shows a toast
                    // or returns quietly.
                    if (!AppHelper.isCurrentHomeAdmin()) {
                        ToastUtils.show(R.string.member_family_limit_tip);
                        return;
                    }
                    if (!NetStatusUtil.isConnected(App.getApp())) {
                        ToastUtils.show(R.string.global_tip_network_error);
                        return;
                    }

                    ItemBean itemBean = null;
                    // An index outside the adapter data leaves itemBean null, and the next check
                    // returns without action.
                    try {
                        itemBean = dataAdapter.getData().get(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (itemBean == null || itemBean.model == null) {
                        return;
                    }

                    // Products whose parentId is 266 skip the pid checks and open
                    // ScanDeviceActivity with the product's ap name as "mi_pid".
                    if (((ProductItemBean) itemBean.model).getParentId() == 266) {
                        Intent intent = new Intent(getContext(), ScanDeviceActivity.class);
                        intent.putExtra("mi_pid", ((ProductItemBean) itemBean.model).getApName());
                        startActivity(intent);
                        return;
                    }

                    String pid = dataAdapter.getData().get(position).pid;
                    String pidList = dataAdapter.getData().get(position).pidList;
                    String connectModes = ((ProductItemBean) itemBean.model).getConnectionModes();
                    LogUtil.d(TAG, "onItemClick() called with:id =[" + ((ProductItemBean) itemBean.model).getProductShowId() + "] connectModes = [" + connectModes + "] pid=[" + pid + "] pidList=[" + pidList + "] ");
                    // Header items and products without a pid stop here with a toast.
                    if (TextUtils.isEmpty(pid)) {
                        ToastUtils.show(getString(R.string.x0405));
                        return;
                    }

                    Intent intent;
                    // The builder defaults to the Wi-Fi wireless type. Only the mesh branches that
                    // open ScanMeshDeviceActivity or AddBleDeviceActivity switch it to BLE_MESH.
                    AddDeviceParams.Builder builder = new AddDeviceParams.Builder()
                            .setPid(pid)
                            .setPidList(pidList)
                            .setAddDeviceType(AddDeviceParams.ADD_DEVICE_TYPE_MENUAL)
                            .setAddDeviceWireless(WirelessType.WIFI.getIndex());

                    // The mesh path splits on whether BrandType.NVC's name equals "LS". If it
                    // does, the absence of gateway devices leads to the mesh scan and their
                    // presence leads to gateway selection. Otherwise it goes to
                    // AddBleDeviceActivity. The Aligenie product id list is added only when the
                    // product model is found and has one.
                    if (ConnectionModeHelper.isMeshBleDevice(connectModes)) {
                        if (BrandType.NVC.getName().equals("LS")) {
                            if (AppHelper.getGatewayDevices().size() == 0) {
                                //无网关
                                ProductItemBean bean = AppHelper.getProductModel(pid);
                                intent = new Intent(mContext, ScanMeshDeviceActivity.class);
                                if (bean != null && !TextUtils.isEmpty(bean.getAligenieProductIdList())) {
                                    builder.setAliPidList(bean.getAligenieProductIdList());
                                }
                                builder.setAddDeviceWireless(WirelessType.BLE_MESH.getIndex());
                                intent.putExtra("AddDeviceParams", builder.create());
                                startActivity(intent);
                            } else {
                                //有网关
                                intent = new Intent(mContext, SelectGatewayDeviceActivity.class);
                                // This gateway path keeps the Wi-Fi wireless type and sets no
                                // Aligenie id list.
                                intent.putExtra("AddDeviceParams", builder.create());
                                startActivity(intent);
                            }
                        } else {
                            ProductItemBean bean = AppHelper.getProductModel(pid);
                            intent = new Intent(mContext, AddBleDeviceActivity.class);
                            if (bean != null && !TextUtils.isEmpty(bean.getAligenieProductIdList())) {
                                builder.setAliPidList(bean.getAligenieProductIdList());
                            }
                            builder.setAddDeviceWireless(WirelessType.BLE_MESH.getIndex());
                            intent.putExtra("AddDeviceParams", builder.create());
                            startActivity(intent);
                        }
                    } else if (ConnectionModeHelper.isWifiOnlyDevice(connectModes)
                            || ConnectionModeHelper.isWifiApDevice(connectModes)
                            || ConnectionModeHelper.isWifiApBlueToothDevice(connectModes)
                            || ConnectionModeHelper.isBluetoothOnlyDevice(connectModes))
                    {
                        if (!WiFiUtil.getInstance(App.getApp()).checkWifiOpen()) {
                            showWifiDisableDialog();
                        } else {
                            intent = new Intent(mContext, AddWifiDeviceRouterActivity.class);
                            intent.putExtra("AddDeviceParams", builder.create());
                            startActivity(intent);
                        }
                    } else if (ConnectionModeHelper.isRouterDevice(connectModes)) {
                        if (!WiFiUtil.getInstance(App.getApp()).checkWifiOpen()) {
                            showWifiDisableDialog();
                        } else {
                            intent = new Intent(mContext, AddMusicDeviceRecoveryActivity.class);
                            intent.putExtra("AddDeviceParams", builder.create());
                            startActivity(intent);
                        }
                    } else if (ConnectionModeHelper.isYSCameraDevice(connectModes)) {
                        if (!WiFiUtil.getInstance(App.getApp()).checkWifiOpen()) {
                            showWifiDisableDialog();
                        } else {
                            // An existing camera platform login goes straight to the recovery
                            // screen. Otherwise navigation waits for loginEZPlatform to succeed,
                            // using the same builder captured by the callback.
                            if (DeviceCameraManager.getInstance().isLoginSuccess()) {
                                intent = new Intent(mContext, AddMusicDeviceRecoveryActivity.class);
                                intent.putExtra("AddDeviceParams", builder.create());
                                startActivity(intent);
                            } else {
                                DeviceCameraManager.getInstance().loginEZPlatform(new ResultCallBack<CameraBean>() {
                                    @Override
                                    public void onSuccess(CameraBean result) {
                                        Intent recoveryIntent = new Intent(mContext, AddMusicDeviceRecoveryActivity.class);
                                        recoveryIntent.putExtra("AddDeviceParams", builder.create());
                                        startActivity(recoveryIntent);
                                    }

                                    @Override
                                    public void onError(String code, String message) {
                                        // Login failures are passed to the shared network error
                                        // handler and no screen opens.
                                        AppHelper.processNetworkError(code,message);
                                    }
                                });
                            }
                        }
                    } else if (ConnectionModeHelper.isAuthDevice(connectModes)) {
                        // Auth devices need no Wi-Fi check before opening the recovery screen.
                        intent = new Intent(mContext, AddMusicDeviceRecoveryActivity.class);
                        intent.putExtra("AddDeviceParams", builder.create());
                        startActivity(intent);
                    } else if (ConnectionModeHelper.isCableWifiDevice(connectModes)) {
                        if (!WiFiUtil.getInstance(App.getApp()).checkWifiOpen()) {
                            showWifiDisableDialog();
                        } else {
                            intent = new Intent(mContext, AddWifiDeviceRecoveryActivity.class);
                            // The cable flag is set only on this path, so the recovery screen can
                            // tell cable devices apart.
                            builder.setCableDevice(true);
                            intent.putExtra("AddDeviceParams", builder.create());
                            startActivity(intent);
                        }
                    }
                    else {
                        // Connection modes that match none of the helpers show a toast instead of
                        // opening a pairing screen.
                        ToastUtils.show(R.string.x0032);
                    }
                } catch (Exception e) {
                    // Any exception in the routing is logged and the tap is dropped.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Maps Mi products to plain grid cells with pid, title, icon and model. It adds no headers and
     * leaves pidList unset.
     */
    private List<ItemBean> getMiItemBean() {
        List<ItemBean> list = new ArrayList<>();
        for (ProductItemBean productItemBean : mMiItemBean) {
            ItemBean itemBean = new ItemBean();
            itemBean.pid = productItemBean.getPid();
            itemBean.itemTitle = productItemBean.getProductShowName();
            itemBean.itemHint = productItemBean.getProductIcon();
            itemBean.itemType = 2;
            itemBean.model = productItemBean;
            list.add(itemBean);
        }
        return list;
    }

    /**
     * Event 22016 rebuilds both adapters from the current mProductItemBeans, keeping the checked
     * group. Event 22018 dismisses the Wi-Fi dialog if it was ever created. All other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            case 22016:
                int position = typeAdapter.getCheckPosition();
                dataAdapter.setNewData(getProductData(position));
                typeAdapter.setNewData(getProductGroupItemList());
                break;
            case 22018:
                if (mAlertMsgDialog != null) {
                    mAlertMsgDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Group names come out in the same order as mProductItemBeans, so a position in the type list
     * doubles as the group index.
     */
    public List<String> getProductGroupList() {
        List<String> groupList = new ArrayList<>();
        try {
            if (mProductItemBeans != null) {
                for (ProductItemBean productDataBean : mProductItemBeans) {
                    groupList.add(productDataBean.getProductShowName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupList;
    }

    @Override
    public void onFragmentResume() {
        LogUtil.d(TAG, "onFragmentResume() called isNeedCheckBleEnable=" + isNeedCheckBleEnable);
        // Old scan results are cleared on every resume, so the device list starts empty.
        mScanResults.clear();
        deviceAdapter.setNewData(mScanResults);
        // BLE is requested at most once while isNeedCheckBleEnable is set; clearing the flag stops
        // later resumes from asking again.
        if (!BleHelper.getInstance().isEnable() && isNeedCheckBleEnable) {
            BleHelper.getInstance().enable(mContext);
            LogUtil.d(TAG, "onFragmentResume()  called with: mScanDeviceFragment.setNeedCheckBleEnable(false)");

            setNeedCheckBleEnable(false);
        }
        initLocationPermission();
        // Paired with unregisterBleStateChanged in onFragmentPause.
        registerBleStateChanged();
    }

    @Override
    public void onFragmentPause() {
        LogUtil.d(TAG, "onFragmentPause() called");
        super.onFragmentPause();
        // The Wi-Fi scan is stopped and its flag reset only when a task exists.
        if (wifiDeviceTask != null) {
            wifiDeviceTask.stopScan();
            isScaningWifiDevice.set(false);
        }

        // Times how long stopping the mesh and Mi scans takes and logs the elapsed milliseconds.
        long startTime = System.currentTimeMillis();
        SYSdk.getSigMeshInstance().stopScan();
        if (AppHelper.isNvcLsApp()) {
            try {
                // The Mi scan runs only in NvcLs builds, and a failure to stop it is caught so the
                // remaining cleanup still runs.
                MiotManager.getInstance().stopScan();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long endTime = System.currentTimeMillis();
        LogUtil.d(TAG, "onFragmentPause() called time=" + (endTime - startTime));
        isScaningBleDevice.set(false);
        unregisterBleStateChanged();

    }

    @OnClick(R.id.tb_back)
    public void onClick() {
        try {
            // A detached fragment has no activity; the resulting exception is caught and logged.
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tb_scan)
    public void onClick2() {
        Intent intent = new Intent(getContext(), ScanDeviceActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_scan_help)
    public void onClick3() {
        // Opens the device help page inside WebviewActivity, passing the title and page address as
        // extras.
        Intent intent = new Intent(getContext(), WebviewActivity.class);
        intent.putExtra("title", getString(R.string.x0543));
        String url = "https://file.example/help/queryDeviceHelp.html";
        intent.putExtra("url", url);
        startActivity(intent);
    }

}
