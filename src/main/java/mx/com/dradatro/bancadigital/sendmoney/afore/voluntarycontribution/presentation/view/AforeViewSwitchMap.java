/*
 * Holds two lookup tables keyed by enum ordinal: one for AuthenticateDialogFragment.Status
 * (SUCCESS 1, FAIL 2, CANCEL 3) and one for AforeView.DisplayView (FORM_VIEW 1, LOADING_VIEW 2).
 * Each table numbers from 1 on its own, so a case number has meaning only with its table, and
 * unlisted constants read as 0.
 */
package mx.com.dradatro.bancadigital.sendmoney.afore.voluntarycontribution.presentation.view;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public final class AforeViewSwitchMap {
  public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];
  /**
   * Assigned once in the static block, where it must be allocated before its two entries are
   * written, or class initialization fails with NullPointerException.
   */
  public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$sendmoney$afore$voluntarycontribution$presentation$view$AforeView$DisplayView;

  static {
    // Each index is taken from ordinal() when the class loads, so the table stays correct if the
    // Status constants are reordered, as long as their names stay the same.
    $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
    $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
    $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    $SwitchMap$mx$com$dradatro$bancadigital$sendmoney$afore$voluntarycontribution$presentation$view$AforeView$DisplayView = new int[AforeView.DisplayView.values().length];
    $SwitchMap$mx$com$dradatro$bancadigital$sendmoney$afore$voluntarycontribution$presentation$view$AforeView$DisplayView[AforeView.DisplayView.FORM_VIEW.ordinal()] = 1;
    $SwitchMap$mx$com$dradatro$bancadigital$sendmoney$afore$voluntarycontribution$presentation$view$AforeView$DisplayView[AforeView.DisplayView.LOADING_VIEW.ordinal()] = 2;
  }
}
