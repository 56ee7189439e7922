/*
 * Event subclass carrying download progress, success and failure codes, built on the 1000 * 80
 * base that most event classes here share.
 */
package com.dradafen.iot.event;

public class EventAppDownload extends BzBaseEvent {

    /**
     * 下载中
     */
    public static final int EVENT_DOWNLOAD_PROGRESS = 1000 * 80 + 1;

    /**
     * 下载成功
     */
    public static final int EVENT_DOWNLOAD_SUCCESS = 1000 * 80 + 2;

    /**
     * 下载失败
     */
    public static final int EVENT_DOWNLOAD_FAILED = 1000 * 80 + 3;

    public EventAppDownload() {
        super();
    }

    /**
     * The codes are 80001 to 80003, the same numbers other event classes use, so a receiver must
     * tell events apart by class before reading what.
     */
    public EventAppDownload(int what) {
        super(what);
    }

    public EventAppDownload(int what, String hint) {
        super(what, hint);
    }
}
