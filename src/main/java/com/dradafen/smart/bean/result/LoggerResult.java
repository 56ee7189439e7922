/*
 * One page of log entries together with the total page count, so a caller can compare the page it
 * asked for with totalPage to tell whether more pages follow.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * One page of log entries.
 */
public class LoggerResult {
    private List<LoggerBean> dataList;
    /**
     * It is 0 until set, so a missing count reads as no pages.
     */
    private int totalPage;

    public List<LoggerBean> getDataList() {
        return dataList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * One entry: its title, its content and its creation time, all read-only.
     */
    public static class LoggerBean {
        private String title;
        private String logContent;
        /**
         * Time in milliseconds.
         */
        private long createTime;

        public String getTitle() {
            return title;
        }

        public String getLogContent() {
            return logContent;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
