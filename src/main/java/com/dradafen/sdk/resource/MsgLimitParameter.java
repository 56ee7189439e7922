/*
 * Holds message rate-limit settings as keyed values in the inherited parameter map. Setters return
 * the same object so calls can be chained. Getters fall back to fixed defaults when a key was
 * never set: limiting and logging off, interval maximum 200, minimum 100 and limit time 500.
 */
package com.dradafen.sdk.resource;

import com.dradafen.sdk.sigmesh.parameter.BaseParameter;

public class MsgLimitParameter extends BaseParameter {
    private static final String LIMIT_ENABLE = "LIMIT_ENABLE";
    private static final String LIMIT_INTERVAL_MAX = "LIMIT_INTERVAL_MAX";
    private static final String LIMIT_INTERVAL_MIN = "LIMIT_INTERVAL_MIN";
    private static final String LIMIT_TIME = "LIMIT_TIME";
    private static final String LIMIT_LOG = "LIMIT_LOG";

    public MsgLimitParameter setLimitEnable(boolean enable) {
        set(LIMIT_ENABLE, enable);
        return this;
    }

    /**
     * Nothing here checks that the maximum stays at or above the minimum, and setting only one of
     * them leaves the other at its default.
     */
    public MsgLimitParameter setIntervalMax(long max) {
        set(LIMIT_INTERVAL_MAX, max);
        return this;
    }

    public MsgLimitParameter setIntervalMin(long min) {
        set(LIMIT_INTERVAL_MIN, min);
        return this;
    }

    public MsgLimitParameter setLimitTime(long time) {
        set(LIMIT_TIME, time);
        return this;
    }

    public MsgLimitParameter setLimitLog(boolean enable) {
        set(LIMIT_LOG, enable);
        return this;
    }


    public boolean isLimitEnable() {
        return getBool(LIMIT_ENABLE, false);
    }

    public long getIntervalMax() {
        return getLong(LIMIT_INTERVAL_MAX, 200);
    }

    public long getIntervalMin() {
        return getLong(LIMIT_INTERVAL_MIN, 100);
    }

    public long getLimitTime() {
        return getLong(LIMIT_TIME, 500);
    }

    public boolean isLogEnable() {
        return getBool(LIMIT_LOG, false);
    }
}
