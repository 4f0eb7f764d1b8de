/*
 * Builds a table that turns each ClarificationReactivationTracker.ClarificationReactivationEvent
 * constant into a case number from 1 to 9, indexed by the constant's ordinal. The static
 * initializer fills it once, when the class loads. A switch can then index the table with
 * event.ordinal() and branch on the number. Each slot is found through ordinal() at load time, so
 * reordering the enum's constants does not change which number a constant gets.
 */
package mx.com.dradatro.bancadigital.clarificationsreactivation.data.analytics;

public final class ClarificationReactivationEventSwitchMap {
    /**
     * One slot per enum constant, since the length comes from values().length; a constant not
     * assigned below keeps the default 0, which matches none of the numbers 1 to 9.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$clarificationsreactivation$data$analytics$ClarificationReactivationTracker$ClarificationReactivationEvent = new int[ClarificationReactivationTracker.ClarificationReactivationEvent.values().length];

    static {
        // Numbers follow the order of these lines, each one above the digit in the name: TAG_0
        // gets 1, TAG_1 gets 2, and so on.
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationsreactivation$data$analytics$ClarificationReactivationTracker$ClarificationReactivationEvent[ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_0.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationsreactivation$data$analytics$ClarificationReactivationTracker$ClarificationReactivationEvent[ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationsreactivation$data$analytics$ClarificationReactivationTracker$ClarificationReactivationEvent[ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_2.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationsreactivation$data$analytics$ClarificationReactivationTracker$ClarificationReactivationEvent[ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_3.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationsreactivation$data$analytics$ClarificationReactivationTracker$ClarificationReactivationEvent[ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_4.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationsreactivation$data$analytics$ClarificationReactivationTracker$ClarificationReactivationEvent[ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_5.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationsreactivation$data$analytics$ClarificationReactivationTracker$ClarificationReactivationEvent[ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_6.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationsreactivation$data$analytics$ClarificationReactivationTracker$ClarificationReactivationEvent[ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_7.ordinal()] = 8;
        // TAG_8 gets 9 and closes the table; a constant added to the enum needs its own line here,
        // or it reads 0.
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationsreactivation$data$analytics$ClarificationReactivationTracker$ClarificationReactivationEvent[ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_8.ordinal()] = 9;
    }
}
