/*
 * Builds a lookup table from CreateAccountN2Event constants to small fixed case numbers, once when
 * the class is initialised. The array is sized by values().length and indexed by ordinal(), and
 * the eleven listed constants receive 1 through 11 in the order shown. Code that branches on an
 * event reads the table at the event's ordinal and switches on the result, so the case numbers
 * stay the same even if the enum's constants are reordered.
 */
package mx.com.dradatro.bancadigital.accountsn2.analitycs;

// Maps each CreateAccountN2Event ordinal to its switch case index
public final class CreateAccountN2EventSwitchMap {
    /**
     * Slots for any constant not listed below keep Java's default 0, which matches no case number;
     * a constant added to the enum gets such a slot automatically because the length comes from
     * values().
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$accountsn2$analitycs$CreateAccountN2Tracker$CreateAccountN2Event = new int[CreateAccountN2Tracker.CreateAccountN2Event.values().length];

    static {
        // Whatever ordinal ON_NEW_ACCOUNT_N2_TAG_3 has, the table at that ordinal reads back 3,
        // and the same holds for each TAG_n here, which maps to n.
        $SwitchMap$mx$com$dradatro$bancadigital$accountsn2$analitycs$CreateAccountN2Tracker$CreateAccountN2Event[CreateAccountN2Tracker.CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$accountsn2$analitycs$CreateAccountN2Tracker$CreateAccountN2Event[CreateAccountN2Tracker.CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_2.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$accountsn2$analitycs$CreateAccountN2Tracker$CreateAccountN2Event[CreateAccountN2Tracker.CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_3.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$accountsn2$analitycs$CreateAccountN2Tracker$CreateAccountN2Event[CreateAccountN2Tracker.CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_4.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$accountsn2$analitycs$CreateAccountN2Tracker$CreateAccountN2Event[CreateAccountN2Tracker.CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_5.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$accountsn2$analitycs$CreateAccountN2Tracker$CreateAccountN2Event[CreateAccountN2Tracker.CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_6.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$accountsn2$analitycs$CreateAccountN2Tracker$CreateAccountN2Event[CreateAccountN2Tracker.CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_7.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$accountsn2$analitycs$CreateAccountN2Tracker$CreateAccountN2Event[CreateAccountN2Tracker.CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_8.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$accountsn2$analitycs$CreateAccountN2Tracker$CreateAccountN2Event[CreateAccountN2Tracker.CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_9.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$accountsn2$analitycs$CreateAccountN2Tracker$CreateAccountN2Event[CreateAccountN2Tracker.CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_10.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$accountsn2$analitycs$CreateAccountN2Tracker$CreateAccountN2Event[CreateAccountN2Tracker.CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_11.ordinal()] = 11;
    }
}
