/*
 * A list of upgrade entries; it is null, not empty, until the answer fills it.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class UpgradeInfo {
    private List<UpdateInfoBean> upgradeInfoList;

    public List<UpdateInfoBean> getUpgradeInfoList() {
        return upgradeInfoList;
    }
}
