/*
 * Maps each ClarificationListView.DisplayView constant to a case number through a static table
 * indexed by ordinal: FORM_VIEW reads 1 and LOADING_VIEW reads 2.
 */
package mx.com.dradatro.bancadigital.clarificationshistorical.presentation.fragment;

import mx.com.dradatro.bancadigital.clarificationshistorical.presentation.view.ClarificationListView;

public final class ClarificationListDisplaySwitchMap {
    /**
     * Sized from values().length, so every ordinal is a valid index; a constant not assigned below
     * keeps 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$clarificationshistorical$presentation$view$ClarificationListView$DisplayView = new int[ClarificationListView.DisplayView.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationshistorical$presentation$view$ClarificationListView$DisplayView[ClarificationListView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationshistorical$presentation$view$ClarificationListView$DisplayView[ClarificationListView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
