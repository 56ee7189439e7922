/*
 * A timing action type that adds nothing to BaseTimingActionBean; both constructors only forward
 * to its constructors.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;

public class KeyTimingActionBean extends BaseTimingActionBean {

    public KeyTimingActionBean() {
    }

    public KeyTimingActionBean(String actionName, String actionCmd, String actionCmdValue) {
        super(actionName, actionCmd, actionCmdValue);
    }

}
