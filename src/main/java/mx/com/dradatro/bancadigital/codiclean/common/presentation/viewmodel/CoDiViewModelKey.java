/*
 * Returns a constant class-name string, which CoDiViewModelKeyProvider null-checks before
 * returning it.
 */
package mx.com.dradatro.bancadigital.codiclean.common.presentation.viewmodel;

public final class CoDiViewModelKey {
  public static String getClassName() {
    return "mx.com.dradatro.bancadigital.codiclean.common.presentation.viewmodel.CoDiViewModel";
  }
}
