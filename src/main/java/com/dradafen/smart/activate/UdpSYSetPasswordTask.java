/*
 * Pushes a new random device password, the user id, the timezone and MQTT login details to one
 * device address, resending the same packet every 500 ms for twenty seconds. The constructor makes
 * the 16-character password and a millisecond timestamp and derives the MQTT username and password
 * from the device id and that timestamp. onLooperPrepared builds the packet once and loops on this
 * thread until stopTask, from its own timer or the caller, clears the sending flag. Getters expose
 * the password, timestamp and MQTT info that went into the packet.
 */
package com.dradafen.smart.activate;

import android.os.Handler;
import android.os.HandlerThread;

import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.StringUtil;
import com.dradafen.smart.manager.device.syconfig.SYConfigCmd;
import com.dradafen.smart.manager.home.socket.UDPManager;
import com.dradafen.smart.manager.home.socket.UdpServer;

import java.util.concurrent.atomic.AtomicBoolean;

public class UdpSYSetPasswordTask extends HandlerThread {
    private static final String TAG = "UdpSYSetPasswordTask";
    private Handler handler;
    private int setIdTime = 20000;
    private int setIdSpace = 500;
    private int setIdPort = 13859;
    private String setIdIp = com.dradafen.sdk.BuildConfig.LAN_BROADCAST_ADDRESS;
    private String timezone;
    private MqttInfo mMqttInfo;
    private String timestamp;
    private AtomicBoolean sending = new AtomicBoolean(false);

    private String pwd;
    private String deviceId;

    public UdpSYSetPasswordTask(String deviceId, String setIdIp, Handler handler, String timezone, MqttInfo mqttInfo) {
        super(TAG);
        LogUtil.d(TAG, "UdpSYSetPasswordTask() called with: deviceId = [" + deviceId + "], setIdIp = [" + setIdIp + "], handler = [" + handler + "], timezone = [" + timezone + "], mqttInfo = [" + mqttInfo + "]");
        this.setIdIp = setIdIp;
        this.handler = handler;
        this.deviceId = deviceId;
        // Made once per task, so every resent packet carries the same password.
        this.pwd = StringUtil.getRandomString(16);
        this.timezone = timezone;
        this.mMqttInfo = mqttInfo;
        // The MQTT password below is derived from this value, so the pair only matches while
        // neither is replaced through its setter.
        this.timestamp = System.currentTimeMillis()+"";
        if(mMqttInfo != null){
            // This changes the caller's MqttInfo object in place; with a null MqttInfo no
            // credentials are set and null reaches the packet builder.
            mMqttInfo.setUsername("d/"+deviceId);
            mMqttInfo.setPassword(StringUtil.getSafe(deviceId,timestamp,"YOUR_SALT"));
        }
    }

    @Override
    protected void onLooperPrepared() {
        LogUtil.i(TAG, "UdpSYSetPasswordTask--开始");
        sending.set(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopTask();
            }
        }, setIdTime);
        // The user id is read when the thread starts, not at construction.
        int uid = GoodTimeSmartSDK.getInstance().getUserId();
        // The packet is built once here, so setter calls made after this point no longer change
        // what is sent.
        byte[] configData = SYConfigCmd.setDevicePwd(deviceId,uid+"", pwd, timezone, mMqttInfo);
        while (sending.get()) {
            UdpServer udpServer = UDPManager.getInstance().getUdpServer();
            if (null != udpServer) {
                udpServer.send(setIdPort, setIdIp, configData, configData.length);
            } else {
                LogUtil.e(TAG, "WARN UdpSYSetPasswordTask 发送数据时，socket为空");
            }
            try {
                sleep(setIdSpace);
            } catch (InterruptedException e) {

            }
        }
        LogUtil.i(TAG, "UdpSYSetPasswordTask--结束");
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

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public MqttInfo getMqttInfo() {
        return mMqttInfo;
    }

    public void setMqttInfo(MqttInfo mqttInfo) {
        this.mMqttInfo = mqttInfo;
    }
}
