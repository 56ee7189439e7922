/*
 * Timed mode action data that adds nothing to BaseTimingActionBean; both constructors pass
 * straight through to it.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;

/**
 * 定时模式数据
 *
 */
public class ModeTimingActionBean extends BaseTimingActionBean {
    public ModeTimingActionBean(String actionName, String actionCmd, String actionCmdValue) {
        super(actionName, actionCmd, actionCmdValue);
    }

    public ModeTimingActionBean() {

    }
}
