/*
 * Holds a text description and an ordered list of WisdomTrigger steps, each made from a command, a
 * value and a delay. The list is created lazily by the two helper methods, so a bean built with
 * the no-argument constructor has a null list until one of them or the setter runs.
 */
package com.dradafen.iot.manifest.extend;

import com.dradafen.smart.bean.result.WisdomTrigger;

import java.util.ArrayList;
import java.util.List;

public class RecommendWisdomBean {

    private String description;
    private List<WisdomTrigger> wisdomTriggers;

    public RecommendWisdomBean() {

    }

    public RecommendWisdomBean(String description, List<WisdomTrigger> wisdomTriggers) {
        this.description = description;
        this.wisdomTriggers = wisdomTriggers;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<WisdomTrigger> getWisdomTriggers() {
        return wisdomTriggers;
    }

    public void setWisdomTriggers(List<WisdomTrigger> wisdomTriggers) {
        this.wisdomTriggers = wisdomTriggers;
    }

    /**
     * This method does not clear existing triggers: it replaces the description and appends one
     * trigger, so calling it and then appendSimpleWisdomTrigger once leaves two triggers.
     */
    public void setSimpleWisdomTriggers(String description, String cmd, String value, int delay) {
        // Lazy creation lets this method work on a bean from the no-argument constructor.
        if (wisdomTriggers == null) wisdomTriggers = new ArrayList<>();
        this.description = description;
        WisdomTrigger wisdomTrigger = new WisdomTrigger(cmd, value);
        wisdomTrigger.setDelay(delay);
        wisdomTriggers.add(wisdomTrigger);
    }

    /**
     * Appends one trigger and leaves the description unchanged.
     */
    public void appendSimpleWisdomTrigger(String cmd, String value, int delay) {
        if (wisdomTriggers == null) wisdomTriggers = new ArrayList<>();
        WisdomTrigger wisdomTrigger = new WisdomTrigger(cmd, value);
        wisdomTrigger.setDelay(delay);
        wisdomTriggers.add(wisdomTrigger);
    }

}
