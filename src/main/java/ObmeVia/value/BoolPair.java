/*
 * Immutable holder of two boolean flags, primary and secondary.
 */
package ObmeVia.value;

public class BoolPair {
    public final boolean primary;
    public final boolean secondary;

    public BoolPair(boolean primary, boolean secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
