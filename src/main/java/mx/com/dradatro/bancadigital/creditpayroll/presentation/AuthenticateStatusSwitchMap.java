/*
 * Builds two int tables once, when the class initializes, and both are indexed by
 * AuthenticateDialogFragment.Status ordinal. Each table turns SUCCESS, FAIL and CANCEL into 1, 2
 * and 3, and any other Status constant reads 0.
 */
package mx.com.dradatro.bancadigital.creditpayroll.presentation;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public final class AuthenticateStatusSwitchMap {
    /**
     * The size comes from values().length, so every Status ordinal is a valid index. Its
     * initializer runs before the static block, so the block can fill it at once.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];
    /**
     * This is a blank final, so the static block must assign it exactly once. The block does so
     * after the first table is filled.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$;

    static {
        // The three locals are reused for the second table, so both tables get the same entries.
        // For example, FAIL's slot holds 2 in each.
        AuthenticateDialogFragment.Status status = AuthenticateDialogFragment.Status.SUCCESS;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[status.ordinal()] = 1;
        AuthenticateDialogFragment.Status status1 = AuthenticateDialogFragment.Status.FAIL;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[status1.ordinal()] = 2;
        AuthenticateDialogFragment.Status status2 = AuthenticateDialogFragment.Status.CANCEL;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[status2.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$ = new int[AuthenticateDialogFragment.Status.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$[status.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$[status1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$[status2.ordinal()] = 3;
    }
}
