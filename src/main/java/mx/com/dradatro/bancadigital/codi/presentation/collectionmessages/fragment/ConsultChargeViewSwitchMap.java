/*
 * Holds one lookup array, filled once when the class is first used, that turns a
 * ConsultChargeView.DisplayView constant into a switch case number through its ordinal.
 */
package mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.fragment;

import mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.view.ConsultChargeView;

// Maps ConsultChargeView.DisplayView ordinals to switch case indices.
public final class ConsultChargeViewSwitchMap {
    /**
     * Indexed by ordinal(). FORM_VIEW reads 1 and LOADING_VIEW reads 2; any other DisplayView
     * constant keeps the default 0 and matches no case.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$codi$presentation$collectionmessages$view$ConsultChargeView$DisplayView = new int[ConsultChargeView.DisplayView.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$codi$presentation$collectionmessages$view$ConsultChargeView$DisplayView[ConsultChargeView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$presentation$collectionmessages$view$ConsultChargeView$DisplayView[ConsultChargeView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
