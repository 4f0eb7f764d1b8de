package ObmeVia.util5;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Interface definition for a pool of objects.
 */
public interface Pool<T> {

    /**
     * @return the acquired instance, or <code>null</code> if no instance is currently available.
     */
    @Nullable
    T acquire();

    /**
     * Add an instance to the pool.
     *
     * @return <code>true</code> if the instance was added to the pool, <code>false</code> otherwise.
     */
    boolean release(@NonNull T instance);

}
