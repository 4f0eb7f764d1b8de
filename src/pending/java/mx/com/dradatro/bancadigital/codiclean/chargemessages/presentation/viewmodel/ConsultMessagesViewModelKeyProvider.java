package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.viewmodel;

import ObmeVia.helpers.DatabaseHelper;
import ObmeVia.supplier.Supplier;

/**
 * Returns the key string after passing it through DatabaseHelper.decrypt, so callers get decrypt's
 * output, not the raw literal.
 */
public final class ConsultMessagesViewModelKeyProvider implements Supplier {
  public static String getDecryptedClassName() {
    return DatabaseHelper.decrypt(ConsultMessagesViewModelKey.getClassName());
  }
}
