/*
 * Turns credit-flow screen and permission tags into analytics calls, and the shared ADN.origin
 * value decides which of two ways each call is sent. trackAdnAppEvent maps a bare integer tag onto
 * an AdnEvent and hands it to trackAdnEvent. When the origin is the notification trigger,
 * trackAdnEvent builds a data-layer map with a category and a pipe-separated step, then sends it
 * once at the end through trackDataLayer. When the origin is the message trigger, it calls
 * trackEvent right away with an action name suffixed by ID_FLUJO. Any other origin sends nothing,
 * so ADN.origin must be set before these methods are called.
 */
package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.ADN
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.analytics.AdnTracker.AdnEvent

/**
 * Both tracking paths go through mTracker, which comes from the AnalyticsTracker superclass; the
 * context is passed straight to that superclass.
 */
class AdnTrackerImpl constructor(context: Context) : AnalyticsTracker(context), AdnTracker {

    /**
     * Sent as the category of every trackEvent call and as the "categoria" entry of every
     * data-layer map.
     */
    val CREDIT_CATEGORY: String = "credito"
    /**
     * Default data-layer category and the third trackEvent argument for most message events; it is
     * declared var, so reassigning it would change both paths for every later call.
     */
    var EVENT_LENDDO: String = "lenddo"

    val EVENT_LENDDO_2: String = "lenddo_2"
    /**
     * Used in place of EVENT_LENDDO only for ADNAPP_TAG_45, on both the notification and the
     * message path.
     */
    val EXITO_LENDDO: String = "exito_lenddo"
    /**
     * Third trackEvent argument for ADNAPP_TAG_19 and ADNAPP_TAG_20 only.
     */
    val ERROR_EVENT_LENDDO_2: String = "errores_lenddo_2"

    /**
     * Appended to every message-path action name, so "telefono" is sent as
     * "telefono_BDMMensajes-000082".
     */
    val ID_FLUJO: String = "_BDMMensajes-000082"

    /**
     * Only tags 4 to 8 and 15 to 48 are mapped, each to the AdnEvent whose name carries the same
     * number; any other integer, including 1 to 3 and 9 to 14, is dropped without tracking
     * anything. Events such as ADNAPP_TAG_1 or ADNAPP_TAG_12 can therefore only be reached by
     * calling trackAdnEvent directly.
     */
    override fun trackAdnAppEvent(tag: Int) {
        when(tag) {
            4 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_4)
            5 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_5)
            6 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_6)
            7 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_7)
            8 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_8)
            15 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_15)
            16 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_16)
            17 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_17)
            18 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_18)
            19 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_19)
            20 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_20)
            21 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_21)
            22 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_22)
            23 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_23)
            24 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_24)
            25 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_25)
            26 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_26)
            27 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_27)
            28 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_28)
            29 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_29)
            30 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_30)
            31 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_31)
            32 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_32)
            33 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_33)
            34 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_34)
            35 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_35)
            36 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_36)
            37 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_37)
            38 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_38)
            39 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_39)
            40 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_40)
            41 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_41)
            42 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_42)
            43 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_43)
            44 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_44)
            45 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_45)
            46 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_46)
            // ADNAPP_TAG_47 has no case in trackAdnEvent, so with a notification origin this sends
            // a data layer with an empty step, and with a message origin it sends nothing.
            47 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_47)
            48 -> trackAdnEvent(AdnEvent.ADNAPP_TAG_48)
            else -> {
            }
        }
    }

    override fun trackAdnEvent(event: AdnEvent, folioError: String) {
        // Identity comparison against the trigger values, read once per call; if origin matches
        // neither, both flags are false and nothing below is sent.
        val isNotification: Boolean = ADN.origin === ADN.TRIGGER.NOTIFICATION
        val isMessage: Boolean = ADN.origin === ADN.TRIGGER.MESSAGE
        // Stays empty for any event whose branch sets no step, and the notification path still
        // sends it as an empty "paso" value, as happens for ADNAPP_TAG_15 through ADNAPP_TAG_20.
        var step: String = ""
        var category: String = EVENT_LENDDO

        if (isNotification) {
            category = EVENT_LENDDO
        } else {
            category = EVENT_LENDDO
        }

        // Holds only the keys "categoria" and "paso"; it is built on every call but handed to
        // mTracker only when the origin is the notification trigger.
        val dataLayer: HashMap<String, String> = HashMap()
        dataLayer["categoria"] = CREDIT_CATEGORY
        // Notification origin reports a step in the data layer; message origin reports a tracked event.
        when (event) {
            // Most cases share one shape: a notification origin records a step of three
            // pipe-separated parts such as "len|playstore|pu", while a message origin fires one
            // trackEvent with its own action name and sets no step.
            AdnEvent.ADNAPP_TAG_1 -> if (isNotification) {
                step = "len|playstore|pu"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "abrir_play_store".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_2 -> if (isNotification) {
                step = "len|playstore|pucancelar"
            } else if (isMessage) {
                mTracker.trackEvent(
                    CREDIT_CATEGORY,
                    "abrir_play_store_cancelar".plus(ID_FLUJO),
                    EVENT_LENDDO
                )
            }
            AdnEvent.ADNAPP_TAG_3 -> if (isNotification) {
                step = "len|playstore|puaceptar"
            } else if (isMessage) {
                mTracker.trackEvent(
                    CREDIT_CATEGORY,
                    "abrir_play_store_aceptar".plus(ID_FLUJO),
                    EVENT_LENDDO
                )
            }
            AdnEvent.ADNAPP_TAG_4 -> if (isNotification) {
                step = "len|adncrediticio|p"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "adn_crediticio".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_5 -> if (isNotification) {
                step = "len|termino|son"
            } else if (isMessage) {
                mTracker.trackEvent(
                    CREDIT_CATEGORY,
                    "terminos_y_condiciones_switch_on".plus(ID_FLUJO),
                    EVENT_LENDDO
                )
            }
            AdnEvent.ADNAPP_TAG_6 -> if (isNotification) {
                step = "len|termino|soff"
            } else if (isMessage) {
                mTracker.trackEvent(
                    CREDIT_CATEGORY,
                    "terminos_y_condiciones_switch_off".plus(ID_FLUJO),
                    EVENT_LENDDO
                )
            }
            AdnEvent.ADNAPP_TAG_7 -> if (isNotification) {
                step = "len|adncrediticio|bcontinuar"
            } else if (isMessage) {
                mTracker.trackEvent(
                    CREDIT_CATEGORY,
                    "adn_crediticio_continuar".plus(ID_FLUJO),
                    EVENT_LENDDO
                )
            }
            AdnEvent.ADNAPP_TAG_8 -> if (isNotification) {
                step = "len|adncrediticio|botromomento"
            } else if (isMessage) {
                mTracker.trackEvent(
                    CREDIT_CATEGORY,
                    "adn_crediticio_otro_momento".plus(ID_FLUJO),
                    EVENT_LENDDO
                )
            }
            // ADNAPP_TAG_12 and ADNAPP_TAG_13 set a step whatever the origin, but a step only
            // leaves this method on the notification path, so with a message origin these two
            // events send nothing.
            AdnEvent.ADNAPP_TAG_12 -> step = "len|ficha|p"
            AdnEvent.ADNAPP_TAG_13 -> step = "len|ficha|bagregar"
            // With a notification origin this branch does nothing, so the data layer later goes
            // out with an empty step.
            AdnEvent.ADNAPP_TAG_15 -> if (isNotification) {
            } else if (isMessage) {
                mTracker.trackEvent(
                    CREDIT_CATEGORY,
                    "pantalla_clave_de_seguridad".plus(ID_FLUJO),
                    EVENT_LENDDO
                )
            }
            // ADNAPP_TAG_16 through ADNAPP_TAG_20 check only the message origin, so under a
            // notification origin they reach the data layer with an empty step.
            AdnEvent.ADNAPP_TAG_16 -> if (isMessage) {
                mTracker.trackEvent(
                    CREDIT_CATEGORY,
                    "clave_de_seguridad_recuperar".plus(ID_FLUJO),
                    EVENT_LENDDO
                )
            }
            AdnEvent.ADNAPP_TAG_17 -> if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "clave_de_seguridad_token".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_18 -> if (isMessage) {
                mTracker.trackEvent(
                    CREDIT_CATEGORY,
                    "clave_de_seguridad_huella".plus(ID_FLUJO),
                    EVENT_LENDDO
                )
            }
            // The two error events pass ERROR_EVENT_LENDDO_2 as the third trackEvent argument
            // instead of EVENT_LENDDO.
            AdnEvent.ADNAPP_TAG_19 -> if (isMessage) {
                mTracker.trackEvent(
                    CREDIT_CATEGORY,
                    "clave_de_seguridad_token_error".plus(ID_FLUJO),
                    ERROR_EVENT_LENDDO_2
                )
            }
            AdnEvent.ADNAPP_TAG_20 -> if (isMessage) {
                mTracker.trackEvent(
                    CREDIT_CATEGORY,
                    "clave_de_seguridad_huella_error".plus(ID_FLUJO),
                    ERROR_EVENT_LENDDO_2
                )
            }
            // From here to ADNAPP_TAG_44 each permission has three events in a row, using step
            // suffixes pu, purechazar and pupermitir, and action names with no suffix, "_rechazar"
            // and "_permitir"; for example ADNAPP_TAG_24 to ADNAPP_TAG_26 give "contactos",
            // "contactos_rechazar" and "contactos_permitir".
            AdnEvent.ADNAPP_TAG_21 -> if (isNotification) {
                step = "len|llamadas|pu"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "telefono".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_22 -> if (isNotification) {
                step = "len|llamadas|purechazar"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "telefono_rechazar".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_23 -> if (isNotification) {
                step = "len|llamadas|pupermitir"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "telefono_permitir".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_24 -> if (isNotification) {
                step = "len|contactos|pu"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "contactos".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_25 -> if (isNotification) {
                step = "len|contactos|purechazar"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "contactos_rechazar".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_26 -> if (isNotification) {
                step = "len|contactos|pupermitir"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "contactos_permitir".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_27 -> if (isNotification) {
                step = "len|fotosvideos|pu"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "fotos_video".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_28 -> if (isNotification) {
                step = "len|fotosvideos|purechazar"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "fotos_video_rechazar".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_29 -> if (isNotification) {
                step = "len|fotosvideos|pupermitir"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "fotos_video_permitir".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_30 -> if (isNotification) {
                step = "len|multimedia|pu"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "multimedia".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_31 -> if (isNotification) {
                step = "len|multimedia|purechazar"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "multimedia_rechazar".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_32 -> if (isNotification) {
                step = "len|multimedia|pupermitir"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "multimedia_permitir".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_33 -> if (isNotification) {
                step = "len|calendario|pu"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "calendario".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_34 -> if (isNotification) {
                step = "len|calendario|purechazar"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "calendario_rechazar".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_35 -> if (isNotification) {
                step = "len|calendario|pupermitir"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "calendario_permitir".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_36 -> if (isNotification) {
                step = "len|correo|pu"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "correo".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_37 -> if (isNotification) {
                step = "len|correo|purechazar"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "correo_rechazar".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_38 -> if (isNotification) {
                step = "len|correo|pupermitir"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "correo_permitir".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_39 -> if (isNotification) {
                step = "len|sms|pu"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "mensajes".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_40 -> if (isNotification) {
                step = "len|sms|purechazar"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "mensajes_rechazar".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_41 -> if (isNotification) {
                step = "len|sms|pupermitir"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "mensajes_permitir".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_42 -> if (isNotification) {
                step = "len|ubicacion|pu"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "ubicación".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_43 -> if (isNotification) {
                step = "len|ubicacion|purechazar"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "ubicacion_rechazar".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_44 -> if (isNotification) {
                step = "len|ubicacion|pupermitir"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "ubicacion_permitir".plus(ID_FLUJO), EVENT_LENDDO)
            }
            // The only case that also changes category: the notification path sends EXITO_LENDDO
            // as the data-layer category and a step starting with "xlen" rather than "len".
            AdnEvent.ADNAPP_TAG_45 -> if (isNotification) {
                category = EXITO_LENDDO
                step = "xlen|felicidades|p"
            } else if (isMessage) {
                // The message path likewise swaps in EXITO_LENDDO as the third trackEvent
                // argument.
                mTracker.trackEvent(CREDIT_CATEGORY, "felicidades_pantalla".plus(ID_FLUJO), EXITO_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_46 -> if (isNotification) {
                step = "len|felicidades|bcontinuar"
            } else if (isMessage) {
                mTracker.trackEvent(
                    CREDIT_CATEGORY,
                    "felicidades_pantalla_cerrar".plus(ID_FLUJO),
                    EVENT_LENDDO
                )
            }
            // As with ADNAPP_TAG_12, this step is set for any origin but only sent when the origin
            // is the notification trigger.
            AdnEvent.ADNAPP_TAG_48 -> step = "len|desactivar|soff"
            // ADNAPP_TAG_49 and ADNAPP_TAG_50 have no integer tag in trackAdnAppEvent, so only
            // direct trackAdnEvent calls reach them.
            AdnEvent.ADNAPP_TAG_49 -> if (isNotification) {
                step = "len|wifi|pu"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "red_wifi".plus(ID_FLUJO), EVENT_LENDDO)
            }
            AdnEvent.ADNAPP_TAG_50 -> if (isNotification) {
                step = "len|wifi|puaceptar"
            } else if (isMessage) {
                mTracker.trackEvent(CREDIT_CATEGORY, "red_wifi_aceptar".plus(ID_FLUJO), EVENT_LENDDO)
            }
            else -> {
            }
        }

        // Written after the when so the map carries whatever step the matched branch chose, or the
        // empty default when none did.
        dataLayer["paso"] = step

        // Message-origin calls have already sent their event inside the when, so only the
        // notification path sends here, exactly once per call, with category EVENT_LENDDO except
        // for the ADNAPP_TAG_45 case.
        if (isNotification)
            mTracker.trackDataLayer(category,dataLayer)
    }
}
