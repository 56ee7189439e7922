package com.dradafen.iot.data.bean;

/**
 * A recommended automation card: background picture, title and the recommendation type.
 */
public class RecommendBean {

    public int itemBackground;
    public String itemTitle;
    public int itemType;

    public RecommendBean(int itemBackground, String itemTitle, int itemType) {
        this.itemBackground = itemBackground;
        this.itemTitle = itemTitle;
        this.itemType = itemType;
    }
}
