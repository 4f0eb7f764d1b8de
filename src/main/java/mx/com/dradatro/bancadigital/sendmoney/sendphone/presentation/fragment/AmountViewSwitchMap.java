/*
 * Lookup table indexed by the ordinal of each AmountView.DisplayView constant, giving 1 for
 * FORM_VIEW and 2 for LOADING_VIEW; any other constant keeps the array's default 0.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment;

import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.AmountView;

public final class AmountViewSwitchMap {

    /**
     * Sized from values().length so every constant's ordinal is a valid index.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$sendmoney$sendphone$presentation$view$AmountView$DisplayView = new int[AmountView.DisplayView.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$sendmoney$sendphone$presentation$view$AmountView$DisplayView[AmountView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$sendmoney$sendphone$presentation$view$AmountView$DisplayView[AmountView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
