/*
 * Holds one lazily created OkHttpClient and Retrofit pair aimed at the base URL from the build
 * config, with a string converter so every service method yields raw response text. getService
 * builds endpoint proxies from the current Retrofit, reset rebuilds both objects, and clearConnect
 * evicts idle pooled connections.
 */
package com.videogo.http;

import androidx.annotation.NonNull;

import com.dradafen.smart.manager.retrofit.string.StringConverterFactory;
import ezviz.ezopensdk.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Retrofit管理器
 */
public class CameraRetrofitManager {

    private static CameraRetrofitManager instance = null;
    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit = null;
    /**
     * Used for the connect, read and write timeouts in seconds; a change takes effect only when
     * reset runs init again.
     */
    int httpTimeout = 15;
    private String url = BuildConfig.OPEN_API_URL;

    private CameraRetrofitManager() {
        init();
    }

    public static synchronized CameraRetrofitManager getInstance() {
        if (instance == null) {
            instance = new CameraRetrofitManager();
        }
        return instance;
    }

    private void init() {
        //手机的默认网络请求client
        mOkHttpClient = initOkHttp(httpTimeout);
        mRetrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(mOkHttpClient)
                .addConverterFactory(StringConverterFactory.create())
                .build();
    }

    public void reset() {
        init();
    }

    public void clearConnect() {
        mOkHttpClient.connectionPool().evictAll();
    }

    @NonNull
    private OkHttpClient initOkHttp(int timeout) {
        //日志拦截器
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (BuildConfig.DEBUG) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        // Automatic retry on connection failure is off, so a dropped connection reaches onFailure
        // and becomes code 100.
        OkHttpClient mOkHttpClient = builder
                .retryOnConnectionFailure(false)//关闭自动重连
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .build();
        return mOkHttpClient;
    }


    /**
     * A new proxy is made on each call, so requests built after reset use the rebuilt client.
     */
    public CameraRetrofitService getService() {
        return mRetrofit.create(CameraRetrofitService.class);
    }
}
