/*
 * Table from the ordinal of a BanksView.DisplayView constant to a small case number: FORM_VIEW
 * gives 1, LOADING_VIEW gives 2, and constants not set here read 0.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment;

import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.BanksView;

public final class BanksViewSwitchMap {

    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$sendmoney$sendphone$presentation$view$BanksView$DisplayView = new int[BanksView.DisplayView.values().length];

    static {
        // The slot is found by ordinal, so reordering the enum constants still maps each name to
        // its own number.
        $SwitchMap$mx$com$dradatro$bancadigital$sendmoney$sendphone$presentation$view$BanksView$DisplayView[BanksView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$sendmoney$sendphone$presentation$view$BanksView$DisplayView[BanksView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
