package mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.viewmodel;

import ObmeVia.checks.DatabaseHelper;
import ObmeVia.provider.Supplier;

public final class PostponedMessagesViewModelNameProvider implements Supplier {
 /**
  * Returns the same string every call and fails fast through requireNonNull rather than handing a
  * null name to callers.
  */
 public static String provide() {
   return DatabaseHelper.requireNonNull(PostponedMessagesViewModelName.getViewModelClassName());
 }
}
