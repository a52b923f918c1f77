/*
 * Outcome of a role report (createRole or pushLevel): the server message on success or failure.
 */
package jalvero.sdk.lib.callback;

public interface PushLevelListener {

    void fail(String msg);

    void success(String msg);
}
