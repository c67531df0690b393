/*
 * Sends all SDK logging to logcat under one tag, at debug or error level.
 */
package rentebex.utils;

import android.util.Log;

/**
 * SDK日志
 */
public class ZLog {
    /**
     * Tests find the SDK's log lines by this tag.
     */
    private static final String TAG = "KengSDK";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
