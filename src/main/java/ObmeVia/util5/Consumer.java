package ObmeVia.util5;

import androidx.annotation.Nullable;

/**
 * Represents a method or function that accepts one arguments and doesn't return any value.
 *
 */
public interface Consumer<T> {
    /**
     * Applies a computation to {@code t}.
     */
    void accept(@Nullable T t);
}
