/*
 * Serializable entry built from a name and a page class name. triggerKeys starts as an empty list;
 * callers can edit it in place through the returned list or replace it whole with setTriggerKeys.
 */
package com.dradafen.smart.manager.device.manifest.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自动化的"更多操作"项：名称、选中后打开的页面类名和它设置的属性。
 */
public class WisdomActionBean implements Serializable {
    private String name;
    private String className;
    private List<String> triggerKeys = new ArrayList<>();

    /**
     * Leaves name and className null; only triggerKeys has a value.
     */
    public WisdomActionBean() {
    }

    public WisdomActionBean(String name, String className) {
        this.name = name;
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public List<String> getTriggerKeys() {
        return triggerKeys;
    }

    /**
     * Keeps the given list itself; a null argument makes getTriggerKeys return null afterwards.
     */
    public void setTriggerKeys(List<String> triggerKeys) {
        this.triggerKeys = triggerKeys;
    }
}
