package com.dradafen.smart;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test support: on Android, Retrofit answers each call on the main thread; under Robolectric it
 * does not know it runs on Android and answers on OkHttp's thread, where screens may not touch
 * their views. With this shadow (and retrofit2 instrumented) answers come on the main looper as
 * on a device.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler main = new Handler(Looper.getMainLooper());
        return main::post;
    }
}
