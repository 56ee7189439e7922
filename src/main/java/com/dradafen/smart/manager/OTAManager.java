/*
 * Runs firmware upgrades for devices, split by how they connect. Wi-Fi tasks go to the server as
 * one batch; BLE tasks wait in mBleTaskList and run one at a time. The BLE chain runs startBleOTA,
 * then syncBleUpgrade, then runBleOTA, then getFirmware, then a mesh, gateway or MCU upgrader, and
 * each result comes back through mBleOTACallBack. Every finish or failure removes the current
 * task, clears isBleOTARunning and calls startBleOTA again, until an empty queue reaches end().
 * mOTATaskList holds all accepted tasks, and cancelDeviceListOTA uses it to check what can be
 * cancelled.
 */
package com.dradafen.smart.manager;

import android.text.TextUtils;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.BleOTACallBack;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.ble.BleOTA;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.device.GatewayMeshOTA;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class OTAManager {

    private final static String TAG = "OTAManager";


    /**
     * Module-type codes; the queue logic compares against the literals 2 (MCU, upgraded through
     * BleOTA) and 3 (BLE, upgraded through the mesh or gateway path).
     */
    public static final int UPDATE_MODULE_WIFI = 0;
    public static final int UPDATE_MODULE_MCU = 2;
    public static final int UPDATE_MODULE_BLE = 3;

    /**
     * Every task accepted for upgrade, Wi-Fi and BLE alike; tasks are removed by object reference,
     * so cancellation must pass the cached instances.
     */
    List<OTATask> mOTATaskList = new ArrayList<>();

    private BleOTA mBleMcuOTA;//ble设备OTA
    /**
     * Created lazily and initialised with the application context on first MCU upgrade, then
     * reused.
     */
    private BleOTA getBleMcuOTA() {
        if (mBleMcuOTA == null) {
            mBleMcuOTA = new BleOTA();
            mBleMcuOTA.init(GoodTimeSmartSDK.getApplication());
        }
        return mBleMcuOTA;
    }


    List<OTATask> mBleTaskList = new ArrayList<>();//后台待升级蓝牙模块队列
    OTATask mBleTaskCurrent;//后台正在升级的蓝牙模块

    /**
     * Downloaded firmware keyed by download URL, so repeated tasks with the same URL skip the
     * download; cleared by end() and by cancel-all.
     */
    Map<String, byte[]> mFirmwareList = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());

    private volatile static OTAManager instance = null;

    private OTAManager() {
    }

    public static OTAManager getInstance() {
        if (null == instance) {
            synchronized (OTAManager.class) {
                if (instance == null) {
                    instance = new OTAManager();
                }
            }
        }
        return instance;
    }

    /**
     * Guards the BLE queue so only one upgrade runs at a time; startBleOTA claims it with
     * compareAndSet, and every completion path resets it before calling startBleOTA again.
     */
    AtomicBoolean isBleOTARunning = new AtomicBoolean(false);


    /**
     * Receives progress and results from whichever upgrader runBleOTA started, always for
     * mBleTaskCurrent.
     */
    BleOTACallBack mBleOTACallBack = new BleOTACallBack() {
        @Override
        public void onSuccess(int type) {
            if (mBleTaskCurrent == null)
                return;

            ListenerManager.getInstance().onOTAOnceSuccess(mBleTaskCurrent.getDid(), mBleTaskCurrent.getModuleType(), type, true);

            // A success report moves on to the next task only for the cross pairings module type 2
            // with reported type 3, or module type 3 with reported type 2; any other pairing only
            // notifies listeners and leaves the current task running.
            if ((mBleTaskCurrent.getModuleType() == 2 && type == 3) || (mBleTaskCurrent.getModuleType() == 3 && type == 2)) {
                DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(mBleTaskCurrent.getDid());
                if (mBleTaskCurrent.getModuleType() == 2) {
                    // For the MCU module the server is told of success (status 1) with the
                    // device's current MCU version.
                    HttpManagerSY.getInstance().syncBleUpgrade(mBleTaskCurrent.getDid(), 1, 1, deviceModel.getBleMcuVersion());
                }
                if (deviceModel.isGatewayBleDevice()) {
                    SYSdk.getDeviceInstance().getBleVersion(deviceModel.getDeviceId(), new ResultCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                        }

                        @Override
                        public void onError(String code, String error) {
                        }
                    });
                }
                // Order matters: the task is dropped and the flag cleared before startBleOTA, or
                // the compareAndSet there would refuse to start the next task.
                deleteBleTask();
                isBleOTARunning.set(false);
                startBleOTA();
            }
        }

        @Override
        public void onFail(int type) {
            if (mBleTaskCurrent == null)
                return;
            if (mBleTaskCurrent.getModuleType() == 2) {
                HttpManagerSY.getInstance().syncBleUpgrade(mBleTaskCurrent.getDid(), 0, 1, "");
            }
            ListenerManager.getInstance().onOTAOnceFail(mBleTaskCurrent.getDid(), mBleTaskCurrent.getModuleType(), type, true);
            isBleOTARunning.set(false);
            deleteBleTask();
            startBleOTA();
        }

        @Override
        public void onProgress(int progress) {
            if (mBleTaskCurrent == null)
                return;
            ListenerManager.getInstance().onOTAProgress(mBleTaskCurrent.getDid(), mBleTaskCurrent.getModuleType(), progress, true);
        }
    };


    /**
     * Returns without calling back when either argument is null, and calls back ERROR_116 when any
     * device is unknown or is neither Wi-Fi nor BLE. A batch may not mix Wi-Fi and BLE devices
     * (ERROR_103).
     */
    public void startDeviceListOTA(List<OTATask> otaList, final ResultCallBack<List<OTATask>> callBack) {

        try {
            if (otaList == null || callBack == null) {
                LogUtil.e(TAG, Error.ERROR_101.getHint());
                return;
            }
            final List<OTATask> otaTaskWifiList = new ArrayList<>();//wifi模块和网关模块
            final List<OTATask> otaTaskBleList = new ArrayList<>();
            for (OTATask ota : otaList) {
                DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(ota.getDid());
                if (deviceModel == null) {
                    callBack.onError(Error.ERROR_116.getCodeStr(), Error.ERROR_116.getHint());
                    return;
                }
                if (deviceModel.isWifiDevice()) {
                    otaTaskWifiList.add(ota);
                } else if (deviceModel.isBleDevice()) {
                    otaTaskBleList.add(ota);
                } else {
                    callBack.onError(Error.ERROR_116.getCodeStr(), Error.ERROR_116.getHint());
                    return;
                }
            }
            if (otaTaskWifiList.size() > 0 && otaTaskBleList.size() > 0) {
                callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                return;
            }
            if (otaTaskWifiList.size() > 0) {
                final Map<Integer, Integer> upgradeList = new HashMap<>();
                for (OTATask otaTask : otaTaskWifiList) {
                    // Keyed by device id, so two tasks for the same device leave only the last
                    // module type in the request.
                    upgradeList.put(otaTask.getDid(), otaTask.getModuleType());
                }
                HttpManagerSY.getInstance().wifiDeviceListOTA(false, upgradeList, new ResultCallBack<List<OTATask>>() {
                    @Override
                    public void onSuccess(List<OTATask> taskList) {
                        // Copies the server's per-device error code onto the caller's tasks by
                        // matching device id.
                        for (OTATask otaTask : otaTaskWifiList) {
                            for (OTATask result : taskList) {
                                if (otaTask.getDid() == result.getDid()) {
                                    otaTask.setErrorCode(result.getErrorCode());
                                }
                            }
                        }
                        List<OTATask> successList = new ArrayList<>();
                        for (OTATask otaTask : otaTaskWifiList) {
                            ListenerManager.getInstance().onOTAStart(otaTask.getDid(), otaTask.getModuleType(), true);
                            // Only tasks the server accepted with code "1" are tracked, but the
                            // caller receives the full list so it can read each code.
                            if (otaTask.getErrorCode().equals("1")) {
                                successList.add(otaTask);
                            }
                        }
                        mOTATaskList.addAll(successList);
                        callBack.onSuccess(otaTaskWifiList);
                    }

                    @Override
                    public void onError(String code, String error) {
                        callBack.onError(code, error);
                    }
                });
            } else if (otaTaskBleList.size() > 0) {
                mOTATaskList.addAll(otaTaskBleList);
                mBleTaskList.addAll(otaTaskBleList);
                // BLE tasks are reported as accepted ("1") straight away; their real outcome
                // arrives later through the listener callbacks.
                for (OTATask task : otaList) {
                    task.setErrorCode("1");
                }
                callBack.onSuccess(otaList);
                startBleOTA();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes the head of the BLE queue without removing it; the task leaves the queue only through
     * deleteBleTask once it finishes or fails.
     */
    private void startBleOTA() {
        if (!isBleOTARunning.compareAndSet(false, true)) {
            LogUtil.w(TAG, "蓝牙正在升级中");
            return;
        }

        if (mBleTaskList.size() == 0) {
            LogUtil.w(TAG, "蓝牙升级队列中无任务");
            // Draining the queue is what triggers the mesh reload in end().
            end();
            return;
        }
        mBleTaskCurrent = mBleTaskList.get(0);
        if (TextUtils.isEmpty(mBleTaskCurrent.getDownloadUrl())) {
            callBleTaskFail(Error.ERROR_101);
            return;
        }

        // The server flag is 1 for the MCU module (type 2) and 0 otherwise; status 2 marks the
        // upgrade as starting, and the upgrade itself begins only after the server acknowledges.
        int bleType = mBleTaskCurrent.getModuleType() == 2 ? 1 : 0;
        HttpManagerSY.getInstance().syncBleUpgrade(mBleTaskCurrent.getDid(), 2, bleType, "", new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                runBleOTA();
            }

            @Override
            public void onError(String code, String error) {
                // Server code 20003 keeps its own error; any other server failure is reported as
                // ERROR_100.
                if (code.equals("20003")) {
                    callBleTaskFail(Error.ERROR_20003);
                } else {
                    LogUtil.d(TAG, "syncBleUpgrade onError() called with: code = [" + code + "], error = [" + error + "]");
                    callBleTaskFail(Error.ERROR_100);
                }
            }
        });
    }

    /**
     * Requires mBleTaskCurrent to be set; reports the failure, drops the task and moves on to the
     * next queued one.
     */
    public void callBleTaskFail(Error error) {
        ListenerManager.getInstance().onOTAOnceFail(mBleTaskCurrent.getDid(), mBleTaskCurrent.getModuleType(), error.getCode(), true);
        deleteBleTask();
        isBleOTARunning.set(false);
        startBleOTA();
    }

    /**
     * Module type 3 closes the SIG mesh connection first, then upgrades through the gateway if the
     * device is a gateway BLE device, otherwise directly over the mesh. Module type 2 also closes
     * the mesh, then uses BleOTA. Any other type gets firmware but starts nothing, so the queue
     * stays blocked.
     */
    private void runBleOTA() {
        ListenerManager.getInstance().onOTAStart(mBleTaskCurrent.getDid(), mBleTaskCurrent.getModuleType(), true);
        getFirmware(mBleTaskCurrent.getDownloadUrl(), new ResultCallBack<byte[]>() {
            @Override
            public void onSuccess(byte[] result) {
                if (mBleTaskCurrent.getModuleType() == 3) {
                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(mBleTaskCurrent.getDid());
                    SYSdk.getSigMeshInstance().close();
                    if (deviceModel.isGatewayBleDevice()) {
                        GatewayMeshOTA.getInstance().startGatewayMeshOTA(deviceModel.getHandleDeviceMac(), result,
                            mBleTaskCurrent.isSupportVerify(), mBleOTACallBack);
                    } else {
                        SYSdk.getSigMeshInstance().startOTA(deviceModel.getHandleDeviceMac(), result, false,
                            mBleTaskCurrent.isSupportVerify(),mBleOTACallBack);
                    }
                } else if (mBleTaskCurrent.getModuleType() == 2) {
                    SYSdk.getSigMeshInstance().close();
                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(mBleTaskCurrent.getDid());
                    getBleMcuOTA().startOTA(deviceModel.getHandleDeviceMac(), result,mBleOTACallBack);
                }
            }

            @Override
            public void onError(String code, String error) {
                // Assumes the error code is numeric; getFirmware reports ERROR_100's code string.
                ListenerManager.getInstance().onOTAOnceFail(mBleTaskCurrent.getDid(), mBleTaskCurrent.getModuleType(), Integer.parseInt(code), true);
                deleteBleTask();
                isBleOTARunning.set(false);
                startBleOTA();
            }
        });

    }

    public boolean isBleOTARunning() {
        return isBleOTARunning.get();
    }

    /**
     * 蓝牙升级结束
     */
    private void end() {
        isBleOTARunning.set(false);
        mFirmwareList.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LogUtil.i(TAG, "getMesh to ota end");
                HttpManagerSY.getInstance().getMesh(new ResultCallBack<MeshStorage>() {
                    @Override
                    public void onSuccess(MeshStorage result) {
                        SYSdk.getSigMeshInstance().switchMesh(result);
                    }

                    @Override
                    public void onError(String code, String error) {
                    }
                });
            }
        }).start();
    }

    /**
     * Stops whatever the current task started and reports failure (status 0) to the server; it
     * returns early without reporting if the device is no longer known.
     */
    private void stopBleOTA() {
        if (mBleTaskCurrent == null) {
            return;
        }
        if (mBleTaskCurrent.getModuleType() == 3) {
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(mBleTaskCurrent.getDid());
            if (deviceModel == null) {
                return;
            }
            if (deviceModel.isGatewayBleDevice()) {
                GatewayMeshOTA.getInstance().stopGatewayMeshOTA();
            } else {
                SYSdk.getSigMeshInstance().close();
            }
            HttpManagerSY.getInstance().syncBleUpgrade(deviceModel.getDeviceId(), 0, "");
        } else if (mBleTaskCurrent.getModuleType() == 2) {
            SYSdk.getDeviceInstance().stopBleMcuOTA();
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(mBleTaskCurrent.getDid());
            if (deviceModel == null) {
                return;
            }
            HttpManagerSY.getInstance().syncBleUpgrade(deviceModel.getDeviceId(), 0, 1, "");
        }

    }

    /**
     * 从队列中移除正在升级的设备
     */
    private void deleteBleTask() {
        LogUtil.d(TAG, "deleteBleTask() called");
        mOTATaskList.remove(mBleTaskCurrent);
        mBleTaskList.remove(mBleTaskCurrent);
        mBleTaskCurrent = null;
    }

    /**
     * Removes the last entry in mOTATaskList that matches both device id and module type, from
     * both lists.
     */
    public void deleteWifiTask(int did, int moudleType) {
        try {
            OTATask deleteTask = new OTATask();
            for (OTATask otaTask : mOTATaskList) {
                if (otaTask.getDid() == did && otaTask.getModuleType() == moudleType) {
                    deleteTask = otaTask;
                }
            }
            mOTATaskList.remove(deleteTask);
            mBleTaskList.remove(deleteTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从缓存中获取已下载好的firmware,若网络URL未改变,可通过将firmware缓存下来,不需要重复下载
     */
    public void getFirmware(final String downloadUrl, final ResultCallBack<byte[]> resultCallBack) {
        if (mFirmwareList.containsKey(downloadUrl)) {
            resultCallBack.onSuccess(mFirmwareList.get(downloadUrl));
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] firmware = convertUrlToByte(downloadUrl);
                    if (firmware == null) {
                        resultCallBack.onError(Error.ERROR_100.getCodeStr(), Error.ERROR_100.getHint());
                        return;
                    }
                    mFirmwareList.put(downloadUrl, firmware);
                    resultCallBack.onSuccess(firmware);
                }
            }).start();
        }
    }

    /**
     * Returns null on any failure, including a missing or non-positive Content-Length; every
     * exception is caught and logged.
     */
    private byte[] convertUrlToByte(String downloadUrl) {
        // The file name is the text after the last '/'; a URL ending in "/fw.bin" saves to fw.bin
        // in the app's external files directory.
        String[] urls = downloadUrl.split("/");
        String fileName = "";
        if (urls != null && urls.length > 0) {
            fileName = urls[urls.length - 1];
        }
        byte[] buf = null;
        InputStream is = null;
        FileOutputStream fos = null;
        FileInputStream fileInput = null;
        try {
            String path = "" + GoodTimeSmartSDK.getApplication().getExternalFilesDir(null);
            long startTime = System.currentTimeMillis();
            LogUtil.i(TAG, "startTime=" + startTime);

            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            } else {
                // An existing file with that name is replaced by an empty one before the download
                // writes over it.
                File file = new File(path + "/" + fileName);
                if (file.exists()) {
                    LogUtil.i(TAG, "file.exists()");
                    file.delete();
                    file.createNewFile();
                }
            }

            URL myURL = new URL(downloadUrl);

            URLConnection conn = myURL.openConnection();
            conn.connect();
            is = conn.getInputStream();
            int fileSize = conn.getContentLength();

            if (fileSize <= 0)
                throw new RuntimeException("无法获知文件大小 ");

            if (is == null)
                throw new RuntimeException("stream is null");

            fos = new FileOutputStream(path + "/" + fileName);

            // The Content-Length buffer here is only a chunk buffer for copying into the file; the
            // returned bytes are read back from the saved file below.
            buf = new byte[fileSize];

            int numread;
            int downLoadFileSize = 0;
            while (true) {
                numread = is.read(buf);
                if (numread == -1) {
                    break;
                }
                fos.write(buf, 0, numread);
                downLoadFileSize += numread;
                LogUtil.i(TAG, "downLoadFileSize:" + downLoadFileSize);
            }
            is.close();
            fos.close();

            fileInput = new FileInputStream(path + "/" + fileName);

            // Sized from available() on the freshly written local file; null is returned if no
            // bytes are read back.
            buf = new byte[fileInput.available()];

            int readFileSize = 0;
            while (true) {
                numread = fileInput.read(buf);
                if (numread == -1) {
                    break;
                }
                readFileSize += numread;
            }

            fileInput.close();

            if (readFileSize > 0) {
                return buf;

            }

        } catch (Exception ex) {
            LogUtil.e(TAG, "error: " + ex.getMessage(), ex);
        } finally {
            closeQuietly(is);
            closeQuietly(fos);
            closeQuietly(fileInput);
        }
        return null;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Matches on device id only, ignoring module type.
     */
    private boolean containsTask(OTATask otaTask) {
        for (OTATask task : mOTATaskList) {
            if (task.getDid() == otaTask.getDid()) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when every task in checkList is tracked; an empty list gives true.
     */
    private boolean checkTaskListExist(List<OTATask> checkList) {
        for (OTATask otaTask : checkList) {
            if (!containsTask(otaTask)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when no task in checkList is tracked; an empty list gives true.
     */
    private boolean checkTaskListNotExist(List<OTATask> checkList) {
        for (OTATask otaTask : checkList) {
            if (containsTask(otaTask)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every task given must match a tracked task by device id and module type, otherwise
     * ERROR_119; the tracked instance is used so removal by reference works. A null or empty list
     * cancels everything, and so does a list whose devices are all neither Wi-Fi nor BLE, since it
     * also reaches that branch.
     */
    public void cancelDeviceListOTA(List<OTATask> otaList, final ResultCallBack<List<OTATask>> callBack) {

        try {
            if (callBack == null) {
                LogUtil.e(TAG, Error.ERROR_101.getHint());
                return;
            }
            final List<OTATask> otaTaskWifiList = new ArrayList<>();//wifi模块和网关模块
            final List<OTATask> otaTaskBleList = new ArrayList<>();
            if (otaList != null) {
                for (OTATask ota : otaList) {
                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(ota.getDid());
                    if (deviceModel == null) {
                        callBack.onError(Error.ERROR_116.getCodeStr(), Error.ERROR_116.getHint());
                        return;
                    }
                    OTATask cacheTack = null;
                    for (OTATask otaTask : mOTATaskList) {
                        if (ota.getDid() == otaTask.getDid() && ota.getModuleType() == otaTask.getModuleType()) {
                            cacheTack = otaTask;
                        }
                    }
                    if (cacheTack == null) {
                        callBack.onError(Error.ERROR_119.getCodeStr(), Error.ERROR_119.getHint());
                        return;
                    }
                    if (deviceModel.isWifiDevice()) {
                        otaTaskWifiList.add(cacheTack);
                    } else if (deviceModel.isBleDevice()) {
                        otaTaskBleList.add(cacheTack);
                    }
                }
            }
            if (otaTaskWifiList.size() > 0 && otaTaskBleList.size() > 0) {
                callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                return;
            }
            if (otaTaskWifiList.size() > 0) {
                final Map<Integer, Integer> upgradeList = new HashMap<>();
                for (OTATask otaTask : otaTaskWifiList) {
                    upgradeList.put(otaTask.getDid(), otaTask.getModuleType());
                }
                // The true flag turns the same server call into a cancel; local tracking is
                // dropped only after the server succeeds.
                HttpManagerSY.getInstance().wifiDeviceListOTA(true, upgradeList, new ResultCallBack<List<OTATask>>() {
                    @Override
                    public void onSuccess(List<OTATask> taskList) {
                        mOTATaskList.removeAll(otaTaskWifiList);
                        callBack.onSuccess(taskList);
                    }

                    @Override
                    public void onError(String code, String error) {
                        callBack.onError(code, error);
                    }
                });

            } else if (otaTaskBleList.size() > 0) {
                // Removes the tasks from the queues and stops no upgrade that is already running.
                mOTATaskList.removeAll(otaTaskBleList);
                mBleTaskList.removeAll(otaTaskBleList);
                callBack.onSuccess(null);
            } else {//未指定任务时取消全部
                mFirmwareList.clear();
                mOTATaskList.clear();
                mBleTaskList.clear();
                // The flag is cleared first, and stopBleOTA still sees mBleTaskCurrent because
                // cancel-all does not null it.
                isBleOTARunning.set(false);

                stopBleOTA();
                callBack.onSuccess(null);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
