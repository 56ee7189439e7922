/*
 * Sends the home router's SSID and password to the device's access-point address every 500 ms for
 * five seconds. onLooperPrepared arms stopTask on the caller's Handler, builds the packet once and
 * resends it on this thread while the sending flag holds; stopTask ends the loop and clears the
 * Handler's pending callbacks.
 */
package com.dradafen.smart.activate;

import android.os.Handler;
import android.os.HandlerThread;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.syconfig.SYConfigCmd;
import com.dradafen.smart.manager.home.socket.UDPManager;
import com.dradafen.smart.manager.home.socket.UdpServer;

import java.util.concurrent.atomic.AtomicBoolean;

public class UdpSYSetRouterInfoTask extends HandlerThread {
    private static final String TAG = "UdpSYSetRouterInfoTask";
    private Handler handler;
    private int setIdTime = 5000;
    private int setIdSpace = 500;
    private int setIdPort = 13859;
    /**
     * Unlike the broadcast tasks, the target is the device access-point address, and no
     * constructor changes it.
     */
    private String setIdIp = com.dradafen.sdk.BuildConfig.DEVICE_AP_ADDRESS;
    private AtomicBoolean sending = new AtomicBoolean(false);
    private String routerSSID;
    private String routerPassword;

    public UdpSYSetRouterInfoTask(String routerSSID, String routerPassword, Handler handler) {
        super(TAG);
        this.handler = handler;
        this.routerSSID = routerSSID;
        this.routerPassword = routerPassword;
    }

    @Override
    protected void onLooperPrepared() {
        LogUtil.d(TAG, "UdpSYSetRouterInfoTask--开始");
        sending.set(true);
        // The Handler was created before this thread's looper existed, so the timer fires on
        // another thread while this one stays in the loop below.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopTask();
            }
        }, setIdTime);
        byte[] configData = SYConfigCmd.setRouterInfo(routerSSID, routerPassword);
        while (sending.get()) {
            UdpServer udpServer = UDPManager.getInstance().getUdpServer();
            if (null != udpServer) {
                udpServer.send(setIdPort, setIdIp, configData, configData.length);
                LogUtil.d(TAG, "UdpSYSetRouterInfoTask--send");
            } else {
                LogUtil.e(TAG, "WARN UdpSYSetRouterInfoTask 发送数据时，socket为空");
            }
            try {
                // An interrupt from stopTask only cuts this sleep short; the flag check then ends
                // the loop.
                sleep(setIdSpace);
            } catch (InterruptedException e) {

            }
        }

        LogUtil.d(TAG, "UdpSYSetRouterInfoTask--结束");
    }

    public void stopTask() {
        sending.set(false);
        interrupt();
        quit();
        // Passing null clears every pending callback and message on the caller's Handler.
        handler.removeCallbacksAndMessages(null);
    }

    public AtomicBoolean getSending() {
        return sending;
    }
}
