/*
 * Fills one int table indexed by the ordinal of IConsultNIPTORTracker.ActivationTorEvent.
 * ON_CONSULT_NIP_TOR_TAG_1 through ON_CONSULT_NIP_TOR_TAG_10 are numbered 1 through 10, so each
 * constant maps to the number in its own name.
 */
package mx.com.dradatro.bancadigital.tor.nip.data.analitics;

public final class ConsultNipTorEventSwitchMap {
    /**
     * Read as table[event.ordinal()]. The slot of any constant not listed below holds 0, which
     * lies outside the numbered range 1 to 10.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$IConsultNIPTORTracker$ActivationTorEvent;

    static {
        // The array length follows values().length, so the table grows with the enum, but only the
        // ten assignments below set nonzero values. If a constant is inserted before TAG_1, the
        // ordinals shift, but each name keeps its number because ordinal() is evaluated here.
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$IConsultNIPTORTracker$ActivationTorEvent = new int[IConsultNIPTORTracker.ActivationTorEvent.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$IConsultNIPTORTracker$ActivationTorEvent[IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$IConsultNIPTORTracker$ActivationTorEvent[IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_2.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$IConsultNIPTORTracker$ActivationTorEvent[IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_3.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$IConsultNIPTORTracker$ActivationTorEvent[IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_4.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$IConsultNIPTORTracker$ActivationTorEvent[IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_5.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$IConsultNIPTORTracker$ActivationTorEvent[IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_6.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$IConsultNIPTORTracker$ActivationTorEvent[IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_7.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$IConsultNIPTORTracker$ActivationTorEvent[IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_8.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$IConsultNIPTORTracker$ActivationTorEvent[IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_9.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$nip$data$analitics$IConsultNIPTORTracker$ActivationTorEvent[IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_10.ordinal()] = 10;
    }
}
