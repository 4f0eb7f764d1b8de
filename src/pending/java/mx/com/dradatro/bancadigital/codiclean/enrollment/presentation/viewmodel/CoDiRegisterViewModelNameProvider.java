package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.viewmodel;

import ObmeVia.checks.DatabaseHelper;
import ObmeVia.provider.Supplier;

public final class CoDiRegisterViewModelNameProvider implements Supplier {
 /**
  * Returns the same string every call and fails fast through requireNonNull rather than handing a
  * null name to callers.
  */
 public static String provide() {
   return DatabaseHelper.requireNonNull(CoDiRegisterViewModelName.getViewModelClassName());
 }
}
