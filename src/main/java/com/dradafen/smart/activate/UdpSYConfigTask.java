/*
 * Broadcasts network-setup packets to devices on the LAN through the shared UDP server until
 * stopTask is called. After a fixed six-second wait, onLooperPrepared picks packets by setup type:
 * a scan with a device SSID sends one SSID packet, while a scan without SSID, QR code, manual and
 * manual AP types send one packet per pid, tagged with a vendor name when the brand list has one.
 * The send loop then repeats on this thread while the sending flag holds, with no timer of its
 * own.
 */
package com.dradafen.smart.activate;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.syconfig.SYConfigCmd;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.home.socket.UDPManager;
import com.dradafen.smart.manager.home.socket.UdpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class UdpSYConfigTask extends HandlerThread {
    private static final String TAG = "UdpSYConfigTask";
    private Handler handler;
    private int infoTime = 90000;
    private int infoSpace = 500;
    private int infoPort = 13859;
    private String infoIp = com.dradafen.sdk.BuildConfig.LAN_BROADCAST_ADDRESS;
    private AtomicBoolean sending = new AtomicBoolean(false);
    private int mConfigType;
    private String ssid;
    private String mPidList;
    /**
     * Only the five-argument constructor sets this; without it, pid packets never carry a vendor
     * name.
     */
    private BrandResult mBrand;

    public UdpSYConfigTask(String ssid, Handler handler, int mConfigType, String mPidList) {
        super(TAG);
        LogUtil.d(TAG, "UdpSYConfigTask() called with: ssid = [" + ssid + "], handler = [" + handler + "], type = [" + mConfigType + "], pidList = [" + mPidList + "]");
        this.mConfigType = mConfigType;
        this.ssid = ssid;
        this.handler = handler;
        this.mPidList = mPidList;
    }

    public UdpSYConfigTask(String ssid, Handler handler, int mConfigType, String mPidList, BrandResult brand) {
        super(TAG);
        LogUtil.d(TAG, "UdpSYConfigTask() called with: ssid = [" + ssid + "], handler = [" + handler + "], type = [" + mConfigType + "], pidList = [" + mPidList + "]");
        this.mConfigType = mConfigType;
        this.ssid = ssid;
        this.handler = handler;
        this.mPidList = mPidList;
        this.mBrand = brand;
    }

    @Override
    protected void onLooperPrepared() {
        LogUtil.i(TAG, "UdpSYConfigTask--开始 设备的 ssid=[" + ssid + "]");
        sending.set(true);
        try {
            // An interrupt here, such as from an early stopTask, is only printed; the packets are
            // still built, and the loop then sees sending is false and does not run.
            sleep(6000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        List<byte[]> configDatas = new ArrayList<>();

        if (this.mConfigType == DeviceActivator.TYPE_SCAN) {
            if (!TextUtils.isEmpty(this.ssid)) {
                configDatas.add(SYConfigCmd.getSSIDDeviceInfo(this.ssid));
            } else {
                addPidListConfigDatas(configDatas);
            }
        } else if (this.mConfigType == DeviceActivator.TYPE_QR_CODE || this.mConfigType == DeviceActivator.TYPE_MANUAL || this.mConfigType == DeviceActivator.TYPE_MANUAL_AP) {
            addPidListConfigDatas(configDatas);
        } else {
            LogUtil.e(TAG, "mConfigType=[" + this.mConfigType + "] 不符合要求");
        }
        while (sending.get()) {
            UdpServer udpServer = UDPManager.getInstance().getUdpServer();
            if (null != udpServer) {
                for (int i = 0; i < configDatas.size(); i++) {
                    udpServer.send(infoPort, infoIp, configDatas.get(i), configDatas.get(i).length);
                    try {
                        // The spacing grows with the packet count: two packets wait 2 * 100 + 500
                        // = 700 ms after each send.
                        sleep(configDatas.size() * 100 + infoSpace);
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
                sleep(configDatas.size() * 100 + infoSpace);
            } catch (InterruptedException e) {

            }
        }
        LogUtil.i(TAG, "UdpSYConfigTask--结束");

    }

    /**
     * An empty pid list is logged as an error and adds no packets.
     */
    private void addPidListConfigDatas(List<byte[]> configDatas) {
        if (TextUtils.isEmpty(mPidList)) {
            LogUtil.e(TAG, "手动配网、或ap配网 pidList不能为空");
            return;
        }
        String[] pids = this.mPidList.split(",");
        for (int i = 0; i < pids.length; i++) {
            QRInfo qrInfo = null;
            // The mBrand check must come first because getVendorName reads its list without a null
            // check; a null vendor falls back to the pid-only QRInfo.
            if (mBrand != null && getVendorName(pids[i]) != null) {
                qrInfo = QRInfo.toQRInfo(pids[i], getVendorName(pids[i]));
            } else {
                qrInfo = QRInfo.toQRInfo(pids[i]);
            }
            configDatas.add(SYConfigCmd.getQRDeviceInfo(qrInfo));
        }

    }

    /**
     * Matches the first four characters of the pid against each brand code and returns the first
     * match's name, so "ABCD1234" is looked up as "ABCD"; an empty pid, one of four characters or
     * fewer, or no match gives null.
     */
    public String getVendorName(String pid) {

        if (!TextUtils.isEmpty(pid) && pid.length() > 4) {
            String vendorId = pid.substring(0, 4);
            for (BrandResult.BrandBean brandBean : mBrand.getBrandList()) {
                if (brandBean.getBrandCode().equals(vendorId)) {
                    return brandBean.getBrandName();
                }
            }
        }
        return null;
    }

    public void stopTask() {
        sending.set(false);
        interrupt();
        quit();
        // Passing null clears every pending callback and message on the caller's Handler.
        handler.removeCallbacksAndMessages(null);
    }
}
