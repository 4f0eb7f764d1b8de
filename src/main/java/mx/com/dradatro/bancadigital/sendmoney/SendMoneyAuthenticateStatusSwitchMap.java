/*
 * Builds two identical tables that map AuthenticateDialogFragment.Status ordinals to case numbers,
 * SUCCESS 1, FAIL 2 and CANCEL 3, with any other constant left at 0. Separate arrays let each
 * reader keep its own table, and both are filled from the same three locals so their entries
 * match.
 */
package mx.com.dradatro.bancadigital.sendmoney;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public final class SendMoneyAuthenticateStatusSwitchMap {
  public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];
  public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$;

  static {
    // Each constant is fetched once into a local that is read again when the second table is
    // filled, so all three locals must be assigned before that second allocation.
    AuthenticateDialogFragment.Status status = AuthenticateDialogFragment.Status.SUCCESS;
    $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[status.ordinal()] = 1;
    AuthenticateDialogFragment.Status status1 = AuthenticateDialogFragment.Status.FAIL;
    $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[status1.ordinal()] = 2;
    AuthenticateDialogFragment.Status status2 = AuthenticateDialogFragment.Status.CANCEL;
    $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[status2.ordinal()] = 3;
    // The second table gets its own array instead of sharing the first, so writing into one leaves
    // the other unchanged.
    $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$ = new int[AuthenticateDialogFragment.Status.values().length];
    $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$[status.ordinal()] = 1;
    $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$[status1.ordinal()] = 2;
    $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$[status2.ordinal()] = 3;
  }
}
