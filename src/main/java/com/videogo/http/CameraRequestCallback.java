/*
 * Turns each raw String response into exactly one call of the abstract callback, or none when the
 * body is empty. On HTTP 200 it reads the body, otherwise the error body, as JSON with a code and
 * a msg field. A code of "200" gives a null throwable and passes the data field's text in the
 * errorCode slot. Any other code gives a Throwable with that code and msg. A network failure maps
 * to code 100, and a parse failure before dispatch maps to code 109.
 */
package com.videogo.http;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求回调
 */
public abstract class CameraRequestCallback implements Callback<String> {
    private static final String TAG = "RequestCallbcak";

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        AtomicBoolean isCallBack = new AtomicBoolean(false);
        try {
            String returnMsg = null;
            if (response.code() == 200) {
                returnMsg = response.body();
            } else {
                if (response.errorBody() != null) {
                    returnMsg = response.errorBody().string();
                }
            }
            // An empty or missing body, such as a non-200 reply with no error body, makes no
            // callback at all, so the caller never hears back.
            if (!TextUtils.isEmpty(returnMsg)) {
                JSONObject obj = new JSONObject(returnMsg);
                // getString throws if code or msg is absent, which lands in the catch while
                // isCallBack is still false, so 109 is reported.
                String resultCode = obj.getString("code");
                String resultMsg = obj.getString("msg");
                isCallBack.set(true);

                if ("200".equalsIgnoreCase(resultCode)) {
                    if (obj.has("data")) {
                        Object resultData = obj.get("data");
                        callback(null, resultData.toString(), null);
                    } else {
                        callback(null, "", null);
                    }
                } else {
                    callback(new Throwable(), resultCode, resultMsg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown by callback itself also land here, but 109 is sent only if no callback ran yet.
            if (!isCallBack.get()) {
                callback(new Throwable(), "109", "程序异常");
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        callback(t, "100", "网络异常,请检查网络后再试");
    }

    public abstract void callback(Throwable throwable, String errorCode, String errorMsg);
}
