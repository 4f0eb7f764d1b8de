package ObmeVia.util5;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Synchronized pool of objects.
 *
 * Based on SimplePool, but synchronized.
 *
 * @param <T> The pooled type.
 */
public class SynchronizedPool<T> extends SimplePool<T> {

    private final Object mLock = new Object();

    /**
     * Creates a new {@link SynchronizedPool} with the given capacity.
     *
     * @param maxPoolSize is the maximum amount of instances that can be busy simultaneously.
     */
    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public boolean release(@NonNull T element) {
        // One private lock guards both release and acquire, so the duplicate scan and the insert
        // run as one step against other threads.
        synchronized (mLock) {
            return super.release(element);
        }
    }

    @Nullable
    @Override
    public T acquire() {
        synchronized (mLock) {
            return super.acquire();
        }
    }

}
