/*
 * Builds a table that turns each ClarificationDepositTracker.ClarificationDepositEvent constant
 * into a case number, indexed by the constant's ordinal. The static initializer fills it once,
 * when the class loads. A switch can index it with event.ordinal() and branch on the result. The
 * numbers run from 1 to 17 with no gaps, in the order of the assignments below, and do not follow
 * the digits in the constant names. Each slot is found through ordinal() when the class loads, so
 * reordering the enum does not shift the numbers.
 */
package mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.analytics;

public final class ClarificationDepositEventSwitchMap {
    /**
     * Holds one int per enum constant because its length is values().length. A constant without an
     * assignment below keeps the array default 0, so a switch reading that slot matches none of
     * the numbered cases and falls to its default branch, if there is one.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$data$analytics$ClarificationDepositTracker$ClarificationDepositEvent = new int[ClarificationDepositTracker.ClarificationDepositEvent.values().length];

    static {
        // From TAG_0 through TAG_10, each number is one more than the digit in the name, so TAG_0
        // gets 1 and TAG_10 gets 11.
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$data$analytics$ClarificationDepositTracker$ClarificationDepositEvent[ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_0.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$data$analytics$ClarificationDepositTracker$ClarificationDepositEvent[ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$data$analytics$ClarificationDepositTracker$ClarificationDepositEvent[ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_2.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$data$analytics$ClarificationDepositTracker$ClarificationDepositEvent[ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_3.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$data$analytics$ClarificationDepositTracker$ClarificationDepositEvent[ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_4.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$data$analytics$ClarificationDepositTracker$ClarificationDepositEvent[ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_5.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$data$analytics$ClarificationDepositTracker$ClarificationDepositEvent[ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_6.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$data$analytics$ClarificationDepositTracker$ClarificationDepositEvent[ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_7.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$data$analytics$ClarificationDepositTracker$ClarificationDepositEvent[ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_8.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$data$analytics$ClarificationDepositTracker$ClarificationDepositEvent[ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_9.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$data$analytics$ClarificationDepositTracker$ClarificationDepositEvent[ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_10.ordinal()] = 11;
        // The numbering stays consecutive even though the names skip ahead: TAG_13 takes 12, right
        // after TAG_10's 11. From here on, each number is one less than the digit in the name, so
        // TAG_14 gets 13.
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$data$analytics$ClarificationDepositTracker$ClarificationDepositEvent[ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_13.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$data$analytics$ClarificationDepositTracker$ClarificationDepositEvent[ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_14.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$data$analytics$ClarificationDepositTracker$ClarificationDepositEvent[ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_15.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$data$analytics$ClarificationDepositTracker$ClarificationDepositEvent[ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_16.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$data$analytics$ClarificationDepositTracker$ClarificationDepositEvent[ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_17.ordinal()] = 16;
        // TAG_18 gets 17, the highest number in the table; an enum constant added later needs its
        // own line here, or its slot reads 0.
        $SwitchMap$mx$com$dradatro$bancadigital$clarificationwithoutmovement$data$analytics$ClarificationDepositTracker$ClarificationDepositEvent[ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_18.ordinal()] = 17;
    }
}
