/*
 * Callback interface; XEventBus.post passes each posted object to onEvent on every registered
 * listener.
 */
package jalvero.sdk.lib.eventbus;

public interface EventListener {
    void onEvent(Object o);
}
