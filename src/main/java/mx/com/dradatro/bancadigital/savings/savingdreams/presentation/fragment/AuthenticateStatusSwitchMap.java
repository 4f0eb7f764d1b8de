/*
 * Lookup table, filled once when the class loads, that turns an AuthenticateDialogFragment.Status
 * ordinal into a case number for a switch; any constant not set below reads 0.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public final class AuthenticateStatusSwitchMap {
	public static final int[] authenticateStatusOrdinals;

	static{
		authenticateStatusOrdinals = new int[AuthenticateDialogFragment.Status.values().length];
		authenticateStatusOrdinals[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
		authenticateStatusOrdinals[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
		authenticateStatusOrdinals[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
	}
}
