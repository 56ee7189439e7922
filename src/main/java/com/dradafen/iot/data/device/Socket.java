package com.dradafen.iot.data.device;

/**
 * 计量插座: on/off and the measured values as the device reports them, in thousandths of volts,
 * amperes, watts and kilowatt-hours.
 */
public class Socket extends BaseDeviceState {

    protected long voltage; // 电压
    protected long current; // 电流
    protected long power; // 功率
    protected long energy; // 电量

    public long getVoltage() {
        return voltage;
    }

    public long getCurrent() {
        return current;
    }

    public long getPower() {
        return power;
    }

    public long getEnergy() {
        return energy;
    }
}
