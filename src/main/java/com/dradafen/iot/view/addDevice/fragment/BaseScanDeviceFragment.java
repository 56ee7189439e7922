/*
 * Scans for nearby devices over Wi-Fi (matching hotspot names against a pattern through
 * ScanWifiDeviceTask) and over Bluetooth mesh (through the SYSdk sig-mesh scanner). It merges both
 * result streams into the one list shown by deviceAdapter, and opens the matching add-device
 * screen when an entry is tapped. Each scan callback builds GTScanResult objects and gives each a
 * sort number kept in mDeviceSortMap, so a device keeps its place across refreshes. Batches are
 * posted to updateDeviceView, which ages out missing devices, adds new ones, sorts and collapses
 * Wi-Fi and mesh entries that share a short address. initVariables must run before initListener
 * because the listeners attach to the adapter it creates, and the mesh scan restarts itself after
 * every round.
 */
package com.dradafen.iot.view.addDevice.fragment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.CheckUtil;
import com.lorretra.applib.utils.LogUtil;
import com.lanvirel.api.CompletionHandler;
import com.lanvirel.api.DeviceManager;
import com.lanvirel.api.MiotManager;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.PermissionUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.manager.scan.ScanResultCallback;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.SelectGatewayDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.iot.view.adpter.ScanDeviceAdapter;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.telink.sig.mesh.ble.AdvertisingDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * The sort maps are written directly inside scan callbacks, while adapter list changes are routed
 * through mHandler or runOnUiThread before the adapter is touched.
 */
public abstract class BaseScanDeviceFragment extends BaseActionFragment {
    /**
     * Bound by ButterKnife and dereferenced without a null check in initVariables, so binding must
     * have happened before that call.
     */
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    protected ScanDeviceAdapter deviceAdapter;
    /**
     * Only the initial backing list handed to the adapter; after setNewData in updateDeviceView
     * the adapter shows a different list, so read deviceAdapter.getData() rather than this field.
     */
    protected List<GTScanResult> mScanResults = new ArrayList<>();
    /**
     * Looked up from root in initVariables and may be null in some layouts, which is why
     * startAnimation checks it.
     */
    ImageView mIvScan;
    /**
     * Cancelled in onFragmentPause when non-null; not scheduled anywhere in this class.
     */
    TimerTask mScanTask;
    Timer mTimer;
    /**
     * Its presence picks the layout: when null the list is a horizontal strip of
     * item_scan_device2, otherwise a four-column grid whose status text updateDeviceView keeps
     * current.
     */
    TextView mTvState;
    /**
     * Replaced by a fresh task on every startScanWifiDevice call.
     */
    protected ScanWifiDeviceTask wifiDeviceTask;
    /**
     * Set to true only when startScan returns 0; startScanDevice checks it so a second Wi-Fi scan
     * is not started on top of a running one.
     */
    protected AtomicBoolean isScaningWifiDevice = new AtomicBoolean();
    /**
     * Guard for startScanBleDevice; it is cleared at the end of each mesh round and when Bluetooth
     * turns on, so the next call can start a new round.
     */
    protected AtomicBoolean isScaningBleDevice = new AtomicBoolean();
    /**
     * Set back to true after every tap that leaves for a Wi-Fi or mesh add screen.
     */
    protected boolean isNeedCheckBleEnable = true;


    /**
     * When non-null, only results whose AbstractDevice model equals this value are kept; null
     * means no model filter.
     */
    private String limitMiPid;
    /**
     * 下一个设备的次序号
     */
    protected AtomicInteger mDeviceSortNum = new AtomicInteger(0);
    /**
     * 存放扫描到的设备次序号 为了保证每次更新扫描列表时,原界面中的设备能保持在原来的位置
     */
    protected Map<String, Integer> mDeviceSortMap = new HashMap<>();

    /**
     * Keyed by scan-result unique flag, this counts the refreshes in which a listed device was
     * missing from a batch of its own kind. A count is not cleared when the device shows up again,
     * only when the device is dropped.
     */
    protected Map<String, Integer> mWifiIsUnScanedList = new HashMap<>();

    /**
     * The first initLocationPermission call asks for location permission and sets this flag; later
     * calls skip the request and start scanning directly.
     */
    protected boolean isPermissionRequest = false;
    /**
     * 0 所有的能扫描的
     * 1 wifi
     * 2 蓝牙
     */
    private int scanType = 0;

    /**
     * Builds the adapter over mScanResults, chooses the layout manager from whether mTvState
     * exists, turns off change animations so in-place updates do not flash, and attaches the
     * adapter.
     */
    @Override
    protected void initVariables() {
        LogUtil.d(TAG, "BaseScanDeviceFragment initVariables() called");
        mIvScan = root.findViewById(R.id.iv_scan);
        mTvState = root.findViewById(R.id.tv_state);
        // The handler binds to the looper of the thread running initVariables; scan callbacks post
        // updateDeviceView through it, so list rebuilds run on that thread.
        mHandler = new Handler();
        if (mTvState == null) {
            deviceAdapter = new ScanDeviceAdapter(R.layout.item_scan_device2, mScanResults);
            deviceAdapter.setCalculate(true);
            rvDevice.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        } else {
            deviceAdapter = new ScanDeviceAdapter(R.layout.item_scan_device, mScanResults);
            rvDevice.setLayoutManager(new GridLayoutManager(mContext, 4));
        }
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        //绑定适配器
        rvDevice.setAdapter(deviceAdapter);
    }


    /**
     * Starts one Wi-Fi scan whose callback may fire many times. Each onSuccess batch is filtered,
     * stamped with sort numbers and posted to updateDeviceView as type 1. Return codes -1, -2 and
     * -3 go to showErrorDialog; other non-zero codes only skip setting the running flag, and any
     * exception is printed.
     */
    public void startScanWifiDevice() {
        wifiDeviceTask = new ScanWifiDeviceTask();

        ScanResultCallback scanResultCallback = new ScanResultCallback() {
            @Override
            public void onSuccess(List<GTScanResult> scanResults) {
                LogUtil.v(TAG, "扫描到wifi数量 [" + scanResults.size() + "]");
                for (int i = 0; i < scanResults.size(); i++) {
                    LogUtil.v(TAG, "扫描到wifi[" + scanResults.get(i) + "]");
                }
                // Keeps a result only if it has a known product model and passes isValidDevice, or
                // if it has no model but carries an AbstractDevice that passes the limitMiPid
                // filter; all others are dropped silently.
                List<GTScanResult> supportDevices = new ArrayList<>();
                // One sort number is taken per batch, so every device first seen in the same batch
                // shares it while earlier devices keep theirs. Example: batch one stamps A and B
                // with 0; batch two takes 1, keeps A at 0 and gives new device C the number 1. The
                // counter advances even when a batch brings no new device.
                int sortNum = mDeviceSortNum.getAndIncrement();
                for (int i = 0; i < scanResults.size(); i++) {
                    GTScanResult gtScanResult = scanResults.get(i);
                    String pid = gtScanResult.getPid();
                    ProductItemBean bean = AppHelper.getProductModel(pid);
                    if (bean != null) {
                        if (!ScanDeviceDataManager.getInstance().isValidDevice(gtScanResult.getScanResultUniqueFlag())) {
                            continue;
                        }

                        // Reusing the stored number keeps a device in the same slot after the list
                        // is re-sorted.
                        Integer sortNumOld = mDeviceSortMap.get(gtScanResult.getScanResultUniqueFlag());
                        if (sortNumOld != null) {
                            gtScanResult.setSortNum(sortNumOld);
                        } else {
                            gtScanResult.setSortNum(sortNum);
                        }
                        gtScanResult.setProductItemBean(bean);
                        supportDevices.add(gtScanResult);
                        // Written back every time, so the map also records new devices for later
                        // batches and the mesh callbacks.
                        mDeviceSortMap.put(gtScanResult.getScanResultUniqueFlag(), gtScanResult.getSortNum());
                    } else {

                        // The AbstractDevice path skips the isValidDevice check and sets no
                        // ProductItemBean.
                        if (gtScanResult.getAbstractDevice() != null) {
                            if (limitMiPid != null && !limitMiPid.equals(gtScanResult.getAbstractDevice().getDeviceModel())) {
                                Log.d(TAG, "scan mi device pid not match");
                                continue;
                            }
                            Integer sortNumOld = mDeviceSortMap.get(gtScanResult.getScanResultUniqueFlag());
                            if (sortNumOld != null) {
                                gtScanResult.setSortNum(sortNumOld);
                            } else {
                                gtScanResult.setSortNum(sortNum);
                            }
                            supportDevices.add(gtScanResult);
                            mDeviceSortMap.put(gtScanResult.getScanResultUniqueFlag(), gtScanResult.getSortNum());
                        }
                    }

                }

                // Posted so the adapter list is rebuilt on the handler thread; type 1 tells
                // isExistInTheScanResult that mesh entries are not judged against this Wi-Fi
                // batch.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateDeviceView(supportDevices, 1);
                    }
                });
            }

            @Override
            public void end(List<GTScanResult> scanResults) {
                for (int i = 0; i < scanResults.size(); i++) {
                    LogUtil.v(TAG, "WIFI扫描结束 扫描到wifi[" + scanResults.get(i) + "]");
                }
            }
        };
        try {
            // Anchored at the start: the prefix followed by six underscore-separated alphanumeric
            // groups of lengths 2, 4, 2, 4, 6 and 2. There is no end anchor.
            String SCAN_MATCH_REX =
                    "^" + "LS".toUpperCase()
                            + "_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}";
            int resultCode = wifiDeviceTask.startScan(SCAN_MATCH_REX, Integer.MAX_VALUE, App.getApp(), scanResultCallback);

            LogUtil.e(TAG, "开始启动扫描");
            // Only a zero code marks the Wi-Fi scan as running; after a failure a later
            // startScanDevice call will try again.
            if (resultCode == 0) {
                LogUtil.i(TAG, "启动扫描成功");

                isScaningWifiDevice.set(true);
            } else {
                if (resultCode == -1) {
                    LogUtil.i(TAG, "启动扫描失败--失败原因WIFI未开启");
                    showErrorDialog(resultCode);

                } else if (resultCode == -2) {
                    showErrorDialog(resultCode);

                } else if (resultCode == -3) {
                    showErrorDialog(resultCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also resets scanType to 0, which is the value startScanDevice needs before it starts either
     * scan.
     */
    public void setLimitMiPid(String limitMiPid) {
        this.limitMiPid = limitMiPid;
        scanType = 0;
    }

    /**
     * Synchronized so overlapping batches rebuild the list one at a time. It works on a copy of
     * the adapter data: it drops devices absent from this batch too often, appends new ones by
     * unique flag, sorts, merges entries sharing a short address, and hands a new list to
     * setNewData. type 1 means a Wi-Fi batch and 2 means a mesh batch.
     */
    private synchronized void updateDeviceView(List<GTScanResult> supportDevices, int type) {
        List<GTScanResult> gtScanResultsOld = deviceAdapter.getData();

        //当前内存里的数据
        List<GTScanResult> gtScanResultsOldCopy = new ArrayList<>(gtScanResultsOld);
        //旧的结果中可能有已经不在新的scan result中的设备
        List<GTScanResult> toBeRemove = new ArrayList<>();

        // Read together with the AbstractDevice check: such devices are dropped on their first
        // absence, while others need a count above 1. Trace: first absence stores 1, second stores
        // 2, and the third finds 2 > 1 and removes the entry.
        int maxUnscanTimes = 1;
        // Declared here but only used as the index of the merge loop below, starting at 0.
        int i = 0;
        // Iterates over the copy so removals can be collected without disturbing the list that is
        // being scanned.
        for (int j = 0; j < gtScanResultsOldCopy.size(); j++) {
            boolean isExistInTheScanResult = isExistInTheScanResult(gtScanResultsOldCopy.get(j), supportDevices, type);
            if (!isExistInTheScanResult) {
                Integer unscanTimes = mWifiIsUnScanedList.get(gtScanResultsOldCopy.get(j).getScanResultUniqueFlag());
                LogUtil.d(TAG, "updateDeviceView() called with: unique = [" + gtScanResultsOldCopy.get(j).getScanResultUniqueFlag() + "], type = [" + type + "] unscanTimes=[" + unscanTimes + "] maxUnscanTimes=[" + maxUnscanTimes + "]");
                if (unscanTimes != null && unscanTimes > maxUnscanTimes || gtScanResultsOldCopy.get(j).getAbstractDevice() != null) {
                    toBeRemove.add(gtScanResultsOldCopy.get(j));
                    mWifiIsUnScanedList.remove(gtScanResultsOldCopy.get(j).getScanResultUniqueFlag());
                } else {

                    if (unscanTimes == null) {
                        unscanTimes = 0;
                    }
                    unscanTimes = unscanTimes + 1;
                    mWifiIsUnScanedList.put(gtScanResultsOldCopy.get(j).getScanResultUniqueFlag(), unscanTimes);
                }
            }
        }
        // Removes by object identity or equals on the collected entries, not by unique flag.
        for (int j = 0; j < toBeRemove.size(); j++) {
            gtScanResultsOldCopy.remove(toBeRemove.get(j));
        }


        // A device already listed keeps its old object, so fields from the new batch, such as a
        // new sort number, do not replace it.
        for (int j = 0; j < supportDevices.size(); j++) {
            //已存在,就不用add了,如果不存在,就加到旧结果中
            if (isExistInTheOldResult(supportDevices.get(j), gtScanResultsOldCopy) == false) {
                gtScanResultsOldCopy.add(supportDevices.get(j));
            }
        }
        // Relies on GTScanResult's natural ordering, which must be consistent for entries to keep
        // their slots between refreshes.
        Collections.sort(gtScanResultsOldCopy);

        // Collapses Wi-Fi entries (keyed by short MAC) and other entries (keyed by short SN) that
        // share a key. A Wi-Fi entry replaces an earlier holder of its key, takes that holder's
        // sig mesh device and moves to the current end. A later non-Wi-Fi entry only gives its sig
        // mesh device to the earlier holder and is dropped. A LinkedHashMap keeps the sorted order
        // otherwise.
        LinkedHashMap<String, GTScanResult> newMap = new LinkedHashMap<>();
        for (; i < gtScanResultsOldCopy.size(); i++) {
            GTScanResult scanResult = gtScanResultsOldCopy.get(i);
            if (scanResult.wirelessType == WirelessType.WIFI) {
                GTScanResult same = newMap.get(scanResult.getShortMacAddress());
                if (same != null) {
                    newMap.remove(scanResult.getShortMacAddress());
                    scanResult.setSigMeshDevice(same.getSigMeshDevice());
                }
                newMap.put(scanResult.getShortMacAddress(), scanResult);
            } else {
                GTScanResult same = newMap.get(scanResult.getShortSnAddress());
                if (same != null) {
                    same.setSigMeshDevice(scanResult.getSigMeshDevice());
                } else {
                    newMap.put(scanResult.getShortSnAddress(), scanResult);
                }
            }
        }
        // setNewData replaces the adapter's list with this new one, so earlier references from
        // getData() no longer point at what is shown.
        List<GTScanResult> gtScanResultsNew = new ArrayList<>(newMap.values());
        deviceAdapter.setNewData(gtScanResultsNew);

        // Only the grid layout has a status line; it shows the scanning-with-results text once at
        // least one device is listed.
        if (mTvState != null) {
            if (deviceAdapter.getItemCount() != 0) {
                mTvState.setText(R.string.nearby_device_page_device_scaning);

            } else {
                mTvState.setText(R.string.add_wifi_device_scan_ing);
            }
        }
    }

    /**
     * Requires deviceAdapter from initVariables. A tap is refused unless the user is admin of the
     * current home and the network is connected; otherwise the flow is picked from the entry's
     * AbstractDevice and wireless type.
     */
    @Override
    protected void initListener() {
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //判断当前家庭是否主人
                if (!AppHelper.isCurrentHomeAdmin()) {
                    ToastUtils.show(R.string.member_family_limit_tip);
                    return;
                }
                // Checked before any branch, so even the Bluetooth mesh flows need a network
                // connection.
                if (!NetStatusUtil.isConnected(App.getApp())) {
                    ToastUtils.show(R.string.global_tip_network_error);
                    return;
                }
                // getItem can return null for a position outside the list, in which case the tap
                // does nothing.
                GTScanResult gtScanResult = (GTScanResult) adapter.getItem(position);
                if (gtScanResult != null) {
                    // A new GTScanResult built from the tapped entry goes into the params, while
                    // the sig mesh device and wireless type are read from the tapped entry itself.
                    GTScanResult gtScan = new GTScanResult(gtScanResult);
                    AdvertisingDevice advertisingDevice = gtScanResult.getSigMeshDevice();
                    AddDeviceParams.Builder builder = new AddDeviceParams.Builder()
                            .setPid(gtScan.getPid())
                            .setGtScanResult(gtScan)
                            .setAddDeviceType(AddDeviceParams.ADD_DEVICE_TYPE_SCAN)
                            .setAdvertisingDevice(advertisingDevice)
                            .setAddDeviceWireless(gtScanResult.wirelessType.getIndex());

                    // Entries carrying an AbstractDevice in this app variant are bound through
                    // MiotManager with no add screen. Success refreshes the device list and opens
                    // MainActivity; failure is only logged, and the list is not cleared on this
                    // path.
                    if (gtScan.getAbstractDevice() != null && AppHelper.isNvcLsApp()) {
                        if (MiotManager.getPeopleManager().getPeople() == null) {
                            ToastUtils.show("请您先在 个人资料-授权登录 中绑定小米账号");
                            return;
                        }
                        com.dradafen.iot.manager.mi.MiotManager.getInstance().bindDevice(gtScan.getAbstractDevice(), new CompletionHandler() {
                            @Override
                            public void onSucceed() {
                                LogUtil.d(TAG, "onSucceed() called");
                                com.dradafen.iot.manager.mi.MiotManager.getInstance().requestDeviceList();

                                startActivity(MainActivity.class);//跳转到主页
                            }

                            @Override
                            public void onFailed(int errCode, String description) {
                                LogUtil.d(TAG, "onFailed() called with: i = [" + errCode + "], s = [" + description + "]");
                            }
                        });
                        return;
                    }

                    // Wi-Fi and BLE gateway entries need Wi-Fi switched on. The pid must have at
                    // least 12 characters here, since substring(6, 12) throws on a shorter one. A
                    // match on that fixed code switches to the recovery screen and marks the
                    // device as cabled.
                    if (gtScanResult.wirelessType == WirelessType.WIFI || gtScanResult.wirelessType == WirelessType.BLE_GETAWAY) {

                        if (!WiFiUtil.getInstance(App.getApp()).checkWifiOpen()) {
                            showWifiDisableDialog();
                            return;
                        }
                        Intent intent = new Intent(mContext, AddWifiDeviceRouterActivity.class);
                        if (gtScan.getPid().substring(6, 12).equals("120001")) {
                            intent = new Intent(mContext, AddWifiDeviceRecoveryActivity.class);
                            builder.setCableDevice(true);
                        }
                        intent.putExtra("AddDeviceParams", builder.create());
                        startActivity(intent);
                        // Empties the list the adapter currently shows and arms the BLE enable
                        // check again before leaving for the add flow.
                        deviceAdapter.getData().clear();
                        deviceAdapter.notifyDataSetChanged();
                        LogUtil.d(TAG, "setOnItemClickListener()  called with: mScanDeviceFragment.setNeedCheckBleEnable(true)");
                        setNeedCheckBleEnable(true);
                    } else {
                        // Entry types other than Wi-Fi, BLE gateway and BLE mesh fall through with
                        // no action and leave the list untouched.
                        if (gtScanResult.wirelessType == WirelessType.BLE_MESH) {
                            // When this name check holds, the screen depends on whether any
                            // gateway exists: with none the mesh config screen opens, passing the
                            // Ali pid list when the product has one; otherwise gateway selection
                            // opens with the manual add type. When it fails, the BLE add screen
                            // opens with the QR code type.
                            if (BrandType.NVC.getName().equals("LS")) {
                                if (AppHelper.getGatewayDevices().size() == 0) {
                                    ProductItemBean bean = AppHelper.getProductModel(gtScanResult.getPid());
                                    Intent intent = new Intent(mContext, AddMeshBleConfigActivity.class);
                                    if (bean != null && !TextUtils.isEmpty(bean.getAligenieProductIdList())) {
                                        builder.setAliPidList(bean.getAligenieProductIdList());
                                    }
                                    intent.putExtra("AddDeviceParams", builder.create());
                                    startActivity(intent);
                                    LogUtil.d(TAG, "setOnItemClickListener()  called with: mScanDeviceFragment.setNeedCheckBleEnable(true)");
                                    setNeedCheckBleEnable(true);
                                } else {
                                    Intent intent = new Intent(mContext, SelectGatewayDeviceActivity.class);
                                    builder.setAddDeviceType(AddDeviceParams.ADD_DEVICE_TYPE_MENUAL);
                                    intent.putExtra("AddDeviceParams", builder.create());
                                    startActivity(intent);
                                    LogUtil.d(TAG, "setOnItemClickListener()  called with: mScanDeviceFragment.setNeedCheckBleEnable(true)");
                                    setNeedCheckBleEnable(true);
                                }
                            } else {

                                Intent intent = new Intent(mContext, AddBleDeviceActivity.class);
                                builder.setAddDeviceType(AddDeviceParams.ADD_DEVICE_TYPE_QRCODE);
                                builder.setPidList(AppHelper.getSubHexString(gtScan.getPid(), 0, 12));
                                intent.putExtra("AddDeviceParams", builder.create());
                                startActivity(intent);
                                LogUtil.d(TAG, "setOnItemClickListener()  called with: mScanDeviceFragment.setNeedCheckBleEnable(true)");
                                setNeedCheckBleEnable(true);
                            }

                            // Every mesh branch clears the shown list after navigating, so the
                            // page starts empty when the user returns.
                            deviceAdapter.getData().clear();
                            deviceAdapter.notifyDataSetChanged();

                        }

                    }

                }
            }
        });
        // Shows the entry's short MAC address and returns true so the long press is consumed and
        // no tap follows.
        deviceAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                GTScanResult gtScanResult = (GTScanResult) adapter.getItem(position);
                if (gtScanResult != null) {
                    ToastUtils.show(getString(R.string.current_device_mac) + gtScanResult.getShortMacAddress());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 判断扫描结果中是否存在
     */
    private boolean isExistInTheScanResult(GTScanResult gtScanResult, List<GTScanResult> devices, int type) {
        // A null batch counts as absent, so the old entry ages toward removal. Wi-Fi entries are
        // never judged by a mesh batch and mesh entries never by a Wi-Fi batch, so each source
        // only ages out its own devices. BLE gateway entries are not exempt and are checked
        // against any batch.
        if (devices == null) {
            return false;
        }
        //设备类型与本次扫描结果的类型不同时,认为存在
        if (gtScanResult.wirelessType == WirelessType.WIFI && type == 2 || gtScanResult.wirelessType == WirelessType.BLE_MESH && type == 1) {
            return true;
        }

        for (int i = 0; i < devices.size(); i++) {
            // Compared ignoring case, so flags differing only in letter case are treated as the
            // same device.
            if (devices.get(i).getScanResultUniqueFlag().equalsIgnoreCase(gtScanResult.getScanResultUniqueFlag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断旧的扫描结果中是否存在
     */
    private boolean isExistInTheOldResult(GTScanResult gtScanResult, List<GTScanResult> devices) {
        // Null returns false so the caller adds the device. Matching uses the unique flag ignoring
        // case, like isExistInTheScanResult.
        if (devices == null) {
            return false;
        }
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getScanResultUniqueFlag().equalsIgnoreCase(gtScanResult.getScanResultUniqueFlag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the UI thread for each mesh device found mid-round. If a Wi-Fi entry's full MAC
     * equals the device's short SN (ignoring case), it gets the sig mesh device and the method
     * returns. Otherwise the device is appended when its unique flag is new. The list is edited in
     * place without sorting; order is restored at the next updateDeviceView.
     */
    private void updateBleDeviceInScaning(GTScanResult gtScanResult) {
        try {
            List<GTScanResult> gtScanResultsOld = deviceAdapter.getData();
            for (int i = 0; i < gtScanResultsOld.size(); i++) {
                //wifi扫描的结果中,将ble发现的设备塞入到wifi的结果中
                if (gtScanResultsOld.get(i).wirelessType == WirelessType.WIFI && gtScanResultsOld.get(i).getMacAddress() != null
                        && gtScanResultsOld.get(i).getMacAddress().equalsIgnoreCase(gtScanResult.getShortSnAddress())) {
                    gtScanResultsOld.get(i).setSigMeshDevice(gtScanResult.getSigMeshDevice());
                    deviceAdapter.notifyDataSetChanged();
                    return;
                }
            }
            if (isExistInTheOldResult(gtScanResult, gtScanResultsOld) == false) {
                gtScanResultsOld.add(gtScanResult);
            }
            deviceAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends the device directly to the adapter's list when its unique flag is new and refreshes;
     * any exception is printed and the list is left as it was.
     */
    private void updateMiDevice(GTScanResult gtScanResult) {
        try {
            List<GTScanResult> gtScanResultsOld = deviceAdapter.getData();
            if (!isExistInTheOldResult(gtScanResult, gtScanResultsOld)) {
                gtScanResultsOld.add(gtScanResult);
            }
            deviceAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Created once by showWifiDisableDialog and reused afterwards.
     */
    AlertMsgDialog mAlertWiFiDisableMsgDialog;

    /**
     * -1 shows the Wi-Fi-disabled dialog and -2 returns without any dialog. -3 uses the location
     * error text. The dialog is built once, so its message and the resultCode captured by its
     * click handler come from the first call; later calls only show it again if it is hidden.
     */
    public void showErrorDialog(int resultCode) {
        //获取错误信息展示到界面上
        String msg = "";
        if (resultCode == -3) {
            msg = getString(R.string.nearby_device_page_error3);
        } else if (resultCode == -2) {
            getString(R.string.nearby_device_page_error2);
            return;
        } else if (resultCode == -1) {
            showWifiDisableDialog();
            return;
        }
        if (mAlertMsgDialog == null) {
            mAlertMsgDialog = new AlertMsgDialog(mContext, msg, v -> {

                //可以到系统设置页重新打开
                if (resultCode == -3) {
                    ScanWifiDeviceTask.startLocationSettingPage((Activity) mContext);
                } else if (resultCode == -2) {
                    LogUtil.d(TAG, "onClick: START_RESULT_FAILURE_LOCATION_NO_AUTH");
                } else if (resultCode == -1) {
                    ScanWifiDeviceTask.startWifiSettingPage((Activity) mContext);
                }
            });
            mAlertMsgDialog.show();
        } else if (!mAlertMsgDialog.isShowing()) {
            mAlertMsgDialog.show();
        }
    }

    /**
     * Shared by showErrorDialog; held so a repeated error reuses one dialog instead of stacking
     * new ones.
     */
    protected AlertMsgDialog mAlertMsgDialog;

    /**
     * Requests fine location once through HiPermission; scanning then starts from the callback's
     * onFinish. On later calls the request is skipped and startScanDevice runs directly.
     */
    protected void initLocationPermission() {
        if (!isPermissionRequest) {
            List<PermissionItem> permissionItems = new ArrayList<>();
            permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.welcome_page_auth_position), R.drawable.permission_ic_location));
            HiPermission.create(mContext)
                    .permissions(permissionItems).style(R.style.PermissionDefaultGreenStyle).checkMutiPermission(permissionCallback);
            isPermissionRequest = true;
        } else {
            startScanDevice();
        }
    }

    /**
     * onFinish fires after all permission requests are handled, including refusals, so scanning is
     * attempted either way. onFinishDenyPermissions shows the failure dialog for permanently
     * denied items.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        //允许权限响应
        @Override
        public void onGuarantee(String permission, int position) {

        }

        //拒绝权限响应
        @Override
        public void onDeny(String permission, int position) {

        }

        //完成所有权限处理响应,可能包括拒绝权限
        @Override
        public void onFinish() {
            LogUtil.d(TAG, "permissionCallback onFinish() called");
            startScanDevice();
        }

        //用户关闭权限申请响应
        @Override
        public void onClose() {

        }

        //拒绝权限且不再询问响应
        @Override
        public void onFinishDenyPermissions(List<PermissionItem> permissionItems) {
            PermissionUtils.showPermissionFailedDialog(permissionItems, getActivity());
        }
    };

    /**
     * Needs GPS enabled and scanType 0 before starting either scan. Each scan starts only if its
     * running flag is false, so repeated calls do not double up. With GPS off, a dialog offers
     * location settings through request code 10000, and cancel does nothing.
     */
    protected void startScanDevice() {
        if (CheckUtil.isGpsEnable(App.getApp())) {
            if (!isScaningWifiDevice.get() && scanType == 0) {
                startScanWifiDevice();
            }

            if (!isScaningBleDevice.get() && scanType == 0) {
                startScanBleDevice();
                // startScanBleDevice already sets this flag when it starts a round; setting it
                // again here keeps it true whichever path ran.
                isScaningBleDevice.set(true);
            }

            AppHelper.isNvcLsApp();


        } else {
            String tip = AppHelper.format(Locale.ENGLISH, getString(R.string.device_scan_not_gps), getString(R.string.app_name));
            AlertMsgDialog dialog = new AlertMsgDialog(mContext, "", tip, R.string.common_btn_cancel, R.string.permission_go_to_setting, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 10000);
                }
            }, v -> {

            });
            dialog.show();
            // The message view is adjusted after show(), once the dialog's content has been built.
            dialog.getMessageTextView().setGravity(Gravity.CENTER);

        }
    }

    /**
     * Cancels the timer and its task when present; the Wi-Fi and mesh scans are not stopped here.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (mTimer != null) {mTimer.cancel();}

        if (mScanTask != null) {mScanTask.cancel();}
    }

    /**
     * Created in initVariables; onDestroy clears its queue, so it must be set before the fragment
     * is destroyed.
     */
    protected Handler mHandler;

    /**
     * Spins mIvScan around its own centre at a constant speed, with duration as the milliseconds
     * per turn, repeating without end. The view is drawn in a hardware layer while it turns.
     */
    protected void startAnimation(int duration) {
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //   RotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue)
        //   中fromDegrees为动画起始时的旋转角度
        //   toDegrees为动画旋转到的角度
        //   pivotXType为动画在X轴相对于物件位置类型
        //   pivotXValue为动画相对于物件的X坐标的开始位置
        //   pivotYType为动画在Y轴相对于物件位置类型
        //   pivotYValue为动画相对于物件的Y坐标的开始位置
        LinearInterpolator lin = new LinearInterpolator();//设置插值器
        rotate.setInterpolator(lin);
        rotate.setDuration(duration);//设置动画持续周期
        rotate.setRepeatCount(-1);//设置重复次数 -1 为一直执行
        rotate.setFillAfter(true);//动画执行完后停留在执行完的状态
        if (mIvScan != null) {
            mIvScan.setAnimation(rotate);
            mIvScan.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }


    /**
     * Drops pending updateDeviceView posts so no list rebuild runs after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each found device needs a manifest for its model. A model mismatch against limitMiPid
     * returns from the callback, so the rest of that list is skipped too. Unlike the Wi-Fi batch,
     * each unseen device takes its own sort number. Results are marked as Wi-Fi and appended on
     * the UI thread.
     */
    private void startScanMiDevice() {
        com.dradafen.iot.manager.mi.MiotManager.getInstance().scanDevice(new DeviceManager.DeviceHandler() {
            @Override
            public void onSucceed(List<AbstractDevice> list) {
                for (AbstractDevice abstractDevice : list) {
                    if (com.dradafen.iot.manager.mi.MiotManager.getInstance().getManifest(abstractDevice.getDeviceModel()) != null) {
                        try {
                            if (limitMiPid != null && !limitMiPid.equals(abstractDevice.getDeviceModel())) {
                                Log.d(TAG, "scan mi device pid not match");
                                return;
                            }
                            GTScanResult gtScanResult = new GTScanResult(abstractDevice.getAddress(), abstractDevice.getDeviceModel(), abstractDevice);
                            Integer sortNum = mDeviceSortMap.get(gtScanResult.getScanResultUniqueFlag());
                            if (sortNum == null) {
                                sortNum = mDeviceSortNum.getAndIncrement();
                            }
                            gtScanResult.wirelessType = WirelessType.WIFI;
                            gtScanResult.setSortNum(sortNum);
                            mDeviceSortMap.put(gtScanResult.getScanResultUniqueFlag(), sortNum);
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> updateMiDevice(gtScanResult));
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String description) {
                Log.d(TAG, "onFailed() called with: i = [" + errCode + "], s = [" + description + "]");
            }
        });
    }

    /**
     * Counts finished mesh rounds; onFinish increments it once per round.
     */
    int scanBleNum = 0;

    /**
     * 扫描蓝牙Mesh设备，并更新到列表中，每轮扫描结束后重新开始扫描
     */

    protected void startScanBleDevice() {
        // Each round lasts 10 seconds and is limited to VendorManager's brand codes. onFind adds
        // devices one at a time while the round runs, and onFinish rebuilds the list from the
        // whole round and starts the next.
        if (!isScaningBleDevice.get()) {
            ScanParameter scanParameter = new ScanParameter();
            //    setScanIncludeCid(int)，（默认0）针对scanMeshDevice生效，过滤搜索到的设备范围：为0时，搜索的设备包含telink原始cid设备和品牌的cid设备；为1时,搜索的设备仅包含品牌的cid设备。
            scanParameter.setScanIncludeCid(0);
            //    setScanTime(long)，停止搜索的时间设置
            scanParameter.setScanTime(10 * 1000);

            //    setScanBrandList（List<Integer>），设置此次扫描只涉及要搜索的品牌
            scanParameter.setScanBrandList(VendorManager.getInstance().getBrandCodes());

            // The running flag is set after this call returns, so a callback that clears it must
            // arrive after startScan returns for the restart to happen.
            SYSdk.getSigMeshInstance().startScan(scanParameter, new MeshDeviceScanCallBack() {
                @Override
                public void onFail(int errorCode) {
                    LogUtil.d(TAG, "onFail() called with: i = [" + errorCode + "]");
                }

                @Override
                public void onFind(SigMeshDevice sigMeshDevice) {
                    LogUtil.d(TAG, "onFind() called with: sigMeshDevice = [" + sigMeshDevice.did + "]  sigMeshDevice.mac=" + (sigMeshDevice.device != null ? sigMeshDevice.device.getAddress() : "") + "]  sigMeshDevice.name=" + (sigMeshDevice.device != null ? sigMeshDevice.device.getName() : ""));
                    try {
                        // The did, as text, is the key used to filter out devices
                        // ScanDeviceDataManager rejects.
                        if (!ScanDeviceDataManager.getInstance().isValidDevice(String.valueOf(sigMeshDevice.did))) {
                            return;
                        }
                        // sigMeshDevice.device must be non-null here; only NumberFormatException
                        // from an Ali pid parse is caught below.
                        String mac = sigMeshDevice.device.getAddress();
                        ProductItemBean bean = getProductItemBean(sigMeshDevice);
                        if (bean == null) {
                            return;
                        }

                        GTScanResult gtScanResult = new GTScanResult(mac, bean.getPid(), sigMeshDevice.did);
                        gtScanResult.setProductItemBean(bean);
                        // An unseen device found mid-round takes its own number, while onFinish
                        // shares one number across the whole round.
                        Integer sortNum = mDeviceSortMap.get(gtScanResult.getScanResultUniqueFlag());
                        if (sortNum == null) {
                            sortNum = mDeviceSortNum.getAndIncrement();
                        }
                        gtScanResult.setSortNum(sortNum);
                        mDeviceSortMap.put(gtScanResult.getScanResultUniqueFlag(), sortNum);

                        if (getActivity() != null) {
                            // The sig mesh device is attached inside the UI runnable, just before
                            // the entry is merged into the shown list.
                            getActivity().runOnUiThread(() -> {
                                gtScanResult.setSigMeshDevice(sigMeshDevice);
                                updateBleDeviceInScaning(gtScanResult);
                            });
                        }

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish(List<SigMeshDevice> list) {
                    LogUtil.d(TAG, "onFinish() called with: list = [" + list + "] size=[" + list.size() + "]");
                    // One number for every device first seen in this round, as in the Wi-Fi batch.
                    // Example: if the counter is at 5, all new devices get 5 and it moves to 6.
                    int sortNum = mDeviceSortNum.getAndIncrement();
                    List<GTScanResult> newResult = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        SigMeshDevice sigMeshDevice = list.get(i);
                        if (!ScanDeviceDataManager.getInstance().isValidDevice(String.valueOf(sigMeshDevice.did))) {
                            continue;
                        }
                        String mac = sigMeshDevice.device.getAddress();
                        ProductItemBean bean = getProductItemBean(sigMeshDevice);
                        if (bean == null) {
                            continue;
                        }
                        GTScanResult gtScanResult = new GTScanResult(mac, bean.getPid(), sigMeshDevice.did);

                        gtScanResult.setSigMeshDevice(sigMeshDevice);
                        gtScanResult.setProductItemBean(bean);
                        Integer sortNumOld = mDeviceSortMap.get(gtScanResult.getScanResultUniqueFlag());
                        if (sortNumOld != null) {
                            gtScanResult.setSortNum(sortNumOld);
                        } else {
                            gtScanResult.setSortNum(sortNum);
                        }
                        mDeviceSortMap.put(gtScanResult.getScanResultUniqueFlag(), gtScanResult.getSortNum());
                        newResult.add(gtScanResult);
                    }

                    mHandler.post(() -> updateDeviceView(newResult, 2));
                    isScaningBleDevice.set(false);
                    startScanBleDevice();
                    int i = (scanBleNum++) % 2;
                }
            });
            isScaningBleDevice.set(true);
        } else {
            LogUtil.d(TAG, "startScanBleDevice() called isScaningBleDevice为true");
        }
    }

    /**
     * Ali products look up the model by their pid parsed as an int, and others by the pid string.
     * parseInt throws NumberFormatException for a non-numeric pid, and the exception reaches the
     * caller. A model without a device manifest also yields null, so only fully described products
     * are listed.
     */
    protected ProductItemBean getProductItemBean(SigMeshDevice sigMeshDevice) {
        ProductItemBean bean;
        if (sigMeshDevice.isAliProduct) {
            int alipid = Integer.parseInt(sigMeshDevice.pid);
            bean = AppHelper.getProductModelByAliPid(alipid);
        } else {
            String pid = sigMeshDevice.pid;
            bean = AppHelper.getProductModel(pid);
        }
        if (bean == null) {
            LogUtil.d(TAG, "扫描到的设备的pid找不到对应的产品: " + sigMeshDevice.device.getAddress() + " pid = " + sigMeshDevice.pid + " aliPid=" + sigMeshDevice.isAliProduct);
            return null;
        }
        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(bean.getPid());
        if (baseDeviceManifest == null) {
            return null;
        }
        return bean;
    }

    public boolean isNeedCheckBleEnable() {
        return isNeedCheckBleEnable;
    }

    public void setNeedCheckBleEnable(boolean needCheckBleEnable) {
        isNeedCheckBleEnable = needCheckBleEnable;
    }

    /**
     * Matches only Bluetooth adapter state changes; used by registerBleStateChanged.
     */
    protected IntentFilter mBlueToothIntentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);

    /**
     * Failures such as a null activity are printed rather than thrown.
     */
    protected void registerBleStateChanged() {
        try {
            getActivity().registerReceiver(mBlueToothReceiver, mBlueToothIntentFilter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, which is
     * caught and printed here.
     */
    protected void unregisterBleStateChanged() {
        try {
            getActivity().unregisterReceiver(mBlueToothReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same action as the intent filter; onReceive checks it again before reading the state.
     */
    protected String BLUETOOTH_STATE_CHANGED = BluetoothAdapter.ACTION_STATE_CHANGED;
    //蓝牙状态发生变化广播接收者
    protected BroadcastReceiver mBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BLUETOOTH_STATE_CHANGED.equals(intent.getAction())) {
                //得到蓝牙当前的状态
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Only the switch to on is handled: any SDK scan is stopped and the flag cleared
                // so startScanBleDevice begins a fresh round; all other states are ignored.
                if (state == BluetoothAdapter.STATE_ON) {
                    SYSdk.getSigMeshInstance().stopScan();
                    isScaningBleDevice.set(false);
                    LogUtil.d(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
                    startScanBleDevice();

                }
            }
        }
    };

    /**
     * The first call creates and shows the dialog. Later calls, if it is hidden, reset its text
     * and settings-page action before showing it; if it is already visible nothing happens.
     */
    public void showWifiDisableDialog() {
        final String msg = getString(R.string.nearby_device_page_error1);
        if (mAlertWiFiDisableMsgDialog == null) {
            mAlertWiFiDisableMsgDialog = new AlertMsgDialog(mContext, msg, v -> ScanWifiDeviceTask.startWifiSettingPage((Activity) mContext));
            mAlertWiFiDisableMsgDialog.show();
        } else if (!mAlertWiFiDisableMsgDialog.isShowing()) {
            mAlertWiFiDisableMsgDialog.getMessageTextView().setText(msg);
            mAlertWiFiDisableMsgDialog.setOnClickListener(v -> ScanWifiDeviceTask.startWifiSettingPage((Activity) mContext));
            mAlertWiFiDisableMsgDialog.show();
        }
    }

}
