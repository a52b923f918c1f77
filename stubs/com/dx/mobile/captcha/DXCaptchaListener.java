// Stand-in for the DingXiang captcha's DXCaptchaListener (com.dx.mobile.captcha): receives captcha events.
package com.dx.mobile.captcha;

import android.webkit.WebView;

import java.util.Map;

public interface DXCaptchaListener {
    void handleEvent(WebView webView, DXCaptchaEvent event, Map<String, String> map);
}
