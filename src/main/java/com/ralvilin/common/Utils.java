/*
 * Logging for the game bridge.
 */
package com.ralvilin.common;

public class Utils {

    public static void Log(String msg) {
        android.util.Log.i("Utils", msg);
    }
}
