/*
 * Abstract JavaScript bridge for web pages; its one exposed method, getSlideData, only logs the
 * string the page passes in.
 */
package com.dradafen.iot.ui;

import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * 与h5交互的js接口
 */
public abstract class AliJsInterface {
    private static final String TAG = "testJsInterface";

    @JavascriptInterface
    public void getSlideData(String callData) {
        Log.d(TAG, "getSlideData() called with: callData = [" + callData + "]");
    }

}
