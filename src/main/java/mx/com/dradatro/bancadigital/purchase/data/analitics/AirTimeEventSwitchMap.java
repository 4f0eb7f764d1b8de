/*
 * Assigns fixed case numbers 1 to 36 to 36 air-time analytics event constants, each stored at the
 * constant's ordinal position. Code switching on an AirTimeEvent can look up the number here
 * instead of using the raw ordinal, so reordering or inserting enum constants shifts ordinals
 * without changing which branch an event reaches.
 */
package mx.com.dradatro.bancadigital.purchase.data.analitics;

public final class AirTimeEventSwitchMap {
    /**
     * One slot per enum constant, sized from values() when the class loads. Slots for constants
     * not assigned below stay 0, which matches no numbered case, so a constant added to the enum
     * without a line here falls to a switch's default path. Lookups index with ordinal(), not with
     * the case number.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent = new int[AirTimeTracker.AirTimeEvent.values().length];

    static {
        // Case numbers run one ahead of the tag suffix: the bare ON_AIRTIME_TAG takes 1, so
        // ON_AIRTIME_TAG_n takes n + 1 for n from 1 to 26; for example ON_AIRTIME_TAG_8 sits at
        // case 9.
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_2.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_3.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_4.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_5.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_6.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_7.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_8.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_9.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_10.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_11.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_12.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_13.ordinal()] = 14;
        // The assignments are plain array writes in source order, and each constant appears once,
        // so no later line overwrites an earlier slot.
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_14.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_15.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_16.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_17.ordinal()] = 18;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_18.ordinal()] = 19;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_19.ordinal()] = 20;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_20.ordinal()] = 21;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_21.ordinal()] = 22;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_22.ordinal()] = 23;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_23.ordinal()] = 24;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_24.ordinal()] = 25;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_25.ordinal()] = 26;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_26.ordinal()] = 27;
        // The table has no entries for suffixes 27, 28, 30 or 31, so numbering stays contiguous
        // while suffixes jump: ON_AIRTIME_TAG_29 takes 28 and ON_AIRTIME_TAG_32 takes 29, and the
        // n + 1 rule no longer holds past suffix 26.
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_29.ordinal()] = 28;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_32.ordinal()] = 29;
        // From here the events carry no numeric suffix and take cases 30 to 36 in the order
        // listed; the two share-button events sit at 30 and 31.
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_TICKET_BTN_SHARE_TOP.ordinal()] = 30;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_TICKET_BTN_SHARE_BOTTOM.ordinal()] = 31;
        // ON_CLONE_APP, ON_NFC_AV and ON_UPDATE_RECEIVER follow at 32, 33 and 34.
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_CLONE_APP.ordinal()] = 32;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_NFC_AV.ordinal()] = 33;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_UPDATE_RECEIVER.ordinal()] = 34;
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_TLS_TRACKER.ordinal()] = 35;
        // This sets 36, the highest case number; a new event appended after it would take 37, so
        // existing numbers and the switch branches keyed on them keep their meaning. Removing any
        // listed constant from the enum breaks this class's static initialization.
        $SwitchMap$mx$com$dradatro$bancadigital$purchase$data$analitics$AirTimeTracker$AirTimeEvent[AirTimeTracker.AirTimeEvent.ON_CHIPER_TLS.ordinal()] = 36;
    }
}
