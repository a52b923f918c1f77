/*
 * Wraps each password-recovery request from AccountRequests in an HttpCallback and passes the
 * outcome to a ForgetPwdCallback. Requests that take a button set a progress label on it at start
 * and restore the normal label at end, whatever the outcome. On success the raw result string goes
 * to the matching callback method. For code sends and the reset, the server message is then shown
 * through showMessage as well. The context must be an Activity, because every request casts it.
 */
package jalvero.sdk.lib.ui.forgetpwd;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import jalvero.sdk.lib.AccountRequests;
import jalvero.sdk.lib.net.HttpCallback;

public class ForgetPwdPresenter {

    /**
     * Checked for null before every call, so results that arrive with no listener are dropped.
     */
    private ForgetPwdCallback listener;
    private Context context;

    public ForgetPwdPresenter(ForgetPwdCallback listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * button may be null, in which case no label changes. The lookup JSON goes to showAccountInfo.
     */
    public void queryAccount(String username, final Button button) {
        AccountRequests.getUsernameInfo((Activity) context, username, new HttpCallback() {
            @Override
            public void GyonStart() {
                if (button != null) button.setText("加载中...");
            }

            @Override
            public void GyonSuccess(String result, String msg) {
                if (listener != null) listener.showAccountInfo(result);
            }

            @Override
            public void GyOnEnd() {
                if (button != null) button.setText("下一步");
            }

            @Override
            public void GyonError(String errorMsg, String result, int errorCode) {
                // Only the errorMsg argument reaches the user, and result and errorCode are not
                // used; every request here fails this way.
                if (listener != null) listener.showMessage(errorMsg);
            }
        });
    }

    public void sendPhoneCode(String username, String phone, String areaCode) {
        // No button is involved here. The send-code label's countdown starts in showPhoneCodeSent
        // instead.
        AccountRequests.checkMobileBinding((Activity) context, username, phone, areaCode, new HttpCallback() {
            @Override
            public void GyonSuccess(String result, String msg) {
                if (listener != null) {
                    listener.showPhoneCodeSent(result);
                    // showMessage also carries the server's success message, so a toast follows the
                    // start of the countdown.
                    listener.showMessage(msg);
                }
            }

            @Override
            public void GyonError(String errorMsg, String result, int errorCode) {
                if (listener != null) listener.showMessage(errorMsg);
            }

            @Override
            public void GyOnEnd() {}

            @Override
            public void GyonStart() {}
        });
    }

    public void verifyPhoneCode(final Button button, String username, String phone, String areaCode, String vcode) {
        // The progress label is shown while the request runs. On success the result carrying
        // username and reset_pwd_token goes to showPhoneVerified.
        AccountRequests.verifyMobileCode((Activity) context, username, phone, areaCode, vcode, new HttpCallback() {
            @Override
            public void GyonStart() {
                if (button != null) button.setText("校验中...");
            }

            @Override
            public void GyonSuccess(String result, String msg) {
                if (listener != null) listener.showPhoneVerified(result);
            }

            @Override
            public void GyOnEnd() {
                if (button != null) button.setText("立即验证");
            }

            @Override
            public void GyonError(String errorMsg, String result, int errorCode) {
                if (listener != null) listener.showMessage(errorMsg);
            }
        });
    }

    public void sendEmailCode(String username, String email) {
        // Mirrors sendPhoneCode for email: it starts the countdown, then toasts msg.
        AccountRequests.sendEmailCode((Activity) context, username, email, new HttpCallback() {
            @Override
            public void GyonStart() {}

            @Override
            public void GyonSuccess(String result, String msg) {
                if (listener != null) {
                    listener.showEmailCodeSent(result);
                    listener.showMessage(msg);
                }
            }

            @Override
            public void GyOnEnd() {}

            @Override
            public void GyonError(String errorMsg, String result, int errorCode) {
                if (listener != null) listener.showMessage(errorMsg);
            }
        });
    }

    public void verifyEmailCode(final Button button, String username, String email, String vcode) {
        // Same flow as verifyPhoneCode, ending in showEmailVerified.
        AccountRequests.verifyEmailCode((Activity) context, username, email, vcode, new HttpCallback() {
            @Override
            public void GyonStart() {
                if (button != null) button.setText("校验中...");
            }

            @Override
            public void GyonSuccess(String result, String msg) {
                if (listener != null) listener.showEmailVerified(result);
            }

            @Override
            public void GyOnEnd() {
                if (button != null) button.setText("立即验证");
            }

            @Override
            public void GyonError(String errorMsg, String result, int errorCode) {
                if (listener != null) listener.showMessage(errorMsg);
            }
        });
    }

    public void resetPassword(final Button button, String username, String token, String pwd) {
        // token must come from a verification step. On success the result page slides in, then msg
        // is toasted.
        AccountRequests.resetPassword((Activity) context, username, token, pwd, new HttpCallback() {
            @Override
            public void GyonStart() {
                if (button != null) button.setText("重置中...");
            }

            @Override
            public void GyonSuccess(String result, String msg) {
                if (listener != null) {
                    listener.showResetSuccess(result);
                    listener.showMessage(msg);
                }
            }

            @Override
            public void GyOnEnd() {
                if (button != null) button.setText("立即重置");
            }

            @Override
            public void GyonError(String errorMsg, String result, int errorCode) {
                if (listener != null) listener.showMessage(errorMsg);
            }
        });
    }
}
