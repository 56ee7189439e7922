/*
 * Runs device countdown timers through SendManager: getCountDownByDeviceId reads the timer,
 * setCountDown sets one and stopCountDown cancels it, each passing a ParseManager callback. In
 * every callback a status of -1 is taken as success, ERROR_102's code is reported with its code
 * string and hint, and any other status is reported as its number with an empty hint. Exceptions
 * thrown while sending are only printed, and no callback follows.
 */
package com.dradafen.smart.plugin;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.countdown.ICountDown;
import com.dradafen.smart.common.GsonUtils;
import com.dradafen.smart.manager.SendManager;
import com.dradafen.smart.manager.cmd.JsonDataParse;
import com.dradafen.smart.manager.cmd.ParseManager;
import com.dradafen.smart.manager.model.CountDownModel;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class CountDownImpl implements ICountDown {
    @Override
    public void getCountDownByDeviceId(int did, ResultCallBack<CountDownModel> resultCallBack) {
        try {
            SendManager.getInstance().getTimer(did, new ParseManager.onMsgCallBack() {
                @Override
                public void callback(String data, int status) {
                    // A parse failure is printed and reported to the caller through onError.
                    try {
                        // On success the reply string is parsed as a JSON object, and its body is
                        // extracted and turned into a CountDownModel.
                        if (status == -1) {
                            JSONObject obj = JsonDataParse.getObject(data);
                            JSONObject body = JsonDataParse.parseBody(obj);
                            CountDownModel cdTask = JsonDataParse.parseCdTask(body);
                            resultCallBack.onSuccess(cdTask);
                        } else if (status == Error.ERROR_102.getCode()) {
                            if (resultCallBack != null) {
                                resultCallBack.onError(Error.ERROR_102.getCodeStr(), Error.ERROR_102.getHint());
                            }
                        } else {
                            if (resultCallBack != null) {
                                // status + "" turns the number into the error code string, so 3
                                // gives "3".
                                resultCallBack.onError(status + "", "");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (resultCallBack != null) {
                            // The status here is the one received, so a parse failure on a -1
                            // reply is reported with code "-1".
                            resultCallBack.onError(status + "", "");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCountDown(int did, int interval, LinkedHashMap<String, String> target, ResultCallBack<CountDownModel> resultCallBack) {
        try {
            // interval is in minutes and is sent as hour:minute without zero padding, so 90 gives
            // "1:30" and 5 gives "0:5".
            int hour = interval / 60;
            int minute = interval % 60;
            String time = hour + ":" + minute;
            SendManager.getInstance().setTimer(did, time, target, new ParseManager.onMsgCallBack() {
                @Override
                public void callback(String obj, int status) {
                    if (status == -1) {
                        CountDownModel cdTask = new CountDownModel();
                        cdTask.setDeviceId(did);
                        // The model is built locally instead of from the reply, and the target
                        // time is now plus interval minutes in milliseconds, so 90 adds 5,400,000.
                        cdTask.setTargetTime(System.currentTimeMillis() + interval * 60 * 1000);
                        // The target map is stored as its JSON string, and LinkedHashMap keeps its
                        // keys in insertion order.
                        cdTask.setTarget(GsonUtils.getGson().toJson(target));
                        if (resultCallBack != null)
                            resultCallBack.onSuccess(cdTask);
                    } else if (status == Error.ERROR_102.getCode()) {
                        if (resultCallBack != null) {
                            resultCallBack.onError(Error.ERROR_102.getCodeStr(), Error.ERROR_102.getHint());
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(status + "", "");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopCountDown(int did, ResultCallBack resultCallBack) {
        try {
            SendManager.getInstance().stopTimer(did, new ParseManager.onMsgCallBack() {
                @Override
                public void callback(String obj, int status) {
                    if (status == -1) {
                        // Stopping produces no model, so success carries null.
                        if (resultCallBack != null)
                            resultCallBack.onSuccess(null);
                    } else if (status == Error.ERROR_102.getCode()) {
                        if (resultCallBack != null) {
                            resultCallBack.onError(Error.ERROR_102.getCodeStr(), Error.ERROR_102.getHint());
                        }
                    } else {
                        if (resultCallBack != null) {
                            resultCallBack.onError(status + "", "");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
