/*
 * Builds a lookup table that turns a SavingsTracker.RouletteEvent constant's ordinal into a fixed
 * case number from 1 to 43. The array is sized from the enum's current constant count, and the
 * static block fills one slot per listed constant when the class is first initialized. Reading the
 * field is what triggers that initialization, and it also initializes the enum, since values() and
 * ordinal() are called on it. Each slot is located by ordinal() at run time, so the table follows
 * the enum's actual order while the case numbers stay tied to the constant names.
 */
package mx.com.dradatro.bancadigital.savings.data.analytics;

/**
 * Contains no instance state; the single static array is shared by every caller in the same class
 * loader and is fully filled before its first read completes.
 */
public final class RouletteEventOrdinalMap
{
    // Relaciona el ordinal de cada evento de ruleta con su índice de caso (1..43).
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent = new int[SavingsTracker.RouletteEvent.values().length];

    /**
     * Executes exactly once during class initialization and writes 43 slots in the order listed;
     * slots of any constant not named below are left at Java's default 0, a value never assigned
     * here, so 0 marks an event with no case number.
     */
    static
    {
        // Case number equals the tag suffix plus one: ON_ROULETTE_TAG_0 maps to 1, stored at index
        // ON_ROULETTE_TAG_0.ordinal(), whatever that index is.
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_0.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_2.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_3.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_4.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_5.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_6.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_7.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_8.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_9.ordinal()] = 10;
        // From here the suffixes reach two digits, but the rule is unchanged: suffix 10 plus one
        // gives 11.
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_10.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_11.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_12.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_13.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_14.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_15.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_16.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_17.ordinal()] = 18;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_18.ordinal()] = 19;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_19.ordinal()] = 20;
        // Suffix 20 gives case number 21; if this constant's ordinal were 3, slot 3 would hold 21,
        // showing that slot position and stored value are independent.
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_20.ordinal()] = 21;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_21.ordinal()] = 22;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_22.ordinal()] = 23;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_23.ordinal()] = 24;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_24.ordinal()] = 25;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_25.ordinal()] = 26;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_26.ordinal()] = 27;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_27.ordinal()] = 28;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_28.ordinal()] = 29;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_29.ordinal()] = 30;
        // Suffix 30 gives case number 31; keeping the plus-one rule across every line is what
        // keeps the numbers contiguous from 1 to 43 with no gaps or repeats.
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_30.ordinal()] = 31;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_31.ordinal()] = 32;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_32.ordinal()] = 33;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_33.ordinal()] = 34;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_34.ordinal()] = 35;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_35.ordinal()] = 36;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_36.ordinal()] = 37;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_37.ordinal()] = 38;
        // Suffix 38 gives 39; two lines naming the same constant would make the later write win
        // and leave one case number unused.
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_38.ordinal()] = 39;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_39.ordinal()] = 40;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_40.ordinal()] = 41;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_41.ordinal()] = 42;
        // Final entry, suffix 42 giving 43, the highest case number; a new enum constant after
        // this one stays at 0 until a matching line assigns it 44.
        $SwitchMap$mx$com$dradatro$bancadigital$savings$data$analytics$SavingsTracker$RouletteEvent[SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_42.ordinal()] = 43;
    }
}
