/*
 * Runs a QR scanner for adding devices, fed by the live camera preview through the base capture
 * class or by a gallery image decoded on a worker thread. Every decoded string goes through
 * putResult into onScanQRCodeSuccess. That method drops repeats, then either joins a home, opens
 * an add-device screen chosen from the PID, adds an authorized device, or probes a camera code
 * through EZOpenSDK. Probe results return to the main thread through MessageHandler, and nearly
 * every failed path ends in reStartScan, which resumes scanning one second later through
 * handlerZoom. A light sensor drives the torch until the user taps the light switch.
 */
package com.dradafen.iot.view.addDevice.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.listener.ResultListener;
import com.google.zxing.utils.PicDecode;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.BuildConfig;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.LightSensorManager;
import com.dradafen.iot.common.PermissionUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.constant.SYProduct;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.helper.SafeUtils;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.SelectGatewayDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddCameraDeviceConfigActivity;
import com.dradafen.iot.view.addDevice.config.AddMusicDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫描二维码
 */
public class ScanQRCodeActivity2 extends BaseCaptureActivity implements LightSensorManager.OnBrightListener {

    private static final String TAG = "ScanQRCodeActivity2";
    @BindView(R.id.tv_light_switch)
    TextView mTvLightSwitch;
    private SurfaceView surfaceView;
    private AutoScannerView autoScannerView;
    /**
     * Static, so it is shared by every instance of this activity; onDestroy sets it back to null.
     */
    private static ResultListener resultListener;

    /**
     * These URL pairs are read only by the host-prefix checks in the device branch of
     * onScanQRCodeSuccess, where the scanned text must contain one URL of a pair.
     */
    String nvcUrl = "http://iot.vendor-one.example";
    String nvcHttpsUrl = "https://iot.vendor-one.example";
    String sykjUrl = "http://vendor-two.example/redirectUrl.html";
    String sykjHttsUrl = "https://vendor-two.example/redirectUrl.html";
    String ddUrl = "https://agreement.vendor-three.example/redirectUrl.html";
    String ddHttpsUrl = "http://agreement.vendor-three.example/redirectUrl.html";

    /**
     * Mirrors the torch state shown on mTvLightSwitch; toggleLight flips it, and isBright
     * overwrites it just before toggling.
     */
    private boolean lightOpen = false;
    private static int max = 0;
    /**
     * Passed to startActivityForResult for the gallery picker; onActivityResult does not compare
     * requestCode and acts on any RESULT_OK result.
     */
    private final int IMAGE_CODE = 300; // 相册选图请求码
    /**
     * Holds the last decoded text, written by dealDecode and by the gallery worker thread, then
     * handed to putResult on the main thread.
     */
    public String result;
    public Bitmap bitmap = null;
    private Runnable getMaxZoomRunnable;
    /**
     * Main-thread handler created in initVariables and used for delayed rescans and the delayed
     * jump after an authorized-device add; onDestroy clears it and sets it to null.
     */
    private Handler handlerZoom;
    /**
     * Worker thread that decodes a gallery image; onDestroy interrupts it if it is still running.
     */
    private Thread resultThread;
    private Intent intent = new Intent();
    /**
     * Written by the probe thread in checkCameraDevice; showCameraWifiConfig later reads its
     * AP-support flag.
     */
    private EZProbeDeviceInfoResult mEZProbeDeviceInfo = null;
    /**
     * Created in initView on the main thread, so the default Handler constructor binds it to the
     * main looper and probe results posted from the worker are handled there.
     */
    private MessageHandler mMsgHandler = null;
    /**
     * Replaced on every scan that is not a URI; the camera success, failure and Wi-Fi handlers
     * read serial, type and verify code from it afterwards.
     */
    protected CameraQRCodeParser cameraQRCodeParser;
    AlertMsgDialog mAlertWiFiDisableMsgDialog;
    /**
     * Comes from the launching intent's "AddDeviceParams" extra and is null when the screen was
     * opened without one; the camera path fills it only when it is still null.
     */
    protected AddDeviceParams mAddDeviceParams;
    protected static final int MSG_QUERY_CAMERA_FAIL = 0;
    protected static final int MSG_QUERY_CAMERA_SUCCESS = 1;
    /**
     * Maps scanned text to the time it was last accepted, in milliseconds, for the 5 second
     * duplicate filter; onResume clears it.
     */
    private Map<String, Long> scanResultTimes = new HashMap<>();

    /**
     * Binds views before the title and status bar are set, reads the launch parameters, and
     * registers for EventBus. Scanning only starts after the camera permission request finishes.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_scan_qrcode2);
        ButterKnife.bind(this);
        setTitleAndMenuNoBack(getString(R.string.scan_add_device), getString(R.string.scan_add_device_right_btn));
        initBlackStatusBar();
        // getParcelableExtra returns null when the extra is absent; later code treats null as
        // "opened from the scan entry" and non-null as the manual-add flow.
        mAddDeviceParams = getIntent().getParcelableExtra("AddDeviceParams");
        mMsgHandler = new MessageHandler();
        LogUtil.d(TAG, "initView() called with: mAddDeviceParams = [" + mAddDeviceParams + "]");
        registerEventBus();
        startCheckCameraPermission();
    }

    @Override
    protected void initVariables() {
        // reStartScan does nothing until this handler exists, because it checks handlerZoom for
        // null first.
        handlerZoom = new Handler();

        surfaceView = findViewById(R.id.preview_view);
        autoScannerView = findViewById(R.id.autoscanner_view);

        SYSdk.getResourceManager().getProductList(new ResultCallBack<List<ProductItemBean>>() {
            @Override
            public void onSuccess(List<ProductItemBean> productItemBeans) {

            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * Asks for CAMERA through HiPermission. onFinish (all granted) starts the first scan and
     * onFinishDenyPermissions shows the app's permission-failed dialog; the other callbacks only
     * log.
     */
    private void startCheckCameraPermission() {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem("android.permission.CAMERA", getString(R.string.add_device_page_camera), R.drawable.permission_ic_camera));
        HiPermission.create(this).permissions(permissionItems).style(R.style.PermissionDefaultGreenStyle).checkMutiPermission(new PermissionCallback() {
            @Override
            public void onClose() {
                LogUtil.d(TAG, "onClose() called");
            }

            @Override
            public void onFinish() {
                LogUtil.d(TAG, "onFinish() called");
                // This is the path through which the first scan starts after permission is
                // granted; if the user denies, scanning never starts.
                reStartScan();
            }

            @Override
            public void onDeny(String permission, int position) {
                LogUtil.d(TAG, "onDeny() called with: permission = [" + permission + "], position = [" + position + "]");
            }

            @Override
            public void onGuarantee(String permission, int position) {
                LogUtil.d(TAG, "onGuarantee() called with: permission = [" + permission + "], position = [" + position + "]");
            }

            @Override
            public void onFinishDenyPermissions(List<PermissionItem> permissionItems) {
                LogUtil.d(TAG, "onFinishDenyPermissions() called with: permissionItems = [" + permissionItems + "]");
                PermissionUtils.showPermissionFailedDialog(permissionItems, ScanQRCodeActivity2.this);
            }
        });
    }

    /**
     * Clearing scanResultTimes lets a code scanned before leaving the screen be handled at once on
     * return. The scanner overlay is re-attached to the base class's cameraManager, and the light
     * sensor is registered so isBright receives readings.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume() called");
        scanResultTimes.clear();
        autoScannerView.setCameraManager(cameraManager);
        LightSensorManager.getInstance().registerSensor(this);

    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause() called");
        // Pairs with registerSensor in onResume so no brightness callbacks arrive while the screen
        // is in the background.
        LightSensorManager.getInstance().unRegisterSensor();

    }

    /**
     * Falls back to findViewById while the surfaceView field has not been assigned, so callers
     * always get the preview view.
     */
    @Override
    public SurfaceView getSurfaceView() {
        return surfaceView == null ? (SurfaceView) findViewById(R.id.preview_view) : surfaceView;
    }

    /**
     * A null rawResult means nothing was decoded, so scanning resumes. Otherwise the text and
     * frame bitmap are stored and routed through putResult; scaleFactor is not used.
     */
    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        if (rawResult != null) {
            result = rawResult.getText();
            bitmap = barcode;
            putResult(result);

        } else {
            reStartScan();
        }

    }

    /**
     * Central dispatcher for a decoded string. It drops repeats, then routes in this order: empty
     * text, a home invitation, a non-admin block, a URI with device fields, a URI with T/P/SN/PID,
     * and finally a non-URI camera code.
     */
    public void onScanQRCodeSuccess(String result) {

        LogUtil.i(TAG, "result:" + result);
        setTitle(getString(R.string.scan_add_device_result) + result);
        // Example: the same text accepted at t=10000 ms and seen again at t=13000 ms gives 3000 <
        // 5000, so it is ignored and scanning restarts; seen at t=16000 ms, it is handled. An
        // ignored hit does not refresh the stored time.
        Long lastTime = scanResultTimes.get(result);
        if (lastTime != null && System.currentTimeMillis() - lastTime < 5000) {
            LogUtil.d(TAG, "onScanQRCodeSuccess: 上传处理时间未超过5秒，忽略此次结果 lastTime - System.currentTimeMillis()=" + (System.currentTimeMillis() - lastTime));
            reStartScan();
            return;
        }

        vibrate();
        // The time is stored before the text is validated, so even rejected codes are filtered for
        // 5 seconds.
        scanResultTimes.put(result, System.currentTimeMillis());
        if (TextUtils.isEmpty(result)) {
            ToastUtils.show(R.string.scan_add_device_code_failure);
            reStartScan();
        } else if (result.contains("home_qr_code_")) {
            SYSdk.getHomeInstance().scanQRCodeJoinHome(result, new ResultCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    ToastUtils.show(R.string.common_0001);
                    finish();
                }

                @Override
                public void onError(String code, String error) {
                    AppHelper.processNetworkError(code, error);
                    reStartScan();
                }
            });
        } else if (!AppHelper.isCurrentHomeAdmin()) {
            ToastUtils.show(R.string.member_family_limit_tip);
            reStartScan();

        } else {

            // A non-empty host marks the text as a URL-style code. Anything else, including plain
            // serial strings, falls to the camera parser in the final else.
            Uri uri = Uri.parse(result);
            if (uri != null && uri.getHost() != null && !uri.getHost().isEmpty()) {
                QRInfo info = new QRInfo(uri);

                // These are substring tests on the whole text, including host and path, so they
                // show only that the letters appear, not that those query parameters exist.
                if (result.contains("M") && result.contains("VID") && result.contains("WIRELESS") && result.contains("TYPE") && result.contains("SUBTYPE") && result.contains("VERSION") && result.contains("MODE") && result.contains("PID")) {

                    if ("SYKJ".equalsIgnoreCase("LS")) {
                        if (!result.contains(sykjUrl) && !result.contains(sykjHttsUrl)) {
                            toastWrongQRCode();
                            return;
                        }

                    } else if ("NVC".equalsIgnoreCase("LS")) {
                        if (!result.contains(nvcUrl) && !result.contains(nvcHttpsUrl)) {
                            toastWrongQRCode();
                            return;
                        }
                    } else if ("DD".equalsIgnoreCase("LS")) {
                        if (!result.contains(ddUrl) && !result.contains(ddHttpsUrl)) {
                            toastWrongQRCode();
                            return;
                        }
                    }

                    /*
                    1、如果是进入\"手动添加\"界面的，二维码内的设备类型，必须是上一界面传过来的类型；
                    2、如果是二维码扫描界面进入的，二维码内的设备，如果能查询到该设备类型，就进该类型设备添加的界面；
                        */
                    int deviceWireless;
                    // Characters 4 and 5 of the PID are parsed as a decimal wireless type; for a
                    // PID "ABCD0207000101" the substring is "02", giving 2. A null PID, a PID
                    // shorter than 6 characters or non-digits all throw a RuntimeException, which
                    // is reported as a wrong code.
                    try {
                        deviceWireless = Integer.parseInt(info.getPID().substring(4, 6));
                    } catch (RuntimeException e) {
                        toastWrongQRCode();
                        return;
                    }
                    String type = info.getTYPE();
                    ProductItemBean productModel = AppHelper.getProductModel(info.getPID());

                    if (productModel == null) {
                        toastNotSupport();
                        return;
                    }

                    // This runs only in the manual-add flow. The PID must be exactly 14
                    // characters, and its first 12 must match a PID allowed by the launching
                    // screen through isSupportDeviceQrCode.
                    if (getIntent().getParcelableExtra("AddDeviceParams") != null) {
                        String pid = info.getPID();
                        if (TextUtils.isEmpty(pid) || pid.length() != 14) {
                            toastWrongQRCode();
                            return;
                        }
                        String pidShort = pid.substring(0, 12);
                        if (!isSupportDeviceQrCode(pidShort)) {
                            toastWrongQRCode();
                            return;
                        }
                    }
                    ProductItemBean pb = AppHelper.getProductModel(info.getPID());
                    if (pb == null) {
                        toastNotSupport();
                        return;
                    }

                    // The product type string is parsed as hexadecimal, for example "0D" gives 13.
                    // It is then compared with enum ordinals, so the position of each constant in
                    // SYMajorType decides which types are rejected.
                    int productMajorType = SafeUtils.parseInt(SYSdk.getResourceManager().getProductTypeStringNo0x(info.getPID()), 16);
                    if (productMajorType == SYProduct.SYMajorType.MAJOR_TYPE_0x07.ordinal()) {
                        toastNotSupport();
                        return;
                    }

                    if (productMajorType == SYProduct.SYMajorType.MAJOR_TYPE_0x0D.ordinal()) {
                        toastNotSupport();
                        return;
                    }

                    // Every branch below receives this same params object, with manual add type
                    // and the Wi-Fi wireless index, whatever deviceWireless turned out to be.
                    AddDeviceParams params = new AddDeviceParams.Builder()
                            .setQRInfo(info).setPid(info.getPID())
                            .setPidList(AppHelper.getSubHexString(info.getPID(), 0, 12))
                            .setAliPidList(pb.getAligenieProductIdList())
                            .setAddDeviceType(AddDeviceParams.ADD_DEVICE_TYPE_MENUAL)
                            .setAddDeviceWireless(WirelessType.WIFI.getIndex()).create();
                    // Wi-Fi and BLE-gateway devices need the phone's Wi-Fi on. When it is off, the
                    // dialog is shown and this path returns without calling reStartScan.
                    if (deviceWireless == WirelessType.WIFI.getIndex() || deviceWireless == WirelessType.BLE_GETAWAY.getIndex()) {

                        if (!WiFiUtil.getInstance(App.getApp()).checkWifiOpen()) {
                            showWifiDisableDialog();
                            return;
                        }

                        // Products of type "0F" go to the music-device recovery screen instead of
                        // the router screen.
                        if ("0F".equalsIgnoreCase(type)) {
                            Intent intent = new Intent(this, AddMusicDeviceRecoveryActivity.class);
                            intent.putExtra("AddDeviceParams", params);
                            startActivity(intent);
                            return;
                        }

                        Intent intent = new Intent(this, AddWifiDeviceRouterActivity.class);
                        intent.putExtra("AddDeviceParams", params);
                        startActivity(intent);
                    } else if (deviceWireless == WirelessType.BLE_MESH.getIndex()) {
                        if (BrandType.NVC.getName().equals("LS")) {

                            if (AppHelper.getGatewayDevices().size() == 0) {
                                Intent intent;
                                if (pb == null || TextUtils.isEmpty(pb.getAligenieProductIdList())) {
                                    intent = new Intent(mContext, AddMeshBleConfigActivity.class);
                                } else {
                                    intent = new Intent(mContext, ScanMeshDeviceActivity.class);
                                }

                                intent.putExtra("AddDeviceParams", params);
                                startActivity(intent);
                            } else {

                                Intent intent = new Intent(mContext, SelectGatewayDeviceActivity.class);
                                intent.putExtra("AddDeviceParams", params);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(mContext, AddBleDeviceActivity.class);
                            intent.putExtra("AddDeviceParams", params);
                            startActivity(intent);
                        }
                    } else if (deviceWireless == 7) {
                        Intent intent = new Intent(mContext, AddMusicDeviceRecoveryActivity.class);
                        intent.putExtra("AddDeviceParams", params);
                        startActivity(intent);
                    } else {
                        toastNotSupport();
                        // Unknown wireless values show "not supported", which also restarts
                        // scanning, and are logged with the value.
                        LogUtil.d(TAG, "onScanQRCodeSuccess() called with: result = [" + result + "]  不支持的设备类型 wirelessType=" + deviceWireless);
                    }
                } else if (result.contains("T") && result.contains("P") && result.contains("SN") && result.contains("PID")) {
                    //车机的二维码
                    Uri uriResult = Uri.parse(result);
                    // If the current server URL has a host and it differs, ignoring case, from the
                    // code's host, the code is rejected. Example: a server at a.example with a
                    // code pointing at b.example shows x0450. When the server URL has no host, the
                    // check is skipped.
                    Uri uriEnv = Uri.parse(SYSdk.getResourceManager().getCurrentServerUrl());
                    LogUtil.d(TAG, "onScanQRCodeSuccess() called with: uriResult = [" + uriResult.getHost() + "] uriEnv=[" + uriEnv.getHost() + "]");
                    //如果当前的服务器地址，与扫码获取到的地址不一致
                    if (uriEnv.getHost() != null && !uriEnv.getHost().equalsIgnoreCase(uriResult.getHost())) {
                        ToastUtils.show(getString(R.string.x0450));
                        reStartScan();
                        return;
                    }
                    // Applies the same manual-add PID check as the device branch above.
                    if (getIntent().getParcelableExtra("AddDeviceParams") != null) {
                        String pid = info.getPID();
                        if (TextUtils.isEmpty(pid) || pid.length() != 14) {
                            toastWrongQRCode();
                            return;
                        }
                        String pidShort = pid.substring(0, 12);
                        if (!isSupportDeviceQrCode(pidShort)) {
                            toastWrongQRCode();
                            return;
                        }
                    }
                    showProgress(R.string.share_device_page_adding);
                    // The raw scanned text is sent as is. On success, the progress dialog stays
                    // for 3000 ms on handlerZoom before the toast and the jump to MainActivity;
                    // onDestroy removes that pending callback.
                    SYSdk.getAuthDeviceInstance().addAuthDevice(result, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            LogUtil.d(TAG, "addAuthorDevice onSucess");

                            handlerZoom.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                    ToastUtils.show(R.string.mesh_config_page_tip1_success);
                                    startActivity(MainActivity.class);

                                }
                            }, 3000);
                        }

                        @Override
                        public void onError(String code, String error) {

                            LogUtil.d(TAG, "addAuthorDevice onError");
                            dismissProgress();
                            AppHelper.processNetworkError(code, error);
                            reStartScan();

                        }
                    });
                } else {
                    // A URL that matches neither field pattern is rejected as a wrong code.
                    toastWrongQRCode();
                }
            } else {
                // The parser is stored in the field because the asynchronous probe and its
                // handlers read it later.
                cameraQRCodeParser = new CameraQRCodeParser();
                cameraQRCodeParser.parseResultString(result);
                if (cameraQRCodeParser.isValidate(this)) {
                    LogUtil.d(TAG, "onScanQRCodeSuccess() called with: CameraQRCodeParser = [" + cameraQRCodeParser + "]");
                    QRInfo info = new QRInfo();
                    // The camera PID is built from the first configured vendor code plus a fixed
                    // suffix, since the camera code carries no PID of its own.
                    info.setPID(BuildConfig.VENDOR_CODES[0] + "0207000101");

                    AddDeviceParams params = new AddDeviceParams.Builder()
                            .setQRInfo(info).setPid(info.getPID())
                            .setPidList(AppHelper.getSubHexString(info.getPID(), 0, 12))
                            .setAddDeviceType(AddDeviceParams.ADD_DEVICE_TYPE_MENUAL)
                            .setAddDeviceWireless(WirelessType.WIFI.getIndex()).create();

                    // Params passed in by a manual-add launch are kept; the synthetic ones are
                    // used only when none were given.
                    if (mAddDeviceParams == null) {
                        mAddDeviceParams = params;
                    }
                    // The probe needs a logged-in camera platform session, so login is done first
                    // when needed; a login error restarts scanning.
                    if (DeviceCameraManager.getInstance().isLoginSuccess()) {
                        checkCameraDevice(cameraQRCodeParser);
                    } else {
                        DeviceCameraManager.getInstance().loginEZPlatform(new ResultCallBack<CameraBean>() {
                            @Override
                            public void onSuccess(CameraBean cameraBean) {
                                checkCameraDevice(cameraQRCodeParser);
                            }

                            @Override
                            public void onError(String code, String error) {
                                AppHelper.processNetworkError(code, error);
                                reStartScan();
                            }
                        });
                    }
                } else {
                    toastWrongQRCode();
                }
            }
        }

    }

    /**
     * Builds candidates by pairing every brand code with characters 4 to 11 of every
     * comma-separated entry in the allowed PID list, then compares each with pidShort ignoring
     * case. Example: codes ["ABCD","WXYZ"] and list "ABCD02070001" give "ABCD02070001" and
     * "WXYZ02070001", so a scanned "wxyz02070001" passes. A null mAddDeviceParams or an entry
     * shorter than 12 characters throws and lets the code through.
     */
    private boolean isSupportDeviceQrCode(String pidShort) {
        try {
            List<String> codes = VendorManager.getInstance().getBrandCodes();
            // A missing or empty pidList falls back to the single PID, and that value is written
            // back into mAddDeviceParams.
            if (mAddDeviceParams.getPidList() == null || TextUtils.isEmpty(mAddDeviceParams.getPidList())) {
                mAddDeviceParams.setPidList(mAddDeviceParams.getPid());
            }
            String[] pidSplits = mAddDeviceParams.getPidList().split(",");
            if (codes == null || pidSplits.length == 0) {
                return false;
            }
            for (int i = 0; i < codes.size(); i++) {
                for (int j = 0; j < pidSplits.length; j++) {
                    String pid = codes.get(i) + (pidSplits[j].substring(4, 12));
                    if (pid.equalsIgnoreCase(pidShort)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true; //发生异常，不能过滤，返回true
        }
        return false;
    }

    /**
     * Shows the wrong-code toast and then schedules a rescan.
     */
    private void toastWrongQRCode() {
        ToastUtils.show(R.string.scan_add_device_code_error);
        reStartScan();
    }

    /**
     * Waits 1000 ms, then calls the base class's reScan. Once onDestroy has cleared handlerZoom
     * this does nothing, so no scan starts on a destroyed screen.
     */
    public void reStartScan() {
        if (handlerZoom != null) {
            handlerZoom.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reScan();
                }
            }, 1000);
        }
    }

    /**
     * Shows the not-supported toast and then schedules a rescan, like toastWrongQRCode.
     */
    private void toastNotSupport() {
        ToastUtils.show(R.string.device_not_support);
        reStartScan();
    }

    /**
     * Vibrates for 200 ms; any exception from the system service is only printed.
     */
    private void vibrate() {
        try {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns the torch off before leaving so it does not stay on; an error from the camera manager
     * does not block the back action.
     */
    @Override
    public void onBackPressed() {
        LogUtil.i(TAG, "closeFlashlight");
        try {
            getCameraManager().setTorch(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    /**
     * Order matters here: the torch is turned off, the gallery thread is interrupted, and all
     * pending handler posts (rescans and the delayed MainActivity jump) are removed. Nulling
     * handlerZoom then makes any later reStartScan a no-op.
     */
    @Override
    protected void onDestroy() {
        getCameraManager().setTorch(false);
        if (resultThread != null && resultThread.isAlive()) {
            try {
                resultThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }

            resultThread = null;
        }
        if (handlerZoom != null) {
            handlerZoom.removeCallbacksAndMessages(null);
        }
        handlerZoom = null;
        resultListener = null;
        super.onDestroy();


    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);
    }


    /**
     * Decodes a picked image off the main thread, because both loading and decoding can be slow.
     * Every result is posted back through surfaceView.post, since toasts and routing must run on
     * the UI thread.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uriTemp = null;
        if (resultCode == Activity.RESULT_OK) {
            try {
                // A null data intent throws here; the exception is caught, uriTemp stays null, and
                // the method returns.
                uriTemp = data.getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (uriTemp == null) {
                return;
            }
            // Copied into an effectively final local so the worker thread's Runnable can capture
            // it.
            Uri uri = uriTemp;
            /* 子线程不能弹出toast */
            resultThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Loads the full image into the shared bitmap field before decoding.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        Result zxingResult = PicDecode.scanImage(ScanQRCodeActivity2.this, uri);
                        if (zxingResult != null) {
                            result = zxingResult.getText();
                        } else {
                            // When no code is found, the no-result string is routed through
                            // putResult, which shows it as a toast instead of dispatching it.
                            surfaceView.post(new Runnable() {
                                @Override
                                public void run() {
                                    result = getString(R.string.__zxinglite_no_result);
                                    putResult(result);
                                }
                            });
                            return;
                        }
                        // Empty decoded text returns quietly: nothing is posted and no toast is
                        // shown.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        surfaceView.post(new Runnable() {
                            @Override
                            public void run() {
                                putResult(result);
                            }
                        });
                    } catch (Exception e) {
                        // On any failure, result is set to the no-result string and the exception
                        // message is toasted on the UI thread.
                        result = getString(R.string.__zxinglite_no_result);
                        surfaceView.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(e.getMessage());
                            }
                        });
                        e.printStackTrace();
                    }
                }
            });
            resultThread.start();
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Plays the beep and vibrate feedback, then treats text equal to the library's no-result
     * string as a message to toast rather than a code to dispatch.
     */
    private void putResult(String result) {
        LogUtil.d(TAG, "putResult() called with: result = [" + result + "]");
        playBeepSoundAndVibrate(false, true);
        if (!result.equals(getString(R.string.__zxinglite_no_result))) {
            onScanQRCodeSuccess(result);
        } else {
            ToastUtils.show(result);
        }
    }


    /**
     * Back turns the torch off and closes the screen, the menu button opens the gallery picker,
     * and the light switch toggles the torch.
     */
    @OnClick({R.id.tb_back, R.id.tb_menu, R.id.tv_light_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                getCameraManager().setTorch(false);
                finish();
                break;
            case R.id.tb_menu:
                startScanFromGallery();
                break;
            case R.id.tv_light_switch:
                toggleLight();
                // After a manual tap, isClickLight stays true for the life of the activity.
                // onResume re-registers the sensor, but isBright keeps ignoring its readings.
                isClickLight = true;
                LightSensorManager.getInstance().unRegisterSensor();
                break;
        }
    }

    /**
     * Wraps an ACTION_PICK intent on external images in a chooser; the result arrives in
     * onActivityResult.
     */
    private void startScanFromGallery() {
        Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent wrapperIntent = Intent.createChooser(innerIntent, getString(R.string.title_choose_qrcode_pic));
        this.startActivityForResult(wrapperIntent, IMAGE_CODE);
    }


    /**
     * Flips the torch and keeps lightOpen, the selected state of the button, and its label in step
     * with each other.
     */
    private void toggleLight() {
        if (lightOpen) {
            getCameraManager().setTorch(false);
            lightOpen = false;
            mTvLightSwitch.setSelected(false);
            mTvLightSwitch.setText(R.string.scan_add_device_touch_open);
        } else {
            getCameraManager().setTorch(true);
            lightOpen = true;
            mTvLightSwitch.setSelected(true);
            mTvLightSwitch.setText(R.string.scan_add_device_touch_close);
        }
    }

    boolean isClickLight = false;

    /**
     * isBright sets lightOpen to the reading and then toggles it, so the torch ends in the
     * opposite state. Bright gives lightOpen true, and the toggle turns the torch off; dark gives
     * false, and the toggle turns it on.
     */
    @Override
    public void isBright(boolean isBright) {
        if (!isClickLight) {
            lightOpen = isBright;
            toggleLight();
        }

    }

    /**
     * Receives probe outcomes from checkCameraDevice on the main thread; for failures, arg1
     * carries the error code.
     */
    class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_QUERY_CAMERA_FAIL:
                    int errorCode = msg.arg1;
                    handleQueryCameraFail(errorCode);
                    break;
                case MSG_QUERY_CAMERA_SUCCESS:
                    handleQueryCameraSuccess();
                    break;
                default:
                    com.videogo.util.LogUtil.e(TAG, "not solove the message" + msg.toString());
                    break;
            }
        }
    }

    /**
     * 查询摄像头设备SUCCESS
     */
    private void handleQueryCameraSuccess() {

        // Does nothing unless both the params and the parser exist. Otherwise it copies serial,
        // device type and verify code into the shared params and opens camera config with
        // onlyRegisterToPlatform set to true.
        if (mAddDeviceParams != null && cameraQRCodeParser != null) {
            mAddDeviceParams.setSerialNoStr(cameraQRCodeParser.getSerialNoStr());
            mAddDeviceParams.setDeviceType(cameraQRCodeParser.getDeviceType());
            mAddDeviceParams.setSerialVeryCodeStr(cameraQRCodeParser.getSerialVeryCodeStr());

            Intent intent = new Intent(mContext, AddCameraDeviceConfigActivity.class);
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            intent.putExtra("onlyRegisterToPlatform", true);
            startActivity(intent);
        }
    }

    /**
     * 查询摄像头设备FAIL
     */
    private void handleQueryCameraFail(int errCode) {
        // Each code either shows a toast and rescans, rescans silently (101014 and 400902), or
        // hands off to the Wi-Fi config screen, which does not rescan. 120006 also arrives from
        // checkCameraDevice when the probe returns null.
        switch (errCode) {
            case 101014:
                reStartScan();
                break;

            case 120004://特征码验证失败
                ToastUtils.show(R.string.check_feature_code_fail);
                reStartScan();
                break;

            case 102020:
            case 102030:
                ToastUtils.show(R.string.seek_camera_fail_device_not_support_shipin7);
                reStartScan();
                break;
            case 120006:// 查询失败，网络异常
                ToastUtils.show(R.string.query_camera_fail_network_exception);
                reStartScan();
                break;
            case 150000: // 服务器异常
                ToastUtils.show(R.string.query_camera_fail_server_exception);
                reStartScan();
                break;
            case 120002:
            case 120023:
            case 102003:
            case 120029:
                showCameraWifiConfig();
                break;
            case 120022:
            case 120024:
                ToastUtils.show(getString(R.string.x0276));
                reStartScan();
                break;
            case 120020:
                // Without params or parser, this returns with no rescan and no navigation.
                if (mAddDeviceParams == null || cameraQRCodeParser == null) {
                    return;
                }
                // If the serial is already a known device, it is reported with the x0276 toast;
                // otherwise the flow continues exactly as a successful probe.
                if(DeviceCameraManager.getInstance().findDeviceByMac(cameraQRCodeParser.getSerialNoStr())){
                    ToastUtils.show(getString(R.string.x0276));
                    reStartScan();
                }else{
                    handleQueryCameraSuccess();
                }
                break;
            case 400002:
                ToastUtils.show(R.string.global_tip_network_error);
                reStartScan();
                break;
            case 400902:
                reStartScan();
                break;

            default:
                ToastUtils.show(R.string.x0197);
                com.videogo.util.LogUtil.e(TAG, "handleQueryCameraFail-> unkown error, errCode:" + errCode);
                reStartScan();
                break;
        }
    }

    /**
     * Like handleQueryCameraSuccess, but it also copies the AP-support flag when probe info exists
     * and opens the router Wi-Fi screen.
     */
    private void showCameraWifiConfig() {
        if (mAddDeviceParams != null && cameraQRCodeParser != null) {

            mAddDeviceParams.setSerialNoStr(cameraQRCodeParser.getSerialNoStr());
            mAddDeviceParams.setDeviceType(cameraQRCodeParser.getDeviceType());
            mAddDeviceParams.setSerialVeryCodeStr(cameraQRCodeParser.getSerialVeryCodeStr());
            if (mEZProbeDeviceInfo != null) {
                mAddDeviceParams.setSupportAp(mEZProbeDeviceInfo.getEZProbeDeviceInfo().getSupportAP());
            }
            Intent intent = new Intent(mContext, AddWifiDeviceRouterActivity.class);
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivity(intent);
        }
    }


    /**
     * Message.obtain takes a message from the shared pool instead of allocating one; when the
     * handler has not been created yet, the message is only logged and dropped.
     */
    private void sendMessage(int what) {
        if (mMsgHandler != null) {
            Message m = Message.obtain();
            m.what = what;
            mMsgHandler.sendMessage(m);
        } else {
            com.videogo.util.LogUtil.e(TAG, "sendMessage-> mMsgHandler object is null");
        }
    }

    /**
     * Same as the one-argument form, but it also puts the error code into arg1, which
     * handleMessage reads.
     */
    private void sendMessage(int what, int arg) {
        if (null != mMsgHandler) {
            Message m = Message.obtain();
            m.what = what;
            m.arg1 = arg;
            mMsgHandler.sendMessage(m);
        } else {
            com.videogo.util.LogUtil.e(TAG, "sendMessage-> mMsgHandler object is null");
        }
    }

    /**
     * Posts the toast to the UI thread, so it can be called from worker threads.
     */
    public void showToastOnMainThread(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * The probe makes a blocking call, so it runs on a new thread; the progress dialog is
     * dismissed on the UI thread. A null result is sent as 120006 and no exception is sent as
     * success. 110018 first clears the current home's cached camera access token and is then
     * forwarded, where it falls to the default case (toast x0197 and rescan).
     */
    private void checkCameraDevice(CameraQRCodeParser parser) {
        showProgress(R.string.global_tip_querying);
        new Thread() {
            @Override
            public void run() {

                // This writes the shared mEZProbeDeviceInfo field from the worker thread;
                // showCameraWifiConfig reads it later on the main thread.
                mEZProbeDeviceInfo = EZOpenSDK.getInstance().probeDeviceInfo(parser.getSerialNoStr(), parser.getDeviceType());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                    }
                });
                if (mEZProbeDeviceInfo == null) {
                    sendMessage(MSG_QUERY_CAMERA_FAIL, 120006);
                } else if (mEZProbeDeviceInfo.getBaseException() == null) {
                    sendMessage(MSG_QUERY_CAMERA_SUCCESS);
                } else if (mEZProbeDeviceInfo.getBaseException().getErrorCode() == 110018) {
                    int homeId = SYSdk.getCacheInstance().getCurrentHomeId();
                    CacheHelper.clear(CacheKeys.getEZAccessToken(homeId));
                    sendMessage(MSG_QUERY_CAMERA_FAIL, mEZProbeDeviceInfo.getBaseException().getErrorCode());
                } else {
                    int errorCode = mEZProbeDeviceInfo.getBaseException().getErrorCode();
                    sendMessage(MSG_QUERY_CAMERA_FAIL, errorCode);
                }

            }
        }.start();
    }


    /**
     * Delivered on the main thread by EventBus; event code 22018 closes the Wi-Fi-disabled dialog
     * if one exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            case 22018:
                if (mAlertWiFiDisableMsgDialog != null) {
                    mAlertWiFiDisableMsgDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the dialog once and reuses it, resetting its text and settings-page action before
     * each show. While it is already showing, the call does nothing. The button opens the system
     * Wi-Fi settings, using mContext as the Activity.
     */
    public void showWifiDisableDialog() {
        String connectTip = getString(R.string.nearby_device_page_error1);
        if (mAlertWiFiDisableMsgDialog == null) {
            mAlertWiFiDisableMsgDialog = new AlertMsgDialog(mContext, connectTip, v -> ScanWifiDeviceTask.startWifiSettingPage((Activity) mContext));
            mAlertWiFiDisableMsgDialog.show();
        } else if (!mAlertWiFiDisableMsgDialog.isShowing()) {
            mAlertWiFiDisableMsgDialog.getMessageTextView().setText(connectTip);
            mAlertWiFiDisableMsgDialog.setOnClickListener(v -> ScanWifiDeviceTask.startWifiSettingPage((Activity) mContext));
            mAlertWiFiDisableMsgDialog.show();
        }
    }
}
