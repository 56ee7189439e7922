/*
 * Wraps a list of ProductItemBean in the field dataList, with a plain getter and setter.
 */
package com.dradafen.smart.bean;

import java.util.List;

public class ProductResultBean {
    private List<ProductItemBean> dataList;

    public List<ProductItemBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ProductItemBean> data) {
        this.dataList = data;
    }
}
