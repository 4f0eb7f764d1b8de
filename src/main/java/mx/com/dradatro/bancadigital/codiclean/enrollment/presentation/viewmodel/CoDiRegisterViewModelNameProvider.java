package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.viewmodel;

import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;

public final class CoDiRegisterViewModelNameProvider implements Supplier {
 @Override
 public String get() {
  return provide();
 }

 /**
  * Returns the same string every call and fails fast through checkNotNullFromProvides rather than handing a
  * null name to callers.
  */
 public static String provide() {
   return Preconditions.checkNotNullFromProvides(CoDiRegisterViewModelName.getViewModelClassName());
 }
}
