/*
 * Declares an interface whose only member is a nested enum of named request-flow events. The enum
 * has 54 constants in three runs separated by blank lines. Most names pair a screen or element
 * with an action suffix such as _CONTINUAR, _ERROR, _CERRAR or _BOTON.
 */
package mx.com.dradatro.bancadigital.tor.data.analitics

interface ISolicitudTorTracker {

    /**
     * Blank lines do not affect ordinals. SOLICITUD_TOR is 0, POPUP_INICIAL_65 is 21,
     * SOLICITAR_TARJETA is 29 and FELICIDADES_TOR_AUTORIZADA_ERROR_BOTON is 53.
     */
    enum class SolicitudTorEvent{
        SOLICITUD_TOR,
        SWITCH_CONTRATO_TOR_OFF,
        SWITCH_CONTRATO_TOR_ON,
        SOLICITUD_TOR_CONTINUAR,
        PANTALLA_CLAVE_SEGURIDAD,
        CLAVE_SEGURIDAD_RECUPERAR,
        CLAVE_SEGURIDAD_TOKEN,
        CLAVE_SEGURIDAD_HUELLA,
        CLAVE_SEGURIDAD_TOKEN_ERROR,
        CLAVE_SEGURIDAD_HUELLA_ERROR,
        TARJETA_APROBADA,
        TARJETA_APROBADA_ANTERIORMENTE,
        TARJETA_APROBADA_CONTINUAR,
        ENVIAR_TARJETA,
        ENVIAR_TARJETA_CONTINUAR,
        FELICIDADES_TARJETA_ENVIADA,
        FELICIDADES_TARJETA_ENVIADA_CERRAR,
        TARJETA_APROBADA_ERROR,
        TARJETA_APROBADA_ERROR_CERRAR,
        FELICIDADES_TARJETA_ENVIADA_ERROR,
        FELICIDADES_TARJETA_ENVIADA_ERROR_CERRAR,

        /**
         * These eight constants all end in _65 and form the second run, with ordinals 21 to 28.
         */
        POPUP_INICIAL_65,
        ACCION_POPUP_INICIAL_65,
        CERRAR_POPUP_INICIAL_65,
        LANDING_INICIAL_65,
        ACCION_LANDING_INICIAL_65,
        CERRAR_LANDING_INICIAL_65,
        ACCION_MENSAJE_65,
        ACCION_MENSAJE_EXTENDIDO_65,

        /**
         * The third run holds 25 constants. Its last constant has no trailing comma, so appending
         * another needs one added first.
         */
        SOLICITAR_TARJETA,
        SWITCH_BC_OFF,
        SWITCH_BC_ON,
        BURO_DE_CREDITO_ACEPTAR,
        CONTRATO_TOR_ACEPTAR,
        SOLICITAR_TARJETA_BOTON,
        CONFIRMA_CON_TU_FIRMA_AZTECA,
        CONFIRMA_CON_FIRMA_AZTECA_EXITO,
        SOLICITANDO_TARJETA,
        SOLICITUD_APROBADA,
        SOLICITUD_NO_APROBADA,
        SOLICITUD_NO_APROBADA_SALIR_BOTON,
        ENVIAR_TARJETA_CALLE,
        ENVIAR_TARJETA_NUMERO_EXTERIOR,
        ENVIAR_TARJETA_NUMERO_INTERIOR,
        ENVIAR_TARJETA_CODIGO_POSTAL,
        ENVIAR_TARJETA_COMBO_COLONIA,
        ENVIAR_TARJETA_NUMERO_EXTERIOR_ERROR,
        ENVIAR_TARJETA_CODIGO_POSTAL_ERROR,
        ENVIAR_TARJETA_CALLE_ERROR,
        ENVIAR_TARJETA_CONFIRMAR_BOTON,
        FELICIDADES_TOR_AUTORIZADA,
        FELICIDADES_TOR_AUTORIZADA_ERROR,
        FELICIDADES_FINALIZAR_BOTON,
        FELICIDADES_TOR_AUTORIZADA_ERROR_BOTON
    }
}
