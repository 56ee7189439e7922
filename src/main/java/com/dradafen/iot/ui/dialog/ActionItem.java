package com.dradafen.iot.ui.dialog;

import com.dradafen.iot.App;

/**
 * One entry of a bottom action list: the name shown, given as text or as a string resource.
 */
public class ActionItem {
    private final String actionName;

    public ActionItem(String actionName) {
        this.actionName = actionName;
    }

    public ActionItem(int actionNameRes) {
        this(App.getApp().getString(actionNameRes));
    }

    public String getActionName() {
        return actionName;
    }
}
