package com.dradafen.iot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.sdk.SYSdk;

/**
 * On a system language change, gives the SDK the new language, as App does at start.
 */
public class LanguageReceiver extends BroadcastReceiver {
    private static final String TAG = "LanguageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            return;
        }
        String language = LanguageUtils.getLanguage2(context);
        LogUtil.d(TAG, "onReceive() language = [" + language + "]");
        SYSdk.setLanguage(language);
    }
}
