/*
 * Holds one editable entry: display text and icon, numeric type and state codes, a check flag, and
 * optional condition, effective-time and implement objects, with the WISDOM_ constants defining
 * codes 1 to 14. The delay methods all work on the implement's trigger list and treat a null
 * implement, or a null or empty list, as having no triggers.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomTrigger;

import java.util.ArrayList;

public class WisdomEditBean {
    public String title;
    public String hint;
    public String hint2;
    public int icon;
    public int modelType;
    public int state;
    public int itemType;
    public int modelId;
    public boolean isChecked;

    public WisdomCondition mWisdomCondition;
    public WisdomEffectiveTime mWisdomEffectiveTime;
    public WisdomImplement mWisdomImplement;

    public static final int WISDOM_NAME = 1;
    public static final int WISDOM_SHOW_HOME = 2;
    public static final int WISDOM_CONDITION_TITLE = 3;
    public static final int WISDOM_CONDITION_ADD = 4;
    public static final int WISDOM_CONDITION_CONTENT  = 5;
    public static final int WISDOM_EXECUTE_TITLE = 6;
    public static final int WISDOM_EXECUTE_ADD = 7;
    public static final int WISDOM_EXECUTE_CONTENT = 8;
    public static final int WISDOM_EFECT_TIME = 9;
    public static final int WISDOM_DELETE = 10;
    public static final int WISDOM_CLICK_TIME_INFO = 11;
    public static final int WISDOM_IMAGE = 12;
    public static final int WISDOM_EXECUTE_TYPE  = 13;
    public static final int WISDOM_EXECUTE_EMPTY  = 14;

    /**
     * Reads only the first trigger and returns 0 when there is no implement, no trigger, or a null
     * first entry, so a missing trigger looks the same as a zero delay.
     */
    public int getTriggersDelay() {
        if (mWisdomImplement == null) {
            return 0;
        }
        if (mWisdomImplement.getTriggers() == null || mWisdomImplement.getTriggers().isEmpty()) {
            return 0;
        }
        WisdomTrigger trigger = mWisdomImplement.getTriggers().get(0);
        if (trigger == null) {
            return 0;
        }
        return trigger.getDelay();
    }


    /**
     * Sets the same delay on every trigger but never creates one, returning false when there is
     * nothing to update.
     */
    public boolean putTriggersDelay(int triggersDelay) {
        if (mWisdomImplement == null) {
            return false;
        }

        if (mWisdomImplement.getTriggers() == null || mWisdomImplement.getTriggers().isEmpty()) {
            return false;
        }

        for (int i = 0; i < mWisdomImplement.getTriggers().size(); i++) {
            WisdomTrigger trigger = mWisdomImplement.getTriggers().get(i);
            trigger.setDelay(triggersDelay);
        }
        return true;
    }

    /**
     * When no triggers exist, this creates a list holding one trigger with empty strings and the
     * given delay; otherwise it updates only the first trigger. It fails only without an
     * implement.
     */
    public boolean putWisdomImplementTriggersDelay(int triggersDelay) {
        if (mWisdomImplement == null) {
            return false;
        }

        if (mWisdomImplement.getTriggers() == null || mWisdomImplement.getTriggers().isEmpty()) {
            mWisdomImplement.setTriggers(new ArrayList<>());
            WisdomTrigger trigger = new WisdomTrigger("", "", 0, triggersDelay);
            mWisdomImplement.getTriggers().add(trigger);
        } else {
            mWisdomImplement.getTriggers().get(0).setDelay(triggersDelay);
        }

        return true;
    }

    public boolean hasTriggers() {
        if (mWisdomImplement == null) {
            return false;
        }

        if (mWisdomImplement.getTriggers() == null || mWisdomImplement.getTriggers().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }
}
