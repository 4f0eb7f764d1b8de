/*
 * Maps each BonusCreditView.DisplayView constant, at its ordinal, to a fixed case number:
 * FORM_VIEW gives 1 and LOADING_VIEW gives 2, and any other constant reads as 0.
 */
package mx.com.dradatro.bancadigital.bonus.ui.fragment;

import mx.com.dradatro.bancadigital.bonus.view.BonusCreditView;

public final class BonusCreditViewDisplayViewSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$bonus$view$BonusCreditView$DisplayView = new int[BonusCreditView.DisplayView.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$view$BonusCreditView$DisplayView[BonusCreditView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$view$BonusCreditView$DisplayView[BonusCreditView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
