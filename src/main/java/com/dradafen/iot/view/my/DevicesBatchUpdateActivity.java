/*
 * Lists the home's devices that have pending firmware updates and lets the user start upgrades one
 * row at a time or for a whole group. checkDeviceVersion asks the SDK for update entries per
 * device id. It builds a Wi-Fi group and a BLE group, each with a header row followed by device
 * rows, and gives the flat list to the adapter. Each device row holds up to two OTA tasks and
 * their count in upgradeBin. The OTA listener callbacks, registered in initListener and removed in
 * onDestroy, find rows by device id and update their status, step and progress.
 * refreshBatchUpdateState then recomputes each header's batch button.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kingja.loadsir.core.LoadService;
import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.UpgradeOTATask;
import com.dradafen.iot.data.bean.UpgradeSection;
import com.dradafen.iot.event.EventWifiDeviceUpdate;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.loadsir.EmptyUpgradeCallback;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.DevicesUpdateAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.user.OnDeviceOTAListener;
import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevicesBatchUpdateActivity extends BaseActionActivity implements OnDeviceOTAListener {
    /**
     * Row status values kept in UpgradeSection. getOTAList only builds tasks for UN_UPGRADING and
     * UPGRADE_FAILED rows, and also for UPGRADE_SUCCESS rows that have two tasks. UPGRADE_ING and
     * UPGRADE_WAITING rows are never resent.
     */
    public static final int UN_UPGRADING = -1;
    public static final int UPGRADE_FAILED = 0;
    public static final int UPGRADE_SUCCESS = 1;
    public static final int UPGRADE_ING = 2;
    public static final int UPGRADE_WAITING = 3;
    /**
     * Group tags set on both header rows and device rows. They decide which firmware entries are
     * paired into tasks, which state-step rules the listener callbacks apply, and which status an
     * accepted start produces in updateSectionState.
     */
    public static final int TITLE_TYPE_WIFI = 1;
    public static final int TITLE_TYPE_BLE = 2;

    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Holds the flat list of headers and device rows. getSectionByDeviceId and getHeaderSection
     * search its current data, so every row lookup depends on what was last passed to setNewData.
     */
    DevicesUpdateAdapter devicesUpdateAdapter;
    private LoadService customService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableBack = false;
        // The window flag keeps the display from sleeping while this screen is visible. It is
        // added before super.onCreate runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_batch_upgrade_devices);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x0017));
        initBlackStatusBar();
        initBack();
        setLoadSir(mRlContainer);
        // The loading view stays until checkDeviceVersion replaces it with the content, empty or
        // failure view.
        showLoading();
        // Asks BleHelper to turn Bluetooth on when it is currently off.
        if (!BleHelper.getInstance().isEnable())
            BleHelper.getInstance().enable(mContext);
    }

    @Override
    public void onRetryBtnClick() {
        showLoading();
        checkDeviceVersion();
    }

    @Override
    public void showEmpty() {
        // Nothing happens before setLoadSir has created mLoadService. Exceptions from switching
        // views or tinting item_icon are printed and swallowed.
        if (null != mLoadService) {
            try {
                mLoadService.showCallback(EmptyUpgradeCallback.class);
                AppHelper.applyColorFilter(true, (ImageView) findViewById(R.id.item_icon));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initVariables() {
        // The adapter starts with an empty list and is attached before checkDeviceVersion runs, so
        // the async result can call setNewData on it.
        devicesUpdateAdapter = new DevicesUpdateAdapter(new ArrayList<UpgradeSection>());
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(devicesUpdateAdapter);
        // The toolbar back button goes through onBackPressed, so it shows the same running-upgrade
        // prompt as the system back key.
        if (findViewById(R.id.tb_back) != null)
            findViewById(R.id.tb_back).setOnClickListener(v -> onBackPressed());
        checkDeviceVersion();
    }

    /**
     * Last raw result of checkDeviceVersion, keyed by device id as a decimal string. It is
     * assigned in onSuccess before any rows are built.
     */
    Map<String, List<UpdateInfoBean>> map;

    /**
     * The SDK call is async. Only the callbacks decide which view is shown. A null result or any
     * exception while building rows ends in showEmpty, and an SDK error ends in showFailure.
     */
    private void checkDeviceVersion() {
        SYSdk.getCommonInstance().checkDeviceVersion(AppHelper.getHomeDevices(), new ResultCallBack<Map<String, List<UpdateInfoBean>>>() {
            @Override
            public void onSuccess(Map<String, List<UpdateInfoBean>> stringListMap) {
                LogUtil.d(TAG, "onSuccess() called with: stringListMap = [" + stringListMap + "]");
                // An empty but non-null map also ends in the empty view, through the size check
                // after the rows are built.
                if (null == stringListMap) {
                    showEmpty();
                    return;
                }
                // Any exception while building rows discards the partial lists and shows the empty
                // view instead.
                try {
                    DevicesBatchUpdateActivity.this.map = stringListMap;
                    // Both header rows are created up front, but each is added only if its group
                    // gets at least one device row.
                    UpgradeSection titleWifi = new UpgradeSection(true, getString(R.string.x0265));
                    titleWifi.setTitleType(TITLE_TYPE_WIFI);
                    UpgradeSection titleBle = new UpgradeSection(true, getString(R.string.x0266));
                    titleBle.setTitleType(TITLE_TYPE_BLE);

                    List<UpgradeSection> upgradeSectionList = new ArrayList<>();
                    List<UpgradeSection> wifiUpgradeSectionList = new ArrayList<>();
                    List<UpgradeSection> bleUpgradeSectionList = new ArrayList<>();

                    // Rows are ordered by device create time in whole seconds. For example,
                    // 1,500,900 ms and 1,500,100 ms both become 1500. Ties, and keys whose device
                    // is not cached, fall back to the key order.
                    Map<String, List<UpdateInfoBean>> treeMap = new TreeMap<>(new Comparator<String>() {
                        @Override
                        public int compare(String deviceId1, String deviceId2) {
                            //按创建时间排序
                            try {
                                // A non-numeric key makes parseInt throw here, and a missing
                                // device makes getCreateTime throw. Both land in the catch.
                                DeviceModel deviceModel1 = SYSdk.getCacheInstance().getDeviceForId(Integer.parseInt(deviceId1));
                                DeviceModel deviceModel2 = SYSdk.getCacheInstance().getDeviceForId(Integer.parseInt(deviceId2));
                                int diff = (int) (deviceModel1.getCreateTime() / 1000) - (int) (deviceModel2.getCreateTime() / 1000);
                                return diff != 0 ? diff : deviceId1.compareTo(deviceId2);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return deviceId1.compareTo(deviceId2);
                            }
                        }
                    });
                    // Copying into the TreeMap is what applies the comparator, so the loop below
                    // visits devices in creation order.
                    treeMap.putAll(stringListMap);
                    for (Map.Entry<String, List<UpdateInfoBean>> entry : treeMap.entrySet()) {
                        // A device with a null or empty entry list gets no row.
                        if (null == entry.getValue() || entry.getValue().isEmpty()) {
                            continue;
                        }
                        //获取设备id
                        Integer did = Integer.parseInt(entry.getKey());
                        // Devices missing from the SDK cache are dropped. A non-numeric key would
                        // already have thrown in parseInt and sent the whole build to the outer
                        // catch.
                        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
                        if (deviceModel == null) continue;
                        // A device whose manifest marks it low-power gets no row. A missing
                        // manifest does not skip the device.
                        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
                        //跳过低功耗设备
                        if (null != baseDeviceManifest && baseDeviceManifest.getDeviceConfig().isLowPowerDevice) {
                            continue;
                        }
                        // Every row starts with successTimes 0 and upgradeBin equal to the raw
                        // entry count. The branches below narrow upgradeBin to 1 or 2 once tasks
                        // are chosen. If no branch matches, the raw count stays.
                        UpgradeSection upgradeSection = new UpgradeSection(false, deviceModel.getDeviceName());
                        upgradeSection.setIcon(IconManager.getDeviceIcon(deviceModel.getProductId(), 2));
                        upgradeSection.setTitle(deviceModel.getDeviceName());
                        upgradeSection.setHint(deviceModel.getDeviceMac());
                        upgradeSection.setDid(deviceModel.getDeviceId());
                        upgradeSection.setUpdateInfoBeans(entry.getValue()); //固件信息列表
                        // The row is flagged as upgrading if any of its entries already has
                        // upgrade status 2.
                        upgradeSection.setUpgrading(isHaveUpgradingBin(entry.getValue())); //是否升级中
                        upgradeSection.setSuccessTimes(0);
                        upgradeSection.setUpgradeBin(entry.getValue().size());
                        upgradeSection.setOnLine(AppHelper.isDeviceRemoteOnLine(deviceModel));
                        // The BLE test decides the group, and so which entry types are paired into
                        // tasks.
                        if (AppHelper.isBleDevice(did)) { //是否为蓝牙设备
                            bleUpgradeSectionList.add(upgradeSection);
                            upgradeSection.setTitleType(TITLE_TYPE_BLE);
                            //蓝牙升级 仅检查 主、蓝牙版本，其他类型不用检查
                            UpdateInfoBean mcuUpdate = getUpdateInfoBeanByType(2, entry.getValue());
                            // BLE rows only look at entry types 2 and 3. A BLE device with neither
                            // keeps its row, but no task is set on it.
                            UpdateInfoBean bleUpgrade = getUpdateInfoBeanByType(3, entry.getValue());
                            // Both task wrappers are built and marked setSupportVerify(true)
                            // before the cases below pick which ones to use.
                            if (mcuUpdate != null || bleUpgrade != null) {
                                UpgradeOTATask upgradeOTATaskMcu = new UpgradeOTATask(did, mcuUpdate);
                                upgradeOTATaskMcu.getOtaTask().setSupportVerify(true);
                                UpgradeOTATask upgradeOTATaskBle = new UpgradeOTATask(did, bleUpgrade);
                                upgradeOTATaskBle.getOtaTask().setSupportVerify(true);
                                // The cases for BLE rows: type 2 alone gives first = type 2 and
                                // bin 1; both types give first = type 2, second = type 3 and bin
                                // 2; type 3 alone gives first = type 3 and bin 1. In each case, a
                                // chosen entry with upgrade status 2 marks the row UPGRADE_ING.
                                if (mcuUpdate != null && bleUpgrade == null) {
                                    upgradeSection.setFirstOTATask(upgradeOTATaskMcu);  //部分固件
                                    upgradeSection.setUpgradeBin(1);
                                    if (mcuUpdate.getUpgradeStatus() == 2) {
                                        upgradeSection.setStatus(UPGRADE_ING);
                                        upgradeSection.setUpgradeTipContent(App.getApp().getString(R.string.x0270));
                                    }
                                }
                                if (mcuUpdate != null && bleUpgrade != null) {
                                    upgradeSection.setFirstOTATask(upgradeOTATaskMcu);  //优先主
                                    upgradeSection.setSecondOTATask(upgradeOTATaskBle); //第二升级蓝牙
                                    upgradeSection.setUpgradeBin(2);
                                    if (mcuUpdate.getUpgradeStatus() == 2
                                            || bleUpgrade.getUpgradeStatus() == 2) {
                                        upgradeSection.setStatus(UPGRADE_ING);
                                        upgradeSection.setUpgradeTipContent(App.getApp().getString(R.string.x0270));
                                    }
                                }
                                // Here bleUpgrade is always non-null, because the outer check
                                // needs at least one of the two types.
                                if (mcuUpdate == null) {
                                    upgradeSection.setFirstOTATask(upgradeOTATaskBle);
                                    upgradeSection.setUpgradeBin(1);
                                    if (bleUpgrade.getUpgradeStatus() == 2) {
                                        upgradeSection.setStatus(UPGRADE_ING);
                                        upgradeSection.setUpgradeTipContent(App.getApp().getString(R.string.x0270));
                                    }
                                }
                            }
                        } else {
                            // A Wi-Fi row considers types 1, 3 and 2. Which pair is used depends
                            // on whether the device is a gateway.
                            wifiUpgradeSectionList.add(upgradeSection);
                            upgradeSection.setTitleType(TITLE_TYPE_WIFI);
                            UpdateInfoBean wifiUpgrade = getUpdateInfoBeanByType(1, entry.getValue());
                            UpdateInfoBean bleSubUpdate = getUpdateInfoBeanByType(3, entry.getValue());
                            UpdateInfoBean mcuUpdate = getUpdateInfoBeanByType(2, entry.getValue());
                            if (wifiUpgrade != null || bleSubUpdate != null || mcuUpdate != null) {
                                UpgradeOTATask upgradeOTATaskFirst = new UpgradeOTATask(did, wifiUpgrade);
                                UpgradeOTATask upgradeOTATaskTwo = new UpgradeOTATask(did, bleSubUpdate);
                                UpgradeOTATask upgradeOTATaskThree = new UpgradeOTATask(did, mcuUpdate);
                                // For a gateway, type 3 goes first and type 1 second, and type 2
                                // is ignored. For example, a gateway with types 1 and 3 gets first
                                // = type 3, second = type 1 and bin 2. A gateway whose only entry
                                // is type 2 has no task set and keeps its raw bin count.
                                if (AppHelper.checkIsGateway(did)) {
                                    if (wifiUpgrade != null && bleSubUpdate == null) {
                                        upgradeSection.setFirstOTATask(upgradeOTATaskFirst);
                                        upgradeSection.setUpgradeBin(1);
                                        if (wifiUpgrade.getUpgradeStatus() == 2) {
                                            upgradeSection.setStatus(UPGRADE_ING);
                                            upgradeSection.setUpgradeTipContent(App.getApp().getString(R.string.x0270));
                                        }
                                    }
                                    if (wifiUpgrade != null && bleSubUpdate != null) {
                                        upgradeSection.setFirstOTATask(upgradeOTATaskTwo);   //优先使用蓝牙升级
                                        upgradeSection.setSecondOTATask(upgradeOTATaskFirst);//第二升级wifi
                                        upgradeSection.setUpgradeBin(2);
                                        if (wifiUpgrade.getUpgradeStatus() == 2
                                                || bleSubUpdate.getUpgradeStatus() == 2) {
                                            upgradeSection.setStatus(UPGRADE_ING);
                                            upgradeSection.setUpgradeTipContent(App.getApp().getString(R.string.x0270));
                                        }
                                    }
                                    if (wifiUpgrade == null && bleSubUpdate != null) {
                                        upgradeSection.setFirstOTATask(upgradeOTATaskTwo);
                                        upgradeSection.setUpgradeBin(1);
                                        if (bleSubUpdate.getUpgradeStatus() == 2) {
                                            upgradeSection.setStatus(UPGRADE_ING);
                                            upgradeSection.setUpgradeTipContent(App.getApp().getString(R.string.x0270));
                                        }
                                    }
                                } else {
                                    // For other Wi-Fi devices, type 2 goes first and type 1
                                    // second, and type 3 is ignored. For example, types 1 and 2
                                    // give first = type 2, second = type 1 and bin 2.
                                    if (wifiUpgrade != null && mcuUpdate == null) {
                                        upgradeSection.setFirstOTATask(upgradeOTATaskFirst);//部分固件
                                        upgradeSection.setUpgradeBin(1);
                                        if (wifiUpgrade.getUpgradeStatus() == 2) {
                                            upgradeSection.setStatus(UPGRADE_ING);
                                            upgradeSection.setUpgradeTipContent(App.getApp().getString(R.string.x0270));
                                        }
                                    }
                                    if (wifiUpgrade != null && mcuUpdate != null) {
                                        upgradeSection.setFirstOTATask(upgradeOTATaskThree);//优先使用主升级
                                        upgradeSection.setSecondOTATask(upgradeOTATaskFirst); //第二升级wifi部分
                                        upgradeSection.setUpgradeBin(2);
                                        if (wifiUpgrade.getUpgradeStatus() == 2 ||
                                                mcuUpdate.getUpgradeStatus() == 2) {
                                            upgradeSection.setStatus(UPGRADE_ING);
                                            upgradeSection.setUpgradeTipContent(App.getApp().getString(R.string.x0270));
                                        }
                                    }
                                    if (wifiUpgrade == null && mcuUpdate != null) {
                                        upgradeSection.setFirstOTATask(upgradeOTATaskThree);
                                        upgradeSection.setUpgradeBin(1);
                                        if (mcuUpdate.getUpgradeStatus() == 2) {
                                            upgradeSection.setStatus(UPGRADE_ING);
                                            upgradeSection.setUpgradeTipContent(App.getApp().getString(R.string.x0270));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The final order is the Wi-Fi header, its rows, then the BLE header and its
                    // rows. Each header keeps its own row list, which batch starts and
                    // refreshBatchUpdateState walk.
                    if (!wifiUpgradeSectionList.isEmpty()) {
                        upgradeSectionList.add(titleWifi);
                        upgradeSectionList.addAll(wifiUpgradeSectionList);
                        titleWifi.setUpgradeSections(wifiUpgradeSectionList);
                    }
                    if (!bleUpgradeSectionList.isEmpty()) {
                        upgradeSectionList.add(titleBle);
                        upgradeSectionList.addAll(bleUpgradeSectionList);
                        titleBle.setUpgradeSections(bleUpgradeSectionList);
                    }
                    // The stored positions are the adapter indexes, which the callbacks pass to
                    // notifyItemChanged. They are only valid for the list built here.
                    for (int i = 0; i < upgradeSectionList.size(); i++) {
                        upgradeSectionList.get(i).setPosition(i);
                    }

                    if (upgradeSectionList.isEmpty()) {
                        showEmpty();
                    } else {
                        showContent();
                    }
                    // setNewData runs even when the list is empty, so an earlier list is cleared
                    // from the adapter.
                    devicesUpdateAdapter.setNewData(upgradeSectionList);
                    // Sets each header's batch flag from the freshly built rows.
                    refreshBatchUpdateState();//数据初始化成功，按钮初始化
                } catch (Exception e) {
                    e.printStackTrace();
                    showEmpty();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtil.e("checkDeviceUpdate", "onError() called with: s = [" + errorCode + "], s1 = [" + errorMsg + "]");
                // The failure view's retry button leads back to onRetryBtnClick.
                showFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Returns true as soon as any entry has upgrade status 2. An empty list returns false.
     */
    private boolean isHaveUpgradingBin(List<UpdateInfoBean> updateInfoBeans) {
        for (UpdateInfoBean updateInfoBean : updateInfoBeans) {
            if (updateInfoBean.getUpgradeStatus() == 2) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Listener removal and a cancel with a null task list run after super.onDestroy. The
        // cancel is the same call the exit dialog makes.
        super.onDestroy();
        SYSdk.getCommonInstance().unRegisterDeviceListOTAListener(this);
        SYSdk.getCommonInstance().cancelDeviceListOTA(null, new EmptyResultCallback());
    }

    @Override
    protected void initListener() {
        // The listener is registered here. devicesUpdateAdapter must already exist, because the
        // click handler is attached to it right after.
        SYSdk.getCommonInstance().registerDeviceListOTAListener(this);
        devicesUpdateAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            UpgradeSection item = devicesUpdateAdapter.getItem(position);
            // Clicks on positions with no item are ignored.
            if (item == null) return;
            List<UpgradeSection> upgradeSections = new ArrayList<>();
            upgradeSections.add(item);
            switch (view.getId()) {
                case R.id.item_status:
                    // A row already upgrading or waiting cannot be started again. Only a waiting
                    // BLE row can be cancelled; every other case only shows a toast.
                    if (item.getStatus() == UPGRADE_ING || item.getStatus() == UPGRADE_WAITING) {
                        if (item.getTitleType() == TITLE_TYPE_BLE && item.getStatus() == UPGRADE_WAITING) {
                            List<OTATask> otaStringList = new ArrayList<>();
                            // The cancel request carries only the row's current task. A row with
                            // no current task does nothing.
                            if (null == item.getCurrentOTATask()) return;
                            otaStringList.add(item.getCurrentOTATask().getOtaTask());
                            if (otaStringList.isEmpty()) return;
                            LogUtil.d(TAG, "onItemChildClick: cancel Task " + getStringOfList(otaStringList));
                            // Both callbacks put the row back to UN_UPGRADING, so a failed cancel
                            // is still shown as not upgrading.
                            SYSdk.getCommonInstance().cancelDeviceListOTA(otaStringList, new ResultCallBack<List<OTATask>>() {
                                @Override
                                public void onSuccess(List<OTATask> otaTasks) {
                                    item.setStatus(UN_UPGRADING);
                                    refreshBatchUpdateState();
                                    item.setFromSelf(false);
                                }

                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                    LogUtil.d(TAG, "onError() called with: s = [" + errorCode + "], s1 = [" + errorMsg + "]");
                                    item.setStatus(UN_UPGRADING);
                                    refreshBatchUpdateState();
                                    item.setFromSelf(false);
                                }
                            });
                        } else {
                            ToastUtils.show(getString(R.string.x0283));
                        }
                        return;
                    }
                    // A single-row start checks isDeviceRemoteOnLine, while getUnUpgradingDevice
                    // for batch starts checks isDeviceOnLine.
                    if (!AppHelper.isDeviceRemoteOnLine(SYSdk.getCacheInstance().getDeviceForId(item.getDid()))) {
                        ToastUtils.show(getString(R.string.device_off_line_hint));
                        return;
                    }
                    // getOTAList can return null or an empty list. Both end the click without a
                    // request.
                    List<OTATask> OTAInfo = getOTAList(item);
                    if (OTAInfo == null || OTAInfo.isEmpty()) return;
                    LogUtil.d(TAG, "onItemChildClick: " + getStringOfList(OTAInfo));
                    // requestUpgrading shows a pending state on this row until the SDK answers.
                    item.setRequestUpgrading(true);
                    devicesUpdateAdapter.notifyItemChanged(position);
                    SYSdk.getCommonInstance().startDeviceListOTA(OTAInfo, new ResultCallBack<List<OTATask>>() {
                        @Override
                        public void onSuccess(List<OTATask> otaTasks) {
                                // The whole request counts as failed if any returned task has an
                                // error code other than "1". Otherwise the first task's result
                                // sets the row's state, since a single-row start sends one task.
                                if (otaTasks != null && !otaTasks.isEmpty()) {
                                    boolean isError = false;
                                    for (int i = 0; i < otaTasks.size(); i++) {
                                        if (!"1".equalsIgnoreCase(otaTasks.get(i).getErrorCode())) {
                                            isError = true;
                                            break;
                                        }
                                    }
                                    if (isError) {
                                        item.setRequestUpgrading(false);
                                        devicesUpdateAdapter.notifyItemChanged(position);
                                        ToastUtils.show(R.string.upgrade_fail);
                                        return;
                                    }
                                    item.setFromSelf(true);
                                    updateSectionState(otaTasks.get(0), item);
                                    devicesUpdateAdapter.notifyItemChanged(position);
                                    refreshBatchUpdateState();
                                }
                            }
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            // On error, the row's pending flag is cleared and fromSelf is set to
                            // true.
                            AppHelper.processNetworkError(errorCode, errorMsg);
                            item.setFromSelf(true);
                            item.setRequestUpgrading(false);
                            devicesUpdateAdapter.notifyItemChanged(position);
                            refreshBatchUpdateState();
                        }
                    });
                    break;
                case R.id.item_batch_update:
                    // This item is a group header. Its tasks come from the online rows of its own
                    // group that getOTAList would send. With none, the click does nothing.
                    List<OTATask> otaInfoBatch = getUnUpgradingDevice(item);
                    if (otaInfoBatch.isEmpty()) return;
                    LogUtil.d(TAG, "onItemChildClick: " + getStringOfList(otaInfoBatch));
                    item.setRequestUpgrading(true);
                    List<UpgradeSection> upgradeSectionList = item.getUpgradeSections();
                    // Rows not upgrading or waiting, remotely online and with a task are shown as
                    // pending. The header is marked pending too.
                    for (int i = 0; i < upgradeSectionList.size(); i++) {//显示所有子副本按钮更新中..
                        UpgradeSection temp = upgradeSectionList.get(i);
                        if (temp.getStatus() != UPGRADE_ING && temp.getStatus() != UPGRADE_WAITING &&
                                AppHelper.isDeviceRemoteOnLine(SYSdk.getCacheInstance().getDeviceForId(temp.getDid()))) {
                            List<OTATask> tempTasks = getOTAList(temp);
                            if (tempTasks == null || tempTasks.isEmpty()) {
                                continue;
                            } else {
                                upgradeSectionList.get(i).setRequestUpgrading(true);
                            }
                        }
                    }
                    devicesUpdateAdapter.notifyDataSetChanged();
                    SYSdk.getCommonInstance().startDeviceListOTA(otaInfoBatch, new ResultCallBack<List<OTATask>>() {
                        @Override
                        public void onSuccess(List<OTATask> otaTasksResult) {
                                // A null result leaves the header and rows pending. Otherwise the
                                // header's pending flag is cleared first, and each result is
                                // matched to its row by device id.
                                if (otaTasksResult == null) return;
                                for (int i = 0; i < otaTasksResult.size(); i++) {
                                    LogUtil.d(TAG, "onSuccess() called with: otaTasksResult did = [" + otaTasksResult.get(i).getDid() + "]  type=[" + otaTasksResult.get(i).getModuleType() + "]");
                                }
                                item.setRequestUpgrading(false);
                                devicesUpdateAdapter.notifyItemChanged(position);
                                for (int i = 0; i < otaTasksResult.size(); i++) {
                                    UpgradeSection temp = getSectionByDeviceId(otaTasksResult.get(i).getDid());
                                    // Each result is judged on its own. Rows whose code is not "1"
                                    // are logged and marked failed, and accepted rows move to their
                                    // next state.
                                    if (!"1".equalsIgnoreCase(otaTasksResult.get(i).getErrorCode())) {
                                        LogUtil.d(TAG, "onSuccess() called with:有设备启动升级失败 otaTasksResult: did=[" + otaTasksResult.get(i).getDid() + "]  ErrorCode=[" + otaTasksResult.get(i).getErrorCode() + "]");
                                        updateSectionState(otaTasksResult.get(i), temp);
                                    } else {
                                        temp.setFromSelf(true);
                                        updateSectionState(otaTasksResult.get(i), temp);
                                    }
                                }
                                refreshBatchUpdateState();
                            }
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            // On error, the header and every row in the sent batch lose their
                            // pending flag, and the batch button is recomputed.
                            item.setRequestUpgrading(false);
                            devicesUpdateAdapter.notifyItemChanged(position);
                            for (int i = 0; i < otaInfoBatch.size(); i++) {
                                UpgradeSection temp = getSectionByDeviceId(otaInfoBatch.get(i).getDid());
                                temp.setRequestUpgrading(false);
                            }
                            refreshBatchUpdateState();
                        }
                    });
                    break;
            }
        });
    }

    private void updateSectionState(OTATask result, UpgradeSection section) {
        // The progress is reset to -1 on every result, accepted or not.
        section.setProgress(-1);//最初的响应不展示百分比0
        // For an accepted Wi-Fi row, the status becomes UPGRADE_ING with the x0270 tip. For an
        // accepted BLE row, it becomes UPGRADE_WAITING with no tip. Any other code gives
        // UPGRADE_FAILED with the x0021 tip. In all three cases the pending flag is cleared.
        if ("1".equalsIgnoreCase(result.getErrorCode())) {
            section.setRequestUpgrading(false);
            if (section.getTitleType() == TITLE_TYPE_WIFI) {
                section.setStatus(UPGRADE_ING);
                section.setUpgradeTipContent(App.getApp().getString(R.string.x0270));
            } else {
                section.setStatus(UPGRADE_WAITING);
                section.setUpgradeTipContent("");
            }
        } else {
            section.setStatus(UPGRADE_FAILED);
            section.setUpgradeTipContent(App.getApp().getString(R.string.x0021));
            section.setRequestUpgrading(false);
        }
    }

    //监听
    @Override
    public void onOTAStart(int did, int moduleType, boolean fromSelf) {
        // Called by the SDK when a device's upgrade starts. Row changes are posted with
        // runOnUiThread because the adapter must be touched on the UI thread. The row moves to
        // UPGRADE_ING at step 1, and fromSelf is taken from the callback.
        LogUtil.d(TAG, "onOTAStart() called with: did = [" + did + "], moduleType = [" + moduleType + "], fromSelf = [" + fromSelf + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UpgradeSection section = getSectionByDeviceId(did);
                if (section != null) {
                    section.setStatus(UPGRADE_ING);
                    section.setStateStep(1);
                    section.setFromSelf(fromSelf);
                    section.setStatusStepStr(fromSelf);
                    devicesUpdateAdapter.notifyItemChanged(section.getPosition());
                } else {
                    LogUtil.d(TAG, "onProgress() called with:  run() called section == null");
                }
            }
        });
    }

    @Override
    public void onOTAProgress(int did, int moduleType, int progress, boolean fromSelf) {
        LogUtil.d(TAG, "onOTAProgress() called with: did = [" + did + "], moduleType = [" + moduleType + "], progress = [" + progress + "], fromSelf = [" + fromSelf + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For a non-BLE device whose attribute bit 13 is not 1, a reported 0 becomes -1,
                // the same value updateSectionState uses for the first response.
                int progressNum = progress;
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
                if (null == deviceModel) return;
                if (!AppHelper.isBleDevice(did)
                        && BitUtil.get(deviceModel.getAttribute(), 13) != 1 && progressNum == 0) {
                    progressNum = -1;
                }
                UpgradeSection section = getSectionByDeviceId(did);
                if (section != null) {
                    section.setProgress(progressNum);
                    section.setStatus(UPGRADE_ING);
                    section.setFromSelf(fromSelf);
                    // Progress pulls the step back for a new part. A Wi-Fi row below 1 or at 3
                    // goes to 1, and a BLE row below 2 or at 4 goes to 2. For example, a BLE row
                    // whose first part ended at step 3 moves to 4 in onOTAOnceSuccess, and the
                    // next part's first progress puts it back at 2.
                    if (section.getTitleType() == TITLE_TYPE_WIFI) {
                        if (section.getStateStep() < 1 || section.getStateStep() == 3) {
                            section.setStateStep(1);
                        }
                    } else {
                        if (section.getStateStep() < 2) {
                            section.setStateStep(2);
                        } else if (section.getStateStep() == 4) {
                            section.setStateStep(2);
                        }
                    }
                    section.setStatusStepStr(fromSelf);
                    devicesUpdateAdapter.notifyItemChanged(section.getPosition());
                } else {
                    LogUtil.d(TAG, "onProgress() called with:  run() called section == null");
                }
                // The batch buttons are recomputed even when no row matches the device id.
                refreshBatchUpdateState();
            }
        });
    }

    /**
     * Called when one step of a device's upgrade succeeds. The row moves to step + 1. A part
     * counts as done only at step 2 for Wi-Fi rows and at step 3 for BLE rows. Other steps only
     * advance stateStep and clear the pending flag.
     */
    @Override
    public void onOTAOnceSuccess(int did, int moduleType, int step, boolean fromSelf) {//步骤升级成功-下一条/下一进度
        LogUtil.d(TAG, "onOTAOnceSuccess() called with: did = [" + did + "], moduleType = [" + moduleType + "], step = [" + step + "], fromSelf = [" + fromSelf + "]");
        runOnUiThread(() -> {
            UpgradeSection section = getSectionByDeviceId(did);
            if (section != null) {
                section.setStateStep(step + 1);
                section.setRequestUpgrading(false);
                LogUtil.d(TAG, "onOTAOnceSuccess() called with: section.getTitleType = [" + section.getTitleType() + "], step = [" + step + "]");
                if (section.getTitleType() == TITLE_TYPE_WIFI && step == 2) {
                    // After a part is done, successTimes goes up and the row becomes
                    // UPGRADE_SUCCESS. For a two-part row this lets getOTAList offer the second
                    // task, because successTimes is now 1.
                    section.setSuccessTimes(section.getSuccessTimes() + 1);
                    section.setStatus(UPGRADE_SUCCESS);
                    section.setStatusStepStr(fromSelf);
                    LogUtil.d(TAG, "onOTAOnceSuccess() called with: section.getTitleType = [" + section.getTitleType() + "], step = [" + step + " ] section.successTime=[" + section.getSuccessTimes() + "]  bins = [" + section.getUpgradeBin() + "]");
                    int index = getHeaderSection(TITLE_TYPE_WIFI);
                    LogUtil.d(TAG, "onOTAOnceSuccess() called with: section.index = [" + index + "], step = [" + step + "]");
                    if (index != -1) {
                        try {
                            UpgradeSection title = devicesUpdateAdapter.getItem(index);
                            // The header's success count goes up only when every part is done. For
                            // example, with upgradeBin 2 the first part gives successTimes 1,
                            // which does not match. The second gives 2, which matches, so the
                            // header goes up by 1.
                            if (null != title && section.getUpgradeBin() == section.getSuccessTimes()) {
                                title.setTotalSuccessItem(title.getTotalSuccessItem() + 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (section.getTitleType() == TITLE_TYPE_BLE && step == 3) {
                    section.setSuccessTimes(section.getSuccessTimes() + 1);
                    section.setStatus(UPGRADE_SUCCESS);
                    section.setStatusStepStr(fromSelf);
                    LogUtil.d(TAG, "onOTAOnceSuccess() called with: section.getTitleType = [" + section.getTitleType() + "], step = [" + step + " ] section.successTime=[" + section.getSuccessTimes() + "]  bins = [" + section.getUpgradeBin() + "]");
                    int index1 = getHeaderSection(TITLE_TYPE_BLE);
                    LogUtil.d(TAG, "onOTAOnceSuccess() called with: section.index1 = [" + index1 + "], step = [" + step + "]");
                    if (index1 != -1) {
                        UpgradeSection title = devicesUpdateAdapter.getItem(index1);
                        if (null != title && section.getUpgradeBin() == section.getSuccessTimes()) {
                            title.setTotalSuccessItem(title.getTotalSuccessItem() + 1);
                        }
                    }
                }
                devicesUpdateAdapter.notifyItemChanged(section.getPosition());
            } else {
                LogUtil.d(TAG, "onOTAOnceSuccess() called with:  run() called section == null");
            }
            refreshBatchUpdateState();
        });
    }

    @Override
    public void onOTAOnceFail(int did, int moduleType, int errorCode, boolean fromSelf) {
        LogUtil.d(TAG, "onOTAOnceFail() called with: did = [" + did + "], moduleType = [" + moduleType + "], errorCode = [" + errorCode + "], fromSelf = [" + fromSelf + "]");
        runOnUiThread(() -> {
            UpgradeSection section = getSectionByDeviceId(did);
            if (section != null) {
                if (errorCode == 20003) {
                    section.setFromSelf(false);//灰色
                } else {
                    section.setFromSelf(fromSelf);
                }
                section.setStatus(errorCode == 20003 ? UPGRADE_ING : UPGRADE_FAILED);
                if (errorCode == 20003) {
                    section.setUpgradeTipContent(getString(R.string.x0270));
                }
                section.setRequestUpgrading(false);
                devicesUpdateAdapter.notifyItemChanged(section.getPosition());
            } else {
                LogUtil.d(TAG, "onOTAOnceFail() called with:  run() called section == null");
            }
            refreshBatchUpdateState();
        });
    }

    /**
     * A header's batch button is enabled exactly when getUnUpgradingDevice finds at least one task
     * in its group. A missing header is skipped. Exceptions are printed, and notifyDataSetChanged
     * still runs afterwards.
     */
    public void refreshBatchUpdateState() {
        try {
            int index = getHeaderSection(TITLE_TYPE_WIFI);
            if (index != -1) {
                List<OTATask> its = getUnUpgradingDevice(devicesUpdateAdapter.getItem(index));
                if (its.isEmpty()) {
                    devicesUpdateAdapter.getItem(index).setCanBatchUpgrade(false);
                } else {
                    devicesUpdateAdapter.getItem(index).setCanBatchUpgrade(true);
                }
            }
            int index1 = getHeaderSection(TITLE_TYPE_BLE);
            if (index1 != -1) {
                List<OTATask> its = getUnUpgradingDevice(devicesUpdateAdapter.getItem(index1));
                if (its.isEmpty()) {
                    devicesUpdateAdapter.getItem(index1).setCanBatchUpgrade(false);
                } else {
                    devicesUpdateAdapter.getItem(index1).setCanBatchUpgrade(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        devicesUpdateAdapter.notifyDataSetChanged();
    }

    /**
     * Formats one task's device id, module type and download URL for the debug logs.
     */
    public String toString(OTATask task) {
        return "OTATask1{" +
                "did=" + task.getDid() +
                ", moduleType=" + task.getModuleType() +
                ", downloadUrl='" + task.getDownloadUrl() + '\'' +
                '}'
                + "  ";
    }

    /**
     * Joins the formatted tasks for logging. A null list gives an empty string.
     */
    private String getStringOfList(List<OTATask> otaTasks) {
        if (null != otaTasks) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < otaTasks.size(); i++) {
                stringBuffer.append(toString(otaTasks.get(i)));
            }
            return stringBuffer.toString();
        }
        return "";
    }

    /**
     * The task to send is chosen by the number of chosen bins and by successTimes. It returns
     * null for rows that are upgrading, for a single-entry row that already succeeded, and for an
     * empty entry list. The caller must handle both null and an empty list.
     */
    private List<OTATask> getOTAList(UpgradeSection item) {
        if (item.getStatus() == UPGRADE_ING || (item.getStatus() == UPGRADE_SUCCESS && item.getUpdateInfoBeans().size() == 1)) {
            return null;
        }
        // This size is upgradeBin, the number of tasks actually chosen, not the raw entry count.
        int size = item.getUpgradeBin();
        List<OTATask> OTAInfo = new ArrayList<>();
        // upgradeBin 0 comes from a row with no entries. A value above 2, which can stay set when
        // no task pairing matched, falls past both branches and returns an empty list.
        if (size == 0) return null;//意味着出现错误
        if (size == 1) {//只发送第一部分模块
            // A one-task row only sends while UN_UPGRADING or UPGRADE_FAILED. A waiting row gets
            // an empty list.
            if (item.getFirstOTATask() != null && (item.getStatus() == UN_UPGRADING || item.getStatus() == UPGRADE_FAILED)) {
                OTAInfo.add(item.getFirstOTATask().getOtaTask());
            }
        } else if (size == 2) {//按已成功次数选择第一或第二部分模块
            // For a two-task row: successTimes 0 sends the first task, 1 sends the second, and 2
            // returns an empty list. An UPGRADE_SUCCESS row can send here because the first part's
            // success sets that status.
            if (item.getStatus() == UN_UPGRADING || item.getStatus() == UPGRADE_FAILED || item.getStatus() == UPGRADE_SUCCESS) {
                if (item.getSuccessTimes() == 0) {
                    OTAInfo.add(item.getFirstOTATask().getOtaTask());
                } else if (item.getSuccessTimes() == 1) {
                    OTAInfo.add(item.getSecondOTATask().getOtaTask());
                }
            } else if (item.getStatus() == UPGRADE_ING || item.getStatus() == UPGRADE_WAITING) {
                return null;
            }
        }
        return OTAInfo;
    }

    /**
     * Uses the header's own row list. Offline rows and rows for which getOTAList returns null or
     * nothing are skipped, so an empty result means the batch button is disabled.
     */
    private List<OTATask> getUnUpgradingDevice(UpgradeSection item) {
        List<OTATask> upgradeSectionList = new ArrayList<>();
        List<UpgradeSection> upgradeSections = item.getUpgradeSections();
        for (int i = 0; i < upgradeSections.size(); i++) {
            if (AppHelper.isDeviceOnLine(SYSdk.getCacheInstance().getDeviceForId(upgradeSections.get(i).getDid()))) {
                List<OTATask> otaTasks = getOTAList(upgradeSections.get(i));
                if (otaTasks != null && !otaTasks.isEmpty()) {
                    upgradeSectionList.addAll(otaTasks);
                }
            }
        }
        return upgradeSectionList;
    }

    private UpgradeSection getSectionByDeviceId(int did) {
        // Linear search of the adapter data. It returns the first row with the given device id, or
        // null if none matches.
        List<UpgradeSection> upgradeSections = devicesUpdateAdapter.getData();
        for (int i = 0; i < upgradeSections.size(); i++) {
            if (upgradeSections.get(i).getDid() == did) {
                return upgradeSections.get(i);
            }
        }
        return null;
    }

    private UpgradeSection getSection(int did, List<UpgradeSection> upgradeSections) {
        // Same search as getSectionByDeviceId but over the given list. A null list returns null.
        if (null == upgradeSections) return null;
        for (int i = 0; i < upgradeSections.size(); i++) {
            if (upgradeSections.get(i).getDid() == did) {
                return upgradeSections.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the adapter index of the first header with the given title type, or -1 when that
     * group has no rows in the list.
     */
    private int getHeaderSection(int titleType) {
        List<UpgradeSection> upgradeSections = devicesUpdateAdapter.getData();
        for (int i = 0; i < upgradeSections.size(); i++) {
            if (upgradeSections.get(i).isHeader) {
                if (upgradeSections.get(i).getTitleType() == titleType) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWifiDeviceUpdate event) {
        LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
        // The event message must be a numeric device id, or parseInt throws. Progress is taken
        // only from an Integer payload and is otherwise -1. Only the running event updates the
        // row.
        int did = Integer.parseInt(event.getMsg());
        int progress = -1;
        if (event.getObject() instanceof Integer && event.getObject() != null) {
            progress = (int) event.getObject();
        }
        UpgradeSection section = getSection(did, devicesUpdateAdapter.getData());
        if (section != null && event.getWhat() == EventWifiDeviceUpdate.STATE_DEVICE_UPDATE_RUNNING) {
            section.setProgress(progress);
            devicesUpdateAdapter.notifyItemChanged(section.getPosition());
        }
    }

    @Override
    public void onBackPressed() {
        // While the SDK reports a BLE upgrade running, back asks for confirmation. Confirming
        // cancels with a null task list and finishes. Otherwise the default back handling runs.
        boolean isExistBleDeviceUpdating = isExistBleDeviceUpdating();
        if (isExistBleDeviceUpdating) {
            AlertMsgCenterDialog showExitHintDialog = new AlertMsgCenterDialog(DevicesBatchUpdateActivity.this, R.string.x0274, v -> {
                SYSdk.getCommonInstance().cancelDeviceListOTA(null, new EmptyResultCallback());
                DevicesBatchUpdateActivity.this.finish();
            });
            showExitHintDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    private boolean isExistBleDeviceUpdating() {
        //是否有蓝牙设备在升级中
        try {
            // An exception from the SDK is printed and treated as no BLE upgrade running.
            return SYSdk.getCommonInstance().isBleOTARunning();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the first entry whose update type matches. A null list or no match returns null.
     */
    public UpdateInfoBean getUpdateInfoBeanByType(int type, List<UpdateInfoBean> updateInfoBeans) {
        if (null == updateInfoBeans) return null;
        for (int i = 0; i < updateInfoBeans.size(); i++) {
            if (updateInfoBeans.get(i).getUpdateType() == type) {
                return updateInfoBeans.get(i);
            }
        }
        return null;
    }
}
