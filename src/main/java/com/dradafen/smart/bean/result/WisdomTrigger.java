/*
 * One scene action. There are three ways to build it: empty, with a name and value only, or with
 * all four fields. Setters cover every field, so an empty object can be filled later.
 */
package com.dradafen.smart.bean.result;

/**
 * One action of a scene: the command name and value, its order and a delay in seconds.
 */
public class WisdomTrigger {
    private String name;
    private String value;
    private int sort;
    private int delay;

    public WisdomTrigger() {
    }

    /**
     * Here sort and delay stay 0.
     */
    public WisdomTrigger(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * The delay is given in seconds. Neither sort nor delay is checked, so a negative value is
     * kept.
     */
    public WisdomTrigger(String name, String value, int sort, int delay) {
        this.name = name;
        this.value = value;
        this.sort = sort;
        this.delay = delay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
