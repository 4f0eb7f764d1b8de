/*
 * Turns each listed CreditPayrollEvent constant into a small consecutive integer, so code that
 * branches on these events can look up a number by the constant's ordinal and switch on it. The
 * single array field is sized by the enum's constant count and filled once by the static block
 * when the class is first initialized. Lookups index the array with ordinal(). Constants the block
 * never assigns keep Java's default of 0, which matches none of the assigned labels.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.analitics;

/**
 * Declares no instance members, so callers read the static field directly and all state lives in
 * that one array.
 */
public final class CreditPayrollEventSwitchMap {
    /**
     * Length equals CreditPayrollEvent.values().length, so every constant's ordinal is a valid
     * index. Each slot holds the label for that constant, or 0 if it is unassigned, because Java
     * zero-fills new int arrays.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPayrollTracker$CreditPayrollEvent = new int[CreditPayrollTracker.CreditPayrollEvent.values().length];

    static {
        // Labels run from 1 upward in tag order, one below each tag number: TAG_2 gets 1, TAG_11
        // gets 10 and TAG_20 gets 19. Each slot is found through ordinal() at initialization
        // rather than a fixed index, so the table follows the enum's current order.
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPayrollTracker$CreditPayrollEvent[CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_2.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPayrollTracker$CreditPayrollEvent[CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_3.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPayrollTracker$CreditPayrollEvent[CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_4.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPayrollTracker$CreditPayrollEvent[CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_5.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPayrollTracker$CreditPayrollEvent[CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_6.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPayrollTracker$CreditPayrollEvent[CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_7.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPayrollTracker$CreditPayrollEvent[CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_8.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPayrollTracker$CreditPayrollEvent[CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_9.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPayrollTracker$CreditPayrollEvent[CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_10.ordinal()] = 9;
        // Middle of the run: TAG_11 takes label 10, still one below its tag number, so a branch
        // keyed on 10 handles this event.
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPayrollTracker$CreditPayrollEvent[CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_11.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPayrollTracker$CreditPayrollEvent[CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_12.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPayrollTracker$CreditPayrollEvent[CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_13.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPayrollTracker$CreditPayrollEvent[CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_14.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPayrollTracker$CreditPayrollEvent[CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_15.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPayrollTracker$CreditPayrollEvent[CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_16.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPayrollTracker$CreditPayrollEvent[CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_17.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPayrollTracker$CreditPayrollEvent[CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_18.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPayrollTracker$CreditPayrollEvent[CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_19.ordinal()] = 18;
        // Last entry, making 19 labels in total. A constant added to the enum without a line here
        // reads as 0.
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditPayrollTracker$CreditPayrollEvent[CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_20.ordinal()] = 19;
    }
}
