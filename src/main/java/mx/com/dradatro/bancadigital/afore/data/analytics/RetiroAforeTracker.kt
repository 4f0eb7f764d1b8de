/*
 * Turns each RetiroAforeEvent into a fixed set of string parameters and hands them to the
 * inherited mTracker. trackEvent replaces eventParams with a fresh map and fills in "categoria"
 * and "evento". It also adds a pipe-separated "paso" chosen by the event, then sends the map under
 * eventName. The constructor values clientId, flowName and amount are read only by the few events
 * that carry them. No setters are shown here, so those values must be supplied at construction
 * before those events are tracked.
 */
package mx.com.dradatro.bancadigital.afore.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context

class RetiroAforeTracker (
    context: Context,
    private var clientId: String? = null,
    private var flowName: String? = null,
    private var amount: String? = null
): AnalyticsTracker(context) {

    /**
     * A new map is created at the start of every event. Keys set by one event do not stay
     * for later ones. For example, "flujo" and "monto" written by ON_AFORE_TAG_14 are not
     * present when ON_AFORE_TAG_15 is sent.
     */
    private var eventParams = HashMap<String,String>()
    /**
     * Every mTracker.track call passes this name, including the error and success branches.
     * errorEventName and successEventName appear only as the value of the "evento" parameter.
     */
    private val eventName = "retiro_desempleo"
    private val errorEventName = "errores_retiro_desempleo"
    private val successEventName = "exito_retiro_desempleo"

    /**
     * There are 23 constants, ON_AFORE_TAG_0 through ON_AFORE_TAG_22, and each has its own branch
     * in trackEvent. Because of the empty else branch, a constant added without a branch still
     * compiles but sends nothing.
     */
    enum class RetiroAforeEvent {
        ON_AFORE_TAG_0,
        ON_AFORE_TAG_1,
        ON_AFORE_TAG_2,
        ON_AFORE_TAG_3,
        ON_AFORE_TAG_4,
        ON_AFORE_TAG_5,
        ON_AFORE_TAG_6,
        ON_AFORE_TAG_7,
        ON_AFORE_TAG_8,
        ON_AFORE_TAG_9,
        ON_AFORE_TAG_10,
        ON_AFORE_TAG_11,
        ON_AFORE_TAG_12,
        ON_AFORE_TAG_13,
        ON_AFORE_TAG_14,
        ON_AFORE_TAG_15,
        ON_AFORE_TAG_16,
        ON_AFORE_TAG_17,
        ON_AFORE_TAG_18,
        ON_AFORE_TAG_19,
        ON_AFORE_TAG_20,
        ON_AFORE_TAG_21,
        ON_AFORE_TAG_22
    }

    /**
     * Sends synchronously and returns nothing. For example, ON_AFORE_TAG_4 sends
     * "retiro_desempleo" with categoria=afore, evento=retiro_desempleo and
     * paso=ard|operaciones|bretiro.
     */
    fun trackEvent(event: RetiroAforeEvent) {
        // Assigning a new map instead of clearing the old one means a map already passed to
        // mTracker.track is not changed by later events.
        eventParams = HashMap()
        when (event) {
            RetiroAforeEvent.ON_AFORE_TAG_0 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = eventName
                eventParams["paso"] = "ard|informacion|p"

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_1 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = eventName
                eventParams["paso"] = "ard|informacion|bcontratos"

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_2 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = eventName
                eventParams["paso"] = "ard|contratos|bsolicitud"

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_3 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = eventName
                eventParams["paso"] = "ard|contratos|bimplicaciones"

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_4 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = eventName
                eventParams["paso"] = "ard|operaciones|bretiro"

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_5 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = eventName
                eventParams["paso"] = "ard|ficha|p"

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_6 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = eventName
                eventParams["paso"] = "ard|ficha|bcontinuar"

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_7 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = eventName
                eventParams["paso"] = "ard|timeout|pu"

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_8 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = errorEventName
                // Error steps use the "eard" prefix. clientId becomes a fourth segment, so a
                // clientId of "123" gives "eard|rechazoIMSS|p|123".
                eventParams["paso"] = "eard|rechazoIMSS|p|" + clientId

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_9 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = errorEventName
                // Shares the error prefix and "evento" value of ON_AFORE_TAG_8 but adds no
                // clientId segment.
                eventParams["paso"] = "eard|rechazoIMSS|baceptar"

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_10 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = eventName
                eventParams["paso"] = "ard|opciones|p"

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_11 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = eventName
                eventParams["paso"] = "ard|cuenta|p"

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_12 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = eventName
                eventParams["paso"] = "ard|resumen|p"

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_13 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = eventName
                eventParams["paso"] = "ard|resumen|bretirar"

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_14 -> {
                eventParams["categoria"] = "afore"
                // Success steps use the "xard" prefix.
                eventParams["evento"] = successEventName
                eventParams["paso"] = "xard|realizado|p"
                // flowName!! is evaluated before amount!!. If either is null, the exception stops
                // the branch before track, so nothing is sent.
                eventParams["flujo"] = flowName!!
                eventParams["monto"] = amount!!

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_15 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = eventName
                // Keeps the "xard" prefix of ON_AFORE_TAG_14 but reports eventName as "evento",
                // and carries neither "flujo" nor "monto".
                eventParams["paso"] = "xard|realizado|blisto"

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_16 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = eventName
                // ON_AFORE_TAG_16 through ON_AFORE_TAG_20 use the plain "ard" prefix with
                // eventName, like ON_AFORE_TAG_0 through ON_AFORE_TAG_13.
                eventParams["paso"] = "ard|operaciones|bliberar"

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_17 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = eventName
                eventParams["paso"] = "ard|liberar|p"

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_18 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = eventName
                eventParams["paso"] = "ard|cuentaliberar|p"

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_19 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = eventName
                eventParams["paso"] = "ard|resumenliberar|p"

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_20 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = eventName
                eventParams["paso"] = "ard|resumenliberar|bretirar"

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_21 -> {
                eventParams["categoria"] = "afore"
                // Like ON_AFORE_TAG_14, this branch reports successEventName with an "xard" step.
                eventParams["evento"] = successEventName
                eventParams["paso"] = "xard|retiroliberado|p"
                // Throws if amount is null. "flujo" is not written here, so it is not sent with
                // this event.
                eventParams["monto"] = amount!!

                mTracker.track(eventName, eventParams)
            }
            RetiroAforeEvent.ON_AFORE_TAG_22 -> {
                eventParams["categoria"] = "afore"
                eventParams["evento"] = eventName
                // Mirrors ON_AFORE_TAG_15: an "xard" step ending in "blisto", sent with eventName
                // and no amount.
                eventParams["paso"] = "ard|retiroliberado|blisto"

                mTracker.track(eventName, eventParams)
            }
            else -> {}
        }
    }



}
