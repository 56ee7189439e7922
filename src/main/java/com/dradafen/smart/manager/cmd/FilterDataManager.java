/*
 * Decides whether a message from a source should be processed, using the last sequence id and
 * timestamp stored per source id. add records the latest values for a source, and
 * isCompareToLastLittle checks a new message against that record. When it lets a non-increasing
 * message through, it resets the record through initLast. All per-source records live in one map
 * owned by the single instance from getInstance.
 */
package com.dradafen.smart.manager.cmd;

import com.dradafen.smart.common.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class FilterDataManager {

    private static final String TAG = "FilterDataManager";
    private static volatile FilterDataManager instance = null;
    /**
     * Keyed by source id; each value is the mutable record that both add and isCompareToLastLittle
     * update in place.
     */
    private Map<String, Msg> dataMap = new HashMap<>();
    /**
     * Limit for msgMinCount; it is compared before the increment, so the counter must exceed 2
     * before an out-of-order message passes.
     */
    private int ERROR_MAX = 2;

    private FilterDataManager() {

    }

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

    /**
     * Reuses the existing record so its msgMinCount survives, while a new source starts with count
     * 0.
     */
    public void add(String sourceId, int msgSeqId, long timestamp) {

        Msg msg;
        if (dataMap.containsKey(sourceId)) {
            msg = dataMap.get(sourceId);
            msg.msgSeqId = msgSeqId;
            msg.timestamp = timestamp;
        } else {
            msg = new Msg(msgSeqId, timestamp);
        }
        dataMap.put(sourceId, msg);
    }

    /**
     * Returns true when the message should be handled. An unknown source or a higher id passes at
     * once; the higher id only clears the counter and leaves the stored id and timestamp
     * unchanged.
     */
    public boolean isCompareToLastLittle(String sourceId, int msgSeqId, long timestamp) {

        if (dataMap.containsKey(sourceId)) {
            Msg lastMsg = dataMap.get(sourceId);
            if (msgSeqId > lastMsg.msgSeqId) {
                lastMsg.msgMinCount = 0;
                return true;//不做过滤
            }

            if (lastMsg.msgSeqId == msgSeqId && lastMsg.timestamp == timestamp) {
                LogUtil.d(TAG, "消息相同 不通过过滤");
                return false;
            }
            // 命令序号重新开始
            if (msgSeqId < 10) {
                LogUtil.d(TAG, "消息序号小于10 通过过滤");
                initLast(lastMsg, msgSeqId, timestamp);//重置count
                return true;//不做过滤
            }
            //命令序号出现非递增方式
            if (lastMsg.msgMinCount++ > ERROR_MAX) {
                LogUtil.d(TAG, "消息序号连续两次小 通过过滤");
                initLast(lastMsg, msgSeqId, timestamp);
                return true;
            }

            //时间大于10秒 通过过滤
            if (timestamp > lastMsg.timestamp + 10000) {
                LogUtil.d(TAG, "消息序号异常大于10秒 通过过滤");
                initLast(lastMsg, msgSeqId, timestamp);
                return true;//不做过滤
            }

            return false;
        } else {//第一次序号
            return true;
        }
    }

    private void initLast(Msg lastMsg, int msgSeqId, long timestamp) {
        lastMsg.msgSeqId = msgSeqId;
        lastMsg.timestamp = timestamp;
        lastMsg.msgMinCount = 0;
    }


    private class Msg {
        int msgSeqId, msgMinCount;
        long timestamp;

        public Msg(int msgSeqId, long timestamp) {
            this.msgSeqId = msgSeqId;
            this.timestamp = timestamp;
        }
    }

}
