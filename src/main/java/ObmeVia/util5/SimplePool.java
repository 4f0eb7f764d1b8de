package ObmeVia.util5;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Simple (non-synchronized) pool of objects.
 *
 * @param <T> The pooled type.
 */
public class SimplePool<T> implements Pool<T> {

    private final Object[] pool;
    private int size = 0;

    /**
     * Create a new SimplePool with the given capacity.
     *
     * @param maxPoolSize The maximum number of elements that the pool can hold.
     * @throws IllegalArgumentException if {@code maxPoolSize} is {@code <= 0}
     */
    public SimplePool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        pool = new Object[maxPoolSize];
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public T acquire() {
        // Last in, first out: returns the most recently released instance and clears its slot, so
        // the pool keeps no reference to it.
        if (size > 0) {
            final int lastPooledIndex = size - 1;
            T instance = (T) pool[lastPooledIndex];
            pool[lastPooledIndex] = null;
            size--;
            return instance;
        }
        return null;
    }

    @Override
    public boolean release(@NonNull T instance) {
        // Identity scan over the pooled items. Releasing the same object twice throws rather than
        // letting two callers acquire it.
        if (isInPool(instance)) {
            throw new IllegalStateException("Already in the pool!");
        }
        if (size < pool.length) {
            pool[size] = instance;
            size++;
            return true;
        }
        // When full the instance is not kept, and the caller still owns it.
        return false;
    }

    private boolean isInPool(@NonNull T instance) {
        for (int i = 0; i < size; i++) {
            if (pool[i] == instance) {
                return true;
            }
        }
        return false;
    }

}
