/*
 * Tracks which known devices are still on the local network by listening for UDP scan replies and
 * expiring devices whose replies stop arriving. The singleton registers itself as a UDP observer
 * and as a Wi-Fi broadcast receiver when it is built. start() submits two pool tasks: one starts a
 * UdpInfoTask scan every 50 seconds, and one blocks on a DelayQueue of per-device timers. Each
 * accepted reply refreshes the device's timer entry, which is held in both the static mQueue and
 * mLastReceiverData, and opens a TCP connection if no usable one exists. When a timer elapses
 * without a refresh, the timeout task clears that device and asks TcpManager to drop its
 * connection.
 */
package com.dradafen.smart.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;

import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.activate.UdpInfoTask;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.home.socket.UDPManager;
import com.dradafen.smart.manager.home.socket.UdpTimeModel;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.tcp.ITCPClient;
import com.dradafen.smart.manager.tcp.TcpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 * {@link HeartManager}</p>
 *
 * 通过 UDP 广播监管设备是否仍在局域网内
 */
public class HeartManager implements UDPManager.UDPReceiverObserver<DeviceScanInfo> {


    /**
     * 定时扫描设备信息时间间隔
     */
    private static final long TIMING_SCAN_UDP_SPACE = 50 * 1000;

    /**
     * The most recently started scan task. A new scan is started only when this one is no longer
     * sending.
     */
    private UdpInfoTask mUdpInfoTask;

    /**
     * Maps a device MAC to the IP it last answered from. Every scanDeviceInfo call clears it, and
     * the timeout task removes a MAC when that device expires.
     */
    private ConcurrentHashMap<String, String> repeatDeviceMap = new ConcurrentHashMap<>();
    private static final String TAG = "HeartManager";
    /**
     * Loop flag for checkDeviceRunnable. It is volatile so the pool thread sees the false written
     * by onDestroy.
     */
    private volatile boolean runCheckTcp = true;

    /**
     * Maps a device id to the one UdpTimeModel currently in mQueue, so a new reply resets the
     * existing entry instead of queuing a second one. It is static, so it outlives an instance
     * discarded by onDestroy.
     */
    private static ConcurrentHashMap<Integer, UdpTimeModel> mLastReceiverData = new ConcurrentHashMap<>();
    /**
     * take() releases an entry only after its delay, as reported by UdpTimeModel, has elapsed.
     * Re-inserting an entry on each reply pushes that device's expiry forward.
     */
    private static DelayQueue<UdpTimeModel> mQueue = new DelayQueue<>();
    private volatile static HeartManager instance = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the manager. It is
     * handed to every UdpInfoTask.
     */
    private Handler mUdpInfoHandler = new Handler();
    private TimeoutRunnable mTimeoutRunnable = new TimeoutRunnable();
    /**
     * Makes start() submit its two tasks once until onDestroy resets the flag.
     */
    private AtomicBoolean isStartRun = new AtomicBoolean(false);


    BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only Wi-Fi turning off and the network becoming connected lead to action. Other
            // actions and states fall through.
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION://wifi状态变化
                    // If the extra is missing, the default is DISABLING, so that case does not
                    // take the DISABLED branch.
                    int wifiCurrentState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE
                            , WifiManager.WIFI_STATE_DISABLING);
                    switch (wifiCurrentState) {
                        case WifiManager.WIFI_STATE_DISABLED:
                            //  wifi 关闭，清除当前所有 TCP 连接的设备
                            List<Integer> list = TcpManager.getInstance().cleanTcpData();
                            // Reports every id that cleanTcpData removed, so listeners can mark
                            // those devices as changed.
                            ListenerManager.getInstance().onDeviceListStatusChanged(list, null);
                            break;
                    }
                    break;
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    //wifi的网络状态发生改变
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    LogUtil.e(TAG, "networkInfo " + (networkInfo == null) + " networkInfo.isConnected()=" + (networkInfo != null ? networkInfo.isConnected() : "false"));
                    if (networkInfo != null) {
                        if (networkInfo.isConnected()) {
                            //wifi连接
                            WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                            LogUtil.e(TAG, "wifiInfo " + (wifiInfo == null));
                            if (wifiInfo != null) {
                                LogUtil.v(TAG, "onReceive() called with: action = [" + action + "], wifiInfo = [" + wifiInfo.toString() + "]");
                            }
                            // Scans as soon as the network connects, rather than waiting up to 50
                            // seconds for the periodic loop.
                            scanDeviceInfo();
                        }
                    }
                    break;
            }
        }
    };


    private void registerWifiBroadcastReceiver() {
        //监听WiFi断开状态和网络开关状态
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        // The receiver is registered on the application context, so it stays active until
        // onDestroy unregisters it.
        GoodTimeSmartSDK.getApplication().registerReceiver(wifiReceiver, wifiFilter);
    }

    private void unregisterWifiBroadcastReceiver() {
        try {
            if (wifiReceiver != null) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, for example on a second onDestroy. The catch absorbs it.
                GoodTimeSmartSDK.getApplication().unregisterReceiver(wifiReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scanDeviceInfo() {
        // The map is cleared even when Wi-Fi is off and no scan follows.
        repeatDeviceMap.clear();
        if (!WiFiUtil.getInstance(GoodTimeSmartSDK.getApplication()).checkWifiOpen()) {
            return;
        }
        // Skips the scan while the previous task is still sending, so two scans do not overlap.
        if (mUdpInfoTask != null && mUdpInfoTask.getSending().get()) {
            return;
        }
        mUdpInfoTask = new UdpInfoTask(mUdpInfoHandler);
        mUdpInfoTask.start();
    }

    public static HeartManager getInstance() {
        // Double-checked locking. Because the field is volatile, other threads see a fully built
        // instance.
        if (instance == null) {
            synchronized (HeartManager.class) {
                if (instance == null) {
                    instance = new HeartManager();
                }
            }
        }
        return instance;
    }

    private HeartManager() {
        // The first getInstance call therefore has side effects: it subscribes to UDP replies and
        // registers the Wi-Fi receiver.
        UDPManager.getInstance().addObserver(this);
        // 注册wifi 连接监听
        registerWifiBroadcastReceiver();
    }

    /**
     * 开启定时任务
     * 1.启动设备检测线程和超时检测线程
     */
    public void start() {
        try {
            // compareAndSet lets only the first call after construction or onDestroy submit the
            // two tasks. Repeated calls do nothing.
            if (isStartRun.compareAndSet(false, true)) {
                GoodTimeSmartSDK.getInstance().getCacheThreadPool().execute(checkDeviceRunnable);
                GoodTimeSmartSDK.getInstance().getCacheThreadPool().execute(mTimeoutRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭定时任务
     * 1.关闭WiFi连接检测广播
     * 2.释放Udp监听
     * 3.停止检测线程
     */
    public void onDestroy() {
        LogUtil.e(TAG, "onDestroy() called");
        // The check loop notices runCheckTcp only after its current 50 second sleep ends. The
        // timeout loop is interrupted at once through stopSelf.
        isStartRun.set(false);
        unregisterWifiBroadcastReceiver();
        UDPManager.getInstance().removeObserver(this);
        runCheckTcp = false;
        if (mTimeoutRunnable != null) {
            mTimeoutRunnable.stopSelf();
        }
        // Clearing the singleton makes the next getInstance build a fresh manager that registers
        // again. The static queue and map keep their entries.
        instance = null;
    }

    @Override
    public void receiver(DeviceScanInfo object, String ip) {
        jsonDeviceInfoParse(ip, object);
    }

    /**
     * synchronized serializes concurrent replies, so the lookup and update of a device's timer
     * entry happen as one step per reply.
     */
    private synchronized void jsonDeviceInfoParse(String address, DeviceScanInfo deviceScanInfo) {

        if (deviceScanInfo == null) {
            return;
        }
        try {
            deviceScanInfo.setDeviceIp(address);

            boolean isSelfDevice = false;
            int did = 0;
            // 只需要处理自身设备的UDP信息
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForMac(deviceScanInfo.getDeviceMac());
            // A reply is accepted only if its MAC matches a stored device, it is flagged as
            // configured, and its id parses to the stored id. For example, stored id 12 with reply
            // id "12" is accepted, while "13" is dropped. A non-numeric id throws
            // NumberFormatException, which is caught at the end.
            if (deviceModel != null) {
                did = deviceModel.getDeviceId();
                if (deviceScanInfo.isConfigDevice()) {
                    if (did == Integer.parseInt(deviceScanInfo.getDeviceId())) {
                        isSelfDevice = true;
                    }
                }
            }
            boolean finalIsSelfDevice = isSelfDevice;
            int finalDid = did;
            LogUtil.v(TAG, "jsonDeviceInfoParse() called with: address = [" + address + "], isSelfDevice = [" + finalIsSelfDevice + "] did=" + did, UDPManager.showLog);
            // An id of 0 counts as no device, so such replies are dropped.
            if (!finalIsSelfDevice || finalDid == 0) {// 只处理自身设备且设备ID不为0的数据
                LogUtil.v(TAG, "jsonDeviceInfoParse() 不处理当前数据 called with: isSelfDevice = [" + finalIsSelfDevice + "], did = [" + finalDid + "]", UDPManager.showLog);
                return;
            }
            DeviceModel model = DeviceDataManager.getInstance().getDeviceForId(did);
            if (model == null) {
                LogUtil.v(TAG, "jsonDeviceInfoParse() called with: DeviceModel model =  null");
                return;
            }
            model.setAttribute(deviceScanInfo.getAttribute());
            // The reply's sender address becomes the IP used for the TCP connection below.
            model.setDeviceIp(address);

            // The timeout task sets this back to false when the device expires.
            model.setNeedReconnectTcp(true);
            UdpTimeModel udpTimeModel = new UdpTimeModel(did, deviceScanInfo);
            UdpTimeModel last = mLastReceiverData.get(did);
            // The first reply for an id queues a new timer. Later replies reuse the existing
            // entry.
            if (last == null) {
                // 添加到队列和map中
                mQueue.offer(udpTimeModel);
                mLastReceiverData.put(did, udpTimeModel);
            } else {
                // 更新到队列和map中
                last.setDeviceScanInfo(udpTimeModel.getDeviceScanInfo());
                // The existing entry takes the new reply's times. The entry is then removed and
                // re-added, because DelayQueue orders elements when they are inserted, and
                // changing an element in place would not move it.
                last.setLastReceiverTime(udpTimeModel.getLastReceiverTime());
                last.setRemoveTime(udpTimeModel.getRemoveTime());
                mQueue.remove(last);
                mQueue.add(last);
                // Replaces the entry with the same object, so the map and the queue keep referring
                // to one instance per id.
                mLastReceiverData.remove(did);
                mLastReceiverData.put(did, last);
            }
            LogUtil.v(TAG, "jsonDeviceInfoParse() did=[" + did + "]   !repeatDeviceMap.containsKey() " + deviceScanInfo.getDeviceMac(), UDPManager.showLog);
            repeatDeviceMap.put(deviceScanInfo.getDeviceMac(), address);
            if (deviceScanInfo.isConfigDevice()) {
                // 使用局域网设备的ip建立TCP连接
                ITCPClient tcpClient = TcpManager.getInstance().getSocketByDid(did);
                // An existing client is kept unless it reports that it needs to connect. Otherwise
                // a connection is made to the reply's IP, with the model's heartbeat support flag.
                if (tcpClient != null && !tcpClient.isNeedToConnect()) {
                    LogUtil.v(TAG, "connectTcp 当前tcp连接处于正常状态did=[" + did + "] address=[" + address + "]", UDPManager.showLog);
                } else {
                    LogUtil.v(TAG, "connectTcp tcpClient == null || !tcpClient.isConnected()  connectTcp", UDPManager.showLog);
                    TcpManager.getInstance().connectTcp(did, address, model.supportHeart());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Integer> filterCmdType() {
        // Builds a new list on each call, holding the two command types this observer accepts.
        List<Integer> cmds = new ArrayList<>();
        cmds.add(4097);
        cmds.add(4098);
        return cmds;
    }

    @Override
    public int filterUDPType() {
        return 1;
    }

    @Override
    public String getName() {
        return "AppService#startInfo";
    }

    /**
     * Sleeps before each scan, so the first periodic scan runs about 50 seconds (50 * 1000 ms)
     * after start. An interrupt during the sleep is logged, and the loop goes on to the checks.
     */
    Runnable checkDeviceRunnable = new Runnable() {
        @Override
        public void run() {
            while (runCheckTcp) {
                LogUtil.d(TAG, Thread.currentThread().getName() + " checkDeviceRunnable 正在执行。。。");
                try {
                    Thread.sleep(TIMING_SCAN_UDP_SPACE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A skipped check waits for the next interval; the loop keeps running.
                if (!WiFiUtil.getInstance(GoodTimeSmartSDK.getApplication()).checkWifiOpen()) {
                    continue;
                }
                if (mUdpInfoTask != null && mUdpInfoTask.getSending().get()) {
                    continue;
                }
                mUdpInfoTask = new UdpInfoTask(mUdpInfoHandler);
                mUdpInfoTask.start();
            }
        }
    };

    /**
     * Consumes expired timers from mQueue. An entry comes out only if no reply refreshed it before
     * its delay ran out.
     */
    class TimeoutRunnable implements Runnable {

        public AtomicBoolean stop = new AtomicBoolean(false);

        private volatile Thread worker;

        @Override
        public void run() {
            // Records the running thread so stopSelf can interrupt a take() that is blocked.
            worker = Thread.currentThread();

            while (true) {
                if (stop.get()) {
                    break;
                }
                // take() blocks until the earliest timer's delay elapses.
                try {
                    // 如果最新的元素的最新的时间未到，则会一直阻塞
                    UdpTimeModel udpTimeModel = mQueue.take();
                    try {
                        LogUtil.d(TAG, "TimeoutRunnable run() called ; did=" + udpTimeModel + "设备没有收到在60秒内收到广播，判断为不在局域网内");
                        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(udpTimeModel.getDid());
                        if (deviceModel != null) {
                            // Clears the reconnect flag that the reply handler set.
                            deviceModel.setNeedReconnectTcp(false);
                        }
                        // repeatDeviceMap key=设备mac值
                        repeatDeviceMap.remove(udpTimeModel.getDeviceScanInfo().getDeviceMac());
                        // 移除上次的心跳时间
                        mLastReceiverData.remove(udpTimeModel.getDid());
                        // The map entry is removed before this step, so the device's next reply
                        // queues a fresh timer. Only then is TcpManager asked to remove the
                        // connection for this id.
                        TcpManager.getInstance().sendMessage(TcpManager.MESSAGE_WHAT_REMOVE_CONNECT, udpTimeModel.getDid(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Waits 100 ms between expirations.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public void stopSelf() {
            // The flag is set before the interrupt, so the loop that wakes up sees it and breaks.
            stop.set(true);
            Thread t = worker;
            if (t != null) {
                t.interrupt();
            }
        }
    }

}
