package com.dradafen.iot.view.auto.opertions.bean;

import com.dradafen.smart.bean.result.WisdomTrigger;

import java.io.Serializable;

/**
 * One command of a picked action, as key and value (e.g. "set_brightness", "50"), kept
 * Serializable so that SelectResultBean can travel in an Intent.
 */
public class WisdomTriggerBean implements Serializable {

    public String name;
    public String value;

    public WisdomTriggerBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public WisdomTrigger toWisdomTrigger() {
        return new WisdomTrigger(name, value);
    }

    @Override
    public String toString() {
        return "WisdomTriggerBean{name='" + name + "', value='" + value + "'}";
    }
}
