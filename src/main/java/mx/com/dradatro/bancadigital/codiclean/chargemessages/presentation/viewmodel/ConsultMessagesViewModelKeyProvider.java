package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.viewmodel;

import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;

/**
 * Returns the key string after Preconditions.checkNotNullFromProvides, so a null key fails here
 * rather than at first use.
 */
public final class ConsultMessagesViewModelKeyProvider implements Supplier {
  @Override
  public String get() {
    return getDecryptedClassName();
  }

  public static String getDecryptedClassName() {
    return Preconditions.checkNotNullFromProvides(ConsultMessagesViewModelKey.getClassName());
  }
}
