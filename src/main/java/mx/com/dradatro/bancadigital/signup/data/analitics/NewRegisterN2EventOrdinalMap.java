/*
 * Builds, once when the class is first initialized, a lookup table that turns a
 * NewRegisterN2Tracker.NewRegisterN2Event constant into a small positive integer by indexing with
 * the constant's ordinal. Code that needs a number per event reads eventCaseIds[event.ordinal()]
 * and switches on the result rather than on the enum itself. Because each slot is filled through
 * ordinal() at run time, the table stays consistent with the enum's declaration order.
 */
package mx.com.dradatro.bancadigital.signup.data.analitics;

// Maps each NewRegisterN2Event ordinal to the case number used when switching over the events.
public final class NewRegisterN2EventOrdinalMap {
    /**
     * Indexed by event ordinal, holding case numbers 1 through 62; a slot no assignment below
     * reaches keeps Java's default 0, so 0 means the event has no case number. The array is final,
     * but its elements are not, so a write by any caller changes the mapping for every reader.
     */
    public static final int[] eventCaseIds;

    static {
        // Sizing by values().length gives one slot per declared event, so indexing with any
        // event's ordinal stays in bounds even if events are added or reordered; an event added
        // later without its own line below would read back as 0.
        eventCaseIds = new int[NewRegisterN2Tracker.NewRegisterN2Event.values().length];
        // Case numbers start at 1, not 0, which keeps them distinct from the default value of
        // unfilled slots; for example, a lookup for ON_REGISTRO_N2_TAG_1 yields 1 wherever that
        // constant sits in the enum.
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_1.ordinal()] = 1;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_2.ordinal()] = 2;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_3.ordinal()] = 3;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_4.ordinal()] = 4;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_5.ordinal()] = 5;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_6.ordinal()] = 6;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_7.ordinal()] = 7;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_8.ordinal()] = 8;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_9.ordinal()] = 9;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_10.ordinal()] = 10;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_11.ordinal()] = 11;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_12.ordinal()] = 12;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_13.ordinal()] = 13;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_14.ordinal()] = 14;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_15.ordinal()] = 15;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_16.ordinal()] = 16;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_17.ordinal()] = 17;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_18.ordinal()] = 18;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_19.ordinal()] = 19;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_20.ordinal()] = 20;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_21.ordinal()] = 21;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_22.ordinal()] = 22;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_23.ordinal()] = 23;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_24.ordinal()] = 24;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_25.ordinal()] = 25;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_26.ordinal()] = 26;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_27.ordinal()] = 27;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_28.ordinal()] = 28;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_29.ordinal()] = 29;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_30.ordinal()] = 30;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_31.ordinal()] = 31;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_32.ordinal()] = 32;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_33.ordinal()] = 33;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_34.ordinal()] = 34;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_35.ordinal()] = 35;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_36.ordinal()] = 36;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_37.ordinal()] = 37;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_38.ordinal()] = 38;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_39.ordinal()] = 39;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_40.ordinal()] = 40;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_41.ordinal()] = 41;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_42.ordinal()] = 42;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_43.ordinal()] = 43;
        // Case numbers follow the order of these assignments rather than the digits in the
        // constant names: ON_REGISTRO_N2_TAG_62 takes 44 because it is the 44th assignment, so a
        // switch must use 44 for that event, not 62.
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_62.ordinal()] = 44;
        // From this line on each tag's case number is one more than its name's digits, because 44
        // was already used above: TAG_44 maps to 45, TAG_50 to 51, and so on up to TAG_61.
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_44.ordinal()] = 45;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_45.ordinal()] = 46;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_46.ordinal()] = 47;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_47.ordinal()] = 48;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_48.ordinal()] = 49;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_49.ordinal()] = 50;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_50.ordinal()] = 51;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_51.ordinal()] = 52;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_52.ordinal()] = 53;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_53.ordinal()] = 54;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_54.ordinal()] = 55;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_55.ordinal()] = 56;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_56.ordinal()] = 57;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_57.ordinal()] = 58;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_58.ordinal()] = 59;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_59.ordinal()] = 60;
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_60.ordinal()] = 61;
        // This last assignment sets the highest case number, 62, so the 62 named events fill the
        // values 1 through 62 with no repeats; any further events in the enum keep 0.
        eventCaseIds[NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_61.ordinal()] = 62;
    }
}
