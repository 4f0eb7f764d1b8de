/*
 * Fixed table that turns each MovementsDetailView.DisplayView ordinal into a case number,
 * FORM_VIEW to 1 and LOADING_VIEW to 2.
 */
package mx.com.dradatro.bancadigital.movements.fragment;

import mx.com.dradatro.bancadigital.movements.presenter.MovementsDetailView;

// Ordinal lookup table used by switch statements over MovementsDetailView.DisplayView.
public final class MovementsDetailFormSwitchMap {
    /**
     * Sized by values().length so every ordinal is a valid index; constants the static block does
     * not set keep Java's default 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$movements$presenter$MovementsDetailView$DisplayView = new int[MovementsDetailView.DisplayView.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$movements$presenter$MovementsDetailView$DisplayView[MovementsDetailView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$movements$presenter$MovementsDetailView$DisplayView[MovementsDetailView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
