package jalvero.sdk.lib.ui.pay;

public interface PayCallback {

    void onAlipayOrder(String data, String callback);

    void onWechatOrder(String data, String callback);

    void onYeepayOrder(String data, String callback);

    void onRecordsLoaded(String data, String callback);

    void showErrorDialog(String msg, int code);
}
