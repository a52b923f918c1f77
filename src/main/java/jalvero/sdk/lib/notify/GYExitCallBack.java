/*
 * Called by GYSDK.exitSDK once the player confirms leaving the game.
 */
package jalvero.sdk.lib.notify;

public interface GYExitCallBack extends GYCallBack {
    /**
     * 退出游戏
     */
    void onExit();
}
