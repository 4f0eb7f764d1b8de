/*
 * Supplies a fixed class-name string; ConsultMessagesViewModelKeyProvider null-checks it and
 * returns it.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.viewmodel;

public final class ConsultMessagesViewModelKey {
  public static String getClassName() {
    return "mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.viewmodel.ConsultMessagesViewModel";
  }
}
