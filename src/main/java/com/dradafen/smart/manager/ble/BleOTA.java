/*
 * Runs a Bluetooth LE firmware update of one device through a fixed sequence: scan for the MAC,
 * connect, enable notifications, write a start command, stream the firmware, write an end command,
 * then wait for the device's verdict. The current stage is kept in mStep, and the notification and
 * reconnection handlers read it to decide which command to send next. Device replies on the
 * notification characteristic drive every stage after the start command, while retries and
 * timeouts run on a private handler thread. Each run ends in setResult, which clears the flags,
 * reports to the callback, disconnects and cancels pending timers. init must run before startOTA,
 * because startOTA posts to mHandler.
 */
package com.dradafen.smart.manager.ble;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.HandlerThread;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.TimeUtil;
import com.dradafen.sdk.device.BleOTACallBack;
import com.dradafen.smart.common.BitUtil;
import com.dradafen.smart.common.CheckUtil;
import com.dradafen.smart.common.FirmwareUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.Platform;
import com.dradafen.smart.manager.device.DeviceDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class BleOTA {


    private static final String TAG = "BleOTA";

    /**
     * Receives progress percentages, onSuccess stage codes 1 (start acknowledged), 2 (all firmware
     * written) and 3 (device reported success), and onFail error codes.
     */
    private BleOTACallBack mBleOTACallBack;

    private String mVersion;
    private String mMac;
    private BleDevice mBleDevice;

    /**
     * 固件数据（已去掉128字节的文件头）
     */
    private byte[] mFirmware;

    /**
     * Handler on the "bleOTA" thread created in init; the overall timeout, the start
     * acknowledgement timeout and every delayed retry run on it, so it stays null until init is
     * called.
     */
    private Handler mHandler;

    /**
     * Commands and firmware are written to the write characteristic of this service; device
     * replies arrive on the notification characteristic.
     */
    String UUID_SERVICE = "01010203-0405-0607-0809-0a0b0c0d7fdf";
    String UUID_WRITE_CHARACTERISTIC = "01010203-0405-0607-0809-0a0b0c0d7fe0";
    String UUID_NOTIFICATION_CHARACTERISTIC = "01010203-0405-0607-0809-0a0b0c0d7fe1";


    /**
     * isRunning rejects a second startOTA and tells onDisConnected whether to reconnect; isReStart
     * lets only one restart be scheduled per 0xff05 burst, until a 0xff03 reply or setResult
     * clears it.
     */
    AtomicBoolean isRunning = new AtomicBoolean(false);
    AtomicBoolean isReStart = new AtomicBoolean(false);
    /**
     * Values stored in mStep; once it is STEP_FINISH the notification handler drops every further
     * device reply.
     */
    public static final int STEP_FINISH = 0;
    public static final int STEP_SCAN = 1;
    public static final int STEP_CONNECT = 2;
    public static final int STEP_CMD_START = 3;
    public static final int STEP_FIRMWARE = 4;
    public static final int STEP_CMD_END = 5;
    public static final int STEP_MCU_RESULT = 6;

    AtomicInteger mStep = new AtomicInteger(0);
    /**
     * Shared by connect failures and unexpected disconnects and reset only in startOTA; with the
     * post-increment check against 5, counts 0 to 4 reconnect, so the sixth failure ends the run.
     */
    int connectMax = 5;
    int connectCount = 0;

    /**
     * Passed to the firmware and resend writes; each run starts at 0 and every missing-packet or
     * restart reply adds 5, so after two such replies the value is 10.
     */
    int defaultInterval = 0;
    int sendInterval = defaultInterval;
    int sendIntervalStep = 5;

    /**
     * Each retry counter is compared with post-increment against its max of 3, allowing three
     * extra attempts before giving up.
     */
    int retrySendMax = 3;
    int retrySendCount = 0;

    int retryStartMax = 3;
    int retryStartCount = 0;

    int retryEndMax = 3;
    int retryEndCount = 0;


    /**
     * Package indices the device reported missing in 0xff03 replies, 0xFFFF excluded;
     * sendRetryData consumes them and clears the list once all are resent.
     */
    List<Integer> retryIndexData = new ArrayList<>();

    /**
     * Whole-update limit of 60 seconds, counted from startOTA; timeRunnable fails the run unless
     * setResult removed it first.
     */
    long otaTimeOut = 60 * 1000;

    /**
     * Sets up BleManager with the application context and starts the dedicated handler thread;
     * call once before startOTA.
     */
    public void init(Application application) {
        BleManager.getInstance().init(application);

        HandlerThread handlerThread = new HandlerThread("bleOTA");
        handlerThread.start();

        mHandler = new Handler(handlerThread.getLooper());
    }

    public void startOTA(String mac, byte[] firmware, BleOTACallBack bleOTACallBack) {
        try {
            // Missing arguments end with ERROR_101 through setResult.
            if (CheckUtil.isNull(mac) || firmware == null || bleOTACallBack == null) {
                setResult(false, Error.ERROR_101.getCode());
                LogUtil.d(TAG, "check param is error");
                return;
            }

            // The header check happens before the running check and before any state changes, so a
            // rejected file leaves a running update untouched.
            if (!FirmwareUtil.checkHead(firmware)) {
                bleOTACallBack.onFail(Error.ERROR_112.getCode());
                LogUtil.d(TAG, "check head is error");
                return;
            }

            // Only one update may run at a time; a second call gets ERROR_108 and the current run
            // continues.
            if (isRunning.get()) {
                bleOTACallBack.onFail(Error.ERROR_108.getCode());
                LogUtil.d(TAG, "ota is running");
                return;
            }

            mMac = mac;
            // The version read from the header is stored against the MAC by setResult when the
            // device reports success.
            mVersion = FirmwareUtil.getFirmwareVersion(firmware);

            // Drops the 128-byte header, e.g. a 10,128-byte file leaves 10,000 bytes, and that
            // length goes into the start command; a file shorter than 128 bytes throws here and
            // the catch reports ERROR_109.
            mFirmware = new byte[firmware.length - 128];
            System.arraycopy(firmware, 128, mFirmware, 0, mFirmware.length);

            mBleOTACallBack = bleOTACallBack;
            isRunning.set(true);
            setStep(STEP_SCAN);
            // Every per-run counter and the send interval are reset so retries from an earlier run
            // do not carry over.
            progress = 0;

            connectCount = 0;

            retrySendCount = 0;
            retryStartCount = 0;
            retryEndCount = 0;
            sendInterval = defaultInterval;

            otaStartTime = System.currentTimeMillis();

            // Overall timeout starts now; setResult removes it on any ending.
            mHandler.postDelayed(timeRunnable, otaTimeOut);
            retryIndexData.clear();

            scan(mMac);
        } catch (Exception e) {
            e.printStackTrace();
            setResult(false, Error.ERROR_109.getCode());
        }
    }

    /**
     * Reports ERROR_FAIL to the callback, disconnects through setResult, then releases BleManager.
     */
    public void stopOTA() {
        LogUtil.d(TAG, "stopOTA ---- ");

        setResult(false, Error.ERROR_FAIL.getCode());
        BleManager.getInstance().release();
    }

    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            setResult(false, Error.ERROR_102.getCode());
        }
    };

    /**
     * Scans only for the given MAC for up to 10 seconds; a hit moves on to connecting, and a scan
     * ending with no results fails with ERROR_107.
     */
    private void scan(String mac) {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceMac(mac)
                .setScanTimeOut(10 * 1000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // The rule already filters on the MAC, so the first reported device is the target
                // and scanning stops there.
                BleManager.getInstance().cancelScan();
                setStep(STEP_CONNECT);
                mBleDevice = bleDevice;
                connect();
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if (scanResultList.size() == 0) {
                    setResult(false, Error.ERROR_107.getCode());
                }
            }
        });
    }

    /**
     * Connects through the Platform executor; success leads to notifyEnable, whose onNotifySuccess
     * picks the next command from mStep.
     */
    private void connect() {
        if (mBleDevice == null) {
            setResult(false, Error.ERROR_101.getCode());
            return;
        }

        Platform.get().execute(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().connect(mBleDevice, new BleGattCallback() {
                    @Override
                    public void onStartConnect() {

                    }

                    @Override
                    public void onConnectFail(BleDevice bleDevice, BleException exception) {
                        LogUtil.d(TAG, "onConnectFail " + exception.toString() + " connectCount = " + connectCount);
                        // Retries after 3 seconds on the handler thread while connectCount allows,
                        // otherwise the run fails.
                        if (connectCount++ < connectMax) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    connect();
                                }
                            }, 3 * 1000);
                        } else {
                            setResult(false, Error.ERROR_FAIL.getCode());
                        }
                    }


                    @Override
                    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                        // Notifications must be on before the start command, or the device's
                        // 0xff01 acknowledgement would be missed.
                        notifyEnable();
                    }

                    @Override
                    public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                        LogUtil.d(TAG, "onDisConnected status = " + status + " isActiveDisConnected = " + isActiveDisConnected);
                        // After setResult isRunning is false, so the disconnect it triggers does
                        // not reconnect; during a run, reconnecting resumes at the stage stored in
                        // mStep.
                        if (isRunning.get()) {
                            if (connectCount++ < connectMax) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        connect();
                                    }
                                }, 3 * 1000);
                            } else {
                                setResult(false, Error.ERROR_FAIL.getCode());
                            }
                        }
                    }
                });
            }
        });


    }


    /**
     * Posted 5 seconds after the start command is written; unless a 0xff01 reply removes it, it
     * disconnects and reconnects, and because mStep is STEP_CMD_START the start command is sent
     * again.
     */
    Runnable sendStartTimeout = new Runnable() {
        @Override
        public void run() {
            BleManager.getInstance().disconnect(mBleDevice);
            connect();
        }
    };

    /**
     * Builds a 6-byte command: 0x01, 0xff, then the payload length encoded by
     * BitUtil.intToByteArray2 from offset 2.
     */
    private void sendStartCmd() {
        setStep(STEP_CMD_START);

        byte[] data = new byte[6];

        byte head1 = (byte) 0x01;
        byte head2 = (byte) 0xff;

        data[1] = head2;
        data[0] = head1;

        int len = mFirmware.length;

        byte[] datas = BitUtil.intToByteArray2(len);

        System.arraycopy(datas, 0, data, 2, datas.length);
        BleManager.getInstance().write(mBleDevice, UUID_SERVICE, UUID_WRITE_CHARACTERISTIC, data, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                LogUtil.d(TAG, "sendStartCmd() called with: data = [" + BitUtil.parseByte2HexStr(justWrite) + "]");
                mHandler.postDelayed(sendStartTimeout, 5000);
            }

            @Override
            public void onWriteFailure(BleException exception) {
                LogUtil.d(TAG, "sendStartCmd onWriteFailure " + exception.toString() + "retryStartCount " + retryStartCount);
                // Write failures are retried after 1 second up to three times; after that nothing
                // more is scheduled here and the overall timeout ends the run.
                if (retryStartCount++ < retryStartMax) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendStartCmd();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Streams the header-less firmware with the current sendInterval, reporting progress as writes
     * complete.
     */
    private void sendOTAFirmware() {
        setStep(STEP_FIRMWARE);
        BleManager.getInstance().ota(mBleDevice, UUID_SERVICE, UUID_WRITE_CHARACTERISTIC, mFirmware, true, true, sendInterval, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                // Progress reaches the callback only when the whole percentage rises.
                if (mBleOTACallBack != null&&invalidateProgress(current, total)) {
                    mBleOTACallBack.onProgress(progress);
                    LogUtil.d(TAG, "onProgress " + progress);
                }

                // current equal to total marks the last write; the end command then asks the
                // device which packets it is missing.
                if (current == total) {
                    /*回调，注意这里只是数据发完的标记。固件还未烧进mcu,只是传到设备端
                     * 如果之后烧进mcu失败，会再重发。
                     * */
                    if (mBleOTACallBack != null) {
                        mBleOTACallBack.onSuccess(2);
                    }

                    sendEndCmd();
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {

            }
        });
    }

    long otaStartTime;

    int progress;

    /**
     * Floors the percentage and keeps it only when higher; e.g. 37 of 200 gives 18.5, floored to
     * 18, and with progress at 17 it stores 18 and returns true, while a later 18 or 12 returns
     * false. After a restart resends from the start, no progress is reported until it passes the
     * old value.
     */
    private boolean invalidateProgress(float current, float total) {
        int progressN = (int) Math.floor(current / total * 100);
        if (progressN != progress) {
            if (progressN >= progress) {
                progress = progressN;
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the two-byte end command 0x03 0xff; the device answers with 0xff03, and write failures
     * are retried like the start command.
     */
    private void sendEndCmd() {
        setStep(STEP_CMD_END);

        byte[] data = new byte[]{(byte) 0x03, (byte) 0xff};

        BleManager.getInstance().write(mBleDevice, UUID_SERVICE, UUID_WRITE_CHARACTERISTIC, data, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                LogUtil.d(TAG, "sendEndCmd() called with: data = [" + BitUtil.parseByte2HexStr(justWrite) + "]");
            }

            @Override
            public void onWriteFailure(BleException exception) {
                LogUtil.d(TAG, "sendEndCmd onWriteFailure " + exception.toString() + "retryEndCount " + retryEndCount);
                if (retryEndCount++ < retryEndMax) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendEndCmd();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Resends only the packets listed in retryIndexData; after the last one the list is cleared
     * and the end command is sent again, so the device reports again until a reply shows no
     * missing packets.
     */
    private void sendRetryData() {
        BleManager.getInstance().otaRe(mBleDevice, UUID_SERVICE, UUID_WRITE_CHARACTERISTIC, retryIndexData, false, sendInterval, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                LogUtil.d(TAG, "sendRetryData() called with: data = [" + BitUtil.parseByte2HexStr(justWrite) + "]" + " current = " + current + " total = " + total);

                if (current == total) {
                    retryIndexData.clear();
                    sendEndCmd();
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {

            }
        });
    }


    /**
     * Every device reply arrives here; its first two bytes form the command code that the switch
     * below dispatches on.
     */
    private void notifyEnable() {
        BleManager.getInstance().notify(mBleDevice, UUID_SERVICE, UUID_NOTIFICATION_CHARACTERISTIC, new BleNotifyCallback() {
            @Override
            public void onCharacteristicChanged(byte[] data) {
                String cmd = BitUtil.parseByte2HexStr(data);
                LogUtil.d(TAG, "onCharacteristicChanged() called with: data = [" + cmd + "]");
                // Replies shorter than two bytes, or arriving after the run has finished, are only
                // logged.
                if (data.length >= 2 && mStep.get() != STEP_FINISH) {
                    byte[] cmdstr = new byte[2];
                    cmdstr[0] = data[0];
                    cmdstr[1] = data[1];

                    int cmdType = BitUtil.bytesToInt(cmdstr);
                    switch (cmdType) {
                        // Start acknowledged: the start timeout is cancelled so it cannot
                        // reconnect mid-transfer, then the firmware is streamed.
                        case 0xff01: {
                            if (mBleOTACallBack != null) {
                                mBleOTACallBack.onSuccess(1);
                            }

                            mHandler.removeCallbacks(sendStartTimeout);
                            sendOTAFirmware();
                            break;
                        }
                        // End reply: byte 2 nonzero means packets are missing, byte 3 equal to 1
                        // means only collect, and from byte 4 on come two-byte indices; e.g. an
                        // 8-byte reply gives (8 - 4) / 2 = 2 indices from bytes 4-5 and 6-7.
                        case 0xff03: {
                            if (data.length < 3) {
                                LogUtil.d(TAG, "cmd length is error");
                                break;
                            }
                            isReStart.set(false);
                            int isErro = data[2] & 0xff;

                            if (isErro != 0) {
                                boolean isEnd = false;
                                if (data.length > 3 && data[3] == 1) {
                                    isEnd = true;
                                }

                                for (int i = 0; i < (data.length - 4) / 2; i++) {
                                    byte[] errorPackage = new byte[2];
                                    errorPackage[0] = data[i * 2 + 4];
                                    errorPackage[1] = data[i * 2 + 5];
                                    int package_index = BitUtil.bytesToInt(errorPackage);
                                    if (package_index != 0xFFFF) {
                                        retryIndexData.add(package_index);
                                    }
                                }

                                // A reply whose byte 3 is 1 only adds indices; the resend starts
                                // on a later reply without that flag, with a 5-step slower
                                // interval.
                                if (!isEnd) {
                                    sendInterval = sendInterval + sendIntervalStep;
                                    sendRetryData();
                                }
                            } else {
                                // Byte 2 zero means every packet arrived; the run now waits for
                                // the 0xff06 result.
                                setStep(STEP_MCU_RESULT);
                            }

                            break;
                        }
                        // Restart request: slows the interval, releases BleManager and sends the
                        // start command again after 2 seconds; the fourth request ends the run
                        // with ERROR_FAIL.
                        case 0xff05: {
                            sendInterval = sendInterval + sendIntervalStep;
                            if (retrySendCount++ < retrySendMax) {
                                if (!isReStart.get()) {
                                    isReStart.set(true);
                                    BleManager.getInstance().release();

                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            sendStartCmd();
                                        }
                                    }, 2 * 1000);
                                }
                            } else {
                                LogUtil.d(TAG, "OTA End Fail Retry Count");
                                setResult(false, Error.ERROR_FAIL.getCode());
                            }
                            break;
                        }
                        // Final result: byte 2 zero means success, so setResult stores the version
                        // and calls onSuccess(3); any other value fails with ERROR_FAIL.
                        case 0xff06: {
                            if (data.length < 3) {
                                LogUtil.d(TAG, "cmd length is error");
                                break;
                            }
                            int isSuc = data[2] & 0xff;
                            long time = System.currentTimeMillis() - otaStartTime;
                            LogUtil.d(TAG, "OTA End " + (isSuc == 0 ? "Success" : "fail") + ", time = " + TimeUtil.formatTime(time));
                            setResult(isSuc == 0, Error.ERROR_FAIL.getCode());
                            break;
                        }
                    }
                } else {
                    LogUtil.d(TAG, "cmd is repetition");
                }
            }

            @Override
            public void onNotifySuccess() {
                // Resumes after a (re)connection by stage: up to and during streaming the start
                // command is sent, which leads to a full resend; after streaming the end command
                // is sent, so only missing packets are resent.
                LogUtil.d(TAG, "onNotifySuccess bleDevice mac = " + mBleDevice.getMac());
                switch (mStep.get()) {
                    case STEP_SCAN:
                        break;
                    case STEP_CONNECT:
                    case STEP_CMD_START:
                    case STEP_FIRMWARE:
                        sendStartCmd();
                        break;

                    case STEP_CMD_END:
                    case STEP_MCU_RESULT:
                        sendEndCmd();
                        break;
                }
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                LogUtil.d(TAG, "onNotifyFailure fail " + exception.toString());
                // A notify failure described as "descriptor equals null" is treated like success
                // and resumes the same way; any other failure is only logged.
                if (exception.getDescription() != null && exception.getDescription().equals("descriptor equals null"))
                    switch (mStep.get()) {
                        case STEP_SCAN:
                            break;
                        case STEP_CONNECT:
                        case STEP_CMD_START:
                        case STEP_FIRMWARE:
                            sendStartCmd();
                            break;

                        case STEP_CMD_END:
                        case STEP_MCU_RESULT:
                            sendEndCmd();
                            break;
                    }
            }

        });
    }

    /**
     * Logs the stage name and stores the value; an unknown value is stored with an empty name.
     */
    private void setStep(int step) {
        String msg = "";
        switch (step) {
            case STEP_FINISH:
                break;
            case STEP_SCAN:
                msg = "STEP_SCAN";
                break;
            case STEP_CONNECT:
                msg = "STEP_CONNECT";
                break;
            case STEP_CMD_START:
                msg = "STEP_CMD_START";
                break;
            case STEP_FIRMWARE:
                msg = "STEP_FIRMWARE";
                break;
            case STEP_CMD_END:
                msg = "STEP_CMD_END";
                break;
            case STEP_MCU_RESULT:
                msg = "STEP_MCU_RESULT";
                break;
        }

        LogUtil.d(TAG, "start ---- " + msg);

        mStep.set(step);
    }

    /**
     * The one ending path: flags are cleared and mStep set to STEP_FINISH before disconnecting, so
     * the resulting disconnect does not reconnect and late replies are dropped. On success the
     * version is stored before onSuccess(3).
     */
    private void setResult(boolean suc, int errorCode) {
        LogUtil.d(TAG, "end ---- " + suc + " errorCode " + errorCode);
        mStep.set(STEP_FINISH);
        isRunning.set(false);
        isReStart.set(false);
        if (suc) {
            if (mBleOTACallBack != null) {
                DeviceDataManager.getInstance().updateDeviceMcuVersion(mMac, mVersion);
                mBleOTACallBack.onSuccess(3);
            }
        } else {
            if (mBleOTACallBack != null) {
                mBleOTACallBack.onFail(errorCode);
            }
        }

        BleManager.getInstance().disconnect(mBleDevice);
        // Removes both timers so no timeout or start-acknowledgement reconnect fires after the run
        // ended.
        mHandler.removeCallbacks(timeRunnable);
        mHandler.removeCallbacks(sendStartTimeout);
    }
}
