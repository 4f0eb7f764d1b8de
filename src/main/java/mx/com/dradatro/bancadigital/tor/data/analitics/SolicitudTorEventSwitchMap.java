/*
 * Builds a lookup table from each request-flow event's enum ordinal to a fixed case number from 1
 * to 52, so branching code can work on a plain int instead of the enum constant. The static block
 * runs once at class initialization and writes 52 slots. The first 50 are written through the
 * public field and the last two through a local alias of the same array. Slots are located with
 * ordinal() when the block runs, so reordering the enum's constants leaves each constant's case
 * number unchanged. Any constant not listed keeps 0, which is outside the assigned range.
 */
package mx.com.dradatro.bancadigital.tor.data.analitics;

/**
 * Holds no instance state; its single static array is shared by every reader, and the first access
 * to that field runs the block below before the read returns.
 */
public final class SolicitudTorEventSwitchMap {
    // Maps each SolicitudTorEvent ordinal to its switch case index.
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent = new int[ISolicitudTorTracker.SolicitudTorEvent.values().length];

    static {
        // Every slot starts at 0 because the array was just created with length values().length.
        // Numbering from 1 keeps a real event apart from an unfilled slot, and SOLICITUD_TOR, the
        // first listed, gets 1.
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.SOLICITUD_TOR.ordinal()] = 1;
        // The paired OFF and ON events get adjacent numbers, 2 and 3, in the order listed here
        // rather than the enum's declaration order.
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.SWITCH_BC_OFF.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.SWITCH_BC_ON.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.SOLICITUD_TOR_CONTINUAR.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.PANTALLA_CLAVE_SEGURIDAD.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_RECUPERAR.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_TOKEN.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_HUELLA.ordinal()] = 8;
        // Error variants are numbered apart from their successful counterparts.
        // CLAVE_SEGURIDAD_TOKEN is 7 while CLAVE_SEGURIDAD_TOKEN_ERROR is 9, so a branch on 7
        // never receives the error event.
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_TOKEN_ERROR.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_HUELLA_ERROR.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.TARJETA_APROBADA.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.TARJETA_APROBADA_ANTERIORMENTE.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.TARJETA_APROBADA_CONTINUAR.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA_CONTINUAR.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.FELICIDADES_TARJETA_ENVIADA.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.FELICIDADES_TARJETA_ENVIADA_CERRAR.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.TARJETA_APROBADA_ERROR_CERRAR.ordinal()] = 18;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.FELICIDADES_TARJETA_ENVIADA_ERROR_CERRAR.ordinal()] = 19;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.SOLICITAR_TARJETA_BOTON.ordinal()] = 20;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.SWITCH_CONTRATO_TOR_OFF.ordinal()] = 21;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.SWITCH_CONTRATO_TOR_ON.ordinal()] = 22;
        // The six events from POPUP_INICIAL_65 to CERRAR_LANDING_INICIAL_65 take 23 to 28. The two
        // message events ending in _65 follow at 29 and 30.
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.POPUP_INICIAL_65.ordinal()] = 23;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.ACCION_POPUP_INICIAL_65.ordinal()] = 24;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.CERRAR_POPUP_INICIAL_65.ordinal()] = 25;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.LANDING_INICIAL_65.ordinal()] = 26;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.ACCION_LANDING_INICIAL_65.ordinal()] = 27;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.CERRAR_LANDING_INICIAL_65.ordinal()] = 28;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.ACCION_MENSAJE_65.ordinal()] = 29;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.ACCION_MENSAJE_EXTENDIDO_65.ordinal()] = 30;
        // SOLICITAR_TARJETA (31) is a different constant from SOLICITAR_TARJETA_BOTON (20), so
        // each needs its own entry; writing one never fills the other's slot.
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.SOLICITAR_TARJETA.ordinal()] = 31;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.BURO_DE_CREDITO_ACEPTAR.ordinal()] = 32;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.CONTRATO_TOR_ACEPTAR.ordinal()] = 33;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.CONFIRMA_CON_TU_FIRMA_AZTECA.ordinal()] = 34;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.CONFIRMA_CON_FIRMA_AZTECA_EXITO.ordinal()] = 35;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.SOLICITANDO_TARJETA.ordinal()] = 36;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.SOLICITUD_APROBADA.ordinal()] = 37;
        // SOLICITUD_APROBADA is 37 and SOLICITUD_NO_APROBADA is 38. The two results sit next to
        // each other but stay distinct cases.
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.SOLICITUD_NO_APROBADA.ordinal()] = 38;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.SOLICITUD_NO_APROBADA_SALIR_BOTON.ordinal()] = 39;
        // The ENVIAR_TARJETA field events take 40 to 44. Their error variants at 45 to 47 are not
        // in the same field order: NUMERO_EXTERIOR_ERROR is 45 while CALLE_ERROR is 47.
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA_CALLE.ordinal()] = 40;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA_NUMERO_EXTERIOR.ordinal()] = 41;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA_NUMERO_INTERIOR.ordinal()] = 42;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA_CODIGO_POSTAL.ordinal()] = 43;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA_COMBO_COLONIA.ordinal()] = 44;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA_NUMERO_EXTERIOR_ERROR.ordinal()] = 45;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA_CODIGO_POSTAL_ERROR.ordinal()] = 46;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA_CALLE_ERROR.ordinal()] = 47;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA_CONFIRMAR_BOTON.ordinal()] = 48;
        // FELICIDADES_TOR_AUTORIZADA is 49 and its error variant is 50, so the success and error
        // outcomes reach separate branches.
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.FELICIDADES_TOR_AUTORIZADA.ordinal()] = 49;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent[ISolicitudTorTracker.SolicitudTorEvent.FELICIDADES_TOR_AUTORIZADA_ERROR.ordinal()] = 50;
        // This is a local alias of the same array, not a copy, so the two writes below land in the
        // public field exactly as the lines above do.
        int[] switchMap = $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$ISolicitudTorTracker$SolicitudTorEvent;
        // Numbering continues from 50 without a gap, so FELICIDADES_FINALIZAR_BOTON gets 51.
        switchMap[ISolicitudTorTracker.SolicitudTorEvent.FELICIDADES_FINALIZAR_BOTON.ordinal()] = 51;
        // This is the last entry, 52, so the enum has at least 52 constants. Each line in the
        // block names a different constant, so no slot is written twice and no earlier number is
        // overwritten.
        switchMap[ISolicitudTorTracker.SolicitudTorEvent.FELICIDADES_TOR_AUTORIZADA_ERROR_BOTON.ordinal()] = 52;
    }
}
