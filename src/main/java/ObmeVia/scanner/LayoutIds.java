/*
 * Holds two fixed Android resource ids as compile-time int constants.
 */
package ObmeVia.scanner;

public final class LayoutIds {
    public static final int idFirst = 2131559535;
    public static final int idSecond = 2131559536;
}
