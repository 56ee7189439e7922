/*
 * Parses Retrofit string replies into one callback call in the same way as RequestCallback, with
 * three differences. There is no early mapping of 404, 405 or 502, so any status with a non-empty
 * body or error body is parsed as JSON. Unrecognised result codes prefer "hRC" over "hRD" as the
 * message. Parse or read failures report ERROR_109 instead of ERROR_100. Transport failures take
 * the same probe-and-evict path on a background thread.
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

public abstract class RequestCallback2 implements Callback<String> {
    private static final String TAG = "RequestCallbcak";

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        LogUtil.d(TAG, "onResponse() called with : response = [" + response.body() + "]" + " code = " + response.code());
        // Keeps the catch block from reporting ERROR_109 after callback has already been invoked,
        // including when callback itself throws.
        final AtomicBoolean isCallBack = new AtomicBoolean(false);
        try {
            String boo = null;
            // Any status other than 200, including other 2xx, reads errorBody(), which is null for
            // successful Retrofit responses.
            if (response.code() == 200) {
                boo = response.body();
            } else {
                if (response.errorBody() != null) {
                    boo = response.errorBody().string();
                }
            }
            // Because no status is singled out, an HTML error page from a proxy fails JSON parsing
            // here and ends up as ERROR_109.
            if (!TextUtils.isEmpty(boo)) {
                JSONObject jsonObject = new JSONObject(boo);
                final String resultCode = jsonObject.getString("hRA");
                // Read before branching, so the "1" success path also needs "hRD" present, or it
                // throws into the ERROR_109 path.
                String msg = jsonObject.getString("hRD");
                if (resultCode.equals("1")) {
                    String resultStr = jsonObject.getString("hRC");
                    isCallBack.set(true);
                    callback(null, resultStr, null);
                } else if (resultCode.equals("10100")) {
                    GoodTimeSmartSDK.getInstance().clearAppData();
                    isCallBack.set(true);
                    callback(new Throwable(), resultCode, msg);
                    ListenerManager.getInstance().onUserDiffLogin();
                } else if (resultCode.equals("10184")) {//用户到期
                    GoodTimeSmartSDK.getInstance().clearAppData();
                    isCallBack.set(true);
                    callback(new Throwable(), resultCode, msg);
                    ListenerManager.getInstance().onUserOverdue();
                } else {
                    // For codes other than "1", "10100" and "10184", an "hRC" value replaces the
                    // "hRD" text. For example, hRA "2" with hRC "busy" gives callback(t, "2",
                    // "busy").
                    if (jsonObject.has("hRC")) {
                        msg = jsonObject.getString("hRC");
                    }
                    isCallBack.set(true);
                    callback(new Throwable(), resultCode, msg);
                }
            } else {
                // An empty or missing payload is reported as ERROR_105.
                isCallBack.set(true);
                callback(new Throwable(), Error.ERROR_105.getCodeStr(), Error.ERROR_105.getHint());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!isCallBack.get()) {
                callback(new Throwable(), Error.ERROR_109.getCodeStr(), Error.ERROR_109.getHint());
            }
        }
    }

    @Override
    public void onFailure(final Call<String> call, final Throwable t) {
        LogUtil.d(TAG, "onFailure() called with: t = [" + t.toString() + "] ");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Connectivity probe decides between "no network" and "server error"
                final boolean isNotNetwork = !HttpManagerSY.getInstance().getBaidu();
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

    public abstract void callback(Throwable t, String code, String errorStr);
}
