/*
 * One page of a device's status records and the total page count. Each record holds its message
 * text, type and creation time, all read-only.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * One page of a device's status records.
 */
public class StatusInfo {
    private List<DeviceStatusRecordListBean> deviceStatusRecordList;
    /**
     * It is 0 until set, so a missing count reads as no pages.
     */
    private int totalPageNum;

    public List<DeviceStatusRecordListBean> getDeviceStatusRecordList() {
        return deviceStatusRecordList;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    /**
     * One record. msgContent is null and the numbers are 0 when the answer leaves them out.
     */
    public static class DeviceStatusRecordListBean {
        private String msgContent;
        /**
         * Time in milliseconds.
         */
        private long createTime;
        private int msgType;

        public String getMsgContent() {
            return msgContent;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getMsgType() {
            return msgType;
        }
    }
}
