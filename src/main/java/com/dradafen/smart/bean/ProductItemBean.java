/*
 * Holds one product entry for device setup: display data (name, icon, show id and type), text and
 * image content for the configuration, reset, offline and help screens, connection modes, and id
 * lists. Entries nest through subList, which holds more ProductItemBean objects, so one entry can
 * head a tree of products. parentId stores a parent's id as a plain int. The class has no logic:
 * each private field is read and written only through its own getter and setter, and unset fields
 * keep the Java defaults of null, 0 and false. The static TYPE_ values number the entry routes
 * listed in the comment above them.
 */
package com.dradafen.smart.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field changes that value, and copies serialized before the change
 * then cannot be read back.
 */
public class ProductItemBean implements Serializable {
    /*
     * 1.扫码进入；
     * 2.手动选型进入；
     * 3.通过二维码进入
     * */
    public static int TYPE_SCAN = 1;
    /**
     * TYPE_MANUAL_AP, 4, has no entry in the numbered list above.
     */
    public static int TYPE_MANUAL = 2;
    public static int TYPE_QR_CODE = 3;
    public static int TYPE_MANUAL_AP = 4;

    private int aligenieProductId;
    /**
     * Held as one String, not a List, and this class does no splitting, so any separator inside it
     * is left to the code that reads the value.
     */
    private String aligenieProductIdList;
    /**
     * This field and configureUrls are each a single String despite their plural names, and
     * nothing here parses them.
     */
    private String apConfigureUrls;
    private String apName;
    private String compatibleConfirmContent;
    private String configureHelpContent;
    private String configureUrls;
    /**
     * connectionMode and connectionModes are separate fields with separate accessors, so setting
     * one leaves the other unchanged.
     */
    private String connectionMode;
    private String connectionModes;
    private String factoryResetContent;
    private String normalConfirmContent;
    private String notConfigureContent;
    private String offlineContent;
    /**
     * Because this is an int, an entry whose parent was never set reads back as 0, the same as a
     * parent id of 0.
     */
    private int parentId;
    private String pid;
    private String pidList;
    private String productConfigureContent;
    private String productConfigureImage;
    private String productIcon;
    private int productShowId;
    private String productShowName;
    /**
     * The setter does no range check, so any int is stored as given.
     */
    private int productShowType;
    /**
     * Defaults to false, so isShowProduct returns false for an entry that never had setShowProduct
     * called on it.
     */
    private boolean showProduct;
    /**
     * Holds children of the same type, so nesting can go to any depth. It stays null until
     * setSubList is called, so any walk over the tree must check for null at each level.
     */
    private List<ProductItemBean> subList;
    private int updateNum;
    private String wiredConfigureContent;
    private String wiredConfigureImage;


    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getWiredConfigureContent() {
        return wiredConfigureContent;
    }

    public void setWiredConfigureContent(String wiredConfigureContent) {
        this.wiredConfigureContent = wiredConfigureContent;
    }

    public String getWiredConfigureImage() {
        return wiredConfigureImage;
    }

    public void setWiredConfigureImage(String wiredConfigureImage) {
        this.wiredConfigureImage = wiredConfigureImage;
    }

    public String getApConfigureUrls() {
        return apConfigureUrls;
    }

    public void setApConfigureUrls(String apConfigureUrls) {
        this.apConfigureUrls = apConfigureUrls;
    }

    public String getNormalConfirmContent() {
        return normalConfirmContent;
    }

    public void setNormalConfirmContent(String normalConfirmContent) {
        this.normalConfirmContent = normalConfirmContent;
    }

    public String getCompatibleConfirmContent() {
        return compatibleConfirmContent;
    }

    public void setCompatibleConfirmContent(String compatibleConfirmContent) {
        this.compatibleConfirmContent = compatibleConfirmContent;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getProductConfigureContent() {
        return productConfigureContent;
    }

    public void setProductConfigureContent(String productConfigureContent) {
        this.productConfigureContent = productConfigureContent;
    }

    public String getProductConfigureImage() {
        return productConfigureImage;
    }

    public void setProductConfigureImage(String productConfigureImage) {
        this.productConfigureImage = productConfigureImage;
    }

    public String getConfigureUrls() {
        return configureUrls;
    }

    public void setConfigureUrls(String configureUrls) {
        this.configureUrls = configureUrls;
    }

    public String getFactoryResetContent() {
        return factoryResetContent;
    }

    public void setFactoryResetContent(String factoryResetContent) {
        this.factoryResetContent = factoryResetContent;
    }

    public String getNotConfigureContent() {
        return notConfigureContent;
    }

    public void setNotConfigureContent(String notConfigureContent) {
        this.notConfigureContent = notConfigureContent;
    }

    public String getOfflineContent() {
        return offlineContent;
    }

    public void setOfflineContent(String offlineContent) {
        this.offlineContent = offlineContent;
    }

    public String getConfigureHelpContent() {
        return configureHelpContent;
    }

    public void setConfigureHelpContent(String configureHelpContent) {
        this.configureHelpContent = configureHelpContent;
    }

    public int getProductShowId() {
        return productShowId;
    }

    public void setProductShowId(int productShowId) {
        this.productShowId = productShowId;
    }

    public String getProductShowName() {
        return productShowName;
    }

    public void setProductShowName(String productShowName) {
        this.productShowName = productShowName;
    }

    public String getConnectionMode() {
        return connectionMode;
    }

    public void setConnectionMode(String connectionMode) {
        this.connectionMode = connectionMode;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

    public boolean isShowProduct() {
        return showProduct;
    }

    public void setShowProduct(boolean showProduct) {
        this.showProduct = showProduct;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public int getProductShowType() {
        return productShowType;
    }

    public void setProductShowType(int productShowType) {
        this.productShowType = productShowType;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getAligenieProductId() {
        return aligenieProductId;
    }

    public void setAligenieProductId(int aligenieProductId) {
        this.aligenieProductId = aligenieProductId;
    }

    public String getPidList() {
        return pidList;
    }

    public void setPidList(String pidList) {
        this.pidList = pidList;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * bean.
     */
    public List<ProductItemBean> getSubList() {
        return subList;
    }

    public void setSubList(List<ProductItemBean> subList) {
        this.subList = subList;
    }

    public String getAligenieProductIdList() {
        return aligenieProductIdList;
    }

    public void setAligenieProductIdList(String aligenieProductIdList) {
        this.aligenieProductIdList = aligenieProductIdList;
    }

    public String getConnectionModes() {
        return connectionModes;
    }

    public void setConnectionModes(String connectionModes) {
        this.connectionModes = connectionModes;
    }
}
