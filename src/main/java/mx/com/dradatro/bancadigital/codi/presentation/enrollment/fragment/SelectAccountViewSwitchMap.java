/*
 * Holds a single lookup array, filled on first use of the class, that converts a
 * SelectAccountView.DisplayView constant into a case number by ordinal.
 */
package mx.com.dradatro.bancadigital.codi.presentation.enrollment.fragment;

import mx.com.dradatro.bancadigital.codi.presentation.enrollment.view.SelectAccountView;

// Maps SelectAccountView.DisplayView ordinals to switch case indices.
public final class SelectAccountViewSwitchMap {
    /**
     * Case numbers start at 1, so 0 means unmapped. Here FORM_VIEW reads 1 and LOADING_VIEW reads
     * 2, and any other DisplayView constant keeps 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$codi$presentation$enrollment$view$SelectAccountView$DisplayView = new int[SelectAccountView.DisplayView.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$codi$presentation$enrollment$view$SelectAccountView$DisplayView[SelectAccountView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$presentation$enrollment$view$SelectAccountView$DisplayView[SelectAccountView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
