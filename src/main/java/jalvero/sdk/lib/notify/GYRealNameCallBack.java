/*
 * Real-name outcome for the game; GYSDK.realName and GYSDK.pay store it in ManagerCallBack.
 */
package jalvero.sdk.lib.notify;

import jalvero.sdk.lib.model.UserInfo;

public interface GYRealNameCallBack extends GYCallBack {
    /**
     * 实名认证成功
     */
    void realNameOnSuccess(UserInfo.GameInfo data);

    /**
     * 实名认证失败或取消
     */
    void onFail(String data);
}
