/*
 * Receives the results of user-center requests. On success it gets a data string with a message;
 * on error, a message with a numeric code.
 */
package jalvero.sdk.lib.ui.center;

public interface CenterCallback {

    /**
     * 请求成功，获取用户中心地址
     */
    void showUserCenter(String data, String message);

    void onLogin(String data, String message);

    void onLoginAndBack(String data, String message);

    void onUserInfoUpdated(String data, String message);

    void onUserInfoRefreshed(String data, String message);

    void onErrorCode(String message, int code);

    void onQqBound(String data, String message);

    void onWechatBound(String data, String message);
}
