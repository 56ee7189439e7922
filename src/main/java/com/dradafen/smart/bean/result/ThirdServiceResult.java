/*
 * A list of services; it is null, not empty, until the answer fills it.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class ThirdServiceResult {
    private List<ThirdService> dataList;

    public List<ThirdService> getDataList() {
        return dataList;
    }
}
