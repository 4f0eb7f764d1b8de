/*
 * Maps each ClarificationReactivationView.DisplayView constant to a case number through a static
 * table indexed by ordinal, filled once at class load: FORM_VIEW reads 1 and LOADING_VIEW reads 2.
 */
package mx.com.dradatro.bancadigital.clarificationsreactivation.presentation.activity;

import mx.com.dradatro.bancadigital.clarificationsreactivation.presentation.view.ClarificationReactivationView;

public final class ClarificationReactivationDisplaySwitchMap {
    /**
     * The length matches the number of constants, so each ordinal fits; unassigned constants stay
     * 0 and match neither 1 nor 2.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$clarificationsreactivation$presentation$view$ClarificationReactivationView$DisplayView = new int[ClarificationReactivationView.DisplayView.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationsreactivation$presentation$view$ClarificationReactivationView$DisplayView[ClarificationReactivationView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationsreactivation$presentation$view$ClarificationReactivationView$DisplayView[ClarificationReactivationView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
