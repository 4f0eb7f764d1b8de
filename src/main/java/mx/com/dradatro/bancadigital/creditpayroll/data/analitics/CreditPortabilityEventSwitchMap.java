/*
 * Gives each CreditPortabilityEvent constant from TAG_1 through TAG_23 a positive integer label
 * equal to its tag number, stored in a public array indexed by the constant's ordinal. The array
 * is allocated with one slot per enum constant and filled by the static initializer, which Java
 * runs once when the class is first initialized. Branching code turns an event into a number with
 * one array read, array[event.ordinal()], and switches on that number. Any constant the
 * initializer leaves out reads as 0, a value none of the 23 assignments uses.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.analitics;

/**
 * Declares no instance members; all of its state lives in the one static field.
 */
public final class CreditPortabilityEventSwitchMap {
    /**
     * One slot per constant, so no ordinal() value can index past the end. Unassigned slots start
     * at 0 because Java zero-fills new int arrays.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent = new int[CreditPortabilityTracker.CreditPortabilityEvent.values().length];

    static {
        // Labels start at 1, so 0 stays distinct from every assigned label. For example, looking
        // up ON_CREDIT_PORTABILITY_TAG_1 returns 1 wherever that constant sits in the enum's
        // order, since its slot is located through ordinal().
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_2.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_3.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_4.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_5.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_6.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_7.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_8.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_9.ordinal()] = 9;
        // Labels reach two digits here: TAG_10 gets 10, so label still equals tag number. In the
        // payroll table each label is instead one below its tag.
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_10.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_11.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_12.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_13.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_14.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_15.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_16.ordinal()] = 16;
        // TAG_17 gets 17, continuing the one-to-one pattern. Skipping a line would leave that
        // constant at 0 and out of every labelled branch.
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_17.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_18.ordinal()] = 18;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_19.ordinal()] = 19;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_20.ordinal()] = 20;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_21.ordinal()] = 21;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_22.ordinal()] = 22;
        // Final assignment, making 23 labels in all, so a branch keyed on 23 handles TAG_23. A
        // constant added to the enum later reads as 0 until a line is added here.
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPortabilityTracker$CreditPortabilityEvent[CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_23.ordinal()] = 23;
    }
}
