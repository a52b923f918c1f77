/*
 * Subclasses GYWXEntryActivity and only forwards onCreate to it, so all behaviour is inherited.
 */
package com.ralvilin.sgqt.wxapi;

import android.os.Bundle;

import jalvero.sdk.lib.wxapi.GYWXEntryActivity;

public class WXEntryActivity extends GYWXEntryActivity{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
