/*
 * Translates DirectDebitEvent constants into small case numbers through three lookup tables, each
 * indexed by a constant's ordinal() and sized to the enum's constant count when the class loads.
 * Code that switches on table[event.ordinal()] reaches the matching case number, while any
 * constant left unmapped reads 0 and falls to the default branch. The first table numbers nineteen
 * events from 1 to 19, and the second and third each map a single event to 1. Because ordinals are
 * read at load time, reordering the enum's constants keeps each event on its case number.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.data.analitics;

/**
 * Maps direct debit event ordinals to the case indexes used when switching over them.
 */
public final class DirectDebitEventSwitchMap {
    /**
     * Main table: sized from values().length, so a constant added to the enum gets a slot holding
     * 0 here until it is given a number below.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent = new int[DirectDebitTracker.DirectDebitEvent.values().length];
    /**
     * Blank final, so Java requires the static block to assign it exactly once before any entry is
     * written.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent$;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent$$;

    static {
        // Case numbers start at 1 because 0, the default int value, marks an unmapped constant;
        // SWITCH_CA_ON's slot gets 1, so a switch over this table sends that event to case 1.
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent[DirectDebitTracker.DirectDebitEvent.SWITCH_CA_ON.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent[DirectDebitTracker.DirectDebitEvent.SWITCH_CA_OFF.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent[DirectDebitTracker.DirectDebitEvent.SHOW_DIALOG_CA.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent[DirectDebitTracker.DirectDebitEvent.DIALOG_CANCELAR_CA_SI.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent[DirectDebitTracker.DirectDebitEvent.DIALOG_CANCELAR_CA_NO.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent[DirectDebitTracker.DirectDebitEvent.CA_CANCELADO.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent[DirectDebitTracker.DirectDebitEvent.CA_CANCELADO_CONTINUAR.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent[DirectDebitTracker.DirectDebitEvent.CA_ACTIVAR_ABONO.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent[DirectDebitTracker.DirectDebitEvent.FICHA_DIRECTDEBIT.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent[DirectDebitTracker.DirectDebitEvent.FICHA_DIRECTDEBIT_CONTINUAR.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent[DirectDebitTracker.DirectDebitEvent.CUENTAS_CA.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent[DirectDebitTracker.DirectDebitEvent.TERM_CA.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent[DirectDebitTracker.DirectDebitEvent.TERM_CA_CONTINUAR.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent[DirectDebitTracker.DirectDebitEvent.OPCION_PAGO_CA.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent[DirectDebitTracker.DirectDebitEvent.OPCION_PAGO_CA_CONTINUAR.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent[DirectDebitTracker.DirectDebitEvent.RESUMEN_CA.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent[DirectDebitTracker.DirectDebitEvent.RESUMEN_CA_CONTINUAR.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent[DirectDebitTracker.DirectDebitEvent.EXITO_CA_LISTO.ordinal()] = 18;
        // CA_ONECLICK takes the highest number, 19, in the first table; EXITO_CA and ERROR_CA are
        // absent from it and read 0 there.
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent[DirectDebitTracker.DirectDebitEvent.CA_ONECLICK.ordinal()] = 19;
        // The array must be created here, before the next line writes into it; writing first would
        // fail class initialization with a NullPointerException.
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent$ = new int[DirectDebitTracker.DirectDebitEvent.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent$[DirectDebitTracker.DirectDebitEvent.EXITO_CA.ordinal()] = 1;
        // Third table, again holding a single mapped constant, ERROR_CA at 1; every other slot
        // stays 0.
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent$$ = new int[DirectDebitTracker.DirectDebitEvent.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$payments$directdebit$data$analitics$DirectDebitTracker$DirectDebitEvent$$[DirectDebitTracker.DirectDebitEvent.ERROR_CA.ordinal()] = 1;
    }
}
