/*
 * Sends a debug-info request packet every 500 ms to one device address for two seconds, then tells
 * an optional stop listener. onLooperPrepared arms a stopTask timer on the caller's Handler, loops
 * on this thread while the sending flag holds, and calls onStop once the loop exits, whether the
 * timer or the caller stopped it.
 */
package com.dradafen.smart.activate;

import android.os.Handler;
import android.os.HandlerThread;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.syconfig.SYConfigCmd;
import com.dradafen.smart.manager.home.socket.UDPManager;
import com.dradafen.smart.manager.home.socket.UdpServer;

import java.util.concurrent.atomic.AtomicBoolean;

public class UdpSYGetDebugInfoTask extends HandlerThread {
    private static final String TAG = "UdpSYGetDebugInfoTask";
    private Handler handler;
    private int setIdTime = 2000;
    private int setIdSpace = 500;
    private int setIdPort = 13859;
    /**
     * The target address comes from the caller, while the other fields keep fixed defaults.
     */
    private String setIdIp;
    private String deviceId;
    private AtomicBoolean sending = new AtomicBoolean(false);
    private OnStopListener mOnStopListener;

    public interface OnStopListener {
        void onStop();
    }

    public UdpSYGetDebugInfoTask(String deviceId, String setIdIp, Handler handler, OnStopListener onStopListener) {
        super(TAG);
        LogUtil.d(TAG, "UdpSYGetDebugInfoTask() called with: deviceId = [" + deviceId + "], setIdIp = [" + setIdIp + "], handler = [" + handler + "]");
        this.setIdIp = setIdIp;
        this.handler = handler;
        this.deviceId = deviceId;
        this.mOnStopListener = onStopListener;
    }

    @Override
    protected void onLooperPrepared() {
        LogUtil.i(TAG, "UdpSYGetDebugInfoTask--开始");
        sending.set(true);
        // The Handler was created before this thread's looper existed, so the timer fires on
        // another thread while this one stays in the loop below.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopTask();
            }
        }, setIdTime);
        byte[] configData = SYConfigCmd.getDeviceDebugInfo();
        while (sending.get()) {
            UdpServer udpServer = UDPManager.getInstance().getUdpServer();
            if (null != udpServer) {
                udpServer.send(setIdPort, setIdIp, configData, configData.length);
            } else {
                LogUtil.e(TAG, "WARN UdpSYGetDebugInfoTask 发送数据时，socket为空");
            }
            try {
                sleep(setIdSpace);
            } catch (InterruptedException e) {

            }
        }
        LogUtil.i(TAG, "UdpSYGetDebugInfoTask--结束");
        // onStop runs on this task's thread, not on the Handler's thread.
        if (this.mOnStopListener != null) {
            mOnStopListener.onStop();
        }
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
