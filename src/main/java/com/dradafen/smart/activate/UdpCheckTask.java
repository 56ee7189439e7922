/*
 * Repeatedly broadcasts one query packet per comma-separated pid through the shared UDP server to
 * port 13859 on the LAN broadcast address until stopTask is called. The constructor builds the
 * packets, onLooperPrepared runs the send loop on this thread once start() prepares its looper,
 * and the sending flag is the only thing that ends the loop.
 */
package com.dradafen.smart.activate;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.syconfig.SYConfigCmd;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.home.socket.UDPManager;
import com.dradafen.smart.manager.home.socket.UdpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class UdpCheckTask extends HandlerThread {
    private static final String TAG = "UdpCheckTask";

    private static final int SEND_INFO_TIME = 5000;
    private static final int SEND_INFO_SPACE = 500;
    private static final int SEND_INFO_PORT = 13859;
    private String setIdIp = com.dradafen.sdk.BuildConfig.LAN_BROADCAST_ADDRESS;
    private AtomicBoolean sending = new AtomicBoolean(false);
    /**
     * Filled once in the constructor and only read by the send loop afterwards; stays empty when
     * the pid list is empty.
     */
    List<byte[]> configDatas = new ArrayList<>();


    public UdpCheckTask(String mPidList) {
        super(TAG);
        // With an empty list no packets are built, so the loop later only sleeps 500 ms per pass
        // until stopped.
        if (TextUtils.isEmpty(mPidList)) {
            LogUtil.udpLog(TAG, "UdpCheckTask--mPidList为空");
            return;
        }
        String[] pids = mPidList.split(",");
        configDatas.clear();
        for (int i = 0; i < pids.length; i++) {
            configDatas.add(SYConfigCmd.getQRDeviceInfo(QRInfo.toQRInfo(pids[i])));
        }
        LogUtil.udpLog(TAG, "UdpCheckTask() called with:  setIdIp = [" + setIdIp + "]");
    }


    @Override
    protected void onLooperPrepared() {
        LogUtil.udpLog(TAG, "UdpCheckTask--开始");
        sending.set(true);

        while (sending.get()) {
            UdpServer udpServer = UDPManager.getInstance().getUdpServer();
            // A missing server skips this pass instead of ending the loop, so sending resumes once
            // the manager holds a server.
            if (null != udpServer) {
                for (int i = 0; i < configDatas.size(); i++) {
                    if (sending.get()) {
                        udpServer.send(SEND_INFO_PORT, setIdIp, configDatas.get(i), configDatas.get(i).length);

                    }
                    try {
                        // The gap between packets grows with the packet count: three pids give 3 *
                        // 100 + 500 = 800 ms.
                        sleep(configDatas.size() * 100 + SEND_INFO_SPACE);
                    } catch (InterruptedException e) {
                        // Restores the interrupted flag and leaves the inner loop; the outer sleep
                        // then throws at once, and the loop ends when stopTask has cleared
                        // sending.
                        interrupt();
                        break;
                    }
                }
            }
            try {
                sleep(configDatas.size() * 100 + SEND_INFO_SPACE);
            } catch (InterruptedException e) {

            }
        }
        LogUtil.udpLog(TAG, "UdpCheckTask--结束");
    }

    /**
     * Clears the flag before interrupting, so the loop sees false as soon as its sleep is cut
     * short; quit then stops the looper.
     */
    public void stopTask() {
        sending.set(false);
        interrupt();
        quit();

    }

    public AtomicBoolean getSending() {
        return sending;
    }
}
