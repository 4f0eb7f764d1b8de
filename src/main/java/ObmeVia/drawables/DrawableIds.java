/*
 * Holds two swipe background drawable ids as public constants, named primary and secondary.
 */
package ObmeVia.drawables;

import mx.com.dradatro.bazdigitalmovil.R;

public final class DrawableIds {

    public static final int iconPrimary = R.drawable.swipe_background_v2;
    public static final int iconSecondary = R.drawable.swipe_background_v2_dark;
}
