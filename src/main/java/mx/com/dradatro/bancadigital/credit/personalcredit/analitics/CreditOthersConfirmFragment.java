/*
 * Builds nine int arrays. Each is as long as CreditPersonalTracker.CreditPersonalEvent.values()
 * and is indexed by a constant's ordinal(), turning an event into a small dense number. All of
 * them are filled in one static initializer, which the JVM runs once when the class is first
 * initialized, so readers see complete tables without any setup call. Every mapped event gets a
 * value of 1 or more, and slots never written keep Java's default 0, so 0 separates an unlisted
 * event from every listed one. Each table numbers its own events from 1 in assignment order, so
 * the same number means different events in different tables.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.analitics;

/**
 * Lookup tables that map each CreditPersonalEvent ordinal to the case index
 * of the switch statements over credit personal tracker events.
 */
public final class CreditOthersConfirmFragment {
    /**
     * Only this array is created at its declaration. The other eight are assigned inside the
     * static block, which Java allows for final fields as long as each is assigned exactly once
     * before the block ends. Static initializers run in textual order, so this array already
     * exists when the block first writes into it.
     */
    public static final int[] IFE_EVENT_MAP = new int[CreditPersonalTracker.CreditPersonalEvent.values().length];
    /**
     * Holds the largest table: 118 events numbered 1 through 118 with no gaps. Events placed in
     * the smaller tables below, such as CREDIT_TAG_8, CREDIT_TAG_30 or CREDIT_TAG_83, are not
     * written here, so they read 0 in this array.
     */
    public static final int[] TAG_EVENT_MAP;
    public static final int[] TAG_9_EVENT_MAP;
    public static final int[] TAG_30_EVENT_MAP;
    public static final int[] TAG_36_EVENT_MAP;
    public static final int[] TAG_51_EVENT_MAP;
    public static final int[] TAG_57_EVENT_MAP;
    public static final int[] TAG_73_EVENT_MAP;
    /**
     * Each length comes from values().length at class initialization. Adding a constant to the
     * enum therefore grows every array with it, and the new constant reads 0 in each table until a
     * line in the static block assigns it.
     */
    public static final int[] TAG_83_EVENT_MAP;

    static {
        // Only two events land in this table. For example, if CREDIT_TAG_IFE_FIN has ordinal k,
        // then IFE_EVENT_MAP[k] == 2, while every other ordinal not written here gives 0.
        IFE_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_IFE.ordinal()] = 1;
        IFE_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_IFE_FIN.ordinal()] = 2;
        // This must be assigned before the writes that follow. Indexing a still-null static array
        // would throw NullPointerException during class initialization, which surfaces as
        // ExceptionInInitializerError and leaves the class unusable.
        TAG_EVENT_MAP = new int[CreditPersonalTracker.CreditPersonalEvent.values().length];
        // Numbers follow the order of these assignments rather than the digits in the constant
        // names: CREDIT_REFERENCES_BTN gets 1, CREDIT_REFERENCES gets 2, and CREDIT_TAG_0 only
        // gets 3.
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_REFERENCES_BTN.ordinal()] = 1;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_REFERENCES.ordinal()] = 2;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_0.ordinal()] = 3;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_1.ordinal()] = 4;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_OMO.ordinal()] = 5;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_OMO_BTN.ordinal()] = 6;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_OMO_SUC.ordinal()] = 7;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_RENAPO.ordinal()] = 8;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_RENAPO_BTN.ordinal()] = 9;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_RENAPO_SUC.ordinal()] = 10;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_2.ordinal()] = 11;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_3.ordinal()] = 12;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_4.ordinal()] = 13;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_5.ordinal()] = 14;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_6.ordinal()] = 15;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_7.ordinal()] = 16;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_7_1.ordinal()] = 17;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_7_2.ordinal()] = 18;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_10.ordinal()] = 19;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_11.ordinal()] = 20;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_12.ordinal()] = 21;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_13.ordinal()] = 22;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_14.ordinal()] = 23;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_15.ordinal()] = 24;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_16.ordinal()] = 25;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_17.ordinal()] = 26;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_18.ordinal()] = 27;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_19.ordinal()] = 28;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_20.ordinal()] = 29;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_21.ordinal()] = 30;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_22.ordinal()] = 31;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_23.ordinal()] = 32;
        // If two lines ever named the same constant, the later assignment would silently replace
        // the earlier number, and nothing in this block would report it.
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_24.ordinal()] = 33;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_25.ordinal()] = 34;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_26.ordinal()] = 35;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_27.ordinal()] = 36;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_28.ordinal()] = 37;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_29.ordinal()] = 38;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_31.ordinal()] = 39;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_32.ordinal()] = 40;
        // CREDIT_TAG_333 is assigned 41 before CREDIT_TAG_33 gets 42. This is another case where
        // position in the list, not the name, fixes the number.
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_333.ordinal()] = 41;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_33.ordinal()] = 42;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_34.ordinal()] = 43;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_35.ordinal()] = 44;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_37.ordinal()] = 45;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_38.ordinal()] = 46;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_39.ordinal()] = 47;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_40.ordinal()] = 48;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_41.ordinal()] = 49;
        TAG_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_42.ordinal()] = 50;
        // tagEvents is only a local alias of TAG_EVENT_MAP, not a copy. These writes land in the
        // same array and continue its numbering from 51.
        int[] tagEvents = TAG_EVENT_MAP;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_43.ordinal()] = 51;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_44.ordinal()] = 52;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_45.ordinal()] = 53;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_46.ordinal()] = 54;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_47.ordinal()] = 55;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_48.ordinal()] = 56;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_49.ordinal()] = 57;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_50.ordinal()] = 58;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_52.ordinal()] = 59;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_53.ordinal()] = 60;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_55.ordinal()] = 61;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_56.ordinal()] = 62;
        // The CREDIT_TAG_58 family takes 63 through 71, with the suffixed variants placed around
        // plain CREDIT_TAG_58 (70). Moving any of these lines would renumber the events after it
        // and change the value each one reads.
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_58_0.ordinal()] = 63;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_58_K.ordinal()] = 64;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_58_KB.ordinal()] = 65;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_58_Y.ordinal()] = 66;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_58_YB.ordinal()] = 67;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_58_N.ordinal()] = 68;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_58_NB.ordinal()] = 69;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_58.ordinal()] = 70;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_58_1.ordinal()] = 71;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_59.ordinal()] = 72;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_59_1.ordinal()] = 73;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60.ordinal()] = 74;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_1.ordinal()] = 75;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_2.ordinal()] = 76;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_3.ordinal()] = 77;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_4.ordinal()] = 78;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_5.ordinal()] = 79;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_6.ordinal()] = 80;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_6_A.ordinal()] = 81;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_7.ordinal()] = 82;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_8.ordinal()] = 83;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_9.ordinal()] = 84;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_91.ordinal()] = 85;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_91_A.ordinal()] = 86;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_92.ordinal()] = 87;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_93.ordinal()] = 88;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_93_A.ordinal()] = 89;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_94_F.ordinal()] = 90;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_94_I.ordinal()] = 91;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_94.ordinal()] = 92;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_95.ordinal()] = 93;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_96.ordinal()] = 94;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_61.ordinal()] = 95;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_62.ordinal()] = 96;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_62_1.ordinal()] = 97;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_63.ordinal()] = 98;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_64.ordinal()] = 99;
        tagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_65.ordinal()] = 100;
        // moreTagEvents is a second alias of the same array. The final value written through it,
        // 118 for CREDIT_TAG_82_2, is the highest number in TAG_EVENT_MAP.
        int[] moreTagEvents = TAG_EVENT_MAP;
        moreTagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_66.ordinal()] = 101;
        moreTagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_67.ordinal()] = 102;
        moreTagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_68.ordinal()] = 103;
        moreTagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_68_1.ordinal()] = 104;
        moreTagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_69.ordinal()] = 105;
        moreTagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_70.ordinal()] = 106;
        moreTagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_71.ordinal()] = 107;
        moreTagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_71_1.ordinal()] = 108;
        moreTagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_72.ordinal()] = 109;
        moreTagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_80.ordinal()] = 110;
        moreTagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_80_1.ordinal()] = 111;
        moreTagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_80_2.ordinal()] = 112;
        moreTagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_81.ordinal()] = 113;
        moreTagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_81_1.ordinal()] = 114;
        moreTagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_81_2.ordinal()] = 115;
        moreTagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_82.ordinal()] = 116;
        moreTagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_82_1.ordinal()] = 117;
        moreTagEvents[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_82_2.ordinal()] = 118;
        // From here each table restarts at 1. CREDIT_TAG_9 gets 1 and CREDIT_TAG_8 gets 2, the
        // reverse of their name order, and neither appears in TAG_EVENT_MAP.
        TAG_9_EVENT_MAP = new int[CreditPersonalTracker.CreditPersonalEvent.values().length];
        TAG_9_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_9.ordinal()] = 1;
        TAG_9_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_8.ordinal()] = 2;
        // Groups CREDIT_TAG_30 and its four suffixed variants as 1 through 5. For
        // CREDIT_TAG_30_2_1 with ordinal k, TAG_30_EVENT_MAP[k] is 4 while TAG_EVENT_MAP[k] stays
        // 0.
        TAG_30_EVENT_MAP = new int[CreditPersonalTracker.CreditPersonalEvent.values().length];
        TAG_30_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_30.ordinal()] = 1;
        TAG_30_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_30_1.ordinal()] = 2;
        TAG_30_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_30_2.ordinal()] = 3;
        TAG_30_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_30_2_1.ordinal()] = 4;
        TAG_30_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_30_2_2.ordinal()] = 5;
        // Holds a single event, so the array is 1 at CREDIT_TAG_36's ordinal and 0 in every other
        // slot. In effect it is a membership test for that one constant.
        TAG_36_EVENT_MAP = new int[CreditPersonalTracker.CreditPersonalEvent.values().length];
        TAG_36_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_36.ordinal()] = 1;
        // CREDIT_TAG_51 and CREDIT_TAG_51_1 map to 1 and 2. They fill the gap that TAG_EVENT_MAP
        // leaves between CREDIT_TAG_50 and CREDIT_TAG_52.
        TAG_51_EVENT_MAP = new int[CreditPersonalTracker.CreditPersonalEvent.values().length];
        TAG_51_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_51.ordinal()] = 1;
        TAG_51_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_51_1.ordinal()] = 2;
        // Like TAG_36_EVENT_MAP, this table has one entry. CREDIT_TAG_57 is the constant skipped
        // between CREDIT_TAG_56 and CREDIT_TAG_58_0 in the larger table.
        TAG_57_EVENT_MAP = new int[CreditPersonalTracker.CreditPersonalEvent.values().length];
        TAG_57_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_57.ordinal()] = 1;
        // Collects CREDIT_TAG_73 through CREDIT_TAG_77 as 1 through 5. These are consecutive tags
        // that TAG_EVENT_MAP skips between CREDIT_TAG_72 and CREDIT_TAG_80.
        TAG_73_EVENT_MAP = new int[CreditPersonalTracker.CreditPersonalEvent.values().length];
        TAG_73_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_73.ordinal()] = 1;
        TAG_73_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_74.ordinal()] = 2;
        TAG_73_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_75.ordinal()] = 3;
        TAG_73_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_76.ordinal()] = 4;
        TAG_73_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_77.ordinal()] = 5;
        // The last table has twelve entries spanning CREDIT_TAG_83 through CREDIT_TAG_86_1. For
        // instance, CREDIT_TAG_84_21 is 7 and CREDIT_TAG_86_1 is 12, numbered by line order rather
        // than by the digits after the underscore.
        TAG_83_EVENT_MAP = new int[CreditPersonalTracker.CreditPersonalEvent.values().length];
        TAG_83_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_83.ordinal()] = 1;
        TAG_83_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_83_1.ordinal()] = 2;
        TAG_83_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_83_2.ordinal()] = 3;
        TAG_83_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_84.ordinal()] = 4;
        TAG_83_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_84_1.ordinal()] = 5;
        TAG_83_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_84_2.ordinal()] = 6;
        TAG_83_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_84_21.ordinal()] = 7;
        TAG_83_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_84_22.ordinal()] = 8;
        TAG_83_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_85.ordinal()] = 9;
        TAG_83_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_85_1.ordinal()] = 10;
        TAG_83_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_86.ordinal()] = 11;
        // Every index written in this block is an ordinal of the same enum whose values().length
        // sized the array, so each write stays within bounds.
        TAG_83_EVENT_MAP[CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_86_1.ordinal()] = 12;
    }
}
