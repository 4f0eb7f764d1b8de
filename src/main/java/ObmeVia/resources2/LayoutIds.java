/*
 * Exposes one layout id constant, set once in a static initializer.
 */
package ObmeVia.resources2;

public final class LayoutIds {

    public static final int LAYOUT;

    static {
        LAYOUT = 2131362892;
    }

}
