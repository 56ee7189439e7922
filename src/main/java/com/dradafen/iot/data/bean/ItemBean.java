/*
 * Generic row data for lists, where itemType marks a title row (ITEM_TITLE, 1) or a content row
 * (ITEM_CONTENT, 2) and model carries an item of any type T. Each constructor fills a different
 * subset of the public fields and leaves the rest at Java defaults, and compareTo orders rows by
 * createTime alone.
 */
package com.dradafen.iot.data.bean;

public class ItemBean<T> implements Comparable<ItemBean>  {
    public static final int ITEM_TITLE = 1;
    public static final int ITEM_CONTENT = 2;

    public String itemTitle;// 文本标题
    public int itemType;
    public String itemHint;
    public String itemHint2;
    public String itemHint3;
    public boolean itemCheck;//是否选中
    public boolean itemEnable;
    public boolean itemVisible;
    public boolean itemContentVisible;
    public boolean isAdmin;//是否管理员
    public String pid;
    public T model;
    public String pidList;
    public boolean editable;//是否可编辑
    public int state;
    public int errorState;
    public String cmdName;
    public String cmdValue;
    public long createTime;
    public int modelId;
    public int itemIcon;
    public int itemIconCheck;
    public int id;
    public long idLong;
    public int sortNum;
    public String className;//类型
    public int titleEms;

    public ItemBean() {
    }

    public String getItemTitle() {
        return this.itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public int getItemType() {
        return this.itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Sets itemType 1, which equals ITEM_TITLE.
     */
    public ItemBean(String itemTitle) {
        this.itemTitle = itemTitle;
        this.itemType = 1;
    }
    /**
     * Leaves itemType at 0, which matches neither constant; the boolean, icon-pair and
     * icon-check-with-title constructors below do the same.
     */
    public ItemBean(int itemIcon) {
        this.itemIcon = itemIcon;
    }

    /**
     * This constructor, the sortNum variant and the title-with-hint constructor set itemType 2,
     * which equals ITEM_CONTENT.
     */
    public ItemBean(int itemIcon, String itemTitle) {
        this.itemIcon = itemIcon;
        this.itemTitle = itemTitle;
        this.itemType = 2;
    }

    public ItemBean(int itemIcon, String itemTitle, int sortNum) {
        this.itemIcon = itemIcon;
        this.itemTitle = itemTitle;
        this.itemType = 2;
        this.sortNum = sortNum;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public ItemBean(String itemTitle, String itemHint) {
        this.itemTitle = itemTitle;
        this.itemHint = itemHint;
        this.itemType = 2;
    }

    public ItemBean(String itemTitle, boolean itemCheck) {
        this.itemTitle = itemTitle;
        this.itemCheck = itemCheck;
    }

    public ItemBean(int itemIcon, int itemIconCheck, int id) {
        this.itemIcon = itemIcon;
        this.itemIconCheck = itemIconCheck;
        this.id = id;
    }

    public ItemBean(int itemIcon, int itemIconCheck, String itemTitle) {
        this.itemIcon = itemIcon;
        this.itemIconCheck = itemIconCheck;
        this.itemTitle = itemTitle;
        this.editable = false;
    }

    /**
     * The only constructor that takes itemType from the caller, so any value can be set here.
     */
    public ItemBean(String itemTitle, int itemType){
        this.itemTitle = itemTitle;
        this.itemType = itemType;
    }

    /**
     * Lists most fields for logging; isAdmin and titleEms are left out, and model prints through
     * its own toString.
     */
    @Override
    public String toString() {
        return "ItemBean{" +
                "itemIcon=" + itemIcon +
                ", itemIconCheck=" + itemIconCheck +
                ", itemTitle='" + itemTitle + '\'' +
                ", itemHint='" + itemHint + '\'' +
                ", itemHint2='" + itemHint2 + '\'' +
                ", itemHint3='" + itemHint3 + '\'' +
                ", itemCheck=" + itemCheck +
                ", itemEnable=" + itemEnable +
                ", itemVisible=" + itemVisible +
                ", itemContentVisible=" + itemContentVisible +
                ", id=" + id +
                ", idLong=" + idLong +
                ", itemType=" + itemType +
                ", pid='" + pid + '\'' +
                ", model=" + model +
                ", pidList='" + pidList + '\'' +
                ", sortNum=" + sortNum +
                ", className='" + className + '\'' +
                ", editable=" + editable +
                ", state=" + state +
                ", errorState=" + errorState +
                ", cmdName='" + cmdName + '\'' +
                ", cmdValue='" + cmdValue + '\'' +
                ", createTime=" + createTime +
                ", modelId=" + modelId +
                '}';
    }

    /**
     * Ascending by createTime, so 100 against 250 gives -1. Ties return 0 even when other fields
     * differ, and sortNum plays no part.
     */
    public int compareTo(ItemBean o) {
        if (this.createTime > o.createTime) {
            return 1;
        } else if (this.createTime < o.createTime) {
            return -1;
        }
        return 0;
    }

}
