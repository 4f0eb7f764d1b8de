/*
 * Builds, when the class is initialized, a table from DisplayView ordinals to switch case numbers.
 */
package ObmeVia.deposit;

import mx.com.dradatro.bancadigital.clarificationwithoutmovement.presentation.view.ClarificationTypificationView;

/**
 * Maps each DisplayView constant to its switch case index.
 */
public final class ClarificationViewSwitchMap {

    /**
     * Sized to the enum's constant count so that any ordinal is a valid index; FORM_VIEW maps to
     * 1, LOADING_VIEW maps to 2, and any other constant keeps the default 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$presentation$view$ClarificationTypificationView$DisplayView = new int[ClarificationTypificationView.DisplayView.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$presentation$view$ClarificationTypificationView$DisplayView[ClarificationTypificationView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$presentation$view$ClarificationTypificationView$DisplayView[ClarificationTypificationView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
