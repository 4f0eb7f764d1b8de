/*
 * Holds a LogController so a flush can be handed to anything that takes a Callable. Because the
 * Callable type is raw, callers receive a plain Object.
 */
package ObmeVia.logging2;

import java.util.concurrent.Callable;

/**
 * Calls {@link LogController#flush()} and returns null.
 */
public final class FlushCallable implements Callable {

    public final LogController logger;

    public FlushCallable(LogController logger) {
        this.logger = logger;
    }

    @Override
    public final Object call() {
        logger.flush();
        return null;
    }
}
