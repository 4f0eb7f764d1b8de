/*
 * Same table as FlowSwitchMapPresenter: an array indexed by ShorcutsFlows ordinal() that yields 1
 * to 4 for PAYMENTS_TDC, SEND_ACCOUNT, SEND_PHONE and AIRTIME, filled once in the static block.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter;

import mx.com.dradatro.bancadigital.customization.shortcuts.utils.ShorcutsStated.ShorcutsFlows;

// Maps shortcut flow ordinals to switch case indexes.
public final class FlowSwitchMapPresenterAlt {
    /**
     * The array has one slot per flow constant, and slots not assigned below stay 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$utils$ShorcutsStated$ShorcutsFlows = new int[ShorcutsFlows.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$utils$ShorcutsStated$ShorcutsFlows[ShorcutsFlows.PAYMENTS_TDC.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$utils$ShorcutsStated$ShorcutsFlows[ShorcutsFlows.SEND_ACCOUNT.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$utils$ShorcutsStated$ShorcutsFlows[ShorcutsFlows.SEND_PHONE.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$utils$ShorcutsStated$ShorcutsFlows[ShorcutsFlows.AIRTIME.ordinal()] = 4;
    }
}
