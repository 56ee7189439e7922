/*
 * Records when a device identified by did was last heard from and when it should expire: 60
 * seconds later, measured with System.nanoTime. As a Delayed, it reports the time left and orders
 * by expiry time, which suits a java.util.concurrent.DelayQueue. Equality and hash use only did,
 * so looking up or removing an entry matches any model for the same device whatever its times.
 */
package com.dradafen.smart.manager.home.socket;

import com.dradafen.smart.bean.request.DeviceScanInfo;

import java.text.SimpleDateFormat;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * 描述： 用于保存 收到设备udp广播包的时间，方便扫描超时的设备，从列表中移除。
 */

public class UdpTimeModel implements Delayed {
    /**
     * 1 * 60 * 1000 = 60000 ms, one minute.
     */
    private static final int DEFAULT_UDP_OFFLINE_TIME = 1 * 60 * 1000; //久没上线。
    public static SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    private int did;
    private long lastReceiverTime;  // 上次收到发来的广播的 时间。
    private long removeTime;    // 设备上次收到广播过去多久后，移除。
    private DeviceScanInfo mDeviceScanInfo;

    public UdpTimeModel(int did,DeviceScanInfo mDeviceScanInfo) {
        this.did = did;
        this.mDeviceScanInfo = mDeviceScanInfo;
        this.lastReceiverTime = System.nanoTime(); //单位 纳秒
        // removeTime = lastReceiverTime + 60,000,000,000 ns; both are nanoTime readings, useful
        // only for measuring intervals, not wall-clock time.
        this.removeTime = lastReceiverTime + TimeUnit.NANOSECONDS
                .convert(DEFAULT_UDP_OFFLINE_TIME, TimeUnit.MILLISECONDS);
    }


    @Override
    public long getDelay(TimeUnit unit) {
        // Created at nanoTime T, the delay at T + 45 s is 15 s; once past removeTime it becomes
        // negative.
        long diff = removeTime - System.nanoTime();
        return unit.convert(diff, TimeUnit.NANOSECONDS);
    }

    @Override
    public int compareTo(Delayed o) {
        if (o == this)
        {
            return 0;
        }
        if (o instanceof UdpTimeModel) {
            UdpTimeModel ptr = (UdpTimeModel) o;
            if (removeTime > ptr.getRemoveTime()) {
                return 1;
            } else if (removeTime == ptr.getRemoveTime()) {
                return 0;
            } else {
                return -1;
            }
        }
        // Any other Delayed type always sorts after this one.
        return 1;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public long getLastReceiverTime() {
        return lastReceiverTime;
    }

    /**
     * Changing the last-received time does not move removeTime; to extend a device's expiry,
     * setRemoveTime must be called too.
     */
    public void setLastReceiverTime(long lastReceiverTime) {
        this.lastReceiverTime = lastReceiverTime;
    }

    public long getRemoveTime() {
        return removeTime;
    }

    public void setRemoveTime(long removeTime) {
        this.removeTime = removeTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UdpTimeModel that = (UdpTimeModel) o;

        return did == that.did;
    }

    public DeviceScanInfo getDeviceScanInfo() {
        return mDeviceScanInfo;
    }

    public void setDeviceScanInfo(DeviceScanInfo mDeviceScanInfo) {
        this.mDeviceScanInfo = mDeviceScanInfo;
    }

    @Override
    public int hashCode() {
        return did;
    }

    @Override
    public String toString() {
        // Both nanoTime stamps are turned into wall-clock text by subtracting the elapsed
        // nanoseconds from currentTimeMillis, so a removeTime that is still ahead prints a future
        // time.
        return "UDPDelayModel{" +
                ", did=" + did +
                ", lastReceiverTime=" + lastReceiverTime +
                ", lastReceiverTime=" + mSimpleDateFormat.format(System.currentTimeMillis() - TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - lastReceiverTime)) +
                ", removeTime=" + removeTime +
                ", removeTime=" + mSimpleDateFormat.format(System.currentTimeMillis() - TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - removeTime)) +
                '}';
    }
}
