/*
 * Numbers AccountsTracker.AccountEvent constants for lookup by ordinal: ACCOUNT_EVENT_TAG is 1 and
 * each ACCOUNT_EVENT_TAGn is n + 1, up to ACCOUNT_EVENT_TAG20 at 21. The table is filled once when
 * the class initializes, and any constant not listed below reads 0.
 */
package mx.com.dradatro.bancadigital.cashout.model.analytics;

public final class AccountEventSwitchMap {
    /**
     * Length comes from values().length, so every constant has a slot and an index taken from a
     * constant's ordinal() never goes out of bounds; a null constant fails at ordinal() before any
     * indexing.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent = new int[AccountsTracker.AccountEvent.values().length];

    static {
        // The unsuffixed tag takes 1, which shifts every suffixed tag up by one:
        // ACCOUNT_EVENT_TAG1 gets 2, not 1, unlike CashOutEventSwitchMap where the suffix equals
        // the number.
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG2.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG3.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG4.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG5.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG6.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG7.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG8.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG9.ordinal()] = 10;
        // ACCOUNT_EVENT_TAG10 gets 11 under the same n + 1 rule; the number is set by this line,
        // not by where the constant is declared, so reordering the enum leaves the numbers
        // unchanged.
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG10.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG11.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG12.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG13.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG14.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG15.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG16.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG17.ordinal()] = 18;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG18.ordinal()] = 19;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG19.ordinal()] = 20;
        // ACCOUNT_EVENT_TAG20 takes the highest number, 21; a constant added to the enum stays at
        // 0 until a line is added here with the next number.
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$AccountsTracker$AccountEvent[AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG20.ordinal()] = 21;
    }
}
