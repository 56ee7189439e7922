/*
 * Scans nearby Wi-Fi access points for device hotspots whose SSIDs match a pattern, and reports
 * them through a ScanResultCallback. A successful startScan registers a broadcast receiver and
 * starts one Timer with three tasks. The first task triggers a Wi-Fi scan on a fixed interval. The
 * second pulls the latest scan results, filters them and passes each batch to onSuccess. The third
 * calls stopScan and then end once the scan time runs out. The isScaning flag allows only one run
 * at a time, and stopScan must run before startScan is called again.
 */
package com.dradafen.iot.manager.scan;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtil;
import com.lanvirel.api.MiotManager;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.abstractdevice.AbstractDeviceFactory;
import com.lanvirel.common.device.ConnectionInfo;
import com.lanvirel.common.device.ConnectionType;
import com.lanvirel.common.device.Device;
import com.lanvirel.common.model.DeviceModel;
import com.lanvirel.service.manager.discovery.impl.MiotWifiDevice;
import com.dradafen.iot.App;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.smart.manager.cmd.type.WirelessType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.weyye.hipermission.HiPermission;

public class ScanWifiDeviceTask implements IScanDeviceTask {
    /**
     * Total scan length when the caller gives none: 1 * 60 * 1000 = 60000 ms.
     */
    private static final int DEFAULT_SCAN_TIME = 1 * 60 * 1000;
    /**
     * Delay between scan requests, 3 * 2000 = 6000 ms; the static block below changes it before
     * any scan starts.
     */
    private static int DEFAULT_SCAN_INTERVAL_TIME = 3 * 2000;
    private static int DEFAULT_GET_RESULT_INTERVAL_TIME = 2000 * 3;
    /**
     * Two alphanumeric characters; startScanByDeviceSSID puts this in place of the last SSID
     * segment so any value there matches.
     */
    private static final String SCAN_MATCH_APPOINT_REX = "[0-9A-Za-z]{1}[0-9A-Za-z]{1}";

    /**
     * Example of a matching SSID: "AB_12_3456_78_9ABC_DEF012_0A", a 1–6 character prefix followed
     * by six underscore-separated groups of 2, 4, 2, 4, 6 and 2 alphanumerics.
     */
    public final static String DEFAULT_SCAN_MATCH_REX = "^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}";
    /**
     * String.format template that fixes the first three segments and leaves the last four as
     * patterns.
     */
    public final static String SUFFIX_SCAN_MATCH_REX = "^%s_%s_%s_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}";
    private static final String TAG = "ScanWifiDeviceTask";

    static {
        // On API levels above 27 the scan request interval becomes 20000 ms instead of 6000 ms;
        // the result-reading interval stays at 6000 ms.
        if (Build.VERSION.SDK_INT > 27) {
            DEFAULT_SCAN_INTERVAL_TIME = 20000;
            LogUtil.d(TAG, "static initializer() called DEFAULT_SCAN_INTERVAL_TIME=" + DEFAULT_SCAN_INTERVAL_TIME);
        }

    }

    private int mScanTime = DEFAULT_SCAN_TIME;
    /**
     * Read on the timer thread at every result tick, so it must be set before startTimerTask runs.
     */
    private String mMatchRex = DEFAULT_SCAN_MATCH_REX;
    /**
     * When true, filterWifiResult switches to returning networks that do not match mMatchRex.
     */
    private boolean excludeDeviceSSID;
    /**
     * True from a successful startScan until stopScan; guards against a second concurrent run.
     */
    private AtomicBoolean isScaning = new AtomicBoolean(false);
    private ScanResultCallback mCallback;
    private WifiManager wifiManager;

    @Override
    public int startScan(Context context, ScanResultCallback callback) {
        // Clearing this selects the mode in which results that carry an error code are hidden when
        // the same device also broadcasts its normal SSID.
        scanSameDevice = false;
        return startScan(DEFAULT_SCAN_MATCH_REX, DEFAULT_SCAN_TIME, context, callback);
    }

    @Override
    public int startScan(String matchRex, int scanTimeMs, Context context, ScanResultCallback callback) {
        // Failure codes: -1 means Wi-Fi is not usable, -2 means fine location permission is
        // missing, -3 means GPS is off, and 0 means the scan started; nothing is registered or
        // scheduled when a negative code is returned.
        if (!WiFiUtil.getInstance(context).checkStateCanUse()) {
            return -1;
        }

        if (!HiPermission.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return -2;
        }
        boolean gpsOpen = isGpsOpen(context);
        if (!gpsOpen) {
            return -3;
        }
        if (context == null) {
            throw new IllegalArgumentException("ScanDeviceApTask startScan context=null");
        }
        // Starting a second scan while one is running throws instead of returning a code; the
        // accumulated results are cleared only when a new run starts.
        if (isScaning.get()) {
            throw new IllegalStateException("当前扫描task已经在执行中，请先停止之后再调用");
        } else {
            gtScanResults.clear();
            isScaning.set(true);
        }
        mCallback = callback;
        mMatchRex = matchRex;
        this.mScanTime = scanTimeMs;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // The receiver is registered on the application object, so stopScan unregisters it from
        // the same object.
        App.getApp().registerReceiver(mReceiver, filter);
        startTimerTask();
        return 0;
    }


    private Timer mTimer;
    private TimerTask mScanTask;
    private TimerTask mGetResultTask;
    private TimerTask mEndTask;

    /**
     * Builds fresh tasks on every call because a cancelled Timer or TimerTask cannot be scheduled
     * again.
     */
    private void startTimerTask() {
        mTimer = new Timer();
        mScanTask = new TimerTask() {
            @Override
            public void run() {
                scanWifiList();
            }
        };
        mGetResultTask = new TimerTask() {
            @Override
            public void run() {
                callbackWifiResult();
            }
        };
        mEndTask = new TimerTask() {
            @Override
            public void run() {
                stopScan();
                if (mCallback != null) {
                    mCallback.end(gtScanResults);
                }
            }
        };

        // Fixed-delay schedules: with the defaults on API 27 or lower, scans go out at about 0, 6,
        // 12 … seconds and results are read at about 2, 8, 14 … seconds, so each read follows a
        // scan by about two seconds.
        mTimer.schedule(mScanTask, 0, DEFAULT_SCAN_INTERVAL_TIME);
        mTimer.schedule(mGetResultTask, 2000, DEFAULT_GET_RESULT_INTERVAL_TIME);

        // Integer.MAX_VALUE means the scan has no end task and runs until stopScan is called.
        if (mScanTime != Integer.MAX_VALUE)
            mTimer.schedule(mEndTask, mScanTime);
    }

    /**
     * True only for startScanByDeviceSSID, where every matching entry is reported, error-coded
     * SSIDs included.
     */
    private boolean scanSameDevice = false;


    /**
     * Only requests a scan; the results are read later by mGetResultTask. Clearing gtScanResults
     * here means the list passed to end holds only what was collected after the last scan request.
     */
    private void scanWifiList() {
        gtScanResults.clear();
        boolean scanResule = wifiManager.startScan();
        LogUtil.d(TAG, "scanWifiList() calledscanResult: " + scanResule);
    }

    private List<GTScanResult> gtScanResults = new ArrayList<>();
    /**
     * Only logs the scan-results broadcast; results are pulled by the timer, not pushed from here.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                LogUtil.i(TAG, "BroadcastReceiver action=" + intent.getAction());
            }
        }
    };

    /**
     * Same as the two-argument startScan but with a caller-chosen duration; Integer.MAX_VALUE
     * makes it run until stopScan.
     */
    public int startScan(Context context, int scanTimeMs, ScanResultCallback callback) {
        scanSameDevice = false;
        return startScan(DEFAULT_SCAN_MATCH_REX, scanTimeMs, context, callback);
    }

    /**
     * Returns -5 for an empty or badly formed SSID, otherwise the code from startScan. The flag is
     * set before validation, so it stays true even when -5 is returned.
     */
    public int startScanByDeviceSSID(String appointSSID, int scanTime, Context context, ScanResultCallback callback) {
        scanSameDevice = true;
        if (TextUtils.isEmpty(appointSSID)) {
            return -5;
        }
        boolean match = match(DEFAULT_SCAN_MATCH_REX, appointSSID);
        if (!match) {
            return -5;
        }
        try {
            // Example: "AB_12_3456_78_9ABC_DEF012_0A" becomes "AB_12_3456_78_9ABC_DEF012_"
            // followed by the two-character pattern. That regex matches the same device whatever
            // its last segment is. The prefix passed the default pattern, so it holds only
            // alphanumerics and underscores and matches literally.
            mMatchRex = appointSSID.substring(0, appointSSID.lastIndexOf("_") + 1) + SCAN_MATCH_APPOINT_REX;
            LogUtil.i(TAG, "开始扫描的指定ssid的格式为");
        } catch (Exception e) {
            e.printStackTrace();
            return -5;
        }
        return startScan(mMatchRex, scanTime, context, callback);
    }

    /**
     * 只有在扫描到的wifi的ssid为正常格式的情况下 才有意义
     *
     * @param deviceSSID
     * @return errorcode
     */
    public static int getErrorCodeInDeviceSSID(String deviceSSID) {
        // Returns -5 for empty or non-matching SSIDs; otherwise the last two characters are read
        // as hexadecimal, e.g. "…_0A" gives 10 and "…_00" gives 0.
        if (TextUtils.isEmpty(deviceSSID)) {
            return -5;
        }
        boolean match = match(DEFAULT_SCAN_MATCH_REX, deviceSSID);
        if (!match) {
            return -5;
        }
        try {
            return Integer.parseInt(deviceSSID.substring(deviceSSID.lastIndexOf("_") + 1, deviceSSID.lastIndexOf("_") + 3), 16);
        } catch (NumberFormatException e) {
            return -5;
        }
    }

    /**
     * 只有在扫描到的wifi的ssid为正常格式的情况下 才有意义
     *
     * @param deviceSSID
     * @return 获取产品类型
     */
    public static String getProductTypeInDeviceSSID(String deviceSSID) {
        if (TextUtils.isEmpty(deviceSSID)) {
            return "";
        }
        boolean match = match(DEFAULT_SCAN_MATCH_REX, deviceSSID);
        if (!match) {
            return "";
        }
        // A matching SSID splits into exactly seven parts, so indexes 1 and 2 exist; for the
        // example SSID the result is "12" + "3456" = "123456".
        String[] ssidItems = deviceSSID.split("_");
        return ssidItems[1] + ssidItems[2];
    }

    @Override
    public void stopScan() {
        // Cancelling the Timer also drops mEndTask, so stopping early never calls end. Cancelling
        // from inside mEndTask on the timer thread is allowed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mScanTask != null) {
            mScanTask.cancel();
        }
        if (mGetResultTask != null) {
            mGetResultTask.cancel();
        }
        isScaning.set(false);
        // Unregistering a receiver that is not registered throws, for example when stopScan runs
        // twice (once from mEndTask and once from the caller); the exception is logged and
        // ignored.
        try {
            App.getApp().unregisterReceiver(mReceiver);
        } catch (Exception e) {
            LogUtil.i(TAG, "未开启扫描成功,取消注册mReceiver失败");
        }

    }

    /**
     * 检查手机GPS是否启动
     *
     * @param context 上下文
     * @return boolean
     */
    public static final boolean isGpsOpen(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        if (locationManager == null) {
            return false;
        }
        // Only the GPS provider is checked, so network-only location counts as off.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            return true;
        }
        return false;

    }

    /**
     * 打开定位设置页面
     *
     * @param activity context
     */
    public static final void startLocationSettingPage(Activity activity) {
        try {
            Intent intent = new Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Request code 0 is passed to startActivityForResult; if no activity can handle the
            // intent, the exception is printed and nothing opens.
            activity.startActivityForResult(intent,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开WIFI设置页面
     *
     * @param activity context
     */
    public static final void startWifiSettingPage(Activity activity) {
        try {
            Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            activity.startActivity(wifiSettingsIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Compiles the pattern on every call and requires the whole string to match, so extra trailing
     * characters make it fail even without a "$" anchor.
     */
    public static boolean match(String REX_NUM, String veriCode) {
        Pattern pattern = Pattern.compile(REX_NUM);
        Matcher matcher = pattern.matcher(veriCode);
        return matcher.matches();
    }


    private void callbackWifiResult() {
        // Exceptions are caught because an uncaught exception in a TimerTask ends the Timer thread
        // and would stop all later scans and the end callback.
        try {
            List<GTScanResult> gtScanResultList = new ArrayList<>();
            // If the platform returns null, filtering is skipped and onSuccess still receives an
            // empty list.
            List<ScanResult> scanResults = wifiManager.getScanResults();
            if (scanResults != null) {
                LogUtil.i(TAG, "callbackWifiResult scanResults.size=" + scanResults.size());
                filterWifiResult(gtScanResultList, scanResults);
            }

            for (GTScanResult gtScanResult : gtScanResultList) {
                // Duplicates are detected with GTScanResult.equals; onSuccess gets only this
                // tick's batch, while gtScanResults builds up across ticks until the next scan
                // request clears it.
                if (!gtScanResults.contains(gtScanResult)) {
                    gtScanResults.add(gtScanResult);
                }
            }
            if (mCallback != null)
                mCallback.onSuccess(gtScanResultList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void filterWifiResult(List<GTScanResult> gtScanResultList, List<ScanResult> scanResults) {
        // Keyed by SSID, so several access points with the same SSID collapse into the last one
        // seen, and a Mi device entry replaces a regex entry with the same SSID.
        Map<String, GTScanResult> filterResultMap = new HashMap<>();

        LogUtil.v(TAG, "BroadcastReceiver 扫描到的原始的ssid  --------------------------start");
        for (int i = 0; i < scanResults.size(); i++) {
            String ssid = scanResults.get(i).SSID;
            if (!TextUtils.isEmpty(ssid)) {
                LogUtil.v(TAG, "BroadcastReceiver 扫描到的原始的ssid =" + ssid);
                // Exclude mode adds every non-empty SSID that does not match, straight to the
                // output with no SSID de-duplication and no Mi device handling.
                if (excludeDeviceSSID) {
                    if (!match(mMatchRex, ssid)) {
                        GTScanResult scanResult = new GTScanResult(scanResults.get(i));
                        gtScanResultList.add(scanResult);
                    }
                } else {
                    if (match(mMatchRex, ssid)) {
                        GTScanResult scanResult = new GTScanResult(scanResults.get(i));
                        filterResultMap.put(scanResults.get(i).SSID, scanResult);
                    }
                    // Checked separately from the regex, so a Mi hotspot is reported even when
                    // mMatchRex does not match it.
                    if (isMiDevice(scanResults.get(i))) {
                        ScanResult scanResultWifiInfo = scanResults.get(i);
                        MiotWifiDevice miWifiDevice = new MiotWifiDevice();
                        miWifiDevice.setBssid(scanResultWifiInfo.BSSID);
                        miWifiDevice.setSsid(scanResultWifiInfo.SSID);
                        miWifiDevice.setCapabilities(scanResultWifiInfo.capabilities);
                        miWifiDevice.setRssi(scanResultWifiInfo.level);
                        Device device = new Device();
                        ConnectionInfo connectionInfo = new ConnectionInfo();
                        connectionInfo.setSsid(miWifiDevice.getSsid());
                        connectionInfo.setBssid(miWifiDevice.getBssid());
                        connectionInfo.setRssi(miWifiDevice.getRssi());
                        device.setConnectionInfo(connectionInfo);
                        device.setAddress(miWifiDevice.getAddress());
                        device.setDeviceModel(miWifiDevice.getDeviceModel());
                        device.setConnectionType(ConnectionType.MIOT_WIFI);
                        device.setOwnership(Device.Ownership.NOONES);
                        device.setOnline(false);
                        // Turns the hotspot into an unowned, offline MIOT_WIFI Device, looks up
                        // its model through MiotManager and wraps it as an AbstractDevice. The
                        // GTScanResult then carries that device instead of raw scan data.
                        DeviceModel deviceModel = MiotManager.getInstance().getModel(device.getDeviceModel());
                        AbstractDevice abstractDevice = AbstractDeviceFactory.createDevice(device, deviceModel);
                        GTScanResult miScanResult = new GTScanResult(abstractDevice.getAddress(), abstractDevice.getDeviceModel(),abstractDevice);
                        miScanResult.wirelessType=WirelessType.WIFI;
                        filterResultMap.put(scanResults.get(i).SSID, miScanResult);
                    }
                }
            }
        }
        LogUtil.v(TAG, "BroadcastReceiver 扫描到的原始的ssid  --------------------------end");

        if (!excludeDeviceSSID) {

            for (Map.Entry<String, GTScanResult> scanResultEntry : filterResultMap.entrySet()) {
                // Entries that carry an AbstractDevice skip the error-code rules below and are
                // always added.
                if (scanResultEntry.getValue().getAbstractDevice() != null) {
                    gtScanResultList.add(scanResultEntry.getValue());
                    continue;
                }
                int errorCode = scanResultEntry.getValue().getErrorCode();
                //是否是要扫描到同一个mac的设备的时候

                if (scanSameDevice) {
                    // When scanning for one device, every matching SSID is kept, including
                    // error-coded variants of the same device.
                    if (!gtScanResultList.contains(scanResultEntry.getValue())) {
                        gtScanResultList.add(scanResultEntry.getValue());
                    }
                } else if (errorCode != 0) {
                    //允许一次wifi扫描中 同一个设备存在两条wifi名称 正常的和异常的 用户添加设备的时候 只显示正常的
                    String normalSSID = scanResultEntry.getValue().getNoErrorCodeSSID();
                    // An error-coded SSID is dropped when the normal SSID of the same device, as
                    // given by getNoErrorCodeSSID, was seen in the same scan. Without the normal
                    // SSID, the error-coded one is reported. HashMap order means the output order
                    // is not stable.
                    if (filterResultMap.containsKey(normalSSID)) {
                        continue;
                    } else {
                        gtScanResultList.add(scanResultEntry.getValue());
                    }
                } else {
                    gtScanResultList.add(scanResultEntry.getValue());
                }
            }

        }
    }

    public void setFilterExcludeDeviceSSID(boolean excludeSSID) {
        this.excludeDeviceSSID = excludeSSID;
    }

    /**
     * 米家设备wifi
     *
     * @param scanResult
     * @return
     */
    private boolean isMiDevice(ScanResult scanResult) {
        // Signal must be strictly above -70 dBm: -65 passes, while -70 and -75 do not.
        return (scanResult.SSID.contains("_miap")
                || scanResult.SSID.contains("_mibt"))
                && scanResult.level > -70;
    }

}
