/*
 * Maps each NewPhoneFromContactsView.DisplayView constant, by ordinal, to a case number: FORM_VIEW
 * to 1 and LOADING_VIEW to 2. The static block runs once when the class loads.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment;

import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.NewPhoneFromContactsView;

public final class NewPhoneFromContactsViewSwitchMap {

    /**
     * One slot per enum constant; a constant added to the enum gets a slot holding 0 until it is
     * set below.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$sendmoney$sendphone$presentation$view$NewPhoneFromContactsView$DisplayView = new int[NewPhoneFromContactsView.DisplayView.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$sendmoney$sendphone$presentation$view$NewPhoneFromContactsView$DisplayView[NewPhoneFromContactsView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$sendmoney$sendphone$presentation$view$NewPhoneFromContactsView$DisplayView[NewPhoneFromContactsView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
