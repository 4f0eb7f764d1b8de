/*
 * Builds a lookup table that turns each AccountStatusAforeEvent constant into a small case number,
 * so a switch over the event can branch on an int taken from this array. The array is sized from
 * values().length and filled once in the static initializer when the class is first loaded. After
 * that it is only read.
 */
package mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta;

public final class AccountStatusAforeEventSwitchMap {
    /**
     * Indexed by ordinal(), each entry holds the 1-based case number for that constant. A constant
     * not assigned below keeps the array default of 0, which a switch reading this table sends to
     * its default branch. Because the size comes from values().length, adding a constant to the
     * enum grows the array, but the new slot stays 0 until a line is added here.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$estadocuenta$StatusAccountAforeTracker$AccountStatusAforeEvent = new int[StatusAccountAforeTracker.AccountStatusAforeEvent.values().length];

    static {
        // Case numbers are the TAG suffix plus one, so TAG_0 maps to 1 and TAG_13 maps to 14. The
        // numbers do not depend on declaration order: reordering the enum changes which slots are
        // written, not the values stored in them.
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$estadocuenta$StatusAccountAforeTracker$AccountStatusAforeEvent[StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_0.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$estadocuenta$StatusAccountAforeTracker$AccountStatusAforeEvent[StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$estadocuenta$StatusAccountAforeTracker$AccountStatusAforeEvent[StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_2.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$estadocuenta$StatusAccountAforeTracker$AccountStatusAforeEvent[StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_3.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$estadocuenta$StatusAccountAforeTracker$AccountStatusAforeEvent[StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_4.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$estadocuenta$StatusAccountAforeTracker$AccountStatusAforeEvent[StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_5.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$estadocuenta$StatusAccountAforeTracker$AccountStatusAforeEvent[StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_6.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$estadocuenta$StatusAccountAforeTracker$AccountStatusAforeEvent[StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_7.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$estadocuenta$StatusAccountAforeTracker$AccountStatusAforeEvent[StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_8.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$estadocuenta$StatusAccountAforeTracker$AccountStatusAforeEvent[StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_9.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$estadocuenta$StatusAccountAforeTracker$AccountStatusAforeEvent[StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_10.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$estadocuenta$StatusAccountAforeTracker$AccountStatusAforeEvent[StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_11.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$estadocuenta$StatusAccountAforeTracker$AccountStatusAforeEvent[StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_12.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$estadocuenta$StatusAccountAforeTracker$AccountStatusAforeEvent[StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_13.ordinal()] = 14;
    }
}
