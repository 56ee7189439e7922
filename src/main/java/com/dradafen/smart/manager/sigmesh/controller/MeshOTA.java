/*
 * Runs one firmware upgrade of a mesh device through MeshService and reports its steps to a
 * MeshOTACallBack. startOTA registers this object for the service's OTA, connection and scan
 * events. performed then reports progress, step 1 when a non-gateway device connects, step 2 on
 * OTA success, and step 3 once the device logs in again and answers a version query. When version
 * checking is on, step 2 also schedules a reconnect and a timeout on a background handler, and the
 * timeout fails the upgrade unless step 3 cancels it first. Static helpers check the 128-byte
 * firmware header, read its version string and decide whether a firmware version may replace a
 * device version.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.OnCommonListener;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.smart.common.BitUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.plugin.SigMeshImpl;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.OtaEvent;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.OtaDeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeshOTA implements EventListener<String>, OnCommonListener {
    private static final String TAG = "MeshOTA";
    /**
     * Set when an upgrade is handed to MeshService and cleared on success, failure or scan
     * timeout.
     */
    boolean isRunning = false;
    private String mMac;
    private String mFwVersion;
    private int MSG_CONNECT = 1;
    private int MSG_TIMEOUT = 2;
    MeshOTACallBack sigMeshOTACallBack;
    private Handler handler;
    private boolean isSupportVerify; //是否要验证
    private int localAddress;
    private boolean isGateway;
    /**
     * Last step passed to setOTASuccess; the CONNECTED and AUTO_CONNECT_LOGIN events act only at
     * the step they expect.
     */
    private int curStep = 0;

    public MeshOTA() {
        HandlerThread handlerThread = new HandlerThread("SupportVerify");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // MSG_CONNECT asks the SDK to connect again after the upgrade; MSG_TIMEOUT ends
                // the upgrade as failed with ERROR_102 and sets the service back to idle.
                if (msg.what == MSG_CONNECT) {
                    SYSdk.getSigMeshInstance().autoConnect(false);
                } else if (msg.what == MSG_TIMEOUT) {
                    unregisterConfigEvent();
                    sigMeshOTACallBack.onFail(com.dradafen.sdk.common.Error.ERROR_102.getCode());
                    MeshService.getInstance().idle(true);
                }
            }
        };
    }

    /**
     * 开始ota升级（固件带128字节头）
     */
    public void startOTA(String mac, int localAdr, byte[] fileData, boolean isGateway, boolean isSupportVerify, MeshOTACallBack sigMeshOTACallBack) {
        try {
            // The file must start with the expected four-byte header value; otherwise ERROR_112 is
            // reported and no upgrade begins.
            if (!checkHead(fileData)) {
                sigMeshOTACallBack.onFail(com.dradafen.sdk.common.Error.ERROR_112.getCode());
                LogUtil.d(TAG,"checkHead is error");
                return;
            }
            this.isGateway = isGateway;
            this.localAddress = localAdr;
            this.isSupportVerify = isSupportVerify;
            curStep = 0;
            mMac = mac;
            // Kept for the success event, which stores it as the device's new version.
            mFwVersion = getFirmwareVersion(fileData);
            LogUtil.d(TAG, "OTA fw Version is " + mFwVersion);
            // The 128-byte header is stripped and only the rest is sent; a file shorter than 128
            // bytes gives a negative size, which the catch reports as ERROR_109.
            byte[] resData = new byte[fileData.length - 128];
            System.arraycopy(fileData, 128, resData, 0, resData.length);
            startOTA(mac, resData, sigMeshOTACallBack);
        } catch (Exception e) {
            e.printStackTrace();
            sigMeshOTACallBack.onFail(com.dradafen.sdk.common.Error.ERROR_109.getCode());
        }
    }

    /**
     * 开始ota升级
     */
    public void startOTA(String mac, byte[] fileData, MeshOTACallBack sigMeshOTACallBack) {
        try {
            LogUtil.d(TAG, "startOTA() called with: mac = [" + mac + "], firmware = [" + fileData.length + "], sigMeshOTACallBack = [" + sigMeshOTACallBack + "]");
            this.sigMeshOTACallBack = sigMeshOTACallBack;
            // Listeners are in place before the service starts, so events from the start of the
            // upgrade are received.
            registerConfigEvent();
            isRunning = true;
            // An exception here is only printed; the callback is not told.
            MeshService.getInstance().startOta(mac, fileData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        final byte[] bytes = {90, -91, -2, -17, -13, -99, 45, -82, 0, 0x13, 0x54, 0x35, 0x2E, 0x30, 0x30, 0x2E, 0x4D, 0x30, 0x30, 0x2E, 0x42, 0x30, 0x30, 0x31, 0x5F, 0x74, 0x30, 0x36, 0, 0, 0, 0};
        final String s = parseVersion(bytes);
        System.out.println(s);
        String ver = "T5.00.M00.B001_p05";
        String bver = completionVersion("T5.00.M00.B001_t06");
        boolean firmwareVersion = getFirmwareVersion(ver, bver);
        System.out.println(firmwareVersion);

    }

    public static String parseVersion(byte[] bytes) {
        int length = bytes[9] & 0xfe;
        final byte[] target = new byte[length];
        System.arraycopy(bytes, 10, target, 0, target.length);
        return new String(target);
    }

    /**
     * Renders the first four bytes as hex through BitUtil, then removes spaces and upper-cases, so
     * spacing and case do not affect the match.
     */
    public static boolean checkHead(byte[] bytes) {
        final byte[] target = new byte[4];
        System.arraycopy(bytes, 0, target, 0, target.length);
        final String value = BitUtil.get16FromBytes(target);
        return value.replace(" ", "").toUpperCase().equals("5AA5FEEF");
    }

    public static String getFirmwareVersion(byte[] firmware) {
        // Byte 9 holds the string length, counting one trailing byte that is not copied: if it
        // holds 19, bytes 10 to 27 (18 bytes) become the version, decoded with the platform
        // charset.
        int length = firmware[9] & 0xff;
        byte[] strBytes = new byte[length - 1];
        System.arraycopy(firmware, 10, strBytes, 0, strBytes.length);
        String str = new String(strBytes);

        return str;
    }

    /**
     * 返回 true 表示固件比设备版本新，可以 ota
     */
    public static boolean getFirmwareVersion(String deviceValue, String firmwareValue) {
        try {
            deviceValue = completionVersion(deviceValue);
            firmwareValue = completionVersion(firmwareValue);
            // Fixed positions: 0–4 project, 6–8 M part, 10–13 B part, 15 type letter, 16–17
            // number. Parts are compared as strings, so digits order correctly only at equal
            // width. The M part, B part and number are compared in that order.
            String deviceProject = deviceValue.substring(0, 5);
            String firmwareProject = firmwareValue.substring(0, 5);
            if (firmwareProject.equals(deviceProject)) {
                // Each result is positive when the firmware part sorts after the device part, e.g.
                // "B002" against "B001".
                int deviceMajorVersion = firmwareValue.substring(6, 9).compareTo(deviceValue.substring(6, 9));
                int deviceSubVersion = firmwareValue.substring(10, 14).compareTo(deviceValue.substring(10, 14));
                int deviceAppFlag = firmwareValue.substring(16, 18).compareTo(deviceValue.substring(16, 18));
                String deviceKey = deviceValue.substring(15, 16);
                String firmwareKey = firmwareValue.substring(15, 16);
                // Allowed type changes: the same letter, firmware type r, or a switch between p
                // and t in either direction.
                boolean developmentVersion = false;
                if (deviceKey.equals(firmwareKey) || firmwareKey.equals("r") || (deviceKey.equals("p") && firmwareKey.equals("t"))) { //相等或发布版
                    developmentVersion = true;
                } else if (deviceKey.equals("t") && firmwareKey.equals("p")) { //开发版向发布版可升
                    developmentVersion = true;
                }
                // Example: device "T5.00.M00.B001_p05" and firmware "T5.00.M00.B001_t06" have
                // equal M and B parts, "06" sorts after "05" and p to t is allowed, so true;
                // identical versions give all zeros and false.
                if ((deviceMajorVersion > 0 || (deviceMajorVersion == 0 && (deviceSubVersion > 0 || (deviceSubVersion == 0 && deviceAppFlag > 0)))) && developmentVersion) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Strings too short for the fixed positions throw from substring and end here,
            // returning false.
            e.printStackTrace();
        }

        return false;
    }

    public static String completionVersion(String version) {
        // A 14-character version has no suffix, so "_t00" is added and "T5.00.M00.B001" compares
        // as type t, number 00.
        if (version.length() == 14) {
            return version + "_t00";
        }
        return version;
    }

    /**
     * 用于判断当前是否在ota中
     */
    public boolean isRunning() {
        return isRunning;
    }

    public void registerConfigEvent() {
        // Each event type is added one by one, while unregisterConfigEvent removes this listener
        // from all of them in one call.
        SigMeshImpl.getInstance().addEventListener("com.telink.sig.mesh.OTA_SUCCESS", this);
        SigMeshImpl.getInstance().addEventListener("com.telink.sig.mesh.OTA_PROGRESS", this);
        SigMeshImpl.getInstance().addEventListener("com.telink.sig.mesh.OTA_FAIL", this);
        SigMeshImpl.getInstance().addEventListener("com.telink.sig.mesh.DISCONNECTED", this);
        SigMeshImpl.getInstance().addEventListener("com.telink.sig.mesh.CONNECTED", this);
        SigMeshImpl.getInstance().addEventListener("com.telink.sig.mesh.AUTO_CONNECT_LOGIN", this);
        SigMeshImpl.getInstance().addEventListener("com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT",this);
        // Also joins the common status listeners, so onDeviceReason is called.
        ListenerManager.getInstance().addStatusListener(OnCommonListener.class, this);
        LogUtil.d(TAG, "registerConfigEvent() called");
    }

    private void unregisterConfigEvent() {
        SigMeshImpl.getInstance().removeEventListener(this);
        ListenerManager.getInstance().removeStatusListener(OnCommonListener.class, this);
        LogUtil.d(TAG, "unregisterConfigEvent() called");
    }

    public final static int CONFIG_STATE_NORMAL = 0;
    public final static int CONFIG_STATE_PROVISIONED = 1;
    public final static int CONFIG_RESULT_SUCCESS = 1;
    public final static int CONFIG_RESULT_FAIL = -1;

    @Override
    public void performed(Event<String> event) {
        switch (event.getType()) {
            // Step 2: the stored version is updated before setOTASuccess decides whether to wait
            // for verification.
            case "com.telink.sig.mesh.OTA_SUCCESS":
                DeviceDataManager.getInstance().updateDeviceVersion(mMac, mFwVersion);
                LogUtil.d(TAG, "EVENT_TYPE_OTA_SUCCESS");
                isRunning = false;
                setOTASuccess(2);
                break;
            case "com.telink.sig.mesh.OTA_FAIL":
                // Listeners are removed first, so no later event of this upgrade reaches the
                // callback.
                unregisterConfigEvent();
                MeshService.getInstance().idle(true);
                sigMeshOTACallBack.onFail(com.dradafen.sdk.common.Error.ERROR_FAIL.getCode());
                LogUtil.d(TAG, "EVENT_TYPE_OTA_FAIL");
                isRunning = false;
                break;
            case "com.telink.sig.mesh.OTA_PROGRESS":
                final OtaDeviceInfo otaDeviceInfo = ((OtaEvent) event).getDeviceInfo();
                sigMeshOTACallBack.onProgress(otaDeviceInfo.progress);
                LogUtil.d(TAG, "EVENT_TYPE_OTA_PROGRESS = [" + otaDeviceInfo.progress + "]");
                break;
            case "com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT":
                unregisterConfigEvent();
                sigMeshOTACallBack.onFail(com.dradafen.sdk.common.Error.ERROR_115.getCode());
                MeshService.getInstance().idle(true);
                LogUtil.d(TAG,"SCAN_TIMEOUT");
                isRunning = false;
                break;
            case "com.telink.sig.mesh.DISCONNECTED":
                LogUtil.d(TAG,"EVENT_TYPE_DISCONNECTED");
                break;
            case "com.telink.sig.mesh.CONNECTED":
                LogUtil.d(TAG, "EVENT_TYPE_CONNECTED");
                // Step 1 is reported once, on the first connection of a non-gateway upgrade; later
                // connections see a non-zero step.
                if (curStep == 0 && !isGateway) {
                    setOTASuccess(1);
                }
                break;
            case "com.telink.sig.mesh.AUTO_CONNECT_LOGIN":
                // Acts only once step 2 has been reported, i.e. the login that follows the
                // upgrade.
                if (curStep == 2) {
                    LogUtil.d(TAG, "EVENT_TYPE_AUTO_CONNECT_LOGIN " + isRunning);
                    unregisterConfigEvent();
                    // Queries the device at localAddress with a 5000 ms limit; the returned
                    // version is only logged, not compared with mFwVersion, before step 3 is
                    // reported.
                    MeshCommandManager.getInstance().getVersionInfo(localAddress, 5000, new ResultCallBack<String>() {
                        @Override
                        public void onSuccess(String version) {
                            LogUtil.d(TAG, "onSuccess() called with: version = [" + version + "]");
                            setOTASuccess(3);
                        }

                        @Override
                        public void onError(String code, String message) {
                            // On error the pending connect and timeout messages are dropped,
                            // and the failure is reported.
                            LogUtil.d(TAG, "onError() called with: code = [" + code + "], error = [" + message + "]");
                            handler.removeCallbacksAndMessages(null);
                            sigMeshOTACallBack.onFail(com.dradafen.sdk.common.Error.ERROR_FAIL.getCode());
                        }
                    });
                }

                break;
        }

    }


    /**
     * step 2 且需要验证版本号时：网关等待 15s 超时；
     * 非网关 5s 后重连，30s 总超时。
     */
    private void setOTASuccess(int step) {
        // Stored first, so events arriving afterwards see the new step.
        curStep = step;
        if (step == 2 && isSupportVerify) {//设备需要验证版本号
            if (isGateway) {
                handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 15000);
            } else {
                handler.sendEmptyMessageDelayed(MSG_CONNECT, 5000);
                handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 30000);
            }
        } else if (step == 2) {//不处理ota升级，查询版本号逻辑
            // Without verification the upgrade ends at step 2, so listeners are removed now.
            unregisterConfigEvent();
        } else if (step == 3) {
            unregisterConfigEvent();
            // Step 3 cancels the pending reconnect and timeout, so MSG_TIMEOUT cannot report
            // failure after success.
            handler.removeCallbacksAndMessages(null);
        }
        // Called for each step reached, so one upgrade can report several successes: 1, 2 and 3
        // for a verified non-gateway device.
        sigMeshOTACallBack.onSuccess(step);
    }

    @Override
    public void onDeviceReason(String devices, int errorCode) {
        try {
            // Bad JSON or a missing key is only printed and ends the loop.
            JSONArray jsonArray = new JSONArray(devices);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                int did = object.getInt("did");
                object.getInt("syncReason");
                DeviceDataManager.getInstance().getDeviceForId(did);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
