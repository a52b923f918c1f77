/*
 * Reports a login outcome: a failure message or the logged-in game user.
 */
package jalvero.sdk.lib.callback;

import jalvero.sdk.lib.model.UserInfo;

public interface LoginCallBack {

    void onFail(String msg);

    void loginOnSuccess(UserInfo.GameInfo user);
}
