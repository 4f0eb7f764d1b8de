/*
 * Turns events of the card request flow into calls on the mTracker field inherited from
 * AnalyticsTracker. The single method maps each event constant to one mTracker.track call with
 * three strings. The first string is the section. The second is a label. The third is
 * "solicitud_2" for the normal flow, errorSection for failures, or "notificaciones" for the popup,
 * landing and message events. Events up to the contract switches append the caller's action text
 * to the label; later ones use fixed labels. The class itself holds only three constant strings,
 * so its own code imposes no call order.
 */
package mx.com.dradatro.bancadigital.tor.data.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker

class SolicitudTorAnalytics(context: Context) : AnalyticsTracker(context) {

    /**
     * First argument of every track call except the one for TARJETA_APROBADA_ANTERIORMENTE.
     */
    private val section: String = "tor"
    /**
     * Used only as the first argument for TARJETA_APROBADA_ANTERIORMENTE, whose label is the fixed
     * "tor|enviada|p".
     */
    private val creditSection: String = "creditos"
    /**
     * Despite the name, this is passed as the third argument, where normal flow events pass
     * "solicitud_2"; the first argument stays section for these events too.
     */
    private val errorSection: String = "errores_tor_2"

    /**
     * The action string is joined to labels by string templates with no separator, so any
     * separator must come from the action itself: action "_abc" turns SOLICITUD_TOR into label
     * "solicitud_tor_abc". A null action is rendered by the template as the text "null", giving
     * "solicitud_tornull". Branches with fixed labels ignore action entirely.
     */
    fun trackEvent(event: ISolicitudTorTracker.SolicitudTorEvent?, action: String?) {
        // With a null event the lambda never runs and nothing is tracked.
        event?.let {
            // Each branch issues exactly one track call. A constant without a branch here falls
            // into the empty else and is silently not tracked, so a new event needs its own branch
            // to be recorded.
            when (it) {
                ISolicitudTorTracker.SolicitudTorEvent.SOLICITUD_TOR -> mTracker.track( // TAP_SOLICITUD_TOR
                    section,
                    "solicitud_tor$action",
                    "solicitud_2"
                )
                // The two switch positions send different labels, ending in _off or _on before the
                // action suffix, so each toggle is told apart.
                ISolicitudTorTracker.SolicitudTorEvent.SWITCH_BC_OFF -> mTracker.track( // TAP_TERMINOS_BURO_OFF
                    section,
                    "informacion_legal_buro_de_credito_off$action",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.SWITCH_BC_ON -> mTracker.track( // TAP_TERMINOS_BURO_ON
                    section,
                    "informacion_legal_buro_de_credito_on$action",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.SOLICITUD_TOR_CONTINUAR -> mTracker.track( // TAP_SOLICITUD_TOR_CONTINUAR
                    section,
                    "solicitud_tor_continuar$action",
                    "solicitud_2"
                )
                // The security-key screen and its recover, token and fingerprint options all share
                // the "clave_de_seguridad" or "pantalla_clave_de_seguridad" wording in their
                // labels.
                ISolicitudTorTracker.SolicitudTorEvent.PANTALLA_CLAVE_SEGURIDAD -> mTracker.track( // TAP_PANTALLA_TOKEN
                    section,
                    "pantalla_clave_de_seguridad$action",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_RECUPERAR -> mTracker.track( // TAP_TOKEN_RECUPERAR
                    section,
                    "clave_de_seguridad_recuperar$action",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_TOKEN -> mTracker.track( // TAP_TOKEN_TOKEN
                    section,
                    "clave_de_seguridad_token$action",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_HUELLA -> mTracker.track( // TAP_TOKEN_HUELLA
                    section,
                    "clave_de_seguridad_huella$action",
                    "solicitud_2"
                )
                // Token and fingerprint failures keep section first but pass errorSection third,
                // instead of "solicitud_2".
                ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_TOKEN_ERROR -> mTracker.track( // TAP_TOKEN_ERROR_TOKEN
                    section,
                    "clave_de_seguridad_token_error$action",
                    errorSection
                )
                ISolicitudTorTracker.SolicitudTorEvent.CLAVE_SEGURIDAD_HUELLA_ERROR -> mTracker.track( // TAP_TOKEN_ERROR_HUELLA
                    section,
                    "clave_de_seguridad_huella_error$action",
                    errorSection
                )
                // TARJETA_APROBADA and TARJETA_APROBADA_CONTINUAR append action;
                // TARJETA_APROBADA_ANTERIORMENTE between them does not.
                ISolicitudTorTracker.SolicitudTorEvent.TARJETA_APROBADA -> mTracker.track( // TAP_APROBACION_TARJETA
                    section,
                    "tarjeta_aprobada$action",
                    "solicitud_2"
                )
                // This is the only branch that uses creditSection, and it has a pipe-separated
                // fixed label; action is ignored.
                ISolicitudTorTracker.SolicitudTorEvent.TARJETA_APROBADA_ANTERIORMENTE -> mTracker.track( // TAP_CREDITOS
                    creditSection,
                    "tor|enviada|p",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.TARJETA_APROBADA_CONTINUAR -> mTracker.track( // TAP_APROBACION_TARJETA_CONTINUAR
                    section,
                    "tarjeta_aprobada_continuar$action",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA -> mTracker.track( // TAP_ENVIAR_TARJETA
                    section,
                    "enviar_tarjeta$action",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA_CONTINUAR -> mTracker.track( // TAP_ENVIAR_TARJETA_CONTINUAR
                    section,
                    "enviar_tarjeta_continuar$action",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.FELICIDADES_TARJETA_ENVIADA -> mTracker.track( // TAP_TARJETA_ENVIADA
                    section,
                    "felicidades_tarjeta_enviada$action",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.FELICIDADES_TARJETA_ENVIADA_CERRAR -> mTracker.track( // TAP_TARJETA_ENVIADA_CERRAR
                    section,
                    "felicidades_tarjeta_enviada_cerrar$action",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.TARJETA_APROBADA_ERROR_CERRAR -> mTracker.track( // TAP_SIGUE_TU_TARJETA_CERRAR
                    section,
                    "tarjeta_aprobada_error_cerrar${action}",
                    errorSection
                )
                ISolicitudTorTracker.SolicitudTorEvent.FELICIDADES_TARJETA_ENVIADA_ERROR_CERRAR -> mTracker.track( // TAP_TARJETA_ENVIADA_CERRAR_ERROR
                    section,
                    "felicidades_tarjeta_enviada_error_cerrar$action",
                    errorSection
                )
                // The label does not follow the constant name, so finding this event in the data
                // needs "tarjeta_de_credito_oro_boton", not "solicitar_tarjeta_boton".
                ISolicitudTorTracker.SolicitudTorEvent.SOLICITAR_TARJETA_BOTON -> mTracker.track( // TAP_SIGUE_TU_TARJETA_BOTON
                    section,
                    "tarjeta_de_credito_oro_boton$action",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.SWITCH_CONTRATO_TOR_OFF -> mTracker.track( // TAP_CONTRATO_TOR_OFF
                    section,
                    "contrato_tor_off$action",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.SWITCH_CONTRATO_TOR_ON -> mTracker.track( // TAP_CONTRATO_TOR_ON
                    section,
                    "contrato_tor_on$action",
                    "solicitud_2"
                )
                // From here to the end, no label appends action, so each event always yields the
                // same label whatever the caller passes. The eight events ending in _65 pass
                // "notificaciones" third.
                ISolicitudTorTracker.SolicitudTorEvent.POPUP_INICIAL_65 -> mTracker.track( // TAP_POPUP_INICIAL_65
                    section,
                    "popup_inicial_65",
                    "notificaciones"
                )
                ISolicitudTorTracker.SolicitudTorEvent.ACCION_POPUP_INICIAL_65 -> mTracker.track( // TAP_ACCION_POPUP_INICIAL
                    section,
                    "accion_popup_inicial_65",
                    "notificaciones"
                )
                ISolicitudTorTracker.SolicitudTorEvent.CERRAR_POPUP_INICIAL_65 -> mTracker.track( // TAP_CERRAR_POPUP_INICIAL
                    section,
                    "cerrar_popup_inicial_65",
                    "notificaciones"
                )
                ISolicitudTorTracker.SolicitudTorEvent.LANDING_INICIAL_65 -> mTracker.track( // TAP_LANDING_INICIAL
                    section,
                    "landing_inicial_65",
                    "notificaciones"
                )
                ISolicitudTorTracker.SolicitudTorEvent.ACCION_LANDING_INICIAL_65 -> mTracker.track( // TAP_ACCION_LANDING_INICIAL
                    section,
                    "accion_landing_inicial_65",
                    "notificaciones"
                )
                ISolicitudTorTracker.SolicitudTorEvent.CERRAR_LANDING_INICIAL_65 -> mTracker.track( // TAP_CERRAR_LANDING_INICIAL
                    section,
                    "cerrar_landing_inicial_65",
                    "notificaciones"
                )
                ISolicitudTorTracker.SolicitudTorEvent.ACCION_MENSAJE_65 -> mTracker.track( // TAP_ACCION_MENSAJE
                    section,
                    "accion_mensaje_65",
                    "notificaciones"
                )
                ISolicitudTorTracker.SolicitudTorEvent.ACCION_MENSAJE_EXTENDIDO_65 -> mTracker.track( // TAP_ACCION_MENSAJE_EXTENDIDO
                    section,
                    "accion_mensaje_extendido_65",
                    "notificaciones"
                )
                // SOLICITAR_TARJETA and SOLICITAR_TARJETA_BOTON are distinct constants with
                // unrelated labels: "solicitar_tarjeta" here and "tarjeta_de_credito_oro_boton"
                // above.
                ISolicitudTorTracker.SolicitudTorEvent.SOLICITAR_TARJETA -> mTracker.track( // TAP_TOR_SOLICITAR_TARJETA
                    section,
                    "solicitar_tarjeta",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.BURO_DE_CREDITO_ACEPTAR -> mTracker.track( // TAP_BURO_DE_CREDITO_ACEPTAR
                    section,
                    "buro_de_credito_aceptar",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.CONTRATO_TOR_ACEPTAR -> mTracker.track( // TAP_CONTRATO_TOR_ACEPTAR
                    section,
                    "contrato_tor_aceptar",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.CONFIRMA_CON_TU_FIRMA_AZTECA -> mTracker.track( // TAP_CONFIRMA_CON_TU_FIRMA_AZTECA
                    section,
                    "confirma_con_tu_firma_azteca",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.CONFIRMA_CON_FIRMA_AZTECA_EXITO -> mTracker.track( // TAP_CONFIRMA_CON_FIRMA_AZTECA_EXITO
                    section,
                    "confirma_con_firma_azteca_exito",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.SOLICITANDO_TARJETA -> mTracker.track( // TAP_SOLICITANDO_TARJETA
                    section,
                    "solicitando_tarjeta",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.SOLICITUD_APROBADA -> mTracker.track( // TAP_SOLICITUD_APROBADA
                    section,
                    "solicitud_aprobada",
                    "solicitud_2"
                )
                // The rejection and its exit button go to errorSection, while SOLICITUD_APROBADA
                // just above goes to "solicitud_2".
                ISolicitudTorTracker.SolicitudTorEvent.SOLICITUD_NO_APROBADA -> mTracker.track( // TAP_SOLICITUD_NO_APROBADA
                    section,
                    "solicitud_no_aprobada",
                    errorSection
                )
                ISolicitudTorTracker.SolicitudTorEvent.SOLICITUD_NO_APROBADA_SALIR_BOTON -> mTracker.track( // TAP_SOLICITUD_NO_APROBADA_BOTON
                    section,
                    "solicitud_no_aprobada_salir_boton",
                    errorSection
                )
                // Each address field has its own event. Only calle, numero exterior and codigo
                // postal have error counterparts below, and those are sent with errorSection.
                ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA_CALLE -> mTracker.track( // TAP_ENVIAR_TARJETA_CALLE
                    section,
                    "enviar_tarjeta_calle",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA_NUMERO_EXTERIOR -> mTracker.track( // TAP_ENVIAR_TARJETA_NUMERO_EXTERIOR
                    section,
                    "enviar_tarjeta_numero_exterior",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA_NUMERO_INTERIOR -> mTracker.track( // TAP_ENVIAR_TARJETA_NUMERO_INTERIOR
                    section,
                    "enviar_tarjeta_numero_interior",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA_CODIGO_POSTAL -> mTracker.track( // TAP_ENVIAR_TARJETA_CODIGO_POSTAL
                    section,
                    "enviar_tarjeta_codigo_postal",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA_COMBO_COLONIA -> mTracker.track( // TAP_ENVIAR_TARJETA_COMBO_COLONIA
                    section,
                    "enviar_tarjeta_combo_colonia",
                    "solicitud_2"
                )

                // Error events for address fields reuse the field label with an _error suffix and
                // put errorSection in third place.
                ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA_NUMERO_EXTERIOR_ERROR -> mTracker.track( // TAP_ENVIAR_TARJETA_NUMERO_EXTERIOR_ERROR
                    section,
                    "enviar_tarjeta_numero_exterior_error",
                    errorSection
                )

                ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA_CODIGO_POSTAL_ERROR -> mTracker.track( // TAP_ENVIAR_TARJETA_CODIGO_POSTAL_ERROR
                    section,
                    "enviar_tarjeta_codigo_postal_error",
                    errorSection
                )

                ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA_CALLE_ERROR -> mTracker.track( // TAP_ENVIAR_TARJETA_CALLE_ERROR
                    section,
                    "enviar_tarjeta_calle_error",
                    errorSection
                )
                ISolicitudTorTracker.SolicitudTorEvent.ENVIAR_TARJETA_CONFIRMAR_BOTON -> mTracker.track( // TAP_ENVIAR_TARJETA_CONFIRMAR_BOTON
                    section,
                    "enviar_tarjeta_confirmar_boton",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.FELICIDADES_TOR_AUTORIZADA -> mTracker.track( // TAP_FELICIDADES_TOR_APROBADA
                    section,
                    "felicidades_tor_autorizada",
                    "solicitud_2"
                )
                // The authorized screen's error and its button use errorSection;
                // FELICIDADES_FINALIZAR_BOTON just above is the non-error finish and uses
                // "solicitud_2".
                ISolicitudTorTracker.SolicitudTorEvent.FELICIDADES_TOR_AUTORIZADA_ERROR -> mTracker.track( // TAP_FELICIDADES_TOR_APROBADA_ERROR
                    section,
                    "felicidades_tor_autorizada_error",
                    errorSection
                )
                ISolicitudTorTracker.SolicitudTorEvent.FELICIDADES_FINALIZAR_BOTON -> mTracker.track( // TAP_FELICIDADES_FINALIZAR_BOTON
                    section,
                    "felicidades_finalizar_boton",
                    "solicitud_2"
                )
                ISolicitudTorTracker.SolicitudTorEvent.FELICIDADES_TOR_AUTORIZADA_ERROR_BOTON -> mTracker.track( // TAP_FELICIDADES_FINALIZAR_BOTON_ERROR
                    section,
                    "felicidades_tor_autorizada_error_boton",
                    errorSection
                )
                else -> {}
            }
        }


    }

}
