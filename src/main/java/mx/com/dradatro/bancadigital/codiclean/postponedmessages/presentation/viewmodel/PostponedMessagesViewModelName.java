/*
 * Supplies the fully qualified name of PostponedMessagesViewModel as a fixed string, identical on
 * each call.
 */
package mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.viewmodel;

public final class PostponedMessagesViewModelName {
  public static String getViewModelClassName() {
    return "mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.viewmodel.PostponedMessagesViewModel";
  }
}
