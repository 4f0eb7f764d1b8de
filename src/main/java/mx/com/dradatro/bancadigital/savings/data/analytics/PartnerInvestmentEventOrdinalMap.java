/*
 * Builds a lookup table that turns a PartnerInvestmentTracker.PartnerInvestmentEvent constant's
 * ordinal into a fixed case number from 1 to 19. The array is sized from the enum's current
 * constant count, and the static block fills one slot per listed constant when the class is first
 * initialized. Because each slot is found by calling ordinal() at that moment, reordering the
 * enum's constants moves the slots but keeps each constant paired with the same case number.
 */
package mx.com.dradatro.bancadigital.savings.data.analytics;

/**
 * Holds only static state, so the whole table exists once per class loader and is ready as soon as
 * the field is first read.
 */
public final class PartnerInvestmentEventOrdinalMap
{
    // Relaciona el ordinal de cada evento con su índice de caso (1..19).
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$PartnerInvestmentTracker$PartnerInvestmentEvent = new int[PartnerInvestmentTracker.PartnerInvestmentEvent.values().length];

    /**
     * Runs once, before any code can read the array, so no reader ever sees a half-filled table;
     * slots for constants not named below keep Java's default 0, and 0 is never written here, so
     * it reads as "no case number".
     */
    static
    {
        // Case number is the tag suffix plus one: ON_IS_TAG_0 gets 1, and if its ordinal were 5,
        // slot 5 would hold 1.
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$PartnerInvestmentTracker$PartnerInvestmentEvent[PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_0.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$PartnerInvestmentTracker$PartnerInvestmentEvent[PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$PartnerInvestmentTracker$PartnerInvestmentEvent[PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_2.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$PartnerInvestmentTracker$PartnerInvestmentEvent[PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_3.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$PartnerInvestmentTracker$PartnerInvestmentEvent[PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_4.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$PartnerInvestmentTracker$PartnerInvestmentEvent[PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_5.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$PartnerInvestmentTracker$PartnerInvestmentEvent[PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_6.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$PartnerInvestmentTracker$PartnerInvestmentEvent[PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_7.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$PartnerInvestmentTracker$PartnerInvestmentEvent[PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_8.ordinal()] = 9;
        // Same rule here: suffix 9 plus one gives case number 10, stored at whatever ordinal
        // ON_IS_TAG_9 has.
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$PartnerInvestmentTracker$PartnerInvestmentEvent[PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_9.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$PartnerInvestmentTracker$PartnerInvestmentEvent[PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_10.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$PartnerInvestmentTracker$PartnerInvestmentEvent[PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_11.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$PartnerInvestmentTracker$PartnerInvestmentEvent[PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_12.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$PartnerInvestmentTracker$PartnerInvestmentEvent[PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_13.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$PartnerInvestmentTracker$PartnerInvestmentEvent[PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_14.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$PartnerInvestmentTracker$PartnerInvestmentEvent[PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_15.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$PartnerInvestmentTracker$PartnerInvestmentEvent[PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_16.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$PartnerInvestmentTracker$PartnerInvestmentEvent[PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_17.ordinal()] = 18;
        // Last entry, suffix 18 giving 19; any enum constant added beyond these nineteen keeps 0
        // in its slot until a line like this is added for it.
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$PartnerInvestmentTracker$PartnerInvestmentEvent[PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_18.ordinal()] = 19;
    }
}
