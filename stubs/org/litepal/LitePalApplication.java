/*
 * Stand-in for LitePal's org.litepal.LitePalApplication (LitePal is not served by the Maven registry
 * here). Holds the application context that LitePal.initialize was given.
 */
package org.litepal;

import android.content.Context;

public class LitePalApplication {
    static Context sContext;

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        return sContext;
    }
}
