/*
 * Models one row of an automation editor list that is shown by an expandable, multi-type list
 * adapter. Each constructor picks a row kind from the shape of its arguments and stores it in
 * itemType. getItemType hands that kind to the adapter, which uses it to choose a layout. The
 * expandable base class holds AutoDeviceBean children. getLevel returns 0 for every instance.
 */
package com.dradafen.iot.data.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AutoBean extends AbstractExpandableItem<AutoDeviceBean> implements MultiItemEntity {

    /**
     * Row kind codes returned by getItemType. Each value a caller uses needs a matching layout
     * registered in the adapter.
     */
    public static final int AUTO_TITLE = 0;
    public static final int AUTO_CONDITION = 1;
    public static final int AUTO_EXECUTE = 2;
    public static final int AUTO_CONTINUE = 3;
    public static final int AUTO_EXECUTE_NEXT = 4;
    public static final int  AUTO_QUICK = 5;
    public static final int  AUTO_NAME = 6;
    public static final int  AUTO_CONDITION_CONTINUE = 7;
    public static final int  AUTO_DELETE = 8;


    public String itemName;
    public String itemHint;
    public String itemHint2;

    /**
     * Defaults to -1 until a caller assigns a model id.
     */
    public int modelId = -1;
    public int modelType = 2;

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public int itemType;
    public int itemIcon;
    public String pid;
    public String cmdId ;
    public String cmdValue;
    public int itemState;//0=正常, 1=首个
    public boolean checked;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Returns this so calls can be chained, for example new AutoBean().setItemType(AUTO_NAME).
     */
    public AutoBean setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    /**
     * With no arguments the row kind defaults to AUTO_CONTINUE, not AUTO_TITLE.
     */
    public AutoBean() {
        this.itemType = AUTO_CONTINUE;
    }

    /**
     * 标题
     *
     * @param itemName
     */
    public AutoBean(String itemName) {
        this.itemName = itemName;
        this.itemType = AUTO_TITLE;
    }

    /**
     * 显示标题和箭头
     *
     * @param itemName
     * @param itemIcon icon
     */
    public AutoBean(String itemName, int itemIcon) {
        // Takes the same fields as the (int, String) constructor but yields AUTO_TITLE, so
        // argument order decides the row kind.
        this.itemName = itemName;
        this.itemIcon = itemIcon;
        this.itemType = AUTO_TITLE;
    }

    /**
     * 标题和提示
     *
     * @param itemName
     * @param itemHint
     * @param itemIcon
     */
    public AutoBean(String itemName, String itemHint, int itemIcon) {
        this.itemName = itemName;
        this.itemHint = itemHint;
        this.itemIcon = itemIcon;
        this.itemType = AUTO_CONDITION;
    }

    /**
     * The icon comes first here, and the result is AUTO_CONDITION. Swapping the arguments to
     * (String, int) makes a title row instead.
     */
    public AutoBean(int itemIcon, String itemName) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
        this.itemType = AUTO_CONDITION;
    }

    public AutoBean(String itemName, String itemHint, String itemHint2, int itemIcon) {
        this.itemName = itemName;
        this.itemHint = itemHint;
        this.itemHint2 = itemHint2;
        this.itemIcon = itemIcon;
        // This constructor and the (String, int, String, String) one set identical fields. Only
        // the argument order separates AUTO_EXECUTE here from AUTO_CONDITION there.
        this.itemType = AUTO_EXECUTE;
    }

    /**
     * 标题， 位置延伸
     *
     * @param itemName
     * @param itemIcon
     * @param itemHint
     * @param itemHint2
     */
    public AutoBean(String itemName, int itemIcon, String itemHint, String itemHint2) {
        this.itemName = itemName;
        this.itemHint = itemHint;
        this.itemHint2 = itemHint2;
        this.itemIcon = itemIcon;
        this.itemType = AUTO_CONDITION;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public String getCmdValue() {
        return cmdValue;
    }

    public void setCmdValue(String cmdValue) {
        this.cmdValue = cmdValue;
    }
}
