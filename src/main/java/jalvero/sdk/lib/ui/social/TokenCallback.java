/*
 * Result of a token check: two strings on success, a message and a code on error.
 */
package jalvero.sdk.lib.ui.social;

public interface TokenCallback {
    void onSuccess3(String userId, String iuserToken);

    void onError(String msg, int code);
}
