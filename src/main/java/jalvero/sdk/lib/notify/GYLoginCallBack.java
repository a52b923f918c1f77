/*
 * Receives the outcome of a login: game info on success, a message on failure.
 */
package jalvero.sdk.lib.notify;

import jalvero.sdk.lib.model.UserInfo;

public interface GYLoginCallBack extends GYCallBack {
    /**
     * 登录成功
     */
    void loginOnSuccess(UserInfo.GameInfo data);

    /**
     * 登录失败
     */
    void loginOnFail(String data);

}
