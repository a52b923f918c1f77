/*
 * Receives per-channel order replies, loaded pay records and coded error messages for the pay
 * screen.
 */
package jalvero.sdk.lib.ui.pay;

public interface PayCallback {

    void onAlipayOrder(String data, String message);

    void onWechatOrder(String data, String message);

    void onYeepayOrder(String data, String message);

    void onRecordsLoaded(String data, String message);

    void showErrorDialog(String msg, int code);
}
