/*
 * Holds a static table from authentication status to switch case number, built when the class is
 * first loaded.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.presentation.totalplay.view;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

// Maps each authentication status ordinal to its switch case index.
public final class TotalPlayAuthStatusSwitchMap {
    public static final int[] statusOrdinals;
    static {
        statusOrdinals = new int[AuthenticateDialogFragment.Status.values().length];
        // For example, reading statusOrdinals[SUCCESS.ordinal()] gives case 1; FAIL gives 2 and
        // CANCEL 3, whatever order the constants are declared in.
        statusOrdinals[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        statusOrdinals[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        statusOrdinals[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }
}
