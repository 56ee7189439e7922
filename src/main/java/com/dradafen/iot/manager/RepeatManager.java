/*
 * Turns a repeat bitmask into display text. A value found in RepeatDialog.repeats maps to the
 * preset name at the same index. Any other value is expanded bit by bit through
 * BitUtil.getBitArray into space-separated week names. The name arrays are loaded from
 * StringManager once, when the singleton is first built.
 */
package com.dradafen.iot.manager;

import com.lorretra.applib.utils.BitUtil;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.dialog.RepeatDialog;

public class RepeatManager {
    private static volatile RepeatManager instance = null;
    private String[] repeatNames;
    private String[] weekNames;

    private RepeatManager() {
        //初始化名称
        this.repeatNames = StringManager.getInstance().getRepeatStrings();
        this.weekNames = StringManager.getInstance().getWeekStrings();
    }

    public static RepeatManager getInstance() {
        if (instance == null) {
            synchronized (RepeatManager.class) {
                if (instance == null) {
                    instance = new RepeatManager();
                }
            }
        }
        return instance;
    }

    public String getRepeatString(byte repeat) {
        String repeatString;
        // Masking with 0xFF makes a negative byte compare as a value from 0 to 255, the range
        // getRepeatIndex matches against.
        int index = getRepeatIndex(repeat & 0xFF);
        if (index != -1) {
            repeatString = repeatNames[index];
        } else {
            byte[] bytes = BitUtil.getBitArray(repeat);
            repeatString = getBytesString(bytes);
        }
        return repeatString;
    }

    public String getRepeatString(String repeat) {
        String repeatString;
        // Parses a binary string; for example, "10000011" becomes 131. A non-binary string throws
        // NumberFormatException. The byte cast below keeps only the low eight bits.
        int data = Integer.parseInt(repeat,2);
        int index = getRepeatIndex(data & 0xFF);
        if (index != -1) {
            repeatString = repeatNames[index];
        } else {
            byte[] bytes = BitUtil.getBitArray((byte) data);
            repeatString = getBytesString(bytes);
        }
        return repeatString;
    }

    private String getBytesString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        // Element 1 selects weekNames[0], which is emitted first. Element 0 is never read.
        if (bytes[1] == 1) {
            builder.append(weekNames[0]);
            builder.append(" ");
        }
        // Walks from the last element down to element 2, mapping index i to weekNames[length - i].
        // For an eight-element array, element 7 gives weekNames[1] and element 2 gives
        // weekNames[6]. Each name is followed by a space, so the result ends with one.
        for (int i = bytes.length - 1; i > 1; i--) {
            boolean res = bytes[i] == 1;
            if (res) {
                String week = weekNames[(bytes.length - i)];
                builder.append(week);
                builder.append(" ");
            }
        }
        return builder.toString();
    }

    /**
     * Scans RepeatDialog.repeats linearly and returns the first matching position, or -1 when
     * nothing matches.
     */
    public int getRepeatIndex(int repeat) {
        int index = -1;
        for (int i = 0; i < RepeatDialog.repeats.length; i++) {
            if (repeat == RepeatDialog.repeats[i]) {
                index = i;
                break;
            }
        }
        return index;
    }

}
