/*
 * Holds a lookup table indexed by each AvailableProductView.DisplayView constant's ordinal, giving
 * 1 for FORM_VIEW and 2 for LOADING_VIEW so a switch can branch on fixed numbers. The static block
 * fills it once at class initialization, and any other constant keeps the array default 0.
 */
package mx.com.dradatro.bancadigital.availableproducts.presentation.fragment;

public final class DisplayViewSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$availableproducts$presentation$view$AvailableProductView$DisplayView;
    static {
        $SwitchMap$mx$com$dradatro$bancadigital$availableproducts$presentation$view$AvailableProductView$DisplayView = new int[mx.com.dradatro.bancadigital.availableproducts.presentation.view.AvailableProductView.DisplayView.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$availableproducts$presentation$view$AvailableProductView$DisplayView[mx.com.dradatro.bancadigital.availableproducts.presentation.view.AvailableProductView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$availableproducts$presentation$view$AvailableProductView$DisplayView[mx.com.dradatro.bancadigital.availableproducts.presentation.view.AvailableProductView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
