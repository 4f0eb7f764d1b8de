/*
 * Holds four drawable identifiers as public static final ints, so each use is inlined as a
 * compile-time constant.
 */
package ObmeVia.resources;

public final class DrawableIds {

    public static final int iconOne = 2130837507;

    public static final int iconTwo = 2130837508;

    public static final int iconThree = 2130837533;

    public static final int iconFour = 2130837534;

}
