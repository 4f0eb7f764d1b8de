/*
 * Ordinal-to-case table for DreamsWebviewInterface.Status: SOLICITAR reads 1, and every other
 * constant reads 0.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.webview;

public final class DreamsWebviewStatusSwitchMap {
	public static final int[] dreamsWebviewStatusOrdinals;

	static{
		dreamsWebviewStatusOrdinals = new int[DreamsWebviewInterface.Status.values().length];
		dreamsWebviewStatusOrdinals[DreamsWebviewInterface.Status.SOLICITAR.ordinal()] = 1;
	}
}
