/*
 * Broadcasts one all-device info request every 500 ms through the shared UDP server for up to two
 * seconds. onLooperPrepared schedules stopTask on the caller's Handler after SEND_INFO_TIME and
 * then loops on this thread while the sending flag holds; stopTask, from that timer or the caller,
 * ends the loop.
 */
package com.dradafen.smart.activate;

import android.os.Handler;
import android.os.HandlerThread;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.syconfig.SYConfigCmd;
import com.dradafen.smart.manager.home.socket.UDPManager;
import com.dradafen.smart.manager.home.socket.UdpServer;

import java.util.concurrent.atomic.AtomicBoolean;

public class UdpInfoTask extends HandlerThread {
    private static final String TAG = "UdpInfoTask";
    private Handler handler;
    private static final int SEND_INFO_TIME = 2000;
    private static final int SEND_INFO_SPACE = 500;
    private static final int SEND_INFO_PORT = 13859;
    private String setIdIp = com.dradafen.sdk.BuildConfig.LAN_BROADCAST_ADDRESS;
    private AtomicBoolean sending = new AtomicBoolean(false);

    public UdpInfoTask(Handler handler) {
        super(TAG);
        LogUtil.udpLog(TAG, "UdpInfoTask() called with:  setIdIp = [" + setIdIp + "], handler = [" + handler + "]");
        this.handler = handler;
    }


    @Override
    protected void onLooperPrepared() {
        LogUtil.udpLog(TAG, "UdpInfoTask--开始");
        sending.set(true);
        // The Handler was created before this thread's looper existed, so the timer fires on
        // another thread while this one stays in the loop below.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopTask();
            }
        }, SEND_INFO_TIME);
        // Built once and resent unchanged on every pass.
        byte[] configData = SYConfigCmd.getAllDeviceInfo();
        while (sending.get()) {
            UdpServer udpServer = UDPManager.getInstance().getUdpServer();
            if (null != udpServer) {
                udpServer.send(SEND_INFO_PORT, setIdIp, configData, configData.length);
            } else {
                LogUtil.udpLog(TAG, "WARN UdpInfoTask 发送数据时，socket为空");
            }
            try {
                sleep(SEND_INFO_SPACE);
            } catch (InterruptedException e) {

            }
        }
        LogUtil.udpLog(TAG, "UdpInfoTask--结束");
    }

    public void stopTask() {
        sending.set(false);
        interrupt();
        quit();
        // Passing null clears every pending callback and message on the shared Handler, not only
        // this task's timer.
        handler.removeCallbacksAndMessages(null);
    }

    public AtomicBoolean getSending() {
        return sending;
    }
}
