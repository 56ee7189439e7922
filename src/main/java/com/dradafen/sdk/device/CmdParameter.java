/*
 * Carries the settings for sending commands to a device or group: target id and type, transport
 * channel, step interval, response timeout, retry count, ordered command key/value pairs, extra
 * parameters, duplicate filtering and an action string. Builder holds defaults and create() passes
 * its values to the full constructor. The no-arg constructor and setters allow field-by-field
 * setup instead.
 */
package com.dradafen.sdk.device;

import java.util.LinkedHashMap;

public class CmdParameter {

    /**
     * Target kinds stored in destType; 0 is also what destType holds when it is never set.
     */
    public static final int CMD_DEST_DEVICE = 0;
    public static final int CMD_DEST_GROUP = 1;

    /**
     * Codes stored in channel; getChannelStr maps each one to a label.
     */
    public static final int CMD_CHANNEL_AUTO = 0;
    public static final int CMD_CHANNEL_MQTT = 1;
    public static final int CMD_CHANNEL_TCP = 2;
    public static final int SEND_CHANNEL_ALL = 3;

    private int destId;
    private int destType;

    /**
     * 指令通道
     * 0 自动选着使用mqtt还是tcp
     * 1 全部只使用mqtt发送
     * 2 全部只使用tcp发送
     * 3 tcp,mqtt都使用
     */
    private int channel;

    /**
     * 步进间隔
     */
    private long space;

    /**
     * 响应超时时间
     */
    private long timeout;

    /**
     * 重试次数
     */
    private int retryCount;

    /**
     * 批量设置指令键值对
     */
    private LinkedHashMap<String, String> cmdMap = new LinkedHashMap<>();

    /**
     * 批量设置参数键值对
     */
    private LinkedHashMap<String, Object> parmMap = new LinkedHashMap<>();

    /**
     * 是否过滤相同值的指令
     */
    private boolean filter;

    /**
     * Set by neither constructor nor the Builder; stays null until setAction is called.
     */
    private String action;

    /**
     * Leaves channel and destType at 0, meaning auto channel and device target, and space, timeout
     * and retryCount at 0.
     */
    public CmdParameter() {
    }

    /**
     * @param destId     目的id，如设有备id、群组id、模板id
     * @param destType   目标类型，是群组还是设备
     * @param channel    指令通道
     * @param space      步进间隔
     * @param timeout    响应超时时间
     * @param retryCount 重试次数
     * @param cmdMap     批量设置指令键值对
     * @param filter     是否过滤重复相同值的指令
     */
    public CmdParameter(int destId, int destType, int channel, long space, long timeout, int retryCount,
                        LinkedHashMap<String, String> cmdMap, boolean filter) {
        this.destId = destId;
        this.destType = destType;
        this.channel = channel;
        this.space = space;
        this.timeout = timeout;
        this.retryCount = retryCount;
        // Stores the caller's map itself, so later changes to that map show up here, and a null
        // argument leaves cmdMap null.
        this.cmdMap = cmdMap;
        this.filter = filter;
    }

    /**
     * parmMap starts as an empty map that neither constructor nor Builder touches, so it holds
     * only what callers add or set.
     */
    public LinkedHashMap<String, Object> getParmMap() {
        return parmMap;
    }

    public void setParmMap(LinkedHashMap<String, Object> parmMap) {
        this.parmMap = parmMap;
    }

    public int getDestId() {
        return destId;
    }

    public void setDestId(int destId) {
        this.destId = destId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public long getSpace() {
        return space;
    }

    public void setSpace(long space) {
        this.space = space;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public LinkedHashMap<String, String> getCmdMap() {
        return cmdMap;
    }

    public void setCmdMap(LinkedHashMap<String, String> cmdMap) {
        this.cmdMap = cmdMap;
    }

    public int getDestType() {
        return destType;
    }

    public boolean isFilter() {
        return filter;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Any destType other than CMD_DEST_GROUP, e.g. 5, yields the device prefix "d/".
     */
    public String getDestTypeString() {
        switch (destType) {
            case CMD_DEST_GROUP:
                return "g/";
            case CMD_DEST_DEVICE:
            default:
                return "d/";
        }
    }

    public void setDestType(int destType) {
        this.destType = destType;
    }

    /**
     * An unknown code such as 7 matches no case and yields the empty string.
     */
    public static String getChannelStr(int channel){
        String dest = "";
        switch (channel) {
            case CMD_CHANNEL_AUTO:
                dest = "AUTO";
                break;
            case CMD_CHANNEL_MQTT:
                dest = "MQTT";
                break;
            case CMD_CHANNEL_TCP:
                dest = "TCP";
                break;
            case SEND_CHANNEL_ALL:
                dest = "ALL";
                break;
        }
        return dest;
    }

    /**
     * Leaves out destType, filter, parmMap and action, so two parameters that differ only in those
     * print the same.
     */
    @Override
    public String toString() {
        return "CmdParameter{" +
                "destId=" + destId +
                ", channel=" + channel +
                ", space=" + space +
                ", timeout=" + timeout +
                ", retryCount=" + retryCount +
                ", cmdMap=" + cmdMap +
                '}';
    }

    /**
     * Its defaults differ from the no-arg constructor: channel AUTO, space 300, timeout 5000, no
     * retries and filtering on; destId and destType stay 0, which means a device target.
     */
    public static class Builder {
        private int destId;
        private int destType;

        /**
         * 指令通道
         * 0 自动选着使用mqtt还是tcp
         * 1 全部只使用mqtt发送
         * 2 全部只使用tcp发送
         * 3 tcp,mqtt都使用
         */
        private int channel = CMD_CHANNEL_AUTO;

        /**
         * 步进间隔
         */
        private long space = 300L;

        /**
         * 响应超时时间
         */
        private long timeout = 5000L;

        /**
         * 重试次数
         */
        private int retryCount = 0;

        /**
         * 批量设置指令键值对
         */
        private LinkedHashMap<String, String> cmdMap = new LinkedHashMap<>();

        /**
         * 是否过滤相同值的指令
         */
        private boolean filter = true;

        public Builder setDestId(int destId) {
            this.destId = destId;
            return this;
        }

        public Builder setDestType(int destType) {
            this.destType = destType;
            return this;
        }

        public Builder setChannel(int channel) {
            this.channel = channel;
            return this;
        }

        public Builder setSpace(long space) {
            this.space = space;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        /**
         * Reusing a key replaces its value but keeps the key's first position in iteration order.
         */
        public Builder putCmd(String cmd, String value) {
            cmdMap.put(cmd, value);
            return this;
        }

        public Builder setFilter(boolean filter) {
            this.filter = filter;
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it ends a call chain; it replaces the map
         * outright, dropping entries added earlier with putCmd.
         */
        public void setCmdMap(LinkedHashMap<String, String> cmdMap) {
            this.cmdMap = cmdMap;
        }

        /**
         * The builder's map is handed over without copying, so later putCmd calls on this builder
         * also change any CmdParameter already created from it.
         */
        public CmdParameter create() {
            return new CmdParameter(destId, destType, channel, space, timeout, retryCount, cmdMap, filter);
        }
    }
}
