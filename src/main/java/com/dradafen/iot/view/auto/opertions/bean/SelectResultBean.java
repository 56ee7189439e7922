/*
 * Holds a list of selected trigger beans and converts them into WisdomTrigger objects in the same
 * order.
 */
package com.dradafen.iot.view.auto.opertions.bean;

import com.dradafen.smart.bean.result.WisdomTrigger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectResultBean implements Serializable {
    private List<WisdomTriggerBean> wisdomTriggers;

    public List<WisdomTriggerBean> getWisdomTriggers() {
        return wisdomTriggers;
    }

    public void setWisdomTriggers(List<WisdomTriggerBean> wisdomTriggers) {
        this.wisdomTriggers = wisdomTriggers;
    }

    /**
     * Builds a new list on each call with one converted entry per bean; a null list yields an
     * empty list rather than null.
     */
    public List<WisdomTrigger> toRealWisdomTriggers() {
        List<WisdomTrigger> reals = new ArrayList<>();
        if (wisdomTriggers == null) {
            return reals;
        }
        for (int i = 0; i < wisdomTriggers.size(); i++) {
            reals.add(wisdomTriggers.get(i).toWisdomTrigger());
        }
        return reals;
    }
}
