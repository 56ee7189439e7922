/*
 * Event subclass that carries, along with its code, either a list of Timing entries or a list of
 * WisdomTimeInfo entries. REFRESH_REPEAT is 10.
 */
package com.dradafen.iot.event;

import com.dradafen.smart.bean.result.Timing;
import com.dradafen.smart.bean.result.WisdomTimeInfo;

import java.util.List;

public class EventTiming extends BzBaseEvent {

    /**
     * 重复日期
     */
    public static final int REFRESH_REPEAT = 10;

    public List<Timing> list;

    public EventTiming(int what) {
        super(what);
    }

    public EventTiming(int what, String hint) {
        super(what, hint);
    }

    /**
     * Sets list only; wisdomTimeInfos stays null.
     */
    public EventTiming(int what, List<Timing> list) {
        super(what);
        this.list = list;
    }

    public List<WisdomTimeInfo> wisdomTimeInfos;

    /**
     * Parameters run list first, then code, the reverse of the Timing constructor. Two (int, List)
     * constructors would have the same erasure and would not compile. Only wisdomTimeInfos is set
     * here; list stays null.
     */
    public EventTiming(List<WisdomTimeInfo> wisdomTimeInfos, int what) {
        super(what);
        this.wisdomTimeInfos = wisdomTimeInfos;
    }
}
