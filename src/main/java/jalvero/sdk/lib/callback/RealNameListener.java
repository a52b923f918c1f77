/*
 * Outcome of a real-name query: the user's game info, or the failure message.
 */
package jalvero.sdk.lib.callback;

import jalvero.sdk.lib.model.UserInfo;

public interface RealNameListener {

    void RealOnSuccess(UserInfo.GameInfo data);

    void RealOnFail(String msg);
}
