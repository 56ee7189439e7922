/*
 * Pairs a list of product items with an updateNum count; nothing here ties updateNum to the list
 * size, so the two can differ.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.smart.bean.ProductItemBean;

import java.util.List;

public class ProductData {


    /**
     * updateNum : 6
     * dataList : [{"childTerminalProductId":"1234567890321","cid":1,"cname":"电器","setupMode":0,"did":1,"driveAddress":"uartDrive","driveType":3,"dversion":"1.0.2","pid":"37bb1737d1233ed1aa5ed31aa13e2c69","productName":"天花板灯A11","terminalProductId":""}]
     */

    private int updateNum;
    private List<ProductItemBean> dataList;

    /**
     * Returns the stored list reference, which stays null until setDataList is called.
     */
    public List<ProductItemBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ProductItemBean> dataList) {
        this.dataList = dataList;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

}
