/*
 * Result of a token check: two strings on success, a message and a code on error.
 */
package jalvero.sdk.lib.ui.social;

public interface TokenCallback {
    void onSuccess(String data, String msg);

    void onError(String msg, int code);
}
