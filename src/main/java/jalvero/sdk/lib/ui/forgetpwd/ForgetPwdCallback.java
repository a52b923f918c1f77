/*
 * Receives each ForgetPwdPresenter result as a raw server string. showMessage carries failures and
 * also the success messages for sends and the reset.
 */
package jalvero.sdk.lib.ui.forgetpwd;

public interface ForgetPwdCallback {
    void showAccountInfo(String jsonData);
    void showPhoneCodeSent(String jsonData);
    void showPhoneVerified(String jsonData);
    void showEmailCodeSent(String jsonData);
    void showEmailVerified(String jsonData);
    void showResetSuccess(String jsonData);
    void showMessage(String message);
}
