/*
 * Callback interface; XEventBus.post passes each posted object to XRegister on every registered
 * listener.
 */
package jalvero.sdk.lib.eventbus;

public interface EventListener {
    void XRegister(Object o);
}
