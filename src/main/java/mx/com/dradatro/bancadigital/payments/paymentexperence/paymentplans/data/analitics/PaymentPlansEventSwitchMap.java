/*
 * Holds three separate lookup tables over PaymentPlansTracker.PaymentPlansEvent, each filled once
 * during class initialization and each sized to the whole enum, that translate an event constant
 * into a case number. Each table covers a different subset of events, so the same number stands
 * for different events depending on which table is read, and an event missing from a table reads
 * as 0 there.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.analitics;

public final class PaymentPlansEventSwitchMap {

    /**
     * Covers only DISPLAY_TIKET, mapped to 1, so every other event reads 0 from this table.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$payments$paymentexperence$paymentplans$data$analitics$PaymentPlansTracker$PaymentPlansEvent;
    /**
     * Covers ERROR_NOT_PLAN as 1 and ERROR_SAVE_PLAN as 2, and nothing else.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$payments$paymentexperence$paymentplans$data$analitics$PaymentPlansTracker$PaymentPlansEvent$;
    /**
     * Covers ten events, numbered 1 through 10 in the order they are set below.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$payments$paymentexperence$paymentplans$data$analitics$PaymentPlansTracker$PaymentPlansEvent$$;

    static {
        // Allocating from values().length keeps each ordinal in range even if the enum gains
        // constants, which then read 0.
        int[] iArr = new int[PaymentPlansTracker.PaymentPlansEvent.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$payments$paymentexperence$paymentplans$data$analitics$PaymentPlansTracker$PaymentPlansEvent = iArr;
        iArr[PaymentPlansTracker.PaymentPlansEvent.DISPLAY_TIKET.ordinal()] = 1;
        int[] iArr2 = new int[PaymentPlansTracker.PaymentPlansEvent.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$payments$paymentexperence$paymentplans$data$analitics$PaymentPlansTracker$PaymentPlansEvent$ = iArr2;
        iArr2[PaymentPlansTracker.PaymentPlansEvent.ERROR_NOT_PLAN.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$paymentexperence$paymentplans$data$analitics$PaymentPlansTracker$PaymentPlansEvent$[PaymentPlansTracker.PaymentPlansEvent.ERROR_SAVE_PLAN.ordinal()] = 2;
        int[] iArr3 = new int[PaymentPlansTracker.PaymentPlansEvent.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$payments$paymentexperence$paymentplans$data$analitics$PaymentPlansTracker$PaymentPlansEvent$$ = iArr3;
        // Numbering restarts at 1 here, so case 1 in this table means ERROR_PLAN_ACEPTAR, while in
        // the other two tables it means DISPLAY_TIKET or ERROR_NOT_PLAN.
        iArr3[PaymentPlansTracker.PaymentPlansEvent.ERROR_PLAN_ACEPTAR.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$paymentexperence$paymentplans$data$analitics$PaymentPlansTracker$PaymentPlansEvent$$[PaymentPlansTracker.PaymentPlansEvent.FICHA_PAYMENT_PLANS.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$paymentexperence$paymentplans$data$analitics$PaymentPlansTracker$PaymentPlansEvent$$[PaymentPlansTracker.PaymentPlansEvent.BUTTON_FICHA_PLANS.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$paymentexperence$paymentplans$data$analitics$PaymentPlansTracker$PaymentPlansEvent$$[PaymentPlansTracker.PaymentPlansEvent.DISPLAY_SELECT_PLANS.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$paymentexperence$paymentplans$data$analitics$PaymentPlansTracker$PaymentPlansEvent$$[PaymentPlansTracker.PaymentPlansEvent.BUTTON_DIS_SELECT_PLANS.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$paymentexperence$paymentplans$data$analitics$PaymentPlansTracker$PaymentPlansEvent$$[PaymentPlansTracker.PaymentPlansEvent.SELECT_ACCOUNT.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$paymentexperence$paymentplans$data$analitics$PaymentPlansTracker$PaymentPlansEvent$$[PaymentPlansTracker.PaymentPlansEvent.DISPLAY_RESUM_PLANS.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$paymentexperence$paymentplans$data$analitics$PaymentPlansTracker$PaymentPlansEvent$$[PaymentPlansTracker.PaymentPlansEvent.BUTTON_RESUME_PLANS.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$paymentexperence$paymentplans$data$analitics$PaymentPlansTracker$PaymentPlansEvent$$[PaymentPlansTracker.PaymentPlansEvent.BTN_COMPROBANTE.ordinal()] = 9;
        // Example: ERROR_SAVE_ACEPTAR reads 10 from this table but 0 from the other two, because
        // neither of them sets its slot.
        $SwitchMap$mx$com$dradatro$bancadigital$payments$paymentexperence$paymentplans$data$analitics$PaymentPlansTracker$PaymentPlansEvent$$[PaymentPlansTracker.PaymentPlansEvent.ERROR_SAVE_ACEPTAR.ordinal()] = 10;
    }
}
