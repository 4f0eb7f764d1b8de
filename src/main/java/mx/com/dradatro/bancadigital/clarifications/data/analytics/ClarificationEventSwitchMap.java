/*
 * Builds a lookup table that turns each ClarificationTracker.ClarificationEvent into a small case
 * number. Code that branches on an event reads the entry at the event's ordinal and switches on
 * that int rather than on the enum itself. The table is filled once, in the static initializer,
 * when the class is first used, so every read sees the finished values. The forty events assigned
 * here get the case numbers 1 through 40, in the order they are listed. Every other constant keeps
 * the array's default of 0, which matches no case and falls to a switch's default branch.
 */
package mx.com.dradatro.bancadigital.clarifications.data.analytics;

// Maps ClarificationEvent ordinals to the case indices of a switch over the tracked events.
public final class ClarificationEventSwitchMap {
    /**
     * The array is sized from values().length, so it has one slot per constant of the enum and any
     * ordinal is a valid index. A constant added to the enum later gets a slot holding 0 until a
     * line below assigns it. Slots are looked up by ordinal at run time, so reordering the
     * constants changes which slot each one uses but not the case number it maps to.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent = new int[ClarificationTracker.ClarificationEvent.values().length];

    static {
        // Each line stores a case number in the slot of one event's ordinal. The number only has
        // to match a case label of the switch that reads the table, not the ordinal or the digits
        // in the constant's name. Whatever ordinal ON_CLARIFICATION_TAG_0 has, its slot holds 1,
        // so a lookup for that event selects case 1.
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_0.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_1.ordinal()] = 2;
        // Case numbers stay consecutive where the constant names jump from ON_CLARIFICATION_TAG_1
        // to ON_CLARIFICATION_TAG_3. The number follows the position of the line, so
        // ON_CLARIFICATION_TAG_3 gets 3.
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_3.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_4.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_7.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_8.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_10.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_11.ordinal()] = 8;
        // The order of these assignments doesn't matter at run time. Distinct enum constants have
        // distinct ordinals, so each line writes a different slot and no line overwrites another.
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_13.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_14.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_15.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_16.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_17.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_18.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_19.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_20.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_23.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_24.ordinal()] = 18;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_25.ordinal()] = 19;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_26.ordinal()] = 20;
        // The numbers are only labels, so a new event can take the next free number, 41, wherever
        // its line is placed. Reusing a number already assigned would make two events select the
        // same case.
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_30.ordinal()] = 21;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_32.ordinal()] = 22;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_33.ordinal()] = 23;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_35.ordinal()] = 24;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_36.ordinal()] = 25;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_38.ordinal()] = 26;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_39.ordinal()] = 27;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_40.ordinal()] = 28;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_41.ordinal()] = 29;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_42.ordinal()] = 30;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_43.ordinal()] = 31;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_44.ordinal()] = 32;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_45.ordinal()] = 33;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_46.ordinal()] = 34;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_47.ordinal()] = 35;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_48.ordinal()] = 36;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_49.ordinal()] = 37;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_50.ordinal()] = 38;
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_51.ordinal()] = 39;
        // This last assignment gives the highest case number, 40, and no event maps above it. A
        // switch reading this table needs labels only for 1 through 40, plus a default for the
        // unassigned 0.
        $SwitchMap$mx$com$dradatro$bancadigital$clarifications$data$analytics$ClarificationTracker$ClarificationEvent[ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_52.ordinal()] = 40;
    }
}
