/*
 * Builds a lookup table, once per class load, that turns each listed
 * N4RemoteTracker.N4RemoteTrackerEvent constant into a small positive integer. Code holding an
 * event gets its dense case number by indexing the array with the constant's ordinal. The one
 * public array is sized from the enum's current constant count and filled by a static initializer,
 * which the JVM runs before the array is first read through this class. A lookup is
 * eventCodes[event.ordinal()]. It returns 1 through 125 for the constants assigned here, or the
 * int default 0 for any constant not named in the block.
 */
package mx.com.dradatro.bancadigital.n4remote.analytics;

/**
 * Only static members are shown, so the class serves as a holder for the table. Callers read the
 * field directly and need no setup call: reading a non-constant static field triggers class
 * initialization, and the whole static block finishes before that read returns.
 */
public final class N4RemoteTrackerEventSwitchMap {
    // Maps each event's ordinal to its switch case number (1-based)
    public static final int[] eventCodes = new int[N4RemoteTracker.N4RemoteTrackerEvent.values().length];

    static {
        // Each assignment indexes by ordinal() rather than a hard-coded position, so the code
        // comes from this line and not from declaration order. Reordering the enum's constants
        // still leaves every name paired with the same code. The index cannot go out of bounds,
        // because ordinal() is always below values().length, which is the array's size. Example:
        // if TAG_1 were declared third, its ordinal would be 2, so eventCodes[2] becomes 1.
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_1.ordinal()] = 1;
        // Codes start at 1 and rise by one per line, which leaves 0 free. An event missing from
        // this block reads back as 0, which matches no assigned code. A switch on the result with
        // cases only for 1 to 125 therefore falls to its default branch for that event.
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_2.ordinal()] = 2;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_3.ordinal()] = 3;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_4.ordinal()] = 4;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_5.ordinal()] = 5;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_6.ordinal()] = 6;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_7.ordinal()] = 7;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_8.ordinal()] = 8;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_9.ordinal()] = 9;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_10.ordinal()] = 10;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_11.ordinal()] = 11;
        // Each line names its constant directly, so renaming or removing a constant named here
        // stops this class from compiling. Adding a new constant to the enum still compiles, but
        // the new constant reads as 0 until a line is added here.
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_12.ordinal()] = 12;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_13.ordinal()] = 13;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_14.ordinal()] = 14;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_15.ordinal()] = 15;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_16.ordinal()] = 16;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_17.ordinal()] = 17;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_18.ordinal()] = 18;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_19.ordinal()] = 19;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_20.ordinal()] = 20;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_21.ordinal()] = 21;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_22.ordinal()] = 22;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_23.ordinal()] = 23;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_24.ordinal()] = 24;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_25.ordinal()] = 25;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_26.ordinal()] = 26;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_27.ordinal()] = 27;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_28.ordinal()] = 28;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_29.ordinal()] = 29;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_30.ordinal()] = 30;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_31.ordinal()] = 31;
        // Each line writes a different constant's slot, so no slot is written twice. If two lines
        // named the same constant, the later line would silently overwrite the earlier code, and
        // that earlier code would then belong to no event.
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_32.ordinal()] = 32;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_33.ordinal()] = 33;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_34.ordinal()] = 34;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_35.ordinal()] = 35;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_36.ordinal()] = 36;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_37.ordinal()] = 37;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_38.ordinal()] = 38;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_39.ordinal()] = 39;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_40.ordinal()] = 40;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_41.ordinal()] = 41;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_42.ordinal()] = 42;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_43.ordinal()] = 43;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_44.ordinal()] = 44;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_45.ordinal()] = 45;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_46.ordinal()] = 46;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_47.ordinal()] = 47;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_48.ordinal()] = 48;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_49.ordinal()] = 49;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_50.ordinal()] = 50;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_51.ordinal()] = 51;
        // Every code equals the numeric suffix of its constant's name, for example TAG_60 gets 60.
        // Renumbering existing lines changes the value every lookup returns for those events,
        // while appending a line with 126 leaves all current results unchanged.
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_52.ordinal()] = 52;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_53.ordinal()] = 53;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_54.ordinal()] = 54;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_55.ordinal()] = 55;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_56.ordinal()] = 56;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_57.ordinal()] = 57;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_58.ordinal()] = 58;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_59.ordinal()] = 59;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_60.ordinal()] = 60;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_61.ordinal()] = 61;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_62.ordinal()] = 62;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_63.ordinal()] = 63;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_64.ordinal()] = 64;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_65.ordinal()] = 65;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_66.ordinal()] = 66;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_67.ordinal()] = 67;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_68.ordinal()] = 68;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_69.ordinal()] = 69;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_70.ordinal()] = 70;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_71.ordinal()] = 71;
        // The table holds one int per enum constant and is filled once. Every later lookup is a
        // plain array read, with no hashing or boxing as a map keyed by the enum would need.
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_72.ordinal()] = 72;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_73.ordinal()] = 73;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_74.ordinal()] = 74;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_75.ordinal()] = 75;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_76.ordinal()] = 76;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_77.ordinal()] = 77;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_78.ordinal()] = 78;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_79.ordinal()] = 79;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_80.ordinal()] = 80;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_81.ordinal()] = 81;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_82.ordinal()] = 82;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_83.ordinal()] = 83;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_84.ordinal()] = 84;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_85.ordinal()] = 85;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_86.ordinal()] = 86;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_87.ordinal()] = 87;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_88.ordinal()] = 88;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_89.ordinal()] = 89;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_90.ordinal()] = 90;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_91.ordinal()] = 91;
        // Once initialization ends, the assigned values are the ints 1 to 125, each used exactly
        // once. So for the constants listed here, a code maps back to exactly one event.
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_92.ordinal()] = 92;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_93.ordinal()] = 93;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_94.ordinal()] = 94;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_95.ordinal()] = 95;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_96.ordinal()] = 96;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_97.ordinal()] = 97;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_98.ordinal()] = 98;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_99.ordinal()] = 99;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_100.ordinal()] = 100;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_101.ordinal()] = 101;
        // The array length follows values().length at run time. If the enum gains constants, the
        // array grows with it and the extra slots stay 0. With all 125 named constants present,
        // the array has at least 125 slots.
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_102.ordinal()] = 102;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_103.ordinal()] = 103;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_104.ordinal()] = 104;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_105.ordinal()] = 105;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_106.ordinal()] = 106;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_107.ordinal()] = 107;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_108.ordinal()] = 108;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_109.ordinal()] = 109;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_110.ordinal()] = 110;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_111.ordinal()] = 111;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_112.ordinal()] = 112;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_113.ordinal()] = 113;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_114.ordinal()] = 114;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_115.ordinal()] = 115;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_116.ordinal()] = 116;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_117.ordinal()] = 117;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_118.ordinal()] = 118;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_119.ordinal()] = 119;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_120.ordinal()] = 120;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_121.ordinal()] = 121;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_122.ordinal()] = 122;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_123.ordinal()] = 123;
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_124.ordinal()] = 124;
        // This is the last assignment, after which every listed constant has its code. The table
        // is complete only when the static block finishes. Class-initialization rules make the
        // filled values visible to any thread that later reads the field through this class.
        eventCodes[N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_125.ordinal()] = 125;
    }
}
