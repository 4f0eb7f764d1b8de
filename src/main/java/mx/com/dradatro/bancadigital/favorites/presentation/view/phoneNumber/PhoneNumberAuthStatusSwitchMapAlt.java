/*
 * Holds a table, filled once when the class initializes, that turns a Status constant into case
 * number 1, 2 or 3.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.phoneNumber;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

// Maps each AuthenticateDialogFragment.Status ordinal to its switch case index.
public final class PhoneNumberAuthStatusSwitchMapAlt {
    /**
     * Indexed by ordinal, so statusOrdinals[FAIL.ordinal()] gives 2; any Status constant not
     * assigned below gives 0.
     */
    public static final int[] statusOrdinals = new int[AuthenticateDialogFragment.Status.values().length];

    static {
        statusOrdinals[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        statusOrdinals[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        statusOrdinals[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }
}
