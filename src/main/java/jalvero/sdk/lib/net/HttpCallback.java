/*
 * Receives a request's lifecycle: start, then success or error, then end.
 */
package jalvero.sdk.lib.net;

public interface HttpCallback {

    void GyonStart();//请求开始

    void GyonSuccess(String result, String message);//请求成功

    void GyOnEnd();//请求结束

    void GyonError(String errorMsg, String result, int code);//请求错误回调

}
