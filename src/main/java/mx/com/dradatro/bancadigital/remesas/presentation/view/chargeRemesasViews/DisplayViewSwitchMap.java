/*
 * Gives each RemesasView.DisplayView constant a fixed label by ordinal: FORM_VIEW maps to 1 and
 * LOADING_VIEW to 2. The labels are set once, when the class is initialized, and any other
 * constant is left at 0.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews;

public final class DisplayViewSwitchMap {

    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$remesas$presentation$view$chargeRemesasViews$RemesasView$DisplayView = new int[RemesasView.DisplayView.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$presentation$view$chargeRemesasViews$RemesasView$DisplayView[RemesasView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$presentation$view$chargeRemesasViews$RemesasView$DisplayView[RemesasView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
