/*
 * Holds a table, filled once when the class initializes, that turns an InputAliasError constant
 * into case 1 or 2.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.services.fragments;

// Maps each CreateServiceView.InputAliasError ordinal to its switch case index.
public final class CreateServiceInputAliasErrorSwitchMap {
    /**
     * Any constant other than ERROR_NULL and ERROR_EMPTY keeps the default 0.
     */
    public static final int[] inputAliasErrorOrdinals = new int[CreateServiceView.InputAliasError.values().length];

    static {
        inputAliasErrorOrdinals[CreateServiceView.InputAliasError.ERROR_NULL.ordinal()] = 1;
        inputAliasErrorOrdinals[CreateServiceView.InputAliasError.ERROR_EMPTY.ordinal()] = 2;
    }
}
