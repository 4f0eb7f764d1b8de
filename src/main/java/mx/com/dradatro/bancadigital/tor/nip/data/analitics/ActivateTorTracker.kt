/*
 * Sends card-activation analytics. Each public method maps an ActivationTorEvent to category,
 * event, step and flow values and passes them to the inherited mTracker under an event name. All
 * three methods write into one eventData map owned by the instance, so keys set by an earlier call
 * stay in the payload of later calls unless overwritten. Tags 0–3, 6, 13 and 14 belong to
 * trackActivation, tags 4, 5, 7, 8, 11 and 12 to trackActivationError, and tags 9 and 10 to
 * trackActivationDetail; a tag passed to the wrong method falls to that method's empty else
 * branch.
 */
package mx.com.dradatro.bancadigital.tor.nip.data.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import java.util.HashMap

class ActivateTorTracker(context: Context?) : AnalyticsTracker(context) {

    /**
     * Each tag names one analytics step; in this class only which branch of a tracking method
     * matches a tag matters, not its position.
     */
    enum class ActivationTorEvent {
        CARD_ACTIVATE_TOR_TAG_0,
        CARD_ACTIVATE_TOR_TAG_1,
        CARD_ACTIVATE_TOR_TAG_2,
        CARD_ACTIVATE_TOR_TAG_3,
        CARD_ACTIVATE_TOR_TAG_4,
        CARD_ACTIVATE_TOR_TAG_5,
        CARD_ACTIVATE_TOR_TAG_6,
        CARD_ACTIVATE_TOR_TAG_7,
        CARD_ACTIVATE_TOR_TAG_8,
        CARD_ACTIVATE_TOR_TAG_9,
        CARD_ACTIVATE_TOR_TAG_10,
        CARD_ACTIVATE_TOR_TAG_11,
        CARD_ACTIVATE_TOR_TAG_12,
        CARD_ACTIVATE_TOR_TAG_13,
        CARD_ACTIVATE_TOR_TAG_14
    }

    /**
     * Never cleared, so tracking TAG_2 and then TAG_0 sends TAG_0 with the flujo value left from
     * TAG_2, because TAG_0 sets no flujo key.
     */
    private val eventData = HashMap<String, String>()

    fun trackActivation(event: ActivationTorEvent?) {
        when (event) {
            ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_0 -> {
                eventData[CARD_CATEGORY] = IN_CREDITO
                eventData[CARD_EVENTO] = CARD_ACTIVATE
                eventData[CARD_PASO] = "ta|nuevatarjeta|m"
            }
            ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_1 -> {
                eventData[CARD_CATEGORY] = IN_CREDITO
                eventData[CARD_EVENTO] = CARD_ACTIVATE
                eventData[CARD_PASO] = "ta|nuevatarjeta|bactivar"
            }
            ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_2 -> {
                eventData[CARD_CATEGORY] = IN_CREDITO
                eventData[CARD_EVENTO] = CARD_ACTIVATE
                eventData[CARD_PASO] = "ta|cvv|p"
                eventData[CARD_FLUJO] = ACTIVAR_NIP
            }
            ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_3 -> {
                eventData[CARD_CATEGORY] = IN_CREDITO
                eventData[CARD_EVENTO] = CARD_ACTIVATE
                eventData[CARD_PASO] = "ta|cvv|bcontinuar"
                eventData[CARD_FLUJO] = ACTIVAR_NIP
            }
            ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_6 -> {
                eventData[CARD_CATEGORY] = IN_CREDITO
                eventData[CARD_EVENTO] = CARD_ACTIVATE
                eventData[CARD_PASO] = "ta|clave|pnip"
                eventData[CARD_FLUJO] = IN_ACTIVAR_NIP
            }
            ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_13 -> {
                eventData[CARD_CATEGORY] = IN_CREDITO
                eventData[CARD_EVENTO] = CARD_ACTIVATE
                eventData[CARD_PASO] = "xta|nip|p"
                eventData[CARD_FLUJO] = IN_ACTIVAR_NIP
            }
            ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_14 -> {
                eventData[CARD_CATEGORY] = IN_CREDITO
                eventData[CARD_EVENTO] = CARD_ACTIVATE
                eventData[CARD_PASO] = "ta|nip|baceptar"
                eventData[CARD_FLUJO] = IN_ACTIVAR_NIP
            }
            else -> {
            }
        }

        // Sent after the when for every event, including null or an unmatched tag; in that case
        // the map holds whatever the previous call left, or nothing on the first call.
        mTracker.sendEvent(CARD_ACTIVATE, eventData)
    }

    /**
     * Unlike trackActivation, each branch sends its own event, so an unmatched or null event sends
     * nothing.
     */
    fun trackActivationError(event: ActivationTorEvent?, code: String?, msj: String?) {

        when (event) {
            // Tags 4 and 5 are sent under error_tarjeta, while tags 7, 8, 11 and 12 use
            // errores_tarjeta.
            ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_4 -> {
                eventData[CARD_CATEGORY] = IN_CREDITO
                eventData[CARD_EVENTO] = IN_CARD_ACTIVATE_ERROR
                eventData[CARD_PASO] = IN_TA_NIPBLOQUEO_P
                eventData[CARD_FLUJO] = IN_ACTIVAR_NIP

                mTracker.sendEvent(IN_CARD_ACTIVATE_ERROR, eventData)
            }
            ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_5 -> {
                eventData[CARD_CATEGORY] = IN_CREDITO
                eventData[CARD_EVENTO] = IN_CARD_ACTIVATE_ERROR
                eventData[CARD_PASO] = IN_TA_NIPBLOQUEO_BACEPTAR
                eventData[CARD_FLUJO] = IN_ACTIVAR_NIP

                mTracker.sendEvent(IN_CARD_ACTIVATE_ERROR, eventData)
            }
            ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_7 -> {
                eventData[CARD_CATEGORY] = IN_CREDITO
                eventData[CARD_EVENTO] = CARD_ACTIVATE_ERRORS
                eventData[CARD_PASO] = "eta|cvv|p"
                eventData[CARD_FLUJO] = ACTIVAR_NIP

                mTracker.sendEvent(CARD_ACTIVATE_ERRORS, eventData)
            }
            ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_8 -> {
                eventData[CARD_CATEGORY] = IN_CREDITO
                eventData[CARD_EVENTO] = CARD_ACTIVATE_ERRORS
                eventData[CARD_PASO] = "eta|cvv|breintentar"
                eventData[CARD_FLUJO] = ACTIVAR_NIP

                mTracker.sendEvent(CARD_ACTIVATE_ERRORS, eventData)
            }
            ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_11 -> {
                eventData[CARD_CATEGORY] = IN_CREDITO
                eventData[CARD_EVENTO] = CARD_ACTIVATE_ERRORS
                eventData[CARD_PASO] = "eta|activastetarjeta|p"
                eventData[CARD_FLUJO] = ACTIVAR_NIP

                mTracker.sendEvent(CARD_ACTIVATE_ERRORS, eventData)
            }
            ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_12 -> {
                eventData[CARD_CATEGORY] = IN_CREDITO
                eventData[CARD_EVENTO] = CARD_ACTIVATE_ERRORS
                eventData[CARD_PASO] = "eta|activastetarjeta|baceptar"
                eventData[CARD_FLUJO] = ACTIVAR_NIP

                mTracker.sendEvent(CARD_ACTIVATE_ERRORS, eventData)
            }
            else -> {
            }
        }


    }

    /**
     * As in trackActivation, the send follows the when, so tags other than 9 and 10 resend the
     * current map contents under tarjeta.
     */
    fun trackActivationDetail(event: ActivationTorEvent?) {

        when (event) {
            ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_9 -> {
                eventData[CARD_CATEGORY] = IN_CREDITO
                eventData[CARD_EVENTO] = IN_CARD_ACTIVATE
                eventData[CARD_PASO] = IN_TA_ACTIVASTETARJETA_P
                eventData[CARD_FLUJO] = ACTIVAR_NIP
            }
            ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_10 -> {
                eventData[CARD_CATEGORY] = IN_CREDITO
                eventData[CARD_EVENTO] = IN_CARD_ACTIVATE
                eventData[CARD_PASO] = IN_TA_ACTIVASTETARJETA_PBVERNIP
                eventData[CARD_FLUJO] = ACTIVAR_NIP
            }
            else -> {
            }
        }
        mTracker.sendEvent(IN_CARD_ACTIVATE, eventData)
    }

    companion object {
        const val CARD_CATEGORY = "categoria"
        /**
         * CARD_ACTIVATE and IN_CARD_ACTIVATE share the value tarjeta, so the detail and main
         * methods emit under the same event name.
         */
        const val CARD_ACTIVATE = "tarjeta"
        const val CARD_ACTIVATE_ERRORS = "errores_tarjeta"

        const val IN_CREDITO = "credito"

        const val CARD_EVENTO = "evento"
        const val IN_CARD_ACTIVATE = "tarjeta"

        const val CARD_PASO = "paso"
        const val IN_TA_NIPBLOQUEO_P = "eta|nipbloqueo|p"
        const val IN_TA_NIPBLOQUEO_BACEPTAR = "eta|nipbloqueo|baceptar"
        const val IN_TA_ACTIVASTETARJETA_P = "ta|activastetarjeta|p"
        const val IN_TA_ACTIVASTETARJETA_PBVERNIP = "ta|activastetarjeta|pbvernip"

        const val CARD_FLUJO = "flujo"
        /**
         * Both flow constants hold activar_nip, so branches using either one produce the same
         * flujo value.
         */
        const val IN_ACTIVAR_NIP = "activar_nip"
        const val ACTIVAR_NIP = "activar_nip"


        /**
         * Differs from CARD_ACTIVATE_ERRORS by one letter; which constant a branch uses decides
         * the event name the tracker receives.
         */
        const val IN_CARD_ACTIVATE_ERROR = "error_tarjeta"
    }
}
