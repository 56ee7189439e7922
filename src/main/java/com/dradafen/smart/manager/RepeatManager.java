/*
 * Turns a timer repeat byte into display text. The preset masks (once, every day, workdays,
 * weekend, custom) map to fixed names, and any other value lists the selected weekdays.
 */
package com.dradafen.smart.manager;

import com.dradafen.smart.common.BitUtil;

public class RepeatManager {
    /**
     * Bit 7 alone (REPEAT_DIV) marks custom; the low seven bits select days, with the weekend mask
     * 0x60 and the workday mask 0x1F.
     */
    public static final int REPEAT_ONCE    = Integer.parseInt("00000000",2);
    public static final int REPEAT_EVERYDAY= Integer.parseInt("01111111",2);
    public static final int REPEAT_WORKDAY = Integer.parseInt("00011111",2);
    public static final int REPEAT_WEEKEND = Integer.parseInt("01100000",2);
    public static final int REPEAT_DIV     = Integer.parseInt("10000000",2);

    /**
     * Order matches the name arrays, so an index from getRepeatIndex selects from getRepeatStrings
     * or getTimeRepeatStrings.
     */
    public static int[] repeats = {REPEAT_ONCE, REPEAT_EVERYDAY, REPEAT_WORKDAY, REPEAT_WEEKEND, REPEAT_DIV};

    private volatile static RepeatManager instance = null;

    private String[] repeatNames = getRepeatStrings();
    private String[] weekNames   = getWeekStrings();

    private RepeatManager() {
    }

    public static RepeatManager getInstance() {
        if (null == instance) {
            synchronized (RepeatManager.class) {
                if (instance == null) {
                    instance = new RepeatManager();
                }
            }
        }
        return instance;
    }

    //预设重复方式返回其名称,否则按位列出所选的星期
    public String getRepeatString(byte repeatValue) {
        // The 0xFF mask makes the byte unsigned, so (byte) 0x80, which is -128, becomes 128 and
        // matches REPEAT_DIV at index 4, giving "自定义".
        int repeatIndex = getRepeatIndex(repeatValue & 0xFF);

        String repeat;
        if (repeatIndex != -1) {
            repeat = repeatNames[repeatIndex];
        } else {
            byte[] checks = BitUtil.getBitArray(repeatValue);
            repeat = getBytesString(checks);
        }
        return repeat;
    }

    /**
     * With an 8-entry array, index 1 gives Sunday (weekNames[0]) first, then index 7 down to 2 map
     * to weekNames[1] to weekNames[6], Monday to Saturday.
     */
    private String getBytesString(byte[] checks) {
        StringBuilder sb = new StringBuilder();
        if (checks[1] == 1) {
            sb.append(weekNames[0]);
            sb.append(" ");
        }
        for (int i = checks.length - 1; i > 1; i--) {
            boolean check = checks[i] == 1;
            if (check) {
                String weekName = weekNames[checks.length - i];
                sb.append(weekName);
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * 将重复值对应成重复方式:[仅执行一次, 每天, 工作日, 周末, 自定义]的索引
     *
     * @param repeatValue 重复的二进制数转成的十进制
     * @return 重复方式对应的索引, 未匹配时返回-1
     */
    public int getRepeatIndex(int repeatValue) {
        int repeatIndex = -1;
        for (int i = 0; i < repeats.length; i++)
            if (repeatValue == repeats[i]) {
                repeatIndex = i;
                break;
            }

        return repeatIndex;
    }


    public String[] getRepeatStrings() {
        return new String[]{"仅执行一次", "每天", "工作日", "周末", "自定义"};
    }

    public String[] getTimeRepeatStrings(){
        return new String[]{"once", "every", "week", "rest", "self"};
    }

    public String[] getWeekStrings() {
        return new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    }
}
