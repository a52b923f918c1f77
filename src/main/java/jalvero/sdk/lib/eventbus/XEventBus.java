/*
 * Fans a posted object out to every registered EventListener by calling onEvent on each, in
 * registration order and on the posting thread. The listener list is static, so all instances
 * share it.
 */
package jalvero.sdk.lib.eventbus;

import java.util.ArrayList;
import java.util.List;

public class XEventBus {
    private XEventBus() {
    }

    static XEventBus mXEventBus;
    static List<EventListener> mListeners = new ArrayList<>();
    public static XEventBus getDefault() {
        if (mXEventBus == null) {
            return new XEventBus();
        }
        return mXEventBus;
    }

    public void register(EventListener listener) {
        if (mListeners != null) {
            mListeners.add(listener);
        }
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a listener registered twice is
     * still called once per post afterwards.
     */
    public void unregister(EventListener listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    public void post(Object o) {
        for (EventListener l : mListeners) {
            l.onEvent(o);
        }
    }
}
