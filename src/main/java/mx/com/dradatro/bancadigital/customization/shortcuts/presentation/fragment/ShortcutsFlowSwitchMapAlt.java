/*
 * Holds the same ordinal-indexed table as ShortcutsFlowSwitchMap, mapping PAYMENTS_TDC,
 * SEND_ACCOUNT, SEND_PHONE and AIRTIME to 1 through 4, filled once in the static block when the
 * class is first used.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.fragment;

import mx.com.dradatro.bancadigital.customization.shortcuts.utils.ShorcutsStated.ShorcutsFlows;

// Maps shortcut flow ordinals to switch case indexes.
public final class ShortcutsFlowSwitchMapAlt {
    /**
     * Every ShorcutsFlows constant gets a slot; any flow left out below keeps the value 0, so the
     * four assigned numbers stay distinct from it.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$utils$ShorcutsStated$ShorcutsFlows = new int[ShorcutsFlows.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$utils$ShorcutsStated$ShorcutsFlows[ShorcutsFlows.PAYMENTS_TDC.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$utils$ShorcutsStated$ShorcutsFlows[ShorcutsFlows.SEND_ACCOUNT.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$utils$ShorcutsStated$ShorcutsFlows[ShorcutsFlows.SEND_PHONE.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$utils$ShorcutsStated$ShorcutsFlows[ShorcutsFlows.AIRTIME.ordinal()] = 4;
    }
}
