/*
 * Holds one shared Android Context and pushes each newly set value to every registered listener.
 */
package ObmeVia.context;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextRegistry {
    /**
     * A copy-on-write set lets setContext iterate while other threads add or remove listeners,
     * without a ConcurrentModificationException.
     */
    private final Set<ContextListener> listeners = new CopyOnWriteArraySet<>();
    private volatile Context context;

    public void addListener(ContextListener listener) {
        // The volatile field is read once so the null check and the callback see the same value; a
        // new listener gets the current context at once, even if it was already registered.
        Context current = context;
        if (current != null) {
            listener.onContextChanged(current);
        }
        listeners.add(listener);
    }

    /**
     * Listeners are not notified here, so they keep the last context they saw while getContext
     * returns null.
     */
    public void clearContext() {
        context = null;
    }

    public void setContext(Context newContext) {
        context = newContext;
        for (ContextListener contextListener : listeners) {
            contextListener.onContextChanged(newContext);
        }
    }

    public Context getContext() {
        return context;
    }

    public void removeListener(ContextListener listener) {
        listeners.remove(listener);
    }
}
