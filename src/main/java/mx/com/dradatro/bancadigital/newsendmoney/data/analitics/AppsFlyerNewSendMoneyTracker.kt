/*
 * Builds analytics events for the send-money flow and passes them to mTracker. Each map-building
 * track method starts a new HashMap with the same four base entries: evento, categoria,
 * tipo_cliente and cu. It then matches the step enum against the cases that method handles, adds a
 * fixed "paso" string plus any extra fields, and sends the map under the event name. A step that a
 * method does not list reaches an empty else branch and nothing is sent, so callers must pick the
 * method that covers their step. Every map-building method first calls loadClientCu, which
 * refreshes the shared clientCU field that later fills "cu".
 */
package mx.com.dradatro.bancadigital.newsendmoney.data.analitics

import ObmeVia.analytics.AnalyticsTracker
import rx.functions.Action1
import ObmeVia.products.ProductCodes
import android.content.Context
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl

class AppsFlyerNewSendMoneyTracker(private val appContext: Context) : AnalyticsTracker(appContext),
    NewSendMoneyTracker {
    /**
     * Shared by all track methods. It starts as "" and is overwritten only by a login whose cu is
     * non-null, so a later login without a cu keeps the last value seen rather than clearing it.
     */
    private var clientCU: String = ""
    /**
     * Read once when the tracker is built. Every event from this instance reuses that value, even
     * if ProductCodes would later return a different client type.
     */
    private val tipoCliente: String = ProductCodes.getClientType()

    // Refreshes the cached client id from the stored login session
    private fun loadClientCu() {
        // A new subscription is made on every call and is not stored. The base map built right
        // after this returns carries whatever clientCU holds at that moment.
        LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn> {
            override fun call(logIn: LogIn?) {
                // A null login or a null cu skips the assignment, leaving the earlier value in
                // place.
                logIn?.cu?.let { clientCU = it }
            }

        })
    }

    /**
     * Passes the flow type, origin and event straight to mTracker.trackFlow, without building a
     * map or refreshing cu.
     */
    override fun trackNewSendMoneyEventAppsFlyer(
        tipoFlujo: TipoFlujo,
        origenFlujo: OrigenFlujo,
        eventoAppsFlyer: EventoAppsFlyer,
    ) {
        mTracker.trackFlow(tipoFlujo, origenFlujo, eventoAppsFlyer)
    }

    /**
     * Covers steps 1 to 15 and 28 to 33. For example, ON_NEW_SEND_MONEY_TAG_4 with event "x" sends
     * evento "x", the given categoria, tipo_cliente, cu and paso "ed|desdequecuenta|p". Steps 16
     * to 27, 34 and 35 send nothing from here.
     */
    fun trackStepEvent(step: NewSendMoneyTracker.NewSendMoneyEvent, event: String, categoria: String) {
        // Must run before the "cu" entry is filled, so that the entry can see the refreshed value.
        loadClientCu()
        // A fresh map on each call keeps fields such as paso or emisor from one event out of the
        // next.
        val eventAnalytic = HashMap<String, String>()
        // The event name goes both into the map and, below, as the name argument of trackEvent.
        eventAnalytic["evento"] = event
        eventAnalytic["categoria"] = categoria
        eventAnalytic["tipo_cliente"] = tipoCliente
        eventAnalytic["cu"] = clientCU
        // Only the step enum chooses the paso. The event and categoria strings are copied as given
        // and never affect which branch runs.
        when (step) {
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_1 -> {
                eventAnalytic["paso"] = "log|enviar|b"
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_2 -> {
                eventAnalytic["paso"] = "3dt|enviar|b"
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_3 -> {
                eventAnalytic["paso"] = "ed|enviardinero|b"
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_4 -> {
                eventAnalytic["paso"] = "ed|desdequecuenta|p"
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_5 -> {
                eventAnalytic["paso"] = "ed|aquecuenta|p"
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_6 -> {
                eventAnalytic["paso"] = "ed|aquecuenta|bbuscar"
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_7 -> {
                eventAnalytic["paso"] = "ed|aquecuenta|bnuevo"
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_8 -> {
                eventAnalytic["paso"] = "ed|aquecuenta|bcambiar"
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_9 -> {
                eventAnalytic["paso"] = "ed|buscar|p"
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_10 -> {
                eventAnalytic["paso"] = "ed|datos|p"
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_11 -> {
                eventAnalytic["paso"] = "ed|datos|bcontinuar"
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_12 -> {
                eventAnalytic["paso"] = "ed|todolisto|p"
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_13 -> {
                eventAnalytic["paso"] = "ed|todolisto|beditar"
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_14 -> {
                eventAnalytic["paso"] = "ed|todolisto|sguardar"
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_15 -> {
                eventAnalytic["paso"] = "ed|todolisto|bcontinuar"
                mTracker.trackEvent(event, eventAnalytic)
            }
            // Numbering jumps from 15 to 28 here because tags 16 to 27 belong to the other track
            // methods.
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_28 -> {
                eventAnalytic["paso"] = "ed|aquecuenta|bproximidad"
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_29 -> {
                eventAnalytic["paso"] = "eed|malaconexion|pu"
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_30 -> {
                eventAnalytic["paso"] = "eed|malaconexion|baceptar"
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_31 -> {
                eventAnalytic["paso"] = "eed|superamaximo|p"
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_32 -> {
                eventAnalytic["paso"] = "eed|superamaximo|beditar"
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_33 -> {
                eventAnalytic["paso"] = "eed|superamaximo|bsalir"
                mTracker.trackEvent(event, eventAnalytic)
            }
            else -> {}
        }
    }

    /**
     * Builds the same base map as trackStepEvent plus an "emisor" entry, for steps 16 to 24 only.
     * For example, ON_NEW_SEND_MONEY_TAG_23 with emisor "E" adds paso "ed|resumen|benviar" and
     * emisor "E". Because emisor is added only inside matched branches, an unmatched step sends
     * nothing at all.
     */
    fun trackStepWithEmisor(
        step: NewSendMoneyTracker.NewSendMoneyEvent,
        event: String,
        categoria: String,
        emisor: String,
    ) {
        // Each of the four map-building methods refreshes cu on its own, so the order in which
        // callers use them does not matter for that field.
        loadClientCu()
        val eventAnalytic = HashMap<String, String>()
        eventAnalytic["evento"] = event
        eventAnalytic["categoria"] = categoria
        eventAnalytic["tipo_cliente"] = tipoCliente
        eventAnalytic["cu"] = clientCU
        when (step) {
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_16 -> {
                eventAnalytic["paso"] = "ed|monto|p"
                eventAnalytic["emisor"] = emisor
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_17 -> {
                eventAnalytic["paso"] = "ed|monto|sprogramar"
                eventAnalytic["emisor"] = emisor
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_18 -> {
                eventAnalytic["paso"] = "ed|monto|bcontinuar"
                eventAnalytic["emisor"] = emisor
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_19 -> {
                eventAnalytic["paso"] = "ed|resumen|p"
                eventAnalytic["emisor"] = emisor
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_20 -> {
                eventAnalytic["paso"] = "ed|resumen|beditardest"
                eventAnalytic["emisor"] = emisor
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_21 -> {
                eventAnalytic["paso"] = "ed|resumen|beditarmonto"
                eventAnalytic["emisor"] = emisor
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_22 -> {
                eventAnalytic["paso"] = "ed|resumen|beditardatos"
                eventAnalytic["emisor"] = emisor
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_23 -> {
                eventAnalytic["paso"] = "ed|resumen|benviar"
                eventAnalytic["emisor"] = emisor
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_24 -> {
                eventAnalytic["paso"] = "ed|resumen|bguardar"
                eventAnalytic["emisor"] = emisor
                mTracker.trackEvent(event, eventAnalytic)
            }
            else -> {}
        }
    }

    /**
     * Handles only steps 34 and 35. Both add emisor, but only step 35 uses the error argument.
     */
    fun trackStepWithError(
        step: NewSendMoneyTracker.NewSendMoneyEvent,
        event: String,
        categoria: String,
        emisor: String,
        error: String,
    ) {
        loadClientCu()
        val eventAnalytic = HashMap<String, String>()
        eventAnalytic["evento"] = event
        eventAnalytic["categoria"] = categoria
        eventAnalytic["tipo_cliente"] = tipoCliente
        eventAnalytic["cu"] = clientCU
        when (step) {
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_34 -> {
                // Step 34 ignores the error argument, so its paso is always this fixed string.
                eventAnalytic["paso"] = "eed|banconodisponible|pu"
                eventAnalytic["emisor"] = emisor
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_35 -> {
                // The error text is appended as a fourth pipe-separated segment. For example,
                // error "timeout" gives "eed|nodisponiblebanco|p|timeout", and an empty error
                // leaves a trailing "|".
                eventAnalytic["paso"] = "eed|nodisponiblebanco|p|$error"
                eventAnalytic["emisor"] = emisor
                mTracker.trackEvent(event, eventAnalytic)
            }
            else -> {}
        }
    }

    /**
     * Implements the NewSendMoneyTracker contract for steps 25 to 27. Each of these steps sends
     * emisor and monto on top of the base entries, and amount is sent exactly as the caller's
     * string, with no formatting or parsing.
     */
    override fun trackNewSendMoneyEventWithEmmiterAmount(
        step: NewSendMoneyTracker.NewSendMoneyEvent,
        event: String,
        categoria: String,
        emisor: String,
        amount: String,
        origin: String?,
    ) {
        // Any step other than 25, 26 or 27 still triggers this refresh but sends no event.
        loadClientCu()
        val eventAnalytic = HashMap<String, String>()
        eventAnalytic["evento"] = event
        eventAnalytic["categoria"] = categoria
        eventAnalytic["tipo_cliente"] = tipoCliente
        eventAnalytic["cu"] = clientCU
        when (step) {
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_25 -> {
                eventAnalytic["paso"] = "xed|enviorealizado|p"
                eventAnalytic["emisor"] = emisor
                eventAnalytic["monto"] = amount
                // Only step 25 includes "origen". Steps 26 and 27 ignore the origin argument; a null origin is sent as "".
                eventAnalytic["origen"] = origin.orEmpty()
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_26 -> {
                // This paso and the one for step 27 share the "enviorealizado" segment with step
                // 25 but use the "ed" prefix rather than "xed".
                eventAnalytic["paso"] = "ed|enviorealizado|bcompartir"
                eventAnalytic["emisor"] = emisor
                eventAnalytic["monto"] = amount
                mTracker.trackEvent(event, eventAnalytic)
            }
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_27 -> {
                eventAnalytic["paso"] = "ed|enviorealizado|blisto"
                eventAnalytic["emisor"] = emisor
                eventAnalytic["monto"] = amount
                mTracker.trackEvent(event, eventAnalytic)
            }
            else -> {}
        }
    }

}
