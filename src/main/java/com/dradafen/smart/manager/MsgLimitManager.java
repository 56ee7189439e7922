/*
 * Queues incoming device messages and hands them one at a time to ParseManager on a single
 * background thread, dropping near-duplicates. add appends a Msg to a copy-on-write list and wakes
 * the thread, which waits on its own monitor while the list is empty. After each message the
 * thread sleeps for an interval that shrinks as the queue grows. It then removes the handled
 * message and any later ones with the same id and action type created within the limit time,
 * keeping only the one with the highest sequence id. init must supply the parameters before the
 * first message is handled, because the thread reads mParameter directly.
 */
package com.dradafen.smart.manager;

import com.dradafen.sdk.resource.MsgLimitParameter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.cmd.JsonDataParse;
import com.dradafen.smart.manager.cmd.ParseManager;
import com.dradafen.smart.manager.cmd.bean.Header;
import com.dradafen.smart.manager.cmd.type.ActionType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class MsgLimitManager {

    private volatile static MsgLimitManager instance = null;
    /**
     * Copy-on-write lets add run on other threads while the worker iterates without locking.
     */
    private CopyOnWriteArrayList<Msg> infos = new CopyOnWriteArrayList<>();
    private MsgLimitParameter mParameter;
    /**
     * Set to true while a message is being handled and reset once its duplicates are removed; the
     * compare-and-set lets handling start only when it was false.
     */
    public static AtomicBoolean isInfoEnd = new AtomicBoolean(false);
    /**
     * SimpleDateFormat is not thread-safe, so log formats the time under a lock on it.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");

    private MsgLimitManager() {
        // Field initializers run before this body, so queue is already built here; the singleton
        // therefore starts exactly one worker thread.
        queue.start();
    }

    private Thread queue = new Thread() {
        @Override
        public void run() {
            while (true) {
                // add notifies while holding this same monitor, so a message added after the empty
                // check cannot send its notify before wait releases the lock.
                synchronized (queue) {
                    // This is an if rather than a loop: after any wakeup, control falls to the
                    // check below, which skips handling if the list is still empty and loops back
                    // here.
                    if (infos.size() <= 0) {
                        try {
                            log(" queue == wait");
                            queue.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (isInfoEnd.compareAndSet(false, true) && infos.size() > 0) {
                    Msg curMsg = infos.get(0);
                    log(" handle == msg " + curMsg.getMsgId() + " start");
                    handlerMessage(curMsg);
                    // The interval uses the queue size from before the handled message is removed.
                    long interval = getInterval(infos.size());
                    try {
                        Thread.sleep(interval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Only this thread removes entries, so curMsg is still in the list at this
                    // point.
                    if (infos.size() > 0) {
                        infos.remove(curMsg);
                        List<Msg> deleteList = new ArrayList<>();
                        boolean isSameMsg;
                        boolean isLimitTime;
                        for (Msg msg : infos) {
                            // getMsgId already combines the action name and source id; the action
                            // type is compared as well.
                            isSameMsg = msg.getMsgId().equals(curMsg.getMsgId()) && msg.actionType == curMsg.actionType;
                            // Only later messages within the limit count. With a limit time of
                            // 1000 ms and curMsg created at 5000, a copy created at 5600 gives 600
                            // and qualifies, while one created at 6200 gives 1200 and stays
                            // queued.
                            isLimitTime = (msg.createTime - curMsg.createTime) < mParameter.getLimitTime();
                            if (isSameMsg && isLimitTime) {
                                switch (msg.actionType) {
                                    // A NOTIFY copy is dropped only when the handled body has type
                                    // "refresh" and the copy has the same type and value; other
                                    // NOTIFY copies remain queued.
                                    case NOTIFY:
                                        JSONObject curBody = JsonDataParse.parseBody((JSONObject) curMsg.data);
                                        String curType = JsonDataParse.parseString("type", curBody);
                                        String curValue = JsonDataParse.parseString("value", curBody);
                                        if (curType.equals("refresh")) {
                                            JSONObject msgBody = JsonDataParse.parseBody((JSONObject) msg.data);
                                            String msgType = JsonDataParse.parseString("type", msgBody);
                                            String msgValue = JsonDataParse.parseString("value", msgBody);
                                            if (msgType.equals(curType) && msgValue.equals(curValue)) {
                                                deleteList.add(msg);
                                            }
                                        }
                                        break;
                                    // For every other action type, any copy that passed the id and
                                    // time checks is dropped.
                                    default:
                                        deleteList.add(msg);
                                        break;
                                }
                            }
                        }
                        try {
                            // Sorts by Header.msgSeqId in ascending order. If header is not a
                            // Header, the exception is caught and the order found is kept.
                            Collections.sort(deleteList, new Comparator<Msg>() {
                                @Override
                                public int compare(final Msg o1, Msg o2) {
                                    Header header = (Header) o1.header;
                                    Header header2 = (Header) o2.header;
                                    return header.msgSeqId - header2.msgSeqId;
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The loop stops one short, so the last entry survives. With sequence ids
                        // 5, 7 and 9, the first two are removed and 9 stays queued; a single match
                        // removes nothing.
                        for (int i = 0; i < deleteList.size() - 1; i++) {
                            Msg d = deleteList.get(i);
                            infos.remove(d);
                            log(" delete == msg " + d.toString());
                        }
                    }
                    // Reopens the gate so the next loop pass can take the new head of the list.
                    isInfoEnd.set(false);
                }
            }
        }
    };

    public static MsgLimitManager getInstance() {
        if (instance == null) {
            synchronized (MsgLimitManager.class) {
                if (instance == null) {
                    instance = new MsgLimitManager();
                }
            }
        }
        return instance;
    }

    public MsgLimitParameter getParameter() {
        // A fresh default object is returned each time and not stored, so mParameter stays null
        // until init is called.
        if (mParameter == null) {
            return new MsgLimitParameter();
        }
        return mParameter;
    }

    public void init(MsgLimitParameter parameter) {
        mParameter = parameter;
    }


    /**
     * data must be a JSONObject, header a Header and channel an Integer.
     */
    private void handlerMessage(Msg m) {
        log(" actionType == " + m.actionType.getName() + " id = " + m.sourceId);
        ParseManager.getInstance().parseActionType(m.actionType,
                (Header) m.header,
                (JSONObject) m.data,
                (Integer) m.channel,
                m.context);
    }

    private long getInterval(int size) {
        // Subtracts two per queued message from the maximum, with the minimum as a floor. With a
        // maximum of 500 and a minimum of 100, 10 queued messages give 480 and 250 give 100.
        return Math.max(mParameter.getIntervalMax() - (size * 2), mParameter.getIntervalMin());
    }

    public void add(String sourceId, ActionType actionType, String context, Object data, Object header, Object channel) {
        Msg msg = new Msg(sourceId, actionType, context, data, header, channel);
        // The message is appended before notifying, so the woken thread sees it.
        infos.add(msg);
        log(" add == msg " + msg.toString());
        synchronized (queue) {
            queue.notify();
        }
    }

    private void log(String str) {
        // Exceptions during logging are swallowed so that they cannot stop the worker loop.
        try {
            if (mParameter != null && mParameter.isLogEnable()) {
                String time;
                synchronized (sdf) {
                    time = sdf.format(new Date());
                }
                LogUtil.i("msgLimit", time + str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner (non-static) class; createTime is set at construction and is the value the limit-time
     * check compares.
     */
    public class Msg {
        public ActionType actionType;
        public String context;
        public String sourceId;
        public long createTime;
        public Object data;
        public Object header;
        public Object channel;

        public Msg(String sourceId, ActionType actionType, String context) {
            this.sourceId = sourceId;
            this.actionType = actionType;
            this.context = context;
            this.createTime = System.currentTimeMillis();
        }

        public Msg(String sourceId, ActionType actionType, String context, Object data, Object header, Object channel) {
            this.sourceId = sourceId;
            this.actionType = actionType;
            this.createTime = System.currentTimeMillis();
            this.context = context;
            this.data = data;
            this.header = header;
            this.channel = channel;
        }

        public String getMsgId() {
            return actionType.getName() + " " + sourceId;
        }

        @Override
        public String toString() {
            return "Msg{" +
                    "actionType='" + actionType + '\'' +
                    ", context='" + context + '\'' +
                    ", source=" + sourceId +
                    ", createTime=" + createTime +
                    '}';
        }
    }
}
