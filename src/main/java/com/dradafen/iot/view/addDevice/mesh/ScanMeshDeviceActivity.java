/*
 * Scans with the sig-mesh SDK for devices matching the product being added, shows them in a
 * four-column grid, and passes the tapped one to the next configuration screen. onResume turns
 * Bluetooth on or asks for location permission, and the permission callback checks GPS before
 * calling startScan. The SDK reports devices one at a time through onFind and as a full list
 * through onFinish. A round that matched something starts the next round; a round that matched
 * nothing shows the failure page. Sort numbers kept in mDeviceSortMap give each device the same
 * place across rounds, and isScaning stops scans from overlapping.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lorretra.applib.utils.CheckUtil;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.addDevice.AddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.ProductHelpDetailsActivity;
import com.dradafen.iot.view.addDevice.config.AddDeviceConfigWithBleActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.iot.view.adpter.ScanDeviceAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.telink.sig.mesh.ble.AdvertisingDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class ScanMeshDeviceActivity extends BaseAddDeviceActivity {
    /**
     * List handed to the adapter when it is built; onResume and onNewIntent clear it.
     */
    protected List<GTScanResult> mScanResults = new ArrayList<>();
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_help)
    TextView mTvHelp;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.bt_retry)
    Button mBtRetry;
    @BindView(R.id.tv_fail_reason)
    TextView mTvFailReason;
    @BindView(R.id.rl_config_fail)
    RelativeLayout mRlConfigFail;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.iv_scan)
    ImageView mIvScan;
    @BindView(R.id.sy_help)
    LinearLayout mSyHelp;
    @BindView(R.id.rl_scan)
    RelativeLayout mRlScan;
    @BindView(R.id.rl_device_container)
    RelativeLayout mRlDeviceContainer;
    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.tv_sy_help)
    TextView mTvSyHelp;
    @BindView(R.id.tv_failure_guide)
    TextView mTvFailureGuide;

    /**
     * Grid adapter; updateDeviceView replaces its data with a sorted copy, while
     * updateBleDeviceInScaning appends to its current data in place.
     */
    protected ScanDeviceAdapter deviceAdapter;
    /**
     * True from the moment startScan hands a request to the SDK until onFinish, onFailed or
     * onPause clears it; startScan, onResume and retry do nothing new while it is set.
     */
    private AtomicBoolean isScaning = new AtomicBoolean();
    private boolean change = false;
    /**
     * Set by onFinish once a device passes every filter, and reset only by onResume and retry. So
     * after one good round, later empty rounds keep rescanning instead of showing the failure
     * page.
     */
    private boolean success = false;
    /**
     * While the failure page is up, onResume does not restart scanning; only retry clears this.
     */
    private boolean isShowFailedPage = false;
    /**
     * Read once from the launching intent. True selects BLE-WiFi mode, which rejects BLE_MESH
     * products, uses cid 0x00 and opens AddDeviceConfigWithBleActivity. False keeps only BLE_MESH
     * products.
     */
    private boolean isScanBleWifiDevice = false;
    /**
     * Created in initVariables with no looper argument, so it posts to the thread that created it;
     * onFinish uses it to run list updates there.
     */
    private Handler mHandler;
    Unbinder unbinder;
    /**
     * Next sort number to hand out. It is never reset, so numbers only grow for the life of the
     * activity.
     */
    private AtomicInteger mDeviceSortNum = new AtomicInteger(0);
    /**
     * Maps each result's unique flag to its first sort number, so a device seen again in a later
     * round keeps its earlier position.
     */
    private Map<String, Integer> mDeviceSortMap = new HashMap<>();
    private Map<String, Integer> mWifiIsUnScanedList = new HashMap<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_mesh_device_list);
        unbinder = ButterKnife.bind(this);
        initBlackStatusBar();
    }


    @Override
    protected void initVariables() {
        mHandler = new Handler();
        isScanBleWifiDevice = getIntent().getBooleanExtra("isScanBleWifiDevice", false);
        // The adapter shows mScanResults directly until the first updateDeviceView swaps in a new
        // list.
        deviceAdapter = new ScanDeviceAdapter(R.layout.item_scan_device, mScanResults);
        rvDevice.setLayoutManager(new GridLayoutManager(mContext, 4));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        rvDevice.setAdapter(deviceAdapter);
        // The radar image rotates for as long as the screen is shown, whatever the scan state.
        startAnimation();
        if (isScanBleWifiDevice) {
            setTitleBar(getString(R.string.scan_page_scan_device));
        } else {
            setTitleAndMenu(getString(R.string.scan_page_scan_device), getString(R.string.x0050));
        }
        mTvHelp.setText(getString(R.string.scan_ble_help_tip));
        int color = getResources().getColor(R.color.colorAccent);
        // Drops the alpha byte and repacks the colour as 0xRRGGBB for an HTML font tag. For
        // example, 0xFF12AB34 gives (0x12<<16)|(0xAB<<8)|0x34 = 0x12AB34, which becomes "#12ab34".
        int coloResult = (Color.red(color) << 16) | (Color.green(color) << 8) | Color.blue(color);
        String colorAccent = "#" + Integer.toHexString(coloResult);
        // Appends the help text to the tip in the accent colour; Html.fromHtml below turns the
        // font tag into styled text.
        String tipHtml = getString(R.string.scan_mesh_page_tip1) + "<font color=\"" + colorAccent + "\">" + getString(R.string.recovery_page_help) + "</font>";
        LogUtil.d(TAG, "initVariables() called str2=" + tipHtml);
        mTvSyHelp.setText(Html.fromHtml(tipHtml));

        // Cached product details, keyed by pid and current language, fill the UI at once if
        // present. getProductDetails is then called for the pid either way.
        if (mAddDeviceParams.getPid() != null) {
            String language = LanguageUtils.getLanguage(App.getApp());
            String value = (String) MMKVUtils.getValue("question_mmkv_key", CacheKeys.getProductItemCacheKey(mAddDeviceParams.getPid(), language), "");
            if (!TextUtils.isEmpty(value)) {
                ProductItemBean productItemBean = new Gson().fromJson(value, ProductItemBean.class);
                updateUi(productItemBean);
            }
            getProductDetails(mAddDeviceParams.getPid());
        }

        // Chooses which help widgets are visible for the two app variants; updateViews applies the
        // same split once devices appear.
        if (AppHelper.isNvcApp()) {
            mSyHelp.setVisibility(View.GONE);
        } else {
            mTvTip.setVisibility(View.GONE);
            mTvHelp.setVisibility(View.GONE);
            mSyHelp.setVisibility(View.VISIBLE);
            mTvState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void updateUi(ProductItemBean productItemBean) {
        if (productItemBean != null) {
            mTvFailReason.setText(productItemBean.getFactoryResetContent());
        }
    }

    /**
     * Switches to the failure page, stops the SDK scan and clears isScaning. That stops onResume
     * from restarting until retry clears isShowFailedPage.
     */
    private void onFailed() {
        mRlScan.setVisibility(View.GONE);
        mRlConfigFail.setVisibility(View.VISIBLE);
        isShowFailedPage = true;
        if (!AppHelper.isNvcApp()) {
            mTvFailReason.setText("");
        }
        // Reuses the failure tip string with every colon removed.
        mTvFailureGuide.setText(getString(R.string.scan_page_failed_tip1).replace(":", ""));
        SYSdk.getSigMeshInstance().stopScan();
        isScaning.set(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        success = false;
        mScanResults.clear();
        deviceAdapter.setNewData(mScanResults);
        if (!isScaning.get()) {
            if (!isShowFailedPage) {
                // When Bluetooth is off, this call only asks to enable it; scanning is not started
                // here in that case.
                if (!BleHelper.getInstance().isEnable()) {
                    BleHelper.getInstance().enable(mContext);
                } else {
                    initLocationPermission();
                }
            }
        }
        LogUtil.d(TAG, "onResume() called");
    }

    /**
     * Builds the scan filter from the add-device params and starts one SDK scan round. onFinish
     * calls this method again after a successful round, so rounds repeat until a round finds
     * nothing, the screen pauses or the failure page opens.
     */
    public void startScan() {
        if (!isScaning.get()) {
            LogUtil.d(TAG, "startScan() called aliPid=" + mAddDeviceParams.getAliPidList());
            ScanParameter scanParameter = new ScanParameter();
            scanParameter.setScanBrandList(VendorManager.getInstance().getBrandCodes());
            // A non-empty aliPid list sets its own cid and uses the comma-split ids as they are.
            // Otherwise the cid depends on the mode and the pids come from the pid list or the
            // single pid.
            if (!TextUtils.isEmpty(mAddDeviceParams.getAliPidList())) {
                scanParameter.setScanIncludeCid(0x01a8);
                scanParameter.setScanIncludePid(mAddDeviceParams.getAliPidList().split(","));
            } else {
                if (isScanBleWifiDevice) {
                    scanParameter.setScanIncludeCid(0x00);
                } else {
                    scanParameter.setScanIncludeCid(0x0161);
                }
                if (!TextUtils.isEmpty(mAddDeviceParams.getPidList())) {
                    String[] data = mAddDeviceParams.getPidList().split(",");
                    for (int i = 0; i < data.length; i++) {
                        // Any 12-character pid gets "01" appended before filtering, e.g.
                        // "ABCDEF123456" becomes "ABCDEF12345601"; pids of any other length pass
                        // unchanged.
                        if (data[i].length() == 12) {
                            data[i] += "01";
                        }
                    }
                    scanParameter.setScanIncludePid(data);
                } else {
                    scanParameter.setScanIncludePid(new String[]{mAddDeviceParams.getPid()});
                }
            }
            LogUtil.d(TAG, "startScan() called 过滤的pids= " + Arrays.toString(scanParameter.getScanIncludePid()));
            // 10 * 1000 = 10000 is passed as the length of one scan round.
            scanParameter.setScanTime(10 * 1000);
            SYSdk.getSigMeshInstance().startScan(scanParameter, new MeshDeviceScanCallBack() {
                @Override
                public void onFail(int errorCode) {
                    Log.d(TAG, "onFail() called with: i = [" + errorCode + "]");
                }

                @Override
                public void onFind(SigMeshDevice sigMeshDevice) {
                    Log.d(TAG, "onFind() called with: sigMeshDevice = [" + sigMeshDevice + "]");
                    try {
                        boolean validDevice = ScanDeviceDataManager.getInstance().isValidDevice(String.valueOf(sigMeshDevice.did));
                        if (!validDevice) {
                            return;
                        }
                        String mac = sigMeshDevice.device.getAddress();
                        ProductItemBean bean = getProductItemBeanByAliPid(sigMeshDevice);
                        if (bean == null) {
                            return;
                        }
                        if (!AppHelper.checkPidSubIsEqual(bean.getPid(), mAddDeviceParams.getPid())) {
                            return;
                        }
                        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(bean.getPid());
                        if (isScanBleWifiDevice) {
                            if (wirelessType == WirelessType.BLE_MESH) {
                                return;
                            }
                        } else {
                            if (wirelessType != WirelessType.BLE_MESH) {
                                return;
                            }
                        }
                        GTScanResult gtScanResult = new GTScanResult(mac, bean.getPid(), sigMeshDevice.did);
                        gtScanResult.setProductItemBean(bean);
                        // The first sighting takes the next counter value; a repeat reuses the
                        // stored number.
                        Integer sortNum = mDeviceSortMap.get(gtScanResult.getScanResultUniqueFlag());
                        if (sortNum == null) {
                            sortNum = mDeviceSortNum.getAndIncrement();
                        }
                        gtScanResult.setSortNum(sortNum);
                        mDeviceSortMap.put(gtScanResult.getScanResultUniqueFlag(), sortNum);
                        // UI work must run on the main thread, so the SDK device is attached and
                        // the list updated there.
                        runOnUiThread(() -> {
                            gtScanResult.setSigMeshDevice(sigMeshDevice);
                            updateBleDeviceInScaning(gtScanResult);
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish(List<SigMeshDevice> list) {
                    LogUtil.d(TAG, "onFinish() called with: list = [" + list + "] size=[" + list.size() + "]");
                    // Drawn even when no device in this round is new, so the counter can advance
                    // without being used.
                    int sortNum = mDeviceSortNum.getAndIncrement();
                    List<GTScanResult> newResult = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        SigMeshDevice sigMeshDevice = list.get(i);
                        boolean validDevice = ScanDeviceDataManager.getInstance().isValidDevice(String.valueOf(sigMeshDevice.did));
                        if (!validDevice) {
                            continue;
                        }
                        String mac = sigMeshDevice.device.getAddress();
                        ProductItemBean bean = getProductItemBeanByAliPid(sigMeshDevice);
                        if (bean == null) {
                            continue;
                        }
                        if (!AppHelper.checkPidSubIsEqual(bean.getPid(), mAddDeviceParams.getPid())) {
                            continue;
                        }
                        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(bean.getPid());
                        if (isScanBleWifiDevice) {
                            if (wirelessType == WirelessType.BLE_MESH) {
                                continue;
                            }
                        } else {
                            if (wirelessType != WirelessType.BLE_MESH) {
                                continue;
                            }
                        }
                        success = true;
                        GTScanResult gtScanResult = new GTScanResult(mac, bean.getPid(), sigMeshDevice.did);
                        gtScanResult.setSigMeshDevice(sigMeshDevice);
                        gtScanResult.setProductItemBean(bean);
                        // A device onFind already placed keeps its number; only unseen devices
                        // take the shared batch number.
                        Integer sortNumOld = mDeviceSortMap.get(gtScanResult.getScanResultUniqueFlag());
                        if (sortNumOld != null) {
                            gtScanResult.setSortNum(sortNumOld);
                        } else {
                            gtScanResult.setSortNum(sortNum);
                        }
                        mDeviceSortMap.put(gtScanResult.getScanResultUniqueFlag(), gtScanResult.getSortNum());
                        newResult.add(gtScanResult);
                    }
                    // The list is rebuilt through mHandler, off the callback path; onDestroy
                    // clears any post still pending.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateDeviceView(newResult, 2);
                        }
                    });
                    if (!success) {
                        // onFailed runs only when isScaning is still true, so a round that ends
                        // after onPause has already cleared it does not open the failure page.
                        if (isScaning.get()) {
                            onFailed();
                            LogUtil.d(TAG, "onFinish() called with: onFailed ");
                        }
                        isScaning.set(false);
                    } else {
                        // isScaning must be false before the recursive call, or startScan would do
                        // nothing.
                        SYSdk.getSigMeshInstance().stopScan();
                        isScaning.set(false);
                        startScan();
                    }
                }
            });
            // Set after the SDK call returns, so onFinish's own reset and restart for this round
            // can happen before it.
            isScaning.set(true);
        }
    }

    /**
     * Merges a finished round into the grid. Old entries missing from supportDevices are dropped,
     * new ones are added, and the list is sorted. It works on a copy and hands it to setNewData,
     * so the adapter then holds a new list. With old [A,B] and new [B,C], A is removed and C
     * added, giving [B,C] in GTScanResult order.
     */
    private synchronized void updateDeviceView(List<GTScanResult> supportDevices, int type) {
        List<GTScanResult> gtScanResultsOld = deviceAdapter.getData();
        List<GTScanResult> gtScanResultsOldCopy = new ArrayList<>(gtScanResultsOld);
        // 遍历旧数据，如果不在新数据里面，删除
        List<GTScanResult> toBeRemove = new ArrayList<>();
        for (int j = 0; j < gtScanResultsOldCopy.size(); j++) {
            boolean isExistInTheScanResult = isExistInTheScanResult(gtScanResultsOldCopy.get(j), supportDevices, type);
            if (!isExistInTheScanResult) {
                toBeRemove.add(gtScanResultsOldCopy.get(j));
            }
        }
        for (int j = 0; j < toBeRemove.size(); j++) {
            gtScanResultsOldCopy.remove(toBeRemove.get(j));
        }
        // 遍历新数据，如果旧数据没有，增加
        for (int i = 0; i < supportDevices.size(); i++) {
            boolean isExistInTheOldResult = isExistInTheOldResult(supportDevices.get(i), gtScanResultsOldCopy);
            if (!isExistInTheOldResult) {
                gtScanResultsOldCopy.add(supportDevices.get(i));
            }
        }
        Collections.sort(gtScanResultsOldCopy);
        deviceAdapter.setNewData(gtScanResultsOldCopy);

        // The status text shows whether any device is listed yet.
        if (deviceAdapter.getItemCount() != 0) {
            mTvState.setText(R.string.nearby_device_page_device_scaning);
        } else {
            mTvState.setText(R.string.add_wifi_device_scan_ing);
        }
    }

    /**
     * Matches on unique flag, ignoring case. With type 2, which is the only value passed here,
     * WIFI entries always count as present, so a round never removes them; with type 1, BLE_MESH
     * entries would be kept the same way.
     */
    private boolean isExistInTheScanResult(GTScanResult gtScanResult, List<GTScanResult> devices, int type) {
        if (devices == null) {
            return false;
        }
        if (gtScanResult.wirelessType == WirelessType.WIFI && type == 2) {
            return true;
        }
        if (gtScanResult.wirelessType == WirelessType.BLE_MESH && type == 1) {
            return true;
        }
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getScanResultUniqueFlag().equalsIgnoreCase(gtScanResult.getScanResultUniqueFlag())) {
                return true;
            }
        }
        return false;
    }

    private boolean isExistInTheOldResult(GTScanResult gtScanResult, List<GTScanResult> devices) {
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
     * Adds a device onFind reported straight into the adapter's current list without sorting; the
     * next onFinish merge puts it in order. Entries already listed, matched by unique flag
     * ignoring case, are not added twice.
     */
    private void updateBleDeviceInScaning(GTScanResult gtScanResult) {
        List<GTScanResult> gtScanResultsOld = deviceAdapter.getData();
        // 新产生的，此时没有，加入
        boolean isExistInTheOldResult = isExistInTheOldResult(gtScanResult, gtScanResultsOld);
        if (!isExistInTheOldResult) {
            gtScanResultsOld.add(gtScanResult);
        }
        deviceAdapter.notifyDataSetChanged();
    }


    /**
     * When the device reports an aliPid, the pid is parsed as an int and looked up by aliPid;
     * otherwise it is looked up by its string pid. A non-numeric aliPid throws
     * NumberFormatException. An unknown product returns null, which callers treat as skip.
     */
    private ProductItemBean getProductItemBeanByAliPid(SigMeshDevice sigMeshDevice) {
        ProductItemBean bean = null;
        if (sigMeshDevice.isAliProduct) {
            int alipid = Integer.parseInt(sigMeshDevice.pid);
            bean = AppHelper.getProductModelByAliPid(alipid);
        } else {
            String pid = sigMeshDevice.pid;
            bean = AppHelper.getProductModel(pid);
            if (bean != null) {
                LogUtil.d(TAG, "getProductItemBeanByAliPid() called with: bean = [" + bean.getProductShowName() + "]");
            }


        }
        if (bean == null) {
            LogUtil.d(TAG, "扫描到的设备的pid找不到对应的产品: " + sigMeshDevice.device.getAddress() + " pid = " + sigMeshDevice.pid + " aliPid=" + sigMeshDevice.isAliProduct);
            return null;
        }
        return bean;
    }

    List<GTScanResult> gtScanResults = new ArrayList<>();

    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {
        }

        @Override
        public void onFinish() {
            if (CheckUtil.isGpsEnable(App.getApp())) {
                startScan();
            } else {
                // Puts the app name into the GPS message with English locale formatting.
                String tip = AppHelper.format(Locale.ENGLISH, getString(R.string.device_scan_not_gps), getString(R.string.app_name));
                AlertMsgDialog dialog = new AlertMsgDialog(mContext, "", tip, R.string.common_btn_cancel, R.string.permission_go_to_setting, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens system location settings with request code 10000. Scanning resumes
                        // through onResume when the user comes back.
                        startActivityForResult( intent, 10000);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                dialog.show();
                dialog.getMessageTextView().setGravity(Gravity.CENTER);
            }
        }

        @Override
        public void onDeny(String permission, int position) {
        }

        @Override
        public void onGuarantee(String permission, int position) {
        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> permissions) {

        }
    };

    /**
     * Asks only for fine location before scanning; permissionCallback's onFinish continues to the
     * GPS check and startScan.
     */
    private void initLocationPermission() {

        List<PermissionItem> mPermissions = new ArrayList<>();
        //定位权限
        mPermissions.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.welcome_page_auth_position), R.drawable.permission_ic_location));

        HiPermission.create(mContext).permissions(mPermissions).style(R.style.PermissionDefaultGreenStyle).checkMutiPermission(permissionCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause() called");
        // Leaving the screen stops the SDK scan and clears isScaning, so onResume can start fresh.
        SYSdk.getSigMeshInstance().stopScan();
        isScaning.set(false);
    }

    /**
     * Passes data to the adapter by wireless type. The first time the list is not empty, it
     * switches the help widgets for the app variant; change makes this happen only once.
     */
    private void updateViews(List<GTScanResult> scanResults, WirelessType wirelessType) {
        deviceAdapter.updateData(wirelessType, scanResults);
        if (deviceAdapter.getItemCount() != 0 && !change) {
            if (AppHelper.isNvcApp()) {
                mTvHelp.setVisibility(View.VISIBLE);
                mTvState.setVisibility(View.VISIBLE);
                mTvTip.setVisibility(View.GONE);
                mSyHelp.setVisibility(View.GONE);
            } else {
                mTvTip.setVisibility(View.GONE);
                mTvHelp.setVisibility(View.GONE);
                mSyHelp.setVisibility(View.VISIBLE);
                mTvState.setVisibility(View.VISIBLE);
            }
            change = true;
        }
    }


    private void startAnimation() {
        // Rotates the scan image around its centre, one full turn every 5000 ms at constant speed.
        // Repeat count -1 repeats it without end.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(5000);
        rotate.setRepeatCount(-1);
        rotate.setFillAfter(true);
        mIvScan.setAnimation(rotate);
    }

    @Override
    protected void initListener() {
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Only the current home's admin may add devices; others get a toast and nothing
                // opens.
                if (!AppHelper.isCurrentHomeAdmin()) {
                    ToastUtils.show(R.string.member_family_limit_tip);
                    return;
                }

                GTScanResult gtScanResult = (GTScanResult) adapter.getItem(position);

                if (gtScanResult != null) {
                    Intent intent;
                    if (isScanBleWifiDevice) {
                        intent = new Intent(mContext, AddDeviceConfigWithBleActivity.class);
                    } else {
                        intent = new Intent(mContext, AddMeshBleConfigActivity.class);
                    }
                    // A copy of the result goes into the params, while the SDK advertising device
                    // is passed separately from the original result.
                    GTScanResult gtScan = new GTScanResult(gtScanResult);
                    AdvertisingDevice advertisingDevice = gtScanResult.getSigMeshDevice();
                    mAddDeviceParams.setGtScanResult(gtScan);
                    mAddDeviceParams.setAddDeviceType(AddDeviceParams.ADD_DEVICE_TYPE_SCAN);
                    mAddDeviceParams.setAdvertisingDevice(advertisingDevice);
                    // The wireless type's index tells the config screen which kind of device it
                    // is.
                    mAddDeviceParams.setAddDeviceWireless(gtScanResult.wirelessType.getIndex());
                    intent.putExtra("AddDeviceParams", mAddDeviceParams);
                    startActivity(intent);
                    // Clears the list before the next screen; onResume clears it again when the
                    // user comes back.
                    mScanResults.clear();
                    deviceAdapter.notifyDataSetChanged();
                }
            }
        });

        deviceAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                GTScanResult gtScanResult = (GTScanResult) adapter.getItem(position);
                if (gtScanResult != null) {
                    // A long press shows the device's short MAC and consumes the event.
                    ToastUtils.show(getString(R.string.current_device_mac) + gtScanResult.getShortMacAddress());
                    return true;
                }
                return false;
            }
        });

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to this running activity drops the listed devices; onResume repopulates
        // them.
        mScanResults.clear();
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending onFinish list updates so they cannot run after the views are gone.
        mHandler.removeCallbacksAndMessages(null);
        BleHelper.getInstance().onDestroy();
    }

    public static final int REQUEST_CODE_HELP = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // A request code 1000 result that is not OK closes this screen.
        if (requestCode == 1000 && resultCode != RESULT_OK) {
            finish();
        }

        // Coming back OK from the product help page acts like pressing retry.
        if (requestCode == REQUEST_CODE_HELP && resultCode == RESULT_OK) {
            onRetryViewClicked();
        }
    }

    @OnClick(R.id.tv_help)
    public void onViewHelpClicked() {
        // Help link: ignores quick double taps, then jumps straight to the failure page, which
        // also stops scanning.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tv_help)) return;
        LogUtil.d(TAG, "onViewHelpClicked() called");
        onFailed();
    }

    @OnClick(R.id.bt_retry)
    public void onRetryViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_retry)) return;
        mRlConfigFail.setVisibility(View.GONE);
        mRlScan.setVisibility(View.VISIBLE);
        isShowFailedPage = false;
        success = false;
        if (!isScaning.get()) {
            if (!BleHelper.getInstance().isEnable()) {
                BleHelper.getInstance().enable(mContext);
            } else {
                initLocationPermission();
            }
        }
    }

    @OnClick(R.id.tv_sy_help)
    public void onSYHelpViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.tv_sy_help)) return;
        //启动帮助页面
        Intent intent = new Intent(mContext, ProductHelpDetailsActivity.class);
        intent.putExtra("AddDeviceParams", mAddDeviceParams);
        // Opened for a result so that an OK return restarts scanning through onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_HELP);
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // Opens the batch mesh config page with the same add-device params; scanning here stops in
        // onPause.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) return;
        //启动批量入网页面
        Intent intent = new Intent(mContext, BatchAddMeshBleConfigActivity.class);
        intent.putExtra("AddDeviceParams", mAddDeviceParams);
        startActivity(intent);
    }
}
