/*
 * Holds the raw resource id that BeepManager opens for its sound.
 */
package ObmeVia.scanner;

public final class RawIds {
    public static final int idSingle = 2131886572;
}
