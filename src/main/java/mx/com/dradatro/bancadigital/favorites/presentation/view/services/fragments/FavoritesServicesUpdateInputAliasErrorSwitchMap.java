/*
 * Holds a table, filled once when the class initializes, that turns an InputAliasError constant
 * into case 1 or 2.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.services.fragments;

// Maps each FavoritesServicesUpdateView.InputAliasError ordinal to its switch case index.
public final class FavoritesServicesUpdateInputAliasErrorSwitchMap {
    /**
     * Indexed by ordinal: ERROR_EMPTY reads 2, and any constant not assigned below reads 0.
     */
    public static final int[] inputAliasErrorOrdinals = new int[FavoritesServicesUpdateView.InputAliasError.values().length];

    static {
        inputAliasErrorOrdinals[FavoritesServicesUpdateView.InputAliasError.ERROR_NULL.ordinal()] = 1;
        inputAliasErrorOrdinals[FavoritesServicesUpdateView.InputAliasError.ERROR_EMPTY.ordinal()] = 2;
    }
}
