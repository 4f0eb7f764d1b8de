package mx.com.dradatro.bancadigital.codiclean.common.presentation.viewmodel;

import ObmeVia.helpers.DatabaseHelper;
import ObmeVia.supplier.Supplier;

/**
 * Returns the key string after passing it through DatabaseHelper.decrypt; whatever decrypt returns
 * is passed back unchanged.
 */
public final class CoDiViewModelKeyProvider implements Supplier {
  public static String getDecryptedClassName() {
    return DatabaseHelper.decrypt(CoDiViewModelKey.getClassName());
  }
}
