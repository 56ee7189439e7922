/*
 * Holds one timed action as a name, a command and that command's value, plus a checked flag. The
 * three strings are set together by the three-argument constructor or one at a time through the
 * setters. checked is set only through setChecked and is false until then. The fields are
 * protected, so subclasses can read them directly.
 */
package com.dradafen.smart.manager.device.manifest.bean;

import java.io.Serializable;

/**
 * <p>
 * 定时动作
 * </p>
 *
 */
public class BaseTimingActionBean implements Serializable {
    protected String actionName;
    protected String actionCmd;
    protected String actionCmdValue;
    protected boolean checked;

    public BaseTimingActionBean(String actionName, String actionCmd, String actionCmdValue) {
        this.actionName = actionName;
        this.actionCmd = actionCmd;
        this.actionCmdValue = actionCmdValue;
    }

    /**
     * Leaves all three strings null and checked false, so callers must use the setters before
     * reading them.
     */
    public BaseTimingActionBean() {
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setActionCmd(String actionCmd) {
        this.actionCmd = actionCmd;
    }

    public void setActionCmdValue(String actionCmdValue) {
        this.actionCmdValue = actionCmdValue;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActionCmd() {
        return actionCmd;
    }

    public String getActionCmdValue() {
        return actionCmdValue;
    }

    public boolean isChecked() {
        return checked;
    }
}
