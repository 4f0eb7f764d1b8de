/*
 * Maps each ClarifyMoveView.DisplayView constant to a case number through a static table indexed
 * by ordinal: FORM_VIEW reads 1 and LOADING_VIEW reads 2.
 */
package mx.com.dradatro.bancadigital.clarificationwithoutmovement.presentation.activity;

import mx.com.dradatro.bancadigital.clarificationwithoutmovement.presentation.view.ClarifyMoveView;

public final class ClarifyMoveDisplaySwitchMap {
    /**
     * Sized from values().length, so each ordinal is a valid index; constants not assigned below
     * keep 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$presentation$view$ClarifyMoveView$DisplayView = new int[ClarifyMoveView.DisplayView.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$presentation$view$ClarifyMoveView$DisplayView[ClarifyMoveView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$presentation$view$ClarifyMoveView$DisplayView[ClarifyMoveView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
