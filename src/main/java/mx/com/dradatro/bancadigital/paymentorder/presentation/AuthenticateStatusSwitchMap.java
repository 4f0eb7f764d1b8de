/*
 * Gives each AuthenticateDialogFragment.Status a fixed integer by ordinal, filled once at class
 * load: SUCCESS 1, FAIL 2, CANCEL 3.
 */
package mx.com.dradatro.bancadigital.paymentorder.presentation;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

// Maps AuthenticateDialogFragment.Status ordinals to switch case indices.
public final class AuthenticateStatusSwitchMap {
    public static final int[] authenticateDialogStatusOrdinals;
    static {
        // Sized from values().length, so any status added later and not listed below reads as 0.
        authenticateDialogStatusOrdinals = new int[AuthenticateDialogFragment.Status.values().length];
        authenticateDialogStatusOrdinals[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        authenticateDialogStatusOrdinals[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        authenticateDialogStatusOrdinals[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }
}
