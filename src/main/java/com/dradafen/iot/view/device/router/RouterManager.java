package com.dradafen.iot.view.device.router;

/**
 * State shared by the router pages while a router is open: whether the user has logged in to it
 * and whether a login dialog is already up. onDestroy clears both when the router's main page
 * closes.
 */
public class RouterManager {

    private static volatile RouterManager instance;

    private boolean login;
    private boolean showLoginDialog;

    private RouterManager() {
    }

    public static RouterManager getInstance() {
        if (instance == null) {
            synchronized (RouterManager.class) {
                if (instance == null) {
                    instance = new RouterManager();
                }
            }
        }
        return instance;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isShowLoginDialog() {
        return showLoginDialog;
    }

    public void setShowLoginDialog(boolean showLoginDialog) {
        this.showLoginDialog = showLoginDialog;
    }

    public void onDestroy() {
        login = false;
        showLoginDialog = false;
    }
}
