package ObmeVia.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A Future that can also run listeners on a given executor once it completes.
 */
public interface ListeningFuture<V> extends Future<V> {

    /**
     * Adds a listener to run when the future completes.
     */
    void addListener(Runnable listener, Executor executor);
}
