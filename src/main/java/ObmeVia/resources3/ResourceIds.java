/*
 * Holds one integer constant assigned in a static initializer.
 */
package ObmeVia.resources3;

public final class ResourceIds {
    public static final int resourceId;

    static {
        resourceId = 2131034112;
    }
}
