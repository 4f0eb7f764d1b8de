package ObmeVia.util5;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Utility functions for easily constructing a description of part of a larger problem, for example
 * an exception.
 */
public class ObjectDescriber {

    /**
     * Appends "null", or the object's simple class name followed by '{' and its identity hash
     * code in hex, to the provided {@link StringBuilder}.
     *
     * @param object the object to describe
     * @param description a {@code StringBuilder} instance to append to
     */
    public static void appendObjectIdentity(@Nullable Object object,
                                            @NonNull StringBuilder description) {
        // No closing brace is appended. For example, a String gives "String{" followed by hex
        // digits, and the caller adds the rest.
        if (object == null) {
            description.append("null");
        } else {
            String simpleName = object.getClass().getSimpleName();
            if (simpleName.length() <= 0) {
                // We're an anonymous class instance, so strip the package.
                final String fullClassName = object.getClass().getName();
                final int i = fullClassName.lastIndexOf('.');
                // For example, "com.example.Outer$1" becomes "Outer$1". A name with no dot is kept
                // whole.
                simpleName = i > 0 ? fullClassName.substring(i + 1) : fullClassName;
            }
            description.append(simpleName);
            description.append('{');
            description.append(Integer.toHexString(System.identityHashCode(object)));
        }
    }

}
