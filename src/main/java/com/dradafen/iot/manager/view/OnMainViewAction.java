package com.dradafen.iot.manager.view;

/**
 * Menu actions of the main view, dispatched by MainViewActionManager.
 */
public interface OnMainViewAction {

    void onMenuSelectAll(boolean isSelectAll);

    void onMenuHide();

    void onMenuDelete();

    void onMenuMove();
}
