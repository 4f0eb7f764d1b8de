/*
 * Holds three fixed Android resource ids as compile-time int constants.
 */
package ObmeVia.scanner;

public final class StringIds {
    public static final int idOne = 2131954886;
    public static final int idTwo = 2131954887;
    public static final int idThree = 2131954888;
}
