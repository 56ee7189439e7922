/*
 * Forwards dp-to-pixel conversion to ScreenUtils, so it rounds the same way.
 */
package com.lorretra.applib.utils;

import android.content.Context;

public class Utils {

    public static int dp2px(Context context, float dpValue) {
        return ScreenUtils.dp2px(context, dpValue);
    }
}
