/*
 * Sends analytics events for the digital debit card screens to an analytics tracker. Each call
 * refreshes the customer type from the stored login. It then builds a map of a category, a step
 * path under "paso", and usually origin and flow labels plus the customer type. It hands the map
 * to the inherited mTracker under one of three table names. Origin and flow come from flags held
 * on TarjetaVirtualDebitoTracker and are read at the moment each event is built, and any event
 * without a branch in the called method sends nothing.
 */
package mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito

import rx.functions.Action1
import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl

/**
 * Both public entry points follow the same order: refresh the customer type, fill a new map for
 * the event, then track it once.
 */
class TarjetaVirtualDebitoTrackerImpl(context: Context): AnalyticsTracker(context),
    TarjetaVirtualDebitoTracker {

    /**
     * Starts as "N2" and is overwritten only by a login whose tipoCliente is non-empty, so it
     * keeps the last good value across calls until such a login or a null login arrives.
     */
    private var customerType = "N2"
    /**
     * The table and the step prefix go together in every branch: "td" steps go here, "etd" steps
     * go to the error table and "xtd" steps go to the success table, so a new branch should keep
     * that pairing.
     */
    private val digitalCardTable = "tarjeta_digital"
    private val digitalCardErrorTable = "errores_tarjeta_digital"
    private val digitalCardSuccessTable = "exito_tarjeta_digital"
    private val category = "app2"
    /**
     * A getter rather than a stored value, so each event reads the flag as it stands when the
     * event is tracked, not when the tracker was built; true gives "movimientos", false gives
     * "configuración".
     */
    private val flowName get() = if (TarjetaVirtualDebitoTracker.isMovementsFlow) "movimientos" else "configuración"
    /**
     * Also recomputed on every access, from hasCard: true gives "con tarjeta", false gives "sin
     * tarjeta".
     */
    private val originName get() = if (TarjetaVirtualDebitoTracker.hasCard) "con tarjeta" else "sin tarjeta"


    // Refreshes the customer type from the stored login; falls back to "N2" when there is none
    fun fetchCustomerType() {
        // A new gateway is created and subscribed on each call, and every emission it delivers
        // overwrites customerType.
        LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn?> {
            override fun call(loginInfo: LogIn?) {
                // A non-null login with a null or empty tipoCliente leaves customerType unchanged
                // instead of resetting it. Only a null login sets it back to "N2".
                if (loginInfo != null) {
                    // With a null tipoCliente the safe call gives null and null == true is false,
                    // so null and "" are both skipped here.
                    if (loginInfo.tipoCliente?.isNotEmpty() == true)
                        customerType = loginInfo.getTipoCliente()
                } else
                    customerType = "N2"
            }
        })
    }

    /**
     * Handles screen views and button taps. TAG_12, TAG_21, TAG_26 and TAG_36 have no branch here
     * and fall into the empty else, so they are sent only through trackErrorEvent.
     */
    override fun trackEvent(event: TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent) {
        // The map below reads customerType right after subscribing. It carries the refreshed value
        // only if the login is delivered during subscribe; otherwise it carries the value left by
        // an earlier call, or "N2".
        fetchCustomerType()
        val logMessage = "TDD Event: ${event}Flujo: ${TarjetaVirtualDebitoTracker.isMovementsFlow} Origen: ${TarjetaVirtualDebitoTracker.hasCard}"
        // A new map is made per call, so keys from an earlier event, such as origen, never carry
        // into events that omit them.
        val hashMap = HashMap<String, String>()

        // Example: TAG_2 with isMovementsFlow true, hasCard false and no login type yet sends
        // categoria=app2, paso=td|configuracion|btarjeta, origen=sin tarjeta, flujo=movimientos
        // and tipo_cliente=N2 to "tarjeta_digital".
        when(event) {
            TarjetaVirtualDebitoEvent.TAG_1 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|configuracion|p"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_2 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|configuracion|btarjeta"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_3 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|claveseguridad|p"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            // TAG_4 through TAG_8 send only categoria, paso and tipo_cliente, with no origen or
            // flujo keys.
            TarjetaVirtualDebitoEvent.TAG_4 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|claveseguridad|ctoken"
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_5 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|claveseguridad|chuella"
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_6 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|claveseguridad|brecuperar"
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            // The step matches TAG_4 apart from the "etd" prefix and goes to the error table
            // instead of "tarjeta_digital".
            TarjetaVirtualDebitoEvent.TAG_7 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "etd|claveseguridad|ctoken"
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardErrorTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_8 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "etd|claveseguridad|chuella"
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardErrorTable, hashMap)
            }
            // This is the first success-table event in this method; it is the only one here whose
            // step section is "codigoseguridad" with an "xtd" prefix.
            TarjetaVirtualDebitoEvent.TAG_9 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "xtd|codigoseguridad|p"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardSuccessTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_10 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|codigoseguridad|configuracion"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_11 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|codigoseguridad|bcopiar"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_13 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|tarjetadigital|p"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_14 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|tarjetadigital|sapagar"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_15 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|tarjetadigital|beditarlimite"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            // TAG_16 to TAG_20 cover the turn-off card steps: the prompt, accept and cancel, then
            // the success screen (TAG_19) and its continue button (TAG_20).
            TarjetaVirtualDebitoEvent.TAG_16 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|apagartarjeta|pu"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_17 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|apagartarjeta|baceptar"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_18 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|apagartarjeta|bcancelar"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_19 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "xtd|apagastetarjeta|p"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardSuccessTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_20 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|apagastetarjeta|bcontinuar"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            // This is the retry button of the "opnorealizada2" error screen. The screen view is
            // TAG_21 in trackErrorEvent and its exit button is TAG_43.
            TarjetaVirtualDebitoEvent.TAG_22 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "etd|opnorealizada2|breintentar"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardErrorTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_23 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|tarjetadigital|sprender"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            // TAG_24 logs the success screen for an unblocked card to the success table; TAG_25
            // logs its continue button to the general table.
            TarjetaVirtualDebitoEvent.TAG_24 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "xtd|tarjetadesbloqueada|p"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardSuccessTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_25 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|tarjetadesbloqueada|bcontinuar"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            // This is the retry button of "opnorealizada3", which pairs with TAG_26 (screen with
            // error id) and TAG_44 (exit).
            TarjetaVirtualDebitoEvent.TAG_27 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "etd|opnorealizada3|breintentar"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardErrorTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_28 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|limitecompra|p"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_29 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|limitecompra|bguardar"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            // Unlike the "claveseguridad" steps of TAG_3 to TAG_6, TAG_31 to TAG_33 also send
            // origen and flujo. The "claveseguridadlc" steps of TAG_30 to TAG_33 belong to the
            // purchase-limit screens of TAG_28 and TAG_29.
            TarjetaVirtualDebitoEvent.TAG_30 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|claveseguridadlc|p"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_31 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|claveseguridadlc|ctoken"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_32 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|claveseguridadlc|chuella"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_33 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|claveseguridadlc|brecuperar"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            // This is the success screen after a limit change, sent to the success table; its
            // continue button is TAG_35.
            TarjetaVirtualDebitoEvent.TAG_34 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "xtd|modificastelimite|p"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardSuccessTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_35 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|modificastelimite|bcontinuar"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            // The "opnorealizada4" error screen has continue (TAG_37) and exit (TAG_38) buttons
            // rather than a retry button; its screen view is TAG_36 in trackErrorEvent.
            TarjetaVirtualDebitoEvent.TAG_37 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "etd|opnorealizada4|bcontinuar"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardErrorTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_38 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "etd|opnorealizada4|bsalir"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardErrorTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_39 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|tarjetabloqueada|p"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_40 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "td|tarjetabloqueada|baceptar"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardTable, hashMap)
            }
            // These are the retry and exit buttons of "opnorealizada1", whose screen view with an
            // error id is TAG_12 in trackErrorEvent.
            TarjetaVirtualDebitoEvent.TAG_41 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "etd|opnorealizada1|breintentar"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardErrorTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_42 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "etd|opnorealizada1|bsalir"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardErrorTable, hashMap)
            }
            // This sends the exit button for "opnorealizada2", and TAG_44 below does the same for
            // "opnorealizada3". Both go to the error table with origin and flow.
            TarjetaVirtualDebitoEvent.TAG_43 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "etd|opnorealizada2|bsalir"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardErrorTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_44 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "etd|opnorealizada3|bsalir"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardErrorTable, hashMap)
            }
            else -> {}
        }
    }

    /**
     * Handles only the four error-screen views, and every branch writes to the error table. Events
     * from trackEvent fall into the empty else here and are dropped.
     */
    override fun trackErrorEvent(
        event: TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent,
        idError: String
    ) {
        fetchCustomerType()
        val logMessage = "TDD Event: ${event}Flujo: ${TarjetaVirtualDebitoTracker.isMovementsFlow} Origen: ${TarjetaVirtualDebitoTracker.hasCard}"
        // As in trackEvent, a fresh map is used for each call, and customerType is read right
        // after fetchCustomerType subscribes.
        val hashMap = HashMap<String, String>()

        when(event) {
            // The idError is appended directly after "p" with no separator. For example, idError
            // "500" gives paso "etd|opnorealizada1|p500", and an empty idError leaves just
            // "etd|opnorealizada1|p".
            TarjetaVirtualDebitoEvent.TAG_12 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "etd|opnorealizada1|p$idError"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardErrorTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_21 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "etd|opnorealizada2|p$idError"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardErrorTable, hashMap)
            }
            TarjetaVirtualDebitoEvent.TAG_26 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "etd|opnorealizada3|p$idError"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardErrorTable, hashMap)
            }
            // This branch writes an upper-case "P" before the id, so idError "500" gives
            // "etd|opnorealizada4|P500", which differs in case from the other three error screens.
            TarjetaVirtualDebitoEvent.TAG_36 -> {
                hashMap["categoria"] = category
                hashMap["paso"] = "etd|opnorealizada4|P$idError"
                hashMap["origen"] = originName
                hashMap["flujo"] = flowName
                hashMap["tipo_cliente"] = customerType
                mTracker.track(this.digitalCardErrorTable, hashMap)
            }
            else -> {}
        }
    }
}
