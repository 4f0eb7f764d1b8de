/*
 * Runnable wrapper that sets the running thread's priority to 0, the default, through
 * android.os.Process, then runs the wrapped task.
 */
package ObmeVia.threads;

import android.os.Process;

final class PriorityRunnable implements Runnable {

    private final Runnable delegate;

    public PriorityRunnable(Runnable delegate, int priority) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(0);
        delegate.run();
    }
}
