/*
 * Shows toasts through the com.hjq.toast library. If the toast type the library currently matches
 * differs from the type it stored, the library is first initialised again with the application
 * context. Only the text overload is synchronized.
 */
package com.dradafen.iot.common;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;

public class ToastUtils {
    private static final String TAG = "ToastUtils";

    public static void show(int id) {

        if (com.hjq.toast.ToastUtils.getMatchedToastType() != com.hjq.toast.ToastUtils.sToastType) {
            LogUtil.d(TAG, "show toast need reInit");
            com.hjq.toast.ToastUtils.init(App.getApp());
        }
        com.hjq.toast.ToastUtils.show(id);

    }

    public synchronized static void show(CharSequence text) {
        if (com.hjq.toast.ToastUtils.getMatchedToastType() != com.hjq.toast.ToastUtils.sToastType) {
            LogUtil.d(TAG, "show toast need reInit");
            com.hjq.toast.ToastUtils.init(App.getApp());
        }
        com.hjq.toast.ToastUtils.show(text);

    }
}
