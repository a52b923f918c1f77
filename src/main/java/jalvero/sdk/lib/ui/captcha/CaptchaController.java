/*
 * Creates and shows a captcha dialog, passes a verified token to the caller's callback, then tears
 * the captcha view down and closes the dialog.
 */
package jalvero.sdk.lib.ui.captcha;

import android.content.Context;

public class CaptchaController {
    public CaptchaDialog captchaDialog;
    public CaptchaController showCaptcha(Context context, VerifyCallback callback) {
        captchaDialog = new CaptchaDialog(context, new CaptchaDialog.CaptchaListener() {
            @Override
            public void onVerified(String token) {
                if (callback != null) {
                    callback.onVerified(token);
                }

                // Cleanup runs after the callback, and only while the dialog is still showing. A
                // null callback is allowed and just skips the notification.
                if (captchaDialog != null && captchaDialog.isShowing()) {
                    captchaDialog.getCaptchaView().destroy();
                    captchaDialog.dismiss();
                }
            }
        });
        captchaDialog.show();
        return this;
    }

    public interface VerifyCallback {
        void onVerified(String token);
    }
}
