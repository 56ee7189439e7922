/*
 * Stands in for ToastUtils of the ToastUtils library (com.hjq.toast, in the variant the code uses,
 * with the matched toast type), which no registry reached here serves. init keeps the application
 * and notes which toast type fits (system toasts need notifications allowed); show posts a Toast
 * with the text to the main thread.
 */
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

public final class ToastUtils {

    public static final int TYPE_SYSTEM = 0;
    public static final int TYPE_WINDOW = 1;

    /** The toast type matched when init ran. */
    public static int sToastType = -1;

    private static Application sApplication;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
        sToastType = getMatchedToastType();
    }

    /** TYPE_SYSTEM while the app may show notifications, else TYPE_WINDOW. */
    public static int getMatchedToastType() {
        if (sApplication == null) {
            return -1;
        }
        return isNotificationEnabled(sApplication) ? TYPE_SYSTEM : TYPE_WINDOW;
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void show(int id) {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils has not been initialized");
        }
        show(sApplication.getResources().getText(id));
    }

    public static void show(final CharSequence text) {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils has not been initialized");
        }
        if (text == null || text.length() == 0) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(sApplication, text, text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                sToast.show();
            }
        });
    }
}
