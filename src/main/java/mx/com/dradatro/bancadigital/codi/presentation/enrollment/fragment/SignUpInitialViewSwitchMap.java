/*
 * Holds one lookup array, filled once on first use, that turns a SignUpInitialView.DisplayView
 * constant into a switch case number through its ordinal.
 */
package mx.com.dradatro.bancadigital.codi.presentation.enrollment.fragment;

import mx.com.dradatro.bancadigital.codi.presentation.enrollment.view.SignUpInitialView;

// Maps SignUpInitialView.DisplayView ordinals to switch case indices.
public final class SignUpInitialViewSwitchMap {
    /**
     * The order here is the reverse of the other view maps: LOADING_VIEW reads 1 and FORM_VIEW
     * reads 2. Case numbers therefore cannot be copied between these maps.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$codi$presentation$enrollment$view$SignUpInitialView$DisplayView = new int[SignUpInitialView.DisplayView.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$codi$presentation$enrollment$view$SignUpInitialView$DisplayView[SignUpInitialView.DisplayView.LOADING_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$presentation$enrollment$view$SignUpInitialView$DisplayView[SignUpInitialView.DisplayView.FORM_VIEW.ordinal()] = 2;
    }
}
