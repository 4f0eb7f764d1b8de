package com.dradatro.basaair;

import mx.com.dradatro.bazdigitalmovil.R;

/** The radar components' styled attributes, under the names the components read them by. */
public final class AttrIds {
    private AttrIds() {
    }

    /** BASARadarIcon's attributes and its colour. */
    public static final int[] radarIcon = R.styleable.BASARadarIcon;
    public static final int color = R.styleable.BASARadarIcon_basaRadarColor;

    /** BASARippleRadar's attributes. */
    public static final int[] rippleRadarAttrs = R.styleable.BASARippleRadar;
    public static final int rippleRadarColor = R.styleable.BASARippleRadar_basaRippleColor;
    public static final int rippleRadarCount = R.styleable.BASARippleRadar_basaRippleCount;
    public static final int rippleRadarDuration = R.styleable.BASARippleRadar_basaRippleDuration;
    public static final int rippleRadarScale = R.styleable.BASARippleRadar_basaRippleScale;
    public static final int rippleRadarStyle = R.styleable.BASARippleRadar_basaRippleStyle;
    public static final int rippleRadarSeeMoreText = R.styleable.BASARippleRadar_basaSeeMoreText;
}
