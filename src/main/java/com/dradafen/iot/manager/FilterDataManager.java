/*
 * Filters incoming messages for each sid by sequence number, keeping the last recorded sequence
 * id, receive time and a run counter per sid in an unsynchronized HashMap. add records a message's
 * id and time. isCompareToLastLittle decides whether a new message passes: it accepts higher ids,
 * and after a reset it also accepts some lower ones.
 */
package com.dradafen.iot.manager;

import com.lorretra.applib.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class FilterDataManager {

    private static final String TAG = "FilterDataManager";

    private static volatile FilterDataManager instance = null;

    public static FilterDataManager getInstance() {
        if (instance == null) {
            synchronized (FilterDataManager.class) {
                if (instance == null) {
                    instance = new FilterDataManager();
                }
            }
        }
        return instance;
    }

    private FilterDataManager() {
    }

    private Map<Integer, Msg> dataMap = new HashMap<>();

    private class Msg {
        // msg seqid
        int msgSeqId;
        // receive time ms
        long timestamp;
        // 记录连续小的个数
        int msgMinCount;

        public Msg(int id, long timestamp) {
            this.msgSeqId = id;
            this.timestamp = timestamp;
        }
    }

    /**
     * Reuses the existing Msg when one is present, so its msgMinCount is kept. A new sid starts
     * with a counter of 0.
     */
    public void add(int sid, int id, long time) {
        Msg msg;
        if (dataMap.containsKey(sid)) {
            msg = dataMap.get(sid);
            msg.msgSeqId = id;
            msg.timestamp = time;
        } else {
            msg = new Msg(id, time);
        }
        dataMap.put(sid, msg);
    }

    private int ERROR_MAX = 2;

    /**
     * An unknown sid always passes without being recorded. A higher id passes and resets the
     * counter but leaves the stored id for add to update. An equal id is handled like a lower one.
     */
    public boolean isCompareToLastLittle(int sid, int id, long time) {
        if (dataMap.containsKey(sid)) {
            Msg val = dataMap.get(sid);
            if (id > val.msgSeqId) {
                val.msgMinCount = 0;
                return true;
            }
            // 当消息序号小于 10 直接通过(说明设备当前状态不是长久状态了，断电 或 其他)
            if (id < 10) {
                LogUtil.d(TAG, "消息序号小于10 通过过滤");
                initLast(val, id, time);
                return true;
                // 当连续多次序号都小的情况 通过过滤
            } else if (val.msgMinCount++ > ERROR_MAX) {
                LogUtil.d(TAG, "消息序号连续两次小 通过过滤");
                initLast(val, id, time);
                return true;
                // 当接收时间大于10s 也通过过滤
            } else if (time > val.timestamp + 10 * 1000) {
                LogUtil.d(TAG, "消息序号异常大于10秒 通过过滤");
                initLast(val, id, time);
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    private void initLast(Msg val, int id, long time) {
        val.msgSeqId = id;
        val.timestamp = time;
        val.msgMinCount = 0;
    }

}
