// Stand-in for the Telink SIG mesh SDK's TelinkLog (not served here): logs to android.util.Log
// under the tag "SIG-MESH" while ENABLE is set.
package com.telink.sig.mesh.util;

import android.util.Log;

public final class TelinkLog {
    public static boolean ENABLE = true;
    private static final String TAG = "SIG-MESH";

    private TelinkLog() {
    }

    public static void d(String msg) {
        if (ENABLE) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (ENABLE) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (ENABLE) {
            Log.e(TAG, msg);
        }
    }
}
