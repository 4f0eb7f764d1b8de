/*
 * Builds three separate lookup tables for AuthenticateDialogFragment.Status, each mapping SUCCESS
 * to 1, FAIL to 2 and CANCEL to 3 at the constant's ordinal, with unlisted constants reading 0.
 * The first is created by its field initializer, and the other two are final fields assigned
 * inside the static block after the first is filled. The three arrays hold equal values but are
 * distinct objects, so a write to an entry of one leaves the others unchanged.
 */
package mx.com.dradatro.bancadigital.cashout.activity;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public final class AuthenticateStatusSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$$;

    static {
        // The three constants are read into locals once and reused for every table, so all three
        // tables fill the same slots.
        AuthenticateDialogFragment.Status status = AuthenticateDialogFragment.Status.SUCCESS;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[status.ordinal()] = 1;
        AuthenticateDialogFragment.Status status1 = AuthenticateDialogFragment.Status.FAIL;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[status1.ordinal()] = 2;
        AuthenticateDialogFragment.Status status2 = AuthenticateDialogFragment.Status.CANCEL;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[status2.ordinal()] = 3;
        // Allocated from values().length again rather than copied from the first table, so its
        // length follows the enum size in the same way.
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$ = new int[AuthenticateDialogFragment.Status.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$[status.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$[status1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$[status2.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$$ = new int[AuthenticateDialogFragment.Status.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$$[status.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$$[status1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$$[status2.ordinal()] = 3;
    }
}
