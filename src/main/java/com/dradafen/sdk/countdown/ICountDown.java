/*
 * Reads, sets and stops a device's countdown by device id, with results through ResultCallBack.
 * setCountDown also takes an interval and an ordered string map of targets.
 */
package com.dradafen.sdk.countdown;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;

import java.util.LinkedHashMap;

public interface ICountDown {

    void getCountDownByDeviceId(int did, ResultCallBack<CountDownModel> resultCallBack);

    void setCountDown(int did, int interval, LinkedHashMap<String, String> target, ResultCallBack<CountDownModel> resultCallBack);

    void stopCountDown(int did, ResultCallBack resultCallBack);
}
