/*
 * Receives the result of a control command sent from the VRV unit list and ignores both success
 * and error; the activity is only stored.
 */
package com.dradafen.iot.view.device.vrv;

import com.dradafen.sdk.common.ResultCallBack;

class ControlResultCallBack implements ResultCallBack {
    final VrvAcListActivity activity;

    ControlResultCallBack(VrvAcListActivity activity) {
        this.activity = activity;
    }

    // 控制结果不做处理
    @Override
    public void onSuccess(Object o) {
    }

    @Override
    public void onError(String code, String error) {
    }
}
