// Stand-in for the Kookong IR code library (not served by any registry here). Its init checks the
// app's key with the vendor's licence server; that check stays in force and, with no licence
// server here, always refuses.
package com.hzy.tvmao;

import android.content.Context;

public final class KookongSDK {

    private KookongSDK() {
    }

    public static boolean init(Context context, String key) {
        return false;
    }
}
