package ObmeVia.util4;

import java.util.Objects;

/**
 * Argument checks for the start of methods.
 */

public final class Preconditions {

    /**
     * Returns the reference, throwing a NullPointerException with the given message if it is null.
     */
    public static <T> T checkNotNull(T reference, String errorMessage) {
        // Returns the same reference so callers can check and assign in one expression.
        return Objects.requireNonNull(reference, errorMessage);
    }
}
