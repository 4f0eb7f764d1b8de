/*
 * Sends the analytics for QR collection ("cobro") through the tracker inherited from
 * AnalyticsTracker, by two routes. trackCollectQrEvent turns each navigation event into a fixed
 * category, action and label triple. trackChargeQrEvent records a step and fires one "cobro_qr_2"
 * event that carries a shared parameter map. That map, the current step and the customer code live
 * in the instance and persist between calls, so each charge event sends whatever they last held.
 * The customer code comes from a login subscription started during construction, so any charge
 * event fired before the first login emission sends an empty "cu".
 */
package mx.com.dradatro.bancadigital.accounts.data.analytics

import android.content.Context
import ObmeVia.holder.CachedValueHolder
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrTracker.CollectChargeQrEvent
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrTracker.CollectQrEvent

class CollectQrAnalytics(context: Context) : AnalyticsTracker(context), CollectQrTracker {

    /**
     * Used in three ways: as the "evento" value, as the event name of every charge event, and as
     * the third argument of the collect actions made without login.
     */
    private val collectEventName = "cobro_qr_2"
    private val errorEventName = "errores_pago_creditos"
    private val successEventName = "exito_pago_creditos"
    /**
     * One map is reused by all charge events and never cleared, so once a charge event has fired
     * it holds exactly the keys categoria, evento, cu and paso.
     */
    private val params = HashMap<String, String>()
    private var customerCode: String = ""
    /**
     * Keeps the last recognised step. An event that falls to the else branch is still sent,
     * carrying the previous step, or an empty step if none came before.
     */
    private var step: String = ""

    /**
     * Because loadLogInData runs first, a login value that the subscription delivers synchronously
     * is already in customerCode when "cu" is copied below; otherwise "cu" starts empty.
     */
    init {
        loadLogInData()
        params["categoria"] = "transaccion"
        params["evento"] = collectEventName
        // "cu" is copied here and copied again on every charge event, so a customerCode set later
        // by the subscription also reaches params.
        params["cu"] = customerCode
    }

    /**
     * Passes the flow type, origin and AppsFlyer event to the tracker unchanged and touches none
     * of this class's state.
     */
    override fun trackFlow(
        tipoFlujo: TipoFlujo,
        origenFlujo: OrigenFlujo,
        eventoAppsFlyer: EventoAppsFlyer
    ) {
        mTracker.trackAppsFlyerEvent(tipoFlujo, origenFlujo, eventoAppsFlyer)
    }

    /**
     * Subscribes to the login stream of a new LogInGatewayImpl. Each login with a non-null cu
     * replaces customerCode, while a null login or a null cu keeps the previous value.
     */
    private fun loadLogInData() {
        LogInGatewayImpl().observeLogIn().subscribe { logIn ->
            logIn?.cu?.let { cu ->
                customerCode = cu
            }
        }
    }

    /**
     * Maps each CollectQrEvent to one trackAction call with a fixed category, action and label,
     * and uses no map, step or customer code. Tags 4 to 9 use the collection event name as the
     * label, tags 10 to 23 share the "login" category, and any other value sends nothing.
     */
    fun trackCollectQrEvent(event: CollectQrEvent) {
        val logMessage = "====>   " + event.name
        when (event) {
            CollectQrEvent.ON_COLLECT_QR_TAG_1 ->
                mTracker.trackAction("general", "pagos_y_servicios_boton", "home_2")
            CollectQrEvent.ON_COLLECT_QR_TAG_2 ->
                mTracker.trackAction("pagos_y_servicios", "pantalla_pagos_y_servicios", "pagos_y_servicios_2")
            CollectQrEvent.ON_COLLECT_QR_TAG_3 ->
                mTracker.trackAction("pagos_y_servicios", "cobro_con_qr_boton", "cobro_qr_2")
            //Sin login
            CollectQrEvent.ON_COLLECT_QR_TAG_4 ->
                mTracker.trackAction("cobro_qr", "cobrar_con_qr", collectEventName)
            CollectQrEvent.ON_COLLECT_QR_TAG_5 ->
                mTracker.trackAction("cobro_qr", "cobrar_con_qr_continuar", collectEventName)
            CollectQrEvent.ON_COLLECT_QR_TAG_6 ->
                mTracker.trackAction("cobro_qr", "cobrar_con_qr_resumen", collectEventName)
            CollectQrEvent.ON_COLLECT_QR_TAG_7 ->
                mTracker.trackAction("cobro_qr", "cobrar_con_qr_resumen_cobrar", collectEventName)
            CollectQrEvent.ON_COLLECT_QR_TAG_8 ->
                mTracker.trackAction("cobro_qr", "codigo_qr", collectEventName)
            CollectQrEvent.ON_COLLECT_QR_TAG_9 ->
                mTracker.trackAction("cobro_qr", "codigo_qr_compartir", collectEventName)
            //Con login
            CollectQrEvent.ON_COLLECT_QR_TAG_10 ->
                mTracker.trackAction("login", "pagar_y_cobrar_boton", "pagar_y_cobrar_login_2")
            CollectQrEvent.ON_COLLECT_QR_TAG_11 ->
                mTracker.trackAction("login", "cobrar_con_qr_boton", "pagar_y_cobrar_login_2")
            CollectQrEvent.ON_COLLECT_QR_TAG_12 ->
                mTracker.trackAction("login", "pantalla_clave_de_seguridad", "cobro_login_2")
            CollectQrEvent.ON_COLLECT_QR_TAG_13 ->
                mTracker.trackAction("login", "clave_de_seguridad_recuperar", "cobro_login_2")
            CollectQrEvent.ON_COLLECT_QR_TAG_14 ->
                mTracker.trackAction("login", "clave_de_seguridad_token", "cobro_login_2")
            CollectQrEvent.ON_COLLECT_QR_TAG_15 ->
                mTracker.trackAction("login", "clave_de_seguridad_huella", "cobro_login_2")
            CollectQrEvent.ON_COLLECT_QR_TAG_16 ->
                mTracker.trackAction("login", "clave_de_seguridad_token_error", "errores_cobroqr_login_2")
            CollectQrEvent.ON_COLLECT_QR_TAG_17 ->
                mTracker.trackAction("login", "clave_de_seguridad_huella_error", "errores_cobroqr_login_2")
            CollectQrEvent.ON_COLLECT_QR_TAG_18 ->
                mTracker.trackAction("login", "cobrar_con_qr", "cobro_login_2")
            CollectQrEvent.ON_COLLECT_QR_TAG_19 ->
                mTracker.trackAction("login", "cobrar_con_qr_continuar", "cobro_login_2")
            CollectQrEvent.ON_COLLECT_QR_TAG_20 ->
                mTracker.trackAction("login", "cobrar_con_qr_resumen", "cobro_login_2")
            CollectQrEvent.ON_COLLECT_QR_TAG_21 ->
                mTracker.trackAction("login", "cobrar_con_qr_resumen_pagar", "cobro_login_2")
            CollectQrEvent.ON_COLLECT_QR_TAG_22 ->
                mTracker.trackAction("login", "codigo_qr", "cobro_login_2")
            CollectQrEvent.ON_COLLECT_QR_TAG_23 ->
                mTracker.trackAction("login", "codigo_qr_compartir", "cobro_login_2")

            else -> {}
        }
    }

    /**
     * Stores the login flag in CachedValueHolder before anything is tracked, as "LG" when logged
     * in and "MO" otherwise, so the flag is set even when the event matches no branch. Each call
     * sends exactly one event.
     */
    override fun trackChargeQrEvent(
        event: CollectChargeQrEvent,
        isLogged: Boolean,
        ideTypeEmitter: String
    ) {
        CachedValueHolder.setValue(if (isLogged) "LG" else "MO")

        when (event) {
            CollectChargeQrEvent.SCREEN_UPDATE_AMOUNT -> step = event.step
            CollectChargeQrEvent.SCREEN_UPDATE_AMOUNT_ACTION_BTN_CONTINUE -> step = event.step
            CollectChargeQrEvent.SCREEN_UPDATE_AMOUNT_ACTION_BTN_CLOSE -> step = event.step
            CollectChargeQrEvent.SCREEN_PRINT_QR -> step = event.step
            CollectChargeQrEvent.SCREEN_CANCEL_ACCOUNT -> step = event.step
            CollectChargeQrEvent.SCREEN_CANCEL_ACCOUNT_ACTION_BTN_CLOSE -> step = event.step
            CollectChargeQrEvent.SCREEN_CHARGE_WITH_QR_ACTION_BTN_COMPARTIR -> step = event.step
            CollectChargeQrEvent.SCREEN_CHARGE_WITH_QR_ACTION_BTN_INCLUDE_AMOUNT -> step =
                event.step
            CollectChargeQrEvent.SCREEN_CHARGE_WITH_QR_ACTION_BTN_PRINT -> step = event.step
            CollectChargeQrEvent.SCREEN_CHARGE_WITH_QR -> step = event.step
            // Only this branch uses event.step as a format pattern that ideTypeEmitter fills; for
            // example, a pattern "x|%s" with emitter "B" gives the step "x|B". Every other branch
            // copies event.step unchanged.
            CollectChargeQrEvent.SCREEN_CHARGE_WITH_QR_ACTION_BTN_EMISOR -> step =
                String.format(event.step, ideTypeEmitter)
            CollectChargeQrEvent.SCREEN_PRINT_QR_ACTION_EDIT -> step = event.step
            CollectChargeQrEvent.SCREEN_PRINT_QR_ACTION_SAVE -> step = event.step
            CollectChargeQrEvent.SCREEN_PRINT_QR_ACTION_BTN_CLOSE -> step = event.step
            CollectChargeQrEvent.SCREEN_PRINT_QR_ACTION_BTN_PRINT -> step = event.step
            else -> {}
        }

        // Overwrites "paso" and "cu" each call. "categoria" and "evento" keep the values set in init.
        params["paso"] = step
        params["cu"] = customerCode
        // Sent under "cobro_qr_2" whatever the step, with the same map object each time.
        mTracker.trackEvent(collectEventName, params)
    }
}
