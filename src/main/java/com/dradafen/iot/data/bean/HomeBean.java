/*
 * The constructor builds each row whole. hint is the only field that can change later, and it
 * stays null until setHint is called.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.smart.manager.model.HomeModel;

/**
 * A row of the home lists: a section title (type 0, no HomeModel) or a home (type 1).
 */
public class HomeBean {

    private String content;
    private String hint;
    private int type;
    private int homeCurrent;
    private HomeModel homeModel;

    /**
     * Title rows pass a null homeModel, so getHomeModel can return null for them.
     */
    public HomeBean(String content, int type, int homeCurrent, HomeModel homeModel) {
        this.content = content;
        this.type = type;
        this.homeCurrent = homeCurrent;
        this.homeModel = homeModel;
    }

    public String getContent() {
        return content;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getType() {
        return type;
    }

    public int getHomeCurrent() {
        return homeCurrent;
    }

    public HomeModel getHomeModel() {
        return homeModel;
    }
}
