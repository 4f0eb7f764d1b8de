/*
 * Maps the travel credit flow's events to analytics calls. track turns each
 * TravelCreditTracker.Event into a pipe-separated step string and an event name, fills a shared
 * parameter map, and passes both to logEvent on the mTracker inherited from AnalyticsTracker. The
 * event name is chosen in a second pass: error events go to the error channel, SUCCESS_PAY goes to
 * the success channel, and all other events go to the main channel. trackEvent is a free-form path
 * that takes the category, event name and step from the caller.
 */
package mx.com.dradatro.bancadigital.credittravel.data.analytics

import ObmeVia.analytics.AnalyticsTracker

import android.content.Context

import mx.com.dradatro.bancadigital.application.BadApplication

/**
 * The context defaults to whatever BadApplication.getAppContext() returns, so callers can build
 * the tracker with no arguments.
 */
class AnalyticsTravelTracker(context: Context = BadApplication.getAppContext()
) : AnalyticsTracker(context), TravelCreditTracker {
    /**
     * A single map reused by both methods; it holds categoria and paso, and for some events also
     * origen, monto, plazo and folio.
     */
    private val eventParams = HashMap<String, String>()
    /**
     * Event name for every event that the second when in track does not list, including any
     * constant added to the enum later.
     */
    private val mainChannel = "viajes_oneclic"
    private val errorChannel = "errores_viajes_oneclic"
    private val successChannel = "exito_viajes_oneclic"
    /**
     * Used by trackEvent whenever category, step or event is null, so the key or event name is
     * still filled.
     */
    private val emptyValueText = "Empty value from web view"
    /**
     * Used by track when origin, amount, term or folio is null, so those keys are sent with an
     * empty value rather than left out.
     */
    private val emptyString = ""
    override fun track(
        event: TravelCreditTracker.Event,
        origin: String?,
        errorDetail: String?,
        amount: String?,
        term: String?,
        folio: String?
    ) {
        var eventName = mainChannel
        // eventParams is a shared field that is cleared at the start of each call, so keys set by
        // an earlier call do not go out with later events.
        eventParams.clear()
        eventParams["categoria"] = "credito"
        // This when is used as an expression over the enum, so it must cover every Event, and a
        // new constant will not compile until a branch is added here. Steps ending in p| append
        // errorDetail, and a null detail leaves an empty tail: ERROR_CAT_SERVICE with a null
        // detail yields evoc|cat|p|.
        val step = when (event) {
            TravelCreditTracker.Event.INIT_SCREEN_FLOW -> "voc|selviaje|p"
            TravelCreditTracker.Event.SELECT_TRAVEL -> {
                // Only SELECT_TRAVEL and SUCCESS_PAY write origen; a null origin is still sent, as
                // an empty string.
                eventParams["origen"] = origin ?: emptyString
                "voc|selviaje|bdestino"
            }
            TravelCreditTracker.Event.DIALOG_TO_ASK_TO_GO_WEB -> "voc|selviaje|pudivertour"
            TravelCreditTracker.Event.ACCEPT_GO_WEB -> "voc|selviaje|pubaceptar"
            TravelCreditTracker.Event.CANCEL_GO_WEB -> "voc|selviaje|pubcancelar"
            TravelCreditTracker.Event.ERROR_CONNECTION_SERVICE -> "evoc|errorconex|p|${errorDetail.orEmpty()}"
            TravelCreditTracker.Event.ERROR_CONNECTION_RETRY -> "evoc|errorconex|breintentar"
            TravelCreditTracker.Event.ERROR_CONNECTION_EXIT -> "evoc|errorconex|bsalir"
            TravelCreditTracker.Event.ERROR_EMPTY_LIST -> "evoc|sinexistencias|p|${errorDetail.orEmpty()}"
            TravelCreditTracker.Event.ERROR_EMPTY_LIST_RETRY -> "evoc|sinexistencias|breintentar"
            TravelCreditTracker.Event.ERROR_EMPTY_LIST_EXIT -> "evoc|sinexistencias|bsalir"
            TravelCreditTracker.Event.ERROR_SAVE_PACKAGE -> "evoc|registropaquete|p|${errorDetail.orEmpty()}"
            // This step starts with "evoc" like the other error steps; it is sent on the error
            // channel by the second when.
            TravelCreditTracker.Event.ERROR_SAVE_PACKAGE_RETRY -> "evoc|registropaquete|breintentar"
            TravelCreditTracker.Event.ERROR_SAVE_PACKAGE_EXIT -> "evoc|registropaquete|bsalir"
            TravelCreditTracker.Event.ERROR_LOAD_WEB -> "evoc|cargarurl|p|${errorDetail.orEmpty()}"
            TravelCreditTracker.Event.ERROR_LOAD_WEB_RETRY -> "evoc|cargarurl|breintentar"
            TravelCreditTracker.Event.ERROR_LOAD_WEB_EXIT -> "evoc|cargarurl|bsalir"
            TravelCreditTracker.Event.ERROR_REFRESH_SESSION_SERVICE -> "evoc|session|p|${errorDetail.orEmpty()}"
            TravelCreditTracker.Event.ERROR_CAT_SERVICE -> "evoc|cat|p|${errorDetail.orEmpty()}"
            TravelCreditTracker.Event.ERROR_CAT_SERVICE_RETRY -> "evoc|cat|breintentar"
            TravelCreditTracker.Event.ERROR_CAT_SERVICE_EXIT -> "evoc|cat|bsalir"
            TravelCreditTracker.Event.ERROR_DAPP_SERVICE -> "evoc|codigodapp|p|${errorDetail.orEmpty()}"
            TravelCreditTracker.Event.ERROR_DAPP_SERVICE_RETRY -> "evoc|codigodapp|breintentar"
            TravelCreditTracker.Event.ERROR_DAPP_SERVICE_EXIT -> "evoc|codigodapp|bsalir"
            TravelCreditTracker.Event.SUMMARY_ON_CREATED -> "voc|resumen|p"
            TravelCreditTracker.Event.SUMMARY_PAY_BTN -> "voc|resumen|bpagar"
            TravelCreditTracker.Event.ERROR_ON_PAY -> "evoc|opnorealizada|p|${errorDetail.orEmpty()}"
            TravelCreditTracker.Event.ERROR_ON_PAY_EXIT -> "evoc|opnorealizada|bsalir"
            // The amount, term and folio keys are only written here.
            TravelCreditTracker.Event.SUCCESS_PAY -> {
                eventParams["monto"] = amount ?: emptyString
                eventParams["plazo"] = term ?: emptyString
                eventParams["folio"] = folio ?: emptyString
                eventParams["origen"] = origin ?: emptyString
                "voc|pagorealizado|p"
            }
            TravelCreditTracker.Event.SHARE_TICKET -> "voc|pagorealizado|bcompartir"
            TravelCreditTracker.Event.READY_TICKET_BTN -> "voc|pagorealizado|blisto"
        }
        // Picks the channel after the step is built. Unlike the first when, this one has an else
        // branch, so a new error event falls back to mainChannel unless it is added to this list.
        // Example: ERROR_ON_PAY with detail 500 is sent on errorChannel with paso
        // evoc|opnorealizada|p|500.
        when (event) {
            TravelCreditTracker.Event.ERROR_CONNECTION_SERVICE,
            TravelCreditTracker.Event.ERROR_CONNECTION_RETRY,
            TravelCreditTracker.Event.ERROR_CONNECTION_EXIT,
            TravelCreditTracker.Event.ERROR_EMPTY_LIST,
            TravelCreditTracker.Event.ERROR_EMPTY_LIST_RETRY,
            TravelCreditTracker.Event.ERROR_EMPTY_LIST_EXIT,
            TravelCreditTracker.Event.ERROR_SAVE_PACKAGE,
            TravelCreditTracker.Event.ERROR_SAVE_PACKAGE_RETRY,
            TravelCreditTracker.Event.ERROR_SAVE_PACKAGE_EXIT,
            TravelCreditTracker.Event.ERROR_LOAD_WEB,
            TravelCreditTracker.Event.ERROR_LOAD_WEB_RETRY,
            TravelCreditTracker.Event.ERROR_LOAD_WEB_EXIT,
            TravelCreditTracker.Event.ERROR_REFRESH_SESSION_SERVICE,
            TravelCreditTracker.Event.ERROR_CAT_SERVICE,
            TravelCreditTracker.Event.ERROR_CAT_SERVICE_RETRY,
            TravelCreditTracker.Event.ERROR_CAT_SERVICE_EXIT,
            TravelCreditTracker.Event.ERROR_DAPP_SERVICE,
            TravelCreditTracker.Event.ERROR_DAPP_SERVICE_RETRY,
            TravelCreditTracker.Event.ERROR_DAPP_SERVICE_EXIT,
            TravelCreditTracker.Event.ERROR_ON_PAY,
            TravelCreditTracker.Event.ERROR_ON_PAY_EXIT -> {
                eventName = errorChannel
            }
            TravelCreditTracker.Event.SUCCESS_PAY -> {
                eventName = successChannel
            }
            else -> {}
        }
        // Every branch of the first when yields a non-empty literal, so paso is present in each
        // event that track sends.
        if (step.isNotEmpty()) {
            eventParams["paso"] = step
        }
        val stepLog = "step: $step"
        // For SUCCESS_PAY with amount 1500 and every other detail null, this sends on
        // successChannel with categoria=credito, monto=1500, an empty plazo, folio and origen, and
        // paso evoc|pagorealizado|p.
        mTracker.logEvent(eventName, eventParams)
    }

    /**
     * category and step go into the map as categoria and paso, and event becomes the event name.
     * Any null is replaced by emptyValueText, so trackEvent(null, null, null) still logs one
     * event.
     */
    override fun trackEvent(category: String?, event: String?, step: String?) {
        eventParams.clear()
        eventParams["categoria"] = category ?: emptyValueText
        eventParams["paso"] = step ?: emptyValueText
        val eventLog = "categoria: $category, evento: $event, paso: $step"
        mTracker.logEvent(event ?: emptyValueText, eventParams)
    }
}
