package mx.com.dradatro.bancadigital.codiclean.common.presentation.viewmodel;

import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;

/**
 * Returns the key string after Preconditions.checkNotNullFromProvides; a non-null key
 * is passed back unchanged.
 */
public final class CoDiViewModelKeyProvider implements Supplier {
  @Override
  public String get() {
    return getDecryptedClassName();
  }

  public static String getDecryptedClassName() {
    return Preconditions.checkNotNullFromProvides(CoDiViewModelKey.getClassName());
  }
}
