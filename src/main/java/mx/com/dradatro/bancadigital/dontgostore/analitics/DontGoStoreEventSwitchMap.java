/*
 * Translates DontGoStoreTracker.DontGoStoreEvent constants into small integer case numbers held in
 * two parallel int arrays, each indexed by a constant's ordinal(). Both arrays are filled once in
 * the static initializer, the first with 70 events numbered 1 through 70 and the second with 10
 * events numbered 1 through 10. Any ordinal not assigned keeps Java's default of 0, which no case
 * number uses, so a branch on the looked-up value treats such an event as unmatched. Because
 * ordinals are read when this class initializes rather than fixed as literals, reordering the
 * enum's constants keeps every mapping pointing at the intended event.
 */
package mx.com.dradatro.bancadigital.dontgostore.analitics;

// Maps DontGoStoreEvent ordinals to the case indices of the tracker's two event switches.
public final class DontGoStoreEventSwitchMap {
    /**
     * Sized by values().length so every ordinal of the enum is a valid index, even for constants
     * this table never assigns. A lookup such as map[e.ordinal()] therefore cannot go out of
     * bounds. For an unassigned constant it yields 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent = new int[DontGoStoreTracker.DontGoStoreEvent.values().length];
    /**
     * Blank final, assigned exactly once near the end of the static block. It is the second table,
     * separate from the one above, because it numbers a different set of events from 1 again.
     * Reading it before class initialization completes is not possible from outside, since the JVM
     * runs the static block first.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent$;

    static {
        // Case numbers in this first table rise by one per assignment with no repeats, so each
        // mapped event lands on exactly one distinct nonzero value.
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_2.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_3.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_4.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_5.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_6.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_7.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_8.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_9.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_10.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_11.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_12.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_13.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_14.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_15.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_16.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_17.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_18.ordinal()] = 18;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_19.ordinal()] = 19;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_20.ordinal()] = 20;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_21.ordinal()] = 21;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_22.ordinal()] = 22;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_23.ordinal()] = 23;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_24.ordinal()] = 24;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_25.ordinal()] = 25;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_26.ordinal()] = 26;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_27.ordinal()] = 27;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_28.ordinal()] = 28;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_29.ordinal()] = 29;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_30.ordinal()] = 30;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_31.ordinal()] = 31;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_32.ordinal()] = 32;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_33.ordinal()] = 33;
        // The first 43 events map to their own suffix. From here the suffix and the case number
        // drift apart, because events 44, 45 and 47 are skipped and numbered only in the second
        // table.
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_34.ordinal()] = 34;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_35.ordinal()] = 35;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_36.ordinal()] = 36;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_37.ordinal()] = 37;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_38.ordinal()] = 38;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_39.ordinal()] = 39;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_40.ordinal()] = 40;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_41.ordinal()] = 41;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_42.ordinal()] = 42;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_43.ordinal()] = 43;
        // Held in a local because the same constant is assigned in both tables: case 44 here, and
        // case 3 in the second table further down. It is the only event that appears in both
        // arrays.
        DontGoStoreTracker.DontGoStoreEvent event = DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_46;
        // Event 46 takes case 44, continuing the count after event 43 took case 43, so the
        // sequence stays gapless even though the event suffixes jump.
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[event.ordinal()] = 44;
        // Event 48 becomes case 45 and event 49 becomes 46. The offset between suffix and case
        // number is now 3, since three earlier suffixes (44, 45, 47) were skipped in this table.
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_48.ordinal()] = 45;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_49.ordinal()] = 46;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_50.ordinal()] = 47;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_51.ordinal()] = 48;
        // Events 52 through 55 are left out here; they receive cases 5 to 8 in the second table.
        // Event 56 therefore follows event 51 directly, as case 49 after case 48.
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_56.ordinal()] = 49;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_57.ordinal()] = 50;
        // This alias refers to the same array object as the first static field, not a copy, so the
        // writes below still fill the first table.
        int[] map = $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent;
        // The first table continues with event 58 as case 51 and event 59 as case 52, keeping an
        // offset of 7.
        map[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_58.ordinal()] = 51;
        map[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_59.ordinal()] = 52;
        // Event 60 is skipped because it belongs to the second table (case 9), so event 61 takes
        // case 53 right after event 59's case 52.
        map[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_61.ordinal()] = 53;
        map[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_62.ordinal()] = 54;
        map[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_63.ordinal()] = 55;
        map[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_64.ordinal()] = 56;
        map[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_65.ordinal()] = 57;
        // Event 66 is skipped, going to the second table as case 10, so event 67 follows event 65
        // as case 58. From here the offset is a steady 9: event 79 → 79 − 9 = 70.
        map[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_67.ordinal()] = 58;
        map[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_68.ordinal()] = 59;
        map[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_69.ordinal()] = 60;
        map[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_70.ordinal()] = 61;
        map[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_71.ordinal()] = 62;
        map[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_72.ordinal()] = 63;
        map[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_73.ordinal()] = 64;
        map[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_74.ordinal()] = 65;
        map[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_75.ordinal()] = 66;
        map[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_76.ordinal()] = 67;
        map[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_77.ordinal()] = 68;
        map[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_78.ordinal()] = 69;
        // The last assignment to the first table, making 70 its highest case number. A new enum
        // constant added later stays at 0 here until it is given its own line.
        map[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_79.ordinal()] = 70;
        // Allocated with the same length rule as the first table, so indices line up by ordinal
        // across both arrays. This is also the single required assignment of the blank final
        // field.
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent$ = new int[DontGoStoreTracker.DontGoStoreEvent.values().length];
        // The second table restarts numbering at 1. It covers events 44, 45, 46, 47, 52, 53, 54,
        // 55, 60 and 66: the events skipped by the first table, plus event 46, which is in both.
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent$[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_44.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent$[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_45.ordinal()] = 2;
        // Reuses the local captured earlier, so event 46 is case 3 here while keeping case 44 in
        // the first table. A lookup must use the table that matches the branch being taken.
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent$[event.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent$[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_47.ordinal()] = 4;
        // Events 52 to 55 fill cases 5 through 8 consecutively, matching their consecutive
        // suffixes.
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent$[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_52.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent$[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_53.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent$[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_54.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent$[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_55.ordinal()] = 8;
        // Event 60 becomes case 9; together with event 66 on the next line, it is one of the two
        // events the first table leaves at 0.
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent$[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_60.ordinal()] = 9;
        // The final assignment: event 66 is case 10, the highest value in the second table. Every
        // other ordinal in this array, including all 69 events numbered only in the first table,
        // stays 0.
        $SwitchMap$mx$com$dradatro$bancadigital$dontgostore$analitics$DontGoStoreTracker$DontGoStoreEvent$[DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_66.ordinal()] = 10;
    }
}
