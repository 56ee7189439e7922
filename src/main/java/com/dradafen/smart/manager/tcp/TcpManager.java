/*
 * Keeps one TCP client per device id in a singleton registry, with every client on port 5000.
 * connectTcp replaces any existing client for that id, starts the new one on the SDK's cached
 * thread pool and records the IP. Removal and reconnection run as messages on a main-looper
 * Handler. A remove message calls removeTcp, which, for devices that need it, queues a reconnect
 * after DELAY. The reconnect only runs when Wi-Fi is up and no client exists for the id. The
 * enable flag blocks new connections but leaves existing ones alone.
 */
package com.dradafen.smart.manager.tcp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TcpManager {

    private static final String TAG = "TcpManager";
    private static final int tcpPort = 5000;
    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile TcpManager instance;
    /**
     * The map is also read and changed outside the synchronized methods (removeTcp,
     * isTcpConnected), so it must be thread-safe on its own.
     */
    private ConcurrentHashMap<Integer, ITCPClient> tcpMap = new ConcurrentHashMap<>();
    /**
     * For both message codes, obj carries the device id as an Integer, which handleMessage casts
     * back to int.
     */
    public static final int MESSAGE_WHAT_REMOVE_CONNECT = 1;
    public static final int MESSAGE_WHAT_RE_CONNECT = 2;
    /**
     * Reconnect delay in milliseconds.
     */
    private static final int DELAY = 4000;

    private boolean enable = true;

    /**
     * Bound to the main looper, so every removal and reconnect runs one at a time on the main
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT_REMOVE_CONNECT:
                    LogUtil.tcpLog(TAG, "handleMessage() called with: msg = [ MESSAGE_WHAT_REMOVE_CONNECT ]");
                    int did = (int) msg.obj;
                    removeTcp(did);
                    break;
                case MESSAGE_WHAT_RE_CONNECT:
                    LogUtil.tcpLog(TAG, "handleMessage() called with: msg = [ MESSAGE_WHAT_RE_CONNECT ]");
                    int did1 = (int) msg.obj;
                    boolean wifiConnect = GoodTimeSmartSDK.getInstance().isWifiConnect();
                    if(!wifiConnect){
                        LogUtil.tcpLog(TAG, "Wifi未连接，不再重连设备 did1=" + did1);
                        return;
                    }
                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did1);
                    ITCPClient client = tcpMap.get(did1);
                    // Reconnects only a device that is still known and has no client; if
                    // connectTcp already added one during the delay, that connection is kept.
                    if(deviceModel != null && client == null){
                        LogUtil.tcpLog(TAG, "handleMessage() called with: "
                                + "MESSAGE_WHAT_RE_CONNECT " + "deviceModel != null && client == null) ");
                        connectTcp(did1,deviceModel.getDeviceIp(),deviceModel.supportHeart());
                    }else {
                        LogUtil.tcpLog(TAG, "handleMessage() called with: "
                                + "MESSAGE_WHAT_RE_CONNECT "  + "不再重连 当前已有连接");
                    }
                    break;
                default:
                    break;
            }

        }
    };

    private TcpManager() {
    }

    public static TcpManager getInstance() {
        if (instance == null) {
            synchronized (TcpManager.class) {
                if (instance == null) {
                    instance = new TcpManager();
                }
            }
        }
        return instance;
    }

    public ITCPClient getSocketByDid(int did) {
        return tcpMap.get(did);
    }

    /**
     * Synchronized with sendTcp, closeTcpAll and sendMessage on this instance. An empty IP does
     * nothing. Because any old client is closed and removed before the new put, the map holds at
     * most one client per device id.
     */
    public synchronized void connectTcp(int did, String ip, boolean supportHeart) {
        LogUtil.tcpLog(TAG, "connectTcp() called with: did = ["
                + did + "], ip = [" + ip + "] tcpMap.size=["+tcpMap.size()+"]");
        if(!enable){
            LogUtil.tcpLog(TAG, "tcp is disable");
            return;
        }
        try {
            if (!TextUtils.isEmpty(ip)) {
                ITCPClient client = tcpMap.get(did);
                //一个tcp维护一个did，不同的did维护自己的tcp
                if (client != null) {
                    LogUtil.tcpLog(TAG, "connectTcp() tcpMap.containsKey(did):closeSelf " +
                            "did = [" + did + "], ip = [" + ip + "] ");
                    client.closeSelf();
                    tcpMap.remove(did);
                }
                ITCPClient tcpSocket = new TCPClient(ip, tcpPort, did, supportHeart);
                tcpMap.put(did,tcpSocket);
                // The client runs as a task on the pool, so connecting happens off the calling
                // thread.
                GoodTimeSmartSDK.getInstance().getCacheThreadPool().execute(tcpSocket);
                //同步tcp连接上的ip
                DeviceDataManager.getInstance().updateDeviceIp(did, ip);
            } else {
                LogUtil.tcpLog(TAG, "connectTcp() ip isEmpty");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void sendTcp(int did, String msg) {
        try {
            if (tcpMap.containsKey(did)) {
                ITCPClient tcpSocket = tcpMap.get(did);
                tcpSocket.send(msg);
            } else {
                LogUtil.tcpLog(TAG, "sendTcp did = " + did + " is not exist");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isTcpConnected(int did) {
        if (tcpMap.containsKey(did)) {
            // The null check covers a removal between containsKey and get, since this method is
            // not synchronized.
            ITCPClient tcpSocket = tcpMap.get(did);
            return tcpSocket != null && tcpSocket.isConnected();
        }
        return false;
    }
    public String getDeviceIp(int did) {
        // An empty string is returned when there is no client or it is not connected.
        String deviceIp = "";
        if (tcpMap.containsKey(did)) {
            ITCPClient tcpSocket = tcpMap.get(did);
            if (tcpSocket != null && tcpSocket.isConnected()) {
                deviceIp = tcpSocket.getDeviceIp();
            }
        }
        return deviceIp;
    }

    public List<Integer> cleanTcpData() {
        LogUtil.tcpLog(TAG, "cleanTcpData() called");
        try {
            // closeTcpAll already marks devices offline; the second updateLocalOffline call
            // supplies the returned list. The result is null if an exception is thrown.
            closeTcpAll();
            //断开TCP后更新设备状态为离线状态
            return DeviceDataManager.getInstance().updateLocalOffline();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    //清除所有TCP连接
    public synchronized void closeTcpAll() {
        for (Map.Entry<Integer, ITCPClient> entry : tcpMap.entrySet()) {
            ITCPClient value = entry.getValue();
            value.closeSelf();
        }
        tcpMap.clear();
        //断开TCP后更新设备状态为离线状态
        DeviceDataManager.getInstance().updateLocalOffline();
    }

    //删除tcp连接
    public void removeTcp(int did) {
        // Not synchronized; it is reached from the main-thread handler.
        LogUtil.tcpLog(TAG, "removeTcp() called with: did = [" + did + "]");
        ITCPClient client = tcpMap.get(did);
        if(client != null){
            client.closeSelf();
        }
        // This two-argument remove only deletes the entry while it still maps to the client read
        // above, so a replacement added by connectTcp in between survives. With no client it
        // removes nothing.
        tcpMap.remove(did, client);
        DeviceModel model = DeviceDataManager.getInstance().getDeviceForId(did);
        if(model != null){
            //需要重连的设备延时重连
            if(model.isNeedReconnectTcp()){
                // Example: a device that needs reconnecting and drops is retried 4000 ms later
                // through MESSAGE_WHAT_RE_CONNECT.
                sendMessage(TcpManager.MESSAGE_WHAT_RE_CONNECT,did,DELAY);
            }
        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    public synchronized void sendMessage(int what, Object obj, int delay) {
        // First drops queued messages with the same what and obj, as matched by
        // Handler.removeMessages, so repeated calls do not pile up. A delay of 0 posts the message
        // at once.
        mHandler.removeMessages(what,obj);
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        if(delay != 0){
            mHandler.sendMessageDelayed(message, delay);
        }else{
            mHandler.sendMessage(message);
        }
    }

}
