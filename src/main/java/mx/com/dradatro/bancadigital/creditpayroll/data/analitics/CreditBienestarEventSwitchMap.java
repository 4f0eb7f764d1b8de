/*
 * Gives the sixteen constants ON_CREDIT_BIENESTAR_TAG_1 through ON_CREDIT_BIENESTAR_TAG_16 of
 * CreditBienestarTracker.CreditBienestarEvent the numbers 1 through 16. The numbers sit in a table
 * indexed by each constant's ordinal and built once when the class loads. Code holding an event
 * reads the table at event.ordinal() and branches on the small int. Each stored number follows the
 * tag suffix rather than the enum's declaration order, so reordering constants moves the slots but
 * leaves the numbers unchanged.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.analitics;

public final class CreditBienestarEventSwitchMap {
    /**
     * Length equals the count of event constants, so every ordinal is in range. A constant without
     * an assignment below reads 0 and matches no numbered case.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditBienestarTracker$CreditBienestarEvent = new int[CreditBienestarTracker.CreditBienestarEvent.values().length];

    static {
        // The value written is the tag suffix. For example, if ON_CREDIT_BIENESTAR_TAG_1 were
        // declared third, index 2 would hold 1.
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditBienestarTracker$CreditBienestarEvent[CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditBienestarTracker$CreditBienestarEvent[CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_2.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditBienestarTracker$CreditBienestarEvent[CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_3.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditBienestarTracker$CreditBienestarEvent[CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_4.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditBienestarTracker$CreditBienestarEvent[CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_5.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditBienestarTracker$CreditBienestarEvent[CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_6.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditBienestarTracker$CreditBienestarEvent[CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_7.ordinal()] = 7;
        // Each write targets a different ordinal, so the order of these lines changes nothing. Two
        // writes to the same index would leave the later value in place.
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditBienestarTracker$CreditBienestarEvent[CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_8.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditBienestarTracker$CreditBienestarEvent[CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_9.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditBienestarTracker$CreditBienestarEvent[CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_10.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditBienestarTracker$CreditBienestarEvent[CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_11.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditBienestarTracker$CreditBienestarEvent[CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_12.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditBienestarTracker$CreditBienestarEvent[CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_13.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditBienestarTracker$CreditBienestarEvent[CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_14.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditBienestarTracker$CreditBienestarEvent[CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_15.ordinal()] = 15;
        // TAG_16 gets the highest number, 16. An event constant added to the enum needs its own
        // line here, or it falls back to 0.
        $SwitchMap$mx$com$dradatro$bancadigital$creditpayroll$data$analitics$CreditBienestarTracker$CreditBienestarEvent[CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_16.ordinal()] = 16;
    }
}
