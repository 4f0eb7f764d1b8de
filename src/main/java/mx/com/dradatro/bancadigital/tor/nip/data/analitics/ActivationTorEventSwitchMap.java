/*
 * Builds three int tables, once at class initialization, each indexed by the ordinal of
 * ActivateTorTracker.ActivationTorEvent. Each table numbers a chosen subset of constants 1, 2, 3
 * and so on, in the order they are listed. Across the three tables, each of
 * CARD_ACTIVATE_TOR_TAG_0 through CARD_ACTIVATE_TOR_TAG_14 gets a nonzero value in exactly one
 * table. Every other slot keeps Java's default of 0.
 */
package mx.com.dradatro.bancadigital.tor.nip.data.analitics;

public final class ActivationTorEventSwitchMap {
    /**
     * This table is declared before its siblings but filled last. A static final field may be
     * assigned anywhere in the static block as long as it is assigned exactly once, so declaration
     * order has no effect on the values.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent$$;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent$;

    static {
        // Sizing by values().length gives one slot per constant, so an ordinal never indexes past
        // the end. Calling ordinal() here, at initialization, keeps each number tied to its named
        // constant even if the enum is reordered.
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent = new int[ActivateTorTracker.ActivationTorEvent.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent[ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_4.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent[ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_5.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent[ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_7.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent[ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_8.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent[ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_11.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent[ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_12.ordinal()] = 6;

        // The second table numbers only TAG_9 and TAG_10. For example, TAG_9 reads 1 here while
        // its slot in the first table stays 0. TAG_4 reads 0 here although it reads 1 in the first
        // table.
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent$ = new int[ActivateTorTracker.ActivationTorEvent.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent$[ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_9.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent$[ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_10.ordinal()] = 2;

        // The third table numbers seven constants as 1 to 7 in the order listed, so TAG_6 gets 5
        // and TAG_14 gets 7 whatever their ordinals. A constant added to the enum later reads 0 in
        // all three tables until an assignment line is added for it.
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent$$ = new int[ActivateTorTracker.ActivationTorEvent.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent$$[ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_0.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent$$[ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent$$[ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_2.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent$$[ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_3.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent$$[ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_6.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent$$[ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_13.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$ActivateTorTracker$ActivationTorEvent$$[ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_14.ordinal()] = 7;
    }
}
