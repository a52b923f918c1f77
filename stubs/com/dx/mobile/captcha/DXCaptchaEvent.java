// Stand-in for the DingXiang captcha's DXCaptchaEvent (com.dx.mobile.captcha): what a captcha reports.
package com.dx.mobile.captcha;

public enum DXCaptchaEvent {
    DXCAPTCHA_SUCCESS,
    DXCAPTCHA_FAIL
}
