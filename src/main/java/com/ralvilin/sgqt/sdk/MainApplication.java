/*
 * Initializes the GYSDK once per process, in Application.onCreate, before MainActivity makes any
 * SDK call.
 */
package com.ralvilin.sgqt.sdk;

import android.app.Application;

import jalvero.sdk.lib.GYSDK;

public class MainApplication extends Application {
    @Override
    public void onCreate()
    {
        super.onCreate();

        GYSDK.init(this,"YOUR_APP_ID","YOUR_APP_KEY","sgqt", true, false);
    }
}
