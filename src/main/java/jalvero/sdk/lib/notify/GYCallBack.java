/*
 * Common parent of the callbacks the game hands to the SDK.
 */
package jalvero.sdk.lib.notify;

public interface GYCallBack {
}
