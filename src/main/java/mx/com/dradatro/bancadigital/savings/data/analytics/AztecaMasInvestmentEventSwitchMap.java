/*
 * Builds a lookup table that turns each AztecaMasInvestmentEvent constant into a small fixed
 * integer, so code can branch on an event by the number stored at its ordinal. The array is sized
 * from the enum's values() when the class initialises, and the static block then writes one label
 * per listed constant, from 1 through 71. Because ordinal() is read at run time, each label stays
 * tied to a constant's name even if the enum's declaration order changes. Callers only read the
 * array, and touching the enum inside the static block makes Java initialise that enum first.
 */
package mx.com.dradatro.bancadigital.savings.data.analytics;

/**
 * Final and holding only static members, so it is used through its array alone. Any enum constant
 * that no line below assigns keeps Java's default 0, which none of the labels 1 to 71 uses, so
 * such an event matches no label.
 */
public final class AztecaMasInvestmentEventSwitchMap {
    // Maps each event's ordinal to its case label in switch statements over the events.
    public static final int[] aztecaMasInvestmentEventCases = new int[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.values().length];
    
    static {
        // Labels start at 1 rather than 0, which keeps 0 free to mean that no label was assigned.
        // For example, an event added to the enum but not listed here reads back as 0.
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_0.ordinal()] = 1;
        // Each line writes a different slot, because every constant has its own ordinal, so no
        // assignment overwrites another and only the value on each line decides the result.
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_1.ordinal()] = 2;
        // ON_IS_TAG_51 takes label 3, between ON_IS_TAG_1 and ON_IS_TAG_2, so labels follow the
        // order of these assignments and not the number in the constant's name. Looking up
        // ON_IS_TAG_51 yields 3, while ON_IS_TAG_2 yields 4.
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_51.ordinal()] = 3;
        // From here the plain tags run in name order with label equal to the name number plus 2,
        // because TAG_0, TAG_1 and TAG_51 already hold 1 to 3. For example, ON_IS_TAG_2 gives 4
        // and ON_IS_TAG_50 gives 52.
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_2.ordinal()] = 4;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_3.ordinal()] = 5;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_4.ordinal()] = 6;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_5.ordinal()] = 7;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_6.ordinal()] = 8;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_7.ordinal()] = 9;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_8.ordinal()] = 10;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_9.ordinal()] = 11;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_10.ordinal()] = 12;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_11.ordinal()] = 13;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_12.ordinal()] = 14;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_13.ordinal()] = 15;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_14.ordinal()] = 16;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_15.ordinal()] = 17;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_16.ordinal()] = 18;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_17.ordinal()] = 19;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_18.ordinal()] = 20;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_19.ordinal()] = 21;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_20.ordinal()] = 22;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_21.ordinal()] = 23;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_22.ordinal()] = 24;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_23.ordinal()] = 25;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_24.ordinal()] = 26;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_25.ordinal()] = 27;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_26.ordinal()] = 28;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_27.ordinal()] = 29;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_28.ordinal()] = 30;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_29.ordinal()] = 31;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_30.ordinal()] = 32;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_31.ordinal()] = 33;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_32.ordinal()] = 34;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_33.ordinal()] = 35;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_34.ordinal()] = 36;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_35.ordinal()] = 37;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_36.ordinal()] = 38;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_37.ordinal()] = 39;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_38.ordinal()] = 40;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_39.ordinal()] = 41;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_40.ordinal()] = 42;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_41.ordinal()] = 43;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_42.ordinal()] = 44;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_43.ordinal()] = 45;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_44.ordinal()] = 46;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_45.ordinal()] = 47;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_46.ordinal()] = 48;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_47.ordinal()] = 49;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_48.ordinal()] = 50;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_49.ordinal()] = 51;
        // ON_IS_TAG_50 is the last plain tag, so 52 is the highest label among the non-error
        // events.
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_50.ordinal()] = 52;
        // The error tags continue the same sequence after 52, so each label equals the error
        // number plus 53. For example, ON_IS_TAG_ERROR_0 is 53 and ON_IS_TAG_ERROR_18 is 71.
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_0.ordinal()] = 53;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_1.ordinal()] = 54;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_2.ordinal()] = 55;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_3.ordinal()] = 56;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_4.ordinal()] = 57;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_5.ordinal()] = 58;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_6.ordinal()] = 59;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_7.ordinal()] = 60;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_8.ordinal()] = 61;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_9.ordinal()] = 62;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_10.ordinal()] = 63;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_11.ordinal()] = 64;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_12.ordinal()] = 65;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_13.ordinal()] = 66;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_14.ordinal()] = 67;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_15.ordinal()] = 68;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_16.ordinal()] = 69;
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_17.ordinal()] = 70;
        // 71 is the highest label, and all values from 1 to 71 are distinct, so a label identifies
        // exactly one event. A constant added to the enum without its own line here reads as 0,
        // and the next unused label is 72.
        aztecaMasInvestmentEventCases[AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_18.ordinal()] = 71;
    }
}
