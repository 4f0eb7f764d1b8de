/*
 * Maps ChangeNipView.INPUT_ERROR constants by ordinal to switch case numbers, filled once during
 * static initialization.
 */
package ObmeVia.confirmnip;

import mx.com.dradatro.bancadigital.configuration.changenip.view.ChangeNipView;

/*
 * Ordinal lookup table for switches over ChangeNipView.INPUT_ERROR.
 */
public final class NipViewSwitchMap {
    /**
     * NIP_ERROR_NONE, NIP_ERROR_EMPTY and NIP_ERROR_INVALID get 1 to 3; any other constant keeps
     * 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$configuration$changenip$view$ChangeNipView$INPUT_ERROR = new int[ChangeNipView.INPUT_ERROR.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$configuration$changenip$view$ChangeNipView$INPUT_ERROR[ChangeNipView.INPUT_ERROR.NIP_ERROR_NONE.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$configuration$changenip$view$ChangeNipView$INPUT_ERROR[ChangeNipView.INPUT_ERROR.NIP_ERROR_EMPTY.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$configuration$changenip$view$ChangeNipView$INPUT_ERROR[ChangeNipView.INPUT_ERROR.NIP_ERROR_INVALID.ordinal()] = 3;
    }
}
