package com.dradatro.basaair;

import mx.com.dradatro.bazdigitalmovil.R;

/** The radar components' default colours: the app's radar colour. */
public final class ColorIds {
    private ColorIds() {
    }

    public static final int defaultColor = R.color.basa_radar_default;
    public static final int radarDefault = R.color.basa_radar_default;
    public static final int defaultRippleColor = R.color.basa_ripple_default;
}
