/*
 * Gives the seventeen constants ON_CREDIT_EMPLOYEE_TAG_1 through ON_CREDIT_EMPLOYEE_TAG_17 of
 * CreditEmployeeTracker.CreditEmployeeEvent the numbers 1 through 17. The numbers are stored by
 * ordinal in a table that the static initializer fills once at class load. Looking up
 * event.ordinal() yields a dense int to branch on. The stored numbers come from the tag suffix, so
 * they stay the same even if the enum's declaration order changes.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.analitics;

public final class CreditEmployeeEventSwitchMap {
    /**
     * Sized by values().length, so any ordinal indexes safely. An event left unassigned below
     * reads Java's default 0, which is distinct from every tag number.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditEmployeeTracker$CreditEmployeeEvent = new int[CreditEmployeeTracker.CreditEmployeeEvent.values().length];

    static {
        // Each line pairs a constant's ordinal with its suffix. For example, if
        // ON_CREDIT_EMPLOYEE_TAG_1 had ordinal 4, slot 4 would hold 1.
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditEmployeeTracker$CreditEmployeeEvent[CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditEmployeeTracker$CreditEmployeeEvent[CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_2.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditEmployeeTracker$CreditEmployeeEvent[CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_3.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditEmployeeTracker$CreditEmployeeEvent[CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_4.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditEmployeeTracker$CreditEmployeeEvent[CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_5.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditEmployeeTracker$CreditEmployeeEvent[CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_6.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditEmployeeTracker$CreditEmployeeEvent[CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_7.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditEmployeeTracker$CreditEmployeeEvent[CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_8.ordinal()] = 8;
        // Writes go to distinct ordinals, so their order is irrelevant. If two constants shared an
        // index, only the later write would survive.
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditEmployeeTracker$CreditEmployeeEvent[CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_9.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditEmployeeTracker$CreditEmployeeEvent[CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_10.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditEmployeeTracker$CreditEmployeeEvent[CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_11.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditEmployeeTracker$CreditEmployeeEvent[CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_12.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditEmployeeTracker$CreditEmployeeEvent[CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_13.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditEmployeeTracker$CreditEmployeeEvent[CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_14.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditEmployeeTracker$CreditEmployeeEvent[CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_15.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditEmployeeTracker$CreditEmployeeEvent[CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_16.ordinal()] = 16;
        // TAG_17 is the last and highest entry, at 17. A new event constant left without its own
        // line here maps to 0.
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditEmployeeTracker$CreditEmployeeEvent[CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_17.ordinal()] = 17;
    }
}
