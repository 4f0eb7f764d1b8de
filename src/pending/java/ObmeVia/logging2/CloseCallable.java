/*
 * Wraps a LogController.Session so closing it can be handed to anything that runs a Callable; call
 * closes the session and returns null.
 */
package ObmeVia.logging2;

import java.util.concurrent.Callable;

public final class CloseCallable implements Callable {

    public final LogController.Session target;

    public CloseCallable(LogController.Session target) {
        this.target = target;
    }

    @Override
    public final Object call() {
        target.close();
        return null;
    }
}
