/*
 * Maps AforeView.DisplayView ordinals to case numbers, FORM_VIEW to 1 and LOADING_VIEW to 2, in an
 * array sized from values().length; any other DisplayView constant reads as 0 and matches no
 * numbered case.
 */
package mx.com.dradatro.bancadigital.sendmoney.afore.voluntarycontribution.presentation.view;

public final class AforeDisplayViewSwitchMap {
  public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$sendmoney$afore$voluntarycontribution$presentation$view$AforeView$DisplayView = new int[AforeView.DisplayView.values().length];

  static {
    $SwitchMap$mx$com$dradatro$bancadigital$sendmoney$afore$voluntarycontribution$presentation$view$AforeView$DisplayView[AforeView.DisplayView.FORM_VIEW.ordinal()] = 1;
    $SwitchMap$mx$com$dradatro$bancadigital$sendmoney$afore$voluntarycontribution$presentation$view$AforeView$DisplayView[AforeView.DisplayView.LOADING_VIEW.ordinal()] = 2;
  }
}
