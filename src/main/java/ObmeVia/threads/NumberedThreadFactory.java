/*
 * Works like NamedThreadFactory but adds a counter to each thread name, starting at zero: name
 * "io" gives "io[0]", "io[1]", and so on. The AtomicInteger keeps the numbers unique when threads
 * are created concurrently, and each task is wrapped in PriorityRunnable.
 */
package ObmeVia.threads;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NumberedThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCount = new AtomicInteger();
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String name;

    public NumberedThreadFactory(String name) {
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = defaultFactory.newThread(new PriorityRunnable(runnable, 0));
        thread.setName(this.name + "[" + threadCount.getAndIncrement() + "]");
        return thread;
    }
}
