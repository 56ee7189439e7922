/*
 * Turns each Retrofit string reply into one call of the abstract callback(throwable, code, text).
 * A 200 reads the body and other statuses read the error body. Statuses 404, 405 and 502 become
 * ERROR_105 before any parsing. Otherwise the JSON field "hRA" picks the outcome: "1" passes "hRC"
 * with a null throwable, while "10100" and "10184" clear app data and then notify ListenerManager.
 * On a transport failure a background thread runs a connectivity probe, reports the result through
 * the Platform executor, and evicts pooled connections when the network is reachable.
 */
package com.dradafen.smart.manager.retrofit;

import android.text.TextUtils;

import com.dradafen.sdk.common.Error;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.Platform;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RequestCallback implements Callback<String> {
    private static final String TAG = "RequestCallbcak";

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // response.body() is null for any non-2xx status, so the log shows null there even when an
        // error body exists.
        LogUtil.d(TAG, "onResponse() called with : response = [" + response.body() + "]" + " code = " + response.code());
        // Records that callback has already run, so an exception thrown later (even by callback
        // itself) does not trigger a second ERROR_100 report from the catch block.
        final AtomicBoolean isCallBack = new AtomicBoolean(false);
        try {
            String boo = null;
            // Only exactly 200 reads the body. Another 2xx such as 204 falls to errorBody(), which
            // Retrofit leaves null for successful responses, so boo stays null and ERROR_105 is
            // reported.
            if (response.code() == 200) {
                boo = response.body();
            } else {
                if (response.errorBody() != null) {
                    boo = response.errorBody().string();
                }
            }
            // This check comes after the error body has been read, so that body is consumed but
            // ignored for these three statuses.
            if (response.code() == 404 || response.code() == 405 || response.code() == 502) {
                isCallBack.set(true);
                callback(new Throwable(), Error.ERROR_105.getCodeStr(), Error.ERROR_105.getHint());
                return;
            }
            if (!TextUtils.isEmpty(boo)) {
                JSONObject jsonObject = new JSONObject(boo);
                // getString throws JSONException when the key is missing, and the catch block then
                // reports ERROR_100.
                final String resultCode = jsonObject.getString("hRA");
                // "hRD" is read before branching, so a success reply without "hRD" still throws
                // and is reported as ERROR_100 instead of success.
                String topic = jsonObject.getString("hRD");
                if (resultCode.equals("1")) {
                    String resultStr = jsonObject.getString("hRC");
                    isCallBack.set(true);
                    callback(null, resultStr, null);
                } else if (resultCode.equals("10100")) {
                    // App data is cleared before callback runs, and the listener is notified only
                    // after it returns.
                    GoodTimeSmartSDK.getInstance().clearAppData();
                    isCallBack.set(true);
                    callback(new Throwable(), resultCode, topic);
                    ListenerManager.getInstance().onUserDiffLogin();
                } else if (resultCode.equals("10184")) {//用户到期
                    GoodTimeSmartSDK.getInstance().clearAppData();
                    isCallBack.set(true);
                    callback(new Throwable(), resultCode, topic);
                    ListenerManager.getInstance().onUserOverdue();
                } else {
                    isCallBack.set(true);
                    callback(new Throwable(), resultCode, topic);
                }
            } else {
                // A null or empty payload, for example a non-200 reply with no error body, is
                // reported as ERROR_105.
                isCallBack.set(true);
                callback(new Throwable(), Error.ERROR_105.getCodeStr(), Error.ERROR_105.getHint());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only on failures that happen before any callback, such as invalid JSON, a
            // missing key, or an IOException while reading the error body.
            if (!isCallBack.get()) {
                callback(new Throwable(), Error.ERROR_100.getCodeStr(), Error.ERROR_100.getHint());
            }
        }
    }

    @Override
    public void onFailure(final Call<String> call, final Throwable t) {
        LogUtil.d(TAG, "onFailure() called with: t = [" + t.toString() + "] ");
        // The probe is a blocking network call, so it runs on its own thread rather than on the
        // thread that delivered onFailure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Connectivity probe decides between "no network" and "server error"
                final boolean isNotNetwork = !HttpManagerSY.getInstance().getBaidu();
                // The result is posted to Platform's executor. A failed probe means no network
                // (ERROR_100), and a passing probe means the server failed (ERROR_105).
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (isNotNetwork) {
                            callback(t, Error.ERROR_100.getCodeStr(), Error.ERROR_100.getHint());
                        } else {
                            callback(t, Error.ERROR_105.getCodeStr(), Error.ERROR_105.getHint());
                        }
                    }
                });
                // Connections are evicted only when the network is up. This runs on the probe
                // thread and may overlap with the posted callback.
                if (!isNotNetwork) {
                    try {
                        RetrofitManager.getInstance().clearConnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * A null t means success, and code then carries the "hRC" payload. Otherwise code is the
     * server's "hRA" value or an Error code, and errorStr is its hint.
     */
    public abstract void callback(Throwable t, String code, String errorStr);
}
