/*
 * Turns lend-pledge screen and button events into analytics calls. Each of the three tracking
 * methods clears the shared eventParams map and picks a branch by LendPledgeEvent. That branch
 * fills keys such as "evento", "categoria" and "paso", then hands an event name and the map to
 * mTracker.trackEvent. An enum value has effect only in the method whose `when` names it; passed
 * to any other method, it lands in that method's empty else and nothing is sent. Arguments a
 * branch does not read are never stored, so callers may pass empty strings for them, as send does
 * for the transmitter.
 */
package mx.com.dradatro.bancadigital.lendpledge.data.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import java.util.HashMap

/**
 * mTracker is not declared in this class; it is reached through the AnalyticsTracker supertype.
 * The Context passed in goes only to that superclass constructor.
 */
class LendPledgeTrackerImpl(context: Context) : AnalyticsTracker(context), LendPledgeTracker {

    /**
     * Written as "categoria" by the main-flow, error, reformulation and success branches. The
     * credit-query and mail branches write queriesEvent instead.
     */
    private val transactionCategory: String = "transaccion"
    private val lendPledgeEvent: String = "presta_prenda"
    /**
     * Despite its name, this value is only ever written as "categoria", never as an event name
     * passed to trackEvent.
     */
    private val queriesEvent: String = "consultas"
    /**
     * Written as "evento" by the credit-query branches, but those branches pass lendPledgeEvent,
     * not this value, as the name given to trackEvent.
     */
    private val creditsEvent: String = "creditos_presta_prenda"
    private val errorsEvent: String = "errores_presta_prenda"
    private val successEvent: String = "exito_presta_prenda"
    /**
     * Written as "evento" by the reformulation branches of trackLendPledgeEvent. Those branches
     * pass lendPledgeEvent as the trackEvent name.
     */
    private val reformEvent = "presta_prenda_reform"
    private val successReformEvent = "exito_pprenda_reform"
    private val errorsReformEvent = "errores_pprenda_reform"
    /**
     * This one map is reused by every call and is cleared at the start of each tracking call, so
     * a key such as "folio", "mensaje", "monto" or "emisor" is sent only with the event that
     * wrote it. Every call mutates this same instance, so
     * calls made at the same time would write into each other's parameters.
     */
    private val eventParams: HashMap<String, String> = HashMap()

    /**
     * Sends the error events of the flow. Each branch sets "evento", "categoria" and a fixed
     * "paso", then adds only the arguments it needs. [code] becomes the fourth "|" segment of
     * "paso" in the error-screen and query-ticket branches only. Every branch here passes
     * errorsEvent as the trackEvent name.
     */
    override fun trackLendPledgeEventError(
            event: LendPledgeTracker.LendPledgeEvent,
            origin: String,
            flow: String,
            message: String,
            folio: String,
            code: String
    ) {
        // The parameter set differs from branch to branch. The token and fingerprint branches
        // write only "evento", "categoria" and "paso".
        this.eventParams.clear()
        // Enum values without a branch here fall to the empty else. The map is then left cleared
        // and no call reaches mTracker.
        when (event) {
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_ERROR_SCREEN -> {
                this.eventParams["evento"] = errorsEvent
                this.eventParams["categoria"] = transactionCategory
                // With code "500" the step reads "epp|norealizada|p|500". An empty code still
                // appends the separator, giving "epp|norealizada|p|".
                this.eventParams["paso"] = "epp|norealizada|p|$code"
                // "folio" and "mensaje" are written only in this branch and in the query-ticket
                // branch.
                this.eventParams["folio"] = folio
                this.eventParams["mensaje"] = message
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                // The map is handed over as the same instance that the next tracking call clears
                // and refills.
                mTracker.trackEvent(errorsEvent, eventParams)
            }
            // The button branches ignore message, folio and code. They send only "flujo" and
            // "origen" beyond the three fixed keys.
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_ERROR_BUTTON_EDIT -> {
                this.eventParams["evento"] = errorsEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "epp|noprocesado|beditar"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(errorsEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_ERROR_BUTTON_EXIT -> {
                this.eventParams["evento"] = errorsEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "epp|noprocesado|bsalir"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(errorsEvent, eventParams)
            }
            // Besides the event, this branch and the fingerprint branch read none of the
            // arguments. Origin, flow, message, folio and code are dropped.
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_ERROR_TOKEN -> {
                this.eventParams["evento"] = errorsEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "epp|claveseguridad|ctoken"
                mTracker.trackEvent(errorsEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_ERROR_FINGERPRINT -> {
                this.eventParams["evento"] = errorsEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "epp|claveseguridad|chuella"
                mTracker.trackEvent(errorsEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_QUERY_TICKET_ERROR_SCREEN -> {
                this.eventParams["evento"] = errorsEvent
                this.eventParams["categoria"] = transactionCategory
                // This branch differs from the error-screen branch above: it uses "noprocesado"
                // and does not write "mensaje".
                this.eventParams["paso"] = "epp|noprocesado|p|$code"
                // "folio" is sent unchanged, so an empty folio arrives as an empty value rather
                // than a missing key.
                this.eventParams["folio"] = folio
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(errorsEvent, eventParams)
            }
            // Its step segment is "norealizada" like the error-screen branch, though it carries no
            // code and no folio.
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_QUERY_TICKET_ERROR_BUTTON -> {
                this.eventParams["evento"] = errorsEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "epp|norealizada|baceptar"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(errorsEvent, eventParams)
            }
            // Here "evento" is errorsReformEvent and "paso" starts with "eppr". The name given to
            // trackEvent below is errorsEvent, the same as the other error branches.
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_ERROR_N2 -> {
                this.eventParams["evento"] = errorsReformEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "eppr|incrementarcta|p"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(errorsEvent, eventParams)
            }
            else -> {
            }
        }
    }

    /**
     * Sends the main-flow, authentication, credit-query, mail and reformulation steps. The first
     * "paso" segment follows the branch group: "pp" for the main, authentication and mail steps,
     * "cpp" for credit queries, "ppr" for reformulation. Through send, [transmitter] is "", so
     * every branch that writes "emisor" sends it as an empty value.
     */
    override fun trackLendPledgeEvent(
            event: LendPledgeTracker.LendPledgeEvent,
            origin: String,
            flow: String,
            transmitter: String
    ) {
        // Clearing first removes keys such as "emisor" or "flujo" left by the previous call. A
        // branch that writes fewer keys would otherwise resend stale values.
        this.eventParams.clear()
        when (event) {
            // This branch reads none of origin, flow or transmitter. Calling send with this event
            // sends the same three keys whatever is passed.
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_0 -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "pp|menu|bprestaprenda"
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            // Steps 1 to 3 carry "flujo" and "origen" but not "emisor". Transmitter is ignored
            // until step 4.
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_1 -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "pp|cuenta|p"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_2 -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "pp|credito|p"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_3 -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "pp|credito|bescanear"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_4 -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "pp|credito|bcontinuar"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                // From this step onward the main-flow branches add "emisor".
                this.eventParams["emisor"] = transmitter
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_5 -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "pp|escaneacodigo|p"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                this.eventParams["emisor"] = transmitter
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_6 -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "pp|monto|p"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                this.eventParams["emisor"] = transmitter
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_7 -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "pp|monto|bcontinuar"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                this.eventParams["emisor"] = transmitter
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_8 -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "pp|resumen|p"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                this.eventParams["emisor"] = transmitter
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_9 -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "pp|resumen|bpagar"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                this.eventParams["emisor"] = transmitter
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            // The two ticket branches switch "evento" and the trackEvent name to successEvent.
            // Their "paso" still starts with "pp", unlike the "xpp" prefix used by
            // trackLendPledgeEventSuccess.
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_TICKET_SHARE -> {
                this.eventParams["evento"] = successEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "pp|enviorealizado|bcompartir"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                this.eventParams["emisor"] = transmitter
                mTracker.trackEvent(successEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_TICKET_BUTTON_FINALIZE -> {
                this.eventParams["evento"] = successEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "pp|enviorealizado|blisto"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                this.eventParams["emisor"] = transmitter
                mTracker.trackEvent(successEvent, eventParams)
            }
            // The authentication dialog steps send only "evento", "categoria" and "paso". All
            // caller arguments are ignored, matching the token and fingerprint branches of the
            // error method.
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_SCREEN -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "pp|claveseguridad|p"
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_SUCCESS_TOKEN -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "pp|claveseguridad|ctoken"
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_SUCCESS_FINGERPRINT -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "pp|claveseguridad|chuella"
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_FORGET -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "pp|claveseguridad|brecuperar"
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            // The dashboard entry differs from TAG_0 only in the middle "paso" segment,
            // "dashboard" instead of "menu".
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_DASHBOARD -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "pp|dashboard|bprestaprenda"
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            // This branch carries the full main-flow set: "flujo", "origen" and "emisor".
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_PROMOTIONS -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "pp|descuento|pu"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                this.eventParams["emisor"] = transmitter
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            // The credit-query branches from here through TAG_TAB set "evento" to creditsEvent and
            // "categoria" to queriesEvent. Information sends "origen" but not "flujo".
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_INFORMATION -> {
                this.eventParams["evento"] = creditsEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "cpp|creditos|binformacion"
                this.eventParams["origen"] = origin
                // As in every credit-query branch, the name given to trackEvent is lendPledgeEvent
                // while "evento" in the map is creditsEvent.
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            // Only the interest, liquidate, other-amount and popup-show branches in this group add
            // "flujo". The rest send "origen" alone or no argument at all.
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_INTEREST_BUTTON -> {
                this.eventParams["evento"] = creditsEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "cpp|creditos|bpagarint"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_LIQUIDATE_BUTTON -> {
                this.eventParams["evento"] = creditsEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "cpp|creditos|bliquidar"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_OTHER_BUTTON -> {
                this.eventParams["evento"] = creditsEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "cpp|creditos|bmasabono"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_MOVEMENTS -> {
                this.eventParams["evento"] = creditsEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "cpp|creditos|bmovimientos"
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_SHOW -> {
                this.eventParams["evento"] = creditsEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "cpp|liquidar|pupup up"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            // The popup accept and cancel branches send "origen" without "flujo", unlike the
            // popup-show branch before them.
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_ACCEPT -> {
                this.eventParams["evento"] = creditsEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "cpp|liquidar|baceptar"
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_CANCEL -> {
                this.eventParams["evento"] = creditsEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "cpp|liquidar|bcancelar"
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            // The discount popup branches, like change-accounts and tab below, ignore every caller
            // argument and send only the three fixed keys.
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_SHOW_DISCOUNT -> {
                this.eventParams["evento"] = creditsEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "cpp|descuento|puppup up"
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_ACCEPT_DISCOUNT -> {
                this.eventParams["evento"] = creditsEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "cpp|descuento|baceptar"
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            // Payment branch, contract, send-email and the QR/bars screen each send "origen" only.
            // They differ just in "paso".
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_PAYMENT_BRANCH -> {
                this.eventParams["evento"] = creditsEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "cpp|creditos|bpagosuc"
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_CONTRACT -> {
                this.eventParams["evento"] = creditsEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "cpp|creditos|bcontratos"
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_SEND_EMAIL -> {
                this.eventParams["evento"] = creditsEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "cpp|contratos|benviaremail"
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_SCREEN_CODE_QR_BARS -> {
                this.eventParams["evento"] = creditsEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "cpp|pagosuc|pcodigo"
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            // Change-accounts and tab send only the fixed keys. Origin, flow and transmitter have
            // no effect for them.
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_CHANGE_ACCOUNTS -> {
                this.eventParams["evento"] = creditsEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "cpp|monto|bcuentas"
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_TAB -> {
                this.eventParams["evento"] = creditsEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "cpp|prestaprenda|b"
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            // The mail and error-code popup branches pair "evento" lendPledgeEvent with
            // "categoria" queriesEvent. They write all of "flujo", "origen" and "emisor".
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_MAIL_SCREEN -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "pp|correo|p"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                this.eventParams["emisor"] = transmitter
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_MAIL_BUTTON -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "pp|correo|bcontinuar"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                this.eventParams["emisor"] = transmitter
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            // Although named as error events, the error-code popup and its accept and cancel
            // buttons go through this method, not trackLendPledgeEventError. They use the
            // "pp|errorcodigo" step prefix.
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_ERROR_CODE -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "pp|errorcodigo|pu"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                this.eventParams["emisor"] = transmitter
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_ERROR_CODE_BUTTON_ACCEPT -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "pp|errorcodigo|baceptar"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                this.eventParams["emisor"] = transmitter
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_ERROR_CODE_BUTTON_CANCEL -> {
                this.eventParams["evento"] = lendPledgeEvent
                this.eventParams["categoria"] = queriesEvent
                this.eventParams["paso"] = "pp|errorcodigo|bcancelar"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                this.eventParams["emisor"] = transmitter
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            // The reformulation branches set "evento" to reformEvent but pass lendPledgeEvent to
            // trackEvent. This first step sends "origen" only; the later steps add "flujo".
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_1 -> {
                this.eventParams["evento"] = reformEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "ppr|creditonuevo|p"
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_2 -> {
                this.eventParams["evento"] = reformEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "ppr|creditonuevo|bloquiero"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_3 -> {
                this.eventParams["evento"] = reformEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "ppr|creditonuevo|bperson"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_4 -> {
                this.eventParams["evento"] = reformEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "ppr|personalizar|p"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_5 -> {
                this.eventParams["evento"] = reformEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "ppr|pagos|pu"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_6 -> {
                this.eventParams["evento"] = reformEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "ppr|enquecuenta|p"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_7 -> {
                this.eventParams["evento"] = reformEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "ppr|correo|p"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_8 -> {
                this.eventParams["evento"] = reformEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "ppr|correo|bcontinuar"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_9 -> {
                this.eventParams["evento"] = reformEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "ppr|resumen|p"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            // REFORMULATION_11 has no branch here; it is sent by trackLendPledgeEventSuccess with
            // an amount. Passing it to this method reaches the else and sends nothing.
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_10 -> {
                this.eventParams["evento"] = reformEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "ppr|resumen|bcontinuar"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            // This final reformulation step, like the others, never writes "emisor", so
            // transmitter is ignored for every reformulation branch.
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_12 -> {
                this.eventParams["evento"] = reformEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "ppr|felicidades|bverc"
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(lendPledgeEvent, eventParams)
            }
            else -> {
            }
        }
    }

    /** A step of the flow with its [origin] and [flow], sent as trackLendPledgeEvent sends it. */
    fun send(event: LendPledgeTracker.LendPledgeEvent, origin: String, flow: String) =
        trackLendPledgeEvent(event, origin, flow, "")

    /**
     * Sends the success events that carry an amount. "monto" is written only here. Other enum
     * values are ignored.
     */
    override fun trackLendPledgeEventSuccess(event: LendPledgeTracker.LendPledgeEvent, amount: String, origin: String, flow: String, transmitter: String) {
        // Clearing here also drops any "folio" or "mensaje" from an earlier error call before
        // "monto" is added.
        this.eventParams.clear()
        when (event) {
            // Only this branch and REFORMULATION_11 use the "xpp"/"xppr" step prefix. That keeps
            // their "paso" apart from the "pp|enviorealizado" button steps sent by
            // trackLendPledgeEvent.
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_TICKET_SCREEN -> {
                this.eventParams["evento"] = successEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "xpp|enviorealizado|p"
                // The amount is stored exactly as given, with no parsing or formatting. For
                // example, "1500.00" arrives as "1500.00", and an empty amount is still written as
                // the key "monto".
                this.eventParams["monto"] = amount
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                this.eventParams["emisor"] = transmitter
                mTracker.trackEvent(successEvent, eventParams)
            }
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_11 -> {
                // "evento" is successReformEvent, while the name passed to trackEvent below is
                // successEvent. Unlike the ticket screen, this branch does not write "emisor".
                this.eventParams["evento"] = successReformEvent
                this.eventParams["categoria"] = transactionCategory
                this.eventParams["paso"] = "xppr|felicidades|p"
                this.eventParams["monto"] = amount
                this.eventParams["flujo"] = flow
                this.eventParams["origen"] = origin
                mTracker.trackEvent(successEvent, eventParams)
            }
            else -> {
            }
        }
    }
}
