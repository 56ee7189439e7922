/*
 * Holds a lazily created singleton that builds three Retrofit instances using the string
 * converter. The main one uses the SDK server URL, a 15-second client that adds token and nonce
 * headers, and a custom DNS. The long-timeout one shares that base URL but uses a 70-second client
 * without those headers. The resource one points at SYSdk's resource server. Each client reads the
 * token when it is built, so reset() must rebuild them after the token or server URL changes.
 * clearConnect lets failure handlers drop the main client's pooled connections.
 */
package com.dradafen.smart.manager.retrofit;

import android.text.TextUtils;

import com.dradafen.sdk.BuildConfig;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.cmd.JsonDataPackage;
import com.dradafen.smart.manager.retrofit.eti.RetrofitServiceETI;
import com.dradafen.smart.manager.retrofit.string.StringConverterFactory;
import com.dradafen.smart.manager.retrofit.sy.RetrofitServiceSY;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class RetrofitManager {

    private static RetrofitManager instance = null;
    private HttpLoggingInterceptor loggingInterceptor;
    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit = null;
    private Retrofit mRetrofitLongTimeout = null;
    private Retrofit mRetrofitResource = null;
    /**
     * Seconds for the main client. A change takes effect only when init runs again through
     * reset().
     */
    int httpTimeout = 15;

    private RetrofitManager() {
        init();
    }

    /**
     * The first call builds every client. Retrofit's builder rejects a null or malformed base URL,
     * so the SDK server URL and resource server must already be set.
     */
    public synchronized static RetrofitManager getInstance() {
        if (null == instance) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /**
     * loggingInterceptor is created first because initOkHttp adds it and calls setLogEnable on it.
     */
    private void init() {
        loggingInterceptor = new HttpLoggingInterceptor();

        mOkHttpClient = initOkHttp(httpTimeout);
        mRetrofit = new Retrofit.Builder()
                .baseUrl(GoodTimeSmartSDK.getInstance().getServerUrl())
                .client(mOkHttpClient)
                .addConverterFactory(StringConverterFactory.create())
                .build();
        // newBuilder keeps the base URL and converter but swaps the client. The 70-second client
        // has no token or nonce headers and no XDns, and it logs through HttpLoggingInterceptor2
        // only in debug builds.
        mRetrofitLongTimeout = mRetrofit.newBuilder()
                .client(initOkHttpLongTimeout())
                .build();
        // Uses a separate 15-second client whose connection pool clearConnect does not touch.
        mRetrofitResource =new Retrofit.Builder()
                .baseUrl(SYSdk.getResourceServer())
                .client(initOkHttp(15))
                .addConverterFactory(StringConverterFactory.create())
                .build();
    }

    /**
     * Rebuilds all three Retrofit instances, picking up the current token, server URLs and
     * httpTimeout. Service objects obtained earlier keep the old clients.
     */
    public void reset() {
        init();
    }
    /**
     * Evicts only mOkHttpClient's pool. Clients from getService(int), the resource client and the
     * long-timeout client keep their connections.
     */
    public void clearConnect() {
        mOkHttpClient
                .connectionPool()
                .evictAll();
        LogUtil.d("RequestCallbcak", "onFailure() called with: RetrofitManager reset");
    }
    private OkHttpClient initOkHttp(int timeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(loggingInterceptor);
        // Every client built here shares the one interceptor, so this level applies to all of
        // them. Calling setLogEnable later changes it for every client.
        setLogEnable();
        // Captured once per client, so requests keep this token until the client is rebuilt.
        final String token = GoodTimeSmartSDK.getInstance().getToken();
        // Runs for every request. The nonce is regenerated each time, while the token stays fixed
        // at build time.
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Without a login token a random one is sent
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("token", !TextUtils.isEmpty(token) ? token : UUID.randomUUID().toString())
                        .addHeader("nonce", JsonDataPackage.getUUIDForIndex(32));

                okhttp3.Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        // With retryOnConnectionFailure off, OkHttp does not silently retry a failed connection.
        // The failure reaches onFailure, where RequestRetryCallback handles retries.
        return builder
                .dns(new XDns(7000))
                .retryOnConnectionFailure(false)
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .build();
    }

    public void setLogEnable(){
        loggingInterceptor.setLevel(SYSdk.isDebug()?HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    }

    private OkHttpClient initOkHttpLongTimeout() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        if (BuildConfig.DEBUG) {
            HttpLoggingInterceptor2 loggingInterceptor = new HttpLoggingInterceptor2();
            loggingInterceptor.setLevel(HttpLoggingInterceptor2.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        return builder
                .connectTimeout(70, TimeUnit.SECONDS)
                .readTimeout(70, TimeUnit.SECONDS)
                .writeTimeout(70, TimeUnit.SECONDS)
                .build();

    }

    public RetrofitServiceSY getService() {
        return mRetrofit.create(RetrofitServiceSY.class);
    }

    /**
     * Builds a new OkHttpClient and connection pool on every call, so the result should be reused
     * rather than fetched per request.
     */
    public RetrofitServiceSY getService(int timeout) {
        return mRetrofit.newBuilder().client(initOkHttp(timeout)).build().create(RetrofitServiceSY.class);
    }

    public RetrofitServiceSY getResourceService() {
        return mRetrofitResource.create(RetrofitServiceSY.class);
    }

    public RetrofitServiceETI getServiceETI() {
        return mRetrofit.create(RetrofitServiceETI.class);
    }

    /**
     * Same base URL as getServiceETI but with 70-second timeouts and no token or nonce headers.
     */
    public RetrofitServiceETI getLongTimeoutService() {
        return mRetrofitLongTimeout.create(RetrofitServiceETI.class);
    }
}
