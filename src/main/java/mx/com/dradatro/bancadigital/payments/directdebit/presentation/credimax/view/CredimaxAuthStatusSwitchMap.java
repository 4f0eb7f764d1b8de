/*
 * Builds, once at class load, a table that turns an authentication status into a fixed case number
 * for a switch.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.view;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

// Maps each authentication status ordinal to its switch case index.
public final class CredimaxAuthStatusSwitchMap {
    /**
     * Indexed by status ordinal: SUCCESS reads 1, FAIL 2 and CANCEL 3, and any slot left unset
     * keeps the default 0.
     */
    public static final int[] statusOrdinals;
    static {
        statusOrdinals = new int[AuthenticateDialogFragment.Status.values().length];
        statusOrdinals[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        statusOrdinals[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        statusOrdinals[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }
}
