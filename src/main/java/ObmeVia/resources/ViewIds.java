/*
 * Holds two view identifiers as compile-time int constants.
 */
package ObmeVia.resources;

public final class ViewIds {

    public static final int viewIdFirst = 2131427330;

    public static final int viewIdSecond = 2131427346;
}
