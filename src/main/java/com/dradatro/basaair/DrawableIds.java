package com.dradatro.basaair;

import mx.com.dradatro.bazdigitalmovil.R;

/** The radar components' drawables: the icon at the centre of the ripple (a phone). */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int rippleIcon = R.drawable.sds_icons_a_un_celular;
}
