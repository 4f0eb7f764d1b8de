/*
 * Argument and state checks that throw IllegalArgumentException on failure, including both state
 * checks. checkStateValue and checkNotNull return their value, so they can wrap an assignment.
 */
package ObmeVia.preconditions;

public final class Preconditions {

    /**
     * Only expression is tested; value is returned unchanged, even when null.
     */
    public static <T> T checkStateValue(String message, T value, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException("state should be: " + message);
        }
        return value;
    }

    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException("state should be: " + message);
        }
    }

    /**
     * For attrName "id" and a null obj the message is "id can not be null".
     */
    public static <T> T checkNotNull(String attrName, T obj) {
        if (obj == null) {
            throw new IllegalArgumentException(attrName + " can not be null");
        }
        return obj;
    }

}
