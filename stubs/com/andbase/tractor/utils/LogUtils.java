// Stand-in for tractor's LogUtils (com.andbase.tractor.utils): debug logging.
package com.andbase.tractor.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "tractor";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
