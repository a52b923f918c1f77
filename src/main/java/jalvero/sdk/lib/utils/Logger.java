/*
 * The SDK's log output, written with android.util.Log under one tag.
 */
package jalvero.sdk.lib.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "GYSDK";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logDivider(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
