/*
 * Builds a lookup table that turns each ActivationTorEvent constant into a small case number,
 * filled once when the class is initialized. The array is sized from
 * ActivationTorEvent.values().length, and the static block stores 1 through 101 at the slots given
 * by each listed constant's ordinal(), in the order of its lines. A reader looks up an event with
 * activationTorEventMap[event.ordinal()] and branches on the stored number. The numbers stay tied
 * to the same constants even if the enum's constants are reordered, because ordinals are read at
 * run time rather than written here.
 */
package mx.com.dradatro.bancadigital.tor.data.analitics;

import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker.ActivationTorEvent;

/**
 * Holds only static state, the table and its initializer, so no instance is needed to use it; the
 * JVM runs the static block once, before any code can read the table through this class.
 */
public final class ActivationTorEventSwitchMap {

    // Maps each event's ordinal to its switch case number (0 means not mapped).
    public static final int[] activationTorEventMap = new int[ActivationTorEvent.values().length];

    static {
        // Each assignment indexes by the constant's ordinal, not by its position in this list: if
        // ON_OM_TOR_TAG_1 were declared third in the enum, its ordinal() would be 2 and slot 2
        // would receive 1. An enum constant with no line here keeps the int default 0, so reading
        // 0 means the event has no case number. Calling ordinal() on a null event throws
        // NullPointerException before the array is touched.
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_1.ordinal()] = 1;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_2.ordinal()] = 2;
        // Sub-tags take the next number in sequence rather than a value derived from their name:
        // ON_OM_TOR_TAG_2 is 2, so ON_OM_TOR_TAG_2_1 is 3 and ON_OM_TOR_TAG_2_5 ends at 7, pushing
        // ON_OM_TOR_TAG_3 to 8.
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_2_1.ordinal()] = 3;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_2_2.ordinal()] = 4;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_2_3.ordinal()] = 5;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_2_4.ordinal()] = 6;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_2_5.ordinal()] = 7;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_3.ordinal()] = 8;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_4.ordinal()] = 9;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_5.ordinal()] = 10;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_6.ordinal()] = 11;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_7.ordinal()] = 12;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_7_1.ordinal()] = 13;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_8.ordinal()] = 14;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_9.ordinal()] = 15;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_10.ordinal()] = 16;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_11.ordinal()] = 17;
        // Numbers follow line order, not the digits in a name: ON_OM_TOR_TAG_11 holds 17 and the
        // next line, ON_OM_TOR_TAG_13, holds 18. Inserting a line in the middle would shift every
        // later number by one, and code that compares against these numbers would need the same
        // shift.
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_13.ordinal()] = 18;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_14.ordinal()] = 19;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_15.ordinal()] = 20;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_15_1.ordinal()] = 21;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_15_2.ordinal()] = 22;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_16.ordinal()] = 23;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_17.ordinal()] = 24;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_18.ordinal()] = 25;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_19.ordinal()] = 26;
        // ON_OM_TOR_TAG_19_0 sits between ON_OM_TOR_TAG_19 at 26 and ON_OM_TOR_TAG_19_1 at 28 and
        // takes 27, so a _0 suffix gets no special handling.
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_19_0.ordinal()] = 27;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_19_1.ordinal()] = 28;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_19_2.ordinal()] = 29;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_19_3.ordinal()] = 30;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_20.ordinal()] = 31;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_21.ordinal()] = 32;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_22.ordinal()] = 33;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_22_1.ordinal()] = 34;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_23.ordinal()] = 35;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_23_1.ordinal()] = 36;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_23_2.ordinal()] = 37;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_24.ordinal()] = 38;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_25.ordinal()] = 39;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_25_1.ordinal()] = 40;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_25_2.ordinal()] = 41;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_26.ordinal()] = 42;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_26_1.ordinal()] = 43;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_27.ordinal()] = 44;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_27_1.ordinal()] = 45;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_27_2.ordinal()] = 46;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_28.ordinal()] = 47;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_28_1.ordinal()] = 48;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_29.ordinal()] = 49;
        // If two lines named the same constant, the later assignment would overwrite the earlier
        // one and leave its number unused; each line in this block names a distinct constant.
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_30.ordinal()] = 50;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_31.ordinal()] = 51;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_31_1.ordinal()] = 52;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_31_2.ordinal()] = 53;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_32.ordinal()] = 54;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_32_1.ordinal()] = 55;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_32_2.ordinal()] = 56;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_33.ordinal()] = 57;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_33_1.ordinal()] = 58;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_33_2.ordinal()] = 59;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_33_3.ordinal()] = 60;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_34.ordinal()] = 61;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_35.ordinal()] = 62;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_36.ordinal()] = 63;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_36_1.ordinal()] = 64;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_37.ordinal()] = 65;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_37_1.ordinal()] = 66;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_37_2.ordinal()] = 67;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_37_3.ordinal()] = 68;
        // From ON_OM_TOR_TAG_38 onward no sub-tags are listed, so each number is the tag's digits
        // plus 31: ON_OM_TOR_TAG_38 gives 69 and ON_OM_TOR_TAG_44 gives 75.
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_38.ordinal()] = 69;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_39.ordinal()] = 70;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_40.ordinal()] = 71;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_41.ordinal()] = 72;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_42.ordinal()] = 73;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_43.ordinal()] = 74;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_44.ordinal()] = 75;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_45.ordinal()] = 76;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_46.ordinal()] = 77;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_47.ordinal()] = 78;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_48.ordinal()] = 79;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_49.ordinal()] = 80;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_50.ordinal()] = 81;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_51.ordinal()] = 82;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_52.ordinal()] = 83;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_53.ordinal()] = 84;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_54.ordinal()] = 85;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_55.ordinal()] = 86;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_56.ordinal()] = 87;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_57.ordinal()] = 88;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_58.ordinal()] = 89;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_59.ordinal()] = 90;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_60.ordinal()] = 91;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_61.ordinal()] = 92;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_62.ordinal()] = 93;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_63.ordinal()] = 94;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_64.ordinal()] = 95;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_65.ordinal()] = 96;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_66.ordinal()] = 97;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_67.ordinal()] = 98;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_68.ordinal()] = 99;
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_69.ordinal()] = 100;
        // The last entry gives 101, which equals the count of lines in this block, since numbering
        // starts at 1 and rises by one per line. If a listed constant is removed from the enum,
        // this reference fails to compile, or fails with NoSuchFieldError during class
        // initialization if the enum is compiled separately.
        activationTorEventMap[ActivationTorEvent.ON_OM_TOR_TAG_70.ordinal()] = 101;
    }
}
