/*
 * Builds an OTATask for device did, copying the module type and download URL from the update info
 * when it is present.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.bean.result.UpdateInfoBean;

/**
 * <pre>
 *     OTA升级任务
 * </pre>
 */
public class UpgradeOTATask {

    private OTATask otaTask = new OTATask();

    public UpgradeOTATask(int did, UpdateInfoBean updateInfoBean) {
        // If the update info is null, those two fields keep OTATask's defaults; did is set either
        // way.
        if (updateInfoBean != null) {
            otaTask.setModuleType(updateInfoBean.getUpdateType());
            otaTask.setDownloadUrl(updateInfoBean.getDownloadUrl());
        }

        otaTask.setDid(did);
    }

    public OTATask getOtaTask() {
        return otaTask;
    }

    public void setOtaTask(OTATask otaTask) {
        this.otaTask = otaTask;
    }
}
