/*
 * Handles the result of deleting a group's mixed DIY scene through the group SDK: success
 * dismisses progress, finishes MixDIYEditActivity and posts EventShow(1), while failure dismisses
 * progress and reports code and message through AppHelper.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import com.dradafen.iot.event.EventShow;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

class DeleteGroupMixDIYCallBack implements ResultCallBack {

    final MixDIYEditActivity activity;

    DeleteGroupMixDIYCallBack(MixDIYEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object callBackEvent) {
        activity.dismissProgress();
        activity.finish();
        EventBus.getDefault().post(new EventShow(1));
    }

    @Override
    public void onError(String code, String error) {
        activity.dismissProgress();
        AppHelper.processNetworkError(code, error);
    }
}
