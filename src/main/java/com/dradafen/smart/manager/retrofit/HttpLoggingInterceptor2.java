/*
 * Wraps OkHttp's HttpLoggingInterceptor so that each log line goes to LogUtil.d under a single
 * tag, and passes each request straight through to it.
 */
package com.dradafen.smart.manager.retrofit;

import com.dradafen.smart.common.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs the requests of the long-timeout client through LogUtil at the level set.
 */
public class HttpLoggingInterceptor2 implements Interceptor {
    private static final String TAG = "HttpLoggingInterceptor2";

    /**
     * The constant names must match OkHttp's HttpLoggingInterceptor.Level, because setLevel maps
     * between the two by name.
     */
    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    private final HttpLoggingInterceptor mInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            LogUtil.d(TAG, message);
        }
    });

    public void setLevel(Level level) {
        // valueOf looks the level up by name, so BODY maps to OkHttp's BODY. Until this is called,
        // the wrapped interceptor stays at OkHttp's default NONE and logs nothing.
        mInterceptor.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return mInterceptor.intercept(chain);
    }
}
