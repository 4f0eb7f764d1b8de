/*
 * Fixed table that turns each MovementsDetailView.DisplayView ordinal into a case number,
 * FORM_VIEW to 1 and LOADING_VIEW to 2.
 */
package mx.com.dradatro.bancadigital.movements.fragment;

import mx.com.dradatro.bancadigital.movements.presenter.MovementsDetailView;

// Ordinal lookup table used by switch statements over MovementsDetailView.DisplayView.
public final class MovementsDetailViewSwitchMap {
    /**
     * values().length gives every ordinal a slot, and any constant not assigned below reads Java's
     * default 0, which no case number uses.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$movements$presenter$MovementsDetailView$DisplayView = new int[MovementsDetailView.DisplayView.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$movements$presenter$MovementsDetailView$DisplayView[MovementsDetailView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$movements$presenter$MovementsDetailView$DisplayView[MovementsDetailView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
