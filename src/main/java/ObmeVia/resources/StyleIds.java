/*
 * Holds one style resource identifier as a compile-time int constant.
 */
package ObmeVia.resources;

public final class StyleIds {

    public static final int styleRes = 2131820563;

}
