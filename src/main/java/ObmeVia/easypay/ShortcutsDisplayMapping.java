/*
 * Maps display view constants of the shortcuts view to switch case numbers, indexed by ordinal:
 * FORM_VIEW to 1 and LOADING_VIEW to 2.
 */
package ObmeVia.easypay;

import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.view.ShortcutsView;

/**
 * Switch lookup table for {@link ShortcutsView.DisplayView}.
 */
public final class ShortcutsDisplayMapping {
    /**
     * Sized from the enum's values() length, so any ordinal is a valid index. Constants not set in
     * the static block stay 0 and match no numbered case.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$presentation$view$ShortcutsView$DisplayView = new int[ShortcutsView.DisplayView.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$presentation$view$ShortcutsView$DisplayView[ShortcutsView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$presentation$view$ShortcutsView$DisplayView[ShortcutsView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
