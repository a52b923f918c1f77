package jalvero.sdk.lib.notify;

public interface GYPayCallBack extends GYCallBack {
    /**
     * 1 支付成功；-1 支付取消；0 支付失败
     */
    void payResult(int status);
}
