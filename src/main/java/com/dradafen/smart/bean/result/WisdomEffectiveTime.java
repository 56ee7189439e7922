/*
 * Builds the effective time window of a rule from a repeat bit mask and two hour:minute strings.
 * It fills the model and days fields inherited from TimeInfo and its own start and end TimeBean
 * objects. type holds one of the EFFECTIVE_ codes, but the constructor accepts any int.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.smart.common.BitUtil;
import com.dradafen.smart.manager.RepeatManager;

public class WisdomEffectiveTime extends TimeInfo{

    public static final int EFFECTIVE_ALL_DAY = 1;  //全天模式
    public static final int EFFECTIVE_DAYTIME = 2;  //白天模式，区间内情景才生效
    public static final int EFFECTIVE_NIGHT   = 3;  //夜晚模式，除去区间其他时间情景才生效
    public static final int EFFECTIVE_DIV     = 4;  //分区间模式，在选中区间内生效，其他区间不生效

    int type;

    TimeBean startInfo;
    TimeBean endInfo;

    public WisdomEffectiveTime(int repeat, String startStr, String endStr, int type) {
        startInfo = new TimeBean();
        endInfo = new TimeBean();

        // An index of -1 is replaced with the last entry's index, so an unknown repeat value still
        // maps to an entry of the repeat strings.
        int index = RepeatManager.getInstance().getRepeatIndex(repeat);
        if(index == -1) {
            //防止异常下标
            index = RepeatManager.getInstance().getTimeRepeatStrings().length - 1;
        }
        this.model = RepeatManager.getInstance().getTimeRepeatStrings()[index];
        // The cast keeps only the low 8 bits of repeat, and substring(1) drops the first character
        // of the resulting text.
        this.days = BitUtil.bitToString( (byte)repeat).substring(1);
        this.type = type;

        // Times must look like "07:30", which gives hour 7 and min 30. A string without a colon
        // throws ArrayIndexOutOfBoundsException, and a part that is not a number throws
        // NumberFormatException.
        String[] startTimes = startStr.split(":");
        String[] endTimes = endStr.split(":");

        this.startInfo.hour = Integer.parseInt(startTimes[0]);
        this.startInfo.min = Integer.parseInt(startTimes[1]);
        this.endInfo.hour = Integer.parseInt(endTimes[0]);
        this.endInfo.min = Integer.parseInt(endTimes[1]);
    }

    public TimeBean getStartInfo() {
        return startInfo;
    }

    public void setStartInfo(TimeBean startInfo) {
        this.startInfo = startInfo;
    }

    public TimeBean getEndInfo() {
        return endInfo;
    }

    public void setEndInfo(TimeBean endInfo) {
        this.endInfo = endInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
